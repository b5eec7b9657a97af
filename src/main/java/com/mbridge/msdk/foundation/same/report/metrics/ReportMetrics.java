/*
 * Holds the mutable, serializable state of one ad request for reporting: identifiers, counters,
 * campaign lists, keyed parameter maps and marked moments. Callers fill fields through setters,
 * store parameter groups with putCacheParams or putPendingParams under keyPrefix plus a key, and
 * mark moments with markTimestamp for later getElapsedTime reads. buildReportParams first records
 * the request type, then gathers the fields, the cache (through getCacheKey) and a setting value
 * into a MetricsEvent and returns its map. Most mutators catch exceptions and print them only when
 * MBridgeConstans.DEBUG is true. Most of the later methods are aliases that forward to the earlier
 * accessors.
 */
package com.mbridge.msdk.foundation.same.report.metrics;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.error.ErrorInfo;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReportMetrics implements Serializable, Cloneable {
    private CampaignEx campaign;
    private ErrorInfo error;
    private String appKey;
    private String requestId;
    private String requestType;
    private String placementId;
    private String networkType;
    private boolean skippable;
    private int adCount;
    private int pageCount;
    private int pageIndex;
    private int adType;
    private int impressionCount;
    private int pageSize;
    private String source;
    private String adUnit;
    private String format;
    private String cacheKey;
    /**
     * Both campaign lists are CopyOnWriteArrayLists, so each write copies the backing array and a
     * reader iterating one sees a snapshot while setCampaign or setCampaigns changes it.
     */
    private CopyOnWriteArrayList<CampaignEx> cachedCampaigns = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<CampaignEx> campaigns = new CopyOnWriteArrayList<>();
    private boolean ready;
    /**
     * Inner maps are keyed by keyPrefix plus the caller's key; putCacheParams merges into them,
     * getCacheKey reads from them and removeCacheEntry deletes them.
     */
    private Map<String, Map<String, String>> cache = new HashMap<>();
    /**
     * putPendingParams fills this map under keyPrefix plus key, but removePendingParams looks keys
     * up exactly as passed, so callers must pass the prefixed key (getEventExtras adds it).
     */
    private Map<String, Map<String, String>> pendingParams = new HashMap<>();
    private Map<String, Map<String, String>> loadedParams = new HashMap<>();
    private boolean preloaded = false;
    /**
     * Wall-clock marks in milliseconds per moment name, written by markTimestamp and read by
     * getElapsedTime.
     */
    private Map<String, Long> timestamps = new HashMap<>();
    /**
     * Prepended to every key in cache and pendingParams writes and to requestType in getCacheKey,
     * so changing it mid-request hides entries stored under the old prefix.
     */
    private String keyPrefix = "";
    /**
     * Starts at -1 and changes only through setLoadStatus.
     */
    private int loadStatus = -1; 
    private boolean retained = false;
    private boolean finished = false;

    public ReportMetrics() {
    }

    /**
     * The only place preloaded is assigned; with no setter it stays fixed for the object's life.
     */
    public ReportMetrics(boolean preloaded) {
        this.preloaded = preloaded;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isPreloaded() {
        return preloaded;
    }

    public int getImpressionCount() {
        return impressionCount;
    }

    public void setImpressionCount(int impressionCount) {
        this.impressionCount = impressionCount;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getAdCount() {
        return adCount;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public boolean isSkippable() {
        return skippable;
    }

    public void setSkippable(boolean skippable) {
        this.skippable = skippable;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public ErrorInfo getError() {
        return error;
    }

    public void setError(ErrorInfo error) {
        this.error = error;
    }

    public void setRetained(boolean retained) {
        this.retained = retained;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getKeyPrefix() {
        return keyPrefix;
    }

    public void setKeyPrefix(String keyPrefix) {
        this.keyPrefix = keyPrefix;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getAdUnit() {
        return this.adUnit;
    }

    public void setAdUnit(String adUnit) {
        this.adUnit = adUnit;
    }

    public Map<String, Map<String, String>> getCache() {
        return cache;
    }

    public Map<String, Map<String, String>> getLoadedParams() {
        return loadedParams;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    /**
     * Computed lazily. While cacheKey is empty, it looks up cache under keyPrefix plus
     * requestType, and if that map holds the entry checked here, it copies a value from the map
     * into cacheKey. Once cacheKey is non-empty, the stored value is returned with no lookup. For
     * example, keyPrefix "r1" and requestType "load" look up "r1load". With no match the result
     * stays null or empty, and buildReportParams then omits it.
     */
    public String getCacheKey() {
        try {
            if (TextUtils.isEmpty(cacheKey)) {
                String requestType = keyPrefix + this.requestType;
                if (cache != null && cache.containsKey(requestType)) {
                    Map<String, String> map = cache.get(requestType);
                    if (map != null && map.containsKey(
                            LookupKeys.KeyDecoder.decode(78, new byte[]{}))) {
                        cacheKey = map.get(ConfigKeys.StringDecoder.decode(49, new byte[]{}));
                    }
                }

            }
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
        }
        return cacheKey;
    }

    public CampaignEx getCampaign() {
        return campaign;
    }

    public List<CampaignEx> getCampaigns() {
        return campaigns;
    }

    public List<CampaignEx> getCachedCampaigns() {
        return cachedCampaigns;
    }

    /**
     * Stores campaign, then puts it into the first element of cachedCampaigns and of campaigns
     * whose getId equals its own, so both lists hold the newest object. Only the first match in
     * each list is replaced, and a campaign with no match is not added. A null campaign is stored
     * but leaves the lists as they are.
     */
    public void setCampaign(CampaignEx campaign) {
        this.campaign = campaign;
        if (campaign == null) {
            return;
        }
        try {
            if (cachedCampaigns != null && !cachedCampaigns.isEmpty()) {
                for (int i = 0; i < cachedCampaigns.size(); i++) {
                    if (cachedCampaigns.get(i) != null && cachedCampaigns.get(i).getId().equals(campaign.getId())) {
                        cachedCampaigns.set(i, campaign);
                        break;
                    }
                }
            }
            if (campaigns != null && !campaigns.isEmpty()) {
                for (int i = 0; i < campaigns.size(); i++) {
                    if (campaigns.get(i) != null && campaigns.get(i).getId().equals(campaign.getId())) {
                        campaigns.set(i, campaign);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces the list's contents with the given campaigns; a null or empty argument keeps the
     * current contents rather than clearing them.
     */
    public void setCampaigns(List<CampaignEx> campaigns) {
        try {
            if (campaigns != null && !campaigns.isEmpty()) {
                if (!this.campaigns.isEmpty()) {
                    this.campaigns.clear();
                }
                this.campaigns.addAll(campaigns);
            }
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Applies the same replace-unless-empty rule as setCampaigns, for cachedCampaigns.
     */
    public void setCachedCampaigns(List<CampaignEx> cachedCampaigns) {
        try {
            if (cachedCampaigns != null && cachedCampaigns.size() > 0) {
                if (!this.cachedCampaigns.isEmpty()) {
                    this.cachedCampaigns.clear();
                }
                this.cachedCampaigns.addAll(cachedCampaigns);
            }
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes the cache entry stored under keyPrefix plus key; an empty key or an absent entry
     * does nothing.
     */
    public void removeCacheEntry(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        try {
            String requestType = keyPrefix + key;
            if (cache != null && cache.containsKey(requestType)) {
                cache.remove(requestType);
            }
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null for an empty requestType. Otherwise it always returns the event's map, even if
     * a step throws; in that case the map holds only the fields added before the failure. Optional
     * fields are skipped when empty or zero.
     */
    public Map<String, String> buildReportParams(String requestType) {
        if (TextUtils.isEmpty(requestType)) {
            return null;
        }
        MetricsEvent mEvent = new MetricsEvent();
        try {
            // This must come first, because getCacheKey and addSessionFields read the requestType
            // field; the field also stays set after this call returns.
            setRequestType(requestType);
            // Every event gets a current-time millisecond stamp.
            mEvent.add(
                    ConfigKeys.StringDecoder.decode(157, new byte[]{}),
                    System.currentTimeMillis()
            );
            if (!TextUtils.isEmpty(getCacheKey())) {
                mEvent.add(ConfigKeys.StringDecoder.decode(105, new byte[]{}), getCacheKey());
            }
            if (adType != 0) {
                mEvent.add(LookupKeys.KeyDecoder.decode(75, new byte[]{}), getAdType());
            }
            if (!TextUtils.isEmpty(getRequestId())) {
                mEvent.add(LookupKeys.KeyDecoder.decode(17, new byte[]{}), getRequestId());
            }
            if (!TextUtils.isEmpty(getFormat())) {
                mEvent.add(LookupKeys.KeyDecoder.decode(196, new byte[]{}), getFormat());
            }
            if (!TextUtils.isEmpty(requestType)) {
                mEvent.add(LookupKeys.KeyDecoder.decode(159, new byte[]{}), requestType);
            }
            // Adds one of two values depending on isRetained, only for request types listed
            // exactly in ReportKeys.primaryKeys.
            if (Arrays.asList(ReportKeys.primaryKeys).contains(
                    requestType)) {
                mEvent.add(
                        ConfigKeys.StringDecoder.decode(215, new byte[]{}),
                        isRetained() ? LookupKeys.KeyDecoder.decode(172, new byte[]{})
                                : LookupKeys.KeyDecoder.decode(140, new byte[]{})
                );
            }
            // This test is String.contains on the string returned by decode, so any request type
            // that is a substring of that string qualifies, not just an exact match.
            if (ConfigKeys.StringDecoder.decode(75, new byte[]{}).contains(requestType)) {
                ErrorInfo error = getError();
                // Error fields come only from a stored ErrorInfo; unit id and priority are added
                // only when the unit id is non-empty.
                if (error != null) {
                    mEvent.add(ConfigKeys.StringDecoder.decode(4, new byte[]{}), error.getCategory());
                    mEvent.add(ConfigKeys.StringDecoder.decode(1, new byte[]{}), error.getMessage());
                    if (!TextUtils.isEmpty(error.getUnitId())) {
                        mEvent.add(ConfigKeys.StringDecoder.decode(163, new byte[]{}), error.getUnitId());
                        mEvent.add(LookupKeys.KeyDecoder.decode(75, new byte[]{}), error.getPriority());
                    }
                }
            }
            // Uses the same substring test as above; here priority and unit id are added only when
            // an error with a non-empty unit id exists.
            if (ConfigKeys.StringDecoder.decode(165, new byte[]{}).contains(requestType)) {
                ErrorInfo error = getError();
                if (error != null && !TextUtils.isEmpty(error.getUnitId())) {
                    mEvent.add(LookupKeys.KeyDecoder.decode(50, new byte[]{}), error.getPriority());
                    mEvent.add(ConfigKeys.StringDecoder.decode(223, new byte[]{}), error.getUnitId());
                }
            }
            // The placement id and the page and count fields are reported only for this adType
            // value.
            if (adType == 296) {
                mEvent.add(LookupKeys.KeyDecoder.decode(246, new byte[]{}), getPlacementId());
                mEvent.add(ConfigKeys.StringDecoder.decode(212, new byte[]{}), getAdCount());
                mEvent.add(ConfigKeys.StringDecoder.decode(110, new byte[]{}), getPageCount());
                mEvent.add(LookupKeys.KeyDecoder.decode(210, new byte[]{}), getImpressionCount());
                mEvent.add(ConfigKeys.StringDecoder.decode(142, new byte[]{}), getPageIndex());
            }
            // Runs inside this try, so a failure while reading settings there still returns the
            // fields already added.
            addSessionFields(mEvent);
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
        }
        return mEvent.toMap();
    }

    /**
     * Merges event.toMap() into the map under keyPrefix plus key, letting new values overwrite
     * equal keys. If there is no entry, or a null one, the event's map is stored as is. For
     * example, an existing {a=1} merged with {a=2,b=3} becomes {a=2,b=3}. An empty key or a null
     * event does nothing.
     */
    public void putCacheParams(String key, MetricsEvent event) {
        if (TextUtils.isEmpty(key) || event == null) {
            return;
        }
        try {
            String keys = keyPrefix + key;
            if (cache != null) {
                if (cache.containsKey(keys)) {
                    Map<String, String> cacheMap = cache.get(keys);
                    if (cacheMap != null) {
                        cacheMap.putAll(event.toMap());
                        return;
                    }
                }
                cache.put(keys, event.toMap());
            }
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Applies the same merge rule as putCacheParams, writing to pendingParams instead.
     */
    public void putPendingParams(String key, MetricsEvent event) {
        if (TextUtils.isEmpty(key) || event == null) {
            return;
        }
        try {
            String keys = keyPrefix + key;
            if (pendingParams != null) {
                if (pendingParams.containsKey(keys)) {
                    Map<String, String> cacheMap = pendingParams.get(keys);
                    if (cacheMap != null) {
                        cacheMap.putAll(event.toMap());
                        return;
                    }
                }
                pendingParams.put(keys, event.toMap());
            }
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes and returns the map under key exactly as given, with no prefix added. An absent key
     * yields a new empty map, so a second call for the same key returns an empty map.
     */
    public Map<String, String> removePendingParams(String key) {
        Map<String, String> emptyMap = new HashMap<>();
        if (pendingParams.containsKey(key)) {
            return pendingParams.remove(key);
        }
        return emptyMap;
    }

    public void setLoadStatus(int status) {
        this.loadStatus = status;
    }

    public int getLoadStatus() {
        return loadStatus;
    }

    /**
     * Records the current time for moment, overwriting any earlier mark of the same name.
     */
    public void markTimestamp(String moment) {
        if (timestamps == null || TextUtils.isEmpty(moment)) {
            return;
        }
        timestamps.put(moment, System.currentTimeMillis());
    }

    /**
     * Returns now minus the mark for moment, or 0 if moment is empty or unmarked. For example, a
     * mark at 1000 read at 1450 gives 450. The mark is kept, so later reads grow.
     */
    public long getElapsedTime(String moment) {
        long time = 0;
        try {
            if (!TextUtils.isEmpty(moment)) {
                if (timestamps != null && timestamps.containsKey(moment)) {
                    Long last = timestamps.get(moment);
                    time = (last != null ? last : 0L);
                    time = System.currentTimeMillis() - time;
                }
            }
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
        }
        return time;
    }

    public boolean isRetained() {
        return retained;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Object.clone is shallow: the copy shares the campaign lists, the parameter maps and
     * timestamps with this object, so changes through either show in both.
     */
    @NonNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Acts only when requestType equals the one value checked here. It turns format into a
     * settings key with NetKeys.keyOf, reads an Integer for that key from the SettingManager
     * singleton, and adds both the value and the key.
     */
    private void addSessionFields(MetricsEvent event) {
        String adFormat = requestType;
        if (ConfigKeys.StringDecoder.decode(62, new byte[]{}).equals(adFormat)) {
            String key = com.mbridge.msdk.foundation.same.net.NetKeys.keyOf(getFormat());
            if (event != null) {
                Integer integer = com.mbridge.msdk.setting.SettingManager.getInstance().getIntValue(key);
                event.add(ConfigKeys.StringDecoder.decode(24, new byte[]{}), integer);
                event.add(LookupKeys.KeyDecoder.decode(219, new byte[]{}), key);
            }
        }
    }

    private boolean pendingRemoval;
    private String localRequestId;
    private String currentRequestId;
    private int reportLevel;
    private String currentReportKey;
    private String reportKey;
    private String splitKey;
    private String event;
    private String keyPrefix2;
    private String requestSource;
    private int bidType;

    public boolean isPendingRemoval() {
        return pendingRemoval;
    }

    public void setPendingRemoval(boolean pendingRemoval) {
        this.pendingRemoval = pendingRemoval;
    }

    public String getLocalRequestId() {
        return localRequestId;
    }

    public void setLocalRequestId(String localRequestId) {
        this.localRequestId = localRequestId;
    }

    public void setCurrentRequestId(String currentRequestId) {
        this.currentRequestId = currentRequestId;
    }

    public void setReportLevel(int reportLevel) {
        this.reportLevel = reportLevel;
    }

    public void setCurrentReportKey(String currentReportKey) {
        this.currentReportKey = currentReportKey;
    }

    public void setReportKey(String reportKey) {
        this.reportKey = reportKey;
    }

    public void setSplitKey(String splitKey) {
        this.splitKey = splitKey;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setKeyPrefix2(String keyPrefix2) {
        this.keyPrefix2 = keyPrefix2;
    }

    public void setRequestSource(String requestSource) {
        this.requestSource = requestSource;
    }

    public int getBidType() {
        return bidType;
    }

    public String getUnitId() {
        return getAdUnit();
    }

    public String getSubId() {
        return getPlacementId();
    }

    /**
     * Goes through getCacheKey, so it can fill cacheKey from the cache as a side effect.
     */
    public String getEntryKey() {
        return getCacheKey();
    }

    /**
     * Returns keyPrefix, as getRequestKey does.
     */
    public String getReportId() {
        return getKeyPrefix();
    }

    public String getPlacementType() {
        return getRequestType();
    }

    /**
     * Returns cachedCampaigns, not campaigns.
     */
    public List<CampaignEx> getCampaignList() {
        return getCachedCampaigns();
    }

    public Map<String, Map<String, String>> getEventParamCache() {
        return getCache();
    }

    public Map<String, Map<String, String>> getUnitParamCache() {
        return getLoadedParams();
    }

    /**
     * Writes into cache through putCacheParams, so the stored key gets keyPrefix prepended.
     */
    public void addEvent(String event, MetricsEvent params) {
        putCacheParams(event, params);
    }

    /**
     * Forwards to removePendingParams, so despite the getter name it removes the entry, and the
     * key is used without keyPrefix.
     */
    public Map<String, String> getParams(String key) {
        return removePendingParams(key);
    }

    /**
     * Prepends keyPrefix itself, matching how putPendingParams stored the entry, and removes the
     * entry.
     */
    public Map<String, String> getEventExtras(String event) {
        return removePendingParams(getKeyPrefix() + event);
    }

    /**
     * Returns the milliseconds elapsed since the mark, not the mark itself.
     */
    public long getLong(String moment) {
        return getElapsedTime(moment);
    }

    private String bidToken;

    public String getRequestKey() {
        return getKeyPrefix();
    }

    /**
     * Changes keyPrefix, so entries stored under the old prefix are no longer reached by prefixed
     * lookups.
     */
    public void setRequestKey(String requestKey) {
        setKeyPrefix(requestKey);
    }

    public void setUnitId(String unitId) {
        setAdUnit(unitId);
    }

    public void setLoadSource(String loadSource) {
        setSource(loadSource);
    }

    /**
     * Sets the same finished flag that isFinished reads.
     */
    public void setCompleted(boolean completed) {
        setFinished(completed);
    }

    public String getBidToken() {
        return bidToken;
    }

    public void setBidToken(String bidToken) {
        this.bidToken = bidToken;
    }
}
