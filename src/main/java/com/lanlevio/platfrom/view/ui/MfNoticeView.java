package com.lanlevio.platfrom.view.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import org.json.JSONObject;

/**
 * The server's notice: the init notice (type 1, its "content"), the registration limit (type 2)
 * or the pay limit (type 3, both their "tip_msg"). Closing it runs the result runnable, with
 * which init goes on (text, the whole answer, is not shown).
 */
public class MfNoticeView extends DialogFragment {

    private String notice;
    private int type;
    private Runnable result;

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setResult(Runnable result, String text) {
        this.result = result;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        JSONObject json;
        try {
            json = new JSONObject(notice);
        } catch (Exception e) {
            json = new JSONObject();
        }
        String message = type == 1 ? json.optString("content") : json.optString("tip_msg");
        setCancelable(false);
        return new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Runnable run = result;
        result = null;
        if (run != null) {
            run.run();
        }
    }
}
