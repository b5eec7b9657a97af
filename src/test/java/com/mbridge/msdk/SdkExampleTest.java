/*
 * One test takes the bundled ad SDK through each format in turn against a local HTTP server: init,
 * then splash, banner, interstitial, native advanced, two reward units and two native units. Every
 * listener callback is printed and appended to `results`, and LocalServer.waitFor idles the main
 * looper until a result with the expected prefix appears. Each format therefore finishes, or times
 * out after 10 s, before the next one starts. startAdServer builds the server's answers and points
 * HostConfig at the server before init runs. The final asserts check only success messages, and
 * each failure message is the whole results list.
 */
package com.mbridge.msdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import com.mbridge.msdk.advanced.middle.NativeAdvancedProvider;
import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.same.net.utils.HostConfig;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsEvent;
import com.mbridge.msdk.foundation.same.report.metrics.ReportMetrics;
import com.mbridge.msdk.interstitial.controller.InterstitialController;
import com.mbridge.msdk.interstitial.view.MBInterstitialActivity;
import com.mbridge.msdk.mbbanner.controll.BannerController;
import com.mbridge.msdk.mbnative.listener.NativeListener2;
import com.mbridge.msdk.mbnative.service.NativeAdService;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.InterstitialListener;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBSplashLoadListener;
import com.mbridge.msdk.out.MBSplashShowListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.NativeAdvancedAdListener;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.reward.controller.RewardController;
import com.mbridge.msdk.setting.SettingManager;
import com.mbridge.msdk.splash.middle.SplashController;
import com.mbridge.msdk.splash.view.MBSplashView;
import com.mbridge.msdk.splash.view.MBSplashWebview;
import com.mbridge.msdk.videocommon.listener.InterVideoOutListener;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Example: the bundled ad SDK started (MBridgeSDK.init) and a splash, a banner, an interstitial,
 * a native-advanced ad and two reward units (answered with one and two campaigns) loaded and shown
 * through its controllers, and two native units loaded, the listener results printed.
 * Run: mvn -B test -Dtest=SdkExampleTest
 * The ad server is a local one on 127.0.0.1; its answer keys are the hidden-string stand-ins'
 * placeholders (each format reads its status and campaign list under its own key).
 */
@RunWith(RobolectricTestRunner.class)
public class SdkExampleTest {
    /**
     * Callbacks may arrive on SDK threads while waitFor iterates on the test thread; copy-on-write
     * lets that iteration go on without ConcurrentModificationException.
     */
    private final List<String> results = new CopyOnWriteArrayList<>();
    private HttpServer server;

    /**
     * Both logs the result and records it for waitFor and the final asserts.
     */
    private void print(String result) {
        System.out.println("[example] " + result);
        results.add(result);
    }

    private void startAdServer() throws Exception {
        JSONObject ad = new JSONObject().put("id", "camp-1").put("requestId", "req-1")
                .put("adHtml", "<html><body>ad</body></html>").put("htmlUrl", "http://127.0.0.1/ad.html");
        JSONObject unit = new JSONObject().put("requestId", "req-1").put("ads", new JSONArray().put(ad));
        // splash: 141/9, banner: 122/14, interstitial: 31/157, native advanced: 167/179, reward: 145/93,
        // native: 100/244
        JSONObject answer = new JSONObject().put("141", 1).put("9", unit).put("122", 1).put("14", unit)
                .put("31", 1).put("157", unit).put("167", 1).put("179", unit).put("145", 1).put("93", unit)
                .put("100", 1).put("244", unit);
        // the second reward unit is answered with two campaigns
        JSONObject two = new JSONObject(unit.toString());
        // `two` is a copy made from text, so adding camp-2 leaves `unit` unchanged, and `answer`
        // still holds a reference to `unit`.
        two.getJSONArray("ads").put(new JSONObject(ad.toString()).put("id", "camp-2"));
        // The copy made from text means only answerTwo gets the two-campaign unit under "93".
        String answerTwo = new JSONObject(answer.toString()).put("93", two).toString();
        // The answer is chosen by the request body: a body that names unit-reward-2 gets two
        // campaigns, and every other request gets the one-campaign answer.
        server = LocalServer.start("/", (exchange, body) -> body.contains("unit-reward-2") ? answerTwo : answer.toString());
        String host = "http://127.0.0.1:" + server.getAddress().getPort();
        // Both the spare API URL and the secondary host point at the local server's port;
        // updateSecondaryHost is called after the field is set.
        HostConfig.getInstance().spareApiUrl = host + "/ad";
        HostConfig.getInstance().secondaryHost = host + "/";
        HostConfig.getInstance().updateSecondaryHost();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void initialiseAndShowEachFormat() throws Exception {
        // A plain Activity whose FrameLayout content later holds the native advanced view.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        startAdServer();
        // the app id and key under the init map's keys (hidden strings: their placeholders)
        Map<String, String> params = new HashMap<>();
        params.put("172", "app-1");
        params.put("255", "app-1");
        // Init gets the application context, and the app key is then set on SdkController
        // directly.
        MBridgeSDKFactory.getMBridgeSDK().init(params, activity.getApplicationContext());
        SdkController.getInstance().setAppKey("key-1");
        // the app's settings as fetched from the setting server: offers cached for an hour ("131")
        SettingManager.getInstance().saveSetting("app-1", new JSONObject().put("131", 3600).toString());

        SplashController splash = new SplashController(activity, "placement-s", "unit-splash");
        splash.setLoadListener(new MBSplashLoadListener() {
            @Override public void onLoadSuccessed(MBridgeIds ids, int reqType) { print("splash loaded " + ids.getUnitId()); }
            @Override public void onLoadFailed(MBridgeIds ids, String msg, int reqType) { print("splash load failed: " + msg); }
        });
        splash.setShowListener(new MBSplashShowListener() {
            @Override public void onShowSuccessed(MBridgeIds ids) { print("splash shown"); }
            @Override public void onShowFailed(MBridgeIds ids, String msg) { print("splash show failed: " + msg); }
            @Override public void onAdClicked(MBridgeIds ids) { }
            @Override public void onDismiss(MBridgeIds ids, int type) { print("splash dismissed"); }
            @Override public void onAdTick(MBridgeIds ids, long millisUntilFinished) { }
            @Override public void onZoomOutPlayStart(MBridgeIds ids) { }
            @Override public void onZoomOutPlayFinish(MBridgeIds ids) { }
        });
        splash.loadAd("");
        // Robolectric's WebView loads no page: finish the splash page as a browser would
        Field view = SplashController.class.getDeclaredField("splashView");
        view.setAccessible(true);
        long end = System.currentTimeMillis() + 10000;
        MBSplashWebview web = null;
        // Polls until the web view exists and has been given a URL, or 10 s pass, idling the main
        // looper so the load can move on.
        while ((web == null || shadowOf(web).getLastLoadedUrl() == null) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            web = ((MBSplashView) view.get(splash)).getSplashWebview();
            Thread.sleep(20);
        }
        if (web != null && shadowOf(web).getLastLoadedUrl() != null) {
            new java.io.File(shadowOf(web).getLastLoadedUrl().replaceFirst("^file:/*", "/")).deleteOnExit();
            // Calls the client's onPageFinished directly, which the SDK waits for before it
            // reports the splash as loaded.
            shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        }
        // "splash load" matches both loaded and load failed, so a failure does not wait out the
        // full 10 s.
        LocalServer.waitFor(results, "splash load");
        splash.showAdWithActivity("", activity);
        LocalServer.waitFor(results, "splash show");

        MBBannerView bannerView = new MBBannerView(activity);
        // A 320 x 50 banner whose view is never added to the activity.
        BannerController banner = new BannerController(bannerView, new BannerSize(320, 50), "placement-b", "unit-banner");
        banner.setAdListener(new BannerAdListener() {
            @Override public void onLoadFailed(MBridgeIds ids, String msg) { print("banner load failed: " + msg); }
            @Override public void onLoadSuccessed(MBridgeIds ids) { print("banner loaded " + ids.getUnitId()); }
            @Override public void onLogImpression(MBridgeIds ids) { print("banner impression"); }
            @Override public void onClick(MBridgeIds ids) { }
            @Override public void onLeaveApp(MBridgeIds ids) { }
            @Override public void showFullScreen(MBridgeIds ids) { }
            @Override public void closeFullScreen(MBridgeIds ids) { }
            @Override public void onCloseBanner(MBridgeIds ids) { }
        });
        // Visibility and focus are set before loadAd; the wait below is for an impression, not
        // just a load.
        banner.setVisible(true);
        banner.setFocused(true);
        banner.loadAd(null, "bid-2");
        // No failure message starts with "banner impression", so a failed load only times out here
        // and then fails the final assert.
        LocalServer.waitFor(results, "banner impression");
        banner.destroy();

        InterstitialController interstitial = new InterstitialController();
        // The same unit id goes under each of the three keys the controller's params may be read
        // from.
        Map<String, Object> unit = new HashMap<>();
        unit.put("131", "unit-interstitial");
        unit.put("169", "unit-interstitial");
        unit.put("70", "unit-interstitial");
        interstitial.initWithParams(activity, unit);
        interstitial.setListener(new InterstitialListener() {
            @Override public void onInterstitialLoadSuccess(MBridgeIds ids) { print("interstitial loaded " + ids.getUnitId()); }
            @Override public void onInterstitialLoadFail(MBridgeIds ids, String msg) { print("interstitial load failed: " + msg); }
            @Override public void onInterstitialShowSuccess(MBridgeIds ids) { print("interstitial shown"); }
            @Override public void onInterstitialShowFail(MBridgeIds ids, String msg) { print("interstitial show failed: " + msg); }
            @Override public void onInterstitialClosed(MBridgeIds ids) { print("interstitial closed"); }
            @Override public void onInterstitialAdClick(MBridgeIds ids) { }
        });
        interstitial.loadAd();
        LocalServer.waitFor(results, "interstitial load");
        interstitial.show();
        // Runs the posted show work so that the interstitial activity's intent has been started.
        shadowOf(Looper.getMainLooper()).idle();
        Intent shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // If no activity was started, this step is skipped and the wait for "interstitial closed"
        // runs out its 10 s.
        if (shown != null) {
            // Robolectric does not run started activities, so the test builds the interstitial
            // activity from its intent and runs it through to destroy, which should lead to
            // "interstitial closed".
            Robolectric.buildActivity(MBInterstitialActivity.class, shown).setup().pause().stop().destroy();
        }
        LocalServer.waitFor(results, "interstitial closed");

        NativeAdvancedProvider nativeAd = new NativeAdvancedProvider("placement-n", "unit-native", activity);
        nativeAd.setAdListener(new NativeAdvancedAdListener() {
            @Override public void onLoadFailed(MBridgeIds ids, String msg) { print("native advanced load failed: " + msg); }
            @Override public void onLoadSuccessed(MBridgeIds ids) { print("native advanced loaded " + ids.getUnitId()); }
            @Override public void onLogImpression(MBridgeIds ids) { print("native advanced impression"); }
            @Override public void onClick(MBridgeIds ids) { }
            @Override public void onLeaveApp(MBridgeIds ids) { }
            @Override public void showFullScreen(MBridgeIds ids) { }
            @Override public void closeFullScreen(MBridgeIds ids) { }
            @Override public void onClose(MBridgeIds ids) { }
        });
        nativeAd.setSize(250, 300);
        // Attached to the content view so the ad is on screen when it loads.
        parent.addView(nativeAd.getViewGroup());
        nativeAd.loadAd("bid-3");
        LocalServer.waitFor(results, "native advanced impression");
        nativeAd.release();

        // Both units share the placement; the server's body check gives unit-reward-2 two
        // campaigns and unit-reward-1 one.
        for (final String rewardUnit : new String[]{"unit-reward-1", "unit-reward-2"}) {
            RewardController reward = new RewardController();
            reward.init("placement-r", rewardUnit);
            reward.setVideoListener(new InterVideoOutListener() {
                @Override public void onLoadSuccess(MBridgeIds ids) { }
                @Override public void onVideoLoadSuccess(MBridgeIds ids) { print("reward " + rewardUnit + " loaded"); }
                @Override public void onVideoLoadFail(MBridgeIds ids, String msg) { print("reward " + rewardUnit + " load failed: " + msg); }
                @Override public void onAdShow(MBridgeIds ids) { print("reward " + rewardUnit + " shown"); }
                @Override public void onShowFail(ReportMetrics metrics, MBridgeIds ids, String msg) { print("reward " + rewardUnit + " closed: show failed " + msg); }
                @Override public void onVideoAdClicked(boolean isClick, MBridgeIds ids) { }
                @Override public void onVideoComplete(MBridgeIds ids) { }
                @Override public void onEndcardShow(MBridgeIds ids) { }
                // info.complete shows whether the reward was earned.
                @Override public void onAdClose(MBridgeIds ids, RewardInfo info) { print("reward " + rewardUnit + " closed, rewarded " + info.complete); }
                @Override public void onAdCloseWithIVReward(MBridgeIds ids, RewardInfo info) { }
            });
            reward.loadAd(true, new MetricsEvent());
            LocalServer.waitFor(results, "reward " + rewardUnit + " load");
            reward.show("1", "user-1", "", new MetricsEvent());
            // Both onAdClose and onShowFail print text that starts "reward <unit> closed", so this
            // wait ends on either.
            LocalServer.waitFor(results, "reward " + rewardUnit + " closed");
        }

        for (final String nativeUnit : new String[]{"unit-native-1", "unit-native-2"}) {
            NativeAdService service = new NativeAdService();
            service.setLoadListener(new NativeListener2() {
                // The load is never blocked, so each loadAd sends its request.
                @Override public boolean isLoadBlocked() { return false; }
                @Override public void resetLoadState() { }
                @Override public void onAdLoadError(String msg) { print("native " + nativeUnit + " load failed: " + msg); }
                // Reports only the first campaign; with the one-campaign answer that is camp-1 for
                // both native units.
                @Override public void onAdLoaded(List<Campaign> campaigns) { print("native " + nativeUnit + " loaded " + campaigns.get(0).getId()); }
                @Override public void onLoggingImpression(int adType) { }
            });
            Map<String, Object> properties = new HashMap<>();
            // Only the unit id is passed, under the SDK's UNIT_ID key.
            properties.put(MBridgeConstans.UNIT_ID, nativeUnit);
            service.init(activity, null, properties);
            service.loadAd();
            // The prefix "native <unit>" matches both the loaded and the failed message.
            LocalServer.waitFor(results, "native " + nativeUnit);
        }

        // Each assert message is the whole results list, so a failure shows what each format
        // reported.
        assertTrue(results.toString(), results.contains("splash shown"));
        assertTrue(results.toString(), results.contains("banner impression"));
        assertTrue(results.toString(), results.contains("interstitial shown"));
        assertTrue(results.toString(), results.contains("native advanced impression"));
        assertTrue(results.toString(), results.contains("reward unit-reward-1 shown"));
        assertTrue(results.toString(), results.contains("reward unit-reward-2 shown"));
        // Neither native body names unit-reward-2, so both native units get the one-campaign
        // answer and load camp-1.
        assertTrue(results.toString(), results.contains("native unit-native-1 loaded camp-1"));
        assertTrue(results.toString(), results.contains("native unit-native-2 loaded camp-1"));
    }
}
