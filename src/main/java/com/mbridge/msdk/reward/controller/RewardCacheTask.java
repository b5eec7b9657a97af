/*
 * Runs one pass of housekeeping for a reward ad unit on whatever thread executes it. It first
 * hands stored report records to RewardReport.reportCachedData, then removes temporary files and
 * the video-cache and temp directories. Next it makes sure H5 resources exist for the unit and,
 * unless a boolean config flag is set, builds a unit cache from the unit's cached campaigns. Any
 * exception in these steps is swallowed and only logged in debug mode.
 */
package com.mbridge.msdk.reward.controller;

import strings.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.directory.DirectoryManager;
import com.mbridge.msdk.foundation.same.directory.DirectoryType;
import com.mbridge.msdk.foundation.tools.ConfigReader;
import com.mbridge.msdk.foundation.tools.FileUtils2;
import com.mbridge.msdk.foundation.tools.LogUtil2;
import com.mbridge.msdk.reward.report.RewardReport;
import com.mbridge.msdk.videocommon.cache.VideoCacheManager;
import com.mbridge.msdk.videocommon.download.VideoUnitCacheManager;
import com.mbridge.msdk.videocommon.setting.VideoSettingManager;

import java.util.concurrent.CopyOnWriteArrayList;

// Performs report, cleanup and cache work for a reward unit.
public class RewardCacheTask implements Runnable {
    private final Context context;
    private final String unitId;

    public RewardCacheTask(Context context, String unitId) {
        this.context = context;
        this.unitId = unitId;
    }

    @Override
    public void run() {
        // A null context or an empty unit id makes the task a no-op, since every later step needs
        // both.
        if (context == null || TextUtils.isEmpty(unitId)) {
            return;
        }
        try {
            RewardReport.reportCachedData(context, unitId);
            FileUtils2.cleanupTempFiles();
            FileUtils2.removeFile(DirectoryManager.getFilePath(DirectoryType.VIDEO_CACHE));
            FileUtils2.removeFile(DirectoryManager.getFilePath(DirectoryType.TEMP));
            VideoSettingManager.getInstance().ensureH5Resource(unitId);
            // The config flag defaults to false when absent, so the unit cache is built unless the
            // flag is explicitly true.
            if (!ConfigReader.getInstance().getBoolean(StringDecoder.decode(28, new byte[]{}), false)) {
                if (!TextUtils.isEmpty(unitId)) {
                    CopyOnWriteArrayList<CampaignEx> campaigns = VideoCacheManager.getInstance().getCampaigns(unitId, 1);
                    // A null or empty campaign list skips cache creation entirely, so no empty
                    // unit cache is made.
                    if (campaigns != null && campaigns.size() > 0) {
                        VideoUnitCacheManager.getInstance().createUnitCache(context, unitId, campaigns, 94, null);
                    }
                }
            }
        } catch (Exception e) {
            // Failures are not rethrown, so whoever schedules this Runnable never sees them; the
            // error is logged only when DEBUG is on.
            if (MBridgeConstans.DEBUG) {
                LogUtil2.logError(StringDecoder.decode(33, new byte[]{}), StringDecoder.decode(207, new byte[]{}), e);
            }
        }
    }
}
