/*
 * Shared helper for the ad tests. start() builds a plain Activity, initializes SDKManager with it,
 * loads the MAX ad source and registers a new instance as ADManager's ADParamCallback. param()
 * builds an ADParam for the MAX platform, while load() and open() drive it through SDKManager and
 * idle the main looper, so posted work is done before the caller asserts. Each callback appends a
 * text entry to events, which tests compare against expected sequences.
 */
package com.brilavan.ad.common;

import android.app.Activity;

import com.brilavan.max.adapter.MaxAdapter;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// 测试用：建界面、初始化 SDKManager（含 MAX 适配器），记录 ADManager 的回调
public class AdTestSupport implements ADManager.ADParamCallback {
    /**
     * The platform name set in every param comes from MaxAdapter, so it matches the ad source
     * loaded in start().
     */
    public static final String MAX = new MaxAdapter().getName();
    public final List<String> events = new ArrayList<>();
    public Activity activity;

    public static AdTestSupport start() {
        AdTestSupport support = new AdTestSupport();
        support.activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKManager.getInstance().init(support.activity);
        SDKManager.getInstance().loadAdSource(new ADSourceParam(MAX, "", "key"));
        // Lets the ad source finish loading before the callback is registered.
        ShadowLooper.idleMainLooper();
        ADManager.getInstance().setADParamCallback(support);
        return support;
    }

    public static ADParam param(String position, String type, String code) {
        HashMap<String, String> map = new HashMap<>();
        map.put(ADParam.KEY_POSITION, position);
        map.put(ADParam.KEY_TYPE, type);
        map.put(ADParam.KEY_PLATFORM, MAX);
        map.put(ADParam.KEY_CODE, code);
        return new ADParam(map);
    }

    public static ADParam load(String position, String type, String code) {
        ADParam adParam = param(position, type, code);
        SDKManager.getInstance().loadAD(adParam);
        ShadowLooper.idleMainLooper();
        return adParam;
    }

    // 按适配器打开这类广告用的类型打开
    public static boolean open(ADParam adParam, String openType) {
        adParam.setValue(ADParam.KEY_TYPE, openType);
        // Opens into the container SDKManager gives for this param and returns its result after
        // the looper has run.
        boolean opened = SDKManager.getInstance().openAD(adParam, SDKManager.getInstance().getADContainer(adParam));
        ShadowLooper.idleMainLooper();
        return opened;
    }

    @Override
    public void onStatusChanged(ADParam param, int status) {
        // Entries look like id:status1; tests match this exact text, so changing the format breaks
        // their assertions.
        events.add(param.getId() + ":status" + status);
    }

    @Override
    public void onOpenResult(ADParam param, ADDefine.ADResult result, ADError error) {
        // The result's text is appended, for example id:SUCCESS.
        events.add(param.getId() + ":" + result);
    }

    @Override
    public void onNativeLoaded(ADParam param) {
        events.add(param.getId() + ":native");
    }

    @Override
    public void onClicked(ADParam param) {
        events.add(param.getId() + ":click");
    }
}
