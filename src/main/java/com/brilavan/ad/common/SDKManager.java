/*
 * Holds the adapters by name, every ADParam from loadAD until it is closed or fails, and one
 * FrameLayout per named layer in the current Activity. init must run before any adapter can be
 * found; loadAD registers the request and marks it Loading before the adapter sees it, and openAD
 * proceeds only from LoadSuccess, sending native data to NativeDispachProxy and everything else to
 * the adapter. ADManager drives these calls and drops finished requests through removeAdParam.
 * Layers are rebuilt when the current Activity changes.
 */
package com.brilavan.ad.common;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brilavan.ad.nat.NativeAdData;
import com.brilavan.core.common.utils.LogUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import lifecycle.ActivityProvider;

/**
 * 创建各广告平台的适配器，按 ADParam 加载、打开、关闭广告，并管理广告视图所在的 SDK 图层。
 */
public class SDKManager {
    private static final String TAG = "SDKManager";
    // 随包的广告平台适配器
    private static final String[] ADAPTER_CLASSES = {"com.brilavan.max.adapter.MaxAdapter"};

    private static SDKManager instance;

    /**
     * Keyed by getName(); insertion order sets the order of touch dispatch.
     */
    private final LinkedHashMap<String, BaseAdapter> adapters = new LinkedHashMap<>();
    /**
     * Concurrent map, since status callbacks can remove entries while ADManager iterates it, e.g.
     * a close inside the closeAD loop.
     */
    private final ConcurrentHashMap<Integer, ADParam> mAdParamMap = new ConcurrentHashMap<>();
    /**
     * Layers for layoutActivity only.
     */
    private final HashMap<String, FrameLayout> layouts = new HashMap<>();
    private Activity layoutActivity;

    public static synchronized SDKManager getInstance() {
        if (instance == null) {
            instance = new SDKManager();
        }
        return instance;
    }

    // 记下界面；第一次时创建适配器并让它们初始化
    public void init(Activity activity) {
        // The Activity is recorded on every call, even after adapters exist.
        ActivityProvider.init(activity);
        // Adapters are built once; if none succeeded, the next init tries again.
        if (!adapters.isEmpty()) {
            return;
        }
        for (String className : ADAPTER_CLASSES) {
            try {
                // A missing class or failing constructor is caught below, and an adapter whose
                // init returns false is dropped.
                BaseAdapter adapter = (BaseAdapter) Class.forName(className).newInstance();
                adapter.applicationOnCreate(activity.getApplication());
                if (adapter.init(activity)) {
                    adapters.put(adapter.getName(), adapter);
                }
            } catch (Throwable t) {
                LogUtil.e(TAG, "adapter " + className + " not created: " + t);
            }
        }
    }

    public void loadAdSource(ADSourceParam sourceParam) {
        BaseAdapter adapter = getAdapterByName(sourceParam.getPlatformName());
        if (adapter != null) {
            adapter.loadAdSource(sourceParam);
        }
    }

    public BaseAdapter getAdapterByName(String name) {
        return name == null ? null : adapters.get(name);
    }

    public void loadAD(ADParam adParam) {
        BaseAdapter adapter = getAdapterByName(adParam.getPlatformName());
        // Registered before any status change, so callbacks can find it and a LoadFail removes it
        // again.
        mAdParamMap.put(adParam.getId(), adParam);
        adParam.setStatusLoading();
        if (adapter == null) {
            // No adapter for the platform: the request fails at once and ADManager removes it.
            adParam.setStatusLoadFail("", "no adapter " + adParam.getPlatformName());
            return;
        }
        adapter.loadAD(adParam);
    }

    // 打开已加载的广告；自渲染广告交给 NativeDispachProxy 画
    public boolean openAD(ADParam adParam, ADContainer adContainer) {
        BaseAdapter adapter = getAdapterByName(adParam.getPlatformName());
        // Anything not in LoadSuccess, including a request already Opening, is refused.
        if (adapter == null || adParam.getStatus() != ADParam.ADItemStaus_LoadSuccess) {
            return false;
        }
        // Set before display, resetting the open-result latch before the proxy or adapter can
        // report.
        adParam.setStatusOpening();
        NativeAdData nativeData = adParam.getNativeData();
        if (nativeData != null) {
            // Stored under the request id, which closeAD later uses to close the native view.
            NativeDispachProxy.getInstance().putNativeData(adParam.getId(), nativeData);
            NativeDispachProxy.getInstance().dispatchNativeAd(adParam, adContainer);
        } else {
            adapter.openAD(adParam, adContainer);
        }
        return true;
    }

    // 按 ADParam 的 JSON（至少带 id）打开
    public boolean openAD(String adParamStr) {
        ADParam adParam = getAdParam(adParamStr);
        return adParam != null && openAD(adParam, getADContainer(adParam));
    }

    public void closeAD(ADParam adParam) {
        BaseAdapter adapter = getAdapterByName(adParam.getPlatformName());
        // The adapter is still asked to close after the proxy closes the native view.
        if (adParam.getNativeData() != null) {
            NativeDispachProxy.getInstance().closeNativeAdById(adParam.getId());
        }
        if (adapter != null) {
            adapter.closeAD(adParam);
        }
    }

    void removeAdParam(ADParam adParam) {
        mAdParamMap.remove(adParam.getId());
    }

    public ADParam getAdParam(int id) {
        return mAdParamMap.get(id);
    }

    public ADParam getAdParam(String adParamStr) {
        try {
            // Malformed JSON or a missing or non-numeric id gives null.
            return getAdParam(Integer.parseInt(new JSONObject(adParamStr).getString(ADParam.idKey())));
        } catch (Exception e) {
            return null;
        }
    }

    // 某位置已加载好的广告，eCPM 高的在前
    public List<ADParam> getAdParams(String positionName) {
        List<ADParam> list = new ArrayList<>();
        for (ADParam adParam : mAdParamMap.values()) {
            if (adParam.getPositionName().equals(positionName)
                    && adParam.getStatus() == ADParam.ADItemStaus_LoadSuccess) {
                list.add(adParam);
            }
        }
        // Higher eCPM first, ties by lower id: (id 5, 10), (id 3, 10), (id 8, 40) sort to 8, 3, 5.
        list.sort((a, b) -> b.getEcpm() != a.getEcpm() ? b.getEcpm() - a.getEcpm() : a.getId() - b.getId());
        return list;
    }

    /**
     * The live map itself, not a copy.
     */
    public Map<Integer, ADParam> getMAdParamMap() {
        return mAdParamMap;
    }

    public NativeAdData getNativeData(ADParam adParam) {
        return adParam == null ? null : adParam.getNativeData();
    }

    /**
     * Returns data from the best-ranked loaded request at the position that has any.
     */
    public NativeAdData getNativeData(String positionName) {
        for (ADParam adParam : getAdParams(positionName)) {
            if (adParam.getNativeData() != null) {
                return adParam.getNativeData();
            }
        }
        return null;
    }

    public Activity getCurrentActivity() {
        return ActivityProvider.getCurrentActivity();
    }

    public ADContainer getADContainer(ADParam adParam) {
        // A new container per call; it resolves the Activity when asked, not when created.
        return new ADContainer() {
            @Override
            public void addADView(View view, String positionName) {
                SDKManager.this.addADView(view, positionName);
            }

            @Override
            public Activity getActivity() {
                return getCurrentActivity();
            }
        };
    }

    // 把广告视图放进当前界面上该名字的图层（没有就建一个铺满内容区的图层）
    public void addADView(View view, String layoutName) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            LogUtil.e(TAG, "no activity for " + layoutName);
            return;
        }
        // Switching Activity drops the map; the old layers stay in the previous Activity's views.
        if (activity != layoutActivity) {
            layouts.clear();
            layoutActivity = activity;
        }
        FrameLayout layout = layouts.get(layoutName);
        if (layout == null) {
            layout = new FrameLayout(activity);
            // Added over the content area, so each new layer sits above earlier ones.
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            layouts.put(layoutName, layout);
        }
        // A view can have only one parent, so it is detached from any earlier one first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        layout.addView(view);
        // Re-shows a layer that may have been hidden.
        layout.setVisibility(View.VISIBLE);
    }

    public View getLayout(String layoutName) {
        // Null when the current Activity is not the one the layers were built for.
        return getCurrentActivity() == layoutActivity ? layouts.get(layoutName) : null;
    }

    public void showBanner() {
        View banner = getLayout("banner");
        if (banner != null) {
            banner.setVisibility(View.VISIBLE);
        }
    }

    // 没有下载类广告，退出时无安装提示可显示
    public void showOpenOrInstallDialog() {
        LogUtil.d(TAG, "no downloaded app to open or install");
    }

    public void dispatchTouchEvent(MotionEvent ev) {
        for (BaseAdapter adapter : adapters.values()) {
            // Every adapter receives every touch event.
            adapter.dispatchTouchEvent(ev);
        }
    }
}
