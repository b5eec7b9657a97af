/*
 * Each instance is one load-and-open attempt with a process-wide id, its own copy of a config
 * item, and a status among Init, Loading, LoadSuccess, LoadFail, Opening and Closed. Adapters
 * drive it through the status, show, click, reward and open-result methods, and each status change
 * goes straight to ADManager.onStatusChanged on the calling thread. Open results are latched so
 * one opening reports at most one success or failure; setStatusLoading and setStatusOpening reset
 * that latch. Values are text with an empty-string default, and numeric getters turn unparseable
 * text into 0.
 */
package com.brilavan.ad.common;

import android.util.ArrayMap;

import com.brilavan.ad.nat.AdInfoBean;
import com.brilavan.ad.nat.NativeAdData;
import com.brilavan.core.common.utils.LogUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import LabelKeys.LabelDecoder;

/**
 * 一条广告请求：来自广告配置的一项（位置、类型、平台、广告位代码…），带自己的 id 和状态。
 * 适配器通过它回报加载、展示、点击、关闭和打开结果，结果再转给 ADManager 的回调。
 */
public class ADParam {
    private static final String TAG = "ADParam";

    public static final int ADItemStaus_Init = 0;
    public static final int ADItemStaus_Loading = 1;
    public static final int ADItemStaus_LoadSuccess = 2;
    public static final int ADItemStaus_LoadFail = 3;
    public static final int ADItemStaus_Opening = 4;
    public static final int ADItemStaus_Closed = 5;

    // 配置项的键
    public static final String KEY_POSITION = "position";
    public static final String KEY_TYPE = "type";
    public static final String KEY_PLATFORM = "platform";
    public static final String KEY_CODE = "code";
    public static final String KEY_OPEN_TYPE = "openType";
    public static final String KEY_SID = "sid";
    public static final String KEY_ECPM = "ecpm";
    public static final String KEY_SUBSTYLE = "substyle";
    public static final String KEY_NORMAL_SUBSTYLE = "normalSubstyle";
    public static final String KEY_PLAY_AGAIN = "playAgain";
    public static final String KEY_PLACEMENT = "placementId";
    public static final String KEY_REVENUE = "revenue";
    public static final String KEY_STRATEGY = "strategy";

    // 开屏上报的事件
    public enum EVENTStatus {
        LOADSUCC,
        LOADFAIL,
        SHOW,
        SELFSHOW,
        CLOSE
    }

    /**
     * Shared by all instances and starting at 1, so ids stay unique until int overflow.
     */
    private static final AtomicInteger idCounter = new AtomicInteger(1);

    private final int id;
    /**
     * Own copy of the config item; later edits to the source map do not reach it.
     */
    private final HashMap<String, String> values = new HashMap<>();
    /**
     * Rendering extras such as x, y, width, height and influence set by ADManager; left out of
     * toString.
     */
    private final ArrayMap<String, String> extraMap = new ArrayMap<>();
    /**
     * Id plus creation time in milliseconds, e.g. id 7 created at time 1234 gives "7_1234".
     */
    private final String tradeId;
    private int status = ADItemStaus_Init;
    /**
     * 0 until onADReward sets 1; reset to 0 by each new load.
     */
    private int rewardStatus = 0;
    /**
     * Latch used by openSuccess and openFail.
     */
    private boolean resultReported = false;
    /**
     * Its presence makes SDKManager render through NativeDispachProxy instead of the adapter's own
     * open.
     */
    private NativeAdData nativeData;

    public ADParam(Map<String, String> config) {
        this.id = idCounter.getAndIncrement();
        if (config != null) {
            values.putAll(config);
        }
        // Written after the config so the id overrides any same-named key, letting
        // SDKManager.getAdParam find this request from toString output.
        values.put(idKey(), String.valueOf(id));
        this.tradeId = id + "_" + System.currentTimeMillis();
    }

    // 序列化时 id 用的键，与 AdActivity 读取 id 的键相同
    public static String idKey() {
        return LabelDecoder.decode(94, new byte[]{});
    }

    public int getId() {
        return id;
    }

    public String getValue(String key) {
        String value = values.get(key);
        // Missing keys and stored nulls read as "", so equals calls on position and code in
        // callers cannot throw NullPointerException.
        return value == null ? "" : value;
    }

    public void setValue(String key, String value) {
        values.put(key, value);
    }

    public int getIntValue(String key) {
        try {
            // Empty, missing or non-numeric text gives 0, e.g. "12" gives 12 and "12.5" gives 0.
            return Integer.parseInt(getValue(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public ArrayMap<String, String> getExtraMap() {
        return extraMap;
    }

    public String getPositionName() {
        return getValue(KEY_POSITION);
    }

    public String getType() {
        return getValue(KEY_TYPE);
    }

    public String getPlatformName() {
        return getValue(KEY_PLATFORM);
    }

    public String getCode() {
        return getValue(KEY_CODE);
    }

    public String getOpenType() {
        return getValue(KEY_OPEN_TYPE);
    }

    public String getSid() {
        return getValue(KEY_SID);
    }

    public int getEcpm() {
        return getIntValue(KEY_ECPM);
    }

    public int getSubstyle() {
        return getIntValue(KEY_SUBSTYLE);
    }

    public int getNormalSubstyle() {
        return getIntValue(KEY_NORMAL_SUBSTYLE);
    }

    public boolean isPlayAgain() {
        // Only the exact text "1" means true.
        return "1".equals(getValue(KEY_PLAY_AGAIN));
    }

    public String getTradeId() {
        return tradeId;
    }

    public int getStatus() {
        return status;
    }

    public int getRewardStatus() {
        return rewardStatus;
    }

    public String getStrategyName() {
        return getValue(KEY_STRATEGY);
    }

    // 平台不提供下载类应用信息
    public AdInfoBean getAdInfoBean() {
        return null;
    }

    public void setExtraInfo(String key, String value) {
        extraMap.put(key, value);
    }

    // 用另一份同 id 的参数更新值和附加信息
    public void update(ADParam adParam) {
        values.putAll(adParam.values);
        // Incoming keys overwrite existing ones; nothing is removed.
        extraMap.putAll((Map<String, String>) adParam.extraMap);
    }

    public NativeAdData getNativeData() {
        return nativeData;
    }

    private void setStatus(int status) {
        this.status = status;
        LogUtil.d(TAG, getPositionName() + " " + getType() + " id " + id + " status " + status);
        // Synchronous; during this call ADManager may remove the request from SDKManager's map or
        // start the splash open.
        ADManager.getInstance().onStatusChanged(this, status);
    }

    public void setStatusLoading() {
        // A new load clears the latch and reward flag left by an earlier cycle.
        resultReported = false;
        rewardStatus = 0;
        setStatus(ADItemStaus_Loading);
    }

    public void setStatusLoadSuccess() {
        setStatus(ADItemStaus_LoadSuccess);
    }

    public void setStatusLoadFail(String code, String msg) {
        LogUtil.d(TAG, "load fail " + code + " " + msg);
        setStatus(ADItemStaus_LoadFail);
    }

    public void setStatusOpening() {
        resultReported = false;
        setStatus(ADItemStaus_Opening);
    }

    public void setStatusClosed() {
        // Repeated close reports are dropped, so callbacks see Closed once per transition.
        if (status != ADItemStaus_Closed) {
            setStatus(ADItemStaus_Closed);
        }
    }

    // 自渲染视图关闭
    public void setNativeDataClosedStatus() {
        // Cleared before the status change so listeners already see no native data.
        nativeData = null;
        setStatusClosed();
    }

    public void onDataLoaded() {
        LogUtil.d(TAG, "data loaded, id " + id);
    }

    public void setNativeDataLoadSuccess(NativeAdData nativeData) {
        this.nativeData = nativeData;
        // Only callbacks are told; status stays as the adapter set it.
        ADManager.getInstance().onNativeLoaded(this);
    }

    public void onShow() {
        LogUtil.d(TAG, "show, id " + id);
        // onADShow and onSelfShow both end here, so listeners cannot tell them apart.
        ADManager.getInstance().onShow(this);
    }

    public void onADShow() {
        onShow();
    }

    public void onSelfShow() {
        onShow();
    }

    public void onClicked() {
        ADManager.getInstance().onClicked(this);
    }

    public void onADReward() {
        // Only records the reward; no callback fires.
        rewardStatus = 1;
    }

    public void setMediationInfo(String placementId, String revenue) {
        // Stored as ordinary values, so they appear in toString.
        values.put(KEY_PLACEMENT, placementId);
        values.put(KEY_REVENUE, revenue);
    }

    // 一次打开只报告一个结果
    public void openSuccess() {
        if (!resultReported) {
            resultReported = true;
            ADManager.getInstance().onOpenResult(this, ADDefine.ADResult.SUCCESS, null);
        }
    }

    public void openFail(String code, String msg) {
        // SDK and platform fields get the same code and text.
        openFail(new ADError(code, msg, code, msg));
    }

    public void openFail(String code, String msg, String platformCode, String platformMsg) {
        openFail(new ADError(code, msg, platformCode, platformMsg));
    }

    public void openFail(ADError error) {
        if (!resultReported) {
            resultReported = true;
            ADManager.getInstance().onOpenResult(this, ADDefine.ADResult.FAIL, error);
        }
    }

    // 开屏事件上报：value 为空表示该事件不上报
    public static void splashTrack(String value, EVENTStatus status, String code) {
        if (value == null || value.length() == 0) {
            return;
        }
        LogUtil.d(TAG, "splash track " + status + " " + code + " " + value);
    }

    @Override
    public String toString() {
        // Serializes only the values map, id included, as a JSON object of strings; status and
        // extraMap are left out.
        return new JSONObject(values).toString();
    }
}
