package com.zalbezo.gp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The publisher SDK as the host (com.lanlevio.game.SDKUtils) calls it: sdkInitialize, then a
 * public call.
 */
@RunWith(RobolectricTestRunner.class)
public class EyouSDKTest {

    @Test
    public void sdkInitializeRunsInitAndContinentIdReadsTheStoredValue() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // an installed app is signed (init logs the Facebook key hash of each signature)
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .signatures = new Signature[]{new Signature("0a1b2c3d")};
        SharedPreferences sp = activity.getSharedPreferences("share_date", Context.MODE_PRIVATE);
        sp.edit().putString("isChangeAccount", "1").putString("continentId", "3").commit();

        // a fresh process: other tests of this sandbox may have built the once-per-process instance
        ReflectionHelpers.setStaticField(EyouSDK.class, "instance", null);
        EyouSDK sdk = EyouSDK.sdkInitialize(activity);

        // EyouApi.init ran: it resets the session flags of an earlier launch
        assertEquals("0", sp.getString("isChangeAccount", null));
        assertEquals("0", sp.getString("isFloatRemove", null));
        // the continent the login-time currency request stored reaches the host
        assertEquals("3", sdk.ContinentId(activity));
    }
}
