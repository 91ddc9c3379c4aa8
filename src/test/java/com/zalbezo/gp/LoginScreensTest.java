package com.zalbezo.gp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.Signature;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlevio.platfrom.view.ui.MfLoginDialog;
import com.lanlevio.platfrom.view.ui.MfShowDialog;
import com.lanlevio.platfrom.view.ui.YZXSplashActivity;
import com.zalbezo.eyousdklib.R;
import com.zalbezo.gp.listener.OnLoginListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Issue 7: the login dialog and its exit question, and the platform's screens open with their
 * resources and show their labels, each opened as the SDK opens it (the other screens open in
 * the job tests).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoginScreensTest {

    /** Each test starts as a new process would: the SDK's per-process singletons built afresh. */
    @Before
    public void newProcess() throws Exception {
        demo.AppDriver.newProcess();
    }

    /**
     * An activity with the SDK started as EyouSDK.sdkInitialize starts it (EyouApi.init; the
     * facade itself is built once per process).
     */
    static Activity started() {
        // offline, as when run alone: a server left up by another test would race an upgrade prompt in
        stubserver.StubServer.stop();
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(a.getPackageManager()).getInternalMutablePackageInfo(a.getPackageName())
                .signatures = new Signature[]{new Signature("0a1b2c3d")};
        EyouApi.INSTANCE.init(a);
        return a;
    }

    static Dialog latest() {
        ShadowLooper.idleMainLooper();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d;
    }

    /** The newest dialog on screen that holds the view (a loading dialog may be newer). */
    static Dialog showing(int id) {
        ShadowLooper.idleMainLooper();
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) return shown.get(i);
        }
        throw new AssertionError("no dialog with that view");
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void eachScreenOpensWithItsLabels() {
        Activity a = started();
        String logIn = a.getString(R.string.login_text);
        OnLoginListener login = new OnLoginListener() {
            @Override public void onLoginSuccessful(String userId) { }
            @Override public void onLoginFailed(String error) { }
        };

        EyouApi.INSTANCE.login(a, login);
        Dialog loginDialog = showing(R.id.tv_login);
        assertEquals(logIn, text(loginDialog, R.id.tv_login));
        loginDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(a.getString(R.string.exit_game_positive_text), text(showing(R.id.tv_pos), R.id.tv_pos));
        showing(R.id.tv_pos).dismiss();

        MfLoginDialog.showDialog(a, (type, uid) -> { });
        int button = a.getResources().getIdentifier("mf_login_demo", "id", a.getPackageName()); // found by name
        assertEquals(logIn, text(showing(button), button));

        MfShowDialog.getInstance().showNoticeDialog(a, "{\"content\":\"Server notice\"}", 1, null, null);
        assertEquals("Server notice", text(showing(android.R.id.message), android.R.id.message));

        Activity splash = Robolectric.buildActivity(YZXSplashActivity.class).setup().get();
        ImageView logo = splash.findViewById(a.getResources().getIdentifier("spl", "id", a.getPackageName()));
        assertNotNull(logo.getDrawable());
    }
}
