/*
 * Keeps one shared cache object that saves, reads and deletes campaigns for a unit id through the
 * campaign database access object. The constructor gets the context from SdkController, and the
 * database stays null when that context is null. If the database is null, saveCampaign and
 * deleteExpired skip their work. The batch methods loop over the single-item methods. Every method
 * catches its own exceptions and prints them, so callers never see a failure, only a missing
 * result.
 */
package com.mbridge.msdk.interstitial.cache;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.db.CampaignDao;
import com.mbridge.msdk.foundation.db.DatabaseProvider;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.LogUtil2;

import java.util.ArrayList;
import java.util.List;

public class InterstitialCampaignCache {
    /**
     * Used only when deleteExpired logs the message of a caught exception.
     */
    private static final String logTag = ConfigKeys.StringDecoder.decode(18, new byte[]{});
    private CampaignDao database;
    /**
     * Created lazily by getInstance and then reused by every caller in the process.
     */
    private static InterstitialCampaignCache instance;

    /**
     * Private so that getInstance is the only way to create the object; an exception while
     * reaching the database leaves database null, and the object is still returned.
     */
    private InterstitialCampaignCache() {
        try {
            Context context = SdkController.getInstance().getContext();

            if (context != null) {
                database = CampaignDao.getInstance(DatabaseProvider.getInstance(context));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized on the class so that two threads calling at the same time cannot each build
     * their own instance and database handle.
     */
    public static synchronized InterstitialCampaignCache getInstance() {
        if (instance == null) {
            instance = new InterstitialCampaignCache();
        }
        return instance;
    }

    /***
     * 存储campaign
     */
    public void saveCampaign(CampaignEx campaignEx, String unitId) {
        try {
            // Does nothing for a null campaign, an empty unit id or a database that was never
            // opened; the trailing 0 is passed through to the insert unchanged.
            if (database != null && campaignEx != null && !TextUtils.isEmpty(unitId))
                database.insert(campaignEx, unitId, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 取出缓存的campaign
     */
    public List<CampaignEx> getCampaigns(String unitId, int adType) {
        // Stays null, and is returned as null, when unitId is empty, the query returns null or the
        // query throws.
        List<CampaignEx> entities = null;

        try {
            if (!TextUtils.isEmpty(unitId)) {
                List<CampaignEx> campaignDbEntities = database.query(unitId, adType, 0, 1);
                if (campaignDbEntities != null) {
                    // Copies the query results into a new list, so the caller can change the
                    // returned list without touching the list returned by the query.
                    entities = new ArrayList<>();

                    for (CampaignEx entity : campaignDbEntities) {
                        entities.add(entity);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return entities;
    }

    /***
     * 删除一条缓存
     */
    public void deleteCampaign(CampaignEx campaignEx, String unitId) {
        try {
            if (campaignEx != null && !TextUtils.isEmpty(unitId)) {
                database.deleteById(campaignEx.getId(), unitId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 删除多条缓存
     */
    public void deleteCampaigns(List<CampaignEx> list, String unitId) {
        // Does nothing for a null or empty list; each element goes through deleteCampaign, which
        // skips null elements and catches its own errors, so one bad element does not stop the
        // rest.
        if (list != null && list.size() > 0 && !TextUtils.isEmpty(unitId)) {
            for (CampaignEx campaignEx : list) {
                deleteCampaign(campaignEx, unitId);
            }
        }
    }

    /***
     * 存入多条campaign
     */
    public void saveCampaigns(String unitId, List<CampaignEx> campaignExs) {
        try {
            if (!TextUtils.isEmpty(unitId) && campaignExs != null && campaignExs.size() > 0) {
                // Each campaign is saved on its own through saveCampaign, so a null element or a
                // failed insert is skipped and the loop continues.
                for (CampaignEx c : campaignExs) {
                    saveCampaign(c, unitId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized on the cache instance so that expiry deletes do not overlap; an expiredTime of
     * 0 is treated as "nothing to expire" and skips the delete.
     */
    public synchronized void deleteExpired(long expiredTime, String unitId) {
        try {
            if (database != null && expiredTime != 0 && !TextUtils.isEmpty(unitId)) {
                database.deleteExpired(expiredTime, unitId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil2.error(logTag, e.getMessage());
        }
    }

}
