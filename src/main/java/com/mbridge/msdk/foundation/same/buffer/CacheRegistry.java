/*
 * Keeps the in-memory ad cache state in static maps keyed by unit id, so every member is reached
 * through the class. Campaign entries are stored per unit and campaign id with their request ids
 * and expiry times, and they are read back as the per-unit map. Removing one entry also removes
 * its siblings that share its bid. A per-unit list of request ids works as a queue whose head is
 * read and dropped, and a per-unit string key/value store sits beside it. Per-format record lists,
 * capped at 20 per unit, are filled by addRecord and turned into a JSON array by buildRecordsJson,
 * and the format decides which map is used.
 */
package com.mbridge.msdk.foundation.same.buffer;

import configkeys.StringDecoder;
import strings.StringDecoderA;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.db.CampaignDao;
import com.mbridge.msdk.foundation.db.DatabaseProvider;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.CacheItem;
import com.mbridge.msdk.foundation.entity.CacheResult;
import com.mbridge.msdk.foundation.same.metadata.AdRecord;
import com.mbridge.msdk.foundation.tools.LogUtil2;
import com.mbridge.msdk.foundation.tools.AdUnitValidator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * RAM cache implementation
 */
public class CacheRegistry {
    /**
     * Store all the keys and entities stored in the cache
     */
    public static Map<String, List<AdRecord>> unitRecords = new HashMap<>();
    /**
     * Each record map maps a unit id to its AdRecord list for one ad format; selectRecordMap picks
     * a map by format name and findRecordMap by which map already holds the unit.
     */
    public static Map<String, List<AdRecord>> offerRecords = new HashMap<>();
    public static Map<String, List<AdRecord>> adRecords = new HashMap<>();
    public static Map<String, List<AdRecord>> defaultRecords = new HashMap<>();
    public static Map<String, List<AdRecord>> bannerRecords = new HashMap<>();
    public static Map<String, List<AdRecord>> interstitialRecords = new HashMap<>();
    public static Map<String, List<AdRecord>> rewardRecords = new HashMap<>();
    /**
     * Unit id to campaign id to CacheItem; addCampaignEntry or getCampaigns creates it lazily, so
     * it is null until one of them runs and readers check it for null first.
     */
    public static ConcurrentHashMap<String, ConcurrentHashMap<String, CacheItem>> campaigns;
    /**
     * Unit id to request ids in the order addToQueue appended them; index 0 is the oldest, the one
     * getFirstQueued reads and removeFirstQueued drops.
     */
    public static ConcurrentHashMap<String, CopyOnWriteArrayList<String>> queues;
    public static Map<String, Long> timestamps = new HashMap<>();
    /**
     * Unit id to a string key/value map; putKeyValue creates it lazily.
     */
    public static ConcurrentHashMap<String, ConcurrentHashMap<String, String>> keyValues;
    public static Map<String, List<AdRecord>> nativeRecords = new HashMap<>();
    /**
     * videoRecords is reachable only through findRecordMap; addRecord resolves its map only
     * through selectRecordMap and so cannot add to it.
     */
    public static Map<String, List<AdRecord>> videoRecords = new HashMap<>();
    private static final String TAG = StringDecoderA.getString(233, new byte[]{});

    /**
     * Cache Campaign , The same Campaign adds more than one RequestId
     */
    public static void addCampaignEntry(String unitId, String requestId, String campaignId, long expiry, long ntkTimeEpoch, long finalExpiresAt, String renderer) {
        // Lazy creation lets callers add entries without any setup call.
        if (campaigns == null) {
            campaigns = new ConcurrentHashMap<>();
        }

        try {
            if (campaigns.containsKey(unitId)) {

                ConcurrentHashMap<String, CacheItem> requestIdListConcurrentHashMap = campaigns.get(unitId);
                if (requestIdListConcurrentHashMap != null) {
                    CacheItem item = requestIdListConcurrentHashMap.get(campaignId);
                    // A campaign not yet seen under an existing unit gets a new item whose request
                    // id list starts with this request id.
                    if (item == null) {
                        CacheItem newItem = new CacheItem();
                        List<String> minuteList = new ArrayList<>();
                        minuteList.add(requestId);
                        newItem.setRequestIds(minuteList);
                        newItem.setExpiry(expiry);
                        newItem.setNtkTimeEpoch(ntkTimeEpoch);
                        newItem.setFinalExpiresAt(finalExpiresAt);
                        newItem.setRenderer(renderer);

                        requestIdListConcurrentHashMap.put(campaignId, newItem);
                    } else {
                        // An existing item is refreshed in place: the times and renderer are
                        // overwritten and the request id is appended, so one campaign collects
                        // every request id it was cached for, repeats included. An item with a
                        // null list is left untouched.
                        if (item.getRequestIds() != null) {
                            item.setExpiry(expiry);
                            item.setNtkTimeEpoch(ntkTimeEpoch);
                            item.setFinalExpiresAt(finalExpiresAt);
                            item.getRequestIds().add(requestId);
                            item.setRenderer(renderer);
                        }
                    }

                }
            } else {
                // The first campaign for a unit also creates that unit's inner map.
                List<String> requestIdList = new ArrayList<>();
                requestIdList.add(requestId);
                ConcurrentHashMap<String, CacheItem> campaignConcurrentHashMap = new ConcurrentHashMap<>();
                CacheItem item = new CacheItem();
                item.setRequestIds(requestIdList);
                item.setExpiry(expiry);
                item.setNtkTimeEpoch(ntkTimeEpoch);
                item.setFinalExpiresAt(finalExpiresAt);
                item.setRenderer(renderer);
                campaignConcurrentHashMap.put(campaignId, item);
                campaigns.put(unitId, campaignConcurrentHashMap);
            }
        } catch (Throwable e) {
            LogUtil2.error(TAG, e.getMessage());
        }
    }

    /**
     * Get records according to formatType
     */
    private static Map<String, List<AdRecord>> selectRecordMap(String formatType) {
        // Matches on the hash first, then on the decoded name
        switch (formatType.hashCode()) {
            // formatType must be non-null because its hashCode is taken before any check; the
            // equals test rules out another string with the same hash, and any unmatched type
            // yields null.
            case -1396342996:
                if (formatType.equals(StringDecoder.decode(201, new byte[]{}))) {
                    return offerRecords;
                }
                break;
            case -1052618729:
                if (formatType.equals(StringDecoderA.getString(255, new byte[]{}))) {
                    return interstitialRecords;
                }
                break;
            case -934326481:
                if (formatType.equals(StringDecoderA.getString(93, new byte[]{}))) {
                    return rewardRecords;
                }
                break;
            case -895866265:
                if (formatType.equals(StringDecoderA.getString(172, new byte[]{}))) {
                    return nativeRecords;
                }
                break;
            case 538816457:
                if (formatType.equals(StringDecoder.decode(100, new byte[]{}))) {
                    return adRecords;
                }
                break;
            case 604727084:
                if (formatType.equals(StringDecoder.decode(193, new byte[]{}))) {
                    return bannerRecords;
                }
                break;
            case 1844104930:
                if (formatType.equals(StringDecoder.decode(17, new byte[]{}))) {
                    return defaultRecords;
                }
                break;
            default:
                break;
        }
        return null;
    }


    /**
     * Get the materials according to unitID
     */
    public static ConcurrentHashMap<String, CacheItem> getCampaigns(String unitId) {
        // When the map was never created, the unit's stored rows are deleted through CampaignDao
        // and an empty map is created, but this call still returns null.
        if (campaigns == null) {
            CampaignDao campaignDao = CampaignDao.getInstance(DatabaseProvider.getInstance(SdkController.getInstance().getContext()));
            if (campaignDao != null) {
                campaignDao.delete(unitId, "");
                campaigns = new ConcurrentHashMap<>();
            }
        } else {
            // An existing map returns the unit's inner map, or null when the unit has no entries.
            if (campaigns.containsKey(unitId)) {
                return campaigns.get(unitId);
            }
        }

        return null;
    }

    /**
     * Returns the oldest queued request id, or an empty string when the unit id is empty, no queue
     * exists or the queue is empty.
     */
    public static String getFirstQueued(String unitId) {
        if (TextUtils.isEmpty(unitId)) {
            return "";
        }
        if (queues != null) {
            if (queues.containsKey(unitId)) {
                List<String> list = queues.get(unitId);
                if (list != null) {
                    if (list.size() > 0) {
                        return list.get(0);
                    }
                }
            }
        }
        return "";
    }

    public static void removeQueued(String unitId, String requestId) {
        if (TextUtils.isEmpty(unitId) || queues == null || !queues.containsKey(unitId)) {
            return;
        }
        List<String> list = queues.get(unitId);
        if (list != null) {
            // Only the first occurrence of requestId is removed; an unknown id leaves the list
            // unchanged.
            list.remove(requestId);
        }
    }

    /**
     * Drops the queue head, the same element getFirstQueued returns; an empty or missing queue is
     * left as is.
     */
    public static void removeFirstQueued(String unitId) {
        if (TextUtils.isEmpty(unitId)) {
            return;
        }
        if (queues != null) {
            if (queues.containsKey(unitId)) {
                List<String> list = queues.get(unitId);
                if (list != null) {
                    if (list.size() > 0) {
                        list.remove(0);
                    }
                }
            }
        }
    }

    /**
     * Does nothing when either argument is empty or when the unit or the key is absent.
     */
    public static void removeKeyValue(String unitId,String key) {
        if (TextUtils.isEmpty(unitId)) {
            return;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        try {
            if (keyValues != null) {
                if (keyValues.containsKey(unitId)) {
                    ConcurrentHashMap<String, String> concurrentHashMap = keyValues.get(unitId);
                    if (concurrentHashMap != null) {
                        if (concurrentHashMap.containsKey(key)) {
                            concurrentHashMap.remove(key);
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtil2.debug(TAG, e.getMessage());
        }
    }


    /**
     * Remove campaigns according to unitid
     */
    public static void removeCampaign(String unitId, String requestId) {
        if (TextUtils.isEmpty(unitId)) {
            return;
        }
        if (campaigns != null) {
            if (campaigns.containsKey(unitId)) {
                // An empty requestId clears all of the unit's campaigns in one step.
                if (TextUtils.isEmpty(requestId)) {
                    campaigns.remove(unitId);
                } else {
                    ConcurrentHashMap<String, CacheItem> concurrentHashMap = campaigns.get(unitId);
                    if (concurrentHashMap != null) {
                        // The second argument is looked up among the inner map's keys, which
                        // addCampaignEntry fills with campaign ids.
                        if (concurrentHashMap.containsKey(requestId)) {
                            CacheItem item = concurrentHashMap.remove(requestId);
                            if (item != null) {
                                try {
                                    String bid = item.getBid();
                                    // After the entry is removed, every other entry of the unit
                                    // whose bid equals the removed entry's bid is removed too, and
                                    // ConcurrentHashMap's iterator allows removal while iterating.
                                    // An empty bid triggers no sweep.
                                    if (!TextUtils.isEmpty(bid)) {
                                        for (Iterator<Map.Entry<String, CacheItem>> iterator = concurrentHashMap.entrySet().iterator(); iterator.hasNext(); ) {
                                            Map.Entry<String, CacheItem> entry = iterator.next();
                                            CacheItem valueItem = entry.getValue();
                                            if (bid.equals(valueItem.getBid())) {
                                                iterator.remove();
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    LogUtil2.debug(TAG, e.getMessage());
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Returns a new CacheResult that gets status 1 and the stored value only when the key exists
     * under the unit; every other path returns it with its default fields.
     */
    public static CacheResult getKeyValueResult(String unitId,String  key) {
        CacheResult result = new CacheResult();
        if (TextUtils.isEmpty(unitId)) {
            return result;
        }
        if (TextUtils.isEmpty(key)) {
            return result;
        }
        try {
            if (keyValues != null) {
                if (keyValues.containsKey(unitId)) {
                    ConcurrentHashMap<String, String> concurrentHashMap = keyValues.get(unitId);
                    if (concurrentHashMap != null) {
                        if (concurrentHashMap.containsKey(key)) {
                            result.setStatus(1);
                            result.setValue(concurrentHashMap.get(key));

                        }
                    }
                }

            }
        } catch (Exception e) {
            LogUtil2.debug(TAG, e.getMessage());
        }
        return result;
    }

    /**
     * Appends requestId to the unit's queue, creating a CopyOnWriteArrayList on first use, then
     * trims according to how far the size exceeds maxCount.
     */
    public static void addToQueue(String unitId, String requestId, int maxCount) {
        if (TextUtils.isEmpty(requestId)) {
            return;
        }
        if (TextUtils.isEmpty(unitId)) {
            return;
        }
        if (queues == null) {
            queues = new ConcurrentHashMap<>();
        }
        try {
            List<String> list = null;
            if (queues.containsKey(unitId)) {
                list = queues.get(unitId);
                list.add(requestId);
            } else {
                list = new CopyOnWriteArrayList<>();
                list.add(requestId);
                queues.put(unitId, (CopyOnWriteArrayList<String>) list);
            }
            // extra is the overshoot: with maxCount 3 and 4 entries, extra is 1 and index 0 is
            // removed, while a size equal to maxCount gives 0 and removes nothing.
            int extra = list.size() - maxCount;
            if (extra >= 0) {
                for (int i = 0; i < extra; i++) {
                    list.remove(i);
                }
            }
        } catch (Exception e) {
            LogUtil2.debug(TAG, e.getMessage());
        }
    }

    /**
     * An empty unit id, key or value is ignored, so an empty string is never stored; an existing
     * key is overwritten.
     */
    public static void putKeyValue(String unitId, String key, String value) {
        if (TextUtils.isEmpty(unitId)) {
            return;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (TextUtils.isEmpty(value)) {
            return;
        }
        try {
            if (keyValues == null) {
                keyValues = new ConcurrentHashMap<>();
            }
            if (keyValues.containsKey(unitId)) {
                ConcurrentHashMap<String, String> concurrentHashMap = keyValues.get(unitId);
                // A removal by another thread between containsKey and get can return null here, so
                // a new map is put in its place.
                if (concurrentHashMap == null) {
                    concurrentHashMap = new ConcurrentHashMap<>();
                    keyValues.put(unitId, concurrentHashMap);
                }
                concurrentHashMap.put(key, value);
            } else {
                ConcurrentHashMap<String, String> concurrentHashMap = new ConcurrentHashMap<>();
                concurrentHashMap.put(key, value);
                keyValues.put(unitId, concurrentHashMap);

            }
        } catch (Exception e) {
            LogUtil2.debug(TAG, e.getMessage());
        }

    }


    /**
     * Builds a JSON array string of objects holding each record's campaign id and request id,
     * oldest first; each early return yields the empty array string "[]".
     */
    public static String buildRecordsJson(String unitId, String formatType) {
        JSONArray jsonArray = new JSONArray();
        Map<String, List<AdRecord>> records;
        // With no format given, the map is the first that already contains the unit, in
        // findRecordMap's order.
        if (TextUtils.isEmpty(formatType)) {
            records = findRecordMap(unitId);
        } else {
            records = selectRecordMap(formatType);
        }
        if (records == null) {
            return jsonArray.toString();
        }
        try {
            if (!AdUnitValidator.isValid(unitId)) {
                return jsonArray.toString();
            }
            if (!records.containsKey(unitId)) {
                return jsonArray.toString();
            }
            List<AdRecord> list = records.get(unitId);
            if (list == null || list.size() <= 0) {
                return jsonArray.toString();
            }
            // If JSONObject.put throws partway, the catch below still returns the objects added so
            // far.
            for (int i = 0; i < list.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(StringDecoderA.getString(55, new byte[]{}), list.get(i).getCampaignId());
                jsonObject.put(StringDecoder.decode(33, new byte[]{}), list.get(i).getRequestId());
                jsonArray.put(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonArray.toString();
    }


    /**
     * Checks the maps in a fixed order and returns the first that contains the unit, so a unit
     * recorded under two formats resolves to the earlier one, such as interstitial before reward;
     * returns null when no map holds it.
     */
    private static Map<String, List<AdRecord>> findRecordMap(String unitId) {
        if (interstitialRecords.containsKey(unitId)) {
            return interstitialRecords;
        }
        if (rewardRecords.containsKey(unitId)) {
            return rewardRecords;
        }
        if (defaultRecords.containsKey(unitId)) {
            return defaultRecords;
        }
        if (videoRecords.containsKey(unitId)) {
            return videoRecords;
        }
        if (bannerRecords.containsKey(unitId)) {
            return bannerRecords;
        }
        if (offerRecords.containsKey(unitId)) {
            return offerRecords;
        }
        if (nativeRecords.containsKey(unitId)) {
            return nativeRecords;
        }
        if (adRecords.containsKey(unitId)) {
            return adRecords;
        }
        return null;
    }

    public static void addRecord(String unitId, CampaignEx campaignEx, String format) {
        // The map is resolved before the null checks, so format must be non-null even when
        // campaignEx is null.
        Map<String, List<AdRecord>> recordMap = selectRecordMap(format);
        if (campaignEx == null) {
            return;
        }
        if (recordMap == null) {
            return;
        }
        try {
            // A campaign without an id is never recorded.
            if (TextUtils.isEmpty(campaignEx.getId())) {
                return;
            }

            AdRecord adRecord = new AdRecord(campaignEx.getId(), campaignEx.getRequestIdNotice());
            if (recordMap.containsKey(unitId)) {
                List<AdRecord> adRecordList = recordMap.get(unitId);
                // Keeps at most 20 records per unit: at exactly 20 the oldest, at index 0, is
                // dropped before appending, so the count goes 20, then 19 on remove, then 20 on
                // add.
                if (adRecordList != null && adRecordList.size() == 20) {
                    adRecordList.remove(0);
                }
                if (adRecordList != null) {
                    adRecordList.add(adRecord);
                }
            } else {
                List<AdRecord> adRecordList = new ArrayList<>();
                adRecordList.add(adRecord);
                recordMap.put(unitId, adRecordList);
            }
        } catch (Throwable e) {
            LogUtil2.error(TAG, e.getMessage(), e);
        }
    }
}
