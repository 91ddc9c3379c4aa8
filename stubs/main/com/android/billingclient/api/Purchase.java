// Stand-in for Google Play Billing (not rebuilt here): see BillingClient.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class Purchase {

    public static final class AccountIdentifiers {
        private final String obfuscatedAccountId;
        private final String obfuscatedProfileId;

        AccountIdentifiers(String obfuscatedAccountId, String obfuscatedProfileId) {
            this.obfuscatedAccountId = obfuscatedAccountId;
            this.obfuscatedProfileId = obfuscatedProfileId;
        }

        public String getObfuscatedAccountId() {
            return obfuscatedAccountId;
        }

        public String getObfuscatedProfileId() {
            return obfuscatedProfileId;
        }
    }

    private final String productId;
    private final String packageName;
    private final String purchaseToken;
    private final AccountIdentifiers accountIdentifiers;
    private volatile boolean acknowledged;

    Purchase(String productId, String packageName, String purchaseToken, AccountIdentifiers accountIdentifiers) {
        this.productId = productId;
        this.packageName = packageName;
        this.purchaseToken = purchaseToken;
        this.accountIdentifiers = accountIdentifiers;
    }

    /**
     * Flips this shared object in place, so every holder of it sees the change; a library Purchase
     * is a fixed snapshot, and acknowledgement shows only in a fresh query.
     */
    void acknowledge() {
        acknowledged = true;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public AccountIdentifiers getAccountIdentifiers() {
        return accountIdentifiers;
    }

    @Override
    public String toString() {
        return "Purchase{" + productId + ", " + packageName + ", token=" + purchaseToken + ", account="
                + accountIdentifiers.obfuscatedAccountId + ", profile=" + accountIdentifiers.obfuscatedProfileId
                + ", acknowledged=" + acknowledged + "}";
    }
}
