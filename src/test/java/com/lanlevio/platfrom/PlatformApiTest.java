/*
 * Robolectric tests drive the platform SDK against a local stub server through init, login,
 * ordering, role reporting, device ids, memory, authentication, activity callbacks and the web
 * dialog. Each test starts the server, then edits the game 1001 settings before init. The Recorder
 * collects the SDK's callbacks as event strings such as init:41:<url>, and the tests wait on these
 * with Recorder.await before asserting. PlatformApi.received holds the request body the server got
 * for each path, so tests can check what the SDK sent.
 */
package com.lanlevio.platfrom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.view.MotionEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;
import com.lanlevio.platfrom.crash.crashutils.GsonUtil;
import com.lanlevio.platfrom.platform.YZXGameSDK;
import com.lanlevio.platfrom.utils.ParameterMap;
import com.lanlevio.platfrom.utils.PhoneUtil;
import com.lanlevio.platfrom.verify.NTToken;
import com.lanlevio.platfrom.view.ui.MfShowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.PlatformApi;
import stubserver.StubServer;

/** The platform layer's jobs against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PlatformApiTest {
    /**
     * The listener given to init; its events list and token record what the SDK reported.
     */
    private final Recorder game = new Recorder();
    private PlatformApi.Game settings;

    /**
     * Runs before each test; settings is the game 1001 entry that the tests edit before init.
     */
    @Before
    public void setUp() throws Exception {
        StubServer.start();
        PlatformApi.reset();
        settings = PlatformApi.games.get("1001");
    }

    /**
     * Builds a fully set-up activity and starts SDK init with it; callers wait for the outcome
     * themselves.
     */
    private Activity init() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        YZXGameSDK.getInstance().init(activity, game);
        return activity;
    }

    private void login(String uid) throws Exception {
        init();
        // The token is handed over only after init has reported init:41.
        Recorder.await(() -> game.has("init:41:"));
        NTToken token = new NTToken();
        token.setSdkUserID(uid);
        YZXSDK.getInstance().onLoginResult(token);
        // Waits for any login event; the tests then read its code.
        Recorder.await(() -> game.has("login:"));
    }

    /** The notice on screen (not the progress dialog), or null. */
    private static AlertDialog notice() {
        Dialog d = ShadowDialog.getLatestDialog();
        // ProgressDialog extends AlertDialog, so it needs its own exclusion; a dismissed notice
        // also gives null.
        return d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing() ? (AlertDialog) d : null;
    }

    @Test
    public void initReportsTheGameUrlAndStoresTheExt() throws Exception {
        // Set before init so the init answer carries it, and getInitExt must then return it.
        settings.ext = "ext-7";
        init();
        Recorder.await(() -> game.has("init:41:"));
        // The init:41 event carries the configured gameurl after its code.
        assertTrue(game.events.contains("init:41:" + settings.gameurl));
        assertEquals("ext-7", YZXSDK.getInstance().getInitExt());
    }

    @Test
    public void initRefusedReportsCode2() throws Exception {
        // With no games on the server, init is refused: it reports code 2 and never 41.
        PlatformApi.games.clear();
        init();
        Recorder.await(() -> game.has("init:2:"));
        assertFalse(game.has("init:41:"));
    }

    @Test
    public void initNoticeHoldsInitUntilClosed() throws Exception {
        settings.notice = "Maintenance at 10:00";
        init();
        // Init stays pending while the notice shows, and clicking its positive button lets it
        // finish with 41.
        Recorder.await(() -> notice() != null);
        assertEquals("Maintenance at 10:00", shadowOf(notice()).getMessage().toString());
        assertFalse(game.has("init:41:"));
        notice().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Recorder.await(() -> game.has("init:41:"));
    }

    @Test
    public void loginStoresTheTokenWithTheServersOpenid() throws Exception {
        login("u-42");
        // The last event must be login:4.
        assertEquals("login:4", game.events.get(game.events.size() - 1));
        // The token's openid equals the uid given, and the SDK keeps that same token object.
        assertEquals("u-42", game.token.getOpenid());
        assertTrue(game.token.isSuc());
        assertSame(game.token, YZXSDK.getInstance().getNTToken());
    }

    @Test
    public void loginWithoutOpenidIsRefused() throws Exception {
        // An empty uid makes login end with code 5 instead of 4.
        login("");
        assertEquals("login:5", game.events.get(game.events.size() - 1));
    }

    @Test
    public void payOrderFillsTheParamsFromTheAnswer() throws Exception {
        login("u-42");
        YZXPayParams params = GsonUtil.GsonToBean("{\"productName\":\"60 gems\",\"tradecode\":\"gems60\",\"price\":600,"
                + "\"buyNum\":1,\"serverId\":\"s1\",\"roleId\":\"r1\",\"roleName\":\"Ann Lee\",\"roleLevel\":3}", YZXPayParams.class);
        // A one-slot array, so the lambda can store the ordered params.
        YZXPayParams[] ordered = new YZXPayParams[1];
        YZXSDK.getInstance().onPayOrder(params, p -> ordered[0] = p);
        Recorder.await(() -> ordered[0] != null);
        // The answer fills in an order id starting with YZX and a 32-character sign, while
        // tradecode and price keep their values.
        assertTrue(ordered[0].getOrderID().startsWith("YZX"));
        assertEquals("gems60", ordered[0].getTradecode());
        assertEquals(600, ordered[0].getPrice());
        assertEquals(32, ordered[0].getSign().length());
        JsonObject sent = PlatformApi.received.get("pay/dopay/");
        assertEquals("u-42", sent.get("openid").getAsString());
        // The space in the role name reaches the server as '+'.
        assertEquals("Ann+Lee", sent.get("rolename").getAsString());
    }

    @Test
    public void roleSubmitReports37AndSendsTheRole() throws Exception {
        login("u-42");
        YZXAnalyticsParams role = GsonUtil.GsonToBean("{\"type\":\"3\",\"serverid\":\"s1\",\"servername\":\"One\","
                + "\"roleid\":\"r1\",\"rolename\":\"Ann\",\"rolelevel\":\"12\"}", YZXAnalyticsParams.class);
        YZXSDK.getInstance().submitInfo(role);
        Recorder.await(() -> game.has("submit:"));
        // The last event must be submit:37.
        assertEquals("submit:37", game.events.get(game.events.size() - 1));
        // Each role field is then checked in the body sent to user/collinfo/.
        JsonObject sent = PlatformApi.received.get("user/collinfo/");
        assertEquals("u-42", sent.get("openid").getAsString());
        assertEquals("r1", sent.get("roleid").getAsString());
        assertEquals("Ann", sent.get("rolename").getAsString());
        assertEquals("12", sent.get("rolelevel").getAsString());
        assertEquals("3", sent.get("type").getAsString());
    }

    @Test
    public void initSendsTheDevicesImeiAndTheSimsImsiWhenThePhoneStateMayBeRead() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Both the runtime grant and the package's requested-permission list name
        // READ_PHONE_STATE.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).requestedPermissions =
                new String[]{Manifest.permission.READ_PHONE_STATE};
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // Shadowed telephony answers; the init body must carry them as imei and imsi.
        shadowOf(tm).setDeviceId("356938035643809");
        shadowOf(tm).setSubscriberId("310260000000000");
        // Nulls the static instance fields of PhoneUtil and ParameterMap, so the ids checked below
        // do not depend on what an earlier test left there.
        ReflectionHelpers.setStaticField(PhoneUtil.class, "instance", null);
        ReflectionHelpers.setStaticField(ParameterMap.class, "instance", null);
        // Sets this activity on YZXSDK, then calls init directly rather than through init().
        YZXSDK.getInstance().setActivity(activity);
        YZXGameSDK.getInstance().init(activity, game);
        Recorder.await(() -> game.has("init:41:"));
        JsonObject sent = PlatformApi.received.get("comm/init/");
        assertEquals("356938035643809", sent.get("imei").getAsString());
        assertEquals("310260000000000", sent.get("imsi").getAsString());
    }

    @Test
    public void totalMemoryIsTheDevicesWholeMemory() throws Exception {
        Activity activity = init();
        // Reads the first line of the test machine's /proc/meminfo, e.g. "MemTotal: 16318508 kB",
        // and takes the second whitespace-separated token as kilobytes.
        long kb = Long.parseLong(Files.readAllLines(Paths.get("/proc/meminfo")).get(0).split("\\s+")[1]);
        // 16318508 kB times 1024 is 16,710,152,192 bytes; Formatter.formatFileSize formats that
        // number for the comparison.
        assertEquals(Formatter.formatFileSize(activity, kb * 1024), PhoneUtil.getInstance().getTotalMemory());
    }

    @Test
    public void authenticationAfterLoginFollowsThatLoginsToken() throws Exception {
        login("u-42");
        YZXSDK.getInstance().setSupportAuth(true);
        // Toast count before the calls; with support on, showAuthentication must add no toast.
        int toasts = ShadowToast.shownToastCount();
        YZXGameSDK.getInstance().showAuthentication(YZXSDK.getInstance().getActivity());
        Recorder.await(() -> true);
        assertEquals(toasts, ShadowToast.shownToastCount());
        YZXSDK.getInstance().setSupportAuth(false);
        YZXGameSDK.getInstance().showAuthentication(YZXSDK.getInstance().getActivity());
        // With support off a toast appears, and the next line checks its exact text.
        Recorder.await(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("暂时不支持主动调用实名认证,请隐藏游戏相关按钮", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void activityCallsWithNoProxyRegisteredAreIgnored() {
        // No activity proxy is registered, so each forwarded lifecycle and input call below must
        // return without throwing; the test has no assertions.
        YZXSDK.getInstance().registerActivity(null);
        YZXGameSDK.getInstance().onRequestPermissionsResult(1, new String[0], new int[0]);
        YZXGameSDK.getInstance().onActivityResult(1, Activity.RESULT_OK, new Intent());
        YZXGameSDK.getInstance().onBackPressed();
        YZXGameSDK.getInstance().onConfigurationChanged(new Configuration());
        YZXGameSDK.getInstance().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        YZXSDK.getInstance().onRequestPermissionResult(1, new String[0], new int[0]);
        YZXSDK.getInstance().onStatr();
    }

    @Test
    public void webDialogDoesNotLoadAPageWhoseCertificateFails() throws Exception {
        Activity activity = init();
        // Opens the web dialog and finds its WebView by the mf_yzx_webview resource id.
        MfShowDialog.showWebViewDialog(activity, "https://notice.game.example/page");
        WebView web = ShadowDialog.getLatestDialog().findViewById(activity.getResources().getIdentifier("mf_yzx_webview", "id", activity.getPackageName()));
        String[] answer = new String[1];
        SslErrorHandler handler = new SslErrorHandler() {
            @Override public void proceed() { answer[0] = "proceed"; }
            @Override public void cancel() { answer[0] = "cancel"; }
        };
        // Feeds an SSL error straight to the dialog's WebViewClient; the handler must be told to
        // cancel, not proceed.
        shadowOf(web).getWebViewClient().onReceivedSslError(web, handler, null);
        assertEquals("cancel", answer[0]);
    }
}
