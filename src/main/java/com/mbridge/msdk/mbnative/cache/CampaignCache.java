/*
 * Keeps native ad campaigns in a two-level cache backed by CampaignDao, scoped by the ad type
 * given to the constructor. put and putWithTag clear both levels for a key and write fresh
 * campaigns as level 1. get reads level 1 and, once it has expired, moves those rows to level 2
 * and returns null. load reads level 2 and deletes it once expired. Expiry compares the first
 * campaign's timestamp against the length that BaseCache gives for that level.
 */
package com.mbridge.msdk.mbnative.cache;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.db.CampaignDao;
import com.mbridge.msdk.foundation.db.DatabaseProvider;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.threadpool.ThreadPools;
import com.mbridge.msdk.out.Campaign;

import java.util.ArrayList;
import java.util.List;

public class CampaignCache extends BaseCache<String, List<Campaign>> {
    private int adType;
    private CampaignDao campaignDatabase;

    /**
     * The DAO is bound to the SdkController's context at construction, so the controller must
     * already hold a context when a cache is created.
     */
    public CampaignCache(int type) {
        adType = type;
        campaignDatabase = CampaignDao.getInstance(DatabaseProvider.getInstance(SdkController.getInstance().getContext()));
    }

    @Override
    public List<Campaign> load(String key, int type) {
        // Level 2 is queried here, so load only sees campaigns that get has already demoted; a
        // null query result is passed through as null.
        List<CampaignEx> ads = campaignDatabase.queryCampaigns(key, type, 2, adType);
        if (ads == null) {
            return null;
        }
        List<Campaign> result = null;
        // An expired batch is deleted and null is returned. A non-expired but empty list returns
        // an empty list, because isExpired treats empty input as fresh.
        if (isExpired(ads, 2)) {
            campaignDatabase.removeLevel(key, 2, adType);
        } else {
            result = new ArrayList<Campaign>();
            result.addAll(ads);
        }
        return result;
    }

    /**
     * Each campaign's cache level is set to 2 before saving, which is how expired level-one rows
     * become visible to load.
     */
    public void markAndSave(List<CampaignEx> campaignExes, String unitId) {
        for (int i = 0; i < campaignExes.size(); i++) {
            CampaignEx campaign = campaignExes.get(i);
            campaign.setCacheLevel(2);
            campaignDatabase.saveCampaign(campaign, unitId, 1);
        }
    }

    /**
     * Only the first campaign's timestamp is checked, so the whole batch is treated as created at
     * that time. A level other than 1 or 2 leaves duration at 0, so any batch older than 0 ms
     * counts as expired. For example, a campaign stamped 5000 ms ago with a level-two expiry of
     * 3000 ms gives 5000 > 3000, so it is expired.
     */
    public boolean isExpired(List<CampaignEx> campaigns, int level) {
        if (campaigns == null || campaigns.size() <= 0) {
            return false;
        }
        long currentTimeMillis = System.currentTimeMillis();
        long createTime = campaigns.get(0).getTimestamp();
        long duration = 0;
        switch (level) {
            case 1:
                duration = getLevelOneExpiry();
                break;
            case 2:
                duration = getLevelTwoExpiry();
                break;
        }
        return (currentTimeMillis - createTime) > duration;
    }


    @Override
    public List<Campaign> get(String key, int type) {
        List<Campaign> result = null;
        List<CampaignEx> ads = campaignDatabase.queryCampaigns(key, type, 1, adType);
        if (ads == null) {
            return null;
        }
        // Expired level-one entries are demoted to level two
        if (isExpired(ads, 1)) {
            // The demoted batch is not returned, so a caller gets null here and must use load to
            // reach those campaigns at level 2.
            markAndSave(ads, key);
        } else {
            result = new ArrayList<>();
            result.addAll(ads);
        }
        return result;
    }

    @Override
    public void put(String key, List<Campaign> campaigns) {
        // A null or empty key or list leaves the cache untouched, so an empty result never wipes
        // what is stored.
        if (TextUtils.isEmpty(key) || campaigns == null || campaigns.size() <= 0) {
            return;
        }
        // Both levels are cleared before writing so stale level-two rows from an earlier batch
        // cannot be loaded alongside the new one; false is passed for the flag that putWithTag
        // derives from its tag.
        campaignDatabase.clearLevel(key, 1, adType, false);
        campaignDatabase.clearLevel(key, 2, adType, false);
        for (int i = 0; i < campaigns.size(); i++) {
            // The cast assumes every element is a CampaignEx; any other Campaign subtype throws
            // ClassCastException.
            CampaignEx campaignEx = (CampaignEx) campaigns.get(i);
            campaignEx.setCacheLevel(1);
            campaignDatabase.saveCampaign(campaignEx, key, 1);
        }
    }

    @Override
    public void putWithTag(final String key, final List<Campaign> campaigns, final String reqType) {
        // A non-empty tag switches the clear operations to their bid variant.
        boolean isBid = !TextUtils.isEmpty(reqType);
        if (TextUtils.isEmpty(key) || campaigns == null || campaigns.size() <= 0) {
            return;
        }
        campaignDatabase.clearLevel(key, 1, adType, isBid);
        campaignDatabase.clearLevel(key, 2, adType, isBid);
        // Clearing happens on the calling thread, but the writes run later on a pooled thread and
        // capture the caller's list. A get issued right after this call can therefore find
        // nothing, and later changes to the list can affect what gets saved.
        ThreadPools.getCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < campaigns.size(); i++) {
                    CampaignEx campaignEx = (CampaignEx) campaigns.get(i);
                    campaignEx.setCacheLevel(1);
                    campaignDatabase.saveCampaign(campaignEx, key, 1);
                }
            }
        });
    }

    @Override
    public void save(String key, Campaign campaign, String reqType) {
        boolean isBid = !TextUtils.isEmpty(reqType);
        if (campaign == null || TextUtils.isEmpty(key)) {
            return;
        }
        try {
            CampaignEx campaignEx = (CampaignEx) campaign;
            // The lookup uses the campaign's own cache level and type, while the delete uses this
            // cache's adType; the row is removed only when the lookup reports that it exists.
            boolean isAdd = campaignDatabase.exists(campaignEx.getId(), campaignEx.getTab(), key, campaignEx.getCacheLevel(), campaignEx.getType(), isBid);
            if (isAdd) {
                campaignDatabase.deleteCampaign(campaignEx.getId(), key, campaignEx.getCacheLevel(), adType, isBid);
            }
        } catch (Exception e) {
            // Failures, including a non-CampaignEx argument, are printed and ignored, so the
            // caller cannot tell whether anything was removed.
            e.printStackTrace();
        }
    }


}
