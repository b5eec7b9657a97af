/*
 * Connects the host ad framework to the AppLovin MAX SDK. loadAdSource starts SDK initialization,
 * and its callback sets sdkInitialized. Until then, loadAD reposts itself every second on the main
 * thread. Once the SDK is ready, a load request is either parked per ad code in pendingLoadQueues
 * or passed to readLoadAD, which stamps the load time and dispatches by type to one of five
 * handlers. openAD, closeAD and clearTimeOutAd route by type the same way, and loadCacheAd feeds
 * parked requests back through loadAD. init must run before any routing, because it creates the
 * handlers.
 */
package com.brilavan.max.adapter;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import ads.AppOpenAdAdapter;
import ads.BannerAdAdapter;
import ads.InterstitialAdAdapter;
import ads.NativeAdAdapter;
import ads.RewardedAdAdapter;

import ConfigKeys.StringDecoder;
import cipher.TextDecoder;
import codec.ByteCodec;
import prefix.PrefixAppender;
import lifecycle.ActivityProvider;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.ADSourceParam;
import com.brilavan.ad.common.BaseAdapter;
import com.brilavan.core.common.utils.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Ad code is the shared key for pendingLoadQueues, loadSuccessCache and loadedTimes, so all three
 * stay keyed to the same ad unit.
 */
public class MaxAdapter extends BaseAdapter {
    public final static String TAG = null;
    private BannerAdAdapter rewardedHandler;
    private RewardedAdAdapter nativeHandler;
    private NativeAdAdapter bannerHandler;
    private InterstitialAdAdapter interstitialHandler;
    private AppOpenAdAdapter appOpenHandler;

    /**
     * Created lazily on the first early loadAD. It is bound to the main looper, so deferred
     * retries run on the main thread.
     */
    private Handler mainHandler;
    /**
     * Raw map from ad code to a CopyOnWriteArrayList of waiting ADParam objects. loadAD appends to
     * it, and loadCacheAd takes requests back out. Values are cast to List when read.
     */
    private ConcurrentHashMap pendingLoadQueues = new ConcurrentHashMap(); //等待加载的广告队列
    private Timer timer = new Timer();
    /**
     * Set only in the SDK initialization callback in loadAdSource. While it is false, loadAD never
     * reaches readLoadAD.
     */
    private boolean sdkInitialized = false;

    @Override
    public void applicationOnCreate (Application app) {
        super.applicationOnCreate(app);
        LogUtil.i(TextDecoder.decode(231, new byte[]{}), StringDecoder.decode(114, new byte[]{}));
    }

    @Override
    public void loadAD(ADParam adParam) {
        // Retries have no cap: if initialization never completes, the same request is reposted
        // every 1000 ms.
        if (!sdkInitialized) { //sdk未初始化，一秒后再次加载
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            mainHandler.postDelayed(() -> {
                loadAD(adParam);
            }, 1000);
            return;
        }

        String type = adParam.getType();
        int id = adParam.getId();

        StringBuilder builder = new StringBuilder();
        PrefixAppender.append(new byte[]{}, 224, builder, type);
        String message = app.text.TextUtil.appendDecodedInt(62, new byte[]{}, builder, id);
        LogUtil.i(StringDecoder.decode(82, ByteCodec.transform(new byte[]{})), message);
        // Parking applies only to types other than the three exempt ones, and only when this code
        // already has a cached success or its last load was under a minute ago.
        String code = adParam.getCode();

        // 非这三种类型，且已有加载成功的缓存或一分钟内加载过时，放入等待队列
        if (!Objects.equals(adParam.getType(), StringDecoder.decode(102, ByteCodec.transform(new byte[]{})))
                && !Objects.equals(adParam.getType(), StringDecoder.decode(72, ByteCodec.transform(new byte[]{})))
                && !Objects.equals(adParam.getType(), StringDecoder.decode(15, ByteCodec.transform(new byte[]{})))
                && (loadSuccessCache.containsKey(code) || !checkCodeIsLoadedOver1Min(code))) {
            HashMap map = new HashMap();
            map.put(StringDecoder.decode(119, ByteCodec.transform(new byte[]{})), code);
            map.put(StringDecoder.decode(89, new byte[]{}), type);

            // Reuses the queue already stored for this code, or starts a new one if the key is
            // absent or maps to null. The put below stores the list in both cases.
            List<ADParam> list;
            if (pendingLoadQueues.containsKey(code)) {
                list = (List<ADParam>) pendingLoadQueues.get(code);
                if (list == null) {
                    list = new CopyOnWriteArrayList<>();
                }
            } else {
                list = new CopyOnWriteArrayList<>();
            }
            // Example: a request arrives 20 s after the code's last load.
            // checkCodeIsLoadedOver1Min returns false, so the request is appended here and nothing
            // is loaded now.
            list.add(adParam);
            pendingLoadQueues.put(code, list);
            return;
        }

        readLoadAD(adParam); //正常加载
    }

    /**
     * Public path that skips both the SDK-ready check and the queueing rules, so callers using it
     * directly get an immediate dispatch.
     */
    public void readLoadAD(ADParam adParam) {
        String type = adParam.getType();
        String code = adParam.getCode();

        StringBuilder builder = new StringBuilder();
        String message = app.text.TextUtil.appendDecodedText(39, new byte[]{}, builder, type);
        LogUtil.i(StringDecoder.decode(202, new byte[]{}), message);
        // The time is stamped before dispatch, so another loadAD for this code within 60 s is
        // queued even if this load later fails.
        addLoadedTime(code);

        if (Objects.equals(adParam.getType(), TextDecoder.decode(45, new byte[]{}))
                || Objects.equals(adParam.getType(), StringDecoder.decode(11, new byte[]{}))
                || Objects.equals(adParam.getType(), TextDecoder.decode(105, new byte[]{}))) {

        } else {
            HashMap map = new HashMap();
            map.put(TextDecoder.decode(195, new byte[]{}), code);
            map.put(StringDecoder.decode(101, new byte[]{}), type);
        }

        // Each type string maps to exactly one handler. Two of the branches accept either of two
        // type strings.
        if (type.equals(TextDecoder.decode(209, new byte[]{}))) {
            rewardedHandler.load(adParam);
        } else if (type.equals(TextDecoder.decode(163, new byte[]{}))
                || type.equals(TextDecoder.decode(50, new byte[]{}))) {
            bannerHandler.load(adParam);
        } else if (type.equals(StringDecoder.decode(229, new byte[]{}))) {
            nativeHandler.load(adParam);
        } else if (type.equals(TextDecoder.decode(1, new byte[]{}))
                || type.equals(TextDecoder.decode(146, new byte[]{}))) {
            appOpenHandler.load(adParam);
        } else if (type.equals(StringDecoder.decode(77, new byte[]{}))) {
            interstitialHandler.load(adParam);
        } else {
            // A type that matches no branch is reported as a load failure with an empty first
            // argument, instead of being dropped.
            adParam.setStatusLoadFail("", TextDecoder.decode(239, new byte[]{}));
        }
    }

    /**
     * Mirrors readLoadAD's routing but calls show. It logs the type and open type first, and
     * reports openFail for an unmatched type.
     */
    @Override
    public void openAD(ADParam adParam, ADContainer adContainer) {

        String type = adParam.getType();
        StringBuilder builder = new StringBuilder();
        app.text.TextUtil.appendDecodedText(112, new byte[]{}, builder, type);
        String message = builder.append(TextDecoder.decode(245, new byte[]{}))
                .append(adParam.getOpenType()).toString();
        LogUtil.i(StringDecoder.decode(112, new byte[]{}), message);
        if (type.equals(TextDecoder.decode(135, new byte[]{}))) {
            rewardedHandler.show(adParam, adContainer);
        } else if (type.equals(TextDecoder.decode(16, new byte[]{}))
                || type.equals(StringDecoder.decode(127, new byte[]{}))) {
            bannerHandler.show(adParam, adContainer);
        } else if (type.equals(TextDecoder.decode(95, new byte[]{}))) {
            nativeHandler.show(adParam, adContainer);
        } else if (type.equals(TextDecoder.decode(207, new byte[]{}))
                || type.equals(TextDecoder.decode(33, new byte[]{}))) {
            appOpenHandler.show(adParam, adContainer);
        } else if (type.equals(TextDecoder.decode(210, new byte[]{}))) {
            interstitialHandler.show(adParam, adContainer);
        } else {
            adParam.openFail("", TextDecoder.decode(78, new byte[]{}));
        }
    }

    /**
     * Same routing as openAD but calls close. An unmatched type is only logged, and no status is
     * changed.
     */
    @Override
    public void closeAD(ADParam adParam) {
        String type = adParam.getType();
        StringBuilder builder = new StringBuilder();
        app.text.TextUtil.appendDecodedText(18, new byte[]{}, builder, type);
        String message = builder.append(StringDecoder.decode(51, new byte[]{}))
                .append(adParam.getOpenType()).toString();
        LogUtil.i(StringDecoder.decode(43, new byte[]{}), message);
        if (type.equals(TextDecoder.decode(44, new byte[]{}))) {
            rewardedHandler.close(adParam);
        } else if (type.equals(StringDecoder.decode(153, new byte[]{}))
                || type.equals(TextDecoder.decode(59, new byte[]{}))) {
            bannerHandler.close(adParam);
        } else if (type.equals(TextDecoder.decode(255, new byte[]{}))) {
            nativeHandler.close(adParam);
        } else if (type.equals(TextDecoder.decode(210, new byte[]{}))
                || type.equals(TextDecoder.decode(82, new byte[]{}))) {
            appOpenHandler.close(adParam);
        } else if (type.equals(TextDecoder.decode(178, new byte[]{}))) {
            interstitialHandler.close(adParam);
        }
    }

    /**
     * Asks the matching handler to reset this ADParam. An unmatched type is marked as a load
     * failure, as in readLoadAD.
     */
    @Override
    public void clearTimeOutAd(ADParam adParam) {
        String type = adParam.getType();
        if (type.equals(StringDecoder.decode(58, new byte[]{}))) {
            rewardedHandler.reset(adParam);
        } else if (type.equals(StringDecoder.decode(242, new byte[]{}))
                || type.equals(TextDecoder.decode(136, new byte[]{}))) {
            bannerHandler.reset(adParam);
        } else if (type.equals(TextDecoder.decode(83, new byte[]{}))) {
            nativeHandler.reset(adParam);
        } else if (type.equals(StringDecoder.decode(158, new byte[]{}))
                || type.equals(TextDecoder.decode(52, new byte[]{}))) {
            appOpenHandler.reset(adParam);
        } else if (type.equals(TextDecoder.decode(82, new byte[]{}))) {
            interstitialHandler.reset(adParam);
        } else {
            adParam.setStatusLoadFail("", StringDecoder.decode(200, new byte[]{}));
        }
    }

    /**
     * No check is performed for this network.
     */
    @Override
    public void checkAD(ADParam adParam) {

    }


    @Override
    public String getName() {
        return StringDecoder.decode(9, new byte[]{});
    }

    /**
     * Builds all five handlers, each given this adapter, before delegating to BaseAdapter.init.
     * Load, open, close and reset calls made before this would hit null handler fields.
     */
    @Override
    public boolean init(Activity activity) {

        rewardedHandler = new BannerAdAdapter(this);
        nativeHandler = new RewardedAdAdapter(this);
        bannerHandler = new NativeAdAdapter(this);
        interstitialHandler = new InterstitialAdAdapter(this);
        appOpenHandler = new AppOpenAdAdapter(this);
        return super.init(activity);
    }

    /**
     * Initializes the SDK with the app key from the ad source and a fixed mediation provider.
     * Loading is gated only by the callback flipping sdkInitialized.
     */
    @Override
    public void loadAdSource(ADSourceParam adSourceParam) {
        String info = StringDecoder.decode(25, new byte[]{}) + adSourceParam.getAppKey();
        LogUtil.i(StringDecoder.decode(250, new byte[]{}), info);

        AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration.builder(adSourceParam.getAppKey())
                .setMediationProvider(StringDecoder.decode(215, new byte[]{}))
                .build();

        // 使用配置对象调用初始化
        AppLovinSdk.getInstance(ActivityProvider.getContext()).initialize(initConfig, (AppLovinSdkConfiguration config) -> {
            LogUtil.i(StringDecoder.decode(185, ByteCodec.transform(new byte[]{})),
                    StringDecoder.decode(22, ByteCodec.transform(new byte[]{})));
            sdkInitialized = true;
        });
    }

    /**
     * Raw map from ad unit id to the ADParam that loaded successfully. While an entry exists,
     * loadAD parks new non-exempt requests for that code.
     */
    private final ConcurrentHashMap loadSuccessCache = new ConcurrentHashMap<>(); // 广告位代码/广告实例

    /**
     * Public entry points for maintaining loadSuccessCache. Removing an entry stops loadAD from
     * parking requests on cache grounds, though the one-minute rule still applies.
     */
    public void addLoadSuccessCache(String adUnitId, ADParam adParam) {
        loadSuccessCache.put(adUnitId, adParam);
    }

    public void clearLoadSuccessCache(String adUnitId) {
        loadSuccessCache.remove(adUnitId);
    }

    /**
     * Removes requests from the head of this code's queue, skipping any whose status is already
     * past LoadSuccess, and sends the first eligible one through loadAD. Example: queue [A (past
     * LoadSuccess), B] ends empty and B is loaded. Queue [A (past LoadSuccess)] ends empty and
     * nothing is loaded.
     */
    public void loadCacheAd(String codeId) {
        List<ADParam> list = (List<ADParam>) pendingLoadQueues.get(codeId);
        if (list != null && !list.isEmpty()) {
            try {
                ADParam param = list.get(0);
                list.remove(param);
                // 跳过状态已大于 2 的广告
                while (param.getStatus() > ADParam.ADItemStaus_LoadSuccess) {
                    list.remove(param);
                    if (list.isEmpty()) {
                        param = null;
                        break;
                    }
                    // Takes the next head as the candidate, so each pass of the loop shortens the
                    // list by at least one.
                    param = list.remove(0);
                }
                if (param != null) {
                    // loadAD re-applies the cache and one-minute checks, so if they still hold,
                    // the request goes back to the tail of the same queue.
                    loadAD(param);
                }
            } catch (Throwable throwable) {
                // Any exception is only logged, and requests already removed from the list are not
                // restored.
                LogUtil.e(StringDecoder.decode(146, new byte[]{}),
                        StringDecoder.decode(16, ByteCodec.transform(new byte[]{})) + throwable.getMessage());
            }
        }
    }

    /**
     * Raw map from ad unit id to the epoch-millisecond time of its last readLoadAD.
     * refreshAdLoadedTime sets a value to 0.
     */
    private final ConcurrentHashMap loadedTimes = new ConcurrentHashMap();

    public void addLoadedTime(String adUnitId) {
        loadedTimes.put(adUnitId, System.currentTimeMillis());
    }

    /**
     * Returns true when more than 60 000 ms have passed since the stored time. A missing entry or
     * a failed read counts as time 0, so a code that was never loaded returns true.
     */
    public boolean checkCodeIsLoadedOver1Min(String adUnitId) {
        long loadedTime = 0L;
        try {
            if (loadedTimes.containsKey(adUnitId)) {
                loadedTime = (long) loadedTimes.get(adUnitId);
            }
        } catch (Exception e) {
            // 读取失败时按 0 处理
        }
        // Example: loaded at 1 000 000 and checked at 1 030 000 gives 30 000, which is not over 60
        // 000, so the result is false. Checked at 1 070 000 it gives 70 000, so the result is
        // true.
        return System.currentTimeMillis() - loadedTime > 60 * 1000L;
    }

    /**
     * Storing 0 makes the next check return true at once, so the code is no longer parked on
     * recency grounds.
     */
    public void refreshAdLoadedTime(String adUnitId) {
        loadedTimes.put(adUnitId, 0L);
    }


}
