/*
 * Creates a loading dialog that cannot be cancelled and shows or hides it. show and dismiss ignore
 * null and skip the call when the dialog is already in the wanted state, so repeated calls do
 * nothing extra.
 */
package com.lanlevio.platfrom.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The "Loading..." dialog shown while a request is in flight.
 */
public class ProgressManager {

    public static ProgressDialog creat(Activity activity) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        return dialog;
    }

    public static void show(ProgressDialog dialog) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void dismiss(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
