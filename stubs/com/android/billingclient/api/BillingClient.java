// Stand-in for Play Billing 7 (com.android.billingclient:billing), which no registry serves.
// There is no store here: it knows no products and every order comes back unpaid, unless a test
// itself calls setPurchaseSucceedsForTest(productId); then the next billing flow for that product
// delivers one purchase, which stays owned until it is consumed or acknowledged. Answers are
// posted on the main looper, as the real client does.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class BillingClient {
    public interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int FEATURE_NOT_SUPPORTED = -2;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_UNAVAILABLE = 4;
        int ITEM_NOT_OWNED = 8;
    }

    private static final Set<String> paidProducts = new CopyOnWriteArraySet<>();
    private static int purchaseCount;

    private final PurchasesUpdatedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Purchase> owned = new ArrayList<>();
    private boolean connected;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** Test hook: the next billing flow for this product is paid. */
    public static void setPurchaseSucceedsForTest(String productId) {
        paidProducts.add(productId);
    }

    /**
     * The context is unused.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    private static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }

    /**
     * Connects at once and always reports OK; onBillingServiceDisconnected is never called, unlike
     * Play Billing, which calls it when the service drops.
     */
    public void startConnection(final BillingClientStateListener stateListener) {
        connected = true;
        handler.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    /**
     * Every feature is reported unsupported, whatever name is passed.
     */
    public BillingResult isFeatureSupported(String feature) {
        return result(BillingResponseCode.FEATURE_NOT_SUPPORTED, "no store in this build");
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, final ProductDetailsResponseListener l) {
        final List<ProductDetails> found = new ArrayList<>();
        if (!connected) {
            handler.post(() -> l.onProductDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED, "not connected"), found));
            return;
        }
        // Only ids marked by setPurchaseSucceedsForTest are found; other products are left out
        // while the result stays OK.
        for (QueryProductDetailsParams.Product product : params.productList) {
            if (paidProducts.contains(product.productId)) {
                found.add(new ProductDetails(product.productId, product.productType));
            }
        }
        handler.post(() -> l.onProductDetailsResponse(result(BillingResponseCode.OK, ""), found));
    }

    /**
     * No purchase screen is shown and the activity is unused; this call returns OK even when the
     * listener later gets ITEM_UNAVAILABLE.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!connected) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED, "not connected");
        }
        final List<Purchase> bought = new ArrayList<>();
        for (BillingFlowParams.ProductDetailsParams p : params.productDetailsParamsList) {
            ProductDetails details = p.productDetails;
            if (details != null && paidProducts.remove(details.productId)) {
                int n;
                synchronized (BillingClient.class) {
                    n = ++purchaseCount;
                }
                bought.add(new Purchase(details.productId, details.productType, "order-" + n, "token-" + n));
            }
        }
        synchronized (owned) {
            owned.addAll(bought);
        }
        final BillingResult flowResult = bought.isEmpty()
                ? result(BillingResponseCode.ITEM_UNAVAILABLE, "no such product") : result(BillingResponseCode.OK, "");
        handler.post(() -> listener.onPurchasesUpdated(flowResult, bought.isEmpty() ? null : bought));
        return result(BillingResponseCode.OK, "");
    }

    public void consumeAsync(ConsumeParams params, final ConsumeResponseListener l) {
        final String token = params.purchaseToken;
        final BillingResult r = takeOwned(token, true);
        handler.post(() -> l.onConsumeResponse(r, token));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener l) {
        final BillingResult r = takeOwned(params.purchaseToken, false);
        handler.post(() -> l.onAcknowledgePurchaseResponse(r));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, final PurchasesResponseListener l) {
        final List<Purchase> list = new ArrayList<>();
        synchronized (owned) {
            for (Purchase p : owned) {
                // Acknowledged purchases are left out here, though Play Billing keeps listing them
                // until they are consumed.
                if (!p.acknowledged && p.productType != null && p.productType.equals(params.productType)) {
                    list.add(p);
                }
            }
        }
        handler.post(() -> l.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), list));
    }

    private BillingResult takeOwned(String token, boolean consume) {
        synchronized (owned) {
            Iterator<Purchase> it = owned.iterator();
            while (it.hasNext()) {
                Purchase p = it.next();
                if (p.getPurchaseToken().equals(token)) {
                    if (consume) {
                        it.remove();
                    } else {
                        p.acknowledged = true;
                    }
                    return result(BillingResponseCode.OK, "");
                }
            }
        }
        return result(BillingResponseCode.ITEM_NOT_OWNED, "not owned");
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Ignored here.
         */
        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
