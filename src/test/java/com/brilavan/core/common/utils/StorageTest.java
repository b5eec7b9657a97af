/*
 * Tests MMKVUtils and SPUtil on Robolectric SharedPreferences after CoreManager is initialised.
 * The MMKV tests cover each value type, the default returned for an absent key, and the stored
 * values being visible in the "mmkv_default" preferences file. The SPUtil tests cover stores kept
 * apart by file name and a round trip of a map of maps through JSON.
 */
package com.brilavan.core.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.brilavan.core.kinetic.api.CoreManager;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // init runs before every test so the utilities have the application context before any
        // read or write.
        CoreManager.getInstance().init(app);
    }

    @Test
    public void mmkvValuesPersistInThePreferences() {
        MMKVUtils.putString("s", "text");
        MMKVUtils.putInt("i", 7);
        // 1L << 40 = 1099511627776 is outside the int range, so a long stored or read through an
        // int would not come back equal.
        MMKVUtils.putLong("l", 1L << 40);
        MMKVUtils.getMMKV().putBoolean("b", true);
        assertEquals("text", MMKVUtils.getString("s", ""));
        assertEquals(7, MMKVUtils.getInt("i", 0));
        assertEquals(1L << 40, MMKVUtils.getLong("l", 0));
        assertTrue(MMKVUtils.getBoolean("b", false));
        // A key that was never written returns the caller's default, here "def".
        assertEquals("def", MMKVUtils.getString("absent", "def"));
        // the values are on disk for a new reader of the same store
        assertEquals(7, app.getSharedPreferences("mmkv_default", Context.MODE_PRIVATE).getInt("i", 0));
    }

    @Test
    public void spStoresAreSeparateByName() {
        SPUtil.setInt("storeA", "k", 1);
        // The same key "k" holds 1 in storeA and 2 in storeB, so each store name maps to its own
        // preferences.
        SPUtil.setInt("storeB", "k", 2);
        assertEquals(1, SPUtil.getInt("storeA", "k", 0));
        assertEquals(2, SPUtil.getInt("storeB", "k", 0));
        assertTrue(SPUtil.contains("storeA", "k"));
        assertFalse(SPUtil.contains("storeA", "other"));
    }

    @Test
    public void hashMapDataRoundTrip() {
        HashMap<String, Object> data = new HashMap<>();
        HashMap<String, String> order = new HashMap<>();
        order.put("price", "99");
        data.put("trade1", order);
        SPUtil.putHashMapData("orders", data);
        // The outer key trade1 maps to an inner map with price "99", and it is read back as a map
        // of string maps from the "orders" store.
        assertEquals("99", SPUtil.getHashMapData("orders").get("trade1").get("price"));
        // Text that is not JSON yields an empty map and no exception.
        assertTrue(SPUtil.json2Map("not json").isEmpty());
    }
}
