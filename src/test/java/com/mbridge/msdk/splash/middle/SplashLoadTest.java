/*
 * Loads splash ads through SplashController against a local server that records only /ad requests
 * and answers them with answer; any other path gets an empty object. setUp builds a Robolectric
 * activity, sets the context, app id and key, and points spareApiUrl and trackerSettingUrl at the
 * server. Load listener outcomes are collected in events. waitFor polls a condition while running
 * the main looper. webView and pageUrl read the private splashView by reflection to find which
 * page the splash web view loaded.
 */
package com.mbridge.msdk.splash.middle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.mbridge.msdk.LocalServer;
import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.same.net.utils.HostConfig;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.out.MBSplashLoadListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.splash.view.MBSplashView;
import com.mbridge.msdk.splash.view.MBSplashWebview;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A splash is loaded through SplashController and SplashLoadManager: the ad request goes over the
 * SDK's HTTP path to the ad host (a local server here), an HTML offer is written to a page that the
 * splash web view loads, and the result ends in the app's load listener. The answer's keys are the
 * SDK's hidden strings, which read as their key numbers here.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashLoadTest {
    private HttpServer server;
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final List<String> events = new CopyOnWriteArrayList<>();
    private volatile String answer;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start("/", (exchange, body) -> {
            // Other paths, such as the setting URL, are answered but not recorded, so requests
            // counts ad requests only.
            if (!exchange.getRequestURI().getPath().equals("/ad")) return "{}";
            // The query and body are joined and decoded together, so the contains checks find
            // parameters wherever they were sent; a missing query shows up as the text "null".
            requests.add(URLDecoder.decode(exchange.getRequestURI().getRawQuery() + "&" + body, "UTF-8"));
            return answer;
        });
        // The activity is passed to SplashController and used for the screen size in the view-size
        // test.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkController.getInstance().setContext(RuntimeEnvironment.getApplication());
        SdkController.getInstance().setAppId("app-5");
        SdkController.getInstance().setAppKey("key-5");
        String host = "http://127.0.0.1:" + server.getAddress().getPort();
        HostConfig.getInstance().spareApiUrl = host + "/ad";
        HostConfig.getInstance().trackerSettingUrl = host + "/setting";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private SplashController controller(String unitId) {
        SplashController controller = new SplashController(activity, "placement-5", unitId);
        controller.setLoadListener(new MBSplashLoadListener() {
            @Override
            public void onLoadSuccessed(MBridgeIds ids, int reqType) {
                events.add("loaded:" + ids.getUnitId() + ":" + reqType);
            }

            @Override
            public void onLoadFailed(MBridgeIds ids, String msg, int reqType) {
                events.add("failed:" + ids.getUnitId() + ":" + msg);
            }
        });
        return controller;
    }

    /**
     * A lambda for this interface may throw the checked exceptions of the reflective lookups,
     * which a BooleanSupplier could not.
     */
    private interface Condition {
        boolean met() throws Exception;
    }

    private void waitFor(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.met() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more idle after the loop runs tasks posted just as the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MBSplashWebview webView(SplashController controller) throws Exception {
        Field field = SplashController.class.getDeclaredField("splashView");
        field.setAccessible(true);
        // getSplashWebview can be null before a page is set up; pageUrl handles that case.
        return ((MBSplashView) field.get(controller)).getSplashWebview();
    }

    private static String pageUrl(SplashController controller) throws Exception {
        MBSplashWebview web = webView(controller);
        return web == null ? null : shadowOf(web).getLastLoadedUrl();
    }

    private static String adAnswer(String html) throws Exception {
        JSONObject ad = new JSONObject().put("id", "camp-5").put("requestId", "req-5").put("adHtml", html);
        JSONObject unit = new JSONObject().put("requestId", "req-5").put("ads", new JSONArray().put(ad));
        // The load succeeds with "141" at 1; the refusal tests put 0 there and the message under
        // "228".
        return new JSONObject().put("141", 1).put("160", "").put("9", unit).toString();
    }

    @Test
    public void anHtmlSplashLoadsOverHttpAndIsReadyOnceItsPageHasLoaded() throws Exception {
        answer = adAnswer("<html><body>splash-5</body></html>");
        SplashController controller = controller("unit-5");

        controller.loadAd("bid-5");
        // Waits for either a loaded page or a listener event, so an early failure ends the wait
        // instead of using the full 10 seconds.
        waitFor(() -> pageUrl(controller) != null || !events.isEmpty());

        assertEquals(1, requests.size());
        assertTrue(requests.get(0), requests.get(0).contains("unit-5"));
        assertTrue(requests.get(0), requests.get(0).contains("bid-5"));
        // Loading the page alone does not report success; the listener stays silent until the page
        // finishes.
        assertTrue(events.toString(), events.isEmpty());
        // the offer's HTML was written to a page file, which the splash web view loads
        String url = pageUrl(controller);
        File page = new File(url.substring(url.indexOf('/')));
        page.deleteOnExit();
        assertTrue(url, new String(Files.readAllBytes(page.toPath()), StandardCharsets.UTF_8).contains("splash-5"));

        MBSplashWebview web = webView(controller);
        // The Robolectric web view renders nothing, so onPageFinished is called by hand; this is
        // what lets the controller report the load.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        waitFor(() -> !events.isEmpty());

        // reqType 1 is the value this load path passes to onLoadSuccessed.
        assertEquals(events.toString(), "loaded:unit-5:1", events.get(0));
        assertEquals(false, controller.isLoading());
    }

    @Test
    public void aGivenViewSizeLeavesTheAdTheRestOfTheScreenHeight() throws Exception {
        SplashController controller = controller("unit-8");
        // With a bottom height of 100, the expected viewHeight is the screen height minus 100, for
        // example 800 - 100 = 700.
        controller.setViewSize(DeviceUtils.getScreenWidth(activity), 100);
        Field field = SplashController.class.getDeclaredField("viewHeight");
        field.setAccessible(true);
        assertEquals(DeviceUtils.getScreenHeight(activity) - 100, field.getInt(controller));
    }

    @Test
    public void aServerRefusalEndsInLoadFailedWithItsMessage() throws Exception {
        answer = new JSONObject().put("141", 0).put("228", "no fill").toString();
        SplashController controller = controller("unit-6");

        controller.loadAd("bid-6");
        waitFor(() -> !events.isEmpty());

        assertEquals(1, requests.size());
        assertEquals(events.toString(), "failed:unit-6:no fill", events.get(0));
        assertEquals(false, controller.isLoading());
    }

    @Test
    public void aSecondLoadWhileOneRunsFailsWithoutARequest() throws Exception {
        answer = new JSONObject().put("141", 0).put("228", "no fill").toString();
        SplashController controller = controller("unit-7");

        controller.loadAd("bid-7");
        // The second call fails at once: one event is present before the looper has run any posted
        // task.
        controller.loadAd("bid-7");
        assertEquals(events.toString(), 1, events.size());
        assertTrue(events.get(0), events.get(0).startsWith("failed:unit-7:"));
        // The second event is the first load's own refusal, and the single recorded request shows
        // the rejected call never reached the server.
        waitFor(() -> events.size() >= 2);

        assertEquals(1, requests.size());
    }
}
