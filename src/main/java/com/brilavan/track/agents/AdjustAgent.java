/*
 * Forwards the app's tracking calls to the Adjust SDK. init records an install timestamp or sends
 * a one-time next-day retention event. onCreate and onNewIntent pass launch URIs to Adjust as
 * deeplinks, and the event and pay overloads build Adjust events. The three event overloads end in
 * the map version, which maps the id to a tracked name, copies the parameters, appends device
 * fields and then sends ad-revenue or token-based events. Event tokens come from the shared static
 * AdjustAppAgent.eventTokenMap; when that map is null or empty, no token-based event is sent. The
 * non-empty entry points catch Throwable, so failures are printed or logged rather than thrown.
 */
package com.brilavan.track.agents;

import ConfigKeys.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import bytecodec.ByteUnscrambler;

import codec.KeyDecoder;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.adjust.sdk.AdjustDeeplink;
import com.adjust.sdk.AdjustEvent;
import com.brilavan.core.common.router.ManagerService;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.common.utils.MMKVUtils;
import com.brilavan.core.common.utils.RomUtils;
import com.brilavan.core.kinetic.api.CoreManager;
import com.brilavan.core.kinetic.common.param.Utils;
import com.brilavan.track.BaseTJAgent;
import com.brilavan.track.attribution.AttributionCallbackManager;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import keycheck.KeyMatcher;

import logtext.MessageBuilder;

import org.json.JSONObject;

public class AdjustAgent extends BaseTJAgent {

    /**
     * Runs the retention check before registering with AttributionCallbackManager inside one try,
     * so an exception in the check also skips the registration; init returns true either way.
     */
    @Override
    public boolean init(Context context) {
        LogUtil.d(StringDecoder.decode(204, new byte[]{}), StringDecoder.decode(142, new byte[]{}));
        try {
            trackNextDayRetention();
            AttributionCallbackManager.getInstance().registerModule(StringDecoder.decode(167, new byte[]{}));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onCreate(Activity activity) {
        // Only launches that carry a data URI are forwarded as deeplinks; other launches return
        // before logging anything.
        if (activity.getIntent() == null || activity.getIntent().getData() == null) {
            return;
        }
        LogUtil.d(StringDecoder.decode(227, new byte[]{}), StringDecoder.decode(135, new byte[]{}));
        try {
            Uri uri = activity.getIntent().getData();
            AdjustDeeplink adjustDeeplink = new AdjustDeeplink(uri);
            Adjust.processDeeplink(adjustDeeplink, activity.getApplicationContext());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /**
     * Passes the URI of an intent delivered to an existing activity to Adjust; unlike onCreate it
     * does not check the data first, and any exception is caught and printed.
     */
    protected void onNewIntent(Activity activity, Intent intent) {
        try {
            Uri uri = intent.getData();
            AdjustDeeplink adjustDeeplink = new AdjustDeeplink(uri);
            Adjust.processDeeplink(adjustDeeplink, activity.getApplicationContext());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates with an empty parameter, which the next overload turns into a one-entry map, e.g.
     * event(ctx, "x") ends up as {x=""}.
     */
    @Override
    public void event(Context ctx, String eventId) {
        try {
            event(ctx, eventId, "");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the single value in a map keyed by the event id itself, e.g. event(ctx, "a", "5")
     * reaches the map overload as {a=5}.
     */
    @Override
    public void event(Context ctx, String eventId, String param) {
        try {
            HashMap<String, String> pV = new HashMap<String, String>();
            pV.put(eventId, param);
            event(ctx, eventId, pV);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Whether mapEventName returns an empty string decides the path. A mapped id takes the
     * ad-revenue or special branch and then always the page-scoped event. An unmapped id is sent
     * through the token lookup with an empty name. Because addDeviceParams always puts entries,
     * the size checks below are true once it has run.
     */
    @Override
    public void event(Context ctx, String eventId, HashMap<String, String> pV) {
        try {
            String tracked = mapEventName(eventId);
            // normalizeParams returns a new map, so the device fields added next do not change the
            // caller's pV; the raw lookups below still read pV.
            HashMap<String, String> paramsMap = normalizeParams(pV);
            addDeviceParams(paramsMap);

            if (!TextUtils.isEmpty(tracked)) {
                // For this id the parameters go to an AdjustAdRevenue instead of a token event,
                // and every normalized and device entry is copied onto it as a callback parameter.
                if (StringDecoder.decode(105, new byte[]{}).equals(eventId)) {
                    if (paramsMap.size() > 0) {
                        AdjustAdRevenue adRevenue = new AdjustAdRevenue(KeyDecoder.decode(141, new byte[]{}));
                        addRevenueParams(adRevenue, paramsMap);
                        // The label is a prefix, a value read from the caller's pV (empty when
                        // absent), a separator and the mapped name; it is attached as one extra
                        // callback parameter.
                        String str2 = StringDecoder.decode(188, new byte[]{}) + getParamOrEmpty(KeyDecoder.decode(76, new byte[]{}), pV) + KeyDecoder.decode(212, new byte[]{}) + tracked;
                        adRevenue.addCallbackParameter(KeyDecoder.decode(128, new byte[]{}), str2);
                        LogUtil.d(StringDecoder.decode(169, new byte[]{}), KeyDecoder.decode(146, new byte[]{}) + str2 + KeyDecoder.decode(124, new byte[]{}) + paramsMap);
                        if (pV.containsKey(StringDecoder.decode(20, new byte[]{}))) {
                            // A non-numeric value makes parseDouble throw, which lands in the
                            // outer catch and skips trackAdRevenue for this call.
                            adRevenue.setRevenue(Double.parseDouble(pV.get(KeyDecoder.decode(199, new byte[]{}))), StringDecoder.decode(104, new byte[]{}));
                        }
                        Adjust.trackAdRevenue(adRevenue);
                    }
                } else if (StringDecoder.decode(249, new byte[]{}).equals(eventId) || KeyDecoder.decode(77, new byte[]{}).equals(eventId)) {
                    // The lookup key is a prefix, a pV value, a separator and the mapped name;
                    // trackAdjustEvent sends only if this exact string is a key in eventTokenMap.
                    String pre = KeyDecoder.decode(156, new byte[]{}) + getParamOrEmpty(KeyDecoder.decode(105, new byte[]{}), pV) + KeyDecoder.decode(213, new byte[]{}) + tracked;
                    trackAdjustEvent(pre, paramsMap);
                }

                // The page part of the key defaults to a value from pV, but a fixed string
                // replaces it when the mapped name contains a given substring.
                String trackEventPage = getParamOrEmpty(KeyDecoder.decode(56, new byte[]{}), pV);
                if (tracked.contains(StringDecoder.decode(161, new byte[]{}))) {
                    trackEventPage = KeyDecoder.decode(44, new byte[]{});
                }
                // This page-scoped event is tried for every mapped id, including the two branches
                // above, so one call can send two Adjust records.
                String pre = StringDecoder.decode(25, new byte[]{}) + getParamOrEmpty(KeyDecoder.decode(211, new byte[]{}), pV) + KeyDecoder.decode(213, new byte[]{}) + trackEventPage + KeyDecoder.decode(68, new byte[]{}) + tracked;
                trackAdjustEvent(pre, paramsMap);
            } else if (paramsMap.size() > 0) {
                // tracked is empty here, so the key ends with the separator, i.e. just prefix plus
                // pV value plus separator.
                String pre = StringDecoder.decode(239, new byte[]{}) + getParamOrEmpty(StringDecoder.decode(33, new byte[]{}), pV) + KeyDecoder.decode(220, new byte[]{}) + tracked;
                trackAdjustEvent(pre, paramsMap);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.e(KeyDecoder.decode(232, new byte[]{}), KeyDecoder.decode(168, new byte[]{}) + e);
        }
    }

    /**
     * Empty; of the pay overloads, only the map-based one reports anything.
     */
    @Override
    public void pay(double money, double price, int mount) {
    }

    @Override
    public void pay(double money, String orderId, int goodsNum, double price, int status) {
    }

    /**
     * Reads six fixed keys with casts to unboxed types. A missing key unboxes null, and a value of
     * another boxed type fails the cast. Either throws into the catch and skips both Adjust and
     * reportToManager.
     */
    @Override
    public void pay(Map<String, Object> pV) {
        LogUtil.e(KeyDecoder.decode(161, new byte[]{}), StringDecoder.decode(189, new byte[]{}) + pV);
        try {
            double money = (double) pV.get(KeyDecoder.decode(129, new byte[]{}));
            String orderId = (String) pV.get(StringDecoder.decode(91, new byte[]{}));
            int goodsNum = (int) pV.get(StringDecoder.decode(232, new byte[]{}));
            double price = (double) pV.get(KeyDecoder.decode(153, new byte[]{}));
            int mount = (int) pV.get(StringDecoder.decode(164, new byte[]{}));
            int status = (int) pV.get(StringDecoder.decode(113, new byte[]{}));

            // With a null or empty token map nothing goes to Adjust, but reportToManager below
            // still runs.
            if (AdjustAppAgent.eventTokenMap != null && AdjustAppAgent.eventTokenMap.size() > 0) {
                // Status 1 and 2 pick different token keys and labels; any other status sends
                // neither but still reaches the third event below.
                if (status == 1) {
                    String appToken = AdjustAppAgent.eventTokenMap.get(KeyDecoder.decode(143, new byte[]{}));
                    AdjustEvent adjustEvent = new AdjustEvent(appToken);
                    adjustEvent.setRevenue(money, KeyDecoder.decode(36, new byte[]{}));
                    adjustEvent.setOrderId(orderId);
                    adjustEvent.addCallbackParameter(StringDecoder.decode(163, new byte[]{}), orderId);
                    adjustEvent.addCallbackParameter(KeyDecoder.decode(113, new byte[]{}), price + "");
                    adjustEvent.addCallbackParameter(StringDecoder.decode(127, new byte[]{}), goodsNum + "");
                    adjustEvent.addCallbackParameter(StringDecoder.decode(94, new byte[]{}), mount + "");
                    adjustEvent.addCallbackParameter(StringDecoder.decode(171, new byte[]{}), StringDecoder.decode(239, new byte[]{}));
                    Adjust.trackEvent(adjustEvent);
                } else if (status == 2) {
                    String appToken = AdjustAppAgent.eventTokenMap.get(KeyDecoder.decode(231, new byte[]{}));
                    AdjustEvent adjustEvent = new AdjustEvent(appToken);
                    adjustEvent.setRevenue(money, KeyDecoder.decode(137, new byte[]{}));
                    adjustEvent.setOrderId(orderId);
                    adjustEvent.addCallbackParameter(KeyDecoder.decode(178, new byte[]{}), orderId);
                    adjustEvent.addCallbackParameter(StringDecoder.decode(21, new byte[]{}), price + "");
                    adjustEvent.addCallbackParameter(StringDecoder.decode(87, new byte[]{}), goodsNum + "");
                    adjustEvent.addCallbackParameter(KeyDecoder.decode(116, new byte[]{}), mount + "");
                    adjustEvent.addCallbackParameter(KeyDecoder.decode(162, new byte[]{}), StringDecoder.decode(183, new byte[]{}));
                    Adjust.trackEvent(adjustEvent);
                }

                // This event is sent for any status once its token is non-empty, so status 1 or 2
                // produces two Adjust revenue events for one purchase.
                String appToken = AdjustAppAgent.eventTokenMap.get(KeyDecoder.decode(92, new byte[]{}));
                LogUtil.d(StringDecoder.decode(134, new byte[]{}), KeyDecoder.decode(206, new byte[]{}) + appToken);
                if (!TextUtils.isEmpty(appToken)) {
                    AdjustEvent adjustEvent = new AdjustEvent(appToken);
                    adjustEvent.setRevenue(money, KeyDecoder.decode(248, new byte[]{}));
                    adjustEvent.setOrderId(orderId);
                    adjustEvent.addCallbackParameter(StringDecoder.decode(27, new byte[]{}), orderId);
                    adjustEvent.addCallbackParameter(StringDecoder.decode(154, new byte[]{}), price + "");
                    adjustEvent.addCallbackParameter(StringDecoder.decode(22, new byte[]{}), goodsNum + "");
                    adjustEvent.addCallbackParameter(StringDecoder.decode(127, new byte[]{}), mount + "");
                    adjustEvent.addCallbackParameter(KeyDecoder.decode(67, new byte[]{}), StringDecoder.decode(65, new byte[]{}));
                    Adjust.trackEvent(adjustEvent);
                }
            }

            // Forwards the raw map after the Adjust step, whether or not any event was sent.
            reportToManager(pV);
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.e(StringDecoder.decode(123, new byte[]{}), KeyDecoder.decode(155, new byte[]{}) + e);
        }
    }

    /**
     * Keeps a stored install timestamp. When none is found it saves the current time. Otherwise it
     * compares calendar days, and on the day after install it sends one Adjust event, guarded by a
     * stored int flag.
     */
    private static void trackNextDayRetention() {
        long installTime = MMKVUtils.getLong(StringDecoder.decode(4, new byte[]{}), 0L);
        long nowTime = System.currentTimeMillis();

        if (installTime != 0L) {
            Calendar nowCalendar = Calendar.getInstance();
            nowCalendar.setTimeInMillis(nowTime);
            // Days are encoded as year*1000 + day-of-year, so that adjacent days inside a year
            // differ by 1; e.g. day 33 of year y gives y*1000+33.
            int nowDay = nowCalendar.get(Calendar.YEAR) * 1000 + nowCalendar.get(Calendar.DAY_OF_YEAR);

            // 安装次日再减一天，跨年时也与今天相差 1
            nowCalendar.setTimeInMillis(installTime);
            nowCalendar.add(Calendar.DAY_OF_YEAR, 1);
            // Worked case: install on day 365 of a 365-day year y rolls to (y+1, day 1), giving
            // (y+1)*1000; the next day is (y+1)*1000+1, a difference of 1. Encoding the install
            // day directly would give y*1000+365 and a difference of 636.
            int installDay = nowCalendar.get(Calendar.YEAR) * 1000 + nowCalendar.get(Calendar.DAY_OF_YEAR) - 1;

            // Only exactly the next calendar day counts; same-day or later launches fall through
            // without sending.
            if (nowDay - installDay == 1) {
                int isReport = MMKVUtils.getInt(StringDecoder.decode(212, new byte[]{}), 0);
                if (isReport == 0) {
                    // This write happens before the token checks, so it is stored even when the
                    // returns below skip the event.
                    MMKVUtils.putInt(StringDecoder.decode(101, ByteUnscrambler.unscramble(new byte[]{})), 1);
                    if (AdjustAppAgent.eventTokenMap == null || AdjustAppAgent.eventTokenMap.size() <= 0) {
                        return;
                    }
                    String appToken = AdjustAppAgent.eventTokenMap.get(StringDecoder.decode(65, new byte[]{}));
                    if (TextUtils.isEmpty(appToken)) {
                        return;
                    }
                    AdjustEvent adjustEvent = new AdjustEvent(appToken);
                    Adjust.trackEvent(adjustEvent);
                    LogUtil.d(StringDecoder.decode(237, new byte[]{}), StringDecoder.decode(50, new byte[]{}));
                    return;
                }
            }
        }

        // Written only when the read above returned its 0L default.
        if (installTime == 0L) {
            MMKVUtils.putLong(StringDecoder.decode(150, new byte[]{}), nowTime);
        }
    }

    /**
     * Copies pV into a new map and drops one reserved key. Null values become "", and for keys
     * accepted by KeyMatcher the value is rewritten through Integer.parseInt. A null pV gives an
     * empty map.
     */
    private static HashMap normalizeParams(HashMap pV) {
        HashMap<String, String> normalized = new HashMap<String, String>();
        if (pV == null) {
            return normalized;
        }

        Set<Map.Entry<String, String>> entries = pV.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            String key = entry.getKey();
            if (StringDecoder.decode(19, ByteUnscrambler.unscramble(new byte[]{})).equals(key)) {
                continue;
            }
            String value = entry.getValue();
            if (key != null && KeyMatcher.matches(new byte[]{}, 158, key) && !TextUtils.isEmpty(value)) {
                try {
                    // parseInt drops leading zeros and a leading '+', e.g. "007" becomes "7"; text
                    // such as "1.5" or "3000000000" throws and is stored unchanged.
                    normalized.put(key, String.valueOf(Integer.parseInt(value)));
                } catch (Exception e) {
                    normalized.put(key, value == null ? "" : value);
                }
            } else {
                normalized.put(key, value == null ? "" : value);
            }
        }
        return normalized;
    }

    /**
     * Changes the given map in place; because put replaces existing keys, these values override
     * any caller parameter with the same key. Each buy-channel getter is called twice, once to
     * test and once to store.
     */
    private static void addDeviceParams(HashMap<String, String> paramsMap) {
        // 设备/版本/ROM 基础参数。
        paramsMap.put(StringDecoder.decode(236, ByteUnscrambler.unscramble(new byte[]{})), Utils.get_appid());
        paramsMap.put(StringDecoder.decode(95, new byte[]{}), Utils.get_prjid());
        paramsMap.put(StringDecoder.decode(44, ByteUnscrambler.unscramble(new byte[]{})), Utils.get_lsn());
        paramsMap.put(StringDecoder.decode(246, ByteUnscrambler.unscramble(new byte[]{})), Build.BRAND);
        paramsMap.put(StringDecoder.decode(36, ByteUnscrambler.unscramble(new byte[]{})), Build.MODEL);
        paramsMap.put(StringDecoder.decode(96, ByteUnscrambler.unscramble(new byte[]{})), String.valueOf(Build.VERSION.SDK_INT));
        paramsMap.put(StringDecoder.decode(146, ByteUnscrambler.unscramble(new byte[]{})), RomUtils.getRomOs());
        paramsMap.put(StringDecoder.decode(16, ByteUnscrambler.unscramble(new byte[]{})), RomUtils.getRomInfo().getVersion());

        // buyChannel/buychannel2 非空才补充。
        if (!TextUtils.isEmpty(Utils.getBuyChannel())) {
            paramsMap.put(StringDecoder.decode(91, new byte[]{}), Utils.getBuyChannel());
        }
        if (!TextUtils.isEmpty(Utils.getBuyChannel2())) {
            paramsMap.put(StringDecoder.decode(130, ByteUnscrambler.unscramble(new byte[]{})), Utils.getBuyChannel2());
        }
    }

    /**
     * Does nothing when ManagerService.TjManagerServiceImp is null. Otherwise it turns the whole
     * pay map into one JSON string parameter, adds a fixed second parameter and sends it with the
     * CoreManager context. Its own catch keeps a failure here from reaching pay's handler.
     */
    private static void reportToManager(Map pV) {
        try {
            if (ManagerService.TjManagerServiceImp != null) {
                HashMap<String, String> params = new HashMap<String, String>();
                JSONObject json = new JSONObject(pV);
                params.put(StringDecoder.decode(252, new byte[]{}), json.toString());
                params.put(StringDecoder.decode(146, new byte[]{}), StringDecoder.decode(129, ByteUnscrambler.unscramble(new byte[]{})));
                ManagerService.TjManagerServiceImp.event(CoreManager.getInstance().getContext(), StringDecoder.decode(178, new byte[]{}), params);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" for a null map, a missing key or a null value, so built lookup keys never contain
     * the text "null".
     */
    private static String getParamOrEmpty(String key, HashMap pV) {
        if (pV == null) {
            return "";
        }
        String value = (String) pV.get(key);
        return value == null ? "" : value;
    }

    /**
     * Maps six specific ids to tracked names by equals; any other id, including null, returns "",
     * which event treats as unmapped.
     */
    private static String mapEventName(String eventId) {
        if (StringDecoder.decode(216, ByteUnscrambler.unscramble(new byte[]{})).equals(eventId)) {
            return StringDecoder.decode(99, new byte[]{});
        }
        if (StringDecoder.decode(0, ByteUnscrambler.unscramble(new byte[]{})).equals(eventId)) {
            return StringDecoder.decode(163, new byte[]{});
        }
        if (StringDecoder.decode(220, new byte[]{}).equals(eventId)) {
            return StringDecoder.decode(185, ByteUnscrambler.unscramble(new byte[]{}));
        }
        if (StringDecoder.decode(234, new byte[]{}).equals(eventId)) {
            return StringDecoder.decode(161, ByteUnscrambler.unscramble(new byte[]{}));
        }
        if (StringDecoder.decode(104, ByteUnscrambler.unscramble(new byte[]{})).equals(eventId)) {
            return StringDecoder.decode(0, new byte[]{});
        }
        if (StringDecoder.decode(203, new byte[]{}).equals(eventId)) {
            return StringDecoder.decode(158, ByteUnscrambler.unscramble(new byte[]{}));
        }
        return "";
    }

    /**
     * Copies every entry as a callback parameter, with null values sent as "". If one entry fails,
     * its key is logged and the loop goes on with the rest.
     */
    private static void addRevenueParams(AdjustAdRevenue adRevenue, HashMap<String, String> paramsMap) {
        if (paramsMap.isEmpty()) {
            return;
        }
        Set<Map.Entry<String, String>> entries = paramsMap.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            String key = entry.getKey();
            String value = entry.getValue();
            try {
                adRevenue.addCallbackParameter(key, value == null ? "" : value);
            } catch (Exception e) {
                String tag = StringDecoder.decode(46, new byte[]{});
                StringBuilder builder = new StringBuilder();
                MessageBuilder.appendDecoded(new byte[]{}, 67, builder, key);
                LogUtil.e(tag, builder.append(StringDecoder.decode(90, ByteUnscrambler.unscramble(new byte[]{}))).append(e.getMessage()).toString());
            }
        }
    }

    /**
     * Treats the built string as a lookup key into eventTokenMap, not as an Adjust token. Unknown
     * keys are logged and dropped. Known keys send an event whose token is the map value, with the
     * lookup key added as a callback parameter.
     */
    private static void trackAdjustEvent(String eventToken, HashMap<String, String> paramsMap) {
        if (AdjustAppAgent.eventTokenMap == null || AdjustAppAgent.eventTokenMap.size() <= 0) {
            return;
        }

        boolean isContainsKey = AdjustAppAgent.eventTokenMap.containsKey(eventToken);
        LogUtil.d(StringDecoder.decode(106, ByteUnscrambler.unscramble(new byte[]{})), android.support.v4.media.a_2.i(eventToken).append(StringDecoder.decode(126, new byte[]{})).append(isContainsKey).toString());
        if (!isContainsKey) {
            return;
        }

        String appToken = AdjustAppAgent.eventTokenMap.get(eventToken);
        AdjustEvent adjustEvent = new AdjustEvent(appToken);
        adjustEvent.addCallbackParameter(StringDecoder.decode(1, new byte[]{}), eventToken);

        if (!paramsMap.isEmpty()) {
            Set<Map.Entry<String, String>> entries = paramsMap.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                String key = entry.getKey();
                String value = entry.getValue();
                // Blank or null keys and null values are skipped here, whereas addRevenueParams
                // sends null values as "".
                if (key == null || key.trim().isEmpty() || value == null) {
                    continue;
                }
                adjustEvent.addCallbackParameter(key, value);
            }
        }
        LogUtil.d(StringDecoder.decode(64, new byte[]{}), StringDecoder.decode(26, ByteUnscrambler.unscramble(new byte[]{})) + eventToken);
        Adjust.trackEvent(adjustEvent);
    }

}
