package com.zalbezo.gp;

import static com.zalbezo.gp.LoginScreensTest.latest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbezo.eyousdklib.R;
import com.zalbezo.gp.bean.PayBackListResultItem;
import com.zalbezo.gp.deleteaccount.ui.DeleteAccountAgreementDialog;
import com.zalbezo.gp.freepurchase.ui.FreePurchaseActionDialog;
import com.zalbezo.gp.freepurchase.ui.FreePurchaseInfoDialog;
import com.zalbezo.gp.model.PayParam;
import com.zalbezo.gp.payback.ui.PayBackDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Issue 9: the pay-back, free-purchase and agreement screens open with their resources in both
 * orientations (the other screens open in the job tests). Server data is the smallest answer each
 * screen's show call takes.
 */
@RunWith(RobolectricTestRunner.class)
public class PayScreensTest {

    /** Each test starts as a new process would: the SDK's per-process singletons built afresh. */
    @Before
    public void newProcess() throws Exception {
        demo.AppDriver.newProcess();
    }

    /** The pay-back, free-purchase and agreement screens, in portrait and in landscape. */
    @Test
    public void payBackFreePurchaseAndAgreementOpenInBothOrientations() {
        LoginScreensTest.started();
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

    /** The text of a view in the first row of a list, once laid out. */
    static String row(View root, int list, int id) {
        ShadowLooper.idleMainLooper();
        RecyclerView rv = root.findViewById(list);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1000, 2000);
        return ((TextView) rv.getChildAt(0).findViewById(id)).getText().toString();
    }
}
