/*
 * Runnable that defers a three-object call: b, c and d are stored in the order the constructor
 * receives them, apart from the type code in third place, and run casts them by code and hands
 * them to a static method. Codes 0 to 14 each have a branch and any other code reaches the
 * default. Casts are checked only when run executes, so a code paired with objects of the wrong
 * types fails there with ClassCastException.
 */
package com.adjust.sdk;

import android.app.Activity;
import android.content.Context;

import com.applovin.impl.g4;
import com.applovin.impl.l2;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.q0_2;
import com.applovin.impl.r1_2;
import com.applovin.impl.sdk.AppLovinAdServiceImpl;
import com.applovin.impl.sdk.AppLovinError;
import com.applovin.impl.u0_2;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.unity.MaxUnityAdManager;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapperV2V4;
import com.facebook.appevents.iap.InAppPurchaseUtils;
import com.ironsource.E9;
import com.ironsource.Kb;
import com.ironsource.Wd;
import com.ironsource.Yd;
import com.ironsource.fe;
import com.ironsource.mediationsdk.AbstractAdapter;
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData;
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ironsourceads.InitListener;
import com.unity3d.ironsourceads.InitRequest;
import com.unity3d.services.core.properties.SdkProperties;

import java.util.List;

public final class h_2
        implements Runnable {
    public final int a;

    public final Object b;

    public final Object c;

    public final Object d;

    public h_2(Object first, Object second, int type, Object third) {
        this.a = type;
        this.b = first;
        this.c = second;
        this.d = third;
    }

    @Override
    public final void run() {
        // Switch to branch another function based on the type of the runnable
        switch (a) {
            // Unlike most branches, d is passed before c here: the format goes ahead of the
            // string.
            case 9:
                final MaxUnityAdManager manager = (MaxUnityAdManager) b;
                final String str = (String) c;
                MaxUnityAdManager.q(manager, (MaxAdFormat) d, str);
                return;

            case 5:
                // The second argument type is qualified because com.adjust.sdk declares its own
                // b_2.
                r1_2.g((r1_2) b, (com.applovin.impl.b_2) c, (g4) d);
                return;

            // Codes 2 and 0 both carry an Adjust event or purchase in c with an
            // OnPurchaseVerificationFinishedListener in d, sent to ActivityHandler.F and T
            // respectively.
            case 2:
                final AdjustEvent adjustEvent = (AdjustEvent) c;
                final OnPurchaseVerificationFinishedListener adjustVerify = (OnPurchaseVerificationFinishedListener) d;
                ActivityHandler.F((ActivityHandler) b, adjustEvent, adjustVerify);
                return;

            case 12:
                final AdapterNativeAdData nativeAdData = (AdapterNativeAdData) c;
                final AdapterNativeAdViewBinder viewBinder = (AdapterNativeAdViewBinder) d;
                Kb.P((Kb) b, nativeAdData, viewBinder);
                return;

            case 6:
                final AppLovinError error = (AppLovinError) c;
                final AppLovinAdLoadListener listener = (AppLovinAdLoadListener) d;
                AppLovinAdServiceImpl.c((AppLovinAdServiceImpl) b, error, listener);
                return;

            case 14:
                // Qualified so the call reaches com.ironsource.mediationsdk.c_2 and not the c_2 in
                // this package.
                final AbstractAdapter abstractAdapter = (AbstractAdapter) b;
                final String value = (String) c;
                final List values = (List) d;
                com.ironsource.mediationsdk.c_2.c(abstractAdapter, value, values);
                return;

            case 4:
                final String str2 = (String) c;
                final MaxError maxError = (MaxError) d;
                MaxFullscreenAdImpl.b_2.b((MaxFullscreenAdImpl.b_2) b, str2, maxError);
                return;

            case 0:
                final AdjustPlayStorePurchase verifyAndLogPurchase = (AdjustPlayStorePurchase) c;
                final OnPurchaseVerificationFinishedListener adjustVerifyAndLog = (OnPurchaseVerificationFinishedListener) d;
                ActivityHandler.T((ActivityHandler) b, verifyAndLogPurchase, adjustVerifyAndLog);
                return;

            case 8:
                final Activity activity = (Activity) d;
                u0_2.b((u0_2) b, (q0_2) c, activity);
                return;

            case 10:
                final InAppPurchaseUtils.IAPProductType iapProductType = (InAppPurchaseUtils.IAPProductType) c;
                final Runnable runnable = (Runnable) d;
                InAppPurchaseBillingClientWrapperV2V4.c((InAppPurchaseBillingClientWrapperV2V4) b, iapProductType, runnable);
                return;

            case 3:
                // Here b is a listener rather than an owner, and the call order is listener,
                // string from c, then the ad from d.
                final MaxAd maxAd2 = (MaxAd) d;
                final MaxAdReviewListener maxAdReviewListener = (MaxAdReviewListener) b;
                final String adReviewString = (String) c;
                l2.H(maxAdReviewListener, adReviewString, maxAd2);
                return;

            case 1:
                // The two strings go first and the receiver last, the same shape as code 2 in c_2.
                final ActivityHandler activityHandler = (ActivityHandler) b;
                final String first = (String) c;
                final String second = (String) d;
                ActivityHandler.f(first, second, activityHandler);
                return;

            case 11:
                // b holds the request rather than a receiver; all three objects are plain
                // arguments to E9.c.
                final InitRequest initRequest = (InitRequest) b;
                final Context initImplementedContext = (Context) c;
                final InitListener initListener = (InitListener) d;
                E9.c(initRequest, initImplementedContext, initListener);
                return;

            case 7:
                // The ad type is written in full because com.adjust.sdk declares its own b_2.
                final com.applovin.impl.sdk.ad.b_2 appLovinAd = (com.applovin.impl.sdk.ad.b_2) c;
                final Context context = (Context) d;
                com.applovin.impl.sdk.m_2.b((com.applovin.impl.sdk.m_2) b, appLovinAd, context);
                return;

            case 13:
                // Mirrors code 20 in c_2, with the same Context, Yd and Wd, but calls fe.g instead
                // of fe.i.
                final Context context2 = (Context) b;
                final Yd user = (Yd) c;
                final Wd req = (Wd) d;
                fe.g(context2, user, req);
                return;

            // Reached by every code outside 0 to 14, so b, c and d must then be an initialization
            // listener, an initialization error and a message.
            default:
                final IUnityAdsInitializationListener initializationListener = (IUnityAdsInitializationListener) b;
                final UnityAds.UnityAdsInitializationError initializationError = (UnityAds.UnityAdsInitializationError) c;
                final String message = (String) d;
                SdkProperties.a(initializationListener, initializationError, message);
        }
    }
}
