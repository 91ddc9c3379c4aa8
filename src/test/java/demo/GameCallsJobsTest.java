/*
 * Drives the game's non-login JSBridge calls end to end under Robolectric. Each test resets both
 * servers and the process, starts the app through AppDriver, and logs in through the dialog where
 * the job needs a user. It then sends bridge steps and checks four things: what the game was
 * called back with, what PublisherApi and PlatformApi recorded, which activity or toast shows, and
 * which intents left the app. app.newCallbacks() returns only the callbacks since the previous
 * look, so tests drain it before the step they check. appEvent and pick turn logged events and
 * sent JSON into fixed strings that can be compared whole.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.ironsource.mediationsdk.IronSource;
import com.zalbezo.gp.im.ui.IMActivity;
import com.zalbezo.gp.utils.AESEncode;

import java.util.List;
import java.util.Map;

import com.ironsource.adqualitysdk.sdk.logging.ViewFinder;
import com.zalbezo.ironsourcesdk.IronSourceManager;
import com.zalbezo.ironsourcesdk.OnAdRewardListener;
import com.zalbezo.ironsourcesdk.OnRewardListener;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import stubserver.PlatformApi;
import stubserver.PublisherApi;
/**
 * Issue 14: the game's other calls through JSBridge (role data, tracking, region, rewarded video,
 * customer service, store page, follow), from the start as AppDriver makes it, logged in through
 * the login dialog where a job needs it. Game params and exit: AppStartTest.
 */
@RunWith(RobolectricTestRunner.class)
public class GameCallsJobsTest {
    /**
     * Role JSON for JSBridge.submit, where %s is the submit type. Tests use 3, which brings back
     * the button flags, and 1, before opening the chat. Server 7 and role r1 are the values the
     * assertions look for in what the servers received.
     */
    private static final String ROLE = "{\"type\":\"%s\",\"serverid\":\"7\",\"servername\":\"S7\",\"roleid\":\"r1\",\"rolename\":\"Ann\",\"rolelevel\":\"5\"}";

    /** A new process and the stand-in servers as they start. */
    @Before
    public void newProcess() throws Exception {
        // Tests change server state such as received, service and continentId, so both servers are
        // reset before the process starts and one test's settings never reach the next.
        PublisherApi.reset();
        PlatformApi.reset();
        AppDriver.newProcess();
    }

    /** A new player signs up on the game's login dialog, which logs them in; the SDK user id the game received. */
    private static String login(AppDriver app) throws Exception {
        // Registration from the login dialog. The privacy box has to be ticked before tv_register,
        // otherwise registration stops at the privacy notice.
        app.step("JSBridge.login()");
        app.step("tap:tv_reg");
        app.step("type:et_username=player");
        app.step("type:et_pwd=secret1");
        app.step("tap:cb_privacy_select");
        app.step("tap:tv_register");
        // Takes the first login(...) callback and cuts off the 6-character "login(" and the
        // closing parenthesis, leaving the token JSON; for example login({"sdkUserID":"u1"})
        // yields u1.
        for (String call : app.newCallbacks()) {
            if (call.startsWith("login(")) {
                return new JSONObject(call.substring(6, call.length() - 1)).getString("sdkUserID");
            }
        }
        // Reached when registration never brought a login callback, so a broken login fails here
        // rather than in a later assertion.
        throw new AssertionError("no login callback");
    }

    @Test
    public void roleDataReachesThePlatformAndTypeThreeSendsTheServersButtonFlags() throws Exception {
        // Set before the start, rate_flag "0" is what makes the expected answer carry isEvalShow
        // false; the other two flags come back true.
        PublisherApi.service.addProperty("rate_flag", "0");
        AppDriver app = AppDriver.start();
        String uid = login(app);
        app.step("JSBridge.submit(" + String.format(ROLE, "3") + ")");

        assertEquals(List.of("buttonStatus({\"isFbShow\":true,\"isEvalShow\":false,\"isMorePayShow\":true})"), app.newCallbacks());
        Map<String, String> asked = PublisherApi.received.get("getActiveInfo");
        // The publisher request must combine the submitted server and role ids with the uid from
        // the login callback.
        assertEquals(List.of("7", "r1", uid), List.of(asked.get("serverid"), asked.get("roleid"), asked.get("uid")));
        JsonObject sent = PlatformApi.received.get("user/collinfo/");
        // pick keeps only these keys, in this order, so the check ignores any other fields of the
        // request body.
        assertEquals("{\"openid\":\"" + uid + "\",\"serverid\":\"7\",\"servername\":\"S7\",\"roleid\":\"r1\",\"rolename\":\"Ann\",\"rolelevel\":\"5\",\"type\":\"3\"}",
                pick(sent, "openid", "serverid", "servername", "roleid", "rolename", "rolelevel", "type"));
    }

    @Test
    public void roleDataWithoutALoginSendsNothing() throws Exception {
        // The app logs out first, then the records made by the start and the logout are cleared
        // and the callbacks drained, so the nulls below show that submit itself sent nothing.
        AppDriver app = AppDriver.start();
        app.step("JSBridge.logout()");
        PlatformApi.received.remove("user/collinfo/");
        PublisherApi.received.remove("getActiveInfo");
        app.newCallbacks();

        app.step("JSBridge.submit(" + String.format(ROLE, "3") + ")");
        assertNull(PlatformApi.received.get("user/collinfo/"));
        assertNull(PublisherApi.received.get("getActiveInfo"));
        assertEquals(List.of(), app.newCallbacks());
    }

    @Test
    public void trackedEventCarriesTheRoleAndTheLoggedInUser() throws Exception {
        AppDriver app = AppDriver.start();
        String uid = login(app);
        // The event name level_up is logged as fb_level_up, with sdkuid taken from the logged-in
        // user.
        app.step("JSBridge.startTrack({\"eventname\":\"level_up\",\"roleid\":\"r1\"})");
        // absent serverid and rolelevel become "0"
        assertEquals("fb_level_up {level=0, roleid=r1, sdkuid=" + uid + ", serverid=0}", appEvent("fb_level_up"));
    }

    @Test
    public void trackedEventWithoutALoginHasNoUserAndDefaultsEmptyIds() throws Exception {
        AppDriver app = AppDriver.start();
        app.step("JSBridge.logout()");
        // An empty roleid is logged as 0 just like a missing one; the given serverid 9 passes
        // through, and with no user sdkuid is empty.
        app.step("JSBridge.startTrack({\"eventname\":\"open_shop\",\"roleid\":\"\",\"serverid\":\"9\"})");
        assertEquals("fb_open_shop {level=0, roleid=0, sdkuid=, serverid=9}", appEvent("fb_open_shop"));
    }

    @Test
    public void regionIsTheContinentThePublisherAnsweredWhenTheLoginOpened() throws Exception {
        // The continent id is set before the start, so the publisher's answer when the login
        // dialog opens carries 3. The login therefore has to open before the region is asked for.
        PublisherApi.continentId = "3";
        AppDriver app = AppDriver.start();
        app.step("JSBridge.login()");
        // Drains the login() callback, so only the region answer remains.
        app.newCallbacks();
        app.step("JSBridge.getUserIpAddressLocation()");
        assertEquals(List.of("getUserIpAddressLocation(3)"), app.newCallbacks());
    }

    @Test
    public void rewardedVideoAnswersWithItsIdWhenTheAdClosesAndNoAdShowsTheToast() throws Exception {
        AppDriver app = AppDriver.start();
        login(app);
        app.step("JSBridge.showRewardVideo({\"serverid\":\"7\",\"roleid\":\"r1\",\"id\":3})");
        // While an ad is available, the game hears the id it passed, 3, once the ad closes.
        assertEquals(List.of("showRewardVideo(3)"), app.newCallbacks());

        // Clearing IronSource's static available field makes every later show find no ad.
        ReflectionHelpers.setStaticField(IronSource.class, "available", false);
        app.screen();
        app.step("JSBridge.showRewardVideo({\"serverid\":\"7\",\"roleid\":\"r1\",\"id\":4})");
        assertTrue(app.screen().contains("toast \"No ad is available right now.\""));
        // With no ad, only the toast appears and the game gets no callback.
        assertEquals(List.of(), app.newCallbacks());
    }

    @Test
    public void faqOpensTheChatForTheRoleAndThePageClosesIt() throws Exception {
        AppDriver app = AppDriver.start();
        String uid = login(app);
        app.step("JSBridge.submit(" + String.format(ROLE, "1") + ")");
        // openFaq uses the user, server and role of the last submitted role to ask the publisher
        // for a chat token, then opens IMActivity.
        app.step("JSBridge.sdkCallJava({\"type\":\"openFaq\"})");

        Map<String, String> asked = PublisherApi.received.get("getToken");
        assertEquals(List.of(uid, "7", "r1"), List.of(asked.get("userid"), asked.get("serverid"), asked.get("roleid")));
        assertTrue(app.activity() instanceof IMActivity);
        WebView web = (WebView) app.find("web");
        // The chat page URL carries the session as a secret query parameter. The app's AESEncode
        // decrypts it to JSON holding the game id, role, user and token.
        String secret = Uri.parse(web.getUrl()).getQueryParameter("secret");
        JSONObject chat = new JSONObject(new AESEncode().decrypt(secret));
        assertEquals(List.of("1001", "7", "r1", uid), List.of(chat.getString("gameid"), chat.getString("serverid"),
                chat.getString("roleid"), chat.getString("uid")));
        assertFalse(chat.getString("token").isEmpty());

        app.step("page:android.closeIM()"); // the page's close button
        // closeIM ends the chat, so MainActivity is current again.
        assertTrue(app.activity() instanceof MainActivity);
    }

    @Test
    public void storePageOpensOnceForTwoQuickTaps() throws Exception {
        AppDriver app = AppDriver.start();
        // Both calls go straight to JSBridge before app.settle runs anything queued, so they act
        // as two quick taps; only one outside intent may result.
        JSBridge.sdkCallJava("{\"type\":\"openAppStoreComment\"}");
        JSBridge.sdkCallJava("{\"type\":\"openAppStoreComment\"}");
        app.settle();
        assertEquals(1, app.outside().size());
        Intent store = app.outside().get(0);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.zalbezo.msqd", store.getDataString());
        // The intent is limited to the store app's package rather than left to any handler of the
        // market link.
        assertEquals("com.android.vending", store.getPackage());
    }

    @Test
    public void followOpensABrowserChooserOnlyWhenABrowserIsThere() throws Exception {
        String url = "https://fb.example/page";
        String follow = "JSBridge.sdkCallJava({\"type\":\"openFollow\",\"body\":{\"platform\":\"facebook\",\"url\":\"" + url + "\"}})";
        AppDriver app = AppDriver.start();
        // Before any browser is registered, nothing resolves a VIEW of the URL, so following opens
        // nothing outside.
        app.step(follow);
        assertEquals(List.of(), app.outside());

        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Main";
        // Registers in Robolectric's package manager a browser that resolves VIEW for exactly this
        // URL, so the second follow finds one.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
        app.step(follow);
        assertEquals(1, app.outside().size());
        // The intent that leaves the app is a chooser wrapping a VIEW intent for the same URL.
        Intent chooser = app.outside().get(0);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
    }

    /** The Facebook app event of that name, as the app logged it through AppEventsLogger, its parameters sorted. */
    private static String appEvent(String name) {
        // Reads Robolectric's captured log for the tag AppEventsLogger and takes the first message
        // that starts with the name and a space. It cuts the text between "Bundle[{" and the last
        // "}]", splits it on ", ", sorts the parts in a TreeSet and swaps brackets for braces; for
        // example serverid=0, level=0 becomes {level=0, serverid=0}.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppEventsLogger")) {
            if (item.msg.startsWith(name + " ")) {
                String params = item.msg.substring(item.msg.indexOf("Bundle[{") + 8, item.msg.lastIndexOf("}]"));
                return name + " " + new java.util.TreeSet<>(List.of(params.split(", "))).toString().replace('[', '{').replace(']', '}');
            }
        }
        throw new AssertionError("no app event " + name + " in " + ShadowLog.getLogsForTag("AppEventsLogger"));
    }

    /**
     * Copies the named keys into a new JsonObject in the order given, so the result can be
     * compared with one literal string.
     */
    private static String pick(JsonObject from, String... keys) {
        JsonObject out = new JsonObject();
        for (String key : keys) out.add(key, from.get(key));
        return out.toString();
    }

    @Test
    public void rewardedVideoAskedOffTheMainThreadWithNoAdToldAndReturns() throws Exception {
        AppDriver app = AppDriver.start();
        // The field is set before the thread starts, so all three calls find no ad.
        ReflectionHelpers.setStaticField(IronSource.class, "available", false);
        // Written from the game thread and read from the test thread, so the list needs to be safe
        // under that sharing.
        List<String> heard = new CopyOnWriteArrayList<>();
        // Covers the three showRewardVideo overloads from a plain thread rather than the main
        // looper: no listener, OnAdRewardListener and OnRewardListener. Each listener has to hear
        // its failure before the thread ends.
        Thread game = new Thread(() -> {
            IronSourceManager.getInstance().showRewardVideo(app.activity(), "7", "r1", "u1", "4");
            IronSourceManager.getInstance().showRewardVideo(app.activity(), "7", "r1", "u1", "4", new OnAdRewardListener() {
                public void onSuccess() { heard.add("success"); }
                public void onFaile(String s) { heard.add("failed: " + s); }
                public void onFinish() { heard.add("finish"); }
            });
            IronSourceManager.getInstance().showRewardVideo(app.activity(), "7", "r1", "u1", "4", new OnRewardListener() {
                public void onSuccess() { heard.add("success"); }
                public void onFaile() { heard.add("failed"); }
            });
        });
        // Making the thread a daemon and joining it for at most ten seconds keeps a hang from
        // blocking the run; isAlive then reports the hang as a failure.
        game.setDaemon(true);
        game.start();
        game.join(10_000);
        assertFalse("the calling thread hangs", game.isAlive());
        assertEquals(List.of("failed: No ad is available right now.", "failed"), heard);
        // app.settle lets the main thread show the toast that the off-main calls asked for.
        app.settle();
        assertTrue(app.screen().contains("toast \"No ad is available right now.\""));
    }

    @Test
    public void viewFinderFindsOnlyTheFirstViewWhenAskedTo() throws Exception {
        AppDriver app = AppDriver.start();
        List<View> found = new ArrayList<>();
        // With the flag true, the search stops after the first View match, so the whole activity
        // gives exactly one.
        ViewFinder.findViewsInActivity(app.activity(), View.class, true, null, null, found);
        assertEquals(1, found.size());
    }
}
