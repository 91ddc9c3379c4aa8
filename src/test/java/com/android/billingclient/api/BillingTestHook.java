// Test-only hook into the Play Billing stand-in (stubs/main): it lives among the tests, so no app code
// can set the stand-in to paid.
package com.android.billingclient.api;

public final class BillingTestHook {
    private BillingTestHook() {
    }

    /** true: the next billing flows end in a purchase; false (the default): they end unpaid. */
    public static void setPaid(boolean paid) {
        BillingClient.setPaid(paid);
    }

    /** The player owns this product without a purchase in the app, as a pre-registration reward is owned. */
    public static void own(String productId, String packageName) {
        BillingClient.own(productId, packageName);
    }

    /** Forgets the purchases owned and not consumed. */
    public static void clearOwned() {
        BillingClient.clearOwned();
    }
}
