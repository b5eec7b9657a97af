/*
 * Keeps two persisted lists of ad units, reward and interstitial, and walks them on a timer,
 * asking a loader to fetch each unit whose cache check allows it. start loads the lists from the
 * record store and posts the first tick. Each tick (message 1) resets both cursors when no pass is
 * in progress and posts message 2, and each message 2 advances one cursor by one unit. A pass goes
 * through the whole reward list before the interstitial list, and it keeps moving because each
 * load callback, and each skipped unit, posts message 2 again. The handler's switch runs under the
 * instance lock.
 */
package com.mbridge.msdk.timer;

import StringDecoderA.StringDecoder;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.db.CampaignDao;
import com.mbridge.msdk.foundation.db.DatabaseProvider;
import com.mbridge.msdk.foundation.db.CampaignRecordStore;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.CampaignRecord;
import com.mbridge.msdk.foundation.error.ErrorInfo;
import com.mbridge.msdk.foundation.same.report.metrics.ReportMetrics;
import com.mbridge.msdk.foundation.tools.SameMD5;
import com.mbridge.msdk.foundation.tools.LogUtil2;
import com.mbridge.msdk.foundation.tools.CampaignUtils;
import com.mbridge.msdk.reward.adapter.RewardLoadListener;
import com.mbridge.msdk.reward.adapter.RewardLoader;
import com.mbridge.msdk.videocommon.setting.VideoSetting;
import com.mbridge.msdk.videocommon.setting.VideoSettingManager;

import java.util.LinkedList;
import java.util.List;

import textcodec.TextDecoder;

public class AdTimerManager {
    private boolean stopped = false;
    /**
     * Delay in milliseconds between ticks, set by start.
     */
    private long intervalMillis;

    private LinkedList<CampaignRecord> rewardList = new LinkedList<CampaignRecord>();
    private LinkedList<CampaignRecord> interstitialList = new LinkedList<CampaignRecord>();
    /**
     * Cursor into rewardList for the current pass; it is advanced by requestNext and reset to 0 by
     * onTimerTick.
     */
    private int rewardIndex = 0;
    private int interstitialIndex = 0;

    private DatabaseProvider dbHelper;
    private CampaignRecordStore campaignStore;
    /**
     * Null until loadCampaigns runs; while null, shouldRequest lets every unit load without a
     * status check.
     */
    private CampaignDao cacheDao;
    private VideoSetting settingsCache;

    private AdTimerManager() {
    }

    /**
     * Holder idiom: the instance, and with it the Handler, is created on the first getInstance
     * call.
     */
    static class AdTimerInstanceHolder {
        static AdTimerManager instance = new AdTimerManager();
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that first calls this,
     * so that thread needs a Looper or construction throws.
     */
    public static AdTimerManager getInstance() {
        return AdTimerInstanceHolder.instance;
    }

    // Message 1 is the periodic tick, message 2 requests the next queued unit
    private Handler handler =
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    synchronized (AdTimerManager.this) {
                        switch (msg.what) {
                            case 1:
                                // Returning here without reposting ends this tick chain.
                                if (stopped) {
                                    return;
                                }
                                onTimerTick(intervalMillis);
                                // Reposting after the tick keeps one tick per interval; each call
                                // to start posts a chain of its own.
                                sendMessageDelayed(obtainMessage(1), intervalMillis);
                                break;
                            case 2:
                                requestNext();
                                break;
                        }
                    }
                }
            };

    /**
     * Returns true when the unit should be loaded now; when it returns false for a non-null record
     * with an id, it has already posted message 2 so the pass moves to the next unit.
     */
    private boolean shouldRequest(CampaignRecord record) {
        if (record == null || TextUtils.isEmpty(record.getUnitId())) {
            return false;
        }
        String mUnitId = record.getUnitId();
        try {
            if (cacheDao == null) {
                return true;
            }
            // With no settings the timeout passed to the status check is 0.
            long timeOut = 0L;
            if (settingsCache != null) {
                timeOut = settingsCache.getLoadTimeout();
            }
            int checkResult = cacheDao.checkStatus(mUnitId, timeOut);
            // -1 drops the unit, 1 requests it, anything else moves on to the next unit
            switch (checkResult) {
                case -1:
                    // After removal control falls through below, posts message 2 and returns
                    // false.
                    removeCampaign(mUnitId);
                    break;
                case 1:
                    return true;
                default:
                    break;
            }
        } catch (Throwable e) {
            // A failed status check still lets the unit load.
            LogUtil2.error(StringDecoder.decode(95, new byte[]{}), e.getMessage(), e);
            return true;
        }
        try {
            // Posting here keeps the pass moving when no load starts; a started load posts message
            // 2 from its callback instead.
            handler.sendMessage(
                    handler.obtainMessage(
                            2));
        } catch (Throwable e) {
            LogUtil2.error(StringDecoder.decode(95, new byte[]{}), e.getMessage(), e);
        }
        return false;
    }

    /**
     * Starts a new pass only when neither list is mid-pass; for example, with 3 reward units and
     * rewardIndex 2 the tick does nothing, while rewardIndex 3 (finished) or 0 (not begun) lets it
     * through.
     */
    private void onTimerTick(long timestamp) {
        if (rewardList != null && rewardList.size() > 0 && rewardIndex != 0 && rewardList.size() > rewardIndex) {
            return;
        }
        if (interstitialList != null && interstitialList.size() > 0 && interstitialIndex != 0 && interstitialList.size() != interstitialIndex) {
            return;
        }
        // Both cursors reset together, so the new pass begins at the first reward unit.
        interstitialIndex = 0;
        rewardIndex = 0;
        handler.sendMessage(handler.obtainMessage(2));
    }

    /**
     * Handles one message 2: takes the unit under the active cursor, advances the cursor, and
     * either starts a load or lets shouldRequest post the next message.
     */
    private void requestNext() {
        try {
            // Reward units come first; the interstitial list is read only once the reward cursor
            // has reached the end.
            if (rewardList == null || rewardList.size() <= 0 || rewardIndex >= rewardList.size()) {
                if (interstitialList != null && interstitialList.size() > 0 && interstitialIndex < interstitialList.size()) {
                    CampaignRecord unitId = interstitialList.get(interstitialIndex);
                    // The cursor advances before the check, so a skipped or failed unit is not
                    // retried in this pass.
                    interstitialIndex++;
                    if (shouldRequest(unitId)) {
                        requestInterstitial(unitId.getPlacementId(), unitId.getUnitId());
                        return;
                    }
                    return;
                }

                // With both lists exhausted no message is posted, so the pass ends and waits for
                // the next tick.
                return;
            }
            CampaignRecord unitId = rewardList.get(rewardIndex);
            rewardIndex++;
            if (shouldRequest(unitId)) {
                requestCampaign(unitId.getPlacementId(), unitId.getUnitId(), false);
            }
        } catch (Throwable e) {
            LogUtil2.error(StringDecoder.decode(106, new byte[]{}), e.getMessage(), e);
        }
    }

    private void requestInterstitial(String placementID, String unitId) {
        requestCampaign(placementID, unitId, true);
    }

    /**
     * Builds a loader for one unit, wires its callbacks back into the handler and starts the load;
     * interstitial units are loaded with cacheOnly set.
     */
    private void requestCampaign(String placementId, String unitId, boolean isCacheOnly) {
        final RewardLoader loader;
        try {
            Context mContext = SdkController.getInstance().getContext();
            if (mContext == null) {
                // Returning here posts no message 2, so the pass stops until the next tick.
                return;
            }
            loader = new RewardLoader(mContext, placementId, unitId);
            loader.setCacheOnly(isCacheOnly);
            // Success and both failure forms all post message 2 to move the pass on, then detach
            // this listener from the loader.
            loader.setListener(new RewardLoadListener() {
                @Override
                public void onLoadSuccess(List<CampaignEx> campaignList, ReportMetrics metrics) {
                    handler.sendMessage(handler.obtainMessage(2));
                    loader.setListener(null);
                }

                @Override
                public void onLoadFailed(List<CampaignEx> campaignList, ErrorInfo errorInfo, ReportMetrics metrics) {
                    handler.sendMessage(handler.obtainMessage(2));
                    loader.setListener(null);
                }

                @Override
                public void onLoadFailed(String errorMsg, ReportMetrics metrics) {
                    handler.sendMessage(handler.obtainMessage(2));
                    loader.setListener(null);
                }
            });
            ReportMetrics metrics = new ReportMetrics();
            metrics.setKeyPrefix2(SameMD5.getMD5(CampaignUtils.getIdentifier()));
            metrics.setCacheKey(unitId);
            // The same type codes that split the stored records, 287 for interstitial and 94 for
            // reward, go into the metrics as the ad type.
            if (isCacheOnly) {
                metrics.setAdType(287);
            } else {
                metrics.setAdType(94);
            }
            metrics.setKeyPrefix(TextDecoder.decode(52, new byte[]{4}));
            metrics.setPlacementId(StringDecoder.decode(209, new byte[]{}));
            loader.load(1, 8000, false, metrics);
        } catch (Exception e) {
            LogUtil2.error(StringDecoder.decode(121, new byte[]{}), e.getMessage(), e);
        }
    }

    /**
     * Lists are loaded before the first tick is posted, so the first pass sees the stored units.
     */
    public void start(long intervalMillis) {
        this.loadCampaigns();
        this.intervalMillis = intervalMillis;
        this.stopped = false;
        handler.sendMessageDelayed(handler.obtainMessage(1), this.intervalMillis);
    }

    /**
     * Lazily opens the database and record store, then fills both lists from the stored records of
     * type 287 and 94.
     */
    private void loadCampaigns() {
        if (dbHelper == null) {
            dbHelper = DatabaseProvider.getInstance(SdkController.getInstance().getContext());
        }
        if (campaignStore == null) {
            campaignStore = CampaignRecordStore.create(dbHelper);
        }
        List<CampaignRecord> Interstitials = campaignStore.getCampaigns(287);
        if (Interstitials != null) {
            // addAll already puts each record in the list, so the add calls below find the unit
            // and neither append nor insert again.
            this.interstitialList.addAll(Interstitials);
            for (CampaignRecord InterstitialCampaign : Interstitials) {
                addInterstitialCampaign(InterstitialCampaign.getPlacementId(), InterstitialCampaign.getUnitId());
            }
        }
        List<CampaignRecord> Rewardedlist = campaignStore.getCampaigns(94);
        if (Rewardedlist != null) {
            this.rewardList.addAll(Rewardedlist);
            for (CampaignRecord rewardCampaign : Rewardedlist) {
                addRewardCampaign(rewardCampaign.getPlacementId(), rewardCampaign.getUnitId());
            }
        }
        if (cacheDao == null) {
            cacheDao = CampaignDao.create(dbHelper);
        }
        // Taken once from the default unit setting and reused on later starts.
        if (settingsCache == null) {
            settingsCache = VideoSettingManager.getInstance().defaultUnitSetting(false);
        }
    }

    /**
     * Adds the unit only if its id is not already in the reward list; the same id may still sit in
     * the interstitial list. Before start has created campaignStore the unit is kept in memory
     * only.
     */
    public void addRewardCampaign(String placementId, String unitID) {
        if (indexOfUnit(rewardList, unitID) < 0) {
            rewardList.add(new CampaignRecord(placementId, unitID, 94));
            if (campaignStore != null) {
                campaignStore.insert(placementId, unitID, 94);
            }
        }
    }

    public void addInterstitialCampaign(String placementId, String unitID) {
        if (indexOfUnit(interstitialList, unitID) < 0) {
            interstitialList.add(new CampaignRecord(placementId, unitID, 287));
            if (campaignStore != null) {
                campaignStore.insert(placementId, unitID, 287);
            }
        }
    }

    /**
     * Removes the first match from the reward list or, only if it is absent there, from the
     * interstitial list; the store delete runs whether or not either list held the unit.
     */
    public void removeCampaign(String unitID) {
        if (TextUtils.isEmpty(unitID)) {
            return;
        }
        if (rewardList != null && indexOfUnit(rewardList, unitID) >= 0) {
            rewardList.remove(indexOfUnit(rewardList, unitID));
        } else if (
                interstitialList != null && indexOfUnit(interstitialList, unitID) >= 0) {
            interstitialList.remove(indexOfUnit(interstitialList, unitID));
        }
        deleteCampaign(unitID);
    }

    // The lists hold records; a unit is found by its id.
    private static int indexOfUnit(List<CampaignRecord> records, String unitId) {
        // Linear scan returning the first match; TextUtils.equals treats two null ids as equal.
        for (int i = 0; i < records.size(); i++) {
            if (TextUtils.equals(records.get(i).getUnitId(), unitId)) {
                return i;
            }
        }
        return -1;
    }

    private void deleteCampaign(String unitId) {
        if (campaignStore != null) {
            campaignStore.delete(unitId);
        }
    }
}
