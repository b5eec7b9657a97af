/*
 * Tests the flow of configuration through CoreManager. A fetched channel JSON must be readable
 * through ConfigVigame and MmChnlManager and must notify registered load callbacks. An ad config
 * loaded through ADNative decides, for each position, whether it is open, from which level it
 * opens, and its type.
 */
package com.brilavan.core.kinetic;

import static org.junit.Assert.assertEquals;

import com.brilavan.core.kinetic.api.Constant;
import com.brilavan.core.kinetic.api.CoreManager;
import com.brilavan.core.kinetic.config.ConfigVigame;
import com.brilavan.core.kinetic.jni.ADNative;
import com.brilavan.core.kinetic.jni.MmChnlManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    @Test
    public void channelConfigReachesReadersAndListeners() {
        CoreManager core = CoreManager.getInstance();
        core.init(RuntimeEnvironment.getApplication());
        List<String> heard = new ArrayList<>();
        // Each callback call adds a "type:code" string, so the exact list checked below also
        // proves exactly one call.
        core.addCfgLoadCallback((type, code) -> heard.add(type + ":" + code));
        // A single fetched JSON string feeds both readers, which are checked with the same key.
        core.onMMConfigFetched("{\"delay\":\"500\"}");
        assertEquals("500", ConfigVigame.getInstance().getValue("delay"));
        assertEquals("500", MmChnlManager.getValueForKey("delay"));
        assertEquals("[CTYPE_MM:SUCCESS]", heard.toString());
    }

    @Test
    public void adConfigDecidesWhichPositionsOpen() {
        CoreManager.getInstance().init(RuntimeEnvironment.getApplication());
        // home is closed and of type banner, while level is a video position that carries
        // openLevel 3 and no open flag.
        ADNative.loadConfig("{\"positions\":{\"home\":{\"open\":false,\"type\":\"banner\"},\"level\":{\"type\":\"video\",\"openLevel\":3}}}");
        assertEquals(false, ADNative.isAdOpen("home"));
        // A position missing from the config reads as not open.
        assertEquals(false, ADNative.isAdOpen("unknown"));
        assertEquals(false, ADNative.isAdBeOpenInLevel("level", 2));
        // Level 2 is below openLevel 3 and stays closed, while level 3 itself opens, so the
        // threshold includes the level it names.
        assertEquals(true, ADNative.isAdBeOpenInLevel("level", 3));
        assertEquals("video", ADNative.nativegetPositionType("level"));
        // Type existence comes from home's "banner" entry even though that position is closed.
        assertEquals(true, ADNative.isAdTypeExist("banner"));
    }
}
