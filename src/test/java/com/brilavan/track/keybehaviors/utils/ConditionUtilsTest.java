/*
 * Sends events to a ConditionUtils registered for a scene whose rules KeyBehaviorsUtils parses,
 * and records each report as "content/value" in fired. Every test uses a scene name made unique by
 * nanoTime, so registrations from other tests stay apart. rule builds one rule, load wraps rules
 * in a config entry and parses it for the scene, and send passes an event with its parameters to
 * checkConditions. tearDown stops the condition timer.
 */
package com.brilavan.track.keybehaviors.utils;

import static org.junit.Assert.assertEquals;

import com.brilavan.core.kinetic.api.CoreManager;
import com.brilavan.track.TrackManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Activation rules fire on their condition and not below it. Config keys and event names are the
 * hidden-string stand-ins' texts (each key's number), as the parser and the engine read them.
 */
@RunWith(RobolectricTestRunner.class)
public class ConditionUtilsTest {
    /**
     * Logic text given to every rule built here.
     */
    private static final String OR = "or";
    private static final String AD_SHOW = "80";

    private ConditionUtils conditionUtils;
    private String scene;
    private final List<String> fired = new ArrayList<>();

    @Before
    public void setUp() {
        CoreManager.getInstance().init(RuntimeEnvironment.getApplication());
        scene = "scene" + System.nanoTime();
        conditionUtils = new ConditionUtils();
        ConditionUtils.registerConditionUtils(scene, conditionUtils);
        KeyBehaviorsUtils.registerKeyBehaviorsUtils(scene, new KeyBehaviorsUtils());
        // A report adds the content and value joined by "/", for example scene + "/active_level".
        conditionUtils.addCallBackReportListener((content, value) -> fired.add(content + "/" + value));
    }

    @After
    public void tearDown() {
        conditionUtils.stopTimer();
    }

    /**
     * For example, rule("a1", 4, OR) yields event id "a1", event "rule_a1", type 4 and the OR
     * logic.
     */
    private static JSONObject rule(String eventId, int eventType, String logic) throws Exception {
        JSONObject r = new JSONObject();
        r.put("154", eventId);       // eventid
        r.put("77", "rule_" + eventId); // event
        r.put("153", eventType);     // event type
        r.put("228", logic);         // logic
        r.put("122", 4);             // loop: every time
        return r;
    }

    /**
     * Wraps the rules in one entry carrying the rate, loop and the event name that a report
     * returns as its value, then parses it for this test's scene.
     */
    private void load(String event, JSONObject... rules) throws Exception {
        JSONObject data = new JSONObject();
        data.put("30", 100);  // rate
        data.put("230", 4);   // loop: every time
        data.put("163", event);
        JSONArray array = new JSONArray();
        for (JSONObject r : rules) {
            array.put(r);
        }
        data.put("155", array);
        KeyBehaviorsUtils.getKeyBehaviorsUtils(scene).parseDataBean(scene, new JSONArray().put(data), 2);
    }

    private void send(String eventName, String... keyValues) {
        HashMap<String, String> params = new HashMap<>();
        // Reads key and value pairs and drops a trailing key that has no value, so send("tap")
        // passes an empty map.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        conditionUtils.checkConditions(scene, eventName, params);
    }

    @Test
    public void actionRuleFiresWhenItsParameterPassesTheBound() throws Exception {
        JSONObject r = rule("a1", 4, OR);
        r.put("70", "levelup"); // action
        // action_params: parameter "lv" greater than ("255") 5
        r.put("149", new JSONArray().put(new JSONObject().put("180", "lv"))
                .put(new JSONObject().put("244", "255")).put(new JSONObject().put("19", "5")));
        load("active_level", r);

        // 5 is not greater than 5, so nothing fires. A different event name with 9 also does not
        // fire. Only "levelup" with 6 fires, once.
        send("levelup", "lv", "5");
        assertEquals(0, fired.size());
        send("other", "lv", "9");
        assertEquals(0, fired.size());
        send("levelup", "lv", "6");
        assertEquals(List.of(scene + "/active_level"), fired);
    }

    @Test
    public void countedRuleFiresOnItsNthTime() throws Exception {
        JSONObject r = rule("c1", 4, OR);
        r.put("70", "play");
        // The rule needs three matching events, so it fires on the third send and not before.
        r.put("189", 3); // times
        load("active_play", r);

        send("play");
        send("play");
        assertEquals(0, fired.size());
        send("play");
        assertEquals(1, fired.size());
    }

    @Test
    public void sumRuleFiresWhenTheTotalReachesTheValue() throws Exception {
        JSONObject r = rule("s1", 6, OR);
        // The amounts add up as 60 and 39 to make 99, still below 100. Adding 1 reaches exactly
        // 100 and fires, so reaching the value is enough.
        r.put("234", 100); // value to reach
        load("active_sum", r);

        // an ad event from a platform: "33" platform, "29" ad name, "177"/"104" the amount
        send(AD_SHOW, "33", "33", "29", "video", "177", "", "104", "60");
        assertEquals(0, fired.size());
        send(AD_SHOW, "33", "33", "29", "video", "177", "", "104", "39");
        assertEquals(0, fired.size());
        send(AD_SHOW, "33", "33", "29", "video", "177", "", "104", "1");
        assertEquals(1, fired.size());
    }

    @Test
    public void trackManagerFeedsItsEventsToTheRules() throws Exception {
        JSONObject r = rule("t1", 4, OR);
        r.put("70", "finish_stage");
        load("active_stage", r);

        HashMap<String, String> params = new HashMap<>();
        // Events sent through TrackManager must reach this scene's rules. "start_stage" matches
        // nothing, and "finish_stage" fires once.
        TrackManager.getInstance().event(RuntimeEnvironment.getApplication(), "start_stage", params);
        assertEquals(0, fired.size());
        TrackManager.getInstance().event(RuntimeEnvironment.getApplication(), "finish_stage", params);
        assertEquals(List.of(scene + "/active_stage"), fired);
    }

    @Test
    public void nothingIsReportedWhileTheActiveFlagIsSet() throws Exception {
        JSONObject r = rule("f1", 4, OR);
        r.put("70", "tap");
        load("active_tap", r);

        // Reset in finally so a failure cannot leave the flag set for later tests.
        TrackManager.getInstance().setActiveFlag(1);
        try {
            send("tap");
        } finally {
            TrackManager.getInstance().setActiveFlag(0);
        }
        assertEquals(0, fired.size());
        // Once the flag is cleared, the same event fires.
        send("tap");
        assertEquals(1, fired.size());
    }

    @Test
    public void aFullConfigThatFailsToParseLeavesRoomForTheNext() throws Exception {
        // an entry without its rate
        KeyBehaviorsUtils.getKeyBehaviorsUtils(scene).parseDataBean(scene, new JSONArray().put(new JSONObject().put("163", "x")), 2);
        JSONObject r = rule("p1", 4, OR);
        r.put("70", "tap");
        load("active_tap", r);
        send("tap");
        assertEquals(1, fired.size());
    }
}
