/*
 * Tests the signature that CDKey.map2sign adds to a parameter map. The helper sign returns only
 * the entry that map2sign inserted. The test checks that the signature does not depend on key
 * order or on entries with empty values, and that it changes when any value changes.
 */
package com.brilavan.core.kinetic.extensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.brilavan.core.kinetic.api.CoreManager;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CDKeyTest {

    /** The sign that map2sign adds (the one new entry). */
    private static String sign(HashMap<String, String> map) {
        HashMap<String, String> signed = new HashMap<>(map);
        CDKey.map2sign(signed);
        // Removing the original keys from the copy leaves only the entry map2sign added, and
        // next() returns its value, which relies on exactly one new entry.
        signed.keySet().removeAll(map.keySet());
        return signed.values().iterator().next();
    }

    @Test
    public void signIgnoresOrderAndEmptyValuesButNotContent() {
        CoreManager.getInstance().init(RuntimeEnvironment.getApplication());
        HashMap<String, String> a = new LinkedHashMap<>();
        a.put("k1", "one");
        a.put("k2", "two");
        HashMap<String, String> b = new LinkedHashMap<>();
        b.put("k2", "two");
        b.put("k1", "one");
        // b holds the same pairs in the opposite insertion order plus an entry with an empty
        // value, and it must still sign the same as a.
        b.put("k3", "");
        HashMap<String, String> c = new HashMap<>(a);
        c.put("k2", "changed");
        assertEquals(sign(a), sign(b));
        assertNotEquals(sign(a), sign(c));
        // The signature is always 32 characters long.
        assertEquals(32, sign(a).length());
    }
}
