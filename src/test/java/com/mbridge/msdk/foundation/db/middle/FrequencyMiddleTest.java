/*
 * Checks that FrequencyMiddle.removeExpired keeps only the records whose millisecond expiry lies
 * ahead of the time it is given. The records are written as a JSON array straight into the
 * preference store under FrequencyDaoMiddle. The singleton is fetched only after that write.
 */
package com.mbridge.msdk.foundation.db.middle;

import static org.junit.Assert.assertArrayEquals;

import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.tools.PreferenceStore;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FrequencyMiddleTest {
    // A stored record under the keys that the reads use (expiry, count, limit, unit).
    private static JSONObject record(String unit, long expiredMillis) throws Exception {
        // Count 0 stays under limit 1, so getKeysBelowLimit lists every record that survives.
        return new JSONObject().put("35", expiredMillis).put("121", 0).put("245", 1).put("52", unit);
    }

    @Test
    public void removeExpiredKeepsOnlyRecordsWhoseMillisecondExpiryIsAhead() throws Exception {
        long now = System.currentTimeMillis();
        SdkController.getInstance().setContext(RuntimeEnvironment.getApplication());
        PreferenceStore.put(RuntimeEnvironment.getApplication(), "FrequencyDaoMiddle",
                new JSONArray().put(record("old", now - 60000)).put(record("new", now + 3600000)).toString());
        FrequencyMiddle frequency = FrequencyMiddle.getInstance();
        // At now, the record that expired a minute ago goes and the one due in an hour stays. At
        // now plus two hours, that one goes too.
        frequency.removeExpired(now);
        assertArrayEquals(new String[]{"new"}, frequency.getKeysBelowLimit());
        // once every record has expired, none is left
        frequency.removeExpired(now + 7200000);
        assertArrayEquals(new String[0], frequency.getKeysBelowLimit());
    }
}
