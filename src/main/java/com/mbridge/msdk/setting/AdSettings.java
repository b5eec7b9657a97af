/*
 * Holds one ad unit's settings as plain fields with getters and setters, and converts between them
 * and JSON. The static parseUnitSettings reads a JSONObject one key at a time into a new
 * UnitSettings. It uses a per-key fallback whenever a key is missing. toJson walks the getters
 * back into a fresh JSONObject, and toString builds a short summary from the mode, campaign id,
 * mraid URL and excluded categories. setSessionToken is the only setter with a side effect: it
 * also publishes the token to a static cache keyed by the current campaign id.
 */
package com.mbridge.msdk.setting;

import com.mbridge.msdk.foundation.controller.BaseController;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdSettings {
    private int endCardMode;
    /**
     * Starts at 1, and parseUnitSettings also keeps orientation to 1 or 2, so a value outside that
     * range can only come in through setOrientation.
     */
    private int orientation = 1;
    private int skipDelay;
    private int closeDelay;
    /**
     * These field defaults (bufferSize 100, fetchTimeout 60, requestTimeout 5000) equal the
     * fallbacks parseUnitSettings passes to optInt. A directly built object and one parsed from
     * JSON lacking these keys therefore agree.
     */
    private int bufferSize = 100;
    private int fetchTimeout = 60;
    private int requestTimeout = 5000;
    private int placementType;
    private int maxAdsPerDay;
    private int cacheTtl;
    /**
     * The long fields start at 0 here, but parseUnitSettings falls back to 86400 for lastUpdate,
     * 300 for sessionStart and 3600 for fetchTime. Parsed objects therefore differ from fresh ones
     * when those keys are missing.
     */
    private long expireTime;
    private long lastUpdate;
    private long sessionStart;
    private long fetchTime;
    private int sessionLimit;
    private int initDelay;
    private int reportInterval;
    /**
     * The explicit 0 equals the fallback parseUnitSettings uses for flushThreshold.
     */
    private int flushThreshold = 0;
    private int retryLimit;
    private int rewardAmount;
    private int batchLimit;
    private int sampleRate;
    private int minDuration;
    private int maxDuration;
    private String trackingId;
    /**
     * A fresh object has mode 1, but parseUnitSettings reads mode with optInt and no fallback.
     * JSON without that key therefore yields 0.
     */
    private int mode = 1;
    private String campaignId;
    /**
     * Starts as an empty string rather than null. Its setter also writes to
     * BaseController.staticCache.
     */
    private String sessionToken = "";
    private String adSource;
    /**
     * Both category lists stay null until set: parseUnitSettings only assigns them for a non-empty
     * array. toJson and toString treat null and empty alike and emit nothing.
     */
    private List<Integer> excludedCategories;
    private List<Integer> includedCategories;

    /**
     * Defaults here (refreshInterval 30, pageSize 1, pageLimit 10, refreshLimit 60) equal the
     * optInt fallbacks in parseUnitSettings.
     */
    private int refreshInterval = 30;
    private int pageSize = 1;
    private int pageLimit = 10;
    private int refreshLimit = 60;
    private String templateUrl = "";
    private int prefetchCount;
    private String userAgent = "";
    private String mraidUrl;
    private String signature = "";

    /**
     * Returns null for null input. Otherwise model is assigned before any key is read, so an
     * exception partway through prints a stack trace and returns the partly filled model, not
     * null.
     */
    public static UnitSettings parseUnitSettings(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        UnitSettings model = null;
        try {
            model = new UnitSettings();
            // optString without a fallback gives an empty string for a missing key, so these
            // strings are not null after parsing reaches them.
            model.setMraidUrl(obj.optString(ConfigKeys.StringDecoder.decode(155, new byte[]{})));
            model.setAdSource(obj.optString(SettingKeys.KeyDecoder.decode(253, new byte[]{})));
            model.setTrackingId(obj.optString(ConfigKeys.StringDecoder.decode(42, new byte[]{})));
            JSONArray excludedJson = obj.optJSONArray(SettingKeys.KeyDecoder.decode(179, new byte[]{}));
            // An absent or empty array leaves the field null on the new model. Each element goes
            // through optInt, so an entry it cannot convert becomes 0, e.g. [3, "x", 5] becomes
            // [3, 0, 5].
            if (excludedJson != null && excludedJson.length() > 0) {
                List<Integer> excluded = new ArrayList<>();
                for (int i = 0; i < excludedJson.length(); i++) {
                    excluded.add(Integer.valueOf(excludedJson.optInt(i)));
                }
                model.setExcludedCategories(excluded);
            }
            JSONArray includedJson = obj.optJSONArray(ConfigKeys.StringDecoder.decode(238, new byte[]{}));
            if (includedJson != null && includedJson.length() > 0) {
                List<Integer> includedCategories = new ArrayList<>();
                for (int i = 0; i < includedJson.length(); i++) {
                    includedCategories.add(Integer.valueOf(includedJson.optInt(i)));
                }
                model.setIncludedCategories(includedCategories);
            }
            // Ints read without a fallback become 0 when the key is missing or not numeric.
            model.setEndCardMode(obj.optInt(ConfigKeys.StringDecoder.decode(32, new byte[]{})));
            model.setPrefetchCount(obj.optInt(SettingKeys.KeyDecoder.decode(184, new byte[]{})));
            model.setCacheTtl(obj.optInt(SettingKeys.KeyDecoder.decode(111, new byte[]{})));
            model.setPlacementType(obj.optInt(ConfigKeys.StringDecoder.decode(214, new byte[]{})));
            // The second argument is used only when the key is absent or not convertible, e.g. no
            // key gives pageSize 1 and requestTimeout 5000.
            model.setPageSize(obj.optInt(ConfigKeys.StringDecoder.decode(39, new byte[]{}), 1));
            model.setRequestTimeout(obj.optInt(SettingKeys.KeyDecoder.decode(156, new byte[]{}), 5000));
            model.setExpireTime(obj.optLong(ConfigKeys.StringDecoder.decode(165, new byte[]{})));
            model.setMode(obj.optInt(SettingKeys.KeyDecoder.decode(124, new byte[]{})));
            // Missing key gives fetchTime 3600, while a stored 10 gives 10.
            model.setFetchTime(obj.optLong(SettingKeys.KeyDecoder.decode(192, new byte[]{}), 3600L));
            model.setSessionLimit(obj.optInt(ConfigKeys.StringDecoder.decode(38, new byte[]{}), 0));
            model.setSampleRate(obj.optInt(SettingKeys.KeyDecoder.decode(76, new byte[]{}), 2));
            model.setCampaignId(obj.optString(SettingKeys.KeyDecoder.decode(0, new byte[]{})));
            model.setReportInterval(obj.optInt(SettingKeys.KeyDecoder.decode(51, new byte[]{})));
            model.setLastUpdate(obj.optLong(SettingKeys.KeyDecoder.decode(243, new byte[]{}), 86400L));
            model.setSessionStart(obj.optLong(SettingKeys.KeyDecoder.decode(109, new byte[]{}), 300L));
            model.setBufferSize(obj.optInt(SettingKeys.KeyDecoder.decode(161, new byte[]{}), 100));
            model.setFlushThreshold(obj.optInt(ConfigKeys.StringDecoder.decode(248, new byte[]{}), 0));
            model.setRewardAmount(obj.optInt(SettingKeys.KeyDecoder.decode(195, new byte[]{}), 1));
            model.setMinDuration(obj.optInt(ConfigKeys.StringDecoder.decode(61, new byte[]{}), 0));
            model.setMaxDuration(obj.optInt(SettingKeys.KeyDecoder.decode(68, new byte[]{}), 1));
            model.setUserAgent(obj.optString(SettingKeys.KeyDecoder.decode(19, new byte[]{}), ""));
            // closeDelay falls back to -1 here, unlike its field default of 0, so a parsed object
            // without the key reports -1.
            model.setCloseDelay(obj.optInt(ConfigKeys.StringDecoder.decode(205, new byte[]{}), -1));
            model.setSkipDelay(obj.optInt(SettingKeys.KeyDecoder.decode(63, new byte[]{}), 0));
            model.setRetryLimit(obj.optInt(ConfigKeys.StringDecoder.decode(203, new byte[]{}), 0));
            model.setRefreshInterval(obj.optInt(ConfigKeys.StringDecoder.decode(176, new byte[]{}), 30));
            model.setFetchTimeout(obj.optInt(SettingKeys.KeyDecoder.decode(46, new byte[]{}), 60));
            model.setInitDelay(obj.optInt(SettingKeys.KeyDecoder.decode(255, new byte[]{}), 0));
            // The value is read with fallback 1 and then clamped below. For example, 2 stays 2,
            // while 0, -3 or 7 become 1.
            int rawOrientation = obj.optInt(ConfigKeys.StringDecoder.decode(176, new byte[]{}), 1);
            // only 1 and 2 are accepted, anything else falls back to 1
            if (rawOrientation > 2 || rawOrientation <= 0) {
                rawOrientation = 1;
            }
            model.setOrientation(rawOrientation);
            model.setTemplateUrl(obj.optString(SettingKeys.KeyDecoder.decode(244, new byte[]{}), ""));
            model.setPageLimit(obj.optInt(SettingKeys.KeyDecoder.decode(61, new byte[]{}), 10));
            model.setRefreshLimit(obj.optInt(ConfigKeys.StringDecoder.decode(242, new byte[]{}), 60));
            model.setSignature(obj.optString(ConfigKeys.StringDecoder.decode(138, new byte[]{}), ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    public int getSkipDelay() {
        return this.skipDelay;
    }

    public int getCloseDelay() {
        return this.closeDelay;
    }

    public int getBufferSize() {
        return this.bufferSize;
    }

    public int getFetchTimeout() {
        return this.fetchTimeout;
    }

    public int getRequestTimeout() {
        return this.requestTimeout;
    }

    public int getEndCardMode() {
        return this.endCardMode;
    }

    public int getOrientation() {
        return this.orientation;
    }

    public String getCampaignId() {
        return this.campaignId;
    }

    public String getUserAgent() {
        return this.userAgent;
    }

    public String getSignature() {
        return this.signature;
    }

    public int getPlacementType() {
        return this.placementType;
    }

    public int getSessionLimit() {
        return this.sessionLimit;
    }

    /**
     * Writes each getter's value under its own decoded key into a new JSONObject. mraidUrl,
     * userAgent, pageSize, requestTimeout, refreshInterval, flushThreshold and sessionToken are
     * not written. If a put throws, the stack trace is printed and whatever was added so far is
     * returned.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            List<Integer> excludedList = getExcludedCategories();
            // Copies the list element by element into a JSONArray. A null or empty list adds no
            // key at all, which mirrors parseUnitSettings only setting the list for a non-empty
            // array.
            if (excludedList != null && excludedList.size() > 0) {
                int length = excludedList.size();
                JSONArray arr = new JSONArray();
                for (int i = 0; i < length; i++) {
                    arr.put(excludedList.get(i));
                }
                json.put(ConfigKeys.StringDecoder.decode(131, new byte[]{}), arr);
            }

            List<Integer> includedCategories = getIncludedCategories();
            if (includedCategories != null && includedCategories.size() > 0) {
                int length2 = includedCategories.size();
                JSONArray arr2 = new JSONArray();
                for (int i = 0; i < length2; i++) {
                    arr2.put(includedCategories.get(i));
                }
                json.put(SettingKeys.KeyDecoder.decode(217, new byte[]{}), arr2);
            }

            // JSONObject.put with an int or long cannot fail on these values, so the catch mainly
            // guards the string puts below.
            json.put(SettingKeys.KeyDecoder.decode(32, new byte[]{}), getEndCardMode());
            json.put(ConfigKeys.StringDecoder.decode(247, new byte[]{}), getPrefetchCount());
            json.put(SettingKeys.KeyDecoder.decode(94, new byte[]{}), getCacheTtl());
            json.put(ConfigKeys.StringDecoder.decode(38, new byte[]{}), getPlacementType());
            json.put(SettingKeys.KeyDecoder.decode(98, new byte[]{}), getExpireTime());
            json.put(SettingKeys.KeyDecoder.decode(110, new byte[]{}), getMode());
            json.put(ConfigKeys.StringDecoder.decode(11, new byte[]{}), getFetchTime());
            json.put(ConfigKeys.StringDecoder.decode(241, new byte[]{}), getSessionLimit());
            json.put(SettingKeys.KeyDecoder.decode(165, new byte[]{}), getSampleRate());
            // trackingId, adSource and campaignId may be null on an object that was not parsed;
            // JSONObject.put with a null value removes the key instead of storing JSON null.
            json.put(ConfigKeys.StringDecoder.decode(109, new byte[]{}), getTrackingId());
            json.put(ConfigKeys.StringDecoder.decode(143, new byte[]{}), getReportInterval());
            json.put(SettingKeys.KeyDecoder.decode(142, new byte[]{}), getLastUpdate());
            json.put(SettingKeys.KeyDecoder.decode(120, new byte[]{}), getSessionStart());
            json.put(SettingKeys.KeyDecoder.decode(38, new byte[]{}), getBufferSize());
            json.put(ConfigKeys.StringDecoder.decode(80, new byte[]{}), getRewardAmount());
            json.put(SettingKeys.KeyDecoder.decode(213, new byte[]{}), getMinDuration());
            json.put(SettingKeys.KeyDecoder.decode(138, new byte[]{}), getMaxDuration());
            json.put(ConfigKeys.StringDecoder.decode(92, new byte[]{}), getAdSource());
            json.put(ConfigKeys.StringDecoder.decode(103, new byte[]{}), getCloseDelay());
            json.put(ConfigKeys.StringDecoder.decode(223, new byte[]{}), getSkipDelay());
            json.put(ConfigKeys.StringDecoder.decode(209, new byte[]{}), getRetryLimit());
            json.put(ConfigKeys.StringDecoder.decode(24, new byte[]{}), getInitDelay());
            json.put(ConfigKeys.StringDecoder.decode(231, new byte[]{}), getFetchTimeout());
            json.put(ConfigKeys.StringDecoder.decode(180, new byte[]{}), getBatchLimit());
            json.put(SettingKeys.KeyDecoder.decode(228, new byte[]{}), getMaxAdsPerDay());
            // Orientation is written as stored, so a value set directly through setOrientation
            // outside 1 or 2 is serialized unchanged.
            json.put(ConfigKeys.StringDecoder.decode(202, new byte[]{}), getOrientation());
            json.put(ConfigKeys.StringDecoder.decode(41, new byte[]{}), getCampaignId());
            json.put(ConfigKeys.StringDecoder.decode(71, new byte[]{}), getTemplateUrl());
            json.put(SettingKeys.KeyDecoder.decode(91, new byte[]{}), getPageLimit());
            json.put(ConfigKeys.StringDecoder.decode(133, new byte[]{}), getRefreshLimit());
            json.put(ConfigKeys.StringDecoder.decode(254, new byte[]{}), getSignature());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    public List<Integer> getExcludedCategories() {
        return this.excludedCategories;
    }

    public void setTrackingId(String str) {
        this.trackingId = str;
    }

    public void setSessionLimit(int value) {
        this.sessionLimit = value;
    }

    public void setInitDelay(int value) {
        this.initDelay = value;
    }

    public void setReportInterval(int value) {
        this.reportInterval = value;
    }

    public void setFlushThreshold(int value) {
        this.flushThreshold = value;
    }

    public void setRetryLimit(int value) {
        this.retryLimit = value;
    }

    public void setRewardAmount(int value) {
        this.rewardAmount = value;
    }

    public void setBatchLimit(int value) {
        this.batchLimit = value;
    }

    public void setSampleRate(int value) {
        this.sampleRate = value;
    }

    public void setMaxDuration(int value) {
        this.maxDuration = value;
    }

    public void setMinDuration(int value) {
        this.minDuration = value;
    }

    public void setRefreshInterval(int value) {
        this.refreshInterval = value;
    }

    public void setPageSize(int value) {
        this.pageSize = value;
    }

    public void setPageLimit(int value) {
        this.pageLimit = value;
    }

    public void setRefreshLimit(int value) {
        this.refreshLimit = value;
    }

    public void setMode(int value) {
        this.mode = value;
    }

    public void setSkipDelay(int value) {
        this.skipDelay = value;
    }

    public void setCloseDelay(int value) {
        this.closeDelay = value;
    }

    public void setBufferSize(int value) {
        this.bufferSize = value;
    }

    public void setFetchTimeout(int value) {
        this.fetchTimeout = value;
    }

    public void setRequestTimeout(int value) {
        this.requestTimeout = value;
    }

    public void setEndCardMode(int value) {
        this.endCardMode = value;
    }

    public void setOrientation(int value) {
        this.orientation = value;
    }

    public void setPlacementType(int value) {
        this.placementType = value;
    }

    public void setIncludedCategories(List<Integer> list) {
        this.includedCategories = list;
    }

    public List<Integer> getIncludedCategories() {
        return this.includedCategories;
    }

    public int getMaxAdsPerDay() {
        return this.maxAdsPerDay;
    }

    public void setCacheTtl(int value) {
        this.cacheTtl = value;
    }

    public int getCacheTtl() {
        return this.cacheTtl;
    }

    public void setPrefetchCount(int value) {
        this.prefetchCount = value;
    }

    public int getPrefetchCount() {
        return this.prefetchCount;
    }

    public void setFetchTime(long value) {
        this.fetchTime = value;
    }

    public void setCampaignId(String str) {
        this.campaignId = str;
    }

    public void setUserAgent(String str) {
        this.userAgent = str;
    }

    public void setSignature(String str) {
        this.signature = str;
    }

    public void setLastUpdate(long value) {
        this.lastUpdate = value;
    }

    public void setExpireTime(long value) {
        this.expireTime = value;
    }

    public void setTemplateUrl(String str) {
        this.templateUrl = str;
    }

    public void setAdSource(String str) {
        this.adSource = str;
    }

    public String getSessionToken() {
        return this.sessionToken;
    }

    /**
     * Besides storing the token, puts it into BaseController.staticCache under the campaignId held
     * at call time. setCampaignId therefore has to run first for the entry to land under the
     * intended key. Changing the campaign id later does not move an existing entry.
     */
    public void setSessionToken(String str) {
        this.sessionToken = str;
        BaseController.staticCache.put(this.campaignId, str);
    }

    public void setExcludedCategories(List<Integer> list) {
        this.excludedCategories = list;
    }

    public void setMaxAdsPerDay(int value) {
        this.maxAdsPerDay = value;
    }

    public void setSessionStart(long value) {
        this.sessionStart = value;
    }

    public int getInitDelay() {
        return this.initDelay;
    }

    public int getReportInterval() {
        return this.reportInterval;
    }

    public int getFlushThreshold() {
        return this.flushThreshold;
    }

    public long getSessionStart() {
        return this.sessionStart;
    }

    public long getLastUpdate() {
        return this.lastUpdate;
    }

    public int getRetryLimit() {
        return this.retryLimit;
    }

    public int getRewardAmount() {
        return this.rewardAmount;
    }

    public int getBatchLimit() {
        return this.batchLimit;
    }

    public long getExpireTime() {
        return this.expireTime;
    }

    public long getFetchTime() {
        return this.fetchTime;
    }

    public int getSampleRate() {
        return this.sampleRate;
    }

    public int getMaxDuration() {
        return this.maxDuration;
    }

    public int getMinDuration() {
        return this.minDuration;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public int getPageLimit() {
        return this.pageLimit;
    }

    public int getRefreshLimit() {
        return this.refreshLimit;
    }

    public String getAdSource() {
        return this.adSource;
    }

    public String getTrackingId() {
        return this.trackingId;
    }

    public int getMode() {
        return this.mode;
    }

    public String getTemplateUrl() {
        return this.templateUrl;
    }

    /**
     * Builds a one-line summary for logging or debugging from the mode, campaign id, mraidUrl and
     * the excluded category list.
     */
    @Override
    public String toString() {
        List<Integer> excluded = this.excludedCategories;
        String str2 = "";
        // With a null or empty list str2 stays empty. Otherwise each category is appended to the
        // running string and passed through Formatting.SeparatorAppender.appendDecoded, whose
        // result becomes the new running string. A list [4, 9] therefore runs the helper twice.
        if (excluded != null && excluded.size() > 0) {
            for (Integer category : this.excludedCategories) {
                StringBuilder builder = new StringBuilder().append(str2).append(category);
                str2 = Formatting.SeparatorAppender.appendDecoded(216, new byte[]{-12}, builder);
            }
        }
        // The prefix holds the mode and campaign id. Builders.BuilderAppender.appendAndBuild then
        // receives mraidUrl and the joined categories to finish the string.
        return Builders.BuilderAppender.appendAndBuild(new StringBuilder()
                .append(ConfigKeys.StringDecoder.decode(146, new byte[]{})).append(getMode())
                .append(ConfigKeys.StringDecoder.decode(2, new byte[]{})).append(this.campaignId)
                .append(SettingKeys.KeyDecoder.decode(165, new byte[]{})), this.mraidUrl, str2);
    }

    private String tag;
    private String label;

    public String getTag() {
        return tag;
    }

    public String getLabel() {
        return label;
    }

    // The unit settings under the names the format controllers call them by.
    public int getRefreshSeconds() {
        return this.refreshInterval;
    }

    /**
     * Returns mode, which is 1 on a fresh object but 0 after parsing JSON that lacks the mode key.
     */
    public int getAutoRefreshMode() {
        return getMode();
    }

    /**
     * Returns pageSize, defaulting to 1 both on a fresh object and when parsed without its key.
     */
    public int getBatchSize() {
        return getPageSize();
    }

    public int getCacheCount() {
        return getPrefetchCount();
    }

    /**
     * Returns pageLimit, 10 unless set or parsed otherwise.
     */
    public int getMaxCacheCount() {
        return getPageLimit();
    }

    /**
     * Returns cacheTtl, which has no fallback in parseUnitSettings and so is 0 when the key is
     * missing.
     */
    public int getCacheValidSeconds() {
        return getCacheTtl();
    }

    public int getRetryCount() {
        return getRetryLimit();
    }

    /**
     * Returns fetchTimeout, 60 on a fresh object and when parsed without its key.
     */
    public int getBannerTimeOut() {
        return getFetchTimeout();
    }

    /**
     * Returns sampleRate, which is 0 on a fresh object but 2 when parsed without its key.
     */
    public int getExpiredPercent() {
        return getSampleRate();
    }

    /**
     * Returns tag.
     */
    public String getFilterData() {
        return getTag();
    }

    /**
     * Delegates to parseUnitSettings, so it returns null for null input and a possibly partly
     * filled model if parsing throws.
     */
    public static Setting parse(JSONObject json) {
        return parseUnitSettings(json);
    }

    /**
     * mraidUrl is read in the shown code only by toString; toJson does not write it.
     */
    public void setMraidUrl(String mraidUrl) {
        this.mraidUrl = mraidUrl;
    }
}
