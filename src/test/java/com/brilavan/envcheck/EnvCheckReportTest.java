/*
 * Tests that EnvCheckManager.report sends its result as one statistics event. The test swaps the
 * static ManagerService.TjManagerServiceImp for a recorder and restores the original afterwards.
 * It then checks that the sent map equals the returned map, holds 10 entries and reports false for
 * root, xposed and frida under the JVM.
 */
package com.brilavan.envcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.brilavan.core.common.router.ManagerService;
import com.brilavan.core.common.router.listener.DNAnalyticsInitCallBack;
import com.brilavan.core.common.router.service.TjManagerService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EnvCheckReportTest {
    /**
     * The original is captured when the test instance is created and put back in tearDown, so the
     * recorder never stays in the shared static field for other tests.
     */
    private TjManagerService saved = ManagerService.TjManagerServiceImp;

    @After
    public void tearDown() {
        ManagerService.TjManagerServiceImp = saved;
    }

    /** Records the events instead of counting them. */
    static class RecordingTj implements TjManagerService {
        /**
         * names and values are parallel lists in which index i of one belongs to index i of the
         * other, and event is the only method that writes to them.
         */
        final List<String> names = new ArrayList<>();
        final List<HashMap<String, String>> values = new ArrayList<>();

        @Override public void event(Context context, String key, HashMap<String, String> v) {
            names.add(key);
            values.add(v);
        }
        @Override public void crashUpload(String crash, HashMap<String, Object> other) { }
        @Override public void realTimeUpload(String key, HashMap<String, Object> v) { }
        @Override public void setDNAnalyticsInitCallBack(DNAnalyticsInitCallBack cb) { }
        @Override public void applicationAttachBaseContext(Application a, Context c) { }
        @Override public void applicationOnCreate(Application a) { }
        @Override public void activityOnCreate(Activity a) { }
        @Override public void activityOnPause(Activity a) { }
        @Override public void activityOnResume(Activity a) { }
        @Override public void activityOnDestory(Activity a) { }
        @Override public void initManager() { }
        @Override public void init(Context c) { }
    }

    @Test
    public void everyCheckAnswersInOneStatisticsEvent() {
        RecordingTj tj = new RecordingTj();
        ManagerService.TjManagerServiceImp = tj;
        HashMap<String, String> result = EnvCheckManager.report(RuntimeEnvironment.getApplication());
        assertTrue(tj.names.contains(EnvCheckManager.EVENT_ENV_CHECK));
        // indexOf finds the first env-check event, and the same index in values gives the map sent
        // with it.
        HashMap<String, String> sent = tj.values.get(tj.names.indexOf(EnvCheckManager.EVENT_ENV_CHECK));
        // The sent map must equal the returned one in content.
        assertEquals(result, sent);
        // a JVM is neither rooted nor hooked
        assertEquals("false", sent.get("root"));
        assertEquals("false", sent.get("xposed"));
        assertEquals("false", sent.get("frida"));
        // The report holds exactly 10 checks.
        assertEquals(10, sent.size());
    }
}
