/*
 * Drives the game-facing API through the real ad, pay, statistics and config managers, then checks
 * what reaches the game over the default EventBus. The test object subscribes itself and collects
 * every GameEvent and AdLiveData into received. setUp seeds the project id in the application
 * meta-data and injects the application context into HostUtils by reflection. It then clears ad
 * parameters left by earlier tests, starts the ad test kit, and resets the GameApiImpl singleton
 * so it is bound to this test's activity. Each test triggers work, drains the main looper with
 * idle(), and filters received by event code through events().
 */
package com.brilavan.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.brilavan.ad.common.ADManager;
import com.brilavan.ad.common.AdTestSupport;
import com.brilavan.ad.common.SDKManager;
import com.brilavan.core.common.utils.HostUtils;
import com.brilavan.core.kinetic.api.CoreManager;
import com.brilavan.core.kinetic.jni.ADNative;
import com.brilavan.core.kinetic.jni.CoreNative;
import com.brilavan.game.utils.notice.Notice;
import com.brilavan.integrate.game.manager.R;
import com.brilavan.pay.manager.PayManager;
import com.brilavan.pay.manager.PayParams;
import com.brilavan.tj.dnstatistics.business.DNLogicManager;
import com.brilavan.tj.dnstatistics.utils.DNDataUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

// 游戏调用 GameApiImpl：每组工作经真实的管理类，游戏经 EventBus 收到的事件
@RunWith(RobolectricTestRunner.class)
public class GameApiImplTest {
    /**
     * Appended to by the two subscriber methods and never cleared in tearDown. JUnit builds a new
     * test instance for each test method, so a test sees only the events posted while it was
     * registered.
     */
    public final List<Object> received = new ArrayList<>();
    private GameApiImpl api;
    private AdTestSupport ads;

    @Subscribe
    public void onGameEvent(GameEvent event) {
        received.add(event);
    }

    @Subscribe
    public void onAdLiveData(AdLiveData data) {
        received.add(data);
    }

    /**
     * The order matters: meta-data and the HostUtils context come first, then the core is bound to
     * the kit's activity, and only then is the API created. Registering last means events posted
     * during setup are not collected.
     */
    @Before
    public void setUp() {
        // the app's project id, under the meta-data key HostUtils.get_prjid reads
        Bundle metaData = new Bundle();
        metaData.putString(StringDecoderA.StringDecoder.decode(175, new byte[]{}), "7");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).applicationInfo.metaData = metaData;
        // HostUtils learns the app context from the first host request; give it the context up front
        try {
            Field hostContext = HostUtils.class.getDeclaredField("appContext");
            hostContext.setAccessible(true);
            hostContext.set(null, RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // ads loaded by an earlier test belong to its activity
        SDKManager.getInstance().getMAdParamMap().clear();
        ads = AdTestSupport.start();
        CoreManager.getInstance().init(ads.activity);
        // Reset before getInstance so the API is set up again with this test's activity rather
        // than reusing one from an earlier test.
        GameApiImpl.gameManager = null;
        api = GameApiImpl.getInstance();
        api.initContext(ads.activity);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default EventBus is process-wide, so without this a later test's posts would still
        // be delivered to this finished instance.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Robolectric queues main-looper posts until the looper is idled, so callbacks posted by the
     * managers have not run before this call.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the args of each GameEvent with the given code as Arrays.toString text, in arrival
     * order. For example, code 20 with args {true, "plaque"} yields "[true, plaque]".
     */
    private List<String> events(int code) {
        List<String> found = new ArrayList<>();
        for (Object o : received) {
            if (o instanceof GameEvent && ((GameEvent) o).code == code) {
                found.add(Arrays.toString(((GameEvent) o).args));
            }
        }
        return found;
    }

    @Test
    public void openAdOpensThroughADManagerAndTellsTheGame() throws Exception {
        // Declares one position, "plaque", on the MAX platform. Its code is made unique with
        // nanoTime so no ad cached under the same code by another test can serve it.
        ADNative.loadConfig("{\"positions\":{\"plaque\":{\"type\":\"" + ConfigKeys.StringDecoder.decode(77, new byte[]{})
                + "\",\"platform\":\"" + AdTestSupport.MAX + "\",\"code\":\"game-" + System.nanoTime() + "\"}}}");
        // The callback is set before loadAllAD so that both the load result and the open result
        // are forwarded to the game.
        api.setAdCallback();
        ADManager.getInstance().loadAllAD();
        idle();
        api.openAd("plaque", 0, 0, 0, 300);
        idle();
        // Exactly one code-20 event is expected, carrying true and the position name.
        assertEquals(Arrays.asList("[true, plaque]"), events(20));
        // Among the collected AdLiveData, the last one whose text mentions the position decides
        // the flag. If none matches, adState stays false and the assertion fails.
        boolean adState = false;
        for (Object o : received) {
            if (o instanceof AdLiveData && o.toString().contains("plaque")) {
                // the MAX adapter opens no ad of this type: the game parses the failure's message from the JSON
                adState = new JSONObject(o.toString()).has("msg");
            }
        }
        assertTrue(adState);
    }

    @Test
    public void orderPayPlacesTheOrderWithPayManager() {
        List<PayParams> finished = new ArrayList<>();
        PayManager.getInstance().addPayResultCallback(finished::add);
        // An empty parameter map is enough to place an order through PayManager.
        api.orderPay(new HashMap<String, String>());
        idle();
        // billing answers unpaid unless a test sets the purchase to succeed
        assertEquals(1, finished.size());
        // Result 1 is the unpaid answer. The finished order must also equal, by equals rather than
        // identity, the params PayManager keeps as its last order.
        assertEquals(1, finished.get(0).getPayResult());
        assertEquals(finished.get(0), PayManager.getInstance().getPayParams());
    }

    @Test
    public void streamReadInSmallPiecesIsReadToItsEnd() {
        // 60 copies of a 12-byte pattern give 720 bytes. The stream hands out at most 5 bytes per
        // read and reports 0 available, so a reader that stops on a short read or on available()
        // == 0 returns less than the whole text.
        byte[] text = "数据 data ".repeat(60).getBytes(java.nio.charset.StandardCharsets.UTF_8);
        ByteArrayInputStream fivesAtATime = new ByteArrayInputStream(text) {
            @Override
            public synchronized int read(byte[] b, int off, int len) {
                // Five-byte pieces split the three-byte UTF-8 characters. The first piece holds
                // one whole character plus two bytes of the next, so decoding piece by piece
                // instead of all bytes at once would garble the text.
                return super.read(b, off, Math.min(len, 5));
            }

            @Override
            public synchronized int available() {
                return 0;
            }
        };
        assertEquals(new String(text), api.getStrFromBufferInputSteam(new BufferedInputStream(fivesAtATime)));
    }

    @Test
    public void customEventGoesToTheStatistics() throws Exception {
        // Clearing the engine's static instance makes it count as not yet initialized. The test
        // then expects the event to be held in cacheInitMap.
        Field engine = DNLogicManager.class.getDeclaredField("instance");
        engine.setAccessible(true);
        engine.set(null, null);
        api.TJCustomEvent("level_up", "3");
        String kept = null;
        // Cache keys begin with the event name, and the value map stores the event's value under
        // that same name. Here that value is "3".
        for (Map.Entry<String, Map<String, Object>> e : DNDataUtils.getInstance().cacheInitMap.entrySet()) {
            if (e.getKey().startsWith("level_up")) {
                kept = String.valueOf(e.getValue().get("level_up"));
            }
        }
        assertEquals("3", kept);
    }

    @Test
    public void configValueComesFromTheGameConfigurationAndTheGameIsTold() {
        // The JNI callback must be set before the config arrives. The game is then told through
        // code 4, with the config JSON and 0.
        api.setJniCallBack();
        CoreNative.setGameConfig("{\"level_cap\":\"30\"}");
        assertEquals("30", api.getConfigValue("level_cap"));
        assertEquals(Arrays.asList("[{\"level_cap\":\"30\"}, 0]"), events(4));
    }

    @Test
    public void configAnswersStillReachTheGameAfterTheFirstCustomEvent() {
        api.setJniCallBack();
        // After one custom event has gone out, a config answer must still produce code 4. received
        // is cleared so that only events after the custom event count.
        api.TJCustomEvent(codec.StringDecoder.decode(112, new byte[]{}), "1");
        received.clear();
        CoreNative.setGameConfig("{\"level_cap\":\"40\"}");
        assertEquals(Arrays.asList("[{\"level_cap\":\"40\"}, 0]"), events(4));
    }

    @Test
    public void loginNoticeIsShownFromItsJson() {
        // keys as the notice parser asks for them (the hidden-key stand-ins answer with the key number)
        String json = "{\"123\":1,\"90\":1,\"144\":{\"43\":[{\"7\":\"n1\",\"189\":\"n1\",\"225\":\"Server maintenance\","
                + "\"112\":\"Notice\",\"11\":\"5\",\"141\":\"5\",\"128\":\"1001\",\"102\":\"2\"}]}}";
        Notice.getInstance().showNoticeDialog(json);
        // Idles for two seconds of looper time so that delayed posts made while the notice is
        // prepared also run before the dialog is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The tip text view of the latest dialog must show the notice's content string.
        assertEquals("Server maintenance", ((TextView) dialog.findViewById(R.id.login_notice_tip)).getText().toString());
    }

    @Test
    public void bridgesPostWhatTheGameReceives() {
        // One test covers three bridges. The XYX config request must post code 3 with false, the
        // survey click exposure code 27 with true, and the mail config code 23 with the key, 0 and
        // the configured "{}". Each must be posted exactly once.
        api.setJniCallBack();
        XyxManager.getInstance().requestXyxConfig(ads.activity, "m1");
        SurveyManager.getInstance().surveyAdClickExposure(true);
        CoreNative.setGameConfig("{\"mail\":\"{}\"}");
        api.getMailConfig("mail");
        idle();
        assertEquals(Arrays.asList("[false]"), events(3));
        assertEquals(Arrays.asList("[true]"), events(27));
        assertEquals(Arrays.asList("[mail, 0, {}]"), events(23));
    }
}
