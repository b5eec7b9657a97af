/*
 * Robolectric tests that start the app's launcher from the manifest's launch intent, then drive
 * GameApiImpl as a game would and check ads, payment, the market page, config events, the login
 * notice, the debug float log and the screen's safe rect. setUp first resets static state that
 * outlives each test's activity: the game manager, the ad parameters in SDKManager and the adapter
 * caches for their codes. It then idles the main looper for 4 s so that delayed startup work has
 * run before any test starts. The tests share the launcher in `activity`, and the config test also
 * uses `events`, which onGameEvent fills.
 */
package com.fenvozo.ytl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Insets;
import android.graphics.Rect;
import android.view.DisplayCutout;
import android.view.InsetsState;
import android.view.ViewRootImpl;

import com.android.billingclient.api.BillingClient;
import com.brilavan.ad.common.ADManager;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.SDKManager;
import com.brilavan.ad.floatbox.AdFloat;
import com.brilavan.ad.floatbox.FloatingWindowManager;
import com.brilavan.ad.floatbox.view.FloatBoxLayout;
import com.brilavan.ad.floatbox.view.FloatAdLayout;
import com.brilavan.core.kinetic.api.CoreManager;
import com.brilavan.core.kinetic.jni.CoreNative;
import com.brilavan.core.kinetic.ui.ViewUtil;
import com.brilavan.game.GameApiImpl;
import com.brilavan.game.GameEvent;
import com.brilavan.max.adapter.MaxAdapter;
import com.brilavan.pay.manager.PayManager;
import com.brilavan.pay.manager.PayParams;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The start: the launcher as the system starts it, printing the program's log.
 * Run: mvn -B test -Dtest=StartTest
 * A job is driven from there through GameApiImpl, as the game does (see theGameOpensAnAd).
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The launcher built in setUp; tests use it for its package name, its window and the intents
     * it starts.
     */
    private LauncherActivity activity;
    /**
     * JUnit makes a new instance for each test, so this list starts empty; only the config test
     * registers the subscriber that fills it.
     */
    private final List<GameEvent> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Sends android.util.Log output to stdout so the program's log shows in the test run.
        ShadowLog.stream = System.out;
        // Clears the static manager so none left by an earlier test's activity carries over into
        // this launch.
        GameApiImpl.gameManager = null;
        // ads loaded by an earlier test belong to its activity: the adapter may load their codes again
        for (ADParam old : SDKManager.getInstance().getMAdParamMap().values()) {
            // The adapter is chosen by the ad's platform name; the cast assumes every loaded ad
            // came through MaxAdapter, and any other adapter throws ClassCastException and fails
            // setUp.
            MaxAdapter max = (MaxAdapter) SDKManager.getInstance().getAdapterByName(old.getPlatformName());
            max.clearLoadSuccessCache(old.getCode());
            max.refreshAdLoadedTime(old.getCode());
        }
        // The map is cleared only after the loop, because the loop reads its values.
        SDKManager.getInstance().getMAdParamMap().clear();
        // the launcher that the manifest names, as the system starts it
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() runs create, start and resume; asSubclass and the cast throw if the manifest's
        // launcher is not an Activity and a LauncherActivity.
        activity = (LauncherActivity) Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(android.app.Activity.class), launch).setup().get();
        // the resume delay, the ad refresh and the startup tasks 3 s after init
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
    }

    @Test
    public void launcherStartsTheSdkAndLoadsAds() {
        // All three checks rely on setUp's 4 s idle: init has finished, the SDK holds the
        // launcher's application, and a "plaque" ad is already loaded.
        assertTrue(GameApiImpl.getInstance().isInit);
        assertSame(activity.getApplication(), CoreManager.getInstance().getApplication());
        assertTrue(ADManager.getInstance().isADReady("plaque"));
    }

    @Test
    public void theGameOpensAnAd() {
        // Uses the "plaque" ad that setUp's idle loaded; the idle after the call runs the show
        // work posted to the main looper.
        GameApiImpl.getInstance().openAd("plaque", 0, 0, 0, 300);
        ShadowLooper.idleMainLooper();
        // Expects the "plaque" parameters to be used up once the ad has been opened.
        assertEquals(0, SDKManager.getInstance().getAdParams("plaque").size());
    }

    @Test
    public void aPurchaseThatBillingAnswersPaidComesBackPaid() {
        // The test BillingClient makes any purchase of "coins_500" report success.
        BillingClient.setPurchaseSucceedsForTest("coins_500");
        List<PayParams> finished = new ArrayList<>();
        // The callback records every result; the assert reads the last one, so earlier results do
        // not count, and 0 is the paid code. An empty list makes get throw.
        PayManager.getInstance().addPayResultCallback(finished::add);
        GameApiImpl.getInstance().orderPay("coins_500", 2500);
        ShadowLooper.idleMainLooper();
        assertEquals(0, finished.get(finished.size() - 1).getPayResult());
    }

    @Test
    public void theGameOpensTheMarketPage() {
        GameApiImpl.getInstance().openMarket(activity.getPackageName());
        Intent started;
        // Intents without data, such as ones started during launch, are skipped until the market
        // intent or null comes up; null makes the assert throw a NullPointerException.
        do {
            started = shadowOf(activity).getNextStartedActivity();
        } while (started != null && started.getData() == null);
        assertEquals("market://details?id=" + activity.getPackageName(), started.getData().toString());
    }

    @Test
    public void aBannerHasTheHeightOfItsStyleLoadedAndShown() {
        assertTrue(ADManager.getInstance().isADReady("banner"));
        // 50 dp converted to pixels for the activity's density; the same height is expected before
        // and after the banner is shown.
        assertEquals(ViewUtil.dip2px(activity, 50.0F), GameApiImpl.getInstance().getBannerHeight("banner"));
        GameApiImpl.getInstance().openAd("banner", 0, 0, 0, 0);
        ShadowLooper.idleMainLooper();
        // Once shown, the banner no longer counts as ready, but its height stays that of its
        // style.
        assertFalse(ADManager.getInstance().isADReady("banner"));
        assertEquals(ViewUtil.dip2px(activity, 50.0F), GameApiImpl.getInstance().getBannerHeight("banner"));
    }

    @Subscribe
    public void onGameEvent(GameEvent event) {
        events.add(event);
    }

    @Test
    public void aConfigurationWithUpdateInfoTellsTheGame() {
        // Registration covers only the setGameConfig call, and the list is read without idling the
        // looper; this works because a plain @Subscribe method is called on the posting thread.
        EventBus.getDefault().register(this);
        CoreNative.setGameConfig("{\"update\":{\"version\":\"2.0\"}}");
        EventBus.getDefault().unregister(this);
        // Keeps only code-17 events; the update object arrives as its JSON text in the first
        // argument.
        events.removeIf(event -> event.code != 17);
        assertEquals("{\"version\":\"2.0\"}", events.get(0).args[0]);
    }

    @Test
    public void theLoginNoticeReachesTheGamesListener() {
        List<String> notices = new ArrayList<>();
        // The game config is initialised before the notice is requested.
        GameApiImpl.getInstance().initGameConfig(0);
        GameApiImpl.getInstance().getLoginNoticeConfig(new GameApiImpl.NoticeConfigListener() {
            @Override
            public void onSuccess(boolean ok, String json) {
                notices.add(ok + " " + json);
            }

            @Override
            public void onFail(boolean ok, String json) {
                notices.add(ok + " " + json);
            }
        });
        ShadowLooper.idleMainLooper();
        // Expects exactly one call, a success, with an empty JSON object.
        assertEquals(List.of("true {}"), notices);
    }

    @Test
    public void theDebugSwitchShowsTheFloatLogOfTheAdsOpenedAfter() {
        GameApiImpl.getInstance().setDebug(true);
        // The log view is reached through the float box helper registered under AdFloat.BOX_TAG;
        // its data size counts log entries.
        FloatAdLayout log = ((FloatBoxLayout) FloatingWindowManager.instance.getHelper(AdFloat.BOX_TAG).getConfig().layoutView)
                .getFloatAdLayout();
        // Comparing with the count before opening ignores entries left from setUp.
        int before = log.getDataSize();
        GameApiImpl.getInstance().openAd("plaque", 0, 0, 0, 300);
        ShadowLooper.idleMainLooper();
        assertTrue(log.getDataSize() > before);
    }

    // the safe rect's top, under the key GameApiImpl.getScreenSafeRect puts it
    private int safeTop() throws Exception {
        // The key comes from StringDecoder; if it is absent, getInt throws JSONException and the
        // test fails.
        return new JSONObject(GameApiImpl.getInstance().getScreenSafeRect()).getInt(codec.StringDecoder.decode(203, new byte[]{}));
    }

    @Test
    public void theGameAsksForTheSafeRectWithoutACutout() throws Exception {
        Rect frame = new Rect();
        // With no cutout, the top of the visible display frame is the expected safe top.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        assertFalse(GameApiImpl.getInstance().checkHasCutout());
        assertEquals(frame.top, safeTop());
    }

    @Test
    public void theGameAsksForTheSafeRectBelowACutout() throws Exception {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // a notch of 80 px at the top, as the system sets it on the window's insets
        ViewRootImpl root = activity.getWindow().getDecorView().getViewRootImpl();
        // Copies the controller's current state so that only the cutout differs from it.
        InsetsState state = new InsetsState(root.getInsetsController().getState(), true);
        // Safe insets of 80 px at the top only, with a bounding rect 280 px wide (400 to 680) and
        // 80 px tall at the top edge.
        state.setDisplayCutout(new DisplayCutout(Insets.of(0, 80, 0, 0), null, new Rect(400, 0, 680, 80), null, null));
        // The state is given to the controller as the system would give it; the idle then runs the
        // work this posts.
        root.getInsetsController().onStateChanged(state);
        ShadowLooper.idleMainLooper();
        assertTrue(GameApiImpl.getInstance().checkHasCutout());
        // The safe top moves down by the notch: for example, a frame top of 0 becomes 80.
        assertEquals(frame.top + 80, safeTop());
    }
}
