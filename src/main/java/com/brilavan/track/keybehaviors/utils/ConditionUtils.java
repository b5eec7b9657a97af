/*
 * Decides, for each configured key behavior, whether incoming tracking events have met its rules,
 * and reports the behavior when they have. checkConditions is the entry point. For every DataBean
 * it runs isCheckConditionSatisfy on each of its rules. That method runs the ad-type, eCPM,
 * cumulative-value, event-type-7, level, action and online-time checks, and files each rule that
 * passes into its AND or OR check map under its eventid. allRulesSatisfied then compares those
 * check maps with the configured maps, passRateCheck rolls the sampling rate, and activeAndReport
 * notifies listeners, dispatches the report and clears the check maps. Counters and flags persist
 * in MMKVUtils under keys built from event names and eventids. Online-time totals live in instance
 * fields that initialize must load before updateTimeRule can accumulate them.
 */
package com.brilavan.track.keybehaviors.utils;

import KeyPool.ByteStringDecoder;
import StringDecoderA.StringDecoder;
import StringDecoderC.ValueFormatter;

import app.logutil.AppendHelper;
import app.message.MessageUtil;
import app.text.TextUtil;

import messages.MessageBuilder;
import strings.StringTable;

import android.text.TextUtils;

import com.brilavan.core.common.task.TaskManager;
import com.brilavan.core.common.utils.Base64Util;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.common.utils.MMKVUtils;
import com.brilavan.core.kinetic.api.CoreManager;
import com.brilavan.core.kinetic.common.param.Utils;
import com.brilavan.tj.TJManager;
import com.brilavan.track.TrackManager;
import com.brilavan.track.keybehaviors.bean.KeyBehaviorsBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <遍历配置 判断是否触发>
 */
public class ConditionUtils {
    /**
     * Created and scheduled only once by checkConditions. stopTimer cancels it and sets it back to
     * null.
     */
    private Timer timer;
    /**
     * Set true the first time checkConditions passes its early returns. stopTimer does not reset
     * it, so a stopped timer is not recreated by later checkConditions calls.
     */
    private boolean timerStarted = false;
    /**
     * activeAndReport calls these in insertion order. Duplicates are kept, because the add methods
     * do not check for them.
     */
    private ArrayList<CallBackReportListener> callBackReportListeners = new ArrayList<>();
    private ArrayList<KeyBehaviorCfgListener> keyBehaviorCfgListeners = new ArrayList<>();
    /**
     * All four counters are in seconds. The three persisted ones are loaded by initialize and
     * written back by updateTimeRule after every increment.
     */
    private long totalOnlineTime = 0;   //累计在线时长
    private long todayOnlineTime = 0;   //今日在线时长
    /**
     * Never read from or written to MMKVUtils, so it only counts time elapsed since this instance
     * started ticking.
     */
    private long totalDuration = 0; //累计游玩时长
    private long last24hOnlineTime = 0; //最近24小时内的在线时长

    /**
     * Stays 0 until initialize sets it. updateTimeRule accumulates time only while this is
     * positive, so no online time is counted before initialize runs.
     */
    private long lastTickSeconds = 0;    //上次计时时间 s
    /**
     * Shared across all instances. It maps a scene name to the ConditionUtils that handles that
     * scene.
     */
    public final static HashMap<String,ConditionUtils> instanceMaps = new HashMap<>();

    /**
     * The first registration for a scene wins. A later call with the same scene is ignored, even
     * if it passes a different instance.
     */
    public static void registerConditionUtils(String scene,ConditionUtils conditionUtils){
        if(!instanceMaps.containsKey(scene))
            instanceMaps.put(scene,conditionUtils);
    }

    /**
     * Returns null when nothing has been registered for the scene.
     */
    public static ConditionUtils getConditionUtils(String scene){
        return instanceMaps.get(scene);
    }

    /**
     * Formats the current wall-clock time with a pattern taken from StringTable. isToday compares
     * this result with a stored string to tell whether the stored day is the current day.
     */
    private static String getCurrentDate(){
        String pattern = StringTable.decode(15, new byte[]{});
        // Locale.CHINA pins the locale, so the formatted date does not change with the device's
        // default locale. A new formatter is built on each call, so no SimpleDateFormat instance
        // is shared between threads.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        long currentTimeMillis = System.currentTimeMillis();
        return sdf.format(new Date(currentTimeMillis));
    }

    /**
     * Reads a stored epoch-millisecond timestamp, defaulting to 0, and measures how long ago it
     * was. The result is true only when the gap is strictly positive and no larger than
     * Constants.HOUR_24. A timestamp in the future gives a gap of 0 or less and therefore false.
     */
    private static boolean isWithinLastDay(){
        long last_24h_time = MMKVUtils.getLong(StringTable.decode(30, new byte[]{}), 0);
        long cha = System.currentTimeMillis() - last_24h_time;
        if (cha > 0 && cha <= Constants.HOUR_24)
            return true;
        else
            return false;
    }

    /**
     * True only when the stored date string equals today's formatted date. A missing entry reads
     * as an empty string. initialize writes a date when its stored date string is empty.
     */
    private static boolean isToday(){
        String todayDate = MMKVUtils.getString(StringTable.decode(134, new byte[]{}),"");
        String currentDate = getCurrentDate();
        StringBuilder sb = new StringBuilder();
        ValueFormatter.appendDecodedValue(new byte[]{}, 79, sb, todayDate);
        LogUtil.d(StringTable.decode(161, ByteStringDecoder.unwrap(new byte[]{})), MessageUtil.appendDecodedMessage(110, new byte[]{}, sb, currentDate));
        return todayDate.equals(currentDate);
    }

    /**
     * Applies the behavior's sampling rate as a percentage. For the three "first" loop modes, the
     * outcome of the first roll is stored per event and reused on every later call. All other loop
     * modes roll again on each call.
     */
    private static boolean passRateCheck(KeyBehaviorsBean.DataBean item){
        int rate = item.getRate();
        String eventName = item.getEvent();
        // Rates outside 1..99 mean "always pass". For example, a rate of 0, 100 or 150 becomes
        // 100, and since Math.random()*100 is always below 100, the check passes.
        if (rate <= 0 || rate >= 100)
            rate = 100;
        int loop = item.getLoop();

        // The "first" loop modes are LOOP_FIRST, LOOP_FIRST_DAY and LOOP_24_FIRST. Their roll is
        // made once and its result is persisted.
        if(Constants.LOOP_FIRST == loop || Constants.LOOP_FIRST_DAY == loop || Constants.LOOP_24_FIRST == loop){
            String key = MessageBuilder.appendDecodedAndBuild(new byte[]{}, 34, new StringBuilder(), eventName);
            // -1 means no roll has been stored yet. A stored 1 always passes and a stored 0 always
            // fails from then on.
            int hasBeenRecord = MMKVUtils.getInt(key, -1);
            if (-1 != hasBeenRecord)
                return 1 == hasBeenRecord;
            // radom is uniform in [0,100). With rate 30, a roll of 42.7 fails and stores 0, so
            // every later call for this event also returns false without rolling.
            double radom = Math.random() * 100;
            StringBuilder sb = new StringBuilder();
            ValueFormatter.appendDecodedValue(new byte[]{}, 187, sb, eventName);
            AppendHelper.appendDecoded(75, new byte[]{}, sb, rate);
            sb.append(StringTable.decode(43, ByteStringDecoder.unwrap(new byte[]{}))).append(radom);
            LogUtil.d(StringTable.decode(37, new byte[]{}), AppendHelper.appendDecodedAndReturn(73, new byte[]{}, sb, loop));
            if (radom <= rate){
                MMKVUtils.putInt(key, 1);
                return true;
            }else {
                MMKVUtils.putInt(key, 0);
                return false;
            }
        }
        // Non-first loop modes roll afresh every time. With rate 30, about three calls in ten
        // pass.
        double radom = Math.random() * 100;
        StringBuilder sb = new StringBuilder();
        app.text.TextUtil.appendDecodedText(184, new byte[]{}, sb, eventName);
        AppendHelper.appendDecoded(54, new byte[]{}, sb, rate);
        sb.append(StringTable.decode(253, ByteStringDecoder.unwrap(new byte[]{}))).append(radom);
        LogUtil.d(StringTable.decode(74, new byte[]{}), AppendHelper.appendDecodedAndReturn(197, new byte[]{}, sb, loop));
        return radom <= rate;
    }

    /**
     * Builds a JSON object with the app, project and device identifiers from Utils plus the given
     * version and type. It Base64-encodes that JSON and appends it to the host URL returned by
     * Utils.getHostUrl. If JSON building throws, it returns an empty string.
     */
    static String buildReportUrl(ConditionUtils obj,String type,String ver){
        JSONObject obj1 = new JSONObject();
        try {
            obj1.put(StringTable.decode(5, new byte[]{}), Utils.get_appid());
            obj1.put(StringTable.decode(41, new byte[]{}), Utils.get_prjid());
            obj1.put(StringTable.decode(21, new byte[]{}), Utils.get_androidid());
            obj1.put(StringTable.decode(10, new byte[]{}), Utils.get_imei());
            obj1.put(StringDecoder.decode(51, new byte[]{}), Utils.get_oaid());
            obj1.put(StringTable.decode(43, new byte[]{}), ver);//version
            obj1.put(StringDecoder.decode(192, new byte[]{}), type);//type
            return Utils.getHostUrl(StringTable.decode(65, new byte[]{}), StringDecoder.decode(229, new byte[]{})) + Base64Util.encode(obj1.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 根据入参判断广告类型
     * @param paramsMap 关卡与广告入参
     * @return 广告类型
     */
    private static int resolveAdType(HashMap<String, String> paramsMap) {
        // Maps the lowercased ad name from the params to an ad type code from 1 to 6. The
        // substring tests run in a fixed order and the first match wins, so a name matching
        // several patterns gets the earliest type. If nothing matches, the result stays -1 and is
        // logged. The params map must hold the ad-name entry, otherwise toLowerCase is called on
        // null.
        int adType = -1;
        String adName = paramsMap.get(StringTable.decode(29, new byte[]{})).toLowerCase();
        if (MessageBuilder.containsDecoded(new byte[]{}, 102, adName)){
            adType = 2;
        }else if (MessageBuilder.containsDecoded(new byte[]{}, 70, adName)){
            adType = 3;
        }else if (adName.contains(StringTable.decode(133, new byte[]{}))){
            adType = 4;
        }else if (adName.contains(StringTable.decode(19, new byte[]{})) && !MessageBuilder.containsDecoded(new byte[]{}, 8, adName)){
            adType = 1;
        }else if (adName.contains(StringTable.decode(174, new byte[]{})) || adName.contains(StringTable.decode(177, new byte[]{}))){
            adType = 5;
        }else if (MessageBuilder.containsDecoded(new byte[]{}, 252, adName) || adName.contains(StringTable.decode(191, new byte[]{}))){
            adType = 6;
        }
        // An unrecognised ad name is logged together with the name, and -1 is returned.
        if (adType == -1)
            TextUtil.logDecoded(new byte[]{}, 162, StringTable.decode(14, new byte[]{}).concat(adName));
        return adType;
    }

    /**
     * Returns false for a null map or an empty platform value. Otherwise the content of the
     * platform value selects which of two scene matchers decides the result.
     * isCheckConditionSatisfy uses this to gate its ad-related checks.
     */
    private static boolean matchesAdPlatform(String scene, HashMap<String, String> paramsMap) {
        boolean matched = false;
        if (paramsMap == null)
            return matched;

        String adPlatform = paramsMap.get(StringTable.decode(33, ByteStringDecoder.unwrap(new byte[]{})));
        if (TextUtils.isEmpty(adPlatform))
            return matched;

        if (adPlatform.contains(StringTable.decode(33, new byte[]{})) || MessageBuilder.containsDecoded(new byte[]{}, 138, adPlatform))
            matched = MessageUtil.matchesDecoded(new byte[]{}, 80, scene);
        else
            matched = MessageUtil.matchesDecoded(new byte[]{}, 250, scene);
        return matched;
    }

    /**
     * 判断ecpm是否达标
     * @param ecpmType ecpm上报类型
     * @param dataBean 活跃配置
     * @param paramsMap 关卡与广告入参
     * @return false：不达标 true：达标
     */
    private static boolean checkEcpmReached(int ecpmType, KeyBehaviorsBean.DataBean.RulesBean dataBean, HashMap<String, String> paramsMap) {
        // Counts one trigger for this event, then applies one of four eCPM modes, each with its
        // own persistent counter. An unknown mode returns false. The eCPM value must be a
        // parseable integer in the params, otherwise Integer.parseInt throws and the exception
        // reaches checkConditions' caller.
        String type = StringTable.decode(156, ByteStringDecoder.unwrap(new byte[]{}));
        int ecpm = Integer.parseInt(paramsMap.get(type));
        String rulesKey = dataBean.getEvent();
        // This trigger counter is keyed by event name only. All rules of the same event therefore
        // share it.
        String triggerCountKey = StringTable.decode(129, new byte[]{}) + rulesKey;

        int triggerCount = MMKVUtils.getInt(triggerCountKey, 0);
        triggerCount = triggerCount + 1;
        // The counter is incremented on every call whatever the mode, but only the average mode
        // reads it.
        MMKVUtils.putInt(triggerCountKey, triggerCount);

        boolean isDone = false;
        switch (ecpmType){
            // Consecutive mode. Each hit increments the count and a miss writes -1, so after a
            // miss one extra hit is needed. Trace with times=3: hit, hit, miss (-1), then hits
            // give 0, 1, 2, 3, so the check is met on the fourth hit after the miss.
            case Constants.ECPM_TYPE_EVERY_VALUE:{
                String ad_ecpm_key = StringTable.decode(240, ByteStringDecoder.unwrap(new byte[]{}))+dataBean.getEvent()+dataBean.getEventid();
                if (ecpm >= dataBean.getEcpmValue()) {
                    int reachedCount = MMKVUtils.getInt(ad_ecpm_key, 0);
                    reachedCount = reachedCount + 1;
                    MMKVUtils.putInt(ad_ecpm_key, reachedCount);
                    if (reachedCount >= dataBean.getTimes()){
                        isDone = true;
                    }
                }else{
                    MMKVUtils.putInt(ad_ecpm_key, -1);
                }
                break;
            }
            // Total mode adds each eCPM to a running sum. With ecpmValue=100, calls with 40 and
            // then 70 give 110, so the check is met on the second call. The key uses the eCPM
            // type, not the event name.
            case Constants.ECPM_TYPE_TOTAL_VALUE:{
                String ad_ecpm_key = StringTable.decode(193, new byte[]{})+dataBean.getEcpmType()+dataBean.getEventid();
                int showAdEcpm = MMKVUtils.getInt(ad_ecpm_key, 0);
                showAdEcpm += ecpm;
                MMKVUtils.putInt(ad_ecpm_key, showAdEcpm);
                if(showAdEcpm >= dataBean.getEcpmValue())
                    isDone = true;
                break;
            }
            // Counting mode. Only hits are counted and misses leave the count alone. With times=2,
            // the sequence hit, miss, hit is met on the third call.
            case Constants.ECPM_TYPE_ANY_TIMES:{
                String ad_ecpm_key = StringTable.decode(232, new byte[]{})+dataBean.getEvent()+dataBean.getEventid();
                if(ecpm >= dataBean.getEcpmValue()) {
                    int reachedCount = MMKVUtils.getInt(ad_ecpm_key, 0);
                    reachedCount = reachedCount + 1;
                    MMKVUtils.putInt(ad_ecpm_key, reachedCount);
                    if (reachedCount >= dataBean.getTimes())
                        isDone = true;
                }
                break;
            }
            // Average mode sums eCPM only for the first `times` triggers and divides by the
            // configured times, not by the number seen so far. With times=3 and ecpmValue=50,
            // eCPMs of 60, 60, 60 give 40, then 40, then 60, so the check is met on the third
            // call. Any trigger after the third is skipped and returns false.
            case Constants.ECPM_TYPE_AVGRAGE_VALUE:{
                if(triggerCount <= dataBean.getTimes()){
                    String ad_ecpm_key = StringTable.decode(226, new byte[]{})+dataBean.getEcpmType()+dataBean.getEventid();
                    int showAdEcpm = MMKVUtils.getInt(ad_ecpm_key, 0);
                    showAdEcpm += ecpm;
                    MMKVUtils.putInt(ad_ecpm_key, showAdEcpm);
                    // The float division keeps the fractional part. For example, a sum of 149 with
                    // times=3 gives 49.67, which is below 50.
                    if(showAdEcpm * 1.0f / (float) dataBean.getTimes() >= dataBean.getEcpmValue())
                        isDone = true;
                }
                break;
            }
            default:
                break;
        }
        return isDone;
    }

    /**
     * 判断action参数是否达标
     * @param dataBean 活跃配置
     * @param paramsMap 入参
     * @return false：不达标 true：达标
     */
    @SuppressWarnings("All")
    private static boolean checkActionParams(KeyBehaviorsBean.DataBean.RulesBean dataBean, HashMap<String, String> paramsMap) {
        // Compares one numeric parameter from the event with a configured value using one of three
        // operators: equal, greater than or less than. Missing or empty action params count as
        // reached. An unknown operator, or a field absent from paramsMap, counts as not reached.
        // Any exception, such as a non-numeric value or a null paramsMap, is caught and logged,
        // and the result is false.
        boolean isReached = false;
        try{
            HashMap<String,String> actionParams = dataBean.getAction_params();
            if(actionParams == null || actionParams.size() <= 0){
                LogUtil.d(StringTable.decode(249, new byte[]{}), StringTable.decode(146, ByteStringDecoder.unwrap(new byte[]{}))+actionParams);
                isReached = true;
            }else{
                LogUtil.d(StringTable.decode(7, new byte[]{}), StringTable.decode(17, new byte[]{})+actionParams);
                // The config names which event parameter to read, which operator to use and the
                // threshold. All three are looked up under keys from StringTable.
                String type = actionParams.get(StringTable.decode(180, new byte[]{}));
                if(paramsMap.containsKey(type)){
                    int given = Integer.parseInt(paramsMap.get(type));
                    String opt = actionParams.get(StringTable.decode(244, new byte[]{}));
                    // For example, given=5, val=3 with the greater-than operator reaches. With the
                    // equality operator it does not.
                    int val = Integer.parseInt(actionParams.get(StringTable.decode(19, ByteStringDecoder.unwrap(new byte[]{}))));
                    if(StringTable.decode(91, new byte[]{}).equals(opt)){
                        if(given == val)
                            isReached = true;
                    }else if(StringTable.decode(255, new byte[]{}).equals(opt)){
                        if(given > val)
                            isReached = true;
                    }else if(StringTable.decode(10, new byte[]{}).equals(opt)){
                        if(given < val)
                            isReached = true;
                    }
                }
            }
        }catch (Throwable e){
            e.printStackTrace();
            LogUtil.e(StringTable.decode(142, new byte[]{}), StringTable.decode(6, ByteStringDecoder.unwrap(new byte[]{}))+e);
        }
        return isReached;
    }

    /**
     * 更新在线时长并判断时长规则是否达标
     */
    private void updateTimeRule(KeyBehaviorsBean.DataBean.RulesBean dataBean,HashMap<String, String> paramsMap,String scene) {
        // Handles only rules whose event type is 1. It first adds the seconds elapsed since the
        // last tick to the online counters. It then checks the configured threshold for the
        // selected time type and, on success, files the rule into its AND or OR check map.
        if(1 == dataBean.getEventType()){
            // No time is accumulated until initialize has set lastTickSeconds. Trace:
            // lastTickSeconds=1000 and now=1030 gives diff_s=30, which is added to totalDuration
            // and totalOnlineTime, and also to the today and 24h totals when those windows apply.
            if(lastTickSeconds > 0) {
                long now_s = System.currentTimeMillis() / 1000; // s
                long diff_s = now_s - lastTickSeconds;
                // A clock that has moved backwards, or two ticks within the same second, add
                // nothing.
                if (diff_s > 0) {
                    totalDuration += diff_s;
                    totalOnlineTime += diff_s; //总在线时长
                    MMKVUtils.putLong(StringTable.decode(8, new byte[]{}), totalOnlineTime);
                    //判断是否在同一天内
                    if(isToday()){
                        todayOnlineTime += diff_s; //今日在线时长
                        MMKVUtils.putLong(StringTable.decode(225, new byte[]{}), todayOnlineTime);
                    }
                    if(isWithinLastDay()){
                        last24hOnlineTime += diff_s;//24小时内在线时长
                        MMKVUtils.putLong(StringTable.decode(23, new byte[]{}), last24hOnlineTime);
                    }
                }
                // The tick is moved forward even when diff_s was 0 or negative, so a backwards
                // clock jump does not pile up into a later interval.
                lastTickSeconds = System.currentTimeMillis() / 1000;// 更新上次时间为当前时间戳
            }

            int times = dataBean.getTimes();
            int time_type = dataBean.getTimeType();
            String eventid = dataBean.getEventid();
            String logic = dataBean.getLogic();
            boolean reached = false;
            // checkLoop is always evaluated here, even if no threshold is met. For 24h loop modes
            // its side effect is recording the first-seen time.
            boolean isLoopOk = checkLoop(dataBean,paramsMap,scene);
            StringBuilder sb = new StringBuilder();
            app.text.TextUtil.appendDecodedText(51, new byte[]{}, sb, eventid);
            app.text.TextUtil.appendDecodedText(46, new byte[]{}, sb, logic);
            sb.append(StringTable.decode(27, ByteStringDecoder.unwrap(new byte[]{}))).append(time_type);
            LogUtil.d(StringTable.decode(68, ByteStringDecoder.unwrap(new byte[]{})), AppendHelper.appendDecodedAndReturn(157, new byte[]{}, sb, times));
            StringBuilder timeSb = new StringBuilder().append(StringTable.decode(115, new byte[]{})).append(totalOnlineTime).append(StringTable.decode(79, new byte[]{})).append(todayOnlineTime).append(StringTable.decode(55, new byte[]{})).append(totalDuration).append(StringTable.decode(142, new byte[]{})).append(last24hOnlineTime);
            TextUtil.logDecoded(new byte[]{}, 253, ValueFormatter.appendBooleanAndBuild(53, new byte[]{}, timeSb, isLoopOk));

            //累计在线时长达标
            if(time_type == 1 && totalOnlineTime >= times && isLoopOk){
                // Any logic value other than the one from StringTable is treated as OR, and only
                // an exact match is filed as AND.
                if(!StringTable.decode(164, new byte[]{}).equals(logic)){
                    //选择的是or逻辑符 一个成功就可以
                    dataBean.addCheckLogicOrMap(eventid,dataBean);
                    reached = true;
                }else{
                    dataBean.addCheckLogicAndMap(eventid,dataBean);
                    reached = true;
                }
            }//今日在线时长达标
            else if(time_type == 2 && isToday() && todayOnlineTime >= times && isLoopOk){
                if(!StringTable.decode(182, new byte[]{}).equals(logic)){
                    //选择的是or逻辑符 一个成功就可以
                    dataBean.addCheckLogicOrMap(eventid,dataBean);
                    reached = true;
                }else{
                    dataBean.addCheckLogicAndMap(eventid,dataBean);
                    reached = true;
                }
            }//游玩时长达标
            else if(time_type == 3 && totalDuration >= times && isLoopOk){
                if(!StringTable.decode(232, new byte[]{}).equals(logic)){
                    //选择的是or逻辑符 一个成功就可以
                    dataBean.addCheckLogicOrMap(eventid,dataBean);
                    reached = true;
                }else{
                    dataBean.addCheckLogicAndMap(eventid,dataBean);
                    reached = true;
                }
            }//24小时在线时长
            else if(time_type == 4 && last24hOnlineTime > times && isLoopOk){
                if(!StringTable.decode(163, new byte[]{}).equals(logic)){
                    //选择的是or逻辑符 一个成功就可以
                    dataBean.addCheckLogicOrMap(eventid,dataBean);
                    reached = true;
                }else{
                    dataBean.addCheckLogicAndMap(eventid,dataBean);
                    reached = true;
                }
            }
            // `reached` is only logged. The result reaches allRulesSatisfied through the check
            // maps.
            TextUtil.logDecoded(new byte[]{}, 74, ValueFormatter.appendBooleanAndBuild(242, new byte[]{}, new StringBuilder(), reached));
        }
    }

    /**
     * 判断事件结果是否达标
     * @param dataBean
     * @param paramsMap 约定事件与入参
     * @return
     */
    private static boolean checkOutValue(KeyBehaviorsBean.DataBean.RulesBean dataBean, HashMap<String, String> paramsMap, String scene) {
        // Matches the event's out value with the rule's configured out value. A check is skipped,
        // returning true, when the event has no out value, the configured value is empty, or the
        // configured value equals a wildcard from StringTable. Otherwise an exact, case-sensitive
        // match is required.
        String event_id = dataBean.getEventid();
        String paramOut = paramsMap.get(StringTable.decode(119, new byte[]{}));   //事件埋点的out值
        String confOut = dataBean.getOut();
        if (TextUtils.isEmpty(paramOut) || confOut.equals(StringTable.decode(210, new byte[]{})) || TextUtils.isEmpty(confOut))
            return true;

        StringBuilder sb = new StringBuilder();
        ValueFormatter.appendDecodedValue(new byte[]{}, 108, sb, scene);
        ValueFormatter.appendDecodedValue(new byte[]{}, 54, sb, event_id);
        app.text.TextUtil.appendDecodedText(19, new byte[]{}, sb, confOut);
        LogUtil.d(StringTable.decode(173, ByteStringDecoder.unwrap(new byte[]{})), MessageBuilder.appendDecodedAndBuild(new byte[]{}, 50, sb, paramOut));

        if (paramOut.equals(confOut)) {
            AppendHelper.logDecodedDebug(new byte[]{}, 219, StringTable.decode(85, new byte[]{}));
            return true;
        } else {
            LogUtil.d(StringTable.decode(81, new byte[]{}), MessageUtil.appendDecodedMessage(24, new byte[]{}, new StringBuilder(), event_id));
            return false;
        }
    }

    /**
     * 判断次数是否达标
     * @param dataBean 活跃配置
     * @param scene 事件名
     * @return
     */
    private static boolean checkTimesLimit(KeyBehaviorsBean.DataBean.RulesBean dataBean, String scene) {
        // Counts each call per event and eventid in MMKVUtils and passes once the count reaches
        // `times`. The count is not reset here. Trace with times=3: calls 1 and 2 fail, and call 3
        // and every later call pass.
        int times = dataBean.getTimes();    // 触发的最终条件次数
        // A times of 0 means no limit, and the call is not counted.
        if(times == 0){
            return true;
        }

        String rulesKey = dataBean.getEvent();
        String event_id = dataBean.getEventid();
        String key = StringTable.decode(98, ByteStringDecoder.unwrap(new byte[]{})) + rulesKey+event_id;
        int hasItem = MMKVUtils.getInt(key, 0);
        // The counter is incremented before the comparison. A call that later fails the loop check
        // therefore still counts.
        hasItem++; //触发次数统计
        MMKVUtils.putInt(key, hasItem);

        StringBuilder sb = new StringBuilder();
        app.text.TextUtil.appendDecodedText(246, new byte[]{}, sb, scene);
        ValueFormatter.appendDecodedValue(new byte[]{}, 245, sb, event_id);
        sb.append(StringTable.decode(36, ByteStringDecoder.unwrap(new byte[]{}))).append(hasItem);
        LogUtil.d(StringTable.decode(223, new byte[]{}), AppendHelper.appendDecodedAndReturn(45, new byte[]{}, sb, times));
        if (hasItem >= times)
            return true;
        StringBuilder failSb = new StringBuilder();
        ValueFormatter.appendDecodedValue(new byte[]{}, 172, failSb, scene);
        ValueFormatter.appendDecodedValue(new byte[]{}, 165, failSb, event_id);
        LogUtil.d(StringTable.decode(201, new byte[]{}), failSb.append(StringTable.decode(172, ByteStringDecoder.unwrap(new byte[]{}))).append(hasItem).append(StringTable.decode(143, ByteStringDecoder.unwrap(new byte[]{}))).append(times).toString());
        return false;
    }

    /**
     * <复用部分校验>
     *
     */
    private boolean checkOutAndTimesAndLoop(KeyBehaviorsBean.DataBean.RulesBean dataBean, HashMap<String, String> paramsMap, String scene) {
        // The order matters because && short-circuits. A failed out check leaves the times counter
        // untouched, and checkLoop runs only after both earlier checks pass.
        return checkOutValue(dataBean, paramsMap, scene) && checkTimesLimit(dataBean, scene) && checkLoop(dataBean,paramsMap,scene);
    }

    /**
     * <复用部分校验>
     *
     */
    private boolean checkOutAndTimesAndLoopAlt(KeyBehaviorsBean.DataBean.RulesBean dataBean, HashMap<String, String> paramsMap, String scene) {
        // Same sequence as checkOutAndTimesAndLoop. The cumulative-value check uses this one.
        return checkOutValue(dataBean, paramsMap, scene) && checkTimesLimit(dataBean, scene) && checkLoop(dataBean,paramsMap,scene);
    }

    /**
     * <复用部分校验>
     *
     */
    private boolean checkOutAndLoop(KeyBehaviorsBean.DataBean.RulesBean dataBean, HashMap<String, String> paramsMap, String scene) {
        // Leaves out the times limit. The eCPM path counts its hits inside checkEcpmReached
        // instead.
        return checkOutValue(dataBean, paramsMap, scene) && checkLoop(dataBean,paramsMap,scene);
    }

    /**
     * <复用部分校验>
     *
     */
    private boolean checkTimesAndLoop(KeyBehaviorsBean.DataBean.RulesBean dataBean, HashMap<String, String> paramsMap, String scene) {
        // Leaves out the out-value check. The level path uses this one.
        return checkTimesLimit(dataBean, scene) && checkLoop(dataBean,paramsMap,scene);
    }

    /**
     * 返回条件是否达标 根据配置的loop 轮次判断
     * @param ruleDataBean
     * @return
     */
    public boolean checkLoop(KeyBehaviorsBean.DataBean.RulesBean ruleDataBean,HashMap<String, String> paramsMap,String scene){
        // Decides whether the rule's loop mode allows another trigger. It combines a per-event
        // cache flag, a per-event-and-eventid flag, today's date and a 24h window that starts when
        // the rule is first checked.
        int loop = ruleDataBean.getLoop();

        String eventid = ruleDataBean.getEventid();
        String rulesKey = ruleDataBean.getEvent();
        String filterKey = StringTable.decode(238, new byte[]{}) + rulesKey + eventid;

        // Only the two 24h modes record a start time, and only once, the first time the stored
        // value is 0. The window then runs from that moment.
        if((Constants.LOOP_24_FIRST == loop || Constants.LOOP_24_FOREVER == loop) && MMKVUtils.getLong(filterKey, 0) == 0)
            MMKVUtils.putLong(filterKey, System.currentTimeMillis());

        // A nonzero per-event cache value counts as "already triggered" for the modes that need
        // hasItem==0. activeAndReport writes 1 to a per-event cache key after reporting a rule
        // with a "first" loop mode.
        String rulesCacheKey = StringTable.decode(197, ByteStringDecoder.unwrap(new byte[]{}))+rulesKey;
        int hasItem = MMKVUtils.getInt(rulesCacheKey, 0);
        if(hasItem == 0){
            // When the per-event cache is 0, a per-event-and-eventid flag is consulted instead. If
            // that flag is 1, the check fails at once for every loop mode, including
            // LOOP_EVERY_TIME.
            hasItem = MMKVUtils.getInt(StringTable.decode(13, new byte[]{}) + rulesKey + eventid, 0);
            if(hasItem == 1){
                StringBuilder sb = new StringBuilder();
                app.text.TextUtil.appendDecodedText(114, new byte[]{}, sb, rulesKey);
                app.text.TextUtil.appendDecodedText(135, new byte[]{}, sb, eventid);
                LogUtil.d(StringTable.decode(2, ByteStringDecoder.unwrap(new byte[]{})), AppendHelper.appendDecodedAndReturn(86, new byte[]{}, sb, hasItem));
                return false;
            }
        }
        boolean isToday = isToday();

        // For non-24h modes the start time stays 0, so `count` equals the current epoch
        // milliseconds and is far outside the window. Those modes never read the window, so this
        // has no effect on them.
        long count = System.currentTimeMillis() - MMKVUtils.getLong(filterKey, 0);

        TextUtil.logDecoded(new byte[]{}, 21, StringTable.decode(237, new byte[]{}) + count);
        boolean within_price_time = true;
        // Once more than Constants.HOUR_24 has passed since the recorded start, both 24h modes
        // stop passing.
        if(count > Constants.HOUR_24)
            within_price_time = false;

        StringBuilder sb = new StringBuilder();
        ValueFormatter.appendDecodedValue(new byte[]{}, 180, sb, eventid);
        AppendHelper.appendDecoded(75, new byte[]{}, sb, loop);
        AppendHelper.appendDecoded(155, new byte[]{}, sb, hasItem);
        TextUtil.logDecoded(new byte[]{}, 31, sb.append(StringTable.decode(223, ByteStringDecoder.unwrap(new byte[]{}))).append(isToday).append(StringTable.decode(6, ByteStringDecoder.unwrap(new byte[]{}))).append(within_price_time).toString());
        // The loop modes pass as follows. FIRST_DAY passes if the date is today and nothing has
        // been recorded. FIRST passes if nothing has been recorded. FIRST_DAY_EVERY_TIME passes if
        // the date is today. EVERY_TIME always passes. 24_FIRST passes inside the window if
        // nothing has been recorded. 24_FOREVER passes inside the window. Any other loop value
        // fails.
        boolean isLoopOk = (Constants.LOOP_FIRST_DAY == loop && isToday && hasItem == 0) || (Constants.LOOP_FIRST == loop && hasItem == 0) || (Constants.LOOP_FIRST_DAY_EVERY_TIME == loop && isToday) || (Constants.LOOP_EVERY_TIME == loop) || (Constants.LOOP_24_FIRST == loop && within_price_time && hasItem == 0) || (Constants.LOOP_24_FOREVER == loop && within_price_time);
        StringBuilder resultSb = new StringBuilder();
        ValueFormatter.appendDecodedValue(new byte[]{}, 243, resultSb, eventid);
        LogUtil.d(StringTable.decode(114, ByteStringDecoder.unwrap(new byte[]{})), resultSb.append(StringTable.decode(188, ByteStringDecoder.unwrap(new byte[]{}))).append(isLoopOk).toString());
        return isLoopOk;
    }

    /**
     * Runs after a behavior has passed its rules and rate check, or with scene_cb true to fire a
     * callback for the whole scene. It notifies listeners, dispatches the report, then clears
     * every rule's check maps so that the next report needs fresh matches.
     */
    public void activeAndReport(String scene,boolean scene_cb,KeyBehaviorsBean.DataBean dataBean){
        // A nonzero active flag from TrackManager suppresses everything. No listener is called and
        // no state is reset.
        int flag = TrackManager.getInstance().getActiveFlag();
        if(flag != 0){
            StringBuilder sb = android.support.v4.media.a_2.i(scene);
            AppendHelper.appendDecoded(46, new byte[]{}, sb, flag);
            LogUtil.d(StringDecoder.decode(23, new byte[]{}), ValueFormatter.appendSuffixAndBuild(137, new byte[]{}, sb));
            return;
        }
        // The scene callback path sets a per-scene flag and notifies both listener lists with a
        // fixed event name. It returns before any report or reset. The flag is written once per
        // listener, with the same value each time.
        if(scene_cb){
            StringBuilder sb = android.support.v4.media.a_2.i(scene);
            LogUtil.d(StringDecoder.decode(20, new byte[]{}), ValueFormatter.appendBooleanAndBuild(55, new byte[]{}, sb, scene_cb));
            LogUtil.d(StringTable.decode(96, new byte[]{}), ValueFormatter.appendDecodedAndBuild(134, new byte[]{}, new StringBuilder().append(scene)));
            if(callBackReportListeners != null && callBackReportListeners.size() > 0) {
                for (int i=0;i<callBackReportListeners.size();i++){
                    MMKVUtils.putBoolean(StringDecoder.decode(65, new byte[]{})+scene, true);
                    callBackReportListeners.get(i).onCallBack(scene, StringDecoder.decode(193, new byte[]{}));
                }
            }
            if(keyBehaviorCfgListeners != null && keyBehaviorCfgListeners.size() > 0) {
                for (int k=0;k<keyBehaviorCfgListeners.size();k++){
                    keyBehaviorCfgListeners.get(k).onConfig(scene);
                }
            }
            return;
        }
        // A null dataBean ends the call after the active-flag check, so nothing is notified or
        // reset.
        if(dataBean == null)
            return;
        List<KeyBehaviorsBean.DataBean.RulesBean> ruleBeans = dataBean.getRules();
        String eventName = dataBean.getEvent();
        StringBuilder sb = android.support.v4.media.a_2.i(scene);
        MessageUtil.appendDecodedString(238, new byte[]{}, sb, eventName);
        LogUtil.d(StringTable.decode(20, new byte[]{}), ValueFormatter.appendDecodedAndBuild(43, new byte[]{}, sb));
        // Every callback listener receives the behavior's event name. Config listeners are called
        // only for one specific event name from StringTable.
        if(callBackReportListeners != null && callBackReportListeners.size() > 0) {
            for (int i=0;i<callBackReportListeners.size();i++){
                callBackReportListeners.get(i).onCallBack(scene, eventName);
            }
        }

        if(StringDecoder.decode(134, new byte[]{}).equals(eventName)){
            if(keyBehaviorCfgListeners != null && keyBehaviorCfgListeners.size() > 0) {
                for (int k=0;k<keyBehaviorCfgListeners.size();k++){
                    keyBehaviorCfgListeners.get(k).onConfig(scene);
                }
            }
        }

        // The report is dispatched before the check maps are cleared. dispatchReport reads only
        // the DataBean, so the reset does not affect it.
        dispatchReport(dataBean,scene);
        /**cfg中事件复位**/
        for(KeyBehaviorsBean.DataBean.RulesBean ruleBean: ruleBeans){
            // Removing entries while iterating is allowed because ConcurrentHashMap's key-set
            // iterator is weakly consistent and never throws ConcurrentModificationException.
            ConcurrentHashMap<String, KeyBehaviorsBean.DataBean.RulesBean> ruleBean_and = ruleBean.getCheckLogicAndMap();
            if(ruleBean_and != null && ruleBean_and.size() > 0){
                Set<String> ruleBean_andIds = ruleBean_and.keySet();
                Iterator<String> ruleBean_andIds_it = ruleBean_andIds.iterator();
                while (ruleBean_andIds_it.hasNext()){
                    String key = ruleBean_andIds_it.next();
                    KeyBehaviorsBean.DataBean.RulesBean rB = ruleBean_and.get(key);
                    String ruleBeanEvent = rB.getEvent();
                    String eventid = rB.getEventid();
                    // One specific event name also sets a per-scene boolean flag when its matched
                    // rule is cleared.
                    if(StringTable.decode(107, new byte[]{}).equals(ruleBeanEvent))
                        MMKVUtils.putBoolean(StringTable.decode(113, new byte[]{})+scene, true);
                    // Zeroes a per-event-and-eventid counter for each matched rule, then removes
                    // the rule from the AND check map.
                    MMKVUtils.putInt(StringTable.decode(40, new byte[]{}) + ruleBeanEvent+eventid, 0);
                    ruleBean.clearCheckLogicAndMap(key);
                    String rulesCacheKey = TextUtil.appendDecodedText(23, new byte[]{}, new StringBuilder(), ruleBeanEvent);
                    // Uses the loop mode of the outer rule, not of the matched entry. For the
                    // "first" modes it sets the per-event cache to 1. checkLoop reads a nonzero
                    // per-event cache as "already triggered" for its FIRST, FIRST_DAY and 24_FIRST
                    // modes.
                    if(Constants.LOOP_FIRST_DAY == ruleBean.getLoop() || Constants.LOOP_FIRST == ruleBean.getLoop() || Constants.LOOP_24_FIRST == ruleBean.getLoop())
                        MMKVUtils.putInt(rulesCacheKey, 1);
                }
            }

            // Same reset as the AND map above, applied to the OR check map.
            ConcurrentHashMap<String, KeyBehaviorsBean.DataBean.RulesBean> ruleBean_or = ruleBean.getCheckLogicOrMap();
            if(ruleBean_or != null && ruleBean_or.size() > 0){
                Set<String> ruleBean_orIds = ruleBean_or.keySet();
                Iterator<String> ruleBean_orIds_it = ruleBean_orIds.iterator();
                while (ruleBean_orIds_it.hasNext()){
                    String key = ruleBean_orIds_it.next();
                    KeyBehaviorsBean.DataBean.RulesBean rB = ruleBean_or.get(key);
                    String ruleBeanEvent = rB.getEvent();
                    String eventid = rB.getEventid();
                    if(StringTable.decode(86, new byte[]{}).equals(ruleBeanEvent))
                        MMKVUtils.putBoolean(StringDecoder.decode(248, new byte[]{})+scene, true);
                    MMKVUtils.putInt(StringTable.decode(0, new byte[]{}) + ruleBeanEvent + eventid, 0);
                    ruleBean.clearCheckLogicOrMap(key);

                    String rulesCacheKey = TextUtil.appendDecodedText(193, new byte[]{}, new StringBuilder(), ruleBeanEvent);
                    if(Constants.LOOP_FIRST_DAY == ruleBean.getLoop() || Constants.LOOP_FIRST == ruleBean.getLoop() || Constants.LOOP_24_FIRST == ruleBean.getLoop())
                        MMKVUtils.putInt(rulesCacheKey, 1);
                }
            }
        }
    }

    /**
     * Must run before time-based rules can accumulate. It stores today's date if no date is stored
     * yet, starts the tick clock and loads the persisted online totals.
     */
    public void initialize(String scene){
        if(TextUtils.isEmpty(MMKVUtils.getString(StringTable.decode(25, ByteStringDecoder.unwrap(new byte[]{})), "")))
            MMKVUtils.putString(StringTable.decode(87, new byte[]{}),getCurrentDate());

        // A nonzero lastTickSeconds is what lets updateTimeRule start adding elapsed seconds.
        lastTickSeconds = System.currentTimeMillis() / 1000;

        totalOnlineTime = MMKVUtils.getLong(StringTable.decode(70, new byte[]{}), 0);
        todayOnlineTime = MMKVUtils.getLong(StringTable.decode(58, new byte[]{}), 0);

        last24hOnlineTime = MMKVUtils.getLong(StringTable.decode(222, ByteStringDecoder.unwrap(new byte[]{})), 0);
        // A stored 24h total is kept only while the stored 24h timestamp is within the last day.
        // Otherwise it is zeroed both in memory and in storage.
        if(!isWithinLastDay()){
            last24hOnlineTime = 0;
            MMKVUtils.putLong(StringTable.decode(11, new byte[]{}), 0);
        }
        StringBuilder sb = android.support.v4.media.a_2.i(scene);
        ValueFormatter.appendDecodedPart(new byte[]{}, 144, sb);
        sb.append(lastTickSeconds);
        ValueFormatter.appendDecodedPart(new byte[]{}, 214, sb);
        sb.append(totalOnlineTime);
        ValueFormatter.appendDecodedPart(new byte[]{}, 221, sb);
        sb.append(todayOnlineTime);
        ValueFormatter.appendDecodedPart(new byte[]{}, 112, sb);
        TextUtil.logDecoded(new byte[]{}, 52, sb.append(last24hOnlineTime).toString());
    }

    /**
     * 根据入参 判断是否生成上报数据
     * @param type 事件名
     * @param paramsMap 关卡与广告入参
     * @param dataBean 活跃配置
     */
    public void isCheckConditionSatisfy(String type, HashMap<String, String> paramsMap, KeyBehaviorsBean.DataBean.RulesBean dataBean) {
        //check广告类型
        boolean typeThreeOk = true;
        // Ad-type check, for event type 3. It runs only when the ad platform matches the event.
        // Otherwise, or with null params, it counts as passed. None of these local booleans are
        // returned; success is recorded by adding the rule to a check map.
        if (!matchesAdPlatform(type, paramsMap) || paramsMap == null)
            typeThreeOk = true;
        else{
            int event_type = dataBean.getEventType();
            String event_id = dataBean.getEventid();
            String event_name = dataBean.getEvent();
            int cfg_ad_type = dataBean.getAdType(); //配置广告类型

            // Throws if the params lack the ad-name entry, because resolveAdType lowercases it
            // without a null check.
            int ad_type = resolveAdType(paramsMap);
            if (3 == event_type){
                boolean typeCheck_1 = false;
                // A configured ad type of 0 accepts any ad. Otherwise the resolved type must equal
                // it. For example, config 2 with resolved 3 only logs and leaves the rule
                // unmatched.
                if(cfg_ad_type != 0 && cfg_ad_type != ad_type){
                    StringBuilder sb = new StringBuilder();
                    app.text.TextUtil.appendDecodedText(194, new byte[]{}, sb, event_name);
                    LogUtil.d(StringTable.decode(142, ByteStringDecoder.unwrap(new byte[]{})), MessageBuilder.appendDecodedAndBuild(new byte[]{}, 158, sb, event_id));
                }else{
                    String logic = dataBean.getLogic();
                    // Checks out value, then times, then loop, in that order. The times counter
                    // advances only when the out value matches.
                    boolean checkResult = checkOutAndTimesAndLoop(dataBean,paramsMap,type);
                    StringBuilder sb = new StringBuilder();
                    ValueFormatter.appendDecodedValue(new byte[]{}, 46, sb, event_name);
                    ValueFormatter.appendDecodedValue(new byte[]{}, 200, sb, event_id);
                    sb.append(StringTable.decode(106, ByteStringDecoder.unwrap(new byte[]{}))).append(event_type);
                    AppendHelper.appendDecoded(225, new byte[]{}, sb, ad_type);
                    sb.append(StringTable.decode(100, ByteStringDecoder.unwrap(new byte[]{}))).append(cfg_ad_type);

                    LogUtil.d(StringTable.decode(89, new byte[]{}), ValueFormatter.appendBooleanAndBuild(104, new byte[]{}, sb, checkResult));
                    if(checkResult){
                        typeCheck_1 = true;
                        //判断是and还是or 逻辑
                        if(StringTable.decode(151, new byte[]{}).equals(logic))
                            dataBean.addCheckLogicAndMap(event_id,dataBean);
                        else
                            dataBean.addCheckLogicOrMap(event_id,dataBean);
                        StringBuilder resultSb = new StringBuilder();
                        app.text.TextUtil.appendDecodedText(8, new byte[]{}, resultSb, event_name);
                        LogUtil.d(StringTable.decode(232, new byte[]{}), MessageBuilder.appendDecodedAndBuild(new byte[]{}, 183, resultSb, event_id));

                    }else{
                        typeCheck_1 = false;
                        StringBuilder resultSb = new StringBuilder();
                        app.text.TextUtil.appendDecodedText(67, new byte[]{}, resultSb, event_name);
                        LogUtil.d(StringTable.decode(173, new byte[]{}), MessageUtil.appendDecodedMessage(49, new byte[]{}, resultSb, event_id));
                    }
                }
                // Other event types only log in this branch. typeThreeOk keeps its default of
                // true.
                typeThreeOk = typeCheck_1;
            }else
                LogUtil.d(StringTable.decode(23, ByteStringDecoder.unwrap(new byte[]{})), StringTable.decode(61, ByteStringDecoder.unwrap(new byte[]{})));
        }

        //check ecpm
        boolean ecpmOk = true;
        // eCPM check, for the eCPM event type. It uses the same platform gate as the ad-type
        // check.
        if (!matchesAdPlatform(type, paramsMap) || paramsMap == null)
            ecpmOk = true;
        else {
            int event_type_2 = dataBean.getEventType();
            String event_id_2 = dataBean.getEventid();
            String event_name_2 = dataBean.getEvent();
            if (Constants.EVENT_TYPE_ECPM == event_type_2){
                int ecpmType = dataBean.getEcpmType();
                int ad_type_2 = resolveAdType(paramsMap);
                boolean containEcpmPrem = paramsMap.containsKey(StringTable.decode(142, new byte[]{}));
                StringBuilder sb = new StringBuilder();
                app.text.TextUtil.appendDecodedText(210, new byte[]{}, sb, event_name_2);
                ValueFormatter.appendDecodedValue(new byte[]{}, 183, sb, event_id_2);
                AppendHelper.appendDecoded(55, new byte[]{}, sb, ecpmType);
                LogUtil.d(StringTable.decode(249, new byte[]{}), sb.append(StringTable.decode(205, ByteStringDecoder.unwrap(new byte[]{}))).append(ad_type_2).append(StringTable.decode(95, ByteStringDecoder.unwrap(new byte[]{}))).append(containEcpmPrem).toString());
                // Unlike the ad-type check, a configured ad type of 0 is not a wildcard here. The
                // rule also needs a nonzero eCPM mode and an eCPM entry in the params, otherwise
                // the check is skipped and counted as passed.
                if (ecpmType != 0 && dataBean.getAdType() == ad_type_2 && containEcpmPrem) {
                    // checkEcpmReached updates its persistent counters before deciding. A failure
                    // here therefore still advances the eCPM counts.
                    if (checkEcpmReached(ecpmType, dataBean, paramsMap)) {
                        String logic_2 = dataBean.getLogic();
                        // The times limit is not applied again, because the eCPM modes count hits
                        // themselves.
                        boolean checkResult = checkOutAndLoop(dataBean,paramsMap,type);
                        StringBuilder checkSb = new StringBuilder();
                        checkSb.append(StringTable.decode(14, ByteStringDecoder.unwrap(new byte[]{}))).append(ecpmOk);
                        ValueFormatter.appendDecodedValue(new byte[]{}, 70, checkSb, event_name_2);
                        app.text.TextUtil.appendDecodedText(12, new byte[]{}, checkSb, event_id_2);
                        LogUtil.d(StringTable.decode(177, new byte[]{}), ValueFormatter.appendBooleanAndBuild(121, new byte[]{}, checkSb, checkResult));
                        if (checkResult){
                            if(StringTable.decode(81, ByteStringDecoder.unwrap(new byte[]{})).equals(logic_2))
                                dataBean.addCheckLogicAndMap(event_id_2,dataBean);
                            else
                                dataBean.addCheckLogicOrMap(event_id_2,dataBean);
                            ecpmOk = true;
                            StringBuilder resultSb = new StringBuilder();
                            ValueFormatter.appendDecodedValue(new byte[]{}, 151, resultSb, event_name_2);
                            TextUtil.logDecoded(new byte[]{}, 44, MessageUtil.appendDecodedMessage(139, new byte[]{}, resultSb, event_id_2));
                        }else{
                            ecpmOk = false;
                            StringBuilder resultSb = new StringBuilder();
                            ValueFormatter.appendDecodedValue(new byte[]{}, 101, resultSb, event_name_2);
                            LogUtil.d(StringTable.decode(157, new byte[]{}), MessageUtil.appendDecodedMessage(236, new byte[]{}, resultSb, event_id_2));
                        }
                    }else{
                        ecpmOk = false;
                    }
                }else{
                    LogUtil.d(StringTable.decode(218, new byte[]{}), StringTable.decode(137, new byte[]{}));
                    ecpmOk = true;
                }
            }
        }

        //check累计数值
        boolean sumOk = true;
        // Cumulative-value check, for event type 6. It applies only when the params carry the
        // value entry.
        if (!matchesAdPlatform(type, paramsMap) || paramsMap == null)
            sumOk = true;
        else {
            int event_type_sum = dataBean.getEventType();
            String event_id_sum = dataBean.getEventid();
            String event_name_sum = dataBean.getEvent();
            if (6 == event_type_sum && paramsMap.containsKey(StringTable.decode(177, ByteStringDecoder.unwrap(new byte[]{})))) {
                StringBuilder sb = new StringBuilder();
                app.text.TextUtil.appendDecodedText(63, new byte[]{}, sb, event_name_sum);
                TextUtil.logDecoded(new byte[]{}, 88, MessageUtil.appendDecodedMessage(65, new byte[]{}, sb, event_id_sum));
                // The value must parse as an int, otherwise NumberFormatException escapes this
                // method.
                int value = Integer.parseInt(paramsMap.get(StringTable.decode(104, ByteStringDecoder.unwrap(new byte[]{}))));
                String sumKey = StringTable.decode(191, ByteStringDecoder.unwrap(new byte[]{})) + dataBean.getEventid();
                // The running sum persists per eventid and is not reset here. With ecpmValue=500,
                // values 200 then 350 give 550, so the next stage runs on the second event and on
                // every event after it.
                int sum = MMKVUtils.getInt(sumKey, 0) + value;
                MMKVUtils.putInt(sumKey, sum);
                int ecpmValue = dataBean.getEcpmValue();
                StringBuilder sumSb = new StringBuilder();
                AppendHelper.appendDecoded(154, new byte[]{}, sumSb, sum);
                LogUtil.d(StringTable.decode(77, new byte[]{}), sumSb.append(StringTable.decode(214, ByteStringDecoder.unwrap(new byte[]{}))).append(ecpmValue).toString());
                if (sum >= ecpmValue) {
                    String logic_sum = dataBean.getLogic();
                    // Runs only once the sum reaches the configured value, and then applies out,
                    // times and loop in order.
                    boolean checkResult_sum = checkOutAndTimesAndLoopAlt(dataBean, paramsMap, type);
                    StringBuilder checkSb = new StringBuilder();
                    app.text.TextUtil.appendDecodedText(38, new byte[]{}, checkSb, event_name_sum);
                    ValueFormatter.appendDecodedValue(new byte[]{}, 205, checkSb, event_id_sum);
                    app.text.TextUtil.appendDecodedText(46, new byte[]{}, checkSb, logic_sum);
                    TextUtil.logDecoded(new byte[]{}, 190, ValueFormatter.appendBooleanAndBuild(82, new byte[]{}, checkSb, checkResult_sum));
                    if (checkResult_sum) {
                        //判断是and还是or 逻辑
                        if (StringTable.decode(95, new byte[]{}).equals(logic_sum))
                            dataBean.addCheckLogicAndMap(event_id_sum, dataBean);
                        else
                            dataBean.addCheckLogicOrMap(event_id_sum, dataBean);
                        sumOk = true;
                        StringBuilder resultSb = new StringBuilder();
                        app.text.TextUtil.appendDecodedText(241, new byte[]{}, resultSb, event_name_sum);
                        LogUtil.d(StringTable.decode(117, ByteStringDecoder.unwrap(new byte[]{})), MessageUtil.appendDecodedMessage(156, new byte[]{}, resultSb, event_id_sum));
                    } else {
                        sumOk = false;
                        StringBuilder resultSb = new StringBuilder();
                        ValueFormatter.appendDecodedValue(new byte[]{}, 162, resultSb, event_name_sum);
                        LogUtil.d(StringTable.decode(129, new byte[]{}), MessageBuilder.appendDecodedAndBuild(new byte[]{}, 100, resultSb, event_id_sum));
                    }
                } else {
                    sumOk = false;
                    StringBuilder resultSb = new StringBuilder();
                    app.text.TextUtil.appendDecodedText(93, new byte[]{}, resultSb, event_name_sum);
                    LogUtil.d(StringTable.decode(186, new byte[]{}), MessageUtil.appendDecodedMessage(35, new byte[]{}, resultSb, event_id_sum));
                }
            } else {
                StringBuilder sb = new StringBuilder();
                ValueFormatter.appendDecodedValue(new byte[]{}, 122, sb, event_name_sum);
                LogUtil.d(StringTable.decode(169, ByteStringDecoder.unwrap(new byte[]{})), MessageUtil.appendDecodedMessage(109, new byte[]{}, sb, event_id_sum));
            }
        }

        boolean typeSevenOk = true;
        // Event-type-7 check. It is gated by a matcher on the event name instead of the ad
        // platform, so it does not depend on the platform entry.
        if (!MessageUtil.matchesDecoded(new byte[]{}, 123, type) || paramsMap == null)
            typeSevenOk = true;
        else{
            int event_type_6 = dataBean.getEventType();
            String event_id_6 = dataBean.getEventid();
            String event_name_6 = dataBean.getEvent();
            if (7 == dataBean.getEventType()){
                String logic_6 = dataBean.getLogic();
                boolean checkResult_6 = checkOutAndTimesAndLoop(dataBean,paramsMap,type);

                StringBuilder sb = new StringBuilder();
                app.text.TextUtil.appendDecodedText(48, new byte[]{}, sb, event_name_6);
                sb.append(StringTable.decode(241, ByteStringDecoder.unwrap(new byte[]{}))).append(event_type_6);
                app.text.TextUtil.appendDecodedText(134, new byte[]{}, sb, event_id_6);
                TextUtil.logDecoded(new byte[]{}, 97, ValueFormatter.appendBooleanAndBuild(213, new byte[]{}, sb, checkResult_6));
                if (!checkResult_6){
                    typeSevenOk = false;
                    StringBuilder resultSb = new StringBuilder();
                    app.text.TextUtil.appendDecodedText(91, new byte[]{}, resultSb, event_name_6);
                    LogUtil.d(StringTable.decode(238, new byte[]{}), MessageBuilder.appendDecodedAndBuild(new byte[]{}, 17, resultSb, event_id_6));
                }else{
                    //判断是and还是or 逻辑
                    if(StringTable.decode(191, new byte[]{}).equals(logic_6))
                        dataBean.addCheckLogicAndMap(event_id_6,dataBean);
                    else
                        dataBean.addCheckLogicOrMap(event_id_6,dataBean);
                    typeSevenOk = true;
                    StringBuilder resultSb = new StringBuilder();
                    app.text.TextUtil.appendDecodedText(247, new byte[]{}, resultSb, event_name_6);
                    LogUtil.d(StringTable.decode(131, new byte[]{}), MessageBuilder.appendDecodedAndBuild(new byte[]{}, 249, resultSb, event_id_6));
                }
            }
        }

        //check level
        boolean levelOk = true;
        // Level check. It derives a level kind and a level id from the event name and requires
        // both to match the config. It runs without any platform gate.
        int event_type_3 = dataBean.getEventType();
        String event_id_3 = dataBean.getEventid();
        if (Constants.EVENT_TYPE_LEVEL == event_type_3){
            int game_level_int = 0;
            String game_level_str = "";
            // Event names of the first pattern map to kind 2 if the config's level type is 2,
            // otherwise to 4. Removing the pattern's text from the name leaves the level id.
            if(MessageBuilder.containsDecoded(new byte[]{}, 27, type)){
                int game_type = dataBean.getLevelType();
                // A kind of 4 matches only a configured level type of 4. For example, config level
                // type 1 with this pattern never matches.
                game_level_int = game_type == 2 ? 2 : 4;
                game_level_str = type.replace(StringTable.decode(12, ByteStringDecoder.unwrap(new byte[]{})), "");
            }
            else if(type.contains(StringTable.decode(201, new byte[]{}))){
                // Event names of the second pattern map to kind 3 if the config expects 3,
                // otherwise to 4.
                game_level_int = dataBean.getLevelType() == 3 ? 3 : 4;
                game_level_str = type.replace(StringTable.decode(208, new byte[]{}), "");
            }else if(type.contains(StringTable.decode(195, new byte[]{}))){
                // Event names of the third pattern always map to kind 1.
                game_level_int = 1;
                game_level_str = type.replace(StringTable.decode(120, ByteStringDecoder.unwrap(new byte[]{})), "");
            }

            // An empty level id, either because no pattern matched or because only the pattern
            // text was present, skips the comparison. levelOk keeps its default of true.
            if(!TextUtils.isEmpty(game_level_str)){
                String event_name_3 = dataBean.getEvent();
                int level_type = dataBean.getLevelType();
                String level = dataBean.getLevel();
                StringBuilder sb = new StringBuilder();
                app.text.TextUtil.appendDecodedText(220, new byte[]{}, sb, game_level_str);
                ValueFormatter.appendDecodedValue(new byte[]{}, 114, sb, level);
                AppendHelper.appendDecoded(101, new byte[]{}, sb, game_level_int);
                TextUtil.logDecoded(new byte[]{}, 30, sb.append(StringTable.decode(248, ByteStringDecoder.unwrap(new byte[]{}))).append(level_type).toString());
                // The level id comparison ignores case. For example, config level "A5" matches an
                // id of "a5".
                if(game_level_int == level_type && game_level_str.equalsIgnoreCase(level)){
                    String logic_3 = dataBean.getLogic();
                    // Applies times and loop but no out-value check.
                    boolean checkResult = checkTimesAndLoop(dataBean,paramsMap,type);
                    TextUtil.logDecoded(new byte[]{}, 225, ValueFormatter.appendBooleanAndBuild(47, new byte[]{}, new StringBuilder(), checkResult));
                    if(checkResult){
                        if(StringTable.decode(142, new byte[]{}).equals(logic_3))
                            dataBean.addCheckLogicAndMap(event_id_3,dataBean);
                        else
                            dataBean.addCheckLogicOrMap(event_id_3,dataBean);
                        StringBuilder resultSb = new StringBuilder();
                        ValueFormatter.appendDecodedValue(new byte[]{}, 169, resultSb, event_name_3);
                        ValueFormatter.appendDecodedValue(new byte[]{}, 148, resultSb, event_id_3);
                        LogUtil.d(StringTable.decode(151, ByteStringDecoder.unwrap(new byte[]{})), MessageBuilder.appendDecodedAndBuild(new byte[]{}, 101, resultSb, logic_3));
                        levelOk = true;
                    }else{
                        levelOk = false;
                        StringBuilder resultSb = new StringBuilder();
                        app.text.TextUtil.appendDecodedText(66, new byte[]{}, resultSb, event_name_3);
                        LogUtil.d(StringTable.decode(19, new byte[]{}), MessageUtil.appendDecodedMessage(207, new byte[]{}, resultSb, event_id_3));
                    }
                }else{
                    levelOk = false;
                }
            }else{
                StringBuilder sb = new StringBuilder();
                ValueFormatter.appendDecodedValue(new byte[]{}, 11, sb, event_id_3);
                LogUtil.d(StringTable.decode(128, ByteStringDecoder.unwrap(new byte[]{})), ValueFormatter.appendDecodedAndBuild(248, new byte[]{}, sb));
            }
        }else{
            levelOk = true;
            StringBuilder sb = new StringBuilder();
            ValueFormatter.appendDecodedValue(new byte[]{}, 239, sb, event_id_3);
            LogUtil.d(StringTable.decode(31, ByteStringDecoder.unwrap(new byte[]{})), ValueFormatter.appendDecodedAndBuild(202, new byte[]{}, sb));
        }

        //check行为
        boolean actionOk = true;
        // Action check, for event type 4. The configured action must equal the event name,
        // ignoring case.
        if(4 == dataBean.getEventType()){
            String action = dataBean.getAction();
            String event_id_4 = dataBean.getEventid();
            String event_name_4 = dataBean.getEvent();
            if(action.equalsIgnoreCase(type)){
                // The times counter advances here before the params are checked. A call with
                // non-matching params still counts toward the limit.
                boolean checkResult_1 = checkTimesLimit(dataBean,type) && checkLoop(dataBean,paramsMap,type);//进行次数与轮次判断
                // Evaluated even when the times or loop check failed. Its own failures, including
                // a null paramsMap, return false.
                boolean checkParams = checkActionParams(dataBean,paramsMap);
                StringBuilder sb = new StringBuilder();
                ValueFormatter.appendDecodedValue(new byte[]{}, 99, sb, event_name_4);
                app.text.TextUtil.appendDecodedText(46, new byte[]{}, sb, event_id_4);
                ValueFormatter.appendDecodedValue(new byte[]{}, 174, sb, action);
                LogUtil.d(StringTable.decode(216, new byte[]{}), sb.append(StringTable.decode(87, new byte[]{})).append(checkResult_1).append(StringTable.decode(131, ByteStringDecoder.unwrap(new byte[]{}))).append(checkParams).toString());
                if(checkResult_1 && checkParams){
                    actionOk = true;
                    String logic_4 = dataBean.getLogic();
                    if(StringTable.decode(150, new byte[]{}).equals(logic_4))
                        dataBean.addCheckLogicAndMap(event_id_4,dataBean);
                    else
                        dataBean.addCheckLogicOrMap(event_id_4,dataBean);
                    StringBuilder resultSb = new StringBuilder();
                    app.text.TextUtil.appendDecodedText(175, new byte[]{}, resultSb, event_name_4);
                    LogUtil.d(StringTable.decode(28, new byte[]{}), MessageBuilder.appendDecodedAndBuild(new byte[]{}, 166, resultSb, event_id_4));

                }else{
                    actionOk = false;
                    StringBuilder resultSb = new StringBuilder();
                    ValueFormatter.appendDecodedValue(new byte[]{}, 65, resultSb, event_name_4);
                    app.text.TextUtil.appendDecodedText(179, new byte[]{}, resultSb, event_id_4);
                    LogUtil.d(StringTable.decode(168, new byte[]{}), ValueFormatter.appendDecodedAndBuild(125, new byte[]{}, resultSb));
                }
            }else{
                actionOk = false;
                LogUtil.d(StringTable.decode(219, ByteStringDecoder.unwrap(new byte[]{})), StringTable.decode(224, ByteStringDecoder.unwrap(new byte[]{})).concat(action));
            }
        }


        // Runs for every rule and every event. Only event-type-1 rules do anything, and they use
        // the event to advance the online-time tick.
        updateTimeRule(dataBean,paramsMap,type);    //在线时长等时长类型

        // The six booleans only feed this log line. Whether the behavior fires is decided later
        // from the check maps in allRulesSatisfied.
        TextUtil.logDecoded(new byte[]{}, 197, StringTable.decode(77, ByteStringDecoder.unwrap(new byte[]{})) +typeThreeOk+StringTable.decode(85, new byte[]{})+ecpmOk+StringTable.decode(89, ByteStringDecoder.unwrap(new byte[]{}))+sumOk+StringTable.decode(153, ByteStringDecoder.unwrap(new byte[]{}))+levelOk+StringTable.decode(236, ByteStringDecoder.unwrap(new byte[]{}))+actionOk+StringTable.decode(83, ByteStringDecoder.unwrap(new byte[]{}))+typeSevenOk);
    }

    /**
     * 根据配置判断是否会达成上报条件并走上报
     * @param scene
     * @param eventName
     * @param params
     */
    public void checkConditions(String scene, String eventName, HashMap<String, String> params){
        // Does nothing until the scene's KeyBehaviorsUtils exists and reports its config as fully
        // pulled.
        KeyBehaviorsUtils keyBehaviorsUtils = KeyBehaviorsUtils.getKeyBehaviorsUtils(scene);
        if(keyBehaviorsUtils == null || !keyBehaviorsUtils.isCfgCompletePull)
            return;
        // Certain event names are excluded entirely, some by exact match and some by substring.
        // They update no counters and start no timer.
        if(eventName.equals(StringTable.decode(190, new byte[]{})) || MessageUtil.matchesDecoded(new byte[]{}, 97, eventName) || MessageUtil.matchesDecoded(new byte[]{}, 29, eventName) || MessageBuilder.containsDecoded(new byte[]{}, 174, eventName) || MessageBuilder.containsDecoded(new byte[]{}, 83, eventName) || MessageUtil.matchesDecoded(new byte[]{}, 120, eventName))
            return;
        // For one event name, adds its revenue parameter to a persistent long total. This runs
        // before any config rule is evaluated. A non-numeric revenue value throws from
        // Integer.parseInt.
        if(MessageUtil.matchesDecoded(new byte[]{}, 208, eventName) && params != null){
            String adRevenue = params.get(StringTable.decode(188, ByteStringDecoder.unwrap(new byte[]{})));
            if(!TextUtils.isEmpty(adRevenue)) {
                int revenue = Integer.parseInt(adRevenue);
                String key = StringTable.decode(181, new byte[]{});
                long value = MMKVUtils.getLong(key, 0);
                value += revenue;
                MMKVUtils.putLong(key, value);

                LogUtil.d(StringTable.decode(191, new byte[]{}), StringTable.decode(189, new byte[]{}) + value);
            }else
                LogUtil.d(StringTable.decode(207, new byte[]{}), StringTable.decode(129, new byte[]{}));
        }

        // An empty or null behavior list returns before the timer is started.
        CopyOnWriteArrayList<KeyBehaviorsBean.DataBean> beans = keyBehaviorsUtils.dataBeanList;
        if(beans == null || beans.size() <= 0){
            return;
        }
        AppendHelper.logDecodedDebug(new byte[]{}, 207, StringTable.decode(88, new byte[]{}));
        LogUtil.d(StringTable.decode(118, ByteStringDecoder.unwrap(new byte[]{})), StringTable.decode(131, ByteStringDecoder.unwrap(new byte[]{})));
        StringBuilder sb = new StringBuilder();
        sb.append(scene);
        ValueFormatter.appendDecodedValue(new byte[]{}, 57, sb, eventName);
        TextUtil.logDecoded(new byte[]{}, 108, ValueFormatter.appendDecodedAndBuild(160, new byte[]{}, sb));
        // The timer is started at most once per instance. The task first runs 5000 ms after
        // scheduling and then every 5000 ms.
        if(!timerStarted){
            timerStarted = true;
            if(timer == null) {
                timer = new Timer();
                LogUtil.i(StringTable.decode(2, new byte[]{}), StringTable.decode(119, new byte[]{}));
                timer.schedule(new ConditionCheckTask(scene,this), 5000, 5000);
            }
        }
        // The CopyOnWriteArrayList iterator walks a snapshot, so behaviors added or removed during
        // evaluation do not affect this pass.
        Iterator<KeyBehaviorsBean.DataBean> it = beans.iterator();
        while (it.hasNext()){
            KeyBehaviorsBean.DataBean dataBean = it.next();
            List<KeyBehaviorsBean.DataBean.RulesBean> ruleBeans = dataBean.getRules();
            LogUtil.d(StringTable.decode(154, ByteStringDecoder.unwrap(new byte[]{})), StringTable.decode(101, new byte[]{}));
            LogUtil.d(StringTable.decode(117, new byte[]{}), scene+StringTable.decode(0, ByteStringDecoder.unwrap(new byte[]{}))+dataBean.getEvent());
            // Every rule sees the event, so rules met by earlier events stay in their check maps.
            // AND rules can therefore be satisfied by several different events over time.
            for (KeyBehaviorsBean.DataBean.RulesBean ruleItem:ruleBeans){
                isCheckConditionSatisfy(eventName,params,ruleItem);
            }
            // The rate roll happens only after all rules pass. For "first" loop modes, a failed
            // roll is stored and blocks that behavior from then on.
            boolean checkResult = allRulesSatisfied(dataBean);
            if(checkResult){
                boolean rateOk = passRateCheck(dataBean);
                StringBuilder rateSb = new StringBuilder();
                app.text.TextUtil.appendDecodedText(179, new byte[]{}, rateSb, eventName);
                TextUtil.logDecoded(new byte[]{}, 254, rateSb.append(StringTable.decode(178, ByteStringDecoder.unwrap(new byte[]{}))).append(rateOk).toString());
                if (rateOk)
                    activeAndReport(scene, false, dataBean);
            }
        }
    }

    /**
     * Passes when the AND check map is at least as large as the configured AND map and, if OR
     * rules are configured, at least one OR rule has matched. Rules with null maps are skipped,
     * and a behavior with nothing configured passes.
     */
    private static boolean allRulesSatisfied(KeyBehaviorsBean.DataBean dataBean) {
        boolean andOk = true;
        boolean orOk = true;
        for (KeyBehaviorsBean.DataBean.RulesBean rule : dataBean.getRules()) {
            ConcurrentHashMap<String, KeyBehaviorsBean.DataBean.RulesBean> and = rule.getLogicAndBeansMap();
            ConcurrentHashMap<String, KeyBehaviorsBean.DataBean.RulesBean> and_check = rule.getCheckLogicAndMap();
            // Each rule with a non-empty configured map assigns andOk again, so the value left
            // after the loop comes from the last such rule.
            if (and != null && and_check != null) {
                int cfg_and_num = and.size();
                int full_and_num = and_check.size();

                LogUtil.d(StringTable.decode(91, ByteStringDecoder.unwrap(new byte[]{})), StringTable.decode(26, new byte[]{}));
                AppendHelper.logDecodedDebug(new byte[]{}, 31, StringTable.decode(61, ByteStringDecoder.unwrap(new byte[]{})));
                LogUtil.d(StringTable.decode(128, ByteStringDecoder.unwrap(new byte[]{})), StringTable.decode(130, new byte[]{}));
                StringBuilder sb = new StringBuilder();
                sb.append(rule.getEvent());
                AppendHelper.appendDecoded(34, new byte[]{}, sb, cfg_and_num);
                LogUtil.d(StringTable.decode(151, new byte[]{}), AppendHelper.appendDecodedAndReturn(103, new byte[]{}, sb, full_and_num));
                // Example: 3 configured AND rules with 2 matched fails, and with 3 matched passes.
                if (cfg_and_num > 0) {
                    if (cfg_and_num <= full_and_num)
                        andOk = true;
                    else {
                        LogUtil.d(StringTable.decode(41, ByteStringDecoder.unwrap(new byte[]{})), StringTable.decode(30, new byte[]{}));
                        andOk = false;
                    }
                }
            }

            ConcurrentHashMap<String, KeyBehaviorsBean.DataBean.RulesBean> or = rule.getLogicOrBeansMap();
            ConcurrentHashMap<String, KeyBehaviorsBean.DataBean.RulesBean> or_check = rule.getCheckLogicOrMap();
            if (or != null && or_check != null) {
                int cfg_or_num = or.size();
                int full_or_num = or_check.size();
                StringBuilder sb = new StringBuilder();
                sb.append(rule.getEvent());
                AppendHelper.appendDecoded(101, new byte[]{}, sb, cfg_or_num);
                TextUtil.logDecoded(new byte[]{}, 231, sb.append(StringTable.decode(75, ByteStringDecoder.unwrap(new byte[]{}))).append(full_or_num).toString());
                // One matched OR rule is enough. For example, 4 configured with 1 matched passes,
                // and 4 configured with 0 matched fails.
                if (cfg_or_num > 0) {
                    if (full_or_num > 0)
                        orOk = true;
                    else {
                        AppendHelper.logDecodedDebug(new byte[]{}, 104, StringTable.decode(157, ByteStringDecoder.unwrap(new byte[]{})));
                        orOk = false;
                    }
                }
            }
        }
        LogUtil.d(StringTable.decode(61, new byte[]{}), ValueFormatter.appendBooleanAndBuild(94, new byte[]{}, new StringBuilder().append(dataBean.getEvent()).append(StringTable.decode(245, ByteStringDecoder.unwrap(new byte[]{}))).append(andOk), orOk));
        return andOk && orOk;
    }

    /**
     * Safe to call repeatedly, because a null timer is skipped. timerStarted remains true
     * afterwards.
     */
    public void stopTimer(){
        if(timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * The list is initialised at declaration and never reassigned, so the null check always
     * passes.
     */
    public void addCallBackReportListener(CallBackReportListener callBackReportListener){
        if(callBackReportListeners != null){
            callBackReportListeners.add(callBackReportListener);
        }
    }

    public void addKeyBehaviorCfgListener(KeyBehaviorCfgListener keyBehaviorCfgListener){
        if(keyBehaviorCfgListeners != null){
            keyBehaviorCfgListeners.add(keyBehaviorCfgListener);
        }
    }

    /**
     * Converts each value with toString. A null input map gives an empty map, and each value must
     * be non-null.
     */
    public HashMap<String,String> objToStrMap(HashMap<String,Object> priMap){
        HashMap<String,String> strMap = new HashMap<>();
        if(priMap != null){
            for (HashMap.Entry<String,Object> entry : priMap.entrySet()) {
                strMap.put(entry.getKey(),entry.getValue().toString());
            }
        }
        return strMap;
    }

    /**
     * Sends a report only for the three "first" loop modes. Other modes just log. Any Throwable
     * from building or scheduling the task is caught and printed.
     */
    private void dispatchReport(KeyBehaviorsBean.DataBean item,String scene){
        try {
            int loop = item.getLoop();
            if(Constants.LOOP_FIRST_DAY == loop || Constants.LOOP_FIRST == loop || Constants.LOOP_24_FIRST == loop) {
                // The post body holds the event name and the DataBean's JSON data under keys from
                // StringDecoder.
                HashMap<String,Object> responsePostMap = new HashMap<>();
                String newType = StringDecoder.decode(224, new byte[]{});
                responsePostMap.put(newType,item.getEvent());
                String newDataType = StringDecoder.decode(176, new byte[]{});
                responsePostMap.put(newDataType,item.getDataJsonObject());
                // The LegacyRecordFileObserver task runs through TaskManager.runProxy. Its
                // listener receives a result code, message, version and parameter map.
                TaskManager.getInstance().runProxy(new LegacyRecordFileObserver(this, item.getEvent(), scene, new OnCheckReportListener() {
                    @Override
                    public void onResult(int code, String message, String ver, HashMap<String, Object> paramsMap) {
                        StringBuilder sb = new StringBuilder();
                        MessageUtil.appendDecodedInt(251, new byte[]{}, sb, code);
                        MessageUtil.appendDecodedString(204, new byte[]{}, sb, ver);
                        LogUtil.d(StringDecoder.decode(140, new byte[]{}), sb.append(StringTable.decode(151, new byte[]{})).append(paramsMap).toString());
                        // Only a result code of 200 forwards the returned parameters, converted to
                        // strings, as an event through TJManager.
                        if(code == 200) {
                            HashMap<String, String> params = objToStrMap(paramsMap);
                            TJManager.getInstance().event(CoreManager.getInstance().getContext(), StringTable.decode(19, new byte[]{}), params);
                        }
                    }
                },item.getEvent(),responsePostMap));
            }else{
                LogUtil.d(StringDecoder.decode(157, new byte[]{}), StringDecoder.decode(182, new byte[]{})+item.getEvent()+StringDecoder.decode(248, new byte[]{}));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
