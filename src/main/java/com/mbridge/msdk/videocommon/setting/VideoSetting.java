/*
 * Holds the settings for one video ad unit: counts, durations, timeouts, modes, tags and a
 * campaign list, each with a default from the constructor. fromJsonString reads them from a
 * response text whose top-level object carries a few values and an array whose first element
 * carries the rest. fromJsonObject reads them from a single flat object. Both parsers pass every
 * value through the setters, clamp a few of them, and finish by decoding an optional encoded JSON
 * extra. toJson writes most fields back out as one flat object. Setting the unit id or the last
 * response copies the response into BaseController.staticCache under the unit id, and userAgent is
 * static, so all instances share the last value set.
 */
package com.mbridge.msdk.videocommon.setting;

import strings.StringDecoder;
import text.TextDecoder;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.controller.BaseController;
import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.db.DatabaseProvider;
import com.mbridge.msdk.foundation.tools.StringCodec;
import com.mbridge.msdk.videocommon.entity.ConfigItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoSetting {
    /**
     * Time-to-live value; both parsers lift zero or negative input to 1, so a parsed setting
     * always holds at least 1.
     */
    private int ttl;
    private int loopCount;
    private int loadTimeout;
    private int modeId;
    private int batchSize;

    private String unitId;
    private String placementId;
    private int playCount;
    /**
     * Entries built by ConfigItem.parseList; getCampaignQueue turns their values into a queue and
     * toJson writes them as key/value objects.
     */
    private List<ConfigItem> campaigns;

    private long updateTime;

    /**
     * Filled by the parsers only after every other field has been set without error; it stays null
     * if the encoded string is absent, decodes to empty text, or is not valid JSON.
     */
    private JSONObject extraConfig;
    /**
     * Ids tested by hasTag. When the input has no tag array the parsers store 4 and 6. When an
     * entry cannot be read as an int the list is never set and stays null.
     */
    private ArrayList<Integer> tagIds;

    /**
     * -1 when no value is given.
     */
    private int priority;

    private int retryCount;

    private int bufferSize;
    private int sortMode;
    private int expireTime;
    private int startOffset;

    private String templateId;

    /**
     * Static, so setUserAgent on any instance, including the call in each fromJsonString parse,
     * replaces the value that getUserAgent returns for every instance.
     */
    public static String userAgent;

    private int endCardDuration;
    private int maxDuration;
    private int minDuration;

    private int pageLimit;

    private static DatabaseProvider dbCache;

    private int maxSize;

    private String label;

    /**
     * Mirrored into BaseController.staticCache under unitId by setLastResponse and setUnitId.
     */
    private String lastResponse;
    private String viewUrl;

    private String fallbackTag;
    /**
     * setDefaultTag replaces an empty input with fallbackTag.
     */
    private String defaultTag;

    private String extraInfo;
    private int weight;

    /**
     * Defaults for an instance built directly. The parsers pass their own fallbacks to optInt, and
     * some differ from these: loopCount 5 instead of 1, maxDelay 10 instead of 100, maxDuration 2
     * instead of -1 and playCount 2 instead of 0. So a parsed setting with a missing key does not
     * match a new one.
     */
    public VideoSetting() {
        this.priority = -1;
        this.retryCount = 0;
        this.sortMode = 0;
        this.version = 1;
        this.ttl = 1;
        this.weight = 1;
        this.loopCount = 1;
        this.loadTimeout = 5;
        this.batchSize = 1;
        this.maxRetry = 3;
        this.threshold = 80;
        this.maxSize = 100;
        this.skipCount = 0;
        this.ratio = 1.0d;
        this.expireTime = -1;
        this.batchCount = 3;
        this.closeMode = 1;
        this.maxDelay = 100;
        this.refreshInterval = 60;
        this.skipDelay = 0;
        this.fillRate = 70;
        this.startOffset = 0;
        this.endCardDuration = -1;
        this.maxDuration = -1;
        this.minDuration = -1;
        this.pageLimit = 20;
        this.cacheMode = 0;
        this.fallbackMode = 1;
        this.fallbackTag = "";
        this.instanceCount = 1;
        this.label = "";
        this.modeId = 1;
        this.defaultTag = StringDecoder.decode(35, new byte[]{});
        this.lastResponse = "";
        this.extraInfo = "";
        this.sessionCount = 0;
        this.viewMode = 1;
        this.cacheTtl = 60;
        this.viewUrl = "";
    }

    public void setSkipDelay(int i2) {
        skipDelay = i2;
    }

    public void setCloseMode(int i2) {
        closeMode = i2;
    }

    public void setThreshold(int i2) {
        threshold = i2;
    }

    public int getMinDuration() {
        return minDuration;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public int getEndCardDuration() {
        return endCardDuration;
    }

    public void setMinDuration(int i2) {
        minDuration = i2;
    }

    public void setMaxDuration(int i2) {
        maxDuration = i2;
    }

    public void setEndCardDuration(int i2) {
        endCardDuration = i2;
    }

    public void setTagIds(ArrayList<Integer> arrayList) {
        tagIds = arrayList;
    }

    // Also stores the value in the shared per-unit cache.
    public void setLastResponse(String str) {
        // The cache write uses whatever unitId holds at call time. In fromJsonString the unit id
        // is already set by the time this runs.
        lastResponse = str;
        BaseController.staticCache.put(unitId, str);
    }

    public void setInstanceCount(int i2) {
        // Non-positive counts become 1, e.g. 0 or -2 gives 1 while 4 stays 4, so instanceCount
        // stays at least 1.
        if (i2 <= 0) {
            instanceCount = 1;
        } else {
            instanceCount = i2;
        }
    }

    public void setCacheMode(int i2) {
        cacheMode = i2;
    }

    public void setDefaultTag(String str) {
        // Reads fallbackTag as it is at call time, so setFallbackTag has to run first for the
        // fallback to apply; both parsers call them in that order.
        if (TextUtils.isEmpty(str)) {
            defaultTag = fallbackTag;
        } else {
            defaultTag = str;
        }
    }

    public void setTemplateId(String str) {
        templateId = str;
    }

    public void setExtraInfo(String str) {
        extraInfo = str;
    }

    public int getSortMode() {
        return sortMode;
    }

    public void setFallbackTag(String str) {
        fallbackTag = str;
    }

    public void setSortMode(int i2) {
        sortMode = i2;
    }

    public int getStartOffset() {
        return startOffset;
    }

    public void setModeId(int i2) {
        modeId = i2;
    }

    public void setStartOffset(int i2) {
        startOffset = i2;
    }

    public void setBatchSize(int i2) {
        batchSize = i2;
    }

    public void setPlayCount(int i2) {
        playCount = i2;
    }

    public int getMaxDelay() {
        return maxDelay;
    }

    public int getRefreshInterval() {
        return refreshInterval;
    }

    public int getLoadTimeout() {
        return loadTimeout;
    }

    public void setMaxDelay(int i2) {
        maxDelay = i2;
    }

    public void setRefreshInterval(int i2) {
        refreshInterval = i2;
    }

    public int getPriority() {
        return priority;
    }

    public void setRetryCount(int i2) {
        retryCount = i2;
    }

    public void setPriority(int i2) {
        priority = i2;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public int getSkipDelay() {
        return skipDelay;
    }

    // The close-button delay (cbd) that the page's skip-area click reads: the unit's skip delay.
    public int getCbd() {
        return skipDelay;
    }

    public void setExpireTime(int i2) {
        expireTime = i2;
    }

    public int getCloseMode() {
        return closeMode;
    }

    public JSONArray getExtraArray() {
        return extraArray;
    }

    public int getViewMode() {
        return viewMode;
    }

    public void setMaxRetry(int i2) {
        maxRetry = i2;
    }

    public void setLoopCount(int i2) {
        loopCount = i2;
    }

    public void setViewMode(int i2) {
        viewMode = i2;
    }

    public String getViewUrl() {
        return viewUrl;
    }

    public String getLastResponse() {
        return lastResponse;
    }

    public int getInstanceCount() {
        return instanceCount;
    }

    public int getBatchCount() {
        return batchCount;
    }

    public void setFallbackMode(int i2) {
        fallbackMode = i2;
    }

    public void setVersion(int i2) {
        version = i2;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public void setViewUrl(String str) {
        viewUrl = str;
    }

    public void setBufferSize(int i2) {
        bufferSize = i2;
    }

    public int getBatchSize() {
        return batchSize;
    }

    public int getPlayCount() {
        return playCount;
    }

    public int getFillRate() {
        return fillRate;
    }

    public int getCacheTtl() {
        return cacheTtl;
    }

    public void setFillRate(int i2) {
        fillRate = i2;
    }

    public void setSessionCount(int i2) {
        sessionCount = i2;
    }

    public void setCacheTtl(int i2) {
        cacheTtl = i2;
    }

    public String getDefaultTag() {
        return defaultTag;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setLoadTimeout(int i2) {
        loadTimeout = i2;
    }

    public int getPageLimit() {
        return pageLimit;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public void setPageLimit(int i2) {
        pageLimit = i2;
    }

    public void setMaxSize(int i2) {
        maxSize = i2;
    }

    public Queue<Integer> getCampaignQueue() {
        int i2;
        // Starts as null, so the method returns null rather than an empty queue when campaigns is
        // null or empty.
        LinkedList<Integer> linkedList = null;
        try {
            List<ConfigItem> list = campaigns;
            if (list != null && list.size() > 0) {
                linkedList = new LinkedList<>();
                for (i2 = 0; i2 < campaigns.size(); i2++) {
                    // Values are added in list order, so the queue head is the first campaign's
                    // value. If reading an item throws, the trace is printed and the values added
                    // so far are returned.
                    linkedList.add(Integer.valueOf(campaigns.get(i2).getValue()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return linkedList;
    }

    public void setUpdateTime(long j2) {
        updateTime = j2;
    }

    public int getWeight() {
        return weight;
    }

    /**
     * Returns the static field, so the result is the same for every instance.
     */
    public String getUserAgent() {
        return userAgent;
    }

    public void setLabel(String str) {
        label = str;
    }

    public void setBatchCount(int i2) {
        batchCount = i2;
    }

    public int getSkipCount() {
        return skipCount;
    }

    public void setPlacementId(String str) {
        placementId = str;
    }

    // A response parsed before the unit id was known goes into the shared cache under the unit too.
    public void setUnitId(String str) {
        unitId = str;
        // A new instance has an empty lastResponse, so this copies only if setLastResponse ran
        // before the unit id was set. fromJsonString sets the unit id first, so there the copy is
        // made by setLastResponse instead.
        if (!TextUtils.isEmpty(lastResponse)) {
            BaseController.staticCache.put(unitId, lastResponse);
        }
    }

    public void setSkipCount(int i2) {
        skipCount = i2;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setCampaigns(List<ConfigItem> list) {
        campaigns = list;
    }

    public void setWeight(int i2) {
        weight = i2;
    }

    public void setUserAgent(String str) {
        userAgent = str;
    }

    public int getTtl() {
        return ttl;
    }

    public void setRatio(double d2) {
        ratio = d2;
    }

    public void setExtraConfig(JSONObject jSONObject) {
        extraConfig = jSONObject;
    }

    public void setTtl(int i2) {
        ttl = i2;
    }

    public boolean hasTag(int i2) {
        ArrayList<Integer> arrayList = tagIds;
        // A null or empty list matches no id, so hasTag(4) is false before any tags are set. After
        // a parse whose input has no tag array the list is [4, 6], and hasTag(4) is true.
        if (arrayList == null || arrayList.size() <= 0) {
            return false;
        }
        return tagIds.contains(Integer.valueOf(i2));
    }

    // On a parse error the partly filled setting is returned as it is.
    public static VideoSetting fromJsonString(String str) {
        if (dbCache == null) {
            dbCache = DatabaseProvider.getInstance(SdkController.getInstance().getContext());
        }
        // Empty or null input gives null without any parsing.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        VideoSetting videoSetting = null;
        JSONObject optJSONObject;
        try {
            JSONObject jSONObject = new JSONObject(str);
            // These two values and the update time come from the top-level object; every other
            // value comes from the first element of the array read next.
            String viewUrlString = jSONObject.optString(StringDecoder.decode(53, new byte[]{}), "");
            String extraInfoString = jSONObject.optString(StringDecoder.decode(89, new byte[]{}), "");
            JSONArray optJSONArray = jSONObject.optJSONArray(TextDecoder.decode(58, new byte[]{}));
            if (optJSONArray == null) {
                return null;
            }
            // Only index 0 is read; later elements are ignored, and an array without an object at
            // index 0 gives null.
            optJSONObject = optJSONArray.optJSONObject(0);
            if (optJSONObject == null) {
                return null;
            }
            // The unit id is required: an element without one gives null even if every other value
            // is present.
            String optString = optJSONObject.optString(StringDecoder.decode(72, new byte[]{}));
            if (TextUtils.isEmpty(optString)) {
                return null;
            }
            // From here on the setting exists, so a failure below returns it partly filled,
            // holding whatever the setters that already ran stored.
            VideoSetting videoSetting2 = new VideoSetting();
            videoSetting = videoSetting2;
            videoSetting2.setViewUrl(viewUrlString);
            videoSetting2.setExtraInfo(extraInfoString);
            List<ConfigItem> campaignList = ConfigItem.parseList(optJSONObject.optJSONArray(StringDecoder.decode(67, new byte[]{})));
            // Set before setLastResponse further down, so that call stores the response under this
            // unit id.
            videoSetting2.setUnitId(optString);
            videoSetting2.setCampaigns(campaignList);
            videoSetting2.setVersion(optJSONObject.optInt(StringDecoder.decode(208, new byte[]{})));
            // optInt gives 1 for a missing key, and zero or negative values are lifted to 1, e.g.
            // 0 gives 1, -5 gives 1 and 30 stays 30.
            int optInt = optJSONObject.optInt(TextDecoder.decode(81, new byte[]{}), 1);
            if (optInt <= 0) {
                optInt = 1;
            }
            videoSetting2.setTtl(optInt);
            int optInt2 = optJSONObject.optInt(TextDecoder.decode(140, new byte[]{}), 1);
            // Only negatives are replaced, so a weight of 0 is kept, unlike the ttl check above.
            if (optInt2 < 0) {
                optInt2 = 1;
            }
            videoSetting2.setWeight(optInt2);
            videoSetting2.setLoopCount(optJSONObject.optInt(StringDecoder.decode(176, new byte[]{}), 5));
            videoSetting2.setLoadTimeout(optJSONObject.optInt(StringDecoder.decode(44, new byte[]{}), 5));
            videoSetting2.setBatchSize(optJSONObject.optInt(StringDecoder.decode(56, new byte[]{}), 1));
            videoSetting2.setPlayCount(optJSONObject.optInt(StringDecoder.decode(142, new byte[]{}), 2));
            videoSetting2.setMaxRetry(optJSONObject.optInt(StringDecoder.decode(53, new byte[]{}), 3));
            videoSetting2.setThreshold(optJSONObject.optInt(TextDecoder.decode(243, new byte[]{}), 80));
            videoSetting2.setMaxSize(optJSONObject.optInt(TextDecoder.decode(216, new byte[]{}), 100));
            videoSetting2.setSkipCount(optJSONObject.optInt(StringDecoder.decode(203, new byte[]{}), 0));
            videoSetting2.setUpdateTime(jSONObject.optLong(TextDecoder.decode(160, new byte[]{})));
            videoSetting2.setSkipDelay(optJSONObject.optInt(TextDecoder.decode(30, new byte[]{}), 0));
            videoSetting2.setStartOffset(optJSONObject.optInt(StringDecoder.decode(86, new byte[]{}), 0));
            videoSetting2.setEndCardDuration(optJSONObject.optInt(TextDecoder.decode(151, new byte[]{}), -1));
            videoSetting2.setMaxDuration(optJSONObject.optInt(StringDecoder.decode(25, new byte[]{}), 2));
            videoSetting2.setMinDuration(optJSONObject.optInt(StringDecoder.decode(110, new byte[]{}), -1));
            videoSetting2.setBufferSize(optJSONObject.optInt(StringDecoder.decode(154, new byte[]{}), 1));
            videoSetting2.setPriority(optJSONObject.optInt(TextDecoder.decode(55, new byte[]{}), -1));
            videoSetting2.setRetryCount(optJSONObject.optInt(TextDecoder.decode(38, new byte[]{}), 0));
            videoSetting2.setSortMode(optJSONObject.optInt(TextDecoder.decode(191, new byte[]{}), 0));
            videoSetting2.setPageLimit(optJSONObject.optInt(TextDecoder.decode(219, new byte[]{}), 20));
            videoSetting2.setFillRate(optJSONObject.optInt(StringDecoder.decode(72, new byte[]{}), 70));
            videoSetting2.setExpireTime(optJSONObject.optInt(TextDecoder.decode(110, new byte[]{}), -1));
            videoSetting2.setRatio(optJSONObject.optDouble(StringDecoder.decode(154, new byte[]{}), 1.0d));
            // Writes the static field, so this parse sets the user agent seen by every
            // VideoSetting.
            videoSetting2.setUserAgent(optJSONObject.optString(TextDecoder.decode(12, new byte[]{})));
            JSONArray optJSONArray3 = optJSONObject.optJSONArray(StringDecoder.decode(23, new byte[]{}));
            ArrayList<Integer> arrayList = new ArrayList<>();
            try {
                // A missing array yields the tags 4 and 6. A present but empty array yields an
                // empty list, and hasTag then returns false for every id.
                if (optJSONArray3 != null) {
                    for (int i2 = 0; i2 < optJSONArray3.length(); i2++) {
                        // getInt throws on an entry it cannot convert. The catch below then skips
                        // setTagIds, leaving tagIds null, and the rest of the parse goes on.
                        arrayList.add(Integer.valueOf(optJSONArray3.getInt(i2)));
                    }
                } else {
                    arrayList.add(4);
                    arrayList.add(6);
                }
                videoSetting2.setTagIds(arrayList);
            } catch (Exception e) {
                e.printStackTrace();
            }
            int optInt3 = optJSONObject.optInt(TextDecoder.decode(86, new byte[]{}), 0);
            // Zero or negative, including a missing key, which optInt returns as 0 here, becomes
            // 3.
            if (optInt3 <= 0) {
                optInt3 = 3;
            }
            videoSetting2.setBatchCount(optInt3);
            int optInt4 = optJSONObject.optInt(StringDecoder.decode(78, new byte[]{}), 1);
            // Only 1 and 2 are kept; anything else, e.g. 0 or 3, becomes 1.
            if (optInt4 > 2 || optInt4 <= 0) {
                optInt4 = 1;
            }
            videoSetting2.setCloseMode(optInt4);
            videoSetting2.setTemplateId(optJSONObject.optString(StringDecoder.decode(139, new byte[]{})));
            videoSetting2.setMaxDelay(optJSONObject.optInt(TextDecoder.decode(208, new byte[]{}), 10));
            videoSetting2.setRefreshInterval(optJSONObject.optInt(StringDecoder.decode(99, new byte[]{}), 60));
            // Runs after setUnitId, so setLastResponse stores the text in
            // BaseController.staticCache under this setting's unit id.
            videoSetting2.setLastResponse(optJSONObject.optString(StringDecoder.decode(134, new byte[]{})));
            videoSetting2.setCacheMode(optJSONObject.optInt(TextDecoder.decode(44, new byte[]{}), 0));
            videoSetting2.setFallbackMode(optJSONObject.optInt(StringDecoder.decode(235, new byte[]{}), 1));
            // Has to come before setDefaultTag below, which falls back to this value when the
            // parsed default tag is empty.
            videoSetting2.setFallbackTag(optJSONObject.optString(TextDecoder.decode(12, new byte[]{}), ""));
            videoSetting2.setInstanceCount(optJSONObject.optInt(StringDecoder.decode(203, new byte[]{}), 1));
            videoSetting2.setLabel(optJSONObject.optString(StringDecoder.decode(156, new byte[]{}), ""));
            videoSetting2.setModeId(optJSONObject.optInt(TextDecoder.decode(218, new byte[]{}), 1));
            // optString gives its fallback for a missing key. An empty string stored under the key
            // passes through, and setDefaultTag then uses fallbackTag.
            videoSetting2.setDefaultTag(optJSONObject.optString(StringDecoder.decode(27, new byte[]{}), TextDecoder.decode(165, new byte[]{})));
            videoSetting2.setViewMode(optJSONObject.optInt(TextDecoder.decode(219, new byte[]{}), 1));
            videoSetting2.setCacheTtl(optJSONObject.optInt(StringDecoder.decode(176, new byte[]{}), 60));
            videoSetting2.setExtraArray(optJSONObject.optJSONArray(StringDecoder.decode(198, new byte[]{})));
        } catch (Exception e2) {
            e2.printStackTrace();
            // Returns before the extra-config step, so a setting returned from here never has
            // extraConfig set.
            return videoSetting;
        }
        try {
            // optJSONObject is assigned whenever this point is reached, because every path that
            // leaves it unset returns earlier.
            String optString2 = optJSONObject.optString(TextDecoder.decode(179, new byte[]{}));
            if (!TextUtils.isEmpty(optString2)) {
                // The stored value is an encoded string: StringCodec.decode turns it into JSON
                // text, which is then parsed. Any failure is swallowed and extraConfig stays null.
                String a = StringCodec.decode(optString2);
                if (!TextUtils.isEmpty(a)) {
                    videoSetting.setExtraConfig(new JSONObject(a));
                }
            }
        } catch (Exception unused) {
        }
        return videoSetting;
    }

    // On a parse error the partly filled setting is returned as it is.
    public static VideoSetting fromJsonObject(JSONObject jSONObject) {
        VideoSetting videoSetting = null;
        // A null object gives null. Otherwise a setting is returned, partly filled if a read or
        // setter throws.
        if (jSONObject != null) {
            try {
                VideoSetting videoSetting2 = new VideoSetting();
                videoSetting = videoSetting2;
                // Unlike fromJsonString, every value comes from this one object, no unit id is
                // read and no key is required, so even an empty object gives a setting.
                JSONArray optJSONArray = jSONObject.optJSONArray(TextDecoder.decode(217, new byte[]{}));
                videoSetting2.setCampaigns(ConfigItem.parseList(optJSONArray));
                videoSetting2.setVersion(jSONObject.optInt(StringDecoder.decode(27, new byte[]{})));
                // ttl, weight and close mode get the same clamps as in fromJsonString.
                int optInt = jSONObject.optInt(StringDecoder.decode(163, new byte[]{}), 1);
                if (optInt <= 0) {
                    optInt = 1;
                }
                videoSetting2.setTtl(optInt);
                int optInt2 = jSONObject.optInt(StringDecoder.decode(102, new byte[]{}), 1);
                if (optInt2 < 0) {
                    optInt2 = 1;
                }
                videoSetting2.setWeight(optInt2);
                videoSetting2.setLoopCount(jSONObject.optInt(TextDecoder.decode(191, new byte[]{}), 5));
                videoSetting2.setLoadTimeout(jSONObject.optInt(StringDecoder.decode(175, new byte[]{}), 5));
                videoSetting2.setBatchSize(jSONObject.optInt(TextDecoder.decode(72, new byte[]{}), 1));
                videoSetting2.setPlayCount(jSONObject.optInt(TextDecoder.decode(88, new byte[]{}), 2));
                videoSetting2.setMaxRetry(jSONObject.optInt(StringDecoder.decode(40, new byte[]{}), 3));
                videoSetting2.setThreshold(jSONObject.optInt(StringDecoder.decode(203, new byte[]{}), 80));
                videoSetting2.setMaxSize(jSONObject.optInt(StringDecoder.decode(119, new byte[]{}), 100));
                videoSetting2.setUpdateTime(jSONObject.optLong(TextDecoder.decode(252, new byte[]{})));
                videoSetting2.setSkipDelay(jSONObject.optInt(StringDecoder.decode(44, new byte[]{}), 0));
                videoSetting2.setStartOffset(jSONObject.optInt(TextDecoder.decode(253, new byte[]{}), 0));
                videoSetting2.setEndCardDuration(jSONObject.optInt(StringDecoder.decode(122, new byte[]{}), -1));
                videoSetting2.setMaxDuration(jSONObject.optInt(TextDecoder.decode(218, new byte[]{}), 2));
                videoSetting2.setMinDuration(jSONObject.optInt(TextDecoder.decode(219, new byte[]{}), -1));
                videoSetting2.setBufferSize(jSONObject.optInt(TextDecoder.decode(201, new byte[]{}), 1));
                videoSetting2.setPriority(jSONObject.optInt(TextDecoder.decode(201, new byte[]{}), -1));
                videoSetting2.setRetryCount(jSONObject.optInt(StringDecoder.decode(73, new byte[]{}), 0));
                videoSetting2.setSortMode(jSONObject.optInt(TextDecoder.decode(61, new byte[]{}), 0));
                videoSetting2.setPageLimit(jSONObject.optInt(StringDecoder.decode(74, new byte[]{}), 20));
                videoSetting2.setExpireTime(jSONObject.optInt(TextDecoder.decode(248, new byte[]{}), -1));
                videoSetting2.setRatio(jSONObject.optDouble(StringDecoder.decode(117, new byte[]{}), 1.0d));
                videoSetting2.setFillRate(jSONObject.optInt(StringDecoder.decode(243, new byte[]{}), 70));
                JSONArray optJSONArray2 = jSONObject.optJSONArray(StringDecoder.decode(129, new byte[]{}));
                ArrayList<Integer> arrayList = new ArrayList<>();
                try {
                    if (optJSONArray2 != null) {
                        for (int i2 = 0; i2 < optJSONArray2.length(); i2++) {
                            arrayList.add(Integer.valueOf(optJSONArray2.getInt(i2)));
                        }
                    } else {
                        arrayList.add(4);
                        arrayList.add(6);
                    }
                    videoSetting2.setTagIds(arrayList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Stored as read, without fromJsonString's lift of non-positive values to 3, so an
                // explicit 0 stays 0; a missing key still gives 3.
                videoSetting2.setBatchCount(jSONObject.optInt(StringDecoder.decode(121, new byte[]{}), 3));
                int optInt3 = jSONObject.optInt(StringDecoder.decode(132, new byte[]{}), 1);
                if (optInt3 > 2 || optInt3 <= 0) {
                    optInt3 = 1;
                }
                videoSetting2.setCloseMode(optInt3);
                videoSetting2.setTemplateId(jSONObject.optString(StringDecoder.decode(154, new byte[]{})));
                videoSetting2.setMaxDelay(jSONObject.optInt(TextDecoder.decode(117, new byte[]{}), 10));
                videoSetting2.setRefreshInterval(jSONObject.optInt(TextDecoder.decode(140, new byte[]{}), 60));
                // This parser never sets a unit id, so setLastResponse stores under whatever
                // unitId holds, which is null for a setting built here.
                videoSetting2.setLastResponse(jSONObject.optString(StringDecoder.decode(70, new byte[]{})));
                videoSetting2.setExtraInfo(jSONObject.optString(TextDecoder.decode(133, new byte[]{}), ""));
                videoSetting2.setCacheMode(jSONObject.optInt(StringDecoder.decode(87, new byte[]{}), 0));
                videoSetting2.setFallbackMode(jSONObject.optInt(TextDecoder.decode(204, new byte[]{}), 1));
                videoSetting2.setFallbackTag(jSONObject.optString(TextDecoder.decode(35, new byte[]{}), ""));
                videoSetting2.setInstanceCount(jSONObject.optInt(StringDecoder.decode(106, new byte[]{}), 1));
                videoSetting2.setLabel(jSONObject.optString(StringDecoder.decode(185, new byte[]{}), ""));
                videoSetting2.setModeId(jSONObject.optInt(TextDecoder.decode(61, new byte[]{}), 1));
                // As in fromJsonString, setFallbackTag runs first, so an empty default tag is
                // replaced by the fallback tag parsed just above.
                videoSetting2.setDefaultTag(jSONObject.optString(TextDecoder.decode(211, new byte[]{}), StringDecoder.decode(14, new byte[]{})));
                videoSetting2.setViewMode(jSONObject.optInt(TextDecoder.decode(53, new byte[]{}), 1));
                videoSetting2.setCacheTtl(jSONObject.optInt(StringDecoder.decode(213, new byte[]{}), 60));
                videoSetting2.setViewUrl(jSONObject.optString(TextDecoder.decode(26, new byte[]{}), ""));
                videoSetting2.setExtraArray(jSONObject.optJSONArray(TextDecoder.decode(253, new byte[]{})));
            } catch (Exception e2) {
                e2.printStackTrace();
                return videoSetting;
            }
        } else {
            return null;
        }
        // Runs only when the object was non-null and every setter above succeeded; it reads the
        // encoded extra from the same input object.
        try {
            String optString = jSONObject.optString(TextDecoder.decode(130, new byte[]{}));
            if (!TextUtils.isEmpty(optString)) {
                String a = StringCodec.decode(optString);
                if (!TextUtils.isEmpty(a)) {
                    videoSetting.setExtraConfig(new JSONObject(a));
                }
            }
        } catch (Exception unused) {
        }
        return videoSetting;
    }

    public void setExtraArray(JSONArray jSONArray) {
        extraArray = jSONArray;
    }

    /**
     * Writes most fields as one flat object; lastResponse, extraInfo, updateTime, skipCount,
     * extraConfig and extraArray are not written.
     */
    public JSONObject toJson() {
        // If a put throws, the trace is printed and the object built up to that point is returned.
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(TextDecoder.decode(224, new byte[]{}), unitId);
            jSONObject.put(StringDecoder.decode(35, new byte[]{}), version);

            // Campaigns are written only when the list is non-null and non-empty; each item
            // becomes an object holding its key and value.
            List<ConfigItem> list = campaigns;
            if (list != null && list.size() > 0) {
                JSONArray jSONArray = new JSONArray();
                for (ConfigItem configItem : campaigns) {
                    JSONObject jSONObject2 = new JSONObject();
                    jSONObject2.put(TextDecoder.decode(102, new byte[]{}), configItem.getKey());
                    jSONObject2.put(StringDecoder.decode(166, new byte[]{}), configItem.getValue());
                    jSONArray.put(jSONObject2);
                }

                jSONObject.put(StringDecoder.decode(115, new byte[]{}), jSONArray);
            }

            jSONObject.put(StringDecoder.decode(97, new byte[]{}), ttl);
            jSONObject.put(StringDecoder.decode(189, new byte[]{}), weight);
            jSONObject.put(TextDecoder.decode(242, new byte[]{}), loopCount);
            jSONObject.put(StringDecoder.decode(77, new byte[]{}), loadTimeout);
            jSONObject.put(StringDecoder.decode(157, new byte[]{}), batchSize);
            jSONObject.put(StringDecoder.decode(74, new byte[]{}), maxRetry);
            jSONObject.put(StringDecoder.decode(35, new byte[]{}), threshold);
            jSONObject.put(StringDecoder.decode(98, new byte[]{}), maxSize);
            jSONObject.put(TextDecoder.decode(116, new byte[]{}), playCount);
            jSONObject.put(StringDecoder.decode(245, new byte[]{}), startOffset);
            jSONObject.put(StringDecoder.decode(182, new byte[]{}), endCardDuration);
            jSONObject.put(StringDecoder.decode(12, new byte[]{}), maxDuration);
            jSONObject.put(TextDecoder.decode(148, new byte[]{}), minDuration);
            jSONObject.put(StringDecoder.decode(61, new byte[]{}), skipDelay);
            jSONObject.put(StringDecoder.decode(227, new byte[]{}), bufferSize);
            jSONObject.put(TextDecoder.decode(194, new byte[]{}), priority);
            jSONObject.put(StringDecoder.decode(143, new byte[]{}), retryCount);
            jSONObject.put(StringDecoder.decode(46, new byte[]{}), sortMode);
            jSONObject.put(StringDecoder.decode(205, new byte[]{}), expireTime);
            jSONObject.put(TextDecoder.decode(163, new byte[]{}), ratio);

            // A null tag list writes no tag key at all, while an empty list writes an empty array.
            JSONArray jSONArray2 = new JSONArray();
            if (tagIds != null) {
                if (tagIds.size() > 0) {
                    Iterator<Integer> it = tagIds.iterator();
                    while (it.hasNext()) {
                        jSONArray2.put(it.next());
                    }
                }

                jSONObject.put(TextDecoder.decode(169, new byte[]{}), jSONArray2);
            }

            jSONObject.put(TextDecoder.decode(28, new byte[]{}), batchCount);
            jSONObject.put(StringDecoder.decode(51, new byte[]{}), closeMode);
            jSONObject.put(TextDecoder.decode(30, new byte[]{}), templateId);
            jSONObject.put(TextDecoder.decode(43, new byte[]{}), maxDelay);
            jSONObject.put(TextDecoder.decode(233, new byte[]{}), refreshInterval);
            jSONObject.put(StringDecoder.decode(214, new byte[]{}), cacheMode);
            jSONObject.put(StringDecoder.decode(22, new byte[]{}), fallbackMode);
            jSONObject.put(StringDecoder.decode(147, new byte[]{}), fallbackTag);
            jSONObject.put(TextDecoder.decode(2, new byte[]{}), instanceCount);
            jSONObject.put(TextDecoder.decode(45, new byte[]{}), label);
            jSONObject.put(TextDecoder.decode(101, new byte[]{}), modeId);
            jSONObject.put(StringDecoder.decode(183, new byte[]{}), defaultTag);
            jSONObject.put(TextDecoder.decode(107, new byte[]{}), sessionCount);
            jSONObject.put(TextDecoder.decode(93, new byte[]{}), viewMode);
            jSONObject.put(StringDecoder.decode(254, new byte[]{}), cacheTtl);
            jSONObject.put(TextDecoder.decode(240, new byte[]{}), viewUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jSONObject;
    }

    private int version;
    private int threshold;

    private int skipCount;
    /**
     * fromJsonString keeps this above zero; fromJsonObject stores it as read.
     */
    private int batchCount;
    private int maxRetry;
    private int maxDelay;
    private int refreshInterval;
    /**
     * 1 or 2 after either parser runs.
     */
    private int closeMode;
    private int skipDelay;
    private int fillRate;
    private double ratio;
    private int fallbackMode;
    /**
     * Kept at least 1 by setInstanceCount.
     */
    private int instanceCount;
    /**
     * The raw array stored by the parsers and returned by getExtraArray.
     */
    private JSONArray extraArray;
    private int cacheMode;
    private int sessionCount;
    private int viewMode;
    private int cacheTtl;

    private int playMode;
    private String playUrl;

    public int getPlayMode() {
        return playMode;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    /** Shows allowed per day (the play count). */
    public int getShowLimit() {
        return playCount;
    }
}
