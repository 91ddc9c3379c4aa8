package com.zalbezo.gp;

import static com.zalbezo.gp.LoginScreensTest.latest;
import static com.zalbezo.gp.LoginScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.zalbezo.eyousdklib.R;
import com.zalbezo.gp.bean.CountrySelectItem;
import com.zalbezo.gp.bean.CountrySelectList;
import com.zalbezo.gp.bean.CountrySelectResultData;
import com.zalbezo.gp.bean.FBInviteItem;
import com.zalbezo.gp.bean.FBLikeItem;
import com.zalbezo.gp.bean.PayBackListResultItem;
import com.zalbezo.gp.countryselect.callback.OnCountrySelectListener;
import com.zalbezo.gp.countryselect.ui.CountrySelectDialog;
import com.zalbezo.gp.countdown.ui.CountDownDialog;
import com.zalbezo.gp.deleteaccount.ui.DeleteAccountAgreementDialog;
import com.zalbezo.gp.fbactivity.ui.GiftInviteView;
import com.zalbezo.gp.fbactivity.ui.GiftLikeView;
import com.zalbezo.gp.fbactivity.ui.GiftShareView;
import com.zalbezo.gp.freepurchase.ui.FreePurchaseActionDialog;
import com.zalbezo.gp.freepurchase.ui.FreePurchaseInfoDialog;
import com.zalbezo.gp.googlepay.ui.MorePayActivity;
import com.zalbezo.gp.im.EyouIM;
import com.zalbezo.gp.im.ui.IMActivity;
import com.zalbezo.gp.model.PayParam;
import com.zalbezo.gp.payback.ui.PayBackDialog;
import com.zalbezo.gp.push.MyFirebaseMessagingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Issue 9: the payment, pay-back, free-purchase, gift, service, web and push screens open with
 * their resources and show their labels. Server data is the smallest answer each screen's show
 * call takes.
 */
@RunWith(RobolectricTestRunner.class)
public class PayScreensTest {

    /** Each test starts as a new process would: the SDK's per-process singletons built afresh. */
    @Before
    public void newProcess() throws Exception {
        demo.AppDriver.newProcess();
    }

    @Test
    public void eachScreenOpensWithItsLabels() {
        Activity a = LoginScreensTest.started();
        // the notification sound (R.raw.notifyed) plays for half a second
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));

        EyouApi.INSTANCE.morePay(a, "1", "2", "3", "");
        MorePayActivity pay = Robolectric.buildActivity(MorePayActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        assertTrue(loaded(pay.findViewById(R.id.web)).contains("serverid=1"));

        EyouIM chat = EyouIM.Companion.getInstance(a);
        chat.getCustomerToken("1", "2", "3");
        chat.onGetTokenSuccess("t"); // the chat token the server answers
        IMActivity im = Robolectric.buildActivity(IMActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        assertNotNull(loaded(im.findViewById(R.id.web)));

        payBackFreePurchaseAndAgreement(a);
        new PayBackDialog(a, "1", "2", "3", "", new ArrayList<>())
                .getMDialog().findViewById(R.id.tv_service_agreement).performClick();
        assertTrue(loaded(latest().findViewById(R.id.web)).contains("regTerms"));

        EyouApi.INSTANCE.cashback(a, "1", "s", "2", "r", "3", "10");
        assertTrue(loaded(latest().findViewById(R.id.web)).contains("cashback"));
        new CountDownDialog(a);
        assertTrue(loaded(latest().findViewById(R.id.web)).contains("countdown"));
        EyouApi.INSTANCE.openBbsV2(a, "1", "2", "3");
        assertNotNull(loaded(latest().findViewById(R.id.web)));

        EyouApi.INSTANCE.showOfflineActivity(a, "1", "2", "3");
        assertNotNull(latest().findViewById(R.id.offline_ll));

        EyouApi.INSTANCE.deleteAccount(a, "3");
        latest().findViewById(R.id.tv_confirm).performClick();
        latest().findViewById(R.id.tv_confirm).performClick();
        assertNotNull(latest().findViewById(R.id.cb_agreement_select));

        EyouApi.INSTANCE.startForGift(a, "1", "2", "3", "");
        Dialog gift = latest();
        gift.findViewById(R.id.invite_rl).performClick();
        ShadowLooper.idleMainLooper();
        ViewGroup pages = gift.findViewById(R.id.vp_gift);
        assertEquals(3, pages.getChildCount());
        for (int i = 0; i < pages.getChildCount(); i++) {
            View page = pages.getChildAt(i);
            if (page instanceof GiftLikeView) {
                List<FBLikeItem> likes = new ArrayList<>();
                likes.add(new FBLikeItem("", "Like our page", "Like it on Facebook", "0"));
                ((GiftLikeView) page).onGetFBLikeListSuccess("How it works", "", likes);
                assertEquals(a.getString(R.string.like_incompleted), row(page, R.id.rv_like, R.id.btn_like_reach));
            } else if (page instanceof GiftInviteView) {
                List<FBInviteItem> invites = new ArrayList<>();
                invites.add(new FBInviteItem("", "5", "A gift pack", "0"));
                ((GiftInviteView) page).onGetFBInviteListSuccess("1", "", "5", "0", "", invites);
                assertEquals("A gift pack", row(page, R.id.rv_invite, R.id.tv_invite_content));
            } else if (page instanceof GiftShareView) {
                ((GiftShareView) page).onGetFBShareSuccess("", "", "0", "");
                assertEquals(a.getString(R.string.share_gift_send),
                        ((TextView) page.findViewById(R.id.btn_share_gift)).getText().toString());
                page.findViewById(R.id.tv_explain).performClick();
                assertNotNull(latest().findViewById(R.id.tv_explain));
                latest().dismiss();
            }
        }

        CountrySelectDialog countries = new CountrySelectDialog(a, new OnCountrySelectListener() {
            @Override public void onSelect(String code, String country) { }
            @Override public void onNotifyDialogShow() { }
        });
        View loading = latest().findViewById(R.id.loading_ll);
        waitFor(() -> loading.getVisibility() == View.GONE); // the list request ends (no server here)
        List<CountrySelectItem> items = new ArrayList<>();
        items.add(new CountrySelectItem("Spain", "", "", "", "", "", "España", "", "", "34"));
        List<CountrySelectList> sections = new ArrayList<>();
        sections.add(new CountrySelectList("S", items));
        countries.onGetCountryListSuccess(new CountrySelectResultData(sections));
        assertEquals("S", row(latest().getWindow().getDecorView(), R.id.rv_country_select, R.id.tv_title));

        // a push while the screen is on is a notification, while it is off the alarm screen
        MyFirebaseMessagingService push = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        Bundle message = new Bundle();
        message.putString("body", "Your energy is full");
        push.onMessageReceived(new RemoteMessage(message));
        Notification n = shadowOf((NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("Your energy is full", n.extras.getString(Notification.EXTRA_TEXT));
        shadowOf((PowerManager) a.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
        push.onMessageReceived(new RemoteMessage(message));
        ShadowLooper.idleMainLooper();
        Intent alarm = shadowOf(a.getApplication()).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(com.zalbezo.gp.push.AlarmScreenActivity.class, alarm).setup().get();
        assertEquals("Your energy is full", ((TextView) screen.findViewById(
                com.zalbezo.common.R.id.tv_receive_message)).getText().toString());
    }

    /** The pay-back, free-purchase and agreement screens, in portrait and in landscape. */
    static void payBackFreePurchaseAndAgreement(Activity a) {
        PayParam param = new PayParam();
        param.serverId = "1"; param.roleid = "2"; param.sdkuid = "3"; param.googleSku = "gift";
        for (String orientation : new String[]{"port", "land"}) {
            RuntimeEnvironment.setQualifiers("+" + orientation);
            Activity act = Robolectric.buildActivity(Activity.class).setup().get();
            List<PayBackListResultItem> owed = new ArrayList<>();
            owed.add(new PayBackListResultItem("Gems", "gems", "9", "0.99", "USD", "0"));
            new PayBackDialog(act, "1", "2", "3", "", owed);
            assertEquals(act.getString(R.string.pay_back_text), row(latest().getWindow().getDecorView(),
                    R.id.lv_pay_pack_list, R.id.tv_pay_back_operation));
            new FreePurchaseInfoDialog(act, "", param);
            assertNotNull(latest().findViewById(R.id.tv_pay));
            new FreePurchaseActionDialog(act, "", param);
            assertNotNull(latest().findViewById(R.id.tv_gift_received));
            new DeleteAccountAgreementDialog(act, "3");
            assertNotNull(latest().findViewById(R.id.cb_agreement_select));
        }
        RuntimeEnvironment.setQualifiers("port");
    }

    static String loaded(WebView web) {
        return shadowOf(web).getLastLoadedUrl();
    }

    /** The text of a view in the first row of a list, once laid out. */
    static String row(View root, int list, int id) {
        ShadowLooper.idleMainLooper();
        RecyclerView rv = root.findViewById(list);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1000, 2000);
        return ((TextView) rv.getChildAt(0).findViewById(id)).getText().toString();
    }

    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }
}
