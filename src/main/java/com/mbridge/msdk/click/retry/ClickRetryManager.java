/*
 * Singleton that re-fires failed ad click URLs. reportClick is the entry point: it maps the URL to
 * a key with the retry marker removed, reuses a pending item or creates one, and then either
 * reports the click at once or caches it and schedules a retry. All retries run on a main-looper
 * handler. Message 1 retries a single key after retryDelayMs, and message 2, sent when the network
 * broadcast arrives, retries every cached key. A retry moves the item from the LRU cache into
 * pendingItems, appends the marker and runs the click again through ClickHandler. The limits are
 * static fields that the constructor overwrites from settings.
 */
package com.mbridge.msdk.click.retry;

import strings.StringDecoder;
import text.TextDecoder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.mbridge.msdk.click.ClickHandler;
import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.report.ReportManager;
import com.mbridge.msdk.foundation.tools.HtmlUtils;
import com.mbridge.msdk.setting.SettingConfig;
import com.mbridge.msdk.setting.SettingManager;

import java.util.concurrent.ConcurrentHashMap;

public class ClickRetryManager {

    /**
     * The marker appended to retried URLs. It is also stripped from incoming URLs, so a retry and
     * its first attempt share one key.
     */
    public static String retryReportParam = "mtg_retry_report=1";
    /**
     * These are defaults only. The constructor replaces the delay, count and expiry from settings,
     * but maxCacheSize stays at 50.
     */
    public static int retryDelayMs = 10 * 1000;
    public static int maxRetryCount = 3;
    public static int maxCacheSize = 50;
    public static int retryExpireMs = 600 * 1000;

    /**
     * Left at 0. TYPE_IMMEDIATE through TYPE_OTHER (1 to 5) are the only retry types reportClick
     * accepts.
     */
    public static int stateNone;
    public static int TYPE_IMMEDIATE = 1;
    public static int TYPE_DEFERRED = 2;
    public static int TYPE_FRAME_DEFERRED = 3;
    public static int TYPE_FRAME_IMMEDIATE = 4;
    public static int TYPE_OTHER = 5;

    /**
     * A value of 0 turns off caching for primary types (1, 2) or frame types (3, 4) respectively.
     * Such clicks are reported at once instead of being retried.
     */
    private static int campaignRetrySwitch;
    private static int frameRetrySwitch;
    /**
     * Holds items whose retry is in flight, keyed by the stripped URL. reportClick removes an item
     * from here when its retried click comes back.
     */
    private ConcurrentHashMap<String, RetryItem> pendingItems = new ConcurrentHashMap<>();
    /**
     * Cached items waiting for a retry. The cache holds at most maxCacheSize entries, and an
     * evicted item is dropped without a report.
     */
    private LruCache retryCache = new LruCache(maxCacheSize);
    /**
     * Bound to the main looper, so scheduled retries and network-triggered flushes both run on the
     * main thread.
     */
    private final Handler handler =
            new RetryHandler(Looper.getMainLooper());
    private BroadcastReceiver networkReceiver;

    /**
     * Retries every cached key with STATE_NONE. Iterating over the copy returned by keys() lets
     * retryItem remove entries from the cache during the loop.
     */
    private void flushCachedItems() {
        if (retryCache != null) {
            for (String key : retryCache.keys()) {
                retryItem(key, RetryItem.STATE_NONE);
            }
        }
    }

    private static class RetryHandler extends Handler {

        public RetryHandler(Looper looper) {
            super(looper);
        }

        /**
         * what 1 must carry the String key and retries it as STATE_PENDING. what 2 flushes the
         * whole cache. Any other value is ignored.
         */
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (msg.obj instanceof String) {
                        String url = (String) msg.obj;
                        getInstance().retryItem(url, RetryItem.STATE_PENDING);
                    }
                    break;
                case 2:
                    getInstance().flushCachedItems();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Settings are stored in seconds and converted to milliseconds, so an expiry of 600 becomes
     * 600000. Registering the receiver here ties the flush trigger to the creation of the
     * singleton.
     */
    private ClickRetryManager() {

        SettingConfig config = SettingManager.getInstance().getSettingOrDefault(SdkController.getInstance().getAppId());
        maxRetryCount = config.getClickRetryMaxCount();
        retryDelayMs = config.getClickRetryDelaySeconds() * 1000;
        retryExpireMs = config.getClickRetryExpireSeconds() * 1000;
        campaignRetrySwitch = config.getCampaignRetrySwitch();
        frameRetrySwitch = config.getFrameRetrySwitch();
        registerNetworkReceiver();
    }

    /**
     * The holder class builds the instance on the first getInstance call, and JVM class
     * initialization runs that construction only once.
     */
    private static class InstanceHolder {
        private static ClickRetryManager instance = new ClickRetryManager();
    }

    public static ClickRetryManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Unknown types and empty URLs return without doing anything. Otherwise the click ends in one
     * of three ways: an immediate report, a cache entry with a possible rescheduled retry, or,
     * once expired and not pending, nothing at all.
     */
    public void reportClick
            (String fullClickUrl, String campaignId, CampaignEx campaignEx, String unitId, boolean isMraid, boolean isJumpBrowser,
             int retryType) {

        if (!needsRetry(retryType) || TextUtils.isEmpty(fullClickUrl)) {
            return;
        }
        // strip the retry marker so a retried URL maps to the same key
        String key = fullClickUrl.replace(StringDecoder.decode(164, new byte[]{}) + retryReportParam, "")
                .replace(TextDecoder.decode(192, new byte[]{}) + retryReportParam, "");

        if (pendingItems == null) {
            pendingItems = new ConcurrentHashMap<>();
        }
        // Removing the item here ends its pending state. A returning retry reuses its item with
        // the original creation time and settings, and only its campaign id is refreshed, and only
        // when its state is not STATE_NONE.
        RetryItem item = pendingItems.remove(key);
        if (item == null) {
            item = new RetryItem(fullClickUrl, campaignId);
            item.setRetryType(retryType);
            item.setMraid(isMraid);
            item.setJumpBrowser(isJumpBrowser);
            item.setCampaignEx(campaignEx);
            item.setUnitId(unitId);
        } else {
            if (item.getState() != RetryItem.STATE_NONE) {
                item.setCampaignId(campaignId);
            }
        }
        boolean campaignCondition = isPrimaryType(retryType) && campaignRetrySwitch != 0;
        boolean frameCondition = isFrameType(retryType) && frameRetrySwitch != 0;
        boolean otherCondition = retryType == TYPE_OTHER;
        // Example: type 1 with campaignRetrySwitch 0 gives needSaved false, so the item is
        // reported and never cached. Type 5 is always saved.
        boolean needSaved = campaignCondition || frameCondition || otherCondition;
        if (!needSaved) {
            reportItem(item);
            return;
        }
        // Within the expiry window the item is always cached. Only a pending item is acted on now:
        // it is retried again while its retryCount is at most maxRetryCount, for example 3 with
        // the limit at 3, and reported at 4. Items flushed with STATE_NONE wait in the cache for
        // the next broadcast.
        if (System.currentTimeMillis() < item.getCreateTime() + retryExpireMs) {
            cacheItem(key, item);
            if (item.getState() == RetryItem.STATE_PENDING) {
                if (item.getRetryCount() <= maxRetryCount) {
                    scheduleRetry(key);
                } else {
                    reportItem(item);
                }
            }
        } else {
            // After expiry only a pending item is reported. Any other item is dropped without
            // being cached.
            if (item.getState() == RetryItem.STATE_PENDING) {
                reportItem(item);
            }
        }
    }

    /**
     * Accepts exactly types 1 to 5.
     */
    private boolean needsRetry(int retryType) {
        return isFrameType(retryType) || isPrimaryType(retryType) || retryType == TYPE_OTHER;
    }


    /**
     * The request ids default to empty strings when the item has no campaign. Any exception is
     * caught here, so a failed report never reaches the caller.
     */
    private void reportItem(RetryItem item) {
        try {
            CampaignEx campaignEx = item.getCampaignEx();
            String requestId = "";
            String requestIdNotice = "";
            if (campaignEx != null) {
                requestId = campaignEx.getRequestId();
                requestIdNotice = campaignEx.getRequestIdNotice();
            }
            sendReport(SdkController.getInstance().getContext(), item.getClickUrl().toString(), item.getCampaignId(),
                    requestId, requestIdNotice, item.getRetryType());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void sendReport(Context context, String url, String cid, String requestId, String requestIdNotice,
                                   int retryType) {
        ReportManager.getInstance().reportClickRetry(context, url, cid, requestId, requestIdNotice, retryType);
    }

    /**
     * Putting the same key again replaces the earlier item. A new key beyond maxCacheSize evicts
     * the least recently used entry.
     */
    private void cacheItem(String fullClickUrl, RetryItem retryItem) {
        if (retryCache == null) {
            retryCache = new LruCache(maxCacheSize);
        }
        retryCache.put(fullClickUrl, retryItem);
    }

    /**
     * The key travels in msg.obj and comes back through RetryHandler case 1 after retryDelayMs.
     */
    private void scheduleRetry(String fullClickUrl) {
        Message msg = handler.obtainMessage();
        msg.what = 1;
        msg.obj = fullClickUrl;
        handler.sendMessageDelayed(msg, retryDelayMs);
    }

    /**
     * The second argument is a RetryItem state (STATE_PENDING from a timer, STATE_NONE from a
     * flush), not a click type. A cached item is always removed from the cache first. If it has
     * expired it is not retried, and it is reported only on the pending path. Otherwise it moves
     * to pendingItems and the click is run again.
     */
    private void retryItem(String fullClickUrl, int retryType) {
        boolean needRetry = true;
        if (retryCache == null) {
            return;
        }
        RetryItem retryItem = retryCache.get(fullClickUrl);
        retryCache.remove(fullClickUrl);
        if (retryItem != null) {
            if (System.currentTimeMillis() > retryItem.getCreateTime() + retryExpireMs) {
                needRetry = false;
                if (retryType != RetryItem.STATE_NONE) {
                    reportItem(retryItem);
                }
            }
            if (needRetry) {
                retryItem.setState(retryType);
                pendingItems.put(fullClickUrl, retryItem);
            } else {
                return;
            }
            String fullUrl;
            // The separator depends on whether the URL already has query parameters, so the marker
            // joins it either as the first parameter or as an extra one.
            if (HtmlUtils.getParamCount(fullClickUrl) == 0) {
                fullUrl = fullClickUrl + StringDecoder.decode(148, new byte[]{}) + retryReportParam;
            } else {
                fullUrl = fullClickUrl + StringDecoder.decode(251, new byte[]{}) + retryReportParam;
            }
            CampaignEx campaignEx = retryItem.getCampaignEx();
            ClickHandler.handleClick(SdkController.getInstance().getContext(), campaignEx, retryItem.getUnitId(), fullUrl,
                    retryItem.isMraid(), retryItem.isJumpBrowser(), retryItem.getRetryType());
        } else {
            // When the key is not cached but is still pending, within its window, under the retry
            // limit and on the timer path, the retry is pushed back by another delay instead of
            // running now.
            RetryItem pendingItem = pendingItems.get(fullClickUrl);
            if (pendingItem == null) {
                return;
            }
            if (System.currentTimeMillis() > pendingItem.getCreateTime() + retryExpireMs) {
                return;
            }
            if (pendingItem.getRetryCount() >= maxRetryCount) {
                return;
            }
            if (retryType == RetryItem.STATE_NONE) {
                return;
            }
            scheduleRetry(fullClickUrl);
        }
    }

    /**
     * The receiver is created at most once and registered only when an SDK context exists. A
     * broadcast with the matching action posts message 2 to flush the cache, and any registration
     * failure is swallowed.
     */
    private void registerNetworkReceiver() {

        try {
            if (networkReceiver == null) {
                networkReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {

                        final String action = intent.getAction();
                        if (TextDecoder.decode(44, new byte[]{}).equals(action)) {
                            handler.sendEmptyMessage(2);
                        }
                    }
                };

                final Context context = SdkController.getInstance().getContext();
                if (context != null) {
                    IntentFilter intentFilter = new IntentFilter(StringDecoder.decode(188, new byte[]{}));
                    context.registerReceiver(networkReceiver, intentFilter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private boolean isPrimaryType(int retryType) {
        return retryType == TYPE_IMMEDIATE || retryType == TYPE_DEFERRED;
    }

    private boolean isFrameType(int retryType) {
        return retryType == TYPE_FRAME_IMMEDIATE || retryType == TYPE_FRAME_DEFERRED;
    }
}
