/*
 * Runnable that defers one two-argument call: it stores a receiver in b, two arguments in d and c,
 * and a type code, and run casts them to the types the chosen branch needs before forwarding them
 * to a static method. Nothing is checked when the object is built, so a code paired with objects
 * of the wrong types fails with ClassCastException only when run executes. Codes 0 to 21 each have
 * a branch of their own; every other value goes to the default.
 */
package com.adjust.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.ImageView;

import androidx.browser.customtabs.CustomTabsSession;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.impl.a1_2;
import com.applovin.impl.g4;
import com.applovin.impl.l2;
import com.applovin.impl.mediation.ads.MaxAdViewImpl;
import com.applovin.impl.mediation.ads.a_2;
import com.applovin.impl.s3;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.applovin.impl.x6;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.unity.MaxUnityAdManager;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinPostbackListener;
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapperV5V7;
import com.facebook.appevents.iap.InAppPurchaseUtils;
import com.facebook.login.CustomTabLoginMethodHandler;
import com.facebook.login.LoginClient;
import com.facebook.login.NativeAppLoginMethodHandler;
import com.ironsource.Wd;
import com.ironsource.Yd;
import com.ironsource.e2;
import com.ironsource.fe;
import com.ironsource.mediationsdk.adunit.adapter.internal.AdapterBaseInterface;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.unity3d.services.core.webview.WebView;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public final class c_2
        implements Runnable {
    public final int a;

    public final Object b;

    /**
     * d is filled from the constructor's second parameter and c from its fourth, the reverse of
     * their declaration order, so callers pass the first argument before the type code and the
     * second after it.
     */
    public final Object d;

    public final Object c;

    public c_2(Object target, Object first, int type, Object second) {
        this.a = type;
        this.b = target;
        this.d = first;
        this.c = second;
    }

    @Override
    public final void run() {
        // Switch to branch another function based on the type of the runnable
        switch (a) {
            case 19:
                final ImpressionDataListener impressionDataListener = (ImpressionDataListener) d;
                final ImpressionData impressionData = (ImpressionData) c;
                e2.b((e2) b, impressionDataListener, impressionData);
                return;

            // Codes 13 to 15 all go to MaxUnityAdManager, each with a different pair in d and c:
            // an ad and a string, a string and an error, or a format and a string.
            case 15:
                final MaxAdFormat maxAdFormat = (MaxAdFormat) d;
                final String str = (String) c;
                MaxUnityAdManager.H((MaxUnityAdManager) b, maxAdFormat, str);
                return;

            // Codes 17 and 18 carry the same pair, a LoginClient.Request and a Bundle, and differ
            // only in which login handler class b must be.
            case 17:
                final LoginClient.Request request = (LoginClient.Request) d;
                final Bundle bundle = (Bundle) c;
                CustomTabLoginMethodHandler.a((CustomTabLoginMethodHandler) b, request, bundle);
                return;

            case 9:
                final View view = (View) d;
                final List list = (List) c;
                s3.b((s3) b, view, list);
                return;

            case 8:
                final String str3 = (String) d;
                final Runnable runnable = (Runnable) c;
                s3.c((s3) b, str3, runnable);
                return;

            case 16:
                final InAppPurchaseUtils.IAPProductType iapProductType = (InAppPurchaseUtils.IAPProductType) d;
                final Runnable runnable2 = (Runnable) c;
                InAppPurchaseBillingClientWrapperV5V7.c((InAppPurchaseBillingClientWrapperV5V7) b, iapProductType, runnable2);
                return;

            case 3:
                // The ad type is written in full because com.adjust.sdk declares its own b_2,
                // which the short name would resolve to.
                final com.applovin.impl.sdk.ad.b_2 sessionAd = (com.applovin.impl.sdk.ad.b_2) d;
                final CustomTabsSession customTabsSession = (CustomTabsSession) c;
                a1_2.c((a1_2) b, sessionAd, customTabsSession);
                return;

            case 7:
                // Both argument types are qualified so that h_2 means the com.applovin.impl class
                // and not the h_2 in this package.
                MaxAdViewImpl.c((MaxAdViewImpl) b, (a_2.a_3) d, (com.applovin.impl.h_2) c);
                return;

            case 12:
                final String str7 = (String) d;
                final com.applovin.impl.sdk.ad.b_2 loadedAd = (com.applovin.impl.sdk.ad.b_2) c;
                // The receiver is cast to k_2 while the static method called lives on x6, so b
                // must hold a k_2 even though x6 does the work.
                x6.b((com.applovin.impl.sdk.k_2) b, str7, loadedAd);
                return;

            case 6:
                final AppLovinAd ad = (AppLovinAd) d;
                final AppLovinAdView adView = (AppLovinAdView) c;
                // In codes 5 and 6 the receiver is a listener interface, and it goes to a static
                // method on l2 as the first argument rather than to a method of its own class.
                l2.I((AppLovinAdViewEventListener) b, ad, adView);
                return;

            case 5:
                final AppLovinAd ad2 = (AppLovinAd) d;
                final Map map = (Map) c;
                l2.p((AppLovinAdRewardListener) b, ad2, map);
                return;

            case 2:
                final ActivityHandler activityHandler = (ActivityHandler) b;
                // Here the two strings are passed first and the receiver last, unlike most other
                // branches.
                ActivityHandler.I((String) d, (String) c, activityHandler);
                return;

            case 21:
                final String str2 = (String) d;
                final List list2 = (List) c;
                // Fully qualified because this file is itself com.adjust.sdk.c_2; the call targets
                // the c_2 in com.ironsource.mediationsdk.
                com.ironsource.mediationsdk.c_2.e((AdapterBaseInterface) b, str2, list2);
                return;

            // Although the default sits in the middle, Java picks it only when no case label
            // matches, so the cases written after it are still reached; only codes below 0 or
            // above 21 land here.
            default:
                final String str4 = (String) d;
                final ValueCallback valueCallback = (ValueCallback) c;
                WebView.b((WebView) b, str4, valueCallback);
                return;

            case 14:
                final String str5 = (String) d;
                final MaxError maxError = (MaxError) c;
                MaxUnityAdManager.G((MaxUnityAdManager) b, str5, maxError);
                return;

            case 13:
                final MaxAd maxAd = (MaxAd) d;
                final String str6 = (String) c;
                MaxUnityAdManager.i((MaxUnityAdManager) b, maxAd, str6);
                return;

            // Here b holds a Context rather than an owning object, and it is passed as the first
            // plain argument to fe.i.
            case 20: {
                final Context context9 = (Context) b;

                final Yd user = (Yd) d;

                final Wd req = (Wd) c;

                fe.i(context9, user, req);

                return;
            }
            case 10:
                final com.applovin.impl.sdk.network.d_2 postbackRequest = (com.applovin.impl.sdk.network.d_2) d;
                final AppLovinPostbackListener appLovinPostbackListener = (AppLovinPostbackListener) c;
                // The network b_2 is qualified on both sides for the same reason as code 3, to
                // avoid this package's b_2.
                com.applovin.impl.sdk.network.b_2.a((com.applovin.impl.sdk.network.b_2) b, postbackRequest, appLovinPostbackListener);
                return;

            case 4:
                final Executor executor = (Executor) d;
                final g4.b_2 taskCallback = (g4.b_2) c;
                g4.a((g4) b, executor, taskCallback);
                return;

            case 11:
                final Bitmap bitmap = (Bitmap) d;
                final ImageView imageView = (ImageView) c;
                // Like code 12, b must hold a k_2, which is passed on to ImageViewUtils.d with the
                // bitmap and view.
                ImageViewUtils.d((com.applovin.impl.sdk.k_2) b, bitmap, imageView);
                return;

            case 18:
                final LoginClient.Request request2 = (LoginClient.Request) d;
                final Bundle bundle2 = (Bundle) c;
                NativeAppLoginMethodHandler.a((NativeAppLoginMethodHandler) b, request2, bundle2);
                return;

            case 1:
                final AdjustPlayStorePurchase adjustPlayStorePurchase = (AdjustPlayStorePurchase) d;
                final OnPurchaseVerificationFinishedListener onPurchaseVerificationFinishedListener = (OnPurchaseVerificationFinishedListener) c;
                ActivityHandler.L((ActivityHandler) b, adjustPlayStorePurchase, onPurchaseVerificationFinishedListener);
                return;

            // Codes 0 and 1 both pair an Adjust purchase or event with an
            // OnPurchaseVerificationFinishedListener; as the last case it needs no return, since
            // the switch ends anyway.
            case 0:
                final AdjustEvent adjustEvent = (AdjustEvent) d;
                final OnPurchaseVerificationFinishedListener onPurchaseVerificationFinishedListener2 = (OnPurchaseVerificationFinishedListener) c;
                ActivityHandler.A((ActivityHandler) b, adjustEvent, onPurchaseVerificationFinishedListener2);
        }
    }
}
