// Stand-in for Google Play Billing (not rebuilt here): a plain billing service in this process. It
// connects at once, answers product queries for the ids asked with one price from the settings
// billing.price and billing.currency (system properties, default 0.99 USD), and answers unpaid: a
// billing flow ends as cancelled by the user and never in a purchase. Only test code can set it to
// paid (BillingTestHook among the tests); then a flow ends in a purchase that stays owned until it is
// consumed. Callbacks arrive on the main thread.
// Test code may also give the player a purchase made outside the app (own: a pre-registration reward).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class BillingClient {

    public interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int FEATURE_NOT_SUPPORTED = -2;
        int OK = 0;
        int USER_CANCELED = 1;
        int DEVELOPER_ERROR = 5;
        int ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    public interface PurchasesResponseListener {
        void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
    }

    public interface SkuDetailsResponseListener {
        void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
    }

    public interface ProductDetailsResponseListener {
        void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
    }

    public interface AcknowledgePurchaseResponseListener {
        void onAcknowledgePurchaseResponse(BillingResult billingResult);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }

    /** Features this service has: in-app messaging ("bbb") and product details ("fff"). */
    private static final String[] FEATURES = {"bbb", "fff"};

    /** The purchases the player owns and has not consumed, across clients, as the store keeps them. */
    private static final List<Purchase> sOwned = new ArrayList<>();
    /** Set by test code alone (BillingTestHook); false: every billing flow ends unpaid. */
    private static volatile boolean sPaid;

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    static void setPaid(boolean paid) {
        sPaid = paid;
    }

    /** A purchase the player owns without a flow of this app (a pre-registration reward); test code only. */
    static void own(String productId, String packageName) {
        synchronized (sOwned) {
            sOwned.add(new Purchase(productId, packageName, UUID.randomUUID().toString(), null));
        }
    }

    static void clearOwned() {
        synchronized (sOwned) {
            sOwned.clear();
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        main.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    public void endConnection() {
        ready = false;
    }

    public BillingResult isFeatureSupported(String feature) {
        if (!ready) {
            return disconnected();
        }
        for (String f : FEATURES) {
            if (f.equals(feature)) {
                return result(BillingResponseCode.OK, "");
            }
        }
        return result(BillingResponseCode.FEATURE_NOT_SUPPORTED, "feature " + feature + " is not supported");
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener l) {
        List<Purchase> owned = new ArrayList<>();
        if (ready && SkuType.INAPP.equals(params.getProductType())) {
            synchronized (sOwned) {
                owned.addAll(sOwned);
            }
        }
        BillingResult r = ready ? result(BillingResponseCode.OK, "") : disconnected();
        main.post(() -> l.onQueryPurchasesResponse(r, owned));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener l) {
        if (!ready) {
            main.post(() -> l.onSkuDetailsResponse(disconnected(), null));
            return;
        }
        List<SkuDetails> list = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            list.add(new SkuDetails(sku, params.getSkuType(), formattedPrice(), currency()));
        }
        main.post(() -> l.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), list));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener l) {
        List<ProductDetails> list = new ArrayList<>();
        if (ready) {
            for (QueryProductDetailsParams.Product p : params.getProductList()) {
                ProductDetails.OneTimePurchaseOfferDetails offer = SkuType.INAPP.equals(p.getProductType())
                        ? new ProductDetails.OneTimePurchaseOfferDetails(formattedPrice(), currency()) : null;
                list.add(new ProductDetails(p.getProductId(), p.getProductType(), offer));
            }
        }
        BillingResult r = ready ? result(BillingResponseCode.OK, "") : disconnected();
        main.post(() -> l.onProductDetailsResponse(r, list));
    }

    /** Shows no purchase screen: the flow starts (OK) and its end comes to the PurchasesUpdatedListener. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return disconnected();
        }
        String productId = params.getProductId();
        if (productId == null) {
            return result(BillingResponseCode.DEVELOPER_ERROR, "no product in the billing flow");
        }
        main.post(() -> {
            if (!sPaid) {
                listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "not paid"), null);
                return;
            }
            Purchase purchase = new Purchase(productId, context.getPackageName(), UUID.randomUUID().toString(),
                    new Purchase.AccountIdentifiers(params.getObfuscatedAccountId(), params.getObfuscatedProfileId()));
            synchronized (sOwned) {
                sOwned.add(purchase);
            }
            List<Purchase> purchases = new ArrayList<>();
            purchases.add(purchase);
            listener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), purchases);
        });
        return result(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
        Purchase p = ready ? owned(params.getPurchaseToken(), false) : null;
        if (p != null) {
            p.acknowledge();
        }
        BillingResult r = !ready ? disconnected() : p != null ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.ITEM_NOT_OWNED, "no purchase with this token");
        main.post(() -> l.onAcknowledgePurchaseResponse(r));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
        String token = params.getPurchaseToken();
        Purchase p = ready ? owned(token, true) : null;
        BillingResult r = !ready ? disconnected() : p != null ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.ITEM_NOT_OWNED, "no purchase with this token");
        main.post(() -> l.onConsumeResponse(r, token));
    }

    private static Purchase owned(String token, boolean remove) {
        synchronized (sOwned) {
            for (Purchase p : sOwned) {
                if (p.getPurchaseToken().equals(token)) {
                    if (remove) {
                        sOwned.remove(p);
                    }
                    return p;
                }
            }
        }
        return null;
    }

    private static String currency() {
        return System.getProperty("billing.currency", "USD");
    }

    private static String formattedPrice() {
        String amount = new BigDecimal(System.getProperty("billing.price", "0.99")).toPlainString();
        return Currency.getInstance(currency()).getSymbol(Locale.US) + amount;
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "not connected");
    }

    private static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }
}
