/*
 * Puts two keys under one unit into CacheRegistry's static store and checks that each reads back
 * its own value, so the second put leaves the first key in place.
 */
package com.mbridge.msdk.foundation.same.buffer;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CacheRegistryTest {
    @Test
    public void aSecondKeyOfAUnitIsStored() {
        CacheRegistry.putKeyValue("unit-kv", "k1", "v1");
        CacheRegistry.putKeyValue("unit-kv", "k2", "v2");
        assertEquals("v1", CacheRegistry.getKeyValueResult("unit-kv", "k1").getValue());
        assertEquals("v2", CacheRegistry.getKeyValueResult("unit-kv", "k2").getValue());
    }
}
