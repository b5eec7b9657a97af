/*
 * Drives native ad loads against an in-process HTTP server whose reply to every request is the
 * current value of answer, after setUp points the SDK's API host at that server and starts the
 * SDK. The request helper sends one request through NativeExtraParamsRequest, then runs the
 * Robolectric main looper until some callback records a result, so a test must set answer before
 * calling it. Every callback, from the request handler, the native services or the interstitial,
 * appends to the one shared results list that the assertions read. The last test reuses the same
 * server for two NativeAdService instances and then an InterstitialController, rewriting answer
 * between the two phases.
 */
package com.mbridge.msdk.mbnative.service.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.mbridge.msdk.LocalServer;
import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.same.net.utils.HostConfig;
import com.mbridge.msdk.foundation.same.net.wrapper.RequestParams;
import com.mbridge.msdk.interstitial.controller.InterstitialController;
import com.mbridge.msdk.mbnative.cache.CampaignCache;
import com.mbridge.msdk.mbnative.listener.NativeListener2;
import com.mbridge.msdk.mbnative.service.NativeAdService;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.InterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.setting.SettingManager;
import com.mbridge.msdk.tracker.network.TrackingEvent;
import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * After the SDK's start (MBridgeSDK.init), a native ad request goes over the SDK's HTTP path (a
 * local server here); its answer is parsed off the main thread and the campaigns are kept in the
 * native campaign cache, or handed by NativeAdService's controller to its listener. The answer's keys
 * are the SDK's hidden strings, which read as their key numbers here.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeCampaignRequestTest {
    private HttpServer server;
    /**
     * Callbacks can append from SDK worker threads while the test thread polls, so this is a
     * thread-safe list; it is the only path from callbacks to assertions.
     */
    private final List<String> results = new CopyOnWriteArrayList<>();
    /**
     * The server handler reads this on its own thread, so it is volatile; it stays null until a
     * test assigns an answer.
     */
    private volatile String answer;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // The handler ignores the exchange and the request body and returns whatever answer holds
        // when each request arrives.
        server = LocalServer.start("/", (exchange, body) -> answer);
        context = RuntimeEnvironment.getApplication();
        // The port comes from the running server, so the host can only be set after start, and it
        // must be set before init so the SDK's requests reach this server.
        HostConfig.getInstance().apiHost = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // the app id under the init map's keys (hidden strings: their placeholders)
        Map<String, String> params = new HashMap<>();
        params.put("172", "app-5");
        params.put("255", "app-5");
        MBridgeSDKFactory.getMBridgeSDK().init(params, context);
        // the app's settings keep first-level cached campaigns for an hour ("131": the hidden key)
        SettingManager.getInstance().saveSetting("app-5", new JSONObject().put("131", 3600).toString());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Waits at most 10 seconds and never fails by itself; if nothing arrived, the caller's
     * results.get(0) throws instead.
     */
    private void request(final String unitKey, final CampaignCache cache) throws Exception {
        NativeCampaignRequest handler = new NativeCampaignRequest() {
            @Override
            public void onRequestFailed(int code, String msg) {
                results.add("failed:" + code + ":" + msg);
            }

            @Override
            public void onFramesLoaded(List<Frame> frames) {
                results.add("frames");
            }

            @Override
            public void onCampaignLoaded(List<TrackingEvent> events, CampaignUnit campaignUnit) {
                // The campaigns go into the cache before the result is recorded, so once the wait
                // loop sees an entry, the cache is already filled.
                cache.put(unitKey, new ArrayList<Campaign>(campaignUnit.getAds()));
                results.add("loaded:" + campaignUnit.getAds().size());
            }
        };
        RequestParams params = new RequestParams();
        params.addParam("unit", unitKey);
        // The outcome arrives asynchronously through the handler's callbacks, which is why the
        // loop below polls.
        new NativeExtraParamsRequest(context).choiceV3OrV5BySetting(1, params, handler, "", 10000);
        long end = System.currentTimeMillis() + 10000;
        while (results.isEmpty() && System.currentTimeMillis() < end) {
            // Robolectric's main looper runs posted tasks only when told to, so each pass runs
            // them; the sleep gives the background parse time to finish.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private void answerOneCampaign() throws Exception {
        JSONObject ad = new JSONObject().put("id", "camp-5").put("requestId", "req-5")
                .put("timestamp", System.currentTimeMillis());
        JSONObject unit = new JSONObject().put("requestId", "req-5").put("ads", new JSONArray().put(ad));
        // The unit sits under "244"; the last test reads it back from that key to build the
        // interstitial answer.
        answer = new JSONObject().put("100", 1).put("37", "").put("244", unit).toString();
    }

    @Test
    public void answeredCampaignsAreParsedAndCached() throws Exception {
        answerOneCampaign();
        CampaignCache cache = new CampaignCache(42);

        request("unit-5", cache);

        assertEquals("loaded:1", results.get(0));
        List<Campaign> cached = cache.get("unit-5", 0);
        assertEquals(1, cached.size());
        assertEquals("camp-5", cached.get(0).getId());
        // Expected level 1 matches the setting saved in setUp for this app.
        assertEquals(1, ((CampaignEx) cached.get(0)).getCacheLevel());
    }

    @Test
    public void aRefusedRequestReportsTheServerMessageAndCachesNothing() throws Exception {
        // With "100" at 0, the handler records "failed:" + code + ":" + msg, so code 0 and message
        // "no fill" give "failed:0:no fill".
        answer = new JSONObject().put("100", 0).put("249", "no fill").toString();
        CampaignCache cache = new CampaignCache(42);

        request("unit-6", cache);

        assertEquals("failed:0:no fill", results.get(0));
        List<Campaign> cached = cache.get("unit-6", 0);
        // The test accepts either null or an empty list for a unit that never received campaigns.
        assertTrue(cached == null || cached.isEmpty());
    }

    @Test
    public void twoNativeUnitsReportTheirImpressionAndAnInterstitialStillLoadsAfter() throws Exception {
        answerOneCampaign();
        // Both units get the same answer, so each one loads camp-5.
        for (final String unitId : new String[]{"unit-7", "unit-8"}) {
            final NativeAdService service = new NativeAdService();
            service.setLoadListener(new NativeListener2() {
                @Override public boolean isLoadBlocked() { return false; }
                @Override public void resetLoadState() { }
                @Override public void onAdLoadError(String msg) { results.add(unitId + " failed: " + msg); }
                @Override public void onLoggingImpression(int adType) { results.add(unitId + " impression"); }
                @Override public void onAdLoaded(List<Campaign> campaigns) {
                    results.add(unitId + " loaded " + campaigns.get(0).getId());
                    // The impression entries the test waits for are expected to follow this
                    // registration of a view with the loaded campaign.
                    service.registerView(new View(context), campaigns.get(0));
                }
            });
            Map<String, Object> properties = new HashMap<>();
            properties.put(MBridgeConstans.UNIT_ID, unitId);
            service.init(context, null, properties);
            service.loadAd();
        }
        LocalServer.waitFor(results, "unit-7 impression");
        LocalServer.waitFor(results, "unit-8 impression");

        // containsAll ignores order because the two services run at the same time and their
        // entries interleave; the whole list is printed if the check fails.
        assertTrue(results.toString(), results.containsAll(Arrays.asList("unit-7 loaded camp-5",
                "unit-7 impression", "unit-8 loaded camp-5", "unit-8 impression")));

        // the impressions keep the campaigns in the SDK's store: an interstitial still loads after them
        JSONObject unit = new JSONObject(answer).getJSONObject("244");
        // The interstitial's campaign gets HTML content and an HTML URL added to the unit taken
        // from the native answer.
        unit.getJSONArray("ads").getJSONObject(0).put("adHtml", "<html></html>").put("htmlUrl", "http://127.0.0.1/ad.html");
        // The earlier keys stay in place; the edited unit is stored again under "157", and "31" is
        // added.
        answer = new JSONObject(answer).put("31", 1).put("157", unit).toString();
        // The secondary host is pointed at the same local server, so any request the interstitial
        // sends there also gets answer.
        HostConfig.getInstance().secondaryHost = HostConfig.getInstance().apiHost;
        HostConfig.getInstance().updateSecondaryHost();
        InterstitialController interstitial = new InterstitialController();
        Map<String, Object> unitIds = new HashMap<>();
        // The same unit id is put under each of the three keys.
        for (String key : new String[]{"131", "169", "70"}) unitIds.put(key, "unit-9");
        interstitial.initWithParams(context, unitIds);
        interstitial.setListener(new InterstitialListener() {
            @Override public void onInterstitialLoadSuccess(MBridgeIds ids) { results.add("interstitial loaded"); }
            @Override public void onInterstitialLoadFail(MBridgeIds ids, String msg) { results.add("interstitial failed: " + msg); }
            @Override public void onInterstitialShowSuccess(MBridgeIds ids) { }
            @Override public void onInterstitialShowFail(MBridgeIds ids, String msg) { }
            @Override public void onInterstitialClosed(MBridgeIds ids) { }
            @Override public void onInterstitialAdClick(MBridgeIds ids) { }
        });
        interstitial.loadAd();
        // Both interstitial entries begin with "interstitial", so the wait ends on success or
        // failure, and the next assertion tells which one happened.
        LocalServer.waitFor(results, "interstitial");
        assertTrue(results.toString(), results.contains("interstitial loaded"));
    }
}
