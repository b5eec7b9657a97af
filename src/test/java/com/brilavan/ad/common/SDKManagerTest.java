/*
 * Drives each ad kind through SDKManager and the MAX adapter using AdTestSupport: banner,
 * interstitial by position, rewarded video, app-open splash, native, a platform with no adapter,
 * and a cool splash that fails. setUp calls start(), so every test gets a fresh event recorder in
 * kit. Ads load with one type, and open() switches to the type used to show them. Assertions check
 * the status entries in kit.events, the final ADParam status and the views that are placed.
 */
package com.brilavan.ad.common;

import static com.brilavan.ad.common.AdTestSupport.load;
import static com.brilavan.ad.common.AdTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.brilavan.core.kinetic.jni.ADNative;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import ConfigKeys.StringDecoder;
import cipher.TextDecoder;

// 每类广告经 SDKManager → MaxAdapter → MAX 替身，从加载到结果回调
@RunWith(RobolectricTestRunner.class)
public class SDKManagerTest {
    private AdTestSupport kit;

    @Before
    public void setUp() {
        kit = AdTestSupport.start();
    }

    @Test
    public void bannerLoadsAndIsPlacedInTheBannerLayer() {
        ADParam p = load("banner", TextDecoder.decode(209, new byte[]{}), "b-unit");
        // A load here reports exactly status1 then status2 for this id.
        assertEquals(Arrays.asList(p.getId() + ":status1", p.getId() + ":status2"), kit.events);
        assertTrue(open(p, TextDecoder.decode(135, new byte[]{})));
        // The banner view goes into the layout SDKManager keeps for the banner position, so that
        // layer's first child is the MaxAdView.
        ViewGroup layer = (ViewGroup) SDKManager.getInstance().getLayout("banner");
        assertTrue(layer.getChildAt(0) instanceof MaxAdView);
    }

    @Test
    public void interstitialOpensByPositionAndReportsSuccessThenClosed() {
        // Here the position comes from a JSON config rather than load(); loadAllAD then loads each
        // configured position, which here is only plaque.
        ADNative.loadConfig("{\"positions\":{\"plaque\":{\"type\":\"" + StringDecoder.decode(77, new byte[]{})
                + "\",\"platform\":\"" + AdTestSupport.MAX + "\",\"code\":\"i-unit\"}}}");
        ADManager.getInstance().loadAllAD();
        ShadowLooper.idleMainLooper();
        assertTrue(ADManager.getInstance().isADReady("plaque"));
        ADParam p = SDKManager.getInstance().getAdParams("plaque").get(0);
        // The first param of the position gets the open type before openAD is called by position
        // name.
        p.setValue(ADParam.KEY_TYPE, TextDecoder.decode(210, new byte[]{}));
        assertTrue(ADManager.getInstance().openAD("plaque"));
        ShadowLooper.idleMainLooper();
        int success = kit.events.indexOf(p.getId() + ":SUCCESS");
        // SUCCESS must be recorded before status5, and afterwards plaque no longer reports ready.
        assertTrue(success >= 0 && success < kit.events.indexOf(p.getId() + ":status5"));
        assertFalse(ADManager.getInstance().isADReady("plaque"));
    }

    @Test
    public void rewardedVideoSucceedsAfterTheReward() {
        ADParam p = load("video", StringDecoder.decode(229, new byte[]{}), "r-unit");
        assertEquals(ADParam.ADItemStaus_LoadSuccess, p.getStatus());
        open(p, TextDecoder.decode(95, new byte[]{}));
        // By the time the ad closes, reward status 1 and a revenue of "0" are set on the param,
        // and SUCCESS has been reported.
        assertEquals(1, p.getRewardStatus());
        assertEquals("0", p.getValue(ADParam.KEY_REVENUE));
        assertTrue(kit.events.contains(p.getId() + ":SUCCESS"));
        assertEquals(ADParam.ADItemStaus_Closed, p.getStatus());
    }

    @Test
    public void appOpenSplashLoadsShowsAndCloses() {
        ADParam p = load("splash", TextDecoder.decode(1, new byte[]{}), "s-unit");
        assertEquals(ADParam.ADItemStaus_LoadSuccess, p.getStatus());
        open(p, TextDecoder.decode(207, new byte[]{}));
        assertTrue(kit.events.contains(p.getId() + ":status5"));
    }

    @Test
    public void nativeLoadHandsOutNativeDataWithTheMediaView() {
        ADParam p = load("msg", TextDecoder.decode(163, new byte[]{}), "n-unit");
        // For native ads, the native callback falls between status1 and status2.
        assertEquals(Arrays.asList(p.getId() + ":status1", p.getId() + ":native", p.getId() + ":status2"), kit.events);
        assertNotNull(SDKManager.getInstance().getNativeData("msg"));
        // Native data can be fetched by position or by param, and its media view is the MAX native
        // view.
        assertTrue(SDKManager.getInstance().getNativeData(p).getMediaView() instanceof MaxNativeAdView);
    }

    @Test
    public void adWithoutAdapterFailsToLoad() {
        ADParam p = AdTestSupport.param("x", "t", "c");
        // With the platform none there is no adapter, so the load fails with no looper idle, and
        // openAD returns false.
        p.setValue(ADParam.KEY_PLATFORM, "none");
        SDKManager.getInstance().loadAD(p);
        assertEquals(ADParam.ADItemStaus_LoadFail, p.getStatus());
        assertFalse(SDKManager.getInstance().openAD(p, SDKManager.getInstance().getADContainer(p)));
    }

    @Test
    public void splashThatFailsToLoadReportsOpenFailToTheCoolSplashCallback() {
        // The splash entry names position cool, whose platform none has no adapter, so the splash
        // load fails.
        ADNative.loadConfig("{\"splash\":\"cool\",\"positions\":{\"cool\":{\"type\":\"t\",\"platform\":\"none\"}}}");
        int[] failCode = {0};
        ADManager.getInstance().setCoolSplashCallback(new ADManager.CoolSplashCallback() {
            public void onAdLoading() {
                kit.events.add("loading");
            }

            public void onAdShow() {
            }

            public void onAdOpenSuccess() {
            }

            public void onAdOpenFail(int code) {
                failCode[0] = code;
            }
        });
        assertTrue(SplashADManager.getInstance().loadAndShowSplash());
        // loadAndShowSplash returns true, yet the cool callback gets onAdLoading and then
        // onAdOpenFail with -1.
        assertEquals(-1, failCode[0]);
        assertTrue(kit.events.contains("loading"));
    }
}
