package com.lanlevio.platfrom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.google.gson.JsonObject;
import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;
import com.lanlevio.platfrom.crash.crashutils.GsonUtil;
import com.lanlevio.platfrom.platform.YZXGameSDK;
import com.lanlevio.platfrom.verify.NTToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.PlatformApi;
import stubserver.StubServer;

/** The platform layer's jobs against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PlatformApiTest {
    private final Recorder game = new Recorder();
    private PlatformApi.Game settings;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        PlatformApi.reset();
        settings = PlatformApi.games.get("1001");
    }

    private void init() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        YZXGameSDK.getInstance().init(activity, game);
    }

    private void login(String uid) throws Exception {
        init();
        Recorder.await(() -> game.has("init:41:"));
        NTToken token = new NTToken();
        token.setSdkUserID(uid);
        YZXSDK.getInstance().onLoginResult(token);
        Recorder.await(() -> game.has("login:"));
    }

    /** The notice on screen (not the progress dialog), or null. */
    private static AlertDialog notice() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing() ? (AlertDialog) d : null;
    }

    @Test
    public void initReportsTheGameUrlAndStoresTheExt() throws Exception {
        settings.ext = "ext-7";
        init();
        Recorder.await(() -> game.has("init:41:"));
        assertTrue(game.events.contains("init:41:" + settings.gameurl));
        assertEquals("ext-7", YZXSDK.getInstance().getInitExt());
    }

    @Test
    public void initRefusedReportsCode2() throws Exception {
        PlatformApi.games.clear();
        init();
        Recorder.await(() -> game.has("init:2:"));
        assertFalse(game.has("init:41:"));
    }

    @Test
    public void initNoticeHoldsInitUntilClosed() throws Exception {
        settings.notice = "Maintenance at 10:00";
        init();
        Recorder.await(() -> notice() != null);
        assertEquals("Maintenance at 10:00", shadowOf(notice()).getMessage().toString());
        assertFalse(game.has("init:41:"));
        notice().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Recorder.await(() -> game.has("init:41:"));
    }

    @Test
    public void loginStoresTheTokenWithTheServersOpenid() throws Exception {
        login("u-42");
        assertEquals("login:4", game.events.get(game.events.size() - 1));
        assertEquals("u-42", game.token.getOpenid());
        assertTrue(game.token.isSuc());
        assertSame(game.token, YZXSDK.getInstance().getNTToken());
    }

    @Test
    public void loginWithoutOpenidIsRefused() throws Exception {
        login("");
        assertEquals("login:5", game.events.get(game.events.size() - 1));
    }

    @Test
    public void payOrderFillsTheParamsFromTheAnswer() throws Exception {
        login("u-42");
        YZXPayParams params = GsonUtil.GsonToBean("{\"productName\":\"60 gems\",\"tradecode\":\"gems60\",\"price\":600,"
                + "\"buyNum\":1,\"serverId\":\"s1\",\"roleId\":\"r1\",\"roleName\":\"Ann Lee\",\"roleLevel\":3}", YZXPayParams.class);
        YZXPayParams[] ordered = new YZXPayParams[1];
        YZXSDK.getInstance().onPayOrder(params, p -> ordered[0] = p);
        Recorder.await(() -> ordered[0] != null);
        assertTrue(ordered[0].getOrderID().startsWith("YZX"));
        assertEquals("gems60", ordered[0].getTradecode());
        assertEquals(600, ordered[0].getPrice());
        assertEquals(32, ordered[0].getSign().length());
        JsonObject sent = PlatformApi.received.get("pay/dopay/");
        assertEquals("u-42", sent.get("openid").getAsString());
        assertEquals("Ann+Lee", sent.get("rolename").getAsString());
    }

    @Test
    public void roleSubmitReports37AndSendsTheRole() throws Exception {
        login("u-42");
        YZXAnalyticsParams role = GsonUtil.GsonToBean("{\"type\":\"3\",\"serverid\":\"s1\",\"servername\":\"One\","
                + "\"roleid\":\"r1\",\"rolename\":\"Ann\",\"rolelevel\":\"12\"}", YZXAnalyticsParams.class);
        YZXSDK.getInstance().submitInfo(role);
        Recorder.await(() -> game.has("submit:"));
        assertEquals("submit:37", game.events.get(game.events.size() - 1));
        JsonObject sent = PlatformApi.received.get("user/collinfo/");
        assertEquals("u-42", sent.get("openid").getAsString());
        assertEquals("r1", sent.get("roleid").getAsString());
        assertEquals("Ann", sent.get("rolename").getAsString());
        assertEquals("12", sent.get("rolelevel").getAsString());
        assertEquals("3", sent.get("type").getAsString());
    }
}
