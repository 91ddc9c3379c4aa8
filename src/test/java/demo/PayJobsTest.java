/*
 * Tests the game's pay paths from a logged-in game. A pay step gets an order from the platform,
 * whose order id becomes Ctext, then a publisher order, then a billing purchase whose outcome
 * BillingTestHook decides. Tests check the codes the game's YZXInitCallback received, the requests
 * each server recorded and what shows on screen. setUp and tearDown reset the servers, the billing
 * hook and the process, and tearDown also clears billing.price, so no paid state or price reaches
 * another test. From the checks, 10 is the success code and 11 the failure code.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.billingclient.api.BillingTestHook;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.itf.YZXSDKListener;
import com.lanlevio.platfrom.platform.YZXInitCallback;
import com.zalbezo.eyousdklib.R;
import com.zalbezo.gp.EyouSDK;
import com.zalbezo.gp.googlepay.EyouGmPayV7;
import com.zalbezo.gp.googlepay.ui.MorePayActivity;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubserver.PlatformApi;
import stubserver.PublisherApi;
import stubserver.StubServer;

/**
 * Issue 13: the game's pay (platform order, publisher order, billing), free purchase,
 * pre-registration reward, pay-back, price queries and web shop, each from a logged-in game as
 * AppDriver (the start command's host) plays it, against the stand-in server and billing.
 */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {
    /**
     * Three product ids: an ordinary pack, one that pay treats as a free purchase by asking
     * getFreePurchaseInfo first, and the pre-registration reward.
     */
    private static final String GEMS = "com.zalbezo.msqd.60";
    private static final String FREE = "com.zalbezo.msqd.249";
    private static final String PRE = "com.zalbezo.msqd.pre";

    private AppDriver app;
    /**
     * Set by startLoggedIn when the account is created, and used by its before step and by later
     * checks.
     */
    private String uid;
    /** The codes YZXInitCallback.onPayResult gave the game. */
    private final List<Integer> payResults = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        PublisherApi.reset();
        PlatformApi.reset();
        // Billing starts unpaid and owning nothing, so a test that does not call setPaid(true)
        // sees purchases fail.
        BillingTestHook.setPaid(false);
        BillingTestHook.clearOwned();
        AppDriver.newProcess();
    }

    @After
    public void tearDown() throws Exception {
        BillingTestHook.setPaid(false);
        BillingTestHook.clearOwned();
        // Only pricesComeFromTheStore sets this property, but clearing it on every test costs
        // nothing and keeps later tests from seeing it.
        System.clearProperty("billing.price");
        AppDriver.newProcess();
    }

    /**
     * A price of 499 reaches the publisher order as amount 4.99, one hundredth of the game's
     * figure.
     */
    private static String pay(String sku) {
        return "JSBridge.pay({\"productName\":\"60 gems\",\"tradecode\":\"" + sku + "\",\"price\":499,\"buyNum\":1,"
                + "\"serverId\":\"7\",\"serverName\":\"S7\",\"roleId\":\"r1\",\"roleName\":\"Ann Lee\",\"roleLevel\":5,"
                + "\"currency\":\"USD\",\"extension1\":\"cp-1\"})";
    }

    /**
     * Starts the app, makes an account on the stand-in server, and logs in through
     * JSBridge.login() and the login dialog; before is run once the account exists.
     */
    private void startLoggedIn(Runnable before) throws Exception {
        app = AppDriver.start();
        // Wraps the callback before login, so every pay result after it is recorded.
        recordPayResults();
        uid = PublisherApi.addAccount("payer", "secret1");
        // Runs after uid is set and before login, so unpaid orders added here are found by the
        // pay-back check that follows login.
        before.run();
        app.step("JSBridge.login()");
        app.step("type:et_username=payer");
        app.step("type:et_pwd=secret1");
        app.step("tap:tv_login");
        // Checked on the full list because the login callback carries the token JSON only when the
        // login succeeded.
        assertTrue(app.callbacks().toString(), app.callbacks().stream().anyMatch(c -> c.startsWith("login({")));
        // Drains the login callbacks so later checks see only the pay step's own.
        app.newCallbacks();
        app.screen();
    }

    /** Records each onPayResult the game's YZXInitCallback (MainActivity) receives, passing it on. */
    private void recordPayResults() {
        // YZXSDK keeps its listeners in a private list, and the first one holds the game's
        // callback in mNtInitCallback. A proxy takes its place: it records onPayResult's first
        // argument, then invokes the real callback with the same arguments, so the game still
        // reacts.
        List<YZXSDKListener> listeners = ReflectionHelpers.getField(YZXSDK.getInstance(), "listeners");
        YZXInitCallback game = ReflectionHelpers.getField(listeners.get(0), "mNtInitCallback");
        ReflectionHelpers.setField(listeners.get(0), "mNtInitCallback", Proxy.newProxyInstance(
                YZXInitCallback.class.getClassLoader(), new Class<?>[]{YZXInitCallback.class}, (proxy, m, args) -> {
                    if (m.getName().equals("onPayResult")) payResults.add((Integer) args[0]);
                    return m.invoke(game, args);
                }));
    }

    private String text(int id) {
        return app.activity().getString(id);
    }

    /** The purchases the player owns and has not consumed, as the app's billing client finds them. */
    private List<Purchase> owned() throws Exception {
        // The query answers through a callback, and app.settle runs it before the list is
        // returned; an empty list means every purchase was consumed.
        List<Purchase> owned = new ArrayList<>();
        EyouGmPayV7.Companion.getInstance(app.activity()).getBillingClient().queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType("inapp").build(), (r, list) -> owned.addAll(list));
        app.settle();
        return owned;
    }

    @Test
    public void payEndsUnpaidWithFailureAndPaidWithSuccess() throws Exception {
        startLoggedIn(() -> { });

        // Still unpaid, so the publisher order is made but billing fails: 11, and no
        // getGoogleCallBack.
        app.step(pay(GEMS));
        Map<String, String> order = PublisherApi.received.get("getGoogleOrder");
        assertEquals(GEMS, order.get("sku"));
        assertEquals("4.99", order.get("amount"));
        assertEquals(uid, order.get("user_id"));
        // the platform's order id is the order's Ctext (the publisher's cp order id too)
        assertTrue(order.get("Ctext").startsWith("YZX"));
        assertEquals(List.of(11), payResults);
        assertNull(PublisherApi.received.get("getGoogleCallBack"));

        BillingTestHook.setPaid(true);
        app.step(pay(GEMS));
        Map<String, String> callback = PublisherApi.received.get("getGoogleCallBack");
        // The callback's order id finds the publisher order, whose stored receipt must match the
        // token that was sent.
        PublisherApi.Order paid = PublisherApi.orders.get(callback.get("ey_order_id"));
        assertEquals(callback.get("receipt_token"), paid.receipt);
        assertEquals("USD", callback.get("pay_currency"));
        assertEquals(List.of(11, 10), payResults);
        assertTrue(app.screen().contains(text(R.string.payment_successful_text)));
        assertTrue("consumed", owned().isEmpty());
    }

    @Test
    public void payRules() throws Exception {
        startLoggedIn(() -> { });

        // a pay limit from the platform: its notice, no publisher order, no result
        PlatformApi.games.get("1001").payLimitTip = "Payments are closed tonight";
        app.step(pay(GEMS));
        assertTrue(app.screen().contains("Payments are closed tonight"));
        assertNull(PublisherApi.received.get("getGoogleOrder"));
        // button1 is the alert's positive button, which dismisses the notice before the limit is
        // cleared for the next case.
        app.step("tap:button1");
        PlatformApi.games.get("1001").payLimitTip = "";

        // a publisher order refused by the server: failure, and its message shown
        PublisherApi.accounts.remove(uid);
        app.step(pay(GEMS));
        assertEquals(uid, PublisherApi.received.get("getGoogleOrder").get("user_id"));
        assertEquals(List.of(11), payResults);
        assertTrue(app.screen().contains("toast \"invalid order\""));

        // billing not connected: failure too
        EyouGmPayV7.Companion.getInstance(app.activity()).getBillingClient().endConnection();
        app.step(pay(GEMS));
        assertEquals(List.of(11, 11), payResults);

        // a token with no openid: no platform order at all
        PlatformApi.received.clear();
        YZXSDK.getInstance().getNTToken().setOpnenid("");
        app.step(pay(GEMS));
        assertNull(PlatformApi.received.get("pay/dopay/"));
        // The list is unchanged, so with an empty openid the game gets no pay result at all.
        assertEquals(List.of(11, 11), payResults);
    }

    @Test
    public void freePurchaseBuysThenRefundsOrClaimsTheGift() throws Exception {
        startLoggedIn(() -> { });
        // Paid billing lets the purchase inside the free-purchase dialog complete; pay first asks
        // getFreePurchaseInfo and shows that dialog instead of paying straight away.
        BillingTestHook.setPaid(true);
        app.step(pay(FREE));
        assertEquals(FREE, PublisherApi.received.get("getFreePurchaseInfo").get("sku"));
        assertTrue(app.screen().contains("tv_pay"));

        // bought: the info dialog closes and the purchased pack's dialog opens
        app.step("tap:tv_pay");
        // The publisher order id from this purchase is what the refund has to name.
        String orderId = PublisherApi.received.get("getGoogleCallBack").get("ey_order_id");
        String screen = app.screen();
        assertFalse(screen, screen.contains("tv_pay"));
        assertTrue(screen, screen.contains("tv_refund"));

        // A refund asks for confirmation, then sends action 1 with the order id from the purchase
        // callback.
        app.step("tap:tv_refund");
        assertTrue(app.screen().contains(text(R.string.get_refund)));
        app.step("tap:tv_dialog_pos");
        Map<String, String> action = PublisherApi.received.get("getFreePurchaseAction");
        assertEquals(orderId, action.get("google_order_id"));
        assertEquals("1", action.get("action"));
        assertTrue(app.screen().contains(text(R.string.refund_success_text)));
        app.step("tap:tv_dialog_pos");

        // refunded: the gift pack is no longer to be had, and nothing is sent
        PublisherApi.received.remove("getFreePurchaseAction");
        app.step("tap:tv_gift_received");
        assertTrue(app.screen().contains(text(R.string.giftback_not_receive_text)));
        assertNull(PublisherApi.received.get("getFreePurchaseAction"));
    }

    @Test
    public void freePurchaseGiftIsClaimed() throws Exception {
        startLoggedIn(() -> { });
        BillingTestHook.setPaid(true);
        app.step(pay(FREE));
        app.step("tap:tv_pay");

        app.step("tap:tv_gift_received");
        assertTrue(app.screen().contains(text(R.string.get_giftback)));
        app.step("tap:tv_dialog_pos");
        // Claiming the gift sends action 2, where a refund sends 1.
        assertEquals("2", PublisherApi.received.get("getFreePurchaseAction").get("action"));
        assertTrue(app.screen().contains(text(R.string.giftback_has_received_text)));
    }

    @Test
    public void preRegistrationRewardIsClaimedOnlyWhenOwned() throws Exception {
        startLoggedIn(() -> { });
        String submit = "JSBridge.submit({\"type\":\"3\",\"serverid\":\"7\",\"servername\":\"S7\",\"roleid\":\"r1\","
                + "\"rolename\":\"Ann\",\"rolelevel\":\"5\"})";

        app.step(submit);
        // Owning nothing, submit type 3 still answers buttonStatus but claims no reward.
        assertTrue(app.newCallbacks().toString().contains("buttonStatus("));
        assertNull(PublisherApi.received.get("getGooglePreOrderReward"));

        // Gives the player the pre-registration product. Its purchase token is read before submit
        // because the claim consumes the purchase.
        BillingTestHook.own(PRE, app.activity().getPackageName());
        String token = owned().get(0).getPurchaseToken();
        app.step(submit);
        Map<String, String> reward = PublisherApi.received.get("getGooglePreOrderReward");
        assertEquals(token, reward.get("receipt_token"));
        assertEquals(PRE, reward.get("sku"));
        assertEquals(uid, reward.get("user_id"));
        assertTrue("consumed", owned().isEmpty());
    }

    @Test
    public void payBackListOpensAfterLoginAndPaysBack() throws Exception {
        // An array because the lambda cannot assign a local variable; before runs after uid is
        // set, so the orders belong to the logged-in user.
        String[] owed = new String[2];
        startLoggedIn(() -> {
            owed[0] = PublisherApi.addUnpaidOrder(uid, GEMS, "60 gems", "4.99", "USD");
            owed[1] = PublisherApi.addUnpaidOrder(uid, "com.zalbezo.msqd.120", "120 gems", "9.99", "USD");
        });
        String screen = app.screen();
        assertTrue(screen, screen.contains("tv_pay_back_later"));
        assertTrue(screen, screen.contains("60 gems") && screen.contains("120 gems"));

        // The terms link in the pay-back list opens a regTerms page for region en, and iv_close
        // removes it again.
        app.step("tap:tv_service_agreement");
        assertTrue(app.screen().contains("regTerms?region=en"));
        app.step("tap:iv_close");
        assertFalse(app.screen().contains("regTerms"));

        // paid back: the order is paid, the list comes again with the other one, "later" closes it
        BillingTestHook.setPaid(true);
        // Paying one order back sends its receipt to getPayBackCallBack and records it on that
        // order.
        app.step("tap:tv_pay_back_operation");
        Map<String, String> back = PublisherApi.received.get("getPayBackCallBack");
        PublisherApi.Order paid = PublisherApi.orders.get(back.get("ey_order_id"));
        assertEquals(paid.receipt, back.get("receipt_token"));
        screen = app.screen();
        // Counts the list's rows by tv_pay_back_operation. split with limit -1 keeps trailing
        // empty parts, so n occurrences give n+1 parts; exactly one row, the unpaid order, must
        // remain.
        assertEquals(screen, 1, screen.split("tv_pay_back_operation", -1).length - 1);
        app.step("tap:tv_pay_back_later");
        // tv_pay_back_later closes the list without paying.
        assertFalse(app.screen().contains("tv_pay_back_later"));
        assertTrue("consumed", owned().isEmpty());
    }

    @Test
    public void pricesComeFromTheStore() throws Exception {
        app = AppDriver.start();
        // Makes billing report 4.99 for each queried product; no login is needed for price
        // queries.
        System.setProperty("billing.price", "4.99");
        List<Object> answers = new ArrayList<>();
        EyouSDK.getInstance().querySkuDetailsAsync(app.activity(), GEMS, answers::add);
        ArrayList<String> skus = new ArrayList<>(List.of(GEMS, FREE));
        EyouSDK.getInstance().queryMoreSkuDetailsAsync(app.activity(), skus, "USD", answers::add);
        EyouSDK.getInstance().queryMoreSkuDetailsAsync(app.activity(), skus, "EUR", answers::add);
        app.settle();

        // Answers must come in call order: the single price, then the USD list, then the EUR
        // answer.
        assertEquals("$4.99", answers.get(0));
        List<?> details = (List<?>) answers.get(1);
        assertEquals(2, details.size());
        assertEquals("$4.99", ((SkuDetails) details.get(1)).getPrice());
        // another currency than the store's: no list
        assertNull(answers.get(2));
    }

    @Test
    public void webShopOpensWithTheRoleAndCloses() throws Exception {
        startLoggedIn(() -> { });
        app.step("JSBridge.sdkCallJava({\"type\":\"openMorePay\",\"body\":{\"serverid\":7,\"roleid\":\"r1\"}})");
        assertTrue(app.activity() instanceof MorePayActivity);
        String url = ((WebView) app.find("web")).getUrl();
        assertTrue(url, url.startsWith("https://mpay.paygate.example/") && url.contains("serverid=7&uid=" + uid + "&roleid=r1"));
        app.step("tap:iv_close");
        assertTrue(app.activity() instanceof MainActivity);

        // pay with the eyoupay meta-data "eweb": the shop, with the platform order as Ctext
        Application a = RuntimeEnvironment.getApplication();
        // Adds eyoupay=eweb to the app's meta-data through Robolectric's package manager, so pay
        // opens the web shop instead of billing.
        shadowOf(a.getPackageManager()).getInternalMutablePackageInfo(a.getPackageName()).applicationInfo.metaData
                .putString("eyoupay", "eweb");
        app.step(pay(GEMS));
        assertTrue(app.activity() instanceof MorePayActivity);
        url = ((WebView) app.find("web")).getUrl();
        // The shop URL carries the platform order id as Ctext, and no publisher order is made.
        assertTrue(url, url.contains("serverid=7&uid=" + uid + "&roleid=r1&ctype=1&Ctext=YZX"));
        assertNull(PublisherApi.received.get("getGoogleOrder"));

        Activity shop = app.activity();
        app.step("page:ncp.closeJs()"); // the page's window.ncp.closeJs()
        // The page's closeJs finishes the shop activity and brings back MainActivity.
        assertTrue(shop.isFinishing());
        assertTrue(app.activity() instanceof MainActivity);
    }

    @Test
    public void payFailsWhenThePublisherOrderRequestFails() throws Exception {
        startLoggedIn(() -> { });
        // Saves the current handler from StubServer's private map, so the 500 answer can be undone
        // in finally even if the step throws.
        Map<String, StubServer.Handler> handlers = ReflectionHelpers.getStaticField(StubServer.class, "handlers");
        StubServer.Handler orders = handlers.get("/getGoogleOrder");
        StubServer.handle("/getGoogleOrder", call -> new StubServer.Answer(500, "{}"));
        try {
            app.step(pay(GEMS));
        } finally {
            StubServer.handle("/getGoogleOrder", orders);
        }
        // An HTTP 500 on the publisher order ends in the failure code, with no billing attempt
        // that could add more.
        assertEquals(List.of(11), payResults);
    }

    @Test
    public void payBackTermsGoOnePageBack() throws Exception {
        startLoggedIn(() -> PublisherApi.addUnpaidOrder(uid, GEMS, "60 gems", "4.99", "USD"));
        app.step("tap:tv_service_agreement");
        String terms = "https://www.game-portal.example/home/sdk/";
        assertEquals(terms + "1", app.backAfter(terms + "1", terms + "2"));
    }

    @Test
    public void webShopKeepsItsPageOnAFailedImageAndABadSmsTextAndClosesOnAWalletLinkNoAppOpens() throws Exception {
        startLoggedIn(() -> { });
        app.step("JSBridge.sdkCallJava({\"type\":\"openMorePay\",\"body\":{\"serverid\":7,\"roleid\":\"r1\"}})");
        WebView web = (WebView) app.find("web");
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The same all-false request, so the error counts as a failed image rather than a failed
        // page.
        WebResourceRequest image = (WebResourceRequest) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{WebResourceRequest.class}, (p, m, a) -> false);
        client.onPageStarted(web, web.getUrl(), null);
        client.onReceivedError(web, image, null);
        client.onPageFinished(web, web.getUrl());
        assertEquals(View.VISIBLE, app.find("pay_ll").getVisibility());

        // An SMS link whose body holds "%of", not a valid percent escape, with no SMS app: the
        // page stays and the notice shows.
        client.shouldOverrideUrlLoading(web, "sms:5550100?body=50%off");
        assertTrue(app.screen().contains("No SMS app found."));

        // Makes Robolectric refuse to start an activity that nothing resolves, so no app opens for
        // the wallet link.
        shadowOf(app.activity().getApplication()).checkActivities(true);
        client.shouldOverrideUrlLoading(web, "weixin://wxpay/bizpayurl?pr=1");
        app.settle();
        // When no app opens for the link, the shop closes and MainActivity is current again.
        assertTrue(app.activity() instanceof MainActivity);
    }
}
