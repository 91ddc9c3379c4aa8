package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the ironSource integration check (ad service, not rebuilt here): logs only.
 */
public class IntegrationHelper {

    public static void validateIntegration(Activity activity) {
        Log.d("IntegrationHelper", "stand-in ad service: nothing to validate");
    }
}
