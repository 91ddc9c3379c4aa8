/*
 * Shows an alert dialog whose two buttons each run a Runnable supplied by the caller, with the
 * caller also choosing whether the dialog can be cancelled.
 */
package com.lanlevio.platfrom.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Two-button confirm dialog: the positive button runs onPositive, cancel runs onNegative.
 */
public class YZXSDKAltDialog {

    /**
     * onPositive and onNegative must not be null, because each runs directly from its button's
     * click.
     */
    public static void showDialog(Activity activity, boolean cancelable, String title, String message,
                                  String positiveText, final Runnable onPositive, final Runnable onNegative) {
        // With cancelable true, dismissing by back press or an outside touch runs neither
        // runnable, since no cancel listener is set.
        new AlertDialog.Builder(activity)
                .setCancelable(cancelable)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onPositive.run();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onNegative.run();
                    }
                })
                .show();
    }
}
