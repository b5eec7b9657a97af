/*
 * Every getter hands back one shared instance whatever provider is passed, so all callers see the
 * same rows. Queries skip rows marked used, and an ad type of 0, either asked for or stored,
 * matches any type.
 */
package com.mbridge.msdk.foundation.db;

import com.mbridge.msdk.foundation.entity.CacheItem;
import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

// Stand-in for the bundled ad SDK's campaign store (missing from the first commit): the campaigns received
// per unit, kept in memory with their request id, ad type and the time they were stored, and a
// unit's cached request keys (key-value rows).
public class CampaignDao {
    private static CampaignDao instance;
    private final List<Row> rows = new ArrayList<Row>();

    private static final class Row {
        final String unitId;
        final String requestId;
        final CampaignEx campaign;
        final long storedAt;
        int adType;
        boolean used;

        Row(String unitId, String requestId, CampaignEx campaign, long storedAt) {
            this.unitId = unitId;
            this.requestId = requestId == null ? "" : requestId;
            this.campaign = campaign;
            this.storedAt = storedAt;
        }

        // a row stored without a unit id matches no unit, as a table's query would not
        boolean isOf(String unit) {
            return unitId != null && unitId.equals(unit);
        }
    }

    private final List<CacheItem> keyValues = new ArrayList<CacheItem>();

    public static CampaignDao getCampaignDao(DatabaseProvider provider) {
        return getInstance(provider);
    }

    public void insertCampaigns(List<CampaignEx> campaigns, String unitId) {
        for (CampaignEx c : campaigns) insertCampaign(unitId, c.getRequestId(), c, 0);
    }

    public void insertCampaigns(String unitId, List<CampaignEx> campaigns, String requestId, int adType) {
        for (CampaignEx c : campaigns) insertCampaign(unitId, requestId, c, adType);
    }

    public void insertCampaigns(String unitId, List<CampaignEx> campaigns, String requestId) {
        insertCampaigns(unitId, campaigns, requestId, 0);
    }

    public void insertCampaigns(List<CampaignEx> campaigns, String unitId, String requestId, int adType) {
        insertCampaigns(unitId, campaigns, requestId, adType);
    }

    public synchronized void deleteByUnit(String unitId) {
        for (int i = rows.size() - 1; i >= 0; i--) {
            if (rows.get(i).isOf(unitId)) rows.remove(i);
        }
    }

    public List<CampaignEx> queryByUnit(String unitId) {
        return query(unitId, 0, null, null);
    }

    public void saveCampaigns(String unitId, List<CampaignEx> campaigns) {
        insertCampaigns(campaigns, unitId);
    }

    private synchronized void insertCampaign(String unitId, String requestId, CampaignEx campaign, int adType) {
        if (campaign == null) return;
        long now = System.currentTimeMillis();
        if (campaign.getTimestamp() <= 0) campaign.setTimestamp(now);
        Row row = new Row(unitId, requestId, campaign, now);
        row.adType = adType;
        rows.add(row);
    }

    /** A unit's unused campaigns of an ad type (0: any). */
    public List<CampaignEx> queryCampaigns(String unitId, int offset, int limit, int adType) {
        return query(unitId, adType, null, null);
    }

    public List<CampaignEx> queryCampaigns(String unitId, int offset, int limit, int adType, String requestId) {
        return query(unitId, adType, requestId, null);
    }

    public List<CampaignEx> queryCampaigns(String unitId, int offset, int limit, int adType, boolean bid) {
        return query(unitId, adType, null, bid);
    }

    public List<CampaignEx> queryCampaignList(String unitId, int adType, boolean bid) {
        return query(unitId, adType, null, bid);
    }

    private synchronized List<CampaignEx> query(String unitId, int adType, String requestId, Boolean bid) {
        List<CampaignEx> result = new ArrayList<CampaignEx>();
        for (Row row : rows) {
            if (row.used || !row.isOf(unitId) || (adType != 0 && row.adType != 0 && row.adType != adType)) continue;
            if (requestId != null && !requestId.isEmpty() && !requestId.equals(row.requestId)) continue;
            if (bid != null && row.campaign.isBidCampaign() != bid) continue;
            result.add(row.campaign);
        }
        return result;
    }

    /** Marks a unit's campaigns as timed out while loading. */
    public void setLoadState(String unitId, int adType, boolean bid) {
        for (CampaignEx c : queryCampaignList(unitId, adType, bid)) c.setLoadTimeoutState(1);
    }

    public synchronized void updateLocalRequest(String unitId, String localRequestId, String newLocalRequestId) {
        for (Row row : rows) {
            if (row.isOf(unitId) && localRequestId.equals(row.campaign.getLocalRequestId())) {
                row.campaign.setLocalRequestId(newLocalRequestId);
            }
        }
    }

    public synchronized void markCampaignUsed(String campaignId, String unitId, boolean bid, String requestId) {
        for (Row row : rows) {
            if (row.isOf(unitId) && String.valueOf(campaignId).equals(row.campaign.getId())
                    && (!bid || row.requestId.equals(requestId == null ? "" : requestId))) {
                row.used = true;
            }
        }
    }

    public synchronized void deleteCampaign(String campaignId, String requestId) {
        for (int i = rows.size() - 1; i >= 0; i--) {
            Row row = rows.get(i);
            if (String.valueOf(campaignId).equals(row.campaign.getId()) && row.requestId.equals(requestId == null ? "" : requestId)) {
                rows.remove(i);
            }
        }
    }

    public synchronized List<String> queryRequestIds(String unitId) {
        Set<String> ids = new LinkedHashSet<String>();
        for (Row row : rows) {
            if (row.isOf(unitId)) ids.add(row.requestId);
        }
        return new ArrayList<String>(ids);
    }

    public synchronized void updateTimestamp(long timestamp, String unitId) {
        for (Row row : rows) {
            if (row.isOf(unitId)) row.campaign.setTimestamp(timestamp);
        }
    }

    public synchronized void insertKeyValue(String unitId, String value) {
        keyValues.add(new CacheItem(unitId, value, System.currentTimeMillis()));
    }

    public synchronized void markRemoved(String id, String unitId) {
        for (int i = keyValues.size() - 1; i >= 0; i--) {
            CacheItem item = keyValues.get(i);
            if (item.getUnitId().equals(unitId) && item.getId().equals(id)) keyValues.remove(i);
        }
    }

    public synchronized void clearKeyValue(String unitId, String value) {
        markRemoved(value, unitId);
    }

    public synchronized List<CacheItem> getCacheItems(String unitId) {
        List<CacheItem> result = new ArrayList<CacheItem>();
        for (CacheItem item : keyValues) {
            if (item.getUnitId().equals(unitId)) result.add(item);
        }
        return result;
    }

    public ConcurrentHashMap<String, CacheItem> getCacheItemMap(String unitId) {
        ConcurrentHashMap<String, CacheItem> map = new ConcurrentHashMap<String, CacheItem>();
        for (CacheItem item : getCacheItems(unitId)) map.put(item.getId(), item);
        return map;
    }

    public static synchronized CampaignDao getInstance(DatabaseProvider provider) {
        if (instance == null) {
            instance = new CampaignDao();
        }
        return instance;
    }

    public static CampaignDao create(DatabaseProvider provider) {
        return getInstance(provider);
    }

    public synchronized void insert(String unitId, String requestId, CampaignEx campaign) {
        rows.add(new Row(unitId, requestId, campaign, System.currentTimeMillis()));
    }

    /** Request ids of stored campaigns other than the current one. */
    public synchronized List<String> getObsoleteRequestIds(String currentRequestId) {
        Set<String> ids = new LinkedHashSet<String>();
        for (Row row : rows) {
            if (!row.requestId.equals(currentRequestId)) ids.add(row.requestId);
        }
        return new ArrayList<String>(ids);
    }

    /** Deletes a unit's campaigns of one request, or all of them when the request id is empty. */
    public synchronized void delete(String unitId, String requestId) {
        for (int i = rows.size() - 1; i >= 0; i--) {
            Row row = rows.get(i);
            if (row.isOf(unitId) && (requestId == null || requestId.isEmpty() || row.requestId.equals(requestId))) {
                rows.remove(i);
            }
        }
    }

    /** 1 when the unit has no campaign stored within timeoutSeconds (it needs a request), else 0. */
    public synchronized int checkStatus(String unitId, long timeoutSeconds) {
        long now = System.currentTimeMillis();
        for (Row row : rows) {
            if (row.isOf(unitId) && (timeoutSeconds <= 0 || row.storedAt + timeoutSeconds * 1000L > now)) {
                return 0;
            }
        }
        return 1;
    }

    // The calls of the format caches (native, interstitial, splash): rows by cache level, expiry and id.

    private static boolean sameId(Row row, String campaignId) {
        return String.valueOf(campaignId).equals(row.campaign.getId());
    }

    /** Stores a campaign for a unit; mode 1 replaces a stored row of the same campaign. */
    public synchronized void saveCampaign(CampaignEx campaign, String unitId, int mode) {
        if (campaign == null) return;
        if (mode == 1) deleteById(campaign.getId(), unitId);
        insertCampaign(unitId, campaign.getRequestId(), campaign, 0);
    }

    public void insert(CampaignEx campaign, String unitId, int adType) {
        if (campaign != null) insertCampaign(unitId, campaign.getRequestId(), campaign, adType);
    }

    public void saveCampaigns(List<CampaignEx> campaigns, String unitId) {
        insertCampaigns(campaigns, unitId);
    }

    /** A unit's unused campaigns of an ad type, at most limit of them (limit <= 0: all) from offset. */
    public List<CampaignEx> query(String unitId, int adType, int offset, int limit) {
        List<CampaignEx> all = query(unitId, adType, null, null);
        int from = Math.min(Math.max(offset, 0), all.size());
        int to = limit <= 0 ? all.size() : Math.min(all.size(), from + limit);
        return new ArrayList<CampaignEx>(all.subList(from, to));
    }

    /** Deletes a unit's campaigns of one cache level and ad type (0: any). */
    public synchronized void removeLevel(String unitId, int level, int adType) {
        for (int i = rows.size() - 1; i >= 0; i--) {
            Row row = rows.get(i);
            if (row.isOf(unitId) && row.campaign.getCacheLevel() == level
                    && (adType == 0 || row.adType == 0 || row.adType == adType)) rows.remove(i);
        }
    }

    /** As removeLevel, for the bid or the non-bid campaigns only. */
    public synchronized void clearLevel(String unitId, int level, int adType, boolean bid) {
        for (int i = rows.size() - 1; i >= 0; i--) {
            Row row = rows.get(i);
            if (row.isOf(unitId) && row.campaign.getCacheLevel() == level
                    && (adType == 0 || row.adType == 0 || row.adType == adType)
                    && row.campaign.isBidCampaign() == bid) rows.remove(i);
        }
    }

    public synchronized boolean exists(String campaignId, int tab, String unitId, int level, int type, boolean bid) {
        for (Row row : rows) {
            if (row.isOf(unitId) && sameId(row, campaignId) && row.campaign.getCacheLevel() == level
                    && row.campaign.isBidCampaign() == bid) return true;
        }
        return false;
    }

    public synchronized void deleteCampaign(String campaignId, String unitId, int level, int adType, boolean bid) {
        for (int i = rows.size() - 1; i >= 0; i--) {
            Row row = rows.get(i);
            if (row.isOf(unitId) && sameId(row, campaignId) && row.campaign.getCacheLevel() == level
                    && (adType == 0 || row.adType == 0 || row.adType == adType)
                    && row.campaign.isBidCampaign() == bid) rows.remove(i);
        }
    }

    public synchronized void deleteById(String campaignId, String unitId) {
        for (int i = rows.size() - 1; i >= 0; i--) {
            Row row = rows.get(i);
            if (row.isOf(unitId) && sameId(row, campaignId)) rows.remove(i);
        }
    }

    /** Deletes a unit's rows stored longer ago than ttl milliseconds. */
    public synchronized void deleteExpired(long ttl, String unitId) {
        long oldest = System.currentTimeMillis() - ttl;
        for (int i = rows.size() - 1; i >= 0; i--) {
            Row row = rows.get(i);
            if (row.isOf(unitId) && row.storedAt < oldest) rows.remove(i);
        }
    }

    /** Deletes a unit's rows of an ad type (0: any); level 0 means every cache level. */
    public synchronized void deleteCampaigns(String unitId, int level, int adType) {
        for (int i = rows.size() - 1; i >= 0; i--) {
            Row row = rows.get(i);
            if (row.isOf(unitId) && (level == 0 || row.campaign.getCacheLevel() == level)
                    && (adType == 0 || row.adType == 0 || row.adType == adType)) rows.remove(i);
        }
    }
}
