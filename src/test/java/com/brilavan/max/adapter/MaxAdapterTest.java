/*
 * Exercises MaxAdapter's load throttling and waiting queue through the shared ad test kit. load
 * and open are the kit's helpers, and kit.events records status changes as "id:statusN" strings
 * that the assertions count. Positions and codes differ per test (q1, q2, q3) so queues do not
 * mix.
 */
package com.brilavan.max.adapter;

import static com.brilavan.ad.common.AdTestSupport.load;
import static com.brilavan.ad.common.AdTestSupport.open;
import static org.junit.Assert.assertEquals;

import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.ADSourceParam;
import com.brilavan.ad.common.AdTestSupport;
import com.brilavan.ad.common.SDKManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import ConfigKeys.StringDecoder;
import cipher.TextDecoder;

// MaxAdapter 的节流与等待队列：同一广告位已有缓存或一分钟内加载过时排队，展示结束后依次加载
@RunWith(RobolectricTestRunner.class)
public class MaxAdapterTest {
    /**
     * Decoded once and passed to the kit's load and open helpers as their type argument.
     */
    private static final String LOAD = StringDecoder.decode(77, new byte[]{});
    private static final String OPEN = TextDecoder.decode(210, new byte[]{});
    private AdTestSupport kit;

    @Before
    public void setUp() {
        kit = AdTestSupport.start();
    }

    @Test
    public void secondLoadOfACachedUnitWaitsUntilTheFirstIsShown() {
        // Both loads use the same position and code. The first loads at once, and the second stays
        // Loading until the first is shown and the main looper has run the queued load.
        ADParam first = load("p", LOAD, "q1");
        ADParam queued = load("p", LOAD, "q1");
        assertEquals(ADParam.ADItemStaus_LoadSuccess, first.getStatus());
        assertEquals(ADParam.ADItemStaus_Loading, queued.getStatus());
        open(first, OPEN);
        ShadowLooper.idleMainLooper();
        assertEquals(ADParam.ADItemStaus_LoadSuccess, queued.getStatus());
    }

    @Test
    public void closedEntriesAreSkippedAndTheLoadedOneLeavesTheQueue() {
        // Taken from the shared registry so the test can call the adapter's cache and queue
        // methods directly on the instance the helpers load through.
        MaxAdapter adapter = (MaxAdapter) SDKManager.getInstance().getAdapterByName(AdTestSupport.MAX);
        load("p", LOAD, "q2");
        ADParam closed = load("p", LOAD, "q2");
        ADParam second = load("p", LOAD, "q2");
        ADParam third = load("p", LOAD, "q2");
        // Marked closed while still waiting, so draining the queue must pass over it.
        closed.setStatusClosed();
        // 缓存被展示清掉、随后另一次失败又来取队列时（second 还在加载中）
        adapter.clearLoadSuccessCache("q2");
        adapter.loadCacheAd("q2");
        adapter.refreshAdLoadedTime("q2");
        adapter.loadCacheAd("q2");
        ShadowLooper.idleMainLooper();
        assertEquals(1, kit.events.stream().filter(e -> e.equals(second.getId() + ":status2")).count());
        assertEquals(ADParam.ADItemStaus_LoadSuccess, third.getStatus());
    }

    @Test
    public void loadBeforeSdkInitRunsOnceAfterInit() {
        // A new adapter, not the registered one, so its SDK has not been initialized when loadAD
        // is called.
        MaxAdapter adapter = new MaxAdapter();
        adapter.init(kit.activity);
        ADParam p = AdTestSupport.param("p", LOAD, "q3");
        adapter.loadAD(p);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Three seconds later the parameter is still Init, meaning the load waits for the SDK.
        assertEquals(ADParam.ADItemStaus_Init, p.getStatus());
        // Starting the ad source triggers the delayed load. After a further one plus five seconds,
        // exactly one status2 event is expected, so the held load runs once and only once.
        adapter.loadAdSource(new ADSourceParam(AdTestSupport.MAX, "", "key"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(1, kit.events.stream().filter(e -> e.equals(p.getId() + ":status2")).count());
    }
}
