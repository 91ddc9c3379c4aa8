/*
 * Robolectric tests that drive the publisher SDK's secondary screens through AppDriver steps
 * (bridge calls from the game, host calls on EyouSDK, and taps on views by id name). Each test
 * then checks three things: what PublisherApi recorded as received, which views are showing, and
 * which intents went out to other apps. Every test begins in newProcess. Tests that change
 * PublisherApi fields do so before AppDriver.start, so the launch and login already see them.
 * Results from other apps and from permission requests are fed back through Robolectric shadows,
 * and settle then runs the work they queued.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Process;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.facebook.FacebookSdk;
import com.google.firebase.messaging.RemoteMessage;
import com.lanlevio.game.SDKUtils;
import com.lanlevio.permission.VerifyPermissionsCallback;
import com.lanlevio.platfrom.platform.YZXGameSDK;
import com.zalbezo.eyousdklib.R;
import com.zalbezo.gp.EyouSDK;
import com.zalbezo.gp.floats.ui.FloatBindPhoneDialog;
import com.zalbezo.gp.lang.service.killSelfService;
import com.zalbezo.gp.lang.ui.LangSelectionDialog;
import com.zalbezo.gp.permission.ui.StartPermissionDialog;
import com.zalbezo.gp.push.MyFirebaseMessagingService;
import com.zalbezo.gp.splash.ui.SplashView;
import com.zalbezo.gp.utils.SingletonHolder;
import com.zalbezo.gp.utils.SpUtils;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;

import stubserver.PublisherApi;
import stubserver.StubServer;
/**
 * Issue 16: the publisher SDK's other screens and public calls, each made as the game (JSBridge)
 * or its host (EyouSDK steps) makes it, against the stand-in server and services: what the server
 * receives, what the screen shows, what other apps are asked.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkScreensJobsTest {

    /**
     * Each test is a new start of the app: the publisher SDK's once-a-process parts (EyouSDK and
     * the singletons it hands an Activity) start again, as in a new process, and the server is new.
     */
    @Before
    public void newProcess() throws Exception {
        // Runs before every test in this order: the process-wide SDK state is reset, then the
        // server starts, then PublisherApi's recorded state is reset.
        AppDriver.newProcess();
        StubServer.start();
        PublisherApi.reset();
    }

    /** The next getInstance of this SingletonHolder singleton builds a new one. */
    private static void renew(Class<?> c) throws Exception {
        // Takes the first declared constructor with exactly one parameter; get() throws
        // NoSuchElementException when the class has none, so only classes built from one argument
        // can be renewed.
        Constructor<?> make = Arrays.stream(c.getDeclaredConstructors()).filter(k -> k.getParameterCount() == 1).findFirst().get();
        // The constructor may be private, as singleton constructors usually are, so access is
        // forced.
        make.setAccessible(true);
        // The class's public static Companion field must hold a SingletonHolder, because its
        // creator and instance fields are written below.
        Object holder = c.getField("Companion").get(null);
        Field creator = SingletonHolder.class.getDeclaredField("creator");
        Field instance = SingletonHolder.class.getDeclaredField("instance");
        creator.setAccessible(true);
        instance.setAccessible(true);
        // getInstance hands its argument to this creator, which builds a fresh object with it;
        // Function1 cannot throw checked exceptions, so reflection failures are rethrown
        // unchecked.
        creator.set(holder, (Function1<Object, Object>) arg -> {
            try {
                return make.newInstance(arg);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        // With instance null and the new creator already in place, the next getInstance call
        // builds through that creator instead of returning the old object.
        instance.set(holder, null);
    }

    /**
     * A bridge login followed by the guest tap creates exactly one account on a freshly reset
     * server, which guestUid relies on.
     */
    private static AppDriver loggedInAsGuest() throws Exception {
        AppDriver app = AppDriver.start();
        app.step("JSBridge.login()");
        app.step("tap:tv_tourist_login");
        return app;
    }

    private static String guestUid() {
        // Returns the uid of the first account found, which is the guest's only when a single
        // account exists; with no accounts, next() throws NoSuchElementException.
        return PublisherApi.accounts.values().iterator().next().uid;
    }

    private static String text(AppDriver app, String id) {
        // Throws ClassCastException if the view with this id is not a TextView.
        return ((TextView) app.find(id)).getText().toString();
    }

    private static boolean shows(AppDriver app, String id) {
        // app.find reports a missing view by throwing AssertionError, so that error alone becomes
        // false; any other failure still fails the test.
        try {
            app.find(id);
            return true;
        } catch (AssertionError none) {
            return false;
        }
    }

    private static String string(AppDriver app, int id) {
        // Resolves the resource through the running activity, so the text matches the language the
        // app is currently showing.
        return app.activity().getString(id);
    }

    private static Intent lastOutside(AppDriver app) {
        // outside() lists intents sent to other apps in the order they were sent; the last is the
        // newest, and an empty list throws IndexOutOfBoundsException.
        return app.outside().get(app.outside().size() - 1);
    }

    /** The player presses Back on the topmost window that holds this view. */
    private static void back(AppDriver app, String id) throws Exception {
        // Sending the key to the root of the view's own window lets the dialog or page holding it
        // handle Back, rather than the activity beneath it.
        View root = app.find(id).getRootView();
        // Both a down and an up event are sent, as a real key press produces.
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Lets the window close, and lets anything the Back press posted run, before the caller
        // checks.
        app.settle();
    }

    /** The JSON a web page's URL carries Base64-encoded in its secret parameter. */
    private static JSONObject secret(String url) throws Exception {
        // The offset 7 is the length of "secret="; the value runs to the next & or to the end, so
        // "h/?secret=abc&language=en-US" yields "abc".
        String value = url.substring(url.indexOf("secret=") + 7).split("&")[0];
        // The basic decoder accepts only standard Base64, and the decoded bytes must form a JSON
        // object or JSONObject throws.
        return new JSONObject(new String(java.util.Base64.getDecoder().decode(value)));
    }

    private static String page(AppDriver app) {
        // Reads the URL currently loaded in the view with id "web", so a web page must be showing.
        return ((WebView) app.find("web")).getUrl();
    }

    @Test
    public void facebookGiftCentreListsLikesSharesAndInvitesFromTheServer() throws Exception {
        AppDriver app = loggedInAsGuest();
        // serverid goes out as the JSON number 7 and is compared below with the string "7" that
        // the server received.
        app.step("JSBridge.sdkCallJava({\"type\":\"openFacebook\",\"body\":{\"serverid\":7,\"roleid\":\"r1\"}})");
        assertEquals("7", PublisherApi.received.get("getFBLikeList").get("serverid"));
        assertEquals(guestUid(), PublisherApi.received.get("getFBLikeList").get("uid"));
        // The like reward text shown comes from the like-list reply the server sent for this
        // request.
        assertEquals("10 gems", text(app, "tv_like_direction"));
        app.step("tap:tv_like");
        // Tapping like sends the page address out as the intent's data, for another app to open.
        assertEquals("https://fb.sdk-host.example/page", lastOutside(app).getDataString());

        app.step("tap:share_rl");
        app.step("tap:btn_share_gift");
        Intent share = lastOutside(app);
        assertEquals("https://fb.sdk-host.example/page", share.getStringExtra("url"));
        // The share's success comes back as an activity result carrying a post id; the SDK then
        // reports the share with sendpack "1" and relabels the button.
        shadowOf(app.activity()).receiveResult(share, Activity.RESULT_OK, new Intent().putExtra(FacebookSdk.EXTRA_POST_ID, "post-1"));
        app.settle();
        assertEquals("1", PublisherApi.received.get("getFBShare").get("sendpack"));
        assertEquals(string(app, R.string.share_gift_hadsend), text(app, "btn_share_gift"));

        app.step("tap:invite_rl");
        ((RecyclerView) app.find("rv_invite")).getChildAt(0).performClick();
        app.settle();
        Intent invite = lastOutside(app);
        assertEquals("Come and play with me!", invite.getStringExtra("message"));
        // Two recipients come back in the result, so the saved invite counts two friends.
        shadowOf(app.activity()).receiveResult(invite, Activity.RESULT_OK, new Intent()
                .putExtra(FacebookSdk.EXTRA_REQUEST_ID, "req-1").putExtra(FacebookSdk.EXTRA_RECIPIENTS, new String[]{"fb-a", "fb-b"}));
        app.settle();
        // the invite was saved with both friends: the list shows 2 of 10 invited
        assertTrue(text(app, "tv_invite_friends"), text(app, "tv_invite_friends").contains("(2/10)"));
    }

    @Test
    public void forumCashbackCountdownAndOfflineEventOpenWithTheirParametersAndClose() throws Exception {
        // Set before start so that the server's upgrade reply already carries the countdown flag
        // when the login finishes.
        PublisherApi.upgrade.addProperty("countdown", "1");
        AppDriver app = loggedInAsGuest();
        String uid = guestUid();
        // the countdown page follows the login when the server's flag is set
        assertTrue(page(app).startsWith("https://www.sdk-vendor.example/v2/sdk/countdown/?secret="));
        // The page's secret JSON carries the app's own game id resource.
        assertEquals(string(app, R.string.zalbezo_id), secret(page(app)).getString("gameid"));
        // Back on the countdown page closes it completely.
        back(app, "web");
        assertFalse(shows(app, "web"));

        // the forum needs the service's flag: a toast before it came
        app.step("EyouSDK.openBbs(7, r1, " + uid + ")");
        assertTrue(app.screen().contains(string(app, R.string.no_bbs_text)));
        // A role submit of type 3 comes between the two openBbs calls; after it, the same call
        // opens the forum page instead of the toast.
        app.step("JSBridge.submit({\"type\":\"3\",\"serverid\":\"7\",\"roleid\":\"r1\",\"rolename\":\"Hero\",\"rolelevel\":\"30\"})");
        app.step("EyouSDK.openBbs(7, r1, " + uid + ")");
        // The forum URL must begin with its host and path and end with the language parameter,
        // which is en-US here.
        assertTrue(page(app), page(app).startsWith("https://bbs.example/v2/sdk/bbs/2.0/?secret=") && page(app).endsWith("&language=en-US"));
        // The secret JSON sent to the forum carries the app's client secret resource.
        assertEquals(string(app, R.string.zalbezo_client_secret), secret(page(app)).getString("client_secret"));
        // The forum page closes by its close icon, and the V2 forum below closes by Back.
        app.step("tap:iv_close");
        assertFalse(shows(app, "web"));
        app.step("EyouSDK.openBbsV2(7, r1, " + uid + ")");
        back(app, "web");
        assertFalse(shows(app, "web"));

        // The host's arguments are serverid, server name, role id, role name, uid and level, and
        // each must reach the page's secret under its own key.
        app.step("EyouSDK.cashback(7, Server 7, r1, Hero, " + uid + ", 30)");
        JSONObject cash = secret(page(app));
        // Joining the six values with | compares all of them in one assert, for example 7|Server
        // 7|r1|Hero|uid|30.
        assertEquals("7|Server 7|r1|Hero|" + uid + "|30", cash.getString("serverid") + "|" + cash.getString("server") + "|"
                + cash.getString("roleid") + "|" + cash.getString("role") + "|" + cash.getString("uid") + "|" + cash.getString("level"));
        // The cashback page is closed once by its icon and, after reopening, once by Back, and
        // both ways must leave no page.
        app.step("tap:iv_close");
        assertFalse(shows(app, "web"));
        app.step("EyouSDK.cashback(7, Server 7, r1, Hero, " + uid + ", 30)");
        back(app, "web");
        assertFalse(shows(app, "web"));

        // The offline event screen closes when its own layout is tapped, and again by Back after
        // reopening.
        app.step("EyouSDK.showOfflineActivity(7, r1, " + uid + ")");
        app.step("tap:offline_ll");
        assertFalse(shows(app, "offline_ll"));
        app.step("EyouSDK.showOfflineActivity(7, r1, " + uid + ")");
        back(app, "offline_ll");
        assertFalse(shows(app, "offline_ll"));
    }

    @Test
    public void deleteAccountAsksTwiceWantsTheAgreementThenTheServerDeletes() throws Exception {
        AppDriver app = loggedInAsGuest();
        String uid = guestUid();
        // no account id: refused before any request; then the account goes; then the server knows it no more
        String[] ids = {"", uid, uid};
        String[] answers = {string(app, R.string.userid_null_text), string(app, R.string.delete_account_complete_text), "unknown user"};
        for (int round = 0; round < 3; round++) {
            // The call is made from the test thread, so settle must run before the first dialog
            // can be tapped.
            EyouSDK.getInstance().deleteAccount(app.activity(), ids[round]);
            app.settle();
            app.step("tap:tv_confirm"); // the tips
            app.step("tap:tv_confirm"); // the warning
            app.step("tap:tv_confirm"); // the agreement, its box not ticked
            // Confirming without the ticked box shows the agreement prompt, and tv_dialog_pos
            // dismisses it so the box can be ticked.
            assertEquals(string(app, R.string.select_delete_account_agreement_text), text(app, "tv_dialog_message"));
            app.step("tap:tv_dialog_pos");
            app.step("tap:cb_agreement_select");
            app.step("tap:tv_confirm");
            assertEquals(answers[round], text(app, "tv_dialog_message"));
            // The deleteAccount request exists only from round 1 on, and the account's deleted
            // flag stays set through round 2.
            assertEquals(round > 0, PublisherApi.received.containsKey("deleteAccount"));
            assertEquals(round > 0, PublisherApi.accounts.get(uid).deleted);
            app.step("tap:tv_dialog_pos");
            assertEquals(round != 1, shows(app, "cb_agreement_select")); // only a deletion closes the agreement
            // In rounds 0 and 2 the agreement is still open, so cancel closes it and the next
            // round starts with no dialog.
            if (round != 1) app.step("tap:tv_cancel");
        }
    }

    @Test
    public void countryPickerListsTheServersCountriesAndHandsTheChoiceBack() throws Exception {
        AppDriver app = loggedInAsGuest();
        Activity a = app.activity();
        // The dialog is built on the UI thread with no explicit show call, and settle lets it
        // appear.
        a.runOnUiThread(() -> new FloatBindPhoneDialog(a, "7", "r1", guestUid(), () -> { }));
        app.settle();
        assertEquals(string(app, R.string.country_select_text), text(app, "tv_plus"));
        app.step("tap:country_select_rl"); // the bind-phone dialog gives way to the list
        assertFalse(shows(app, "et_phone"));
        app.step("tap:country_select_rl"); // its first row: Brazil
        assertEquals("+55", text(app, "tv_country_code"));
        assertEquals("Brazil", text(app, "tv_country_name"));
        // The chosen country code is also stored in shared preferences under country_code.
        assertEquals("+55", SpUtils.INSTANCE.getSpValue(a, "country_code", ""));
        // closing the list brings the dialog back with the choice kept
        app.step("tap:country_select_rl");
        // The close icon here belongs to the country list, and closing it returns to the
        // bind-phone dialog.
        app.step("tap:iv_close");
        assertEquals("Brazil", text(app, "tv_country_name"));
    }

    @Test
    public void languageSwitchRestartsTheAppAndTheChosenLanguageIsStored() throws Exception {
        AppDriver app = AppDriver.start();
        // switchLang shows a confirm dialog, and its positive button starts the restart.
        app.step("EyouSDK.switchLang()");
        assertEquals(string(app, R.string.lang_switch_en), text(app, "tv_dialog_message"));
        app.step("tap:tv_dialog_pos");
        // The confirm starts killSelfService, which is given the app's package name so it can
        // relaunch it.
        Intent restart = shadowOf(app.activity().getApplication()).getNextStartedService();
        assertEquals(killSelfService.class.getName(), restart.getComponent().getClassName());
        assertEquals("com.zalbezo.msqd", restart.getStringExtra("PackageName"));
        // the service, in its own process, starts the app anew once the delay is over, then ends
        Robolectric.buildService(killSelfService.class, restart).create().startCommand(0, 1);
        // Idling the main looper for a whole second runs the delayed relaunch; after that the
        // launch intent and the process kill are both recorded.
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent launch = shadowOf(app.activity().getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // the first-start language choice: English now, Spanish asked for and confirmed
        List<String> chosen = new ArrayList<>();
        // The language dialog is built on the UI thread, and its callback records one entry each
        // time it fires.
        app.activity().runOnUiThread(() -> new LangSelectionDialog(app.activity(), () -> chosen.add("chosen")));
        app.step("tap:tv_lang_es_select");
        // Picking Spanish asks for confirmation first, and btn_p confirms.
        assertEquals(string(app, R.string.lang_en_to_es), text(app, "message"));
        app.step("tap:btn_p");
        assertEquals(List.of("chosen"), chosen);
        assertFalse(shows(app, "tv_lang_es_select"));
        app.step("EyouSDK.getLang()");
        // getLang is the first thing heard in this test and reports the Spanish stored by the
        // confirmed choice.
        assertEquals("EyouSDK.getLang = es-MX", app.heard().get(0));
    }

    /** The system's answer to the permission request the app sent last. */
    private static void answer(AppDriver app, String permission, int result) throws Exception {
        // The newest outgoing intent must be a permission request for exactly this one permission.
        Intent request = lastOutside(app);
        assertEquals(Arrays.asList(permission), Arrays.asList(request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)));
        // The permission is granted in the shadow only on a grant, so later permission checks
        // agree with the answer.
        if (result == PackageManager.PERMISSION_GRANTED) shadowOf(app.activity().getApplication()).grantPermissions(permission);
        // The result arrives as the system's reply would, with matching name and result arrays.
        shadowOf(app.activity()).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{permission})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result}));
        app.settle();
    }

    @Test
    public void permissionRequestOfTheSdkAnswersGrantedOrDeniedWithItsPrompts() throws Exception {
        AppDriver app = AppDriver.start();
        String notify = Manifest.permission.POST_NOTIFICATIONS;
        String camera = Manifest.permission.CAMERA;
        // denied, the system may ask again: onFail, and a prompt whose button asks again
        shadowOf(app.activity().getPackageManager()).setShouldShowRequestPermissionRationale(notify, true);
        app.step("EyouSDK.requestPermission(" + notify + ")");
        answer(app, notify, PackageManager.PERMISSION_DENIED);
        assertEquals(string(app, R.string.permission_message_permission_rationale_text), text(app, "tv_dialog_message"));
        app.step("tap:tv_dialog_neg");
        // The second request from that prompt is granted, so onSuccess follows onFail.
        answer(app, notify, PackageManager.PERMISSION_GRANTED);
        assertEquals(List.of("OnPermissionListener.onFail[]", "OnPermissionListener.onSuccess[]"), app.heard());

        // denied for good: onFail, and a prompt that leads to the app's settings page
        app.step("EyouSDK.requestPermission(" + camera + ")");
        answer(app, camera, PackageManager.PERMISSION_DENIED);
        assertEquals(string(app, R.string.permission_message_permission_failed_text), text(app, "tv_dialog_message"));
        app.step("tap:tv_dialog_pos");
        // The settings intent targets this app's details page through a package URI.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, lastOutside(app).getAction());
        assertEquals("package:com.zalbezo.msqd", lastOutside(app).getDataString());
        // Index 2 is the third entry heard, after the two from the notification round.
        assertEquals("OnPermissionListener.onFail[]", app.heard().get(2));

        // the start prompt a host shows: its button asks, a grant closes it
        List<String> heard = new ArrayList<>();
        // The start prompt shows when built; tapping next_rl asks for the permission, and a grant
        // reports success once and closes it.
        app.activity().runOnUiThread(() -> new StartPermissionDialog(app.activity(), new com.zalbezo.gp.listener.OnPermissionListener() {
            @Override public void onSuccess() { heard.add("granted"); }
            @Override public void onFail() { heard.add("denied"); }
        }, new String[]{Manifest.permission.RECORD_AUDIO}));
        app.step("tap:next_rl");
        answer(app, Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_GRANTED);
        assertEquals(List.of("granted"), heard);
        assertFalse(shows(app, "next_rl"));
    }

    @Test
    public void permissionRequestOfThePlatformAnswersGrantedOrTheDeniedOnes() throws Exception {
        AppDriver app = AppDriver.start();
        Activity a = app.activity();
        List<String> heard = new ArrayList<>();
        VerifyPermissionsCallback callback = new VerifyPermissionsCallback() {
            @Override public void onPermissionAllGranted() { heard.add("all granted"); }
            @Override public void onPermissionDeny(String[] permissions) { heard.add("denied " + Arrays.asList(permissions)); }
        };
        List<String> both = List.of(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Two rounds: first camera granted and audio denied, so the callback gets only the denied
        // audio permission; then both granted, giving all granted.
        for (int[] answer : new int[][]{{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED},
                {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED}}) {
            YZXGameSDK.getInstance().requestPermissions(a, both, callback);
            String[] asked = shadowOf(a).getLastRequestedPermission().requestedPermissions;
            assertEquals(both, Arrays.asList(asked));
            // The result goes straight to the activity with the request code the shadow recorded,
            // so the platform SDK's own handling of the reply runs.
            a.onRequestPermissionsResult(shadowOf(a).getLastRequestedPermission().requestCode, asked, answer);
        }
        assertEquals(List.of("denied [" + Manifest.permission.RECORD_AUDIO + "]", "all granted"), heard);
    }

    @Test
    public void upgradeCheckAtStartForcesANewerBuildAndOpensItsStorePage() throws Exception {
        PublisherApi.latestBuild = 3; // the app is build 2
        PublisherApi.upgradeDesc = "Build 3 is out";
        AppDriver app = AppDriver.start();
        // The start-up check sends the running app's build id, 2.
        assertEquals("2", PublisherApi.received.get("upGrade").get("buildid"));
        assertEquals(string(app, R.string.upgrade_tip), text(app, "title"));
        assertEquals("Build 3 is out", text(app, "message"));
        assertFalse(shows(app, "btn_n")); // forced: no way around it
        app.step("tap:btn_p");
        // Tapping update opens the store page through a market URI addressed to the package
        // com.android.vending.
        assertEquals("market://details?id=com.zalbezo.msqd", lastOutside(app).getDataString());
        assertEquals("com.android.vending", lastOutside(app).getPackage());
    }

    @Test
    public void upToDateBuildStartsWithoutAnUpdatePrompt() throws Exception {
        AppDriver app = AppDriver.start();
        // With no PublisherApi fields changed, the start still sends the upgrade check, yet no
        // update prompt appears.
        assertTrue(PublisherApi.received.containsKey("upGrade"));
        assertFalse(app.screen(), shows(app, "btn_p"));
    }

    @Test
    public void sharedImageGoesToAnotherApp() throws Exception {
        AppDriver app = AppDriver.start();
        // Any bytes will do; the file must lie in the app's files directory for the provider URI
        // below.
        File shot = new File(app.activity().getFilesDir(), "shot.png");
        Files.write(shot.toPath(), new byte[]{1, 2, 3});
        app.step("EyouSDK.shareImage(" + shot.getPath() + ")");
        // The outgoing intent wraps the actual SEND intent in EXTRA_INTENT, as a chooser does.
        Intent send = lastOutside(app).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The image goes out as a content URI under the app's file provider authority, not as a
        // file path.
        assertEquals("content://com.zalbezo.msqd.fileprovider/files/shot.png", send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    @Test
    public void deviceIdsAndRegionFlagsComeFromTheDeviceAndTheServer() throws Exception {
        // Set before start so the server's replies to the login carry these values.
        PublisherApi.localCurrency = "1";
        PublisherApi.continentId = "3";
        AppDriver app = AppDriver.start();
        // The Android id is set after start but before getSettingId reads it.
        Settings.Secure.putString(app.activity().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        SpUtils.INSTANCE.putSpValue(app.activity(), "advertId", "38400000-8cf0-11bd-b23e-10b96e40000d"); // as Google's answer is stored
        app.step("JSBridge.login()"); // the login dialog asks the server for the player's currency and region
        // Each call's answer is heard in call order, which the list below relies on.
        for (String call : new String[]{"isCurrency", "isTWDCurrency", "ContinentId", "getSettingId", "getGoogleAdvertId"}) {
            app.step("EyouSDK." + call + "()");
        }
        // A localCurrency of "1" yields both isCurrency = 1 and isTWDCurrency = true.
        assertEquals(List.of("EyouSDK.isCurrency = 1", "EyouSDK.isTWDCurrency = true", "EyouSDK.ContinentId = 3",
                "EyouSDK.getSettingId = 9774d56d682e549c", "EyouSDK.getGoogleAdvertId = 38400000-8cf0-11bd-b23e-10b96e40000d"), app.heard());
    }

    @Test
    public void splashShowsAtInitAndTheActivitysSecondResumeClosesIt() throws Exception {
        AppDriver app = AppDriver.start();
        // SplashView's holder may still hold a splash from an earlier test; renewing it makes init
        // build one for this activity.
        renew(SplashView.class);
        Activity a = app.activity();
        // init posts the splash, which shows only once the main looper has idled.
        SDKUtils.getInstance().init();
        ShadowLooper.idleMainLooper();
        assertTrue(shows(app, "vv_splash"));
        // Two pause and resume cycles: the splash survives the first resume and is gone after the
        // second.
        for (int resume = 1; resume <= 2; resume++) {
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
            ShadowLooper.idleMainLooper();
            assertEquals(resume == 1, shows(app, "vv_splash"));
        }
    }

    private static void push(AppDriver app, String body) throws Exception {
        // The message text is carried only under the data key body.
        Bundle data = new Bundle();
        data.putString("body", body);
        // A freshly created service receives the message directly, as the messaging library would
        // deliver it.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        app.settle();
    }

    @Test
    public void pushShowsANotificationThatOpensTheAppOrTheAlarmScreenWhenTheScreenIsOff() throws Exception {
        // Every sound reports a length of 500 ms, so the notification sound can finish.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0)); // the sound plays half a second
        AppDriver app = AppDriver.start();
        push(app, "Your energy is full");
        Notification n = shadowOf((NotificationManager) app.activity().getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("Your energy is full", n.extras.getString(Notification.EXTRA_TEXT));
        // The notification's tap opens MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        // With the screen not interactive, the next push opens the alarm screen instead.
        shadowOf((PowerManager) app.activity().getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
        push(app, "Your energy is full");
        assertEquals("Your energy is full", text(app, "tv_receive_message"));
        push(app, "Your castle is under attack"); // the alarm screen is up: it shows the new message
        assertEquals("Your castle is under attack", text(app, "tv_receive_message"));
    }

    @Test
    public void commonDialogColoursItsMessage() throws Exception {
        AppDriver app = AppDriver.start();
        app.step("EyouSDK.switchLang()"); // asks with a black message
        TextView message = (TextView) app.find("tv_dialog_message");
        assertEquals(Color.BLACK, message.getCurrentTextColor());
        // The title is looked up in the same window as the message, through the common library's
        // ids.
        TextView title = message.getRootView().findViewById(com.zalbezo.common.R.id.tv_dialog_title);
        // The title takes the common library's black colour resource, compared as the resolved
        // colour.
        assertEquals(app.activity().getColor(com.zalbezo.common.R.color.color_black_common), title.getCurrentTextColor());
    }

    @Test
    public void splashShownAgainShowsWithoutACrash() throws Exception {
        AppDriver app = AppDriver.start();
        renew(SplashView.class);
        // Showing the splash twice on one activity must not throw, and it must still be showing
        // afterwards.
        SplashView.show(app.activity());
        SplashView.show(app.activity()); // the SDK's init made a second time
        ShadowLooper.idleMainLooper();
        assertTrue(shows(app, "vv_splash"));
    }

    @Test
    public void backGoesOnePageBackInTheCountdownForumAndCashbackAndAForumLinkNoAppOpensKeepsTheForum() throws Exception {
        PublisherApi.upgrade.addProperty("countdown", "1");
        AppDriver app = loggedInAsGuest();
        String uid = guestUid();
        String countdown = "https://www.sdk-vendor.example/v2/sdk/countdown/";
        // backAfter loads two pages and presses Back; the result must be the first page, not a
        // closed page.
        assertEquals(countdown + "1", app.backAfter(countdown + "1", countdown + "2"));
        app.step("tap:iv_close");

        app.step("JSBridge.submit({\"type\":\"3\",\"serverid\":\"7\",\"roleid\":\"r1\",\"rolename\":\"Hero\",\"rolelevel\":\"30\"})");
        app.step("EyouSDK.openBbs(7, r1, " + uid + ")");
        assertEquals("https://bbs.example/1", app.backAfter("https://bbs.example/1", "https://bbs.example/2"));
        // With activity checks on, a start that no activity resolves fails as on a device.
        shadowOf(app.activity().getApplication()).checkActivities(true);
        ((com.zalbezo.gp.bbs.ui.EyouBBSDialog.JavaScriptInterface) shadowOf((WebView) app.find("web"))
                .getJavascriptInterface("android")).openLink("forum-app://topic/1");
        // No app handles the forum-app link, and the forum must still be showing afterwards.
        app.settle();
        assertTrue(shows(app, "web"));
        app.step("tap:iv_close");

        app.step("EyouSDK.cashback(7, Server 7, r1, Hero, " + uid + ", 30)");
        String cash = "https://activity.example/cashback/";
        // Cashback pages also go back one page at a time.
        assertEquals(cash + "1", app.backAfter(cash + "1", cash + "2"));
    }

    @Test
    public void eachInviteIsSavedThenTheListIsFetchedAgain() throws Exception {
        AppDriver app = loggedInAsGuest();
        app.step("JSBridge.sdkCallJava({\"type\":\"openFacebook\",\"body\":{\"serverid\":7,\"roleid\":\"r1\"}})");
        app.step("tap:invite_rl");
        // Two rounds, one friend each, with a separate request id per friend.
        for (String friend : new String[]{"fb-a", "fb-b"}) {
            ((RecyclerView) app.find("rv_invite")).getChildAt(0).performClick();
            app.settle();
            shadowOf(app.activity()).receiveResult(lastOutside(app), Activity.RESULT_OK, new Intent()
                    .putExtra(FacebookSdk.EXTRA_REQUEST_ID, "req-" + friend).putExtra(FacebookSdk.EXTRA_RECIPIENTS, new String[]{friend}));
            app.settle();
            // After each save, the latest invite-list request carries no saveinvite key, which
            // shows the list was fetched again on its own.
            assertFalse(friend, PublisherApi.received.get("getFBInviteList").containsKey("saveinvite"));
        }
        // Both single-friend invites count, giving 2 of 10.
        assertTrue(text(app, "tv_invite_friends"), text(app, "tv_invite_friends").contains("(2/10)"));
    }
}
