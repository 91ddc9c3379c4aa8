/*
 * Plays the login dialog's account flows against PublisherApi and PlatformApi. Each test starts a
 * fresh process with no kept Facebook token, then drives JSBridge calls, taps, typing and activity
 * results through AppDriver. It checks the game's callbacks, whether the dialog and floating ball
 * show, and what the servers recorded. token() reads the last login callback since the previous
 * look, so calling it also uses up those callbacks; tests that expect none read newCallbacks
 * directly. The restart step starts the app again to check what carries over, such as a guest
 * account or auto-login.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.facebook.AccessToken;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalbezo.eyousdklib.R;
import com.zalbezo.gp.EyouSDK;
import com.zalbezo.gp.listener.OnLoginListener;
import com.zalbezo.gp.utils.SpConstants;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.PlatformApi;
import stubserver.PublisherApi;
/**
 * Issue 12: login, the account dialogs, logout and switch account, as the game script and the
 * player drive them (AppDriver, as the start command runs them) against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * Replaced by a freshly started app before each test.
     */
    private AppDriver app;

    @Before
    public void start() throws Exception {
        PublisherApi.reset();
        PlatformApi.reset();
        AppDriver.newProcess();
        AccessToken.setCurrentAccessToken(null); // a new install: no Facebook sign-in kept
        app = AppDriver.start();
    }

    /**
     * Resolves string resources through the application, so checks compare against the same text
     * the dialogs show.
     */
    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The token JSON of the game's last login callback since the last look; fails when it brought none. */
    private JsonObject token() {
        // Keeps the last login(...) among the new callbacks, stripping "login(" and ")". A bare
        // login() becomes substring(6, 6), the empty string, which fails just as having no login
        // call does.
        List<String> calls = app.newCallbacks();
        String last = "";
        for (String call : calls) {
            if (call.startsWith("login(")) last = call.substring(6, call.length() - 1);
        }
        assertFalse("no token in " + calls, last.isEmpty());
        return JsonParser.parseString(last).getAsJsonObject();
    }

    private void steps(String script) throws Exception {
        // AppDriver.steps splits a semicolon-separated script into single steps, as the launch
        // command's -Dsteps does.
        for (String step : AppDriver.steps(script)) app.step(step);
    }

    private boolean loginDialogUp() {
        // The dialog counts as shown while the screen dump contains the tv_login view id.
        return app.screen().contains("tv_login");
    }

    @Test
    public void accountLoginChecksItsFieldsShowsTheServersRefusalThenGivesTheGameItsToken() throws Exception {
        String uid = PublisherApi.addAccount("ann", "secret1");
        // An empty password is refused on the device, so no eyouLogin request is sent and the game
        // gets only login() with no token.
        steps("JSBridge.login(); type:et_username=ann; type:et_pwd=; tap:tv_login");
        assertTrue(app.screen().contains(text(R.string.username_password_uncomplete_text)));
        assertFalse(PublisherApi.received.containsKey("eyouLogin"));
        assertEquals(List.of("login()"), app.newCallbacks()); // each failure, and no token

        // tv_dialog_pos dismisses the notice. A wrong password then reaches the server, and its
        // refusal shows while the dialog stays up.
        steps("tap:tv_dialog_pos; type:et_pwd=secret2; tap:tv_login");
        String screen = app.screen();
        assertTrue(screen, screen.contains(text(R.string.password_error_text)));
        assertTrue(screen, screen.contains("tv_login"));
        assertEquals(List.of("login()"), app.newCallbacks());

        steps("tap:tv_dialog_pos; type:et_pwd=secret1; tap:tv_login");
        JsonObject token = token();
        assertEquals(uid, token.get("sdkUserID").getAsString());
        assertEquals(uid, token.get("openid").getAsString()); // as the platform's user/login/ answered
        assertEquals("1001", token.get("gameId").getAsString());
        assertFalse(token.get("deviceCode").getAsString().isEmpty());
        // The platform token request must carry the publisher uid as its openid.
        assertEquals(uid, PlatformApi.received.get("user/token").get("openid").getAsString());
        assertFalse(loginDialogUp());
    }

    @Test
    public void refusedPlatformTokenGivesTheGameAFailure() throws Exception {
        PublisherApi.addAccount("ann", "secret1");
        PlatformApi.games.clear(); // the platform no longer knows the game: its token is refused
        steps("JSBridge.login(); type:et_username=ann; type:et_pwd=secret1; tap:tv_login");
        // callbacks() is the whole list since the start, so login() alone shows that no token came
        // at all.
        assertEquals(List.of("login()"), app.callbacks());
        assertTrue(app.screen().contains("login error"));
    }

    @Test
    public void registerThenForgottenPasswordThenLogInWithTheMailedOne() throws Exception {
        steps("JSBridge.login(); tap:tv_reg; type:et_username=bob; type:et_pwd=first1;"
                + " type:et_email=bob@example.com; tap:tv_register");
        // Without the privacy box ticked, registration stops at the privacy notice.
        assertTrue(app.screen().contains(text(R.string.privacy_unselect)));
        steps("tap:cb_privacy_select; tap:tv_register");
        String uid = token().get("sdkUserID").getAsString();
        // PublisherApi.accounts is keyed by uid, so the uid from the token finds the name that was
        // typed.
        assertEquals("bob", PublisherApi.accounts.get(uid).name);

        // The forgotten-password request has the server record a new password in sent, keyed by
        // email. iv_back returns to the login page, where that password logs in to the same uid.
        steps("JSBridge.logout(); JSBridge.login(); tap:tv_forget_pwd; type:et_username=bob;"
                + " type:et_email=bob@example.com; tap:tv_forget_pwd");
        assertTrue(app.screen().contains(text(R.string.email_sent_success_text)));
        String mailed = PublisherApi.sent.get("bob@example.com");
        steps("tap:iv_back; type:et_username=bob; type:et_pwd=" + mailed + "; tap:tv_login");
        assertEquals(uid, token().get("sdkUserID").getAsString());
        assertFalse(loginDialogUp());
    }

    @Test
    public void guestLogsInAgainOnTheNextStartAndThroughTheDefaultDialog() throws Exception {
        steps("JSBridge.login(); tap:tv_tourist_login");
        String uid = token().get("sdkUserID").getAsString();
        // The tourist button creates an account the server marks as a guest.
        assertTrue(PublisherApi.accounts.get(uid).guest);

        // registered once: the next start's guest login is refused registration, then logs in
        steps("restart; JSBridge.login(); tap:tv_tourist_login");
        // The repeat guest login reaches the plain login request and gives back the same uid.
        assertTrue(PublisherApi.received.containsKey("eyouLogin"));
        assertEquals(uid, token().get("sdkUserID").getAsString());

        List<String> users = new ArrayList<>();
        // defaultLogin reports to its listener instead of through a game callback; the list must
        // end up with only the guest uid.
        EyouSDK.getInstance().defaultLogin(app.activity(), new OnLoginListener() {
            @Override public void onLoginSuccessful(String userId) { users.add(userId); }
            @Override public void onLoginFailed(String error) { users.add("failed: " + error); }
        });
        app.settle();
        steps("tap:tv_login"); // the device's account and the guest password, as the dialog fills them in
        assertEquals(List.of(uid), users);
    }

    @Test
    public void facebookAndGoogleReachTheTokenAndCancelLeavesTheDialog() throws Exception {
        // A cancelled Facebook result leaves the dialog up and sends the game nothing.
        steps("JSBridge.login(); tap:tv_fb_login; result:CANCELED");
        assertTrue(loginDialogUp());
        assertEquals(List.of(), app.newCallbacks());
        steps("tap:tv_fb_login; result:OK user_id=fb1");
        String fbUid = token().get("sdkUserID").getAsString();
        // The Facebook user id from the activity result reaches the server as fb_id_0.
        assertEquals("fb1", PublisherApi.received.get("fbLogin").get("fb_id_0"));
        assertFalse(loginDialogUp());

        // switchAccount first, so the next login shows the dialog instead of reusing the Facebook
        // session.
        steps("JSBridge.switchAccount(); JSBridge.login(); tap:tv_google_login; result:CANCELED");
        assertTrue(loginDialogUp());
        assertEquals(List.of(), app.newCallbacks());
        steps("tap:tv_google_login; result:OK id=g1&email=g1@example.com");
        String googleUid = token().get("sdkUserID").getAsString();
        assertEquals("g1", PublisherApi.received.get("googleLogin").get("userid"));
        // Facebook and Google sign-ins must map to different accounts.
        assertNotEquals(fbUid, googleUid);
    }

    @Test
    public void autoLoginOnTheNextStartUntilLogoutOrSwitch() throws Exception {
        PublisherApi.addAccount("ann", "secret1");
        // cb_auto_login is ticked before the login, so the account is kept for the next start.
        steps("JSBridge.login(); tap:cb_auto_login; type:et_username=ann; type:et_pwd=secret1; tap:tv_login");
        String uid = token().get("sdkUserID").getAsString();

        // After a restart, JSBridge.login() signs in without showing the dialog.
        steps("restart; JSBridge.login()");
        assertEquals(uid, token().get("sdkUserID").getAsString());
        assertFalse(loginDialogUp());

        // Both logout and switch turn auto-login off: after a restart the dialog shows and the
        // game hears nothing until tv_login. Ticking the box again restores the state the next
        // round leaves from.
        for (String leave : new String[]{"JSBridge.logout()", "JSBridge.switchAccount()"}) {
            steps(leave + "; restart");
            // Drains the callbacks of the leave step, so the check after login sees only what
            // login sent.
            app.newCallbacks();
            app.step("JSBridge.login()");
            assertTrue(loginDialogUp());
            assertEquals(List.of(), app.newCallbacks());
            steps("tap:cb_auto_login; tap:tv_login"); // the dialog kept the account
            assertEquals(uid, token().get("sdkUserID").getAsString());
        }
    }

    @Test
    public void logoutTellsTheGame() throws Exception {
        PublisherApi.addAccount("ann", "secret1");
        steps("JSBridge.login(); type:et_username=ann; type:et_pwd=secret1; tap:tv_login");
        app.newCallbacks();
        app.step("JSBridge.logout()");
        assertEquals(List.of("logout()"), app.newCallbacks());
    }

    @Test
    public void switchAccountSignsOutRemovesTheBallAndTheNextLoginShowsTheDialog() throws Exception {
        steps("JSBridge.login(); tap:tv_fb_login; result:OK user_id=fb1");
        // float_eyou_ll is the floating ball's view id, shown once the Facebook login succeeds.
        assertTrue(app.screen().contains("float_eyou_ll"));
        assertTrue(AccessToken.getCurrentAccessToken() != null);

        app.step("JSBridge.switchAccount()");
        assertFalse(app.screen().contains("float_eyou_ll"));
        // Switching clears the current Facebook access token as well as the ball.
        assertEquals(null, AccessToken.getCurrentAccessToken());
        app.step("JSBridge.login()");
        assertTrue(loginDialogUp());
    }

    @Test
    public void afterLoginTheBallThePayBackCheckAndTheCountdownShow() throws Exception {
        String uid = PublisherApi.addAccount("ann", "secret1");
        PublisherApi.addUnpaidOrder(uid, "", "Gems", "0.99", "USD"); // an order the server lost the SKU of
        // A countdown of "1" in the upgrade answer makes login open the countdown page, which the
        // screen shows as its URL.
        PublisherApi.upgrade.addProperty("countdown", "1");
        // The restart makes the new start read the unpaid order and the upgrade setting.
        steps("restart; JSBridge.login(); type:et_username=ann; type:et_pwd=secret1; tap:tv_login");
        String screen = app.screen();
        assertTrue(screen, screen.contains("float_eyou_ll"));
        assertTrue(screen, screen.contains("sdk/countdown/?secret="));
        assertTrue(screen, screen.contains("tv_pay_back_operation"));
        app.step("tap:tv_pay_back_operation"); // recovery refused without a crash
        // The refused recovery shows a toast starting with sku instead of crashing.
        assertTrue(app.screen().contains("toast \"sku"));
    }

    @Test
    public void guestAccountsHaveTheirOwnPassword() throws Exception {
        steps("JSBridge.login(); tap:tv_tourist_login");
        String uid = token().get("sdkUserID").getAsString();
        // Each guest gets a stored password of its own rather than the fixed
        // SpConstants.TOURIST_PWD.
        assertNotEquals(SpConstants.TOURIST_PWD, PublisherApi.accounts.get(uid).password);
    }

    @Test
    public void termsPageGoesOnePageBackAndStaysShownWhenAnImageOfItFails() throws Exception {
        steps("JSBridge.login(); tap:tv_reg; tap:tv_service_agreement");
        String terms = "https://www.game-publisher.example/home/sdk/";
        // After two pages load, one back press must land on the first, so going back does not
        // leave the terms view.
        assertEquals(terms + "1", app.backAfter(terms + "1", terms + "2"));
        WebView web = (WebView) app.find("web");

        WebViewClient client = shadowOf(web).getWebViewClient();
        // Every boolean method of this proxy request answers false, isForMainFrame included, so
        // the error reads as a failed sub-resource such as an image.
        WebResourceRequest image = (WebResourceRequest) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{WebResourceRequest.class}, (p, m, a) -> false);
        // Start, error and finish come in the order a WebView reports them; privacy_ll must stay
        // visible, since a sub-resource error does not count as a failed page.
        client.onPageStarted(web, terms + "1", null);
        client.onReceivedError(web, image, null);
        client.onPageFinished(web, terms + "1");
        assertEquals(View.VISIBLE, app.find("privacy_ll").getVisibility());
    }
}
