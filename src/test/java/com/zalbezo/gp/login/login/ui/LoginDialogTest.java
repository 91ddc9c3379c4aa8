package com.zalbezo.gp.login.login.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.Signature;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlevio.platfrom.Recorder;
import com.zalbezo.eyousdklib.R;
import com.zalbezo.gp.EyouSDK;
import com.zalbezo.gp.listener.OnLoginListener;
import com.zalbezo.gp.login.register.callback.OnRequestRegisterListener;
import com.zalbezo.gp.login.register.controller.RegisterController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.PublisherApi;
import stubserver.StubServer;

/** Sign-up and login against the publisher API's stand-in (a plain Application until GameApplication is in the build). */
@RunWith(RobolectricTestRunner.class)
public class LoginDialogTest {
    private final List<String> results = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        PublisherApi.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .signatures = new Signature[]{new Signature("0a1b2c3d")};
    }

    /** Registers through the SDK's own request; the new account's id. */
    private String register(String name, String pwd) throws Exception {
        String[] uid = new String[1];
        new RegisterController().getRegisterForEyou(activity, name, pwd, "", new OnRequestRegisterListener() {
            public void showLoading() { }
            public void dismissLoading() { }
            public void onRegisterSuccess(String userId) { uid[0] = userId; }
            public void onRegisterError(String error) { uid[0] = "error:" + error; }
        });
        Recorder.await(() -> uid[0] != null);
        return uid[0];
    }

    /** Opens the login dialog as the host does, types the account and taps login. */
    private Dialog login(String name, String pwd) throws Exception {
        EyouSDK.sdkInitialize(activity).login(activity, new OnLoginListener() {
            public void onLoginSuccessful(String userId) { results.add("ok:" + userId); }
            public void onLoginFailed(String error) { results.add("failed:" + error); }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_username)).setText(name);
        ((EditText) dialog.findViewById(R.id.et_pwd)).setText(pwd);
        dialog.findViewById(R.id.tv_login).performClick();
        Recorder.await(() -> !results.isEmpty());
        return dialog;
    }

    @Test
    public void registeredAccountLogsIn() throws Exception {
        String uid = register("ann", "secret1");
        Dialog dialog = login("ann", "secret1");
        assertEquals("[ok:" + uid + "]", results.toString());
        assertEquals(false, dialog.isShowing());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        register("bob", "secret1");
        Dialog dialog = login("bob", "secret2");
        String message = activity.getString(R.string.password_error_text);
        assertEquals("[failed:" + message + "]", results.toString());
        assertEquals(true, dialog.isShowing());
        TextView shown = ShadowDialog.getLatestDialog().findViewById(com.zalbezo.common.R.id.tv_dialog_message);
        assertEquals(message, shown.getText().toString());
    }
}
