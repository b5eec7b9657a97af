/*
 * Parses key-behavior configuration JSON into DataBean objects with nested rule lists, and keeps
 * one instance per key in a static registry. parseDataBean is the entry point. An empty array with
 * net 1 triggers activation and reporting through the app's ConditionUtils. Otherwise each entry
 * becomes a DataBean whose rules come from parseRulesList, which calls parseActionParams for rules
 * of event type 4. All rules parsed from one array share the same time list and logic and check
 * maps, so each rule can reach its siblings. Once a config with net 2 is accepted, later non-empty
 * configs are ignored, unless that parse threw.
 */
package com.brilavan.track.keybehaviors.utils;

import bytedecoder.ByteStringDecoder;
import decoder.StringDecoder;

import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.track.keybehaviors.bean.KeyBehaviorsBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class KeyBehaviorsUtils {
    /**
     * Static registry keyed by a caller-chosen key; registerKeyBehaviorsUtils keeps only the first
     * instance given for each key.
     */
    public static final HashMap<String, KeyBehaviorsUtils> instanceMaps = new HashMap<>();
    /**
     * Set when a net 2 config is being parsed and reset if that parse throws; while true,
     * parseDataBean skips every later non-empty array.
     */
    private boolean isFullCfgLoaded = false;
    /**
     * Refilled in place on each accepted parse, so code holding this list sees the new entries
     * without re-reading the field.
     */
    public CopyOnWriteArrayList<KeyBehaviorsBean.DataBean> dataBeanList = new CopyOnWriteArrayList<>();
    /**
     * Becomes true only after a non-empty array is parsed to the end without an exception; nothing
     * in this class sets it back to false.
     */
    public boolean isCfgCompletePull = false;

    /**
     * Returns null when no instance was registered for the key.
     */
    public static KeyBehaviorsUtils getKeyBehaviorsUtils(String key) {
        return instanceMaps.get(key);
    }

    public static void registerKeyBehaviorsUtils(String key, KeyBehaviorsUtils keyBehaviorsUtils) {
        // A second registration under an existing key is ignored, so a replacement instance never
        // takes over that key.
        if (!instanceMaps.containsKey(key))
            instanceMaps.put(key, keyBehaviorsUtils);
    }

    /**
     * Returns null both for an empty array and when anything throws, so a DataBean may carry null
     * rules rather than an empty list.
     */
    private static CopyOnWriteArrayList<KeyBehaviorsBean.DataBean.RulesBean> parseRulesList(JSONArray jsonArray) {
        try {
            if (jsonArray.length() > 0) {
                CopyOnWriteArrayList<KeyBehaviorsBean.DataBean.RulesBean> rulesBeanList = new CopyOnWriteArrayList<>();
                // These containers are created once per array and the same instances are handed to
                // every rule, so they act as state shared by all sibling rules.
                ConcurrentHashMap<String, KeyBehaviorsBean.DataBean.RulesBean> logicAndBeansMap = new ConcurrentHashMap<>();
                ConcurrentHashMap<String, KeyBehaviorsBean.DataBean.RulesBean> logicOrBeansMap = new ConcurrentHashMap<>();
                CopyOnWriteArrayList<KeyBehaviorsBean.DataBean.RulesBean> timeBeanList = new CopyOnWriteArrayList<>();
                ConcurrentHashMap<String, KeyBehaviorsBean.DataBean.RulesBean> checkLogicAndMap = new ConcurrentHashMap<>();
                ConcurrentHashMap<String, KeyBehaviorsBean.DataBean.RulesBean> checkLogicOrMap = new ConcurrentHashMap<>();
                for (int i = 0; i < jsonArray.length(); ++i) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Null entries are skipped, so the returned list can be shorter than the JSON
                    // array.
                    if (jsonObject != null) {
                        KeyBehaviorsBean.DataBean.RulesBean rulesBean = new KeyBehaviorsBean.DataBean.RulesBean();
                        rulesBean.setAction(jsonObject.optString(StringDecoder.decode(70, ByteStringDecoder.decode(new byte[]{}))));
                        rulesBean.setAdType(jsonObject.optInt(StringDecoder.decode(117, ByteStringDecoder.decode(new byte[]{}))));
                        rulesBean.setEcpmType(jsonObject.optInt(StringDecoder.decode(207, new byte[]{})));
                        rulesBean.setEcpmValue(jsonObject.optInt(StringDecoder.decode(234, ByteStringDecoder.decode(new byte[]{}))));
                        rulesBean.setEvent(jsonObject.optString(StringDecoder.decode(77, new byte[]{})));
                        int eventType = jsonObject.optInt(StringDecoder.decode(153, ByteStringDecoder.decode(new byte[]{})));
                        rulesBean.setEventType(eventType);
                        // Only event type 4 rules read action parameters; other rules keep
                        // whatever default the bean has.
                        if (eventType == 4) {
                            parseActionParams(rulesBean, jsonObject);
                        }
                        String eventId = jsonObject.optString(StringDecoder.decode(154, new byte[]{}));
                        rulesBean.setEventid(eventId);
                        rulesBean.setId(jsonObject.optString(StringDecoder.decode(13, ByteStringDecoder.decode(new byte[]{}))));
                        rulesBean.setLevelType(jsonObject.optInt(StringDecoder.decode(89, ByteStringDecoder.decode(new byte[]{}))));
                        rulesBean.setLevel(jsonObject.optString(StringDecoder.decode(177, ByteStringDecoder.decode(new byte[]{}))));
                        String logic = jsonObject.optString(StringDecoder.decode(228, ByteStringDecoder.decode(new byte[]{})));
                        rulesBean.setLogic(logic);
                        rulesBean.setOut(jsonObject.optString(StringDecoder.decode(178, new byte[]{})));
                        rulesBean.setLoop(jsonObject.optInt(StringDecoder.decode(122, new byte[]{})));
                        rulesBean.setRate(jsonObject.optInt(StringDecoder.decode(132, ByteStringDecoder.decode(new byte[]{}))));
                        rulesBean.setTimes(jsonObject.optInt(StringDecoder.decode(189, new byte[]{})));
                        rulesBean.setTimeType(jsonObject.optInt(StringDecoder.decode(61, new byte[]{})));
                        // Every time-type rule is appended to the one shared list and given a
                        // reference to it. A rule parsed first therefore also sees rules added
                        // after it, because they all point at the same list object.
                        if (eventType == Constants.EVENT_TYPE_TIME) {
                            timeBeanList.add(rulesBean);
                            rulesBean.setTimeBeanList(timeBeanList);
                        }
                        // A rule whose logic equals this constant goes into the AND map; any other
                        // value, including an empty string, goes into the OR map. Both maps are
                        // keyed by event id, so a later rule with the same event id in the same
                        // group replaces the earlier one there, although both stay in
                        // rulesBeanList.
                        if (StringDecoder.decode(207, new byte[]{}).equals(logic)) {
                            logicAndBeansMap.put(eventId, rulesBean);
                            // 保存
                            rulesBean.setLogicAndBeansMap(logicAndBeansMap);
                        } else {
                            logicOrBeansMap.put(eventId, rulesBean);
                            // 保存
                            rulesBean.setLogicOrBeansMap(logicOrBeansMap);
                        }
                        // Every rule receives both check maps, whichever logic group it joined.
                        rulesBean.setCheckLogicAndMap(checkLogicAndMap);
                        rulesBean.setCheckLogicOrMap(checkLogicOrMap);
                        rulesBeanList.add(rulesBean);
                    }
                }
                return rulesBeanList;
            } else {
                return null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * net 1 and net 2 are the only values with special handling: 1 triggers activation on an empty
     * array, and 2 locks out later configs. For any other net value, the array is parsed normally
     * and nothing is locked.
     */
    public void parseDataBean(String appId, JSONArray jsonArray, int net) {
        LogUtil.i(StringDecoder.decode(30, ByteStringDecoder.decode(new byte[]{})),
                android.support.v4.media.a_2.i(appId).append(StringDecoder.decode(103, ByteStringDecoder.decode(new byte[]{}))).append(net)
                        .append(StringDecoder.decode(225, new byte[]{})).append(jsonArray).toString());
        try {
            // An empty array leaves dataBeanList and the flags untouched; with net 1 it still
            // activates even after a full config was loaded.
            if (jsonArray.length() <= 0) {
                if (net == 1) {
                    ryActivate(appId, true);
                }
                return;
            }
            if (isFullCfgLoaded) {
                LogUtil.i(StringDecoder.decode(188, new byte[]{}), appId + StringDecoder.decode(23, new byte[]{}));
                return;
            }
            // once a config of type 2 is loaded, later configs are ignored
            if (net == 2) {
                // The flag is set before parsing, so a net 2 array that throws part-way is rolled
                // back by the catch block below.
                isFullCfgLoaded = true;
            }
            // Old entries are removed before the new array is added, so the list reflects only the
            // latest accepted config.
            if (dataBeanList != null && dataBeanList.size() > 0) {
                dataBeanList.clear();
            }
            for (int i = 0; i < jsonArray.length(); ++i) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject != null) {
                    KeyBehaviorsBean.DataBean dataBean = new KeyBehaviorsBean.DataBean();
                    // Unlike the rule fields, these use get methods, so a missing rate, loop,
                    // event or rules key throws and ends the whole parse in the catch block.
                    dataBean.setRate(jsonObject.getInt(StringDecoder.decode(30, new byte[]{})));
                    dataBean.setLoop(jsonObject.getInt(StringDecoder.decode(230, new byte[]{})));
                    dataBean.setEvent(jsonObject.getString(StringDecoder.decode(163, ByteStringDecoder.decode(new byte[]{}))));
                    JSONArray rulesArray = jsonObject.getJSONArray(StringDecoder.decode(155, new byte[]{}));
                    // Gets null when the rules array is empty or its parsing failed.
                    dataBean.setRules(parseRulesList(rulesArray));
                    dataBean.setDataJsonObject(jsonObject);
                    dataBeanList.add(dataBean);
                }
            }
            LogUtil.d(StringDecoder.decode(250, ByteStringDecoder.decode(new byte[]{})), appId + StringDecoder.decode(5, ByteStringDecoder.decode(new byte[]{})));
            isCfgCompletePull = true;
        } catch (Throwable e) {
            // Clearing the flag lets a later net 2 config be accepted after a failed one.
            isFullCfgLoaded = false;
            e.printStackTrace();
        }
    }

    /**
     * Flattens every key and value of every object in the array into one string map, converting
     * values with String.valueOf. A later duplicate key overwrites an earlier one; for example,
     * [{"a":1},{"a":"x","b":true}] gives {a=x, b=true}. If the array is missing, the null result
     * throws on length(), the error is printed, and no parameters are set.
     */
    private static void parseActionParams(KeyBehaviorsBean.DataBean.RulesBean rulesBean, JSONObject jsonObject) {
        try {
            byte[] bytes = new byte[]{57, 74, 102, 106, 105, 117, 87, 76, 49, 75, 84, 70, 116, 57, 97, 55, 121, 65, 61, 61, 10};
            JSONArray jsonArray = jsonObject.optJSONArray(StringDecoder.decode(149, ByteStringDecoder.decode(bytes)));
            // An empty array leaves the action parameters unset rather than setting an empty map.
            if (jsonArray.length() > 0) {
                HashMap<String, String> hashMap = new HashMap<>();
                for (int i = 0; i < jsonArray.length(); ++i) {
                    // A non-object element throws here; because the map is only stored after the
                    // loop, nothing from that array is kept.
                    JSONObject obj = jsonArray.getJSONObject(i);
                    Iterator<String> iterator = obj.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        String value = String.valueOf(obj.get(key));
                        hashMap.put(key, value);
                    }
                }
                rulesBean.setAction_params(hashMap);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no ConditionUtils is registered for the app id.
     */
    public void ryActivate(String appId, boolean b) {
        ConditionUtils conditionUtils = ConditionUtils.getConditionUtils(appId);
        if (conditionUtils != null) {
            conditionUtils.activeAndReport(appId, b, null);
        }
    }

}
