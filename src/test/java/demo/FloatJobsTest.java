/*
 * Drives the SDK's floating ball and the menus behind it through AppDriver under Robolectric, with
 * PublisherApi's static stub state reset before each test. Most tests begin with guest(), which
 * closes every window, rebuilds the once-a-process objects, starts the app and logs in as a guest;
 * accountCentre() then submits the role and opens the account centre from the ball's menu.
 * Assertions read the screen dump, the ball window's layout params, its animation through shift(),
 * the intents sent out through last(), and the stub's accounts and recorded requests. The stub
 * state is not reset between guest() calls inside one test, so a later start sees what an earlier
 * one stored.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.zalbezo.eyousdklib.R;
import com.zalbezo.gp.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.PublisherApi;
/**
 * Issue 15: the floating ball and the user centre, as the login dialog shows the ball (FloatManager)
 * and the game's role data rebuilds it, driven as the start command drives the app.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatJobsTest {
    /**
     * The role submit the game sends on entering. Tests rely on it to make the role known, which
     * swaps the menu's customer row for the account row and brings the service info that turns the
     * forum on.
     */
    private static final String ROLE = "JSBridge.submit({\"type\":\"3\",\"serverid\":\"7\",\"roleid\":\"42\","
            + "\"servername\":\"s7\",\"rolename\":\"hero\",\"rolelevel\":\"1\"})";

    /** A fresh server for each test. */
    @Before
    public void freshServer() {
        // PublisherApi.accounts and PublisherApi.received are static and are read by later
        // assertions, so resetting here keeps those reads to what the current test caused.
        PublisherApi.reset();
    }

    @Test
    public void ballShowsTucksDragsToTheNearerEdgeOpensItsMenuAndKeepsItsPlace() throws Exception {
        AppDriver app = guest();
        // The ball is found by its view id; its window is what the layout-param checks below read.
        View ball = app.find("float_eyou_ll");
        assertEquals(-0.5f, shift(ball, 1), 0.01f); // tucked half behind the left edge
        int width = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;

        // The drop point is 20 pixels short of the right edge, nearer the right than the left, so
        // the ball is expected to snap right. The y of 200 is the touch point, and the ball is
        // centred on it.
        app.step("drag:float_eyou_ll=" + (width - 20) + ",200");
        // The ball sits in its own window, so the root view's params are WindowManager params
        // whose x and y are the window's place on screen.
        WindowManager.LayoutParams at = (WindowManager.LayoutParams) ball.getRootView().getLayoutParams();
        assertTrue(at.x + ball.getWidth() >= width);
        // The top is the drop y less half the ball's height. With a height of 100 the expected y
        // is 200 - 50 = 150.
        assertEquals(200 - ball.getHeight() / 2, at.y);
        assertEquals(0.5f, shift(ball, 1), 0.01f); // and tucked behind the right one

        app.step("touch:float_eyou_ll");
        // Share 0 reads the start of the opening animation. It is still half a width to the right,
        // where the tuck left it.
        assertEquals(0.5f, shift(ball, 0), 0.01f); // comes out from the right
        ViewGroup menu = (ViewGroup) app.find("ll_float_main").getParent();
        assertSame(app.find("ll_float_main"), menu.getChildAt(menu.getChildCount() - 1)); // the right-side menu
        String screen = app.screen();
        // Before any role is submitted, the menu offers the customer row and not the account row.
        assertTrue(screen, screen.contains("ll_float_customer") && !screen.contains("ll_float_account"));
        app.step("tap:ll_float_main");
        assertFalse(app.screen().contains("ll_float_main"));

        app.step(ROLE); // with the role known, the account row takes the customer row's place
        app.step("touch:float_eyou_ll");
        screen = app.screen();
        assertTrue(screen, screen.contains("ll_float_account") && !screen.contains("ll_float_customer"));

        // guest() rebuilds the process-wide objects but not the stub, so the place saved by the
        // drag should come back on this start.
        app = guest(); // the next start
        ball = app.find("float_eyou_ll");
        WindowManager.LayoutParams again = (WindowManager.LayoutParams) ball.getRootView().getLayoutParams();
        assertEquals(at.x, again.x);
        assertEquals(at.y, again.y);
        // At the end of its first animation on the new start, the ball is again tucked half behind
        // the right edge.
        assertEquals(0.5f, shift(ball, 1), 0.01f);
    }

    @Test
    public void hideAsksFirstCancelKeepsTheBallConfirmHidesIt() throws Exception {
        AppDriver app = guest();
        app.step("touch:float_eyou_ll");
        // Hiding goes through a confirm dialog: cancel first, then confirm on a second try.
        app.step("tap:ll_float_hide");
        app.step("tap:tv_hide_cancel");
        assertTrue(app.screen().contains("float_eyou_ll"));

        app.step("touch:float_eyou_ll");
        app.step("tap:ll_float_hide");
        app.step("tap:tv_hide_confirm");
        assertFalse(app.screen().contains("float_eyou_ll"));
        app.step(ROLE); // entering the game does not bring it back
        assertFalse(app.screen().contains("float_eyou_ll"));
    }

    @Test
    public void facebookRowsOpenAndShareTheServersPage() throws Exception {
        AppDriver app = guest();
        app.step("touch:float_eyou_ll");
        app.step("tap:ll_float_fb");
        app.step("tap:fb_rl");
        Intent open = last(app);
        // Both facebook rows use the page URL from the stub. The first opens it with ACTION_VIEW,
        // and the stub's request log shows the app's id sent as Client_id.
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://fb.sdk-host.example/page", open.getDataString());
        assertEquals(app.activity().getString(R.string.zalbezo_id), PublisherApi.received.get("getFloatFBLink").get("Client_id"));

        app.step("tap:share_rl");
        // Sharing does not open the page; it passes the same URL in a "url" extra.
        assertEquals("https://fb.sdk-host.example/page", last(app).getStringExtra("url"));
    }

    @Test
    public void infoCentreOpensTheForumOnlyWhenAllowedAndTheAppInTheStore() throws Exception {
        AppDriver app = guest(); // the forum's service flag comes with the role's service info
        app.step("touch:float_eyou_ll");
        app.step("tap:ll_float_info");
        app.step("tap:bbs_rl");
        // Without the role's service info the forum flag is off, so the forum row only shows the
        // no-forum text.
        assertTrue(app.screen().contains(app.activity().getString(R.string.no_bbs_text)));
        app.step("tap:app_rl");
        assertEquals("market://details?id=com.zalbezo.app", last(app).getDataString());
        // The app row opens the store's details page, with the intent pinned to the store app's
        // package.
        assertEquals("com.android.vending", last(app).getPackage());

        app.step("tap:iv_close");
        app.step(ROLE); // show_bbs is on
        app.step("touch:float_eyou_ll");
        app.step("tap:ll_float_info");
        app.step("tap:bbs_rl");
        // Once the role has turned the forum on, the same row shows the forum address in the
        // screen dump.
        assertTrue(app.screen().contains("<https://bbs.example/"));
    }

    @Test
    public void accountCentreBindsAPhoneWithTheCodeSentAndThenSaysItIsBound() throws Exception {
        AppDriver app = accountCentre(guest());
        String uid = uid(app);
        String screen = app.screen();
        // The account centre's title carries the user id that the login stored under "userId".
        assertTrue(screen, screen.contains(app.activity().getString(R.string.float_account_title_text) + "(ID:" + uid + ")"));
        // A guest sees the guest binding row, not the official account binding row.
        assertTrue(screen, screen.contains("user_tour_binding_rl") && !screen.contains("user_eyou_binding_rl"));

        app.step("tap:bind_phone_rl");
        // Asking for a code before any country is chosen opens the country picker first.
        app.step("tap:tv_get_code");
        assertTrue(app.screen().contains(app.activity().getString(R.string.country_select_text)));
        pickCountry(app);
        app.step("tap:tv_confirm");
        // With a country chosen but the fields still empty, confirming is refused before anything
        // is sent.
        assertTrue(app.screen().contains(app.activity().getString(R.string.content_can_not_be_empty)));

        app.step("type:et_phone=5550100");
        app.step("tap:tv_get_code");
        assertTrue(app.screen().contains(app.activity().getString(R.string.code_attention_get_text)));
        app.step("type:et_code=000000");
        app.step("tap:tv_confirm");
        // A wrong code fails on the stub, and the dialog shows the fail text followed by the
        // stub's message.
        assertTrue(app.screen().contains(app.activity().getString(R.string.bind_fail_text) + "wrong code"));

        app.step("type:et_code={sent:5550100}");
        app.step("tap:tv_confirm");
        screen = app.screen();
        assertTrue(screen, screen.contains(app.activity().getString(R.string.bind_success_text)) && screen.contains("bind_phone_rl"));
        // The step names the number the code went to; with that code the bind succeeds and the
        // stub keeps the phone on the account.
        assertEquals("5550100", PublisherApi.accounts.get(uid).phone);

        app.step("tap:bind_phone_rl");
        // With a phone now bound, the row opens a confirm dialog instead of the bind form.
        assertTrue(app.screen().contains("tv_bind_confirm"));
        app.step("tap:tv_bind_confirm");
        assertFalse(app.screen().contains("tv_bind_confirm"));
    }

    @Test
    public void passwordChangeAsksForAPhoneFirstThenNeedsTheCodeAndMatchingPasswords() throws Exception {
        AppDriver app = accountCentre(guest());
        app.step("tap:update_pwd_rl"); // no phone yet: bind one first?
        app.step("tap:tv_unbind_cancel");
        // Cancelling the bind-first question leaves the account centre as it was.
        assertTrue(app.screen().contains("update_pwd_rl"));
        app.step("tap:update_pwd_rl");
        app.step("tap:tv_unbind_confirm");
        // Confirming that question leads to the phone form; it is closed before the phone is set
        // directly on the stub account.
        assertTrue(app.screen().contains("et_phone"));
        app.step("tap:iv_close");

        PublisherApi.Account account = PublisherApi.accounts.get(uid(app));
        account.phone = "5550100"; // bound since
        // The current password is kept so it can be typed as the old one later.
        String old = account.password;
        app.step("tap:update_pwd_rl");
        pickCountry(app);
        app.step("type:et_phone=5550100");
        app.step("tap:tv_get_code");
        app.step("type:et_code={sent:5550100}");
        app.step("type:et_new_pwd=newpass1");
        app.step("type:et_new_pwd_again=newpass2");
        app.step("tap:tv_confirm");
        // The old password is still empty, so the form is refused for an empty field before the
        // two new passwords are compared.
        assertTrue(app.screen().contains(app.activity().getString(R.string.content_can_not_be_empty)));
        app.step("type:et_old_pwd=" + old);
        app.step("tap:tv_confirm");
        assertTrue(app.screen().contains(app.activity().getString(R.string.two_password_does_not_match)));
        app.step("type:et_new_pwd_again=newpass1");
        app.step("tap:tv_confirm");
        String screen = app.screen();
        assertTrue(screen, screen.contains(app.activity().getString(R.string.update_success_text)) && screen.contains("update_pwd_rl"));
        // Only the third try, with all fields filled and both new passwords matching, changes the
        // stub's password.
        assertEquals("newpass1", account.password);
    }

    @Test
    public void guestBindsToAFreeUserName() throws Exception {
        AppDriver app = accountCentre(guest());
        PublisherApi.Account account = PublisherApi.accounts.get(uid(app));
        app.step("tap:user_tour_binding_rl");
        app.step("tap:tv_tourist_bind");
        assertTrue(app.screen().contains(app.activity().getString(R.string.content_can_not_be_empty)));
        app.step("type:et_username=" + account.name); // the guest's own device name is taken
        app.step("type:et_pwd=secret1");
        app.step("type:et_pwd_again=secret2");
        app.step("tap:tv_tourist_bind");
        assertTrue(app.screen().contains(app.activity().getString(R.string.two_password_does_not_match)));
        app.step("type:et_pwd_again=secret1");
        app.step("tap:tv_tourist_bind");
        // The stub rejects a name in use, and the dialog shows the fail text followed by the
        // stub's message.
        assertTrue(app.screen().contains(app.activity().getString(R.string.tourist_bind_fail_text) + "username already exists"));

        app.step("type:et_username=hero1");
        app.step("tap:tv_tourist_bind");
        assertTrue(app.screen().contains(app.activity().getString(R.string.tourist_bind_success_text)));
        assertEquals("hero1", account.name);
        // A successful bind renames the account and clears its guest flag on the stub.
        assertFalse(account.guest);
        app.step("tap:user_tour_binding_rl"); // bound now
        assertTrue(app.screen().contains(app.activity().getString(R.string.bind_success_text)));
    }

    @Test
    public void googleAccountBindsAnOfficialAccount() throws Exception {
        // Instead of guest(), this test logs in with Google. The result step gives the login
        // activity an OK result carrying an id and an email.
        newProcess();
        AppDriver app = AppDriver.start();
        app.step("JSBridge.login()");
        app.step("tap:tv_google_login");
        app.step("result:OK id=g-42&email=g42@mail.example");
        accountCentre(app);
        // A Google login shows the official account binding row, not the guest one.
        assertTrue(app.screen().contains("user_eyou_binding_rl"));

        app.step("tap:user_eyou_binding_rl");
        app.step("type:et_username=hero2");
        app.step("type:et_pwd=secret1");
        app.step("type:et_pwd_again=secret1");
        app.step("tap:tv_eyou_bind");
        assertTrue(app.screen().contains(app.activity().getString(R.string.tourist_bind_success_text)));
        PublisherApi.Account account = PublisherApi.accounts.get(uid(app));
        assertEquals("hero2", account.name);
        // Binding stores both the chosen name and the password on the stub account.
        assertEquals("secret1", account.password);
        app.step("tap:user_eyou_binding_rl"); // bound now
        assertTrue(app.screen().contains(app.activity().getString(R.string.bind_success_text)));
    }

    @Test
    public void aChatMessageMarksTheBallUntilTheChatIsOpened() throws Exception {
        AppDriver app = guest();
        app.step("touch:float_eyou_ll");
        app.step("tap:ll_float_customer");
        // The customer row leaves the game for the chat activity, which is driven through page
        // steps.
        assertTrue(app.activity() instanceof com.zalbezo.gp.im.ui.IMActivity);
        app.step("page:android.smsnotify()");
        app.step("page:android.closeJs()");
        View ball = app.find("float_eyou_ll");
        // A message that arrives while the chat page is open marks the ball once the page closes.
        // Constant states are compared because each getDrawable call returns a separate instance.
        assertEquals(app.activity().getDrawable(R.drawable.ic_float_left_point).getConstantState(),
                ball.getBackground().getConstantState());
        app.step("touch:float_eyou_ll");
        // The open menu also shows a dot on the customer row.
        assertTrue(app.screen().contains("iv_customer_point"));

        app.step("tap:ll_float_customer"); // read
        app.step("page:android.closeJs()");
        app.step("touch:float_eyou_ll");
        // Opening the chat again counts as read, so the dot is gone on the next menu.
        assertFalse(app.screen().contains("iv_customer_point"));
    }

    /** A new start, then the game's login as a guest through the login dialog. */
    private static AppDriver guest() throws Exception {
        newProcess();
        AppDriver app = AppDriver.start();
        app.step("JSBridge.login()");
        app.step("tap:tv_tourist_login");
        // The login counts only if the game got a login callback carrying an sdkUserID.
        assertTrue(app.newCallbacks().toString().contains("login({\"sdkUserID\""));
        return app;
    }

    /** The game enters with its role; the ball's account row opens the account centre. */
    private static AppDriver accountCentre(AppDriver app) throws Exception {
        // Expects a logged-in app with the menu closed, since the first touch is meant to open it.
        app.step(ROLE);
        app.step("touch:float_eyou_ll");
        app.step("tap:ll_float_account");
        return app;
    }

    /** The country picker from the dialog's country row; the first country. */
    private static void pickCountry(AppDriver app) throws Exception {
        app.step("tap:country_select_rl");
        // The second tap, now on the open picker, takes its first country. The code steps that
        // follow expect a country to be chosen.
        app.step("tap:country_select_rl");
    }

    private static String uid(AppDriver app) {
        // Reads the user id saved by the login from shared preferences, or an empty string if none
        // was saved.
        return SpUtils.INSTANCE.getSpValue(app.activity(), "userId", "");
    }

    private static Intent last(AppDriver app) {
        // outside() holds the intents the app sent out, in order, so the last is the one the
        // latest tap caused. It fails if nothing was sent.
        return app.outside().get(app.outside().size() - 1);
    }

    /** How far the ball's last animation moves it sideways at that share of its run, in ball widths. */
    private static float shift(View ball, float share) {
        Animation animation = ball.getAnimation();
        // Both the view and the parent size are the ball's own, so a translation given in parts of
        // its size comes out in pixels of the ball's width.
        animation.initialize(ball.getWidth(), ball.getHeight(), ball.getWidth(), ball.getHeight());
        animation.setStartTime(0);
        Transformation t = new Transformation();
        // A start time of 0 makes the time passed equal to duration × share, which picks the point
        // in the run.
        animation.getTransformation((long) (animation.getDuration() * share), t);
        float[] m = new float[9];
        t.getMatrix().getValues(m);
        // Reads the sideways translation and divides it by the width. For example, -50 pixels on a
        // 100-pixel ball gives -0.5.
        return m[Matrix.MTRANS_X] / ball.getWidth();
    }

    /** A new start: no windows, the SDK's once-a-process objects built again (AppDriver.newProcess()). */
    private static void newProcess() throws Exception {
        // Closing every window removes the ball's old window, so the next start has to build and
        // place a new ball.
        WindowManagerGlobal.getInstance().closeAll(null, "FloatJobsTest", "new process");
        AppDriver.newProcess();
    }

    @Test
    public void ballStaysOnTheRightOverTwoStartsAndOpensOneMenuAtATime() throws Exception {
        AppDriver app = guest();
        int width = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        app.step("drag:float_eyou_ll=" + (width - 20) + ",200");
        int x = ((WindowManager.LayoutParams) app.find("float_eyou_ll").getRootView().getLayoutParams()).x;
        for (int start = 1; start <= 2; start++) {
            app = guest();
            // The right-edge place saved after the drag holds over two more starts.
            assertEquals(x, ((WindowManager.LayoutParams) app.find("float_eyou_ll").getRootView().getLayoutParams()).x);
        }
        app.step("touch:float_eyou_ll");
        // A second touch while the menu is up must not open another menu, so the single tap below
        // closes the only one.
        app.step("touch:float_eyou_ll"); // again while the menu is up
        app.step("tap:ll_float_main");
        assertFalse(app.screen().contains("ll_float_main"));
    }
}
