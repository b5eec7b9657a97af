/*
 * Wraps one Google Play BillingClient to sell one-time products and subscriptions, and to look up
 * purchases left unfinished. A payment starts in startInAppPay or startSubsPay. Each queries
 * product details by id and type, then launches the billing flow with the caller's order id and a
 * JSON price string attached. Play delivers the result to the purchases listener, which passes it
 * to handlePurchases. That method consumes the purchase if the in-app launch set launchingFlow,
 * otherwise it acknowledges it, and it reports through the optional GpPayResultCallback. The
 * fields purchaseSucceeded and launchingFlow carry state between launching, the listener and
 * onResume.
 */
package com.brilavan.pay.gp;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.kinetic.api.CoreManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazy singleton around the billing client. Any call needs startConnection to have connected
 * first, or Play answers SERVICE_DISCONNECTED.
 */
public class GpHelper {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built object.
     */
    private static volatile GpHelper instance;
    /**
     * Built once in the constructor with the context from CoreManager. It also registers
     * purchasesUpdatedListener, so every purchase update on this client goes through that
     * listener.
     */
    private final BillingClient billingClient;
    /**
     * Set true when a purchase update or a launchBillingFlow call returns OK. onResume reads it to
     * skip the unfinished-purchase query once, then clears it.
     */
    private boolean purchaseSucceeded;
    /**
     * Read by the purchases listener and handed to handlePurchases, then cleared after each
     * update. launchSubsFlow sets it false, so subscription purchases take the acknowledge path.
     */
    private boolean launchingFlow;  // 标记是否正在发起消耗型商品支付（决定消耗还是确认订单）
    /**
     * May be null. Every report checks for null first, so with no callback set the outcomes are
     * dropped without error.
     */
    private GpPayResultCallback payResultCallback;
    /**
     * Counts reconnect attempts for the lifetime of the singleton. retryConnection increments it
     * on every call, including calls past the cap.
     */
    private int retryCount = 0;

    // Purchase results arrive here and are passed on for handling
    private final PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            LogUtil.d(launcher.StringDecoder.decode(135, new byte[]{}),
                launcher.StringDecoder.decode(55, new byte[]{}) + billingResult
                        + launcher.StringDecoder.decode(202, new byte[]{}) + purchases);

            // Tracks whether this update was OK. A true value makes the next onResume skip the
            // pending-purchase query.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                purchaseSucceeded = true;
            } else {
                purchaseSucceeded = false;
            }
            // isVerify is false because this update comes from a live flow. The flag's current
            // value is passed in first and cleared only afterward, so the choice between consume
            // and acknowledge is made for this update before the next flow can change it.
            handlePurchases(billingResult, purchases, false, launchingFlow);
            
            // 清除支付标志
            launchingFlow = false;
        }
    };

    // 私有化构造器，防止外部通过 new 创建对象
    private GpHelper() {
        // 待处理交易支持的商品类型：一次性商品和预付订阅
        PendingPurchasesParams pendingPurchasesParams = PendingPurchasesParams.newBuilder()
                .enableOneTimeProducts() // 声明支持一次性商品的挂起交易
                .enablePrepaidPlans() // 声明支持预付订阅的挂起交易
                .build();
        // 1. 创建并初始化 BillingClient 实例
        billingClient = BillingClient.newBuilder(CoreManager.getInstance().getContext())
                .setListener(purchasesUpdatedListener) // 注册购买结果监听器
                .enablePendingPurchases(pendingPurchasesParams)
                .build();

    }

    /**
     * The first call builds the client. The CoreManager context must already be available at that
     * point.
     */
    public static GpHelper getInstance() {
        if (instance == null) {
            synchronized (GpHelper.class) { // 双重检查锁
                if (instance == null) {
                    instance = new GpHelper();
                }
            }
        }
        return instance;
    }

    // 2. 连接到 Google Play Billing
    public void startConnection() {
        // Each call registers a fresh state listener. Setup results other than OK or
        // SERVICE_DISCONNECTED are only logged, and the client stays unconnected until
        // startConnection is called again.
        LogUtil.d(decoding.TextDecoder.decode(52, new byte[]{}), decoding.TextDecoder.decode(154, new byte[]{}));

        BillingClientStateListener billingClientStateListener = new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                LogUtil.d(launcher.StringDecoder.decode(139, new byte[]{}),
                        launcher.StringDecoder.decode(175, new byte[]{}) + billingResult.toString());
                // A disconnect during setup goes through retryConnection, so it counts toward the
                // same five-attempt cap as a later disconnect.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
                    retryConnection();
                    return;
                }
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    LogUtil.d(decoding.TextDecoder.decode(233, new byte[]{}), decoding.TextDecoder.decode(224, new byte[]{}));
                    return;
                }
                LogUtil.d(launcher.StringDecoder.decode(63, new byte[]{}), launcher.StringDecoder.decode(181, new byte[]{}));
            }

            @Override
            public void onBillingServiceDisconnected() {
                LogUtil.d(launcher.StringDecoder.decode(82, new byte[]{}), launcher.StringDecoder.decode(140, new byte[]{}));
                // A lost connection reconnects through the capped retry path instead of calling
                // startConnection directly.
                retryConnection();
            }
        };
        billingClient.startConnection(billingClientStateListener);
    }

    /**
     * Meant to be called when the host screen resumes. It looks up purchases Play still holds so
     * they can be completed.
     */
    public void onResume() {
        LogUtil.d(launcher.StringDecoder.decode(75, new byte[]{}),
                decoding.TextDecoder.decode(221, new byte[]{}) + purchaseSucceeded);
        //查询未完成的订单，进行补单
        if (!purchaseSucceeded) {
            // Play's purchase query takes a single product type, so in-app products and
            // subscriptions are queried separately. Each query gets its own listener built with
            // this helper.
            QueryPurchasesParams params = QueryPurchasesParams.newBuilder()
                    .setProductType(launcher.StringDecoder.decode(220, new byte[]{})).build();
            InAppPurchasesListener listener = new InAppPurchasesListener(this);
            billingClient.queryPurchasesAsync(params, listener);

            QueryPurchasesParams subsParams = QueryPurchasesParams.newBuilder()
                    .setProductType(decoding.TextDecoder.decode(225, new byte[]{})).build();
            SubsPurchasesListener purchasesListener = new SubsPurchasesListener(this);
            billingClient.queryPurchasesAsync(subsParams, purchasesListener);
        } else {
            // Uses up the success flag. Example: a flow returns OK and sets it true; the next
            // resume only clears it; the resume after that runs both queries again.
            purchaseSucceeded = false;
        }
    }

    // 允许设置回调
    public void setPayResultCallback(GpPayResultCallback callback) {
        this.payResultCallback = callback;
    }

    // 公开方法：消耗型商品支付
    public void startInAppPay(Activity activity, String productId, String orderId) {
        // Returns at once. The outcome reaches payResultCallback later, from the details callback
        // or from the purchases listener.
        LogUtil.e(decoding.TextDecoder.decode(27, new byte[]{}), decoding.TextDecoder.decode(174, new byte[]{}));
        // 查询商品详情
        queryProductDetails(productId, decoding.TextDecoder.decode(74, new byte[]{}), new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> list) {
                LogUtil.d(decoding.TextDecoder.decode(226, new byte[]{}),
                        decoding.TextDecoder.decode(28, new byte[]{}) + billingResult
                                + launcher.StringDecoder.decode(104, new byte[]{}) + list);
                int responseCode = billingResult.getResponseCode();
                // On any non-OK answer the payment is reported as failed. A disconnect also starts
                // a reconnect, but the payment is not retried here.
                if (responseCode != BillingClient.BillingResponseCode.OK) {
                    LogUtil.d(launcher.StringDecoder.decode(85, new byte[]{}),
                            decoding.TextDecoder.decode(245, new byte[]{}) + billingResult.getDebugMessage());
                    if (responseCode == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
                        // 服务未连接，重新连接
                        startConnection();
                    }
                    notifyFailure(billingResult.getDebugMessage());
                    return;
                }
                // The query names one product id, so the list normally holds one entry. If it
                // holds several, a flow is launched for each.
                if (list != null && !list.isEmpty()) {
                    for (ProductDetails productDetails : list) {
                        LogUtil.d(decoding.TextDecoder.decode(58, new byte[]{}),
                                decoding.TextDecoder.decode(235, new byte[]{}) + productDetails.toString());
                        // 发起支付流程
                        launchInAppFlow(activity, productDetails, orderId);
                    }
                } else {
                    // OK with no details means Play returned nothing for this id and type.
                    notifyFailure(decoding.TextDecoder.decode(10, new byte[]{}));
                }
            }
        });
    }

    // 公开方法：订阅商品支付
    public void startSubsPay(Activity activity, String productId, String orderId) {
        LogUtil.e(launcher.StringDecoder.decode(218, new byte[]{}), decoding.TextDecoder.decode(159, new byte[]{}));
        // These two feature checks are only logged. Their results do not stop the subscription
        // flow.
        BillingResult billingResult = billingClient.isFeatureSupported(launcher.StringDecoder.decode(4, new byte[]{}));
        BillingResult pendingResult = billingClient.isFeatureSupported(launcher.StringDecoder.decode(64, new byte[]{}));
        LogUtil.d(decoding.TextDecoder.decode(140, new byte[]{}),
                launcher.StringDecoder.decode(237, new byte[]{}) + billingResult
                        + launcher.StringDecoder.decode(5, new byte[]{}) + pendingResult);

        // 查询商品详情
        queryProductDetails(productId, launcher.StringDecoder.decode(43, new byte[]{}), new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> list) {
                LogUtil.d(launcher.StringDecoder.decode(72, new byte[]{}),
                        decoding.TextDecoder.decode(52, new byte[]{}) + billingResult.toString()
                                + launcher.StringDecoder.decode(8, new byte[]{}) + list);
                int responseCode = billingResult.getResponseCode();
                // Same handling as the in-app path: the payment is reported as failed, and a
                // disconnect also triggers reconnection.
                if (responseCode != BillingClient.BillingResponseCode.OK) {
                    LogUtil.d(decoding.TextDecoder.decode(209, new byte[]{}),
                            launcher.StringDecoder.decode(136, new byte[]{}) + billingResult.getDebugMessage());
                    if (responseCode == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
                        // 服务未连接，重新连接
                        startConnection();
                    }
                    notifyFailure(billingResult.getDebugMessage());
                    return;
                }
                // Each returned detail goes to launchSubsFlow, which picks an offer token from it.
                if (list != null && !list.isEmpty()) {
                    for (ProductDetails productDetails : list) {
                        LogUtil.d(decoding.TextDecoder.decode(151, new byte[]{}),
                                launcher.StringDecoder.decode(204, new byte[]{}) + productDetails.toString());
                        // 发起支付流程
                        launchSubsFlow(activity, productDetails, orderId);
                    }
                } else {
                    notifyFailure(decoding.TextDecoder.decode(198, new byte[]{}));
                }
            }
        });
    }

    // 私有支持方法
    private void queryProductDetails(String productId, String productType, ProductDetailsResponseListener listener) {
        // A null or empty id fails at once through notifyFailure, without contacting Play.
        if (TextUtils.isEmpty(productId)) {
            String errorMsg = launcher.StringDecoder.decode(130, new byte[]{});
            app.text.TextUtil.logDecoded(new byte[]{}, 198, errorMsg);
            notifyFailure(errorMsg);
            return;
        }
        String tag = launcher.StringDecoder.decode(151, bytes.ByteTransform.apply(new byte[]{}));
        StringBuilder builder = new StringBuilder();
        // 拼接日志内容
        text.LabelAppender.append(new byte[]{}, 110, builder, productId);
        LogUtil.d(tag, builder.append(launcher.StringDecoder.decode(230, new byte[]{})).append(productType).toString());
        // 4. 构建查询参数（传入商品 ID）
        List<QueryProductDetailsParams.Product> productLists = new ArrayList<>();
        // One product is queried per call, with the type chosen by the caller: in-app for
        // startInAppPay, subscription for startSubsPay.
        productLists.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(productType)
                .build());
        QueryProductDetailsParams queryParams = QueryProductDetailsParams.newBuilder()
                .setProductList(productLists)
                .build();
        // 5. 发起查询
        billingClient.queryProductDetailsAsync(queryParams, listener);
    }

    /**
     * Builds the flow for a one-time product and marks it consumable before Play opens its
     * purchase screen.
     */
    private void launchInAppFlow(Activity activity, ProductDetails productDetails, String orderId) {
        LogUtil.e(launcher.StringDecoder.decode(83, bytes.ByteTransform.apply(new byte[]{})),
                launcher.StringDecoder.decode(116, bytes.ByteTransform.apply(new byte[]{})));
        // launchBillingFlow needs a foreground Activity, so a null one is reported as a failure.
        if (activity == null) {
            notifyFailure("no activity for the purchase");
            return;
        }

        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
        productDetailsParamsList.add(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .build()
        );

        // The order id travels as the account identifier and the price JSON as the profile
        // identifier. Both come back on the Purchase record that Play returns.
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setObfuscatedAccountId(orderId)
                .setObfuscatedProfileId(buildPriceJson(productDetails))
                .setProductDetailsParamsList(productDetailsParamsList)
                .build();
        // 记录发起支付标志
        launchingFlow = true;
        // launchingFlow was set just before this call, so a purchase update that arrives afterward
        // is treated as consumable. launchBillingFlow only reports whether the purchase screen
        // opened; the purchase itself comes back later through the listener.
        BillingResult billingResult = billingClient.launchBillingFlow(activity, billingFlowParams);

        LogUtil.d(launcher.StringDecoder.decode(8, new byte[]{}),
                launcher.StringDecoder.decode(84, bytes.ByteTransform.apply(new byte[]{})) + billingResult);
        // An OK launch sets purchaseSucceeded, so the next onResume does not query again while
        // this purchase is still arriving.
        if (billingResult != null && billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            LogUtil.d(launcher.StringDecoder.decode(213, new byte[]{}), launcher.StringDecoder.decode(34, new byte[]{}));
            purchaseSucceeded = true;
        } else {
            String errorMsg = launcher.StringDecoder.decode(107, bytes.ByteTransform.apply(new byte[]{}));
            app.text.TextUtil.logDecoded(new byte[]{}, 39, errorMsg);
            notifyFailure(errorMsg);
        }

    }
    /**
     * Subscriptions need an offer token on the product details parameters, so one is picked from
     * the product's offers before launching.
     */
    private void launchSubsFlow(Activity activity, ProductDetails productDetails, String orderId) {
        LogUtil.e(launcher.StringDecoder.decode(146, bytes.ByteTransform.apply(new byte[]{})),
                launcher.StringDecoder.decode(20, new byte[]{}));

        // 获取商品的有效优惠令牌（订阅商品通常有多个优惠，这里取第一个可用的）
        String offerToken = "";
        // The loop keeps the first offer whose token is non-empty. Example: if the first offer's
        // token is empty and the second's is not, the second is used. If every token is empty,
        // offerToken keeps the last offer's value.
        List<ProductDetails.SubscriptionOfferDetails> offers = productDetails.getSubscriptionOfferDetails();
        if (offers != null && !offers.isEmpty()) {
            for (ProductDetails.SubscriptionOfferDetails offer : offers) {
                offerToken = offer.getOfferToken();
                if (!TextUtils.isEmpty(offerToken)) {
                    break; // 取第一个有效的优惠令牌
                }
            }
        }
        LogUtil.e(launcher.StringDecoder.decode(209, new byte[]{}),
                launcher.StringDecoder.decode(50, bytes.ByteTransform.apply(new byte[]{})) + offerToken);

        // 构建订阅商品参数（必须包含有效的offerToken）
        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
        productDetailsParamsList.add(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .setOfferToken(offerToken)  // 关键：必须传入有效的优惠令牌
                        .build()
        );

        // Subscription products have no one-time offer details, so buildPriceJson gives its empty
        // fallback for the profile identifier here.
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setObfuscatedAccountId(orderId)
                .setObfuscatedProfileId(buildPriceJson(productDetails))
                .setProductDetailsParamsList(productDetailsParamsList)
                .build();

        // Cleared so handlePurchases acknowledges subscription purchases instead of consuming
        // them.
        launchingFlow = false;
        BillingResult billingResult = billingClient.launchBillingFlow(activity, billingFlowParams);
        LogUtil.d(launcher.StringDecoder.decode(205, new byte[]{}),
                launcher.StringDecoder.decode(189, new byte[]{}) + billingResult);
        // An OK launch sets purchaseSucceeded. The outcome itself still comes through the
        // purchases listener.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            String errorMsg = launcher.StringDecoder.decode(213, new byte[]{});
            app.text.TextUtil.logDecoded(new byte[]{}, 64, errorMsg);
            purchaseSucceeded = true;
        } else {
            String errorMsg = launcher.StringDecoder.decode(234, bytes.ByteTransform.apply(new byte[]{}));
            app.text.TextUtil.logDecoded(new byte[]{}, 190, errorMsg);
        }

    }

    /**
     * The parameter launchingFlow hides the field of the same name and decides between consume and
     * acknowledge. isVerify is only passed on to the consume and acknowledge listeners. A null
     * billingResult returns without any report.
     */
    void handlePurchases(BillingResult billingResult, List<Purchase> purchases, boolean isVerify, boolean launchingFlow) {
        LogUtil.d(launcher.StringDecoder.decode(125, bytes.ByteTransform.apply(new byte[]{})),
                launcher.StringDecoder.decode(91, new byte[]{}));

        if (billingResult == null) {
            return;
        }

        int responseCode = billingResult.getResponseCode();
        // OK with a null list does not enter this branch. It reaches the final else and is
        // reported through onFailed with the debug message.
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            // An OK result with an empty list is only logged, so the callback gets nothing.
            if (purchases.isEmpty()) {
                LogUtil.d(launcher.StringDecoder.decode(61, bytes.ByteTransform.apply(new byte[]{})),
                        launcher.StringDecoder.decode(125, new byte[]{}));
            } else {
                LogUtil.d(launcher.StringDecoder.decode(198, bytes.ByteTransform.apply(new byte[]{})),
                        launcher.StringDecoder.decode(126, bytes.ByteTransform.apply(new byte[]{})) + launchingFlow);

                for (Purchase purchase : purchases) {
                    // Null entries are skipped, and the remaining purchases are still processed.
                    if (purchase == null) continue;

                    int purchaseState = purchase.getPurchaseState();
                    String purchaseToken = purchase.getPurchaseToken();
                    String orderId = purchase.getOrderId();
                    String tag = launcher.StringDecoder.decode(207, bytes.ByteTransform.apply(new byte[]{}));
                    StringBuilder builder = new StringBuilder();
                    // 拼接日志内容
                    text.LabelAppender.append(new byte[]{}, 128, builder, purchaseToken);
                    text.LabelAppender.append(new byte[]{}, 24, builder, orderId);
                    LogUtil.d(tag, builder.append(launcher.StringDecoder.decode(232, bytes.ByteTransform.apply(new byte[]{})))
                            .append(purchaseState).toString());

                    // Only PURCHASED purchases are completed. A PENDING one is not yet paid, so it
                    // is neither consumed nor acknowledged.
                    if (purchaseState == Purchase.PurchaseState.PURCHASED) {
                        // 购买成功，构建消耗型订单参数
                        if (launchingFlow) {
                            //消费
                            LogUtil.d(launcher.StringDecoder.decode(219, bytes.ByteTransform.apply(new byte[]{})),
                                    launcher.StringDecoder.decode(92, bytes.ByteTransform.apply(new byte[]{})));
                            // Consuming lets the product be bought again. The result goes to a
                            // ConsumeListener built with this helper and isVerify.
                            ConsumeParams consumeParams = ConsumeParams.newBuilder()
                                    .setPurchaseToken(purchaseToken)
                                    .build();
                            // 执行消耗操作
                            billingClient.consumeAsync(
                                    consumeParams,
                                    new ConsumeListener(this, isVerify)
                            );
                        } else {
                            //确认
                            if (!purchase.isAcknowledged()) {
                                // Only unacknowledged purchases are acknowledged. A purchase
                                // already acknowledged is reported through onFailed with a fixed
                                // message.
                                LogUtil.d(launcher.StringDecoder.decode(71, bytes.ByteTransform.apply(new byte[]{})),
                                        launcher.StringDecoder.decode(189, bytes.ByteTransform.apply(new byte[]{})) + purchaseToken);
                                final AcknowledgePurchaseParams acknowledgePurchaseParams =
                                        AcknowledgePurchaseParams.newBuilder()
                                                .setPurchaseToken(purchaseToken)
                                                .build();
                                // The acknowledge result goes to an AcknowledgeListener built with
                                // this helper and isVerify.
                                final AcknowledgeListener listener = new AcknowledgeListener(this, isVerify);
                                billingClient.acknowledgePurchase(acknowledgePurchaseParams, listener);
                            } else {
                                String msg = launcher.StringDecoder.decode(24, new byte[]{});
                                if (payResultCallback != null) {
                                    payResultCallback.onFailed(msg);
                                }
                            }
                        }

                    } else if (purchaseState == Purchase.PurchaseState.PENDING) {
                        // A pending purchase is reported as a cancel, not a failure. A later
                        // onResume query can find it again once its state changes.
                        if (payResultCallback != null) {
                            payResultCallback.onCancel();
                        }
                    } else { // UNSPECIFIED_STATE
                        // Any other state, such as UNSPECIFIED_STATE, is reported as a failure.
                        String msg = launcher.StringDecoder.decode(223, new byte[]{});
                        if (payResultCallback != null) {
                            payResultCallback.onFailed(msg);
                        }
                    }
                }
            }

        } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            // A cancel by the user goes to onCancel. It is kept apart from the other error codes
            // below.
            if (payResultCallback != null) {
                payResultCallback.onCancel();
            }
        } else {
            // Every remaining response code becomes onFailed with Play's debug message, which may
            // be empty.
            String errorMsg = billingResult.getDebugMessage();
            if (payResultCallback != null) {
                payResultCallback.onFailed(errorMsg);
            }
        }
    }

    /**
     * Builds a JSON string with two entries: the currency code and the price in micros, where one
     * unit equals 1,000,000 micros (example: a price of 1.99 is 1990000). It returns an empty
     * string when the product has no one-time offer or the JSON put fails.
     */
    private static String buildPriceJson(ProductDetails productDetails) {
        ProductDetails.OneTimePurchaseOfferDetails offerDetails = productDetails.getOneTimePurchaseOfferDetails();
        if (offerDetails == null) {
            return "";
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(launcher.StringDecoder.decode(22, bytes.ByteTransform.apply(new byte[]{})),
                    offerDetails.getPriceCurrencyCode());
            jsonObject.put(launcher.StringDecoder.decode(229, bytes.ByteTransform.apply(new byte[]{})),
                    offerDetails.getPriceAmountMicros());
            LogUtil.d(launcher.StringDecoder.decode(96, new byte[]{}),
                    launcher.StringDecoder.decode(176, new byte[]{}) + jsonObject);
            return jsonObject.toString();
        } catch (JSONException e) {
            return ""; // 异常时返回空字符串
        }
    }

    // 私有工具方法：重新连接，最多重试 5 次
    private void retryConnection() {
        // Reconnects only while the count is 0 through 4, so at most five retries. Example: the
        // sixth call sees retryCount 5, skips startConnection and only raises the count to 6.
        if (retryCount < 5) {
            LogUtil.d(decoding.TextDecoder.decode(185, new byte[]{}),
                    launcher.StringDecoder.decode(162, new byte[]{}) + retryCount);
            startConnection();
        }
        retryCount++;
    }

    // 辅助方法：通知支付失败
    void notifyFailure(String errorMsg) {
        // Package-private, so classes in this package can report failures through the same
        // null-checked callback.
        if (payResultCallback != null) {
            payResultCallback.onFailed(errorMsg);
        }
    }

    // 辅助方法：通知支付成功
    void notifySuccess(boolean isPurchased) {
        // Within this class, onSuccess is reached only through this method, and isPurchased is
        // passed on unchanged.
        if (payResultCallback != null) {
            payResultCallback.onSuccess(isPurchased);
        }
    }
}
