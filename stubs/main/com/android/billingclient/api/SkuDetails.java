// Stand-in for Google Play Billing (not rebuilt here): see BillingClient.
package com.android.billingclient.api;

public final class SkuDetails {
    private final String sku;
    private final String type;
    private final String price;
    private final String priceCurrencyCode;

    SkuDetails(String sku, String type, String price, String priceCurrencyCode) {
        this.sku = sku;
        this.type = type;
        this.price = price;
        this.priceCurrencyCode = priceCurrencyCode;
    }

    /**
     * Package-private here; the library's getSku is public.
     */
    String getSku() {
        return sku;
    }

    /** The formatted price, e.g. "$0.99". */
    public String getPrice() {
        return price;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    @Override
    public String toString() {
        return "SkuDetails{" + sku + ", " + type + ", " + price + " " + priceCurrencyCode + "}";
    }
}
