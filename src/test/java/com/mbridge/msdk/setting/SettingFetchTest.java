/*
 * Checks how settings are fetched and stored, using a local server at /setting that records each
 * request body and replies with the current answer. setUp gives SdkController a context and app
 * id, turns tcpMode off and points trackerSettingUrl at the server; two tests also point
 * cdnSettingUrl there. fetchAndWait starts one SettingLoader request and polls the stored setting
 * until a new body has arrived and the stored JSON holds the answer's marker. Because of that
 * wait, assertions check what was stored rather than depending on timing.
 */
package com.mbridge.msdk.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.mbridge.msdk.LocalServer;
import com.mbridge.msdk.foundation.buffer.sharedperference.SharedPreferenceHelper;
import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.same.net.utils.HostConfig;
import com.mbridge.msdk.foundation.tools.SameMD5;
import com.mbridge.msdk.videocommon.setting.VideoSetting;
import com.mbridge.msdk.videocommon.setting.VideoSettingManager;
import com.sun.net.httpserver.HttpServer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings are fetched over the SDK's HTTP path from the configured setting host and cached. */
@RunWith(RobolectricTestRunner.class)
public class SettingFetchTest {
    private HttpServer server;
    private final List<String> bodies = new CopyOnWriteArrayList<>();
    /**
     * The default answer carries marker "first"; a test replaces it before fetching when it needs
     * another value.
     */
    private volatile String answer = "{\"marker\":\"first\"}";

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start("/setting", (exchange, body) -> {
            bodies.add(body);
            return answer;
        });
        Context context = RuntimeEnvironment.getApplication();
        SdkController.getInstance().setContext(context);
        SdkController.getInstance().setAppId("app-7");
        HostConfig.getInstance().tcpMode = false;
        HostConfig.getInstance().trackerSettingUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/setting";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String fetchAndWait(String appId) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Counting bodies first makes a repeated fetch wait for its own request, not one already
        // recorded.
        int before = bodies.size();
        new SettingLoader().requestRemoteSettings(context, appId, "key-9");
        long end = System.currentTimeMillis() + 10000;
        String stored = "";
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            stored = SettingManager.getInstance().getStoredSetting(appId);
            // The marker is read from the current answer, so after answer changes to "second", the
            // loop keeps waiting while the store still holds "first".
            if (bodies.size() > before && !TextUtils.isEmpty(stored) && stored.contains(new JSONObject(answer).getString("marker"))) {
                break;
            }
            Thread.sleep(20);
        }
        // On timeout this returns the last stored value, so the caller's assertions report the
        // mismatch.
        return stored;
    }

    @Test
    public void settingsAreFetchedSignedAndCached() throws Exception {
        String stored = fetchAndWait("app-7");

        assertEquals(1, bodies.size());
        String body = bodies.get(0);
        assertTrue(body, body.contains("app-7"));
        // The body must contain the MD5 of the app id joined with the key, here "app-7" + "key-9"
        // = "app-7key-9".
        assertTrue(body, body.contains(SameMD5.getMD5("app-7key-9")));
        assertEquals("first", new JSONObject(stored).getString("marker"));
    }

    @Test
    public void aNewAnswerReplacesTheCachedSettings() throws Exception {
        fetchAndWait("app-8");
        answer = "{\"marker\":\"second\"}";
        String stored = fetchAndWait("app-8");

        // Two bodies: the second fetch still sends its own request even though settings are
        // already stored.
        assertEquals(2, bodies.size());
        assertEquals("second", new JSONObject(stored).getString("marker"));
    }

    @Test
    public void anAppConfigAnswerThatIsNoSuccessLeavesRoomForTheNextRequest() throws Exception {
        // An empty object is the answer that is not a success; the loop calls requestConfig again
        // until a second body shows the first failure did not block further requests.
        answer = "{}";
        HostConfig.getInstance().cdnSettingUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/setting";
        long end = System.currentTimeMillis() + 10000;
        while (bodies.size() < 2 && System.currentTimeMillis() < end) {
            VideoSettingManager.getInstance().requestConfig("app-9", "key-9");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(2, bodies.size());
    }

    @Test
    public void anExpiredStoredUnitSettingIsServedAndFetchedAnew() throws Exception {
        HostConfig.getInstance().cdnSettingUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/setting";
        // stored under the unit's key ("54" app "51" unit), updated long ago ("160"), unit id under "58"/"72"
        SharedPreferenceHelper.getInstance().putString("54app-10" + "51unit-10", "{\"58\":[{\"72\":\"unit-10\"}],\"160\":1}");
        // The expired stored setting is returned at once, and the fresh fetch is awaited
        // separately below.
        VideoSetting setting = VideoSettingManager.getInstance().getUnitSetting("app-10", "unit-10", false);
        assertNotNull(setting);
        long end = System.currentTimeMillis() + 10000;
        while (bodies.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, bodies.size());
        // The fresh fetch names the unit in its request body.
        assertTrue(bodies.get(0), bodies.get(0).contains("unit-10"));
    }
}
