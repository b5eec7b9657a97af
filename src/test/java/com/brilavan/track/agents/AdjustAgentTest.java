/*
 * Checks the Adjust agents by reading what they log under the "Adjust" tag. It covers token-mapped
 * events, paid orders with revenue and order id, next-day retention on init, and deep links taken
 * from a new intent. setUp initializes the core, clears the static token map and clears the log,
 * so each test sees only its own calls.
 */
package com.brilavan.track.agents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.brilavan.core.common.utils.MMKVUtils;
import com.brilavan.core.kinetic.api.CoreManager;
import com.brilavan.track.agents.tj.TJAdjustAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdjustAgentTest {

    /** What the Adjust stand-in was asked to do, from its log. */
    private static List<String> adjustCalls() {
        // Messages from the "Adjust" tag, in the order they were logged.
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Adjust")) {
            calls.add(item.msg);
        }
        return calls;
    }

    /**
     * True only when a single call contains every part. Parts spread across different calls do not
     * count, so for ["trackEvent token=tok42 lv=6"], the parts "tok42" and "lv=6" give true.
     */
    private static boolean anyContains(List<String> calls, String... parts) {
        for (String call : calls) {
            boolean all = true;
            for (String part : parts) {
                all &= call.contains(part);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    @Before
    public void setUp() {
        CoreManager.getInstance().init(RuntimeEnvironment.getApplication());
        AdjustAppAgent.eventTokenMap.clear();
        ShadowLog.clear();
    }

    @Test
    public void eventWithATokenReachesAdjustWithThatToken() {
        AdjustAppAgent.eventTokenMap.put("level_up", "tok42");
        HashMap<String, String> params = new HashMap<>();
        params.put("lv", "6");
        TJAdjustAgent agent = new TJAdjustAgent();

        agent.event(RuntimeEnvironment.getApplication(), "level_up", params);
        // No token is mapped for this name. The single-call assertion below therefore requires
        // that it reached Adjust not at all.
        agent.event(RuntimeEnvironment.getApplication(), "no_token_here", params);

        List<String> calls = adjustCalls();
        // The call list is the failure message, so a failing run shows what was logged.
        assertTrue(calls.toString(), anyContains(calls, "trackEvent token=tok42", "lv=6"));
        assertEquals(calls.toString(), 1, calls.size());
    }

    @Test
    public void paidOrderReachesAdjustWithRevenueAndOrderId() {
        // keys are the hidden-string stand-ins' texts (the key numbers)
        AdjustAppAgent.eventTokenMap.put("143", "tokPaid");
        Map<String, Object> pay = new HashMap<>();
        pay.put("129", 6.0);
        pay.put("91", "order-1");
        pay.put("232", 1);
        pay.put("153", 6.0);
        pay.put("164", 60);
        pay.put("113", 1);

        new AdjustAgent().pay(pay);

        assertTrue(adjustCalls().toString(), anyContains(adjustCalls(), "token=tokPaid", "revenue=6.0", "orderId=order-1"));
    }

    @Test
    public void secondDayStartTracksNextDayRetention() {
        // install time and retention token under the hidden-string stand-ins' keys
        MMKVUtils.putLong("4", System.currentTimeMillis() - 24L * 60 * 60 * 1000);
        AdjustAppAgent.eventTokenMap.put("65", "tokDay2");

        new AdjustAgent().init(RuntimeEnvironment.getApplication());

        assertTrue(adjustCalls().toString(), anyContains(adjustCalls(), "trackEvent token=tokDay2"));
    }

    @Test
    public void newIntentDeepLinkIsTheNewIntentsData() {
        // The activity is started with an old link, so the agent must use the new intent's data
        // and not the activity's own intent.
        Activity activity = Robolectric.buildActivity(Activity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("game://old"))).create().get();

        new AdjustAgent().onNewIntent(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("game://new")));

        assertTrue(adjustCalls().toString(), anyContains(adjustCalls(), "processDeeplink game://new"));
    }
}
