package com.zalbezo.gp;

import static com.zalbezo.gp.LoginScreensTest.latest;
import static com.zalbezo.gp.LoginScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import java.util.concurrent.TimeUnit;

import com.zalbezo.eyousdklib.R;
import com.zalbezo.gp.floats.FloatManager;
import com.zalbezo.gp.floats.ui.FloatLayout;
import com.zalbezo.gp.floats.ui.FloatUserDialog;
import com.zalbezo.gp.listener.OnLoginListener;
import com.zalbezo.gp.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Issue 8: the floating ball shows in the activity as the login dialog creates it, its menu opens
 * on a tap, and each float dialog opens with its resources and labels.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatScreensTest {

    /** Each test starts as a new process would: the SDK's per-process singletons built afresh. */
    @Before
    public void newProcess() throws Exception {
        demo.AppDriver.newProcess();
    }

    @Test
    public void ballMenuAndEachFloatDialogOpen() {
        Activity a = LoginScreensTest.started();
        // the upgrade answer asks for the ball; the player is a guest not yet bound to an account
        SpUtils.INSTANCE.putSpValue(a, "isShowFloat", "1");
        SpUtils.INSTANCE.putSpValue(a, "istour", "1");
        SpUtils.INSTANCE.putSpValue(a, "eyou_is_bound", "0");
        EyouApi.INSTANCE.login(a, new OnLoginListener() {
            @Override public void onLoginSuccessful(String userId) { }
            @Override public void onLoginFailed(String error) { }
        });
        latest().dismiss();

        FloatLayout ball = FloatLayout.Companion.getInstance(a);
        ShadowLooper.idleMainLooper();
        assertTrue(ball.isAttachedToWindow());
        assertNotNull(ball.findViewById(R.id.float_eyou_ll));

        FloatManager.Companion.getInstance(a).upUIView(); // a new chat message marks the ball
        assertNotNull(ball.findViewById(R.id.float_eyou_ll).getBackground());

        tapBall(a, ball).findViewById(R.id.ll_float_hide).performClick();
        assertEquals(a.getString(R.string.float_hide_confirm_text), text(latest(), R.id.tv_hide_confirm));
        latest().findViewById(R.id.tv_hide_cancel).performClick();

        tapBall(a, ball).findViewById(R.id.ll_float_fb).performClick();
        assertNotNull(latest().findViewById(R.id.share_rl));
        latest().findViewById(R.id.iv_close).performClick();

        tapBall(a, ball).findViewById(R.id.ll_float_info).performClick();
        assertNotNull(latest().findViewById(R.id.bbs_rl));
        latest().findViewById(R.id.iv_close).performClick();

        // the account centre, as the menu opens it once the role is known
        FloatUserDialog user = new FloatUserDialog(a, "1", "2", "3");
        assertEquals(a.getString(R.string.float_account_title_text), text(latest(), R.id.tv_title));
        latest().findViewById(R.id.user_tour_binding_rl).performClick();
        assertEquals(a.getString(R.string.tourist_bind_text), text(latest(), R.id.tv_title));
        latest().dismiss();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the rows share one 800 ms click guard
        user.getMDialog().findViewById(R.id.user_eyou_binding_rl).performClick();
        assertEquals(a.getString(R.string.eyou_bind_text), text(latest(), R.id.tv_title));
        latest().dismiss();

        // the four answers of the phone check
        user.onBind("0");
        assertEquals(a.getString(R.string.confirm_text), text(latest(), R.id.tv_bind_confirm));
        user.onBind("1");
        assertNotNull(latest().findViewById(R.id.et_old_pwd));
        user.onUnBind("0");
        assertEquals(a.getString(R.string.get_code_text), text(latest(), R.id.tv_get_code));
        user.onUnBind("1");
        latest().findViewById(R.id.tv_unbind_confirm).performClick();
        assertNotNull(latest().findViewById(R.id.iv_phone_clear));
    }

    /** A tap (down and up in place) on the ball opens its menu. */
    static View tapBall(Activity a, FloatLayout ball) {
        long t = SystemClock.uptimeMillis();
        ball.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ball.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        PopupWindow menu = shadowOf(a.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        return menu.getContentView();
    }
}
