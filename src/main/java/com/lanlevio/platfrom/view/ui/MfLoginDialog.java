/*
 * Shows a modal login prompt built from a named layout resource, requires a non-empty user ID, and
 * passes it to the caller's callback with type 0 before closing the dialog. The dialog is built
 * before the button listener is attached so that the listener can capture and dismiss it.
 */
package com.lanlevio.platfrom.view.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.utils.SDKRes;

public class MfLoginDialog {

    public interface LoginCallback {
        /**
         * type = 0:用户登录
         */
        void login(int type, String uid);
    }

    public static void showDialog(Context ctx, LoginCallback loginCallback) {
        final CustomDialog.Builder builder = new CustomDialog.Builder(ctx);
        View view = LayoutInflater.from(ctx).inflate(SDKRes.getResId(ctx,"mf_yzx_login_demo", "layout"), null);
        final EditText userIdInput = (EditText) view.findViewById(SDKRes.getId(ctx,"user_id"));
        RadioGroup group = (RadioGroup) view.findViewById(SDKRes.getId(ctx,"group"));
        Button button = (Button) view.findViewById(SDKRes.getId(ctx,"mf_login_demo"));
        final CustomDialog customDialog = builder.cancelTouchout(false).view(view).widthpx(-2).heightpx(-2).style(android.R.style.Theme_Holo_Light_Dialog_NoActionBar).build();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input shows a toast and leaves the dialog open for another try;
                // whitespace-only text still passes, because isEmpty only checks for length zero.
                if (TextUtils.isEmpty(userIdInput.getEditableText().toString())) {
                    YZXSDK.getInstance().showToast("用户 ID 不能为空");
                } else {
                    // The text is read again here rather than reused, and the callback runs before
                    // the dialog is dismissed.
                    loginCallback.login(0, userIdInput.getEditableText().toString());
                    customDialog.dismiss();
                }
            }
        });
        customDialog.show();
    }
}
