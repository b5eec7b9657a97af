/*
 * Uses an anonymous BaseAdapter whose checkAD does nothing to show that a load delayed by
 * setDelayLoadAdTime is still dispatched once the looper passes the delay.
 */
package com.brilavan.ad.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

// BaseAdapter 自己的加载分派：推迟加载后照常分派
@RunWith(RobolectricTestRunner.class)
public class BaseAdapterTest {

    @Test
    public void delayedLoadIsDispatchedOnceTheDelayHasPassed() {
        BaseAdapter adapter = new BaseAdapter() {
            public String getName() {
                return "test";
            }

            public void checkAD(ADParam adParam) {
            }
        };
        adapter.setDelayLoadAdTime(1);
        ADParam p = AdTestSupport.param("x", "t", "c");
        adapter.loadAD(p);
        // Advancing the main looper by one second covers a delay of 1; the param ending at
        // LoadFail shows that the load ran rather than staying pending.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(ADParam.ADItemStaus_LoadFail, p.getStatus());
    }
}
