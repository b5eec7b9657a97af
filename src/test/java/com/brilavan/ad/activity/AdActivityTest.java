/*
 * Starts AdActivity through Robolectric with an intent extra that holds an ADParam serialized by
 * toString. The tests check that the activity opens the ad, finishes on close or when the JSON has
 * no id, and leaves no callback on ADManager once destroyed. Ads are prepared through
 * AdTestSupport, which sets up SDKManager with the MAX adapter.
 */
package com.brilavan.ad.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.brilavan.ad.common.ADManager;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.AdTestSupport;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import ConfigKeys.StringDecoder;
import LabelKeys.LabelDecoder;
import cipher.TextDecoder;

// AdActivity 按 intent 里的广告 JSON 打开广告，广告关闭或缺 id 时结束
@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {
    private static AdActivity start(String adParamJson) {
        // The extra key must be the one AdActivity reads, or the activity finds no JSON.
        Intent intent = new Intent().putExtra(LabelDecoder.decode(59, new byte[]{}), adParamJson);
        return Robolectric.buildActivity(AdActivity.class, intent).setup().get();
    }

    @Test
    public void opensTheNamedAdAndFinishesWhenItCloses() {
        AdTestSupport.start();
        ADParam p = AdTestSupport.load("video", StringDecoder.decode(229, new byte[]{}), "act-unit");
        // The type is changed before serializing, so the activity opens the ad with this type
        // instead of the one used to load it.
        p.setValue(ADParam.KEY_TYPE, TextDecoder.decode(95, new byte[]{}));
        AdActivity activity = start(p.toString());
        // Idling the main looper lets the posted open and close callbacks run before the status
        // and finishing are checked.
        ShadowLooper.idleMainLooper();
        assertEquals(ADParam.ADItemStaus_Closed, p.getStatus());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDestroyedActivityLeavesNoCallbackOnTheManager() throws Exception {
        // Reads ADManager's private adParamCallbacks list by reflection and records its size
        // before any setup. The later check then holds whatever earlier tests left in the list.
        Field field = ADManager.class.getDeclaredField("adParamCallbacks");
        field.setAccessible(true);
        List<?> callbacks = (List<?>) field.get(ADManager.getInstance());
        int before = callbacks.size();
        AdTestSupport.start();
        ADParam p = AdTestSupport.load("video", StringDecoder.decode(229, new byte[]{}), "gone-unit");
        Intent intent = new Intent().putExtra(LabelDecoder.decode(59, new byte[]{}), p.toString());
        // Runs create through destroy without idling; afterwards the list must be back to its
        // earlier size.
        Robolectric.buildActivity(AdActivity.class, intent).setup().destroy();
        assertEquals(before, callbacks.size());
    }

    @Test
    public void finishesWhenTheJsonHasNoId() {
        assertTrue(start("{}").isFinishing());
    }
}
