/*
 * Drives one interstitial unit. initWithParams sets the context, unit id, placement and bid token,
 * and a successful call sets the ready flag that loadAd and show both check. loadAd refreshes the
 * unit setting, records a frequency cap and starts a normal load. show refreshes the setting and
 * launches the ad activity with a ready campaign; when there is none, it starts a bidding load,
 * and when that load completes it checks for a ready campaign once more. Every listener
 * notification is posted as a numbered message to a main-looper handler, and each load races a
 * 30-second timeout task. Static maps keyed by unit id hold load counts, frequency caps and show
 * callbacks, and all controllers share them.
 */
package com.mbridge.msdk.interstitial.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.CampaignUtil;
import com.mbridge.msdk.foundation.tools.LogUtil2;
import com.mbridge.msdk.interstitial.adapter.InterstitialAdLoader;
import com.mbridge.msdk.interstitial.view.MBInterstitialActivity;
import com.mbridge.msdk.out.InterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.setting.Setting;
import com.mbridge.msdk.setting.SettingLoader;
import com.mbridge.msdk.setting.SettingManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class InterstitialController {
    /**
     * Tag for the log entry written when onLoadComplete fails to collect request ids.
     */
    private String logTag = StringDecoderA.StringDecoder.decode(176, new byte[]{});
    private InterstitialListener listener;
    private Context context;
    private String unitId;
    private String placementId;
    private Setting unitSetting;
    private Handler handler;
    private MBridgeIds mbridgeIds;
    private String bidToken;


    /**
     * Set to true only when initWithParams succeeds; loadAd and show report a failure right away
     * while it is false.
     */
    private boolean ready;

    /**
     * Set by handler message 3 and cleared by message 7, both on the main thread; getBidResponse
     * uses it to decide which value to return.
     */
    public boolean isShown = false;

    /**
     * Holds the session id from the latest completed load, and is returned by getBidResponse while
     * no ad is showing.
     */
    private String loadResponse = "";
    /**
     * Holds the request ids of the loader's ready campaign, set in onLoadComplete and returned by
     * getRequestId.
     */
    private String bidResponse = "";
    /**
     * Holds the request id of the campaign last handed to the ad activity by launchActivity.
     */
    private String requestId = "";


    /**
     * Static, so every controller shares it; written only through setPlacementCount and read
     * through getPlacementCount.
     */
    public static Map<String, Integer> loadCounts = new HashMap<>();

    /**
     * saveFrequency writes cacheCount times maxCacheCount here for the unit, replacing any earlier
     * value.
     */
    public static Map<String, Integer> frequencyCaps =
            new HashMap<>();// key =unitId, value = cache cound
    /**
     * launchActivity stores the newest ShowCallback for each unit id here, replacing the callback
     * from any earlier show.
     */
    public static Map<String, ShowCallback> showCallbacks = new HashMap<>();
    public static String currentUnitId;

    /**
     * The handler is built here, before initWithParams, so the early failure notifications of
     * loadAd and show can be posted; if building it fails, handler stays null and every
     * notification is dropped.
     */
    public InterstitialController() {
        ready = false;

        try {
            initHandler();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Message 1 makes the handler call onInterstitialLoadSuccess on the main thread.
     */
    private void notifyLoadSuccess() {
        if (handler != null) {
            handler.sendEmptyMessage(1);
        }
    }

    private void notifyShowSuccess() {
        if (handler != null) {
            handler.sendEmptyMessage(3);
        }
    }


    /**
     * Passes null for both middle arguments and does not wait for the result, so loadSettings
     * reads whatever setting record is stored at that moment.
     */
    public void requestSettings() {
        try {
            SettingLoader settingLoader = new SettingLoader();

            settingLoader.requestUnitSettings(context, null, null, unitId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 显示缓存的广告，没有缓存时以竞价形式加载
     */
    public void show() {
        // Checks, in this order, that there is a context, a unit id and a successful
        // initialization; each failure is posted as message 4 and does not call the listener
        // directly.
        try {
            if (context == null) {
                notifyShowFail(StringDecoderA.StringDecoder.decode(17, new byte[]{}));
                return;
            }

            if (TextUtils.isEmpty(unitId)) {
                notifyShowFail(ConfigKeys.StringDecoder.decode(224, new byte[]{}));
                return;
            }

            if (!ready) {
                notifyShowFail(StringDecoderA.StringDecoder.decode(23, new byte[]{}));
                return;
            }

            loadSettings();
            // Passing true allows requestAd to fall back to a bidding load when no ready campaign
            // exists.
            requestAd(true);
        } catch (Exception e) {
            e.printStackTrace();
            notifyShowFail(StringDecoderA.StringDecoder.decode(52, new byte[]{}));
        }
    }


    /***
     * 加载setting
     */
    private void loadSettings() {
        try {
            requestSettings();
            // Looks up the stored setting by the app id and the unit id.
            this.unitSetting =
                    SettingManager.getInstance().getRecord(SdkController.getInstance().getAppId(), unitId);

            if (unitSetting == null) {
                // Falls back to a basic setting so that saveFrequency still has cache counts to
                // read when no record has arrived yet.
                unitSetting = Setting.createBasic(unitId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /***
     * 普通load形式加载广告
     */
    public void loadAd() {
        // Uses the same three checks as show, but reports failures as load failures (message 2).
        try {
            if (context == null) {
                notifyLoadFail(StringDecoderA.StringDecoder.decode(39, new byte[]{}));
                return;
            }

            if (TextUtils.isEmpty(unitId)) {
                notifyLoadFail(ConfigKeys.StringDecoder.decode(58, new byte[]{}));
                return;
            }

            if (!ready) {
                notifyLoadFail(ConfigKeys.StringDecoder.decode(165, new byte[]{}));
                return;
            }

            loadSettings();
            // The cap is stored before the load starts; false selects a normal load, whose result
            // is reported through notifyLoadSuccess or notifyLoadFail.
            saveFrequency();
            startLoad(false);
        } catch (Exception e) {
            e.printStackTrace();
            notifyLoadFail(ConfigKeys.StringDecoder.decode(8, new byte[]{}));
        }
    }


    /***
     * 初始化handler
     */
    private void initHandler() {
        try {
            // Bound to the main looper, so listener methods always run on the UI thread, whatever
            // thread posted the message.
            handler =
                    new Handler(Looper.getMainLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            if (msg == null) {
                                return;
                            }

                            switch (msg.what) {
                                case 1: { // 加载成功
                                    if (listener != null) {
                                        listener.onInterstitialLoadSuccess(mbridgeIds);
                                    }
                                    break;
                                }

                                case 2: { // 加载失败
                                    if (listener != null) {
                                        String msgTxt = "";
                                        // The text is used only when obj is a String; otherwise,
                                        // or when the text is empty, a default message is passed
                                        // to the listener.
                                        if (msg.obj != null && msg.obj instanceof String) {
                                            msgTxt = (String) msg.obj;
                                        }
                                        if (TextUtils.isEmpty(msgTxt)) {
                                            msgTxt = StringDecoderA.StringDecoder.decode(112, new byte[]{});
                                        }
                                        listener.onInterstitialLoadFail(mbridgeIds, msgTxt);
                                    }
                                    break;
                                }

                                case 3: { // 显示成功
                                    // Set before the listener runs, so getBidResponse called
                                    // inside onInterstitialShowSuccess already returns requestId.
                                    isShown = true;

                                    if (listener != null) {
                                        listener.onInterstitialShowSuccess(mbridgeIds);
                                    }
                                    break;
                                }

                                case 4: { // 显示失败
                                    if (listener != null) {
                                        String msgTxt = "";
                                        if (msg.obj != null && msg.obj instanceof String) {
                                            msgTxt = (String) msg.obj;
                                        }

                                        if (TextUtils.isEmpty(msgTxt)) {
                                            msgTxt = ConfigKeys.StringDecoder.decode(41, new byte[]{});
                                        }
                                        listener.onInterstitialShowFail(mbridgeIds, msgTxt);
                                    }
                                    break;
                                }

                                case 6: { //广告点击
                                    if (listener != null) {
                                        listener.onInterstitialAdClick(mbridgeIds);
                                    }
                                    break;
                                }

                                case 7: { //广告关闭
                                    // Cleared before onInterstitialClosed runs, so getBidResponse
                                    // goes back to returning loadResponse.
                                    isShown = false;

                                    if (listener != null) {
                                        listener.onInterstitialClosed(mbridgeIds);
                                    }
                                    break;
                                }

                                // Any other message code is ignored.
                                default: {
                                    break;
                                }
                            }
                        }
                    };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /***
     * 保存FrequncyCap
     */
    private void saveFrequency() {
        // Example: a cacheCount of 0 becomes 1 and a maxCacheCount of 3 stays 3, so the cap is 3;
        // values of 2 and 5 give a cap of 10. A null unitSetting leaves the earlier cap in place.
        try {
            int cacheCount;
            int maxCacheCount;

            if (unitSetting != null) {
                cacheCount = unitSetting.getCacheCount();
                cacheCount = cacheCount <= 0 ? 1 : cacheCount;

                maxCacheCount = unitSetting.getMaxCacheCount();
                maxCacheCount = maxCacheCount <= 0 ? 1 : maxCacheCount;

                maxCacheCount = cacheCount * maxCacheCount;
                if (frequencyCaps != null && !TextUtils.isEmpty(unitId)) {
                    frequencyCaps.put(unitId, Integer.valueOf(maxCacheCount));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * if has showed, return requestid
     * if not, return load response
     */
    public String getBidResponse() {
        // While an ad is showing, returns the launched campaign's request id; otherwise returns
        // the last load's session id, which is an empty string until a load completes.
        if (isShown) {
            return requestId;
        } else {
            return loadResponse;
        }
    }

    /**
     * static methods
     */
    public static void setPlacementCount(String unitId, int count) {
        try {
            if (loadCounts != null && !TextUtils.isEmpty(unitId)) {
                loadCounts.put(unitId, Integer.valueOf(count));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void notifyShowFail(String msg) {
        try {
            if (handler != null) {
                // Message.obtain reuses a pooled message; obj carries the text that case 4 of the
                // handler reads.
                Message msgMessage = Message.obtain();
                msgMessage.obj = msg;
                msgMessage.what = 4;
                handler.sendMessage(msgMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The loader here is used only to look up a ready campaign. With isBidding true, a missing
     * campaign starts startLoad(true), and that load's completion calls requestAd(false), so a
     * single show makes at most one bidding load before it fails.
     */
    private void requestAd(boolean isBidding) {
        try {
            InterstitialAdLoader loader =
                    new InterstitialAdLoader(context, unitId, placementId, bidToken, true);
            final CampaignEx campaign = loader.getReadyCampaign();
            if (campaign != null) {
                launchActivity(campaign);
            } else {
                if (!isBidding) {
                    notifyShowFail(StringDecoderA.StringDecoder.decode(118, new byte[]{}));
                } else {
                    startLoad(true); // 竞价
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            // On this exception path a failure is reported only when a listener has been set.
            if (listener != null) {
                notifyShowFail(ConfigKeys.StringDecoder.decode(232, new byte[]{}));
            }
        }
    }

    /**
     * Returns 0 when the unit id is empty, has no entry, or maps to a null value.
     */
    public static int getPlacementCount(String unitId) {
        try {
            if (!TextUtils.isEmpty(unitId) && loadCounts != null && loadCounts.containsKey(unitId)) {
                final Integer count = loadCounts.get(unitId);

                if (count != null) {
                    return count.intValue();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    public void setListener(InterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * Sets ready to false first, so a failed call disables a controller that an earlier call had
     * made ready.
     */
    public boolean initWithParams(Context context, Map<String, Object> params) {
        try {
            ready = false;

            if (params == null) {
                return false;
            }

            if (context == null) {
                return false;
            }

            // The method returns false before touching unitId or context unless this condition
            // holds; bidToken is replaced only when the nested condition also holds, and otherwise
            // keeps its earlier value.
            if (params.containsKey(ConfigKeys.StringDecoder.decode(131, new byte[]{}))
                    && (params.get(ConfigKeys.StringDecoder.decode(169, new byte[]{}))
                    instanceof String)) {
                if (params.containsKey(StringDecoderA.StringDecoder.decode(229, new byte[]{}))
                        && (params.get(ConfigKeys.StringDecoder.decode(161, new byte[]{}))
                        instanceof String)) {
                    bidToken =
                            (String)
                                    params.get(
                                            StringDecoderA.StringDecoder.decode(89, new byte[]{}));
                }
            } else {
                return false;
            }

            // A value that is not a String throws here; the catch then sets ready to false and
            // leaves context unchanged.
            unitId = (String) params.get(ConfigKeys.StringDecoder.decode(70, new byte[]{}));
            this.context = context;

            // placementId keeps its value from an earlier call when the map has no non-null entry
            // for it.
            if (params.containsKey(MBridgeConstans.PLACEMENT_ID)
                    && params.get(MBridgeConstans.PLACEMENT_ID) != null) {
                placementId = (String) params.get(MBridgeConstans.PLACEMENT_ID);
            }

            // This id pair is passed to every listener callback that the handler makes.
            mbridgeIds = new MBridgeIds(placementId, unitId);
            ready = true;
        } catch (Exception e) {
            e.printStackTrace();
            ready = false;
        }

        return ready;
    }

    private void notifyLoadFail(String msg) {
        try {
            if (handler != null) {
                Message msgMessage = Message.obtain();
                msgMessage.obj = msg;
                msgMessage.what = 2;
                handler.sendMessage(msgMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns bidResponse, the request ids from the last completed load, and not the requestId
     * field of the launched campaign.
     */
    public String getRequestId() {
        return bidResponse;
    }

    /***
     * 开始加载
     */

    public void startLoad(boolean isHeaderBidding) {
        // The timeout is posted before loader.loadAd runs, so a callback that arrives during
        // loadAd can still remove it.
        try {
            // 1 加载广告
            InterstitialAdLoader loader =
                    new InterstitialAdLoader(context, unitId, placementId, bidToken, isHeaderBidding);
            // 2 超时任务
            LoadTimeoutTask timeOutTask = new LoadTimeoutTask(loader);
            // 3 回调
            LoadCallback callback = new LoadCallback(loader, timeOutTask);

            loader.setListener(callback);

            if (handler != null) {
                // Posted with a 30,000 ms delay (30 seconds); if no load callback removes it
                // first, LoadTimeoutTask reports the failure.
                handler.postDelayed(timeOutTask, 30000);
            }

            loader.loadAd();
        } catch (Exception e) {
            e.printStackTrace();

            // Only a normal load reports this exception; a bidding load that throws here reports
            // nothing.
            if (!isHeaderBidding) {
                notifyLoadFail(ConfigKeys.StringDecoder.decode(184, new byte[]{}));
            }
        }
    }


    /**
     * Registers the ShowCallback under the unit id before starting the activity, so the entry is
     * in the map before the activity starts.
     */
    private void launchActivity(CampaignEx campaignEx) {
        final ShowCallback showCallback = new ShowCallback();
        if (showCallbacks != null && !TextUtils.isEmpty(unitId)) {
            showCallbacks.put(unitId, showCallback);
        }

        Intent intent = new Intent(context, MBInterstitialActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ACTIVITY_NEW_TASK is needed by Android when startActivity is called from a context
        // that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!TextUtils.isEmpty(unitId)) {
            intent.putExtra(StringDecoderA.StringDecoder.decode(187, new byte[]{}), unitId);
        }

        if (campaignEx != null) {
            // Stored so that getBidResponse returns this request id once message 3 marks the ad as
            // shown.
            requestId = campaignEx.getRequestId();

            intent.putExtra(StringDecoderA.StringDecoder.decode(82, new byte[]{}), campaignEx);
        }

        if (context != null) {
            context.startActivity(intent);
        }
    }

    /***
     * 显示回调
     */
    public class ShowCallback {
        /***
         * 显示失败
         */
        public void onShowFailed(final String info) {
            // Each ShowCallback belongs to the controller that created it; its methods turn show
            // events into handler messages 4, 7, 3 and 6, so the listener is always called on the
            // main thread.
            try {
                notifyShowFail(info);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /***
         * 关闭回调
         */
        public void onClosed() {
            try {
                if (handler != null) {
                    // Message 7 clears isShown before onInterstitialClosed is called.
                    handler.sendEmptyMessage(7);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void onShowSucceeded() {
            try {
                notifyShowSuccess();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void onClick() {
            try {
                if (handler != null) {
                    handler.sendEmptyMessage(6);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /***
     * 回调
     */
    public class LoadCallback {
        /**
         * A LoadCallback pairs one loader with its timeout task; error and success both remove the
         * pending timeout so that the listener does not also receive the timeout failure.
         */
        private LoadTimeoutTask timeoutTask;
        private InterstitialAdLoader openNativeAdLoader;

        public LoadCallback(InterstitialAdLoader openNativeAdLoader,
                            LoadTimeoutTask timeoutTask) {
            this.openNativeAdLoader = openNativeAdLoader;
            this.timeoutTask = timeoutTask;
        }

        /***
         * 加载失败回调
         */
        public void onLoadError(boolean isHeaderBidding, String msg) {
            try {
                if (openNativeAdLoader != null) {
                    // Detaches this callback from the loader and drops the reference to it.
                    openNativeAdLoader.setListener(null);
                    openNativeAdLoader = null;
                }

                if (timeoutTask != null) {
                    if (handler != null) {
                        handler.removeCallbacks(timeoutTask);
                    }

                    // A bidding load runs only on behalf of show, so its error is reported as a
                    // show failure; a normal load error is reported as a load failure.
                    if (isHeaderBidding) { // 竞价形式
                        if (listener != null) {
                            notifyShowFail(msg);
                        }
                    } else { // 普通load形式
                        if (listener != null) {
                            notifyLoadFail(msg);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /***
         * 加载成功回调
         */
        public void onLoadComplete(boolean isHeaderBidding, String sessionId) {
            try {
                // Stored even when the request ids below cannot be collected.
                loadResponse = sessionId;

                try {
                    final ArrayList<CampaignEx> campaignList = new ArrayList<>();
                    // Wrapped in its own try block, so a failure while collecting ids is only
                    // logged and the success path below still runs.
                    if (openNativeAdLoader != null && openNativeAdLoader.getReadyCampaign() != null) {
                        campaignList.add(openNativeAdLoader.getReadyCampaign());
                    }

                    bidResponse = CampaignUtil.getRequestIds(campaignList);

                } catch (Exception e) {
                    LogUtil2.error(logTag, e.getMessage());
                }

                if (timeoutTask != null) {
                    if (handler != null) {
                        handler.removeCallbacks(timeoutTask);
                    }

                    // header bidding
                    if (isHeaderBidding) {
                        // Passing false means that if a ready campaign is still missing, show
                        // fails instead of starting another bidding load.
                        requestAd(false);
                    } else {
                        if (listener != null) {
                            notifyLoadSuccess();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs on the main looper 30 seconds after startLoad posts it, unless a LoadCallback removes
     * it first.
     */
    public class LoadTimeoutTask implements Runnable {
        private InterstitialAdLoader adapter;

        public LoadTimeoutTask(InterstitialAdLoader openNativeAdLoader) {
            this.adapter = openNativeAdLoader;
        }


        @Override
        public void run() {
            try {
                if (adapter != null) {
                    // Splits the report the same way onLoadError does: a bidding loader gets a
                    // show failure and a normal loader gets a load failure.
                    if (adapter.isBidding()) {
                        notifyShowFail(StringDecoderA.StringDecoder.decode(118, new byte[]{}));
                    } else {
                        if (listener != null) {
                            notifyLoadFail(StringDecoderA.StringDecoder.decode(111, new byte[]{}));
                        }
                    }

                    // Detaches the listener and drops the loader, so running the task again does
                    // nothing.
                    adapter.setListener(null);
                    adapter = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
