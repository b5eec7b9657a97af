package com.fenvozo.ytl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Insets;
import android.graphics.Rect;
import android.view.DisplayCutout;
import android.view.InsetsState;
import android.view.ViewRootImpl;

import com.brilavan.ad.common.ADManager;
import com.brilavan.ad.common.SDKManager;
import com.brilavan.core.kinetic.api.CoreManager;
import com.brilavan.core.kinetic.jni.ADNative;
import com.brilavan.game.GameApiImpl;
import com.brilavan.max.adapter.MaxAdapter;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The start: the launcher as the system starts it, printing the program's log.
 * Run: mvn -B test -Dtest=StartTest
 * A job is driven from there through GameApiImpl, as the game does (see theGameOpensAnAd).
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private LauncherActivity activity;

    @Before
    public void setUp() {
        ShadowLog.stream = System.out;
        GameApiImpl.gameManager = null;
        // ads loaded by an earlier test belong to its activity
        SDKManager.getInstance().getMAdParamMap().clear();
        // the ad configuration kept from an earlier run: an interstitial position on the MAX adapter
        // (a fresh unit code per test: the adapter loads one code at most once a minute)
        String max = new MaxAdapter().getName();
        ADNative.loadConfig("{\"sources\":[{\"platform\":\"" + max + "\",\"appId\":\"\",\"appKey\":\"key\"}],"
                + "\"positions\":{\"plaque\":{\"type\":\"" + ConfigKeys.StringDecoder.decode(77, new byte[]{})
                + "\",\"platform\":\"" + max + "\",\"code\":\"start-" + System.nanoTime() + "\"}}}");
        activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // the resume delay, the ad refresh and the startup tasks 3 s after init
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
    }

    @Test
    public void launcherStartsTheSdkAndLoadsAds() {
        assertTrue(GameApiImpl.getInstance().isInit);
        assertSame(activity.getApplication(), CoreManager.getInstance().getApplication());
        assertTrue(ADManager.getInstance().isADReady("plaque"));
    }

    @Test
    public void theGameOpensAnAd() {
        GameApiImpl.getInstance().openAd("plaque", 0, 0, 0, 300);
        ShadowLooper.idleMainLooper();
        assertEquals(0, SDKManager.getInstance().getAdParams("plaque").size());
    }

    // the safe rect's top, under the key GameApiImpl.getScreenSafeRect puts it
    private int safeTop() throws Exception {
        return new JSONObject(GameApiImpl.getInstance().getScreenSafeRect()).getInt(codec.StringDecoder.decode(203, new byte[]{}));
    }

    @Test
    public void theGameAsksForTheSafeRectWithoutACutout() throws Exception {
        Rect frame = new Rect();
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
        InsetsState state = new InsetsState(root.getInsetsController().getState(), true);
        state.setDisplayCutout(new DisplayCutout(Insets.of(0, 80, 0, 0), null, new Rect(400, 0, 680, 80), null, null));
        root.getInsetsController().onStateChanged(state);
        ShadowLooper.idleMainLooper();
        assertTrue(GameApiImpl.getInstance().checkHasCutout());
        assertEquals(frame.top + 80, safeTop());
    }
}
