/*
 * Turns the ad config into per-position load requests and routes game calls and adapter events.
 * prepare() rebuilds the item list only when CoreManager returns a different ADConfig object,
 * initializing SDKManager and registering platform sources first; loadAllAD, createParam and
 * getSplashPosition all call it. Opening picks the best loaded ADParam from SDKManager, while
 * status, open-result, native-load and click events arrive from ADParam and fan out to
 * SplashADManager and the registered callbacks. Closed or failed requests leave SDKManager's map
 * before callbacks run, so a later loadAllAD can reload their position.
 */
package com.brilavan.ad.common;

import android.app.Activity;
import android.view.MotionEvent;

import com.brilavan.ad.nat.NativeData;
import com.brilavan.ad.util.XFounConfig;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.kinetic.api.CoreManager;
import com.brilavan.core.kinetic.config.ADConfig;
import com.brilavan.core.kinetic.jni.ADNative;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 按广告位置管理广告：读广告配置，加载每个位置的广告，按位置打开/关闭，
 * 并把 ADParam 的状态、点击和打开结果转给回调。
 *
 * 配置是 CoreManager 的 ADConfig：positions 里每个位置的 type、platform、code、openType…
 * （成为 ADParam 的值），以及顶层 "sources":[{"platform","appId","appKey"}]、"splash":开屏位置、
 * "riskDuration":秒、"riskMaxCount":次数。
 */
public class ADManager {
    private static final String TAG = "ADManager";
    private static ADManager instance;

    public interface ADParamCallback {
        void onStatusChanged(ADParam param, int status);

        void onOpenResult(ADParam param, ADDefine.ADResult result, ADError error);

        void onNativeLoaded(ADParam param);

        void onClicked(ADParam param);
    }

    // 冷启动开屏的回调
    public interface CoolSplashCallback {
        void onAdLoading();

        void onAdShow();

        void onAdOpenSuccess();

        void onAdOpenFail(int code);
    }

    /**
     * Single primary callback, always notified before the added ones; see callbacks().
     */
    private ADParamCallback adParamCallback;
    /**
     * Copy-on-write, so adding or removing from another thread does not disturb the snapshot taken
     * in callbacks().
     */
    private final List<ADParamCallback> adParamCallbacks = new CopyOnWriteArrayList<>();
    private CoolSplashCallback coolSplashCallback;
    // 每个配置项（位置的一条广告）
    private final List<HashMap<String, String>> adItems = new ArrayList<>();
    /**
     * Set from the config's top-level "splash" key; null when that key is absent.
     */
    private String splashPosition;
    /**
     * Last config applied; prepare() compares by reference, so a new object with equal content
     * still triggers a full rebuild.
     */
    private ADConfig loadedConfig;

    public static synchronized ADManager getInstance() {
        if (instance == null) {
            instance = new ADManager();
        }
        return instance;
    }

    // 配置变了就重读：平台参数交给适配器，各位置成为加载项
    private boolean prepare() {
        ADConfig config = CoreManager.getInstance().getAdConfig();
        if (config == null) {
            return false;
        }
        if (config == loadedConfig) {
            return true;
        }
        // Adapters are created by SDKManager.init, so the sources below would find no adapter
        // without an Activity; with none available prepare fails, loadedConfig stays unchanged and
        // the next call retries.
        if (SDKManager.getInstance().getCurrentActivity() == null) {
            Activity activity = CoreManager.getInstance().getActivity();
            if (activity == null) {
                return false;
            }
            SDKManager.getInstance().init(activity);
        }
        try {
            // A parse failure here is only logged; the positions below are still rebuilt and the
            // config is still marked as applied.
            JSONObject json = new JSONObject(config.toString());
            JSONArray sources = json.optJSONArray("sources");
            for (int i = 0; sources != null && i < sources.length(); i++) {
                JSONObject source = sources.getJSONObject(i);
                // Each source reaches only the adapter whose name equals its platform value;
                // SDKManager skips unknown platforms.
                SDKManager.getInstance().loadAdSource(new ADSourceParam(source.optString(ADParam.KEY_PLATFORM),
                        source.optString("appId"), source.optString("appKey")));
            }
            splashPosition = json.optString("splash", null);
            // Missing risk keys become 0 through optInt.
            XFounConfig.setRiskConfig(json.optInt("riskDuration"), json.optInt("riskMaxCount"));
        } catch (Exception e) {
            LogUtil.e(TAG, "bad ad config: " + e);
        }
        // Items are replaced wholesale; ADParams already created keep their own copies of the old
        // values.
        adItems.clear();
        for (Map.Entry<String, JSONObject> position : config.getPositions().entrySet()) {
            HashMap<String, String> item = new HashMap<>();
            for (Iterator<String> keys = position.getValue().keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Every field is stored as text, so numeric ones such as ecpm and substyle are
                // parsed back by ADParam.getIntValue.
                item.put(key, position.getValue().optString(key));
            }
            // Put after the fields, so the map key overrides any "position" field inside the
            // entry.
            item.put(ADParam.KEY_POSITION, position.getKey());
            adItems.add(item);
        }
        loadedConfig = config;
        return true;
    }

    /**
     * Used by SplashADManager; runs prepare() first, and if that fails returns whatever value was
     * last set.
     */
    String getSplashPosition() {
        prepare();
        return splashPosition;
    }

    // 每个配置项若没有在加载、已加载或正在展示的广告，就加载一条
    public void loadAllAD() {
        if (!prepare()) {
            return;
        }
        for (HashMap<String, String> item : adItems) {
            // Skips positions ADNative reports closed and items that already have a live request
            // with the same position and code, so repeated calls do not stack duplicate loads.
            if (ADNative.isAdOpen(item.get(ADParam.KEY_POSITION)) && findParam(item) == null) {
                SDKManager.getInstance().loadAD(new ADParam(item));
            }
        }
    }

    // 按配置给某位置新建一条广告请求（未加载）
    ADParam createParam(String positionName) {
        // Null when the config is unavailable or lacks the position; the new ADParam enters
        // SDKManager's map only when loadAD is called on it.
        if (!prepare()) {
            return null;
        }
        for (HashMap<String, String> item : adItems) {
            if (positionName.equals(item.get(ADParam.KEY_POSITION))) {
                return new ADParam(item);
            }
        }
        return null;
    }

    /**
     * Live means Loading, LoadSuccess or Opening; Init, LoadFail and Closed requests do not count.
     */
    private ADParam findParam(HashMap<String, String> item) {
        for (ADParam adParam : SDKManager.getInstance().getMAdParamMap().values()) {
            int status = adParam.getStatus();
            if (adParam.getPositionName().equals(item.get(ADParam.KEY_POSITION))
                    && adParam.getCode().equals(item.get(ADParam.KEY_CODE))
                    && (status == ADParam.ADItemStaus_Loading || status == ADParam.ADItemStaus_LoadSuccess
                    || status == ADParam.ADItemStaus_Opening)) {
                return adParam;
            }
        }
        return null;
    }

    /**
     * True when at least one request at the position is LoadSuccess; an Opening request does not
     * count.
     */
    public boolean isADReady(String positionName) {
        return !SDKManager.getInstance().getAdParams(positionName).isEmpty();
    }

    public boolean openAD(String positionName) {
        List<ADParam> adParams = SDKManager.getInstance().getAdParams(positionName);
        if (adParams.isEmpty()) {
            LogUtil.d(TAG, positionName + " not ready");
            return false;
        }
        // The list is sorted by eCPM descending, then lower id, so ecpm 30 id 7 is picked over
        // ecpm 20 id 2.
        ADParam adParam = adParams.get(0);
        // False if the adapter is missing or the status changed after the list was taken.
        return SDKManager.getInstance().openAD(adParam, SDKManager.getInstance().getADContainer(adParam));
    }

    public boolean openAD(String positionName, int x, int y, int width) {
        // Height 0 is stored when the caller gives none.
        return openAD(positionName, x, y, width, 0);
    }

    // 带位置和大小打开（放进 extraMap 给自渲染视图摆放）
    public boolean openAD(String positionName, int x, int y, int width, int height) {
        List<ADParam> adParams = SDKManager.getInstance().getAdParams(positionName);
        if (!adParams.isEmpty()) {
            ADParam adParam = adParams.get(0);
            // Stored as text in the extra map; when nothing is loaded they are not stored and
            // openAD below returns false.
            adParam.getExtraMap().put("x", String.valueOf(x));
            adParam.getExtraMap().put("y", String.valueOf(y));
            adParam.getExtraMap().put("width", String.valueOf(width));
            adParam.getExtraMap().put("height", String.valueOf(height));
        }
        return openAD(positionName);
    }

    public void closeAD(String positionName) {
        // Closes every request at the position that is Opening, not only the first.
        for (ADParam adParam : SDKManager.getInstance().getMAdParamMap().values()) {
            if (adParam.getPositionName().equals(positionName)
                    && adParam.getStatus() == ADParam.ADItemStaus_Opening) {
                SDKManager.getInstance().closeAD(adParam);
            }
        }
    }

    // 游戏自己取了原生广告数据后，按影响区域数据打开它
    public void showMsgAD(NativeData nativeData, String influenceData) {
        // The result of SDKManager.openAD is ignored here, so a request not in LoadSuccess is
        // simply not shown.
        ADParam adParam = nativeData.getADParam();
        adParam.getExtraMap().put("influence", influenceData);
        SDKManager.getInstance().openAD(adParam, SDKManager.getInstance().getADContainer(adParam));
    }

    public void closeMSGAD(ADParam adParam) {
        SDKManager.getInstance().closeAD(adParam);
    }

    public void dispatchTouchEvent(MotionEvent ev) {
        SDKManager.getInstance().dispatchTouchEvent(ev);
    }

    public void setADParamCallback(ADParamCallback callback) {
        // Replaces rather than adds; null removes the primary callback.
        adParamCallback = callback;
    }

    public void addADParamCallback(ADParamCallback callback) {
        adParamCallbacks.add(callback);
    }

    public void removeADParamCallback(ADParamCallback callback) {
        adParamCallbacks.remove(callback);
    }

    public void setCoolSplashCallback(CoolSplashCallback callback) {
        coolSplashCallback = callback;
    }

    CoolSplashCallback getCoolSplashCallback() {
        return coolSplashCallback;
    }

    private List<ADParamCallback> callbacks() {
        // A copy per event, so a callback that adds or removes callbacks does not change the
        // current round.
        List<ADParamCallback> list = new ArrayList<>(adParamCallbacks);
        if (adParamCallback != null) {
            list.add(0, adParamCallback);
        }
        return list;
    }

    void onStatusChanged(ADParam adParam, int status) {
        // Removed before notifying, so a callback looking the request up by id gets null.
        if (status == ADParam.ADItemStaus_Closed || status == ADParam.ADItemStaus_LoadFail) {
            SDKManager.getInstance().removeAdParam(adParam);
        }
        // On LoadSuccess of its splash this opens the ad and calls setStatusOpening re-entrantly,
        // so callbacks receive Opening for that request before LoadSuccess.
        SplashADManager.getInstance().onStatusChanged(adParam, status);
        for (ADParamCallback callback : callbacks()) {
            callback.onStatusChanged(adParam, status);
        }
    }

    void onOpenResult(ADParam adParam, ADDefine.ADResult result, ADError error) {
        // Splash sees the result first and clears its pending request before the callbacks run.
        SplashADManager.getInstance().onOpenResult(adParam, result, error);
        for (ADParamCallback callback : callbacks()) {
            callback.onOpenResult(adParam, result, error);
        }
    }

    void onNativeLoaded(ADParam adParam) {
        for (ADParamCallback callback : callbacks()) {
            callback.onNativeLoaded(adParam);
        }
    }

    void onClicked(ADParam adParam) {
        for (ADParamCallback callback : callbacks()) {
            callback.onClicked(adParam);
        }
    }

    /**
     * Show events go only to the splash manager, never to the ADParamCallback list.
     */
    void onShow(ADParam adParam) {
        SplashADManager.getInstance().onShow(adParam);
    }
}
