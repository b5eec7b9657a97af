/*
 * Holds the per-app SDK settings that the server sends as one JSON object, and turns that object
 * into typed values through the static parse method. parse creates a SettingInfo and fills it key
 * by key through setters, applying a default or a range check to most keys, and uses nested
 * helpers to build dialog texts (DialogTexts) and per-key domain lists (DomainRules). Several
 * setters also push their value into process-wide state: HostConfig's ports and host index, the
 * click reporter's timeout, the SDK controller's custom id and the extras handler.
 * applySharedValues stores a server version and token in FastKV or SharedPreferences, and
 * getHostReplacement later reads the stored extra-parameter map to build a string for a URL's
 * host.
 */
package com.mbridge.msdk.setting;

import com.mbridge.msdk.foundation.entity.UnitEntry;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import cipher.StringCipher;
import codec.StringCodec;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.click.utils.TpOfferClickReporter;
import com.mbridge.msdk.foundation.buffer.sharedperference.SharedPreferenceHelper;
import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.controller.SdkInitializer;
import com.mbridge.msdk.foundation.entity.EntityItem;
import com.mbridge.msdk.foundation.same.SdkConstants;
import com.mbridge.msdk.foundation.same.directory.DirectoryManager;
import com.mbridge.msdk.foundation.same.directory.DirectoryType;
import com.mbridge.msdk.foundation.same.net.utils.HostConfig;
import com.mbridge.msdk.foundation.tools.AdUnitValidator;
import com.mbridge.msdk.foundation.tools.FastKV;
import com.mbridge.msdk.foundation.tools.JsonListUtil;
import com.mbridge.msdk.foundation.tools.LogUtil2;
import com.mbridge.msdk.foundation.tools.ResourceUtils;
import com.mbridge.msdk.foundation.tools.SystemInfoUtils;
import com.mbridge.msdk.foundation.tools.TextCodec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK 配置项数据实体
 */
public class SettingConfig {

    // 默认点击超时时间
    public static int defaultTimeout = 1500;

    private boolean debugEnabled;
    private long saveTime;
    private JSONArray adsArray;
    private JSONObject rawObject;
    private ArrayList<Integer> blockedCodes;
    private NetworkSettings networkSettings;
    private long updateInterval;
    private DialogTexts dialogTexts;
    private long reportInterval;
    private HashMap<String, String> domainMap;
    private boolean reportEnabled;
    private String cachePaths;
    private int cacheSize;
    private String rewardUrl;
    private String bundleId;
    private Map<String, String> extraParams;
    private int filterSwitch;
    private String encodedExtras;
    private int loadInterval;
    private String extraConfig;
    private int limit;
    private String urlSign;
    private List<EntityItem> adList;
    private int loadLevel;
    private long cacheTimeMs;
    private int pageCountLimit;
    private ServerSettings serverSettings;
    private int refreshRate;
    private String settingHost;
    private int bufferTime;
    private Map<String, DomainRules> domainRules;
    private boolean switchEnabled;
    private int sessionLevel;
    private long adCacheTime;
    private long ttlCache;
    /**
     * Stays off unless parse finds its key set to true; the parse fallback is also false.
     */
    private boolean cacheEnabled = false;
    /**
     * Starts as an empty array and setHostArray swaps a null argument for a one-entry default
     * array, so this field is never null.
     */
    private JSONArray hostArray = new JSONArray();
    /**
     * Same rule as hostArray, except that setPortArray's default for a null argument holds four
     * entries.
     */
    private JSONArray portArray = new JSONArray();
    private String deviceId = "";
    private int portA = 0;
    private int portB = 0;
    /**
     * Unlike portA, portB and portC, parse replaces this port only when the server value is
     * negative, so an explicit 0 is kept here.
     */
    private int portD = 2;
    private int portC = 0;
    private String localeText = "";
    private String countryUrl = "";
    private String appSecret = "";
    private int retryCount = 0;
    private int cacheLimit = 0;
    private int version = 1;
    private boolean autoAliveEnabled = false;
    private String nameUs = "";
    private String nameAlt = "";
    private String countryCode = "";
    private String baseUrl = "";
    private String countryName = "";
    /**
     * parse uses the same 120 as its fallback, so a parsed config without the key matches an
     * unparsed one.
     */
    private int timeoutSeconds = 120;
    /**
     * Seeded from HostConfig's defaults, but parse calls setMainHost and setMediaUrl with an
     * empty-string fallback. A parsed config without these keys therefore holds "" here, not the
     * HostConfig value, unless parse stopped before reaching those calls.
     */
    private String mainHost = HostConfig.getInstance().defaultMainHost;
    private String mediaUrl = HostConfig.getInstance().defaultMediaUrl;
    /**
     * Copies the static default when the object is built; setClickTimeout later also writes the
     * value into TpOfferClickReporter.TIMEOUT_MS.
     */
    private int clickTimeout = SettingConfig.defaultTimeout;
    private int fillType = 0;
    /**
     * parse reads this with optLong and no fallback, so an absent key turns the 86400 initializer
     * into 0 on a parsed config.
     */
    private long cacheTime = 86400L;
    private int hostIndex = 0;
    private int retryTotal = 3;
    private boolean reportSwitchEnabled = true;
    private int requestCount = 0;
    private boolean autoLoadEnabled = false;
    private boolean sdkSwitchEnabled = false;
    private int checkLevel = 0;
    private int reportLimit = 0;
    private String tagText = StringCodec.decode(54, new byte[]{});
    private int bufferSize = 30;
    /**
     * parse changes this only for a value strictly between 0 and 65535, e.g. 8080 is taken and
     * 65535 leaves 9377.
     */
    private int portNumber = 9377;
    private int portOffset = 0;
    private int retryDelay = 5;
    private int queueSize = 1;
    private int requestTimeout = 8000;
    private String customId = "";
    private int pollCount = 10;
    private int pollInterval = 120;
    private String tagA = "";
    private String tagB = "";
    private String tagC = "";
    private String tagD = "";
    /**
     * Filled by addCode from the blocked-codes array in parse and queried by hasCode; duplicates
     * are kept and nothing here clears the list.
     */
    private List<Integer> codeList = new ArrayList<>();
    private int levelLimit = 3;
    private int maxRetry = 0;
    private int maxAttempts = 3;
    private int delayMs = 0;
    private int minCount = 10;
    private int maxCount = 600;
    private int skipFlag = 0;
    private String cdnHost = "";
    private int connectTimeout = 8000;
    private int sampleRate = 1;
    /**
     * Held in seconds; getTtlMillis multiplies by 1000, so the default 10 reads as 10000 ms.
     */
    private long ttlSeconds = 10L;
    private int retryLimit = 3;
    private int minLevel = 1;
    private int pageSize = 1;
    private int cacheLevel = 1;
    private int loadMode = 1;
    private String templateId = "";
    private int videoTimeout = 1300;
    private int videoFlag = 0;
    private int videoMode = 0;
    private long refreshInterval = 3600L;
    private String pageUrl = "";

    /**
     * 按 URL 的 host 查找对应模板，并替换其中的占位符
     */
    public static String getHostReplacement(Context context, String url) {
        // Stays "" when there is no setting, no extra-parameter map, no matching host or when
        // anything throws.
        String result = "";
        try {
            // Looks up the config stored for the current app id through SettingManager, so the
            // result depends on a config already having been parsed and stored for that id.
            SettingConfig setting = SettingManager.getInstance().getSetting(SdkController.getInstance().getAppId());
            if (setting != null && setting.getExtraParams() != null) {
                // A URL with no host (for example a relative path) gives a null host; the loop
                // condition then treats every key as a miss and the method returns "". A null url
                // throws inside Uri.parse and is swallowed by the catch.
                String host = Uri.parse(url).getHost();
                Iterator<Map.Entry<String, String>> iterator = setting.getExtraParams().entrySet().iterator();
                String key;
                // Walks the map entries until a key is a substring of the host. With host
                // "cdn.example.com" and keys "example" and "cdn" both match, and whichever the map
                // iterates first is used; for the HashMap that parse builds that order is not
                // defined.
                do {
                    if (!iterator.hasNext()) {
                        return result;
                    }
                    key = iterator.next().getKey();
                } while (TextUtils.isEmpty(host) || !host.contains(key));
                String template = setting.getExtraParams().get(key);
                // A matching key with an empty template ends the search at once with "", even if a
                // later key would also match.
                if (TextUtils.isEmpty(template)) {
                    return "";
                }
                // String.replace swaps every occurrence of the placeholder for the current device
                // info; a template without the placeholder is returned unchanged.
                result = template.replace(StringCipher.decode(57, new byte[]{}),
                        SystemInfoUtils.getDeviceInfo());
            }
        } catch (Throwable t) {
            // ignore
        }
        return result;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public boolean isReportSwitchEnabled() {
        return reportSwitchEnabled;
    }

    public int getRetryTotal() {
        return retryTotal;
    }

    public boolean isSwitchEnabled() {
        return switchEnabled;
    }

    public HashMap<String, String> getDomainMap() {
        return domainMap;
    }

    public boolean isAutoAliveEnabled() {
        return autoAliveEnabled;
    }

    public void setFilterSwitch(int filterSwitch) {
        this.filterSwitch = filterSwitch;
    }

    public boolean isAutoLoadEnabled() {
        return autoLoadEnabled;
    }

    public int getCacheSize() {
        return cacheSize;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public int getCheckLevel() {
        return checkLevel;
    }

    /**
     * True only when countryName, countryCode, baseUrl and nameUs are all non-empty;
     * applyDefaultTexts uses it to decide whether the primary text set must be filled.
     */
    public boolean hasPrimaryTexts() {
        return !TextUtils.isEmpty(countryName) && !TextUtils.isEmpty(countryCode) && !TextUtils.isEmpty(baseUrl) && !TextUtils.isEmpty(nameUs);
    }

    public Map<String, String> getExtraParams() {
        return extraParams;
    }

    /**
     * Checks the same three shared fields as hasPrimaryTexts but nameAlt in place of nameUs, so
     * filling either set also affects the other check.
     */
    public boolean hasAltTexts() {
        return !TextUtils.isEmpty(countryName) && !TextUtils.isEmpty(countryCode) && !TextUtils.isEmpty(baseUrl) && !TextUtils.isEmpty(nameAlt);
    }

    public JSONArray getHostArray() {
        return hostArray;
    }

    public boolean isSdkSwitchEnabled() {
        return sdkSwitchEnabled;
    }

    public JSONArray getPortArray() {
        return portArray;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public String getTagText() {
        return tagText;
    }

    public boolean isReportEnabled() {
        return reportEnabled;
    }

    public int getQueueSize() {
        return queueSize;
    }

    /**
     * 未配置时按系统语言填充默认文本
     */
    public void applyDefaultTexts() {
        // The language is read once and used for both checks below. The alt set is filled first,
        // then the primary set, and both branches write countryName, countryCode and baseUrl. With
        // everything empty, the alt step fills four fields, hasPrimaryTexts is still false because
        // nameUs is empty, and the primary step overwrites the three shared fields and sets
        // nameUs. If the server sent nameUs but not nameAlt, the alt step's shared values stay,
        // because the primary check then passes.
        String language = Locale.getDefault().getLanguage();
        if (!hasAltTexts()) {
            // An empty language falls through to the else branch, as does any language other than
            // the one compared here.
            if (!TextUtils.isEmpty(language) && language.equals(StringCipher.decode(4, new byte[]{}))) {
                countryName = StringCipher.decode(76,
                        new byte[]{});
                countryCode = StringCipher.decode(117,
                        new byte[]{});
                baseUrl = StringCodec.decode(149, new byte[]{});
                nameAlt = StringCipher.decode(167,
                        new byte[]{});
            } else {
                countryName = StringCipher.decode(187,
                        new byte[]{});
                countryCode = StringCodec.decode(194,
                        new byte[]{});
                baseUrl = StringCipher.decode(105, new byte[]{});
                nameAlt = StringCipher.decode(166, new byte[]{});
            }
        }
        // Runs after the alt step, so it sees the shared fields just written there.
        if (!hasPrimaryTexts()) {
            if (!TextUtils.isEmpty(language) && language.equals(StringCodec.decode(99, new byte[]{}))) {
                countryName = StringCipher.decode(140,
                        new byte[]{});
                countryCode = StringCodec.decode(140,
                        new byte[]{});
                baseUrl = StringCodec.decode(6, new byte[]{});
                nameUs = StringCodec.decode(147, new byte[]{});
            } else {
                countryName = StringCodec.decode(240,
                        new byte[]{});
                countryCode = StringCipher.decode(26,
                        new byte[]{});
                baseUrl = StringCodec.decode(172, new byte[]{});
                nameUs = StringCipher.decode(16, new byte[]{});
            }
        }
    }

    public int getRequestTimeout() {
        return requestTimeout;
    }

    public int getLoadInterval() {
        return loadInterval;
    }

    public int getPollInterval() {
        return pollInterval;
    }

    public String getExtraConfig() {
        return extraConfig;
    }

    public String getUrlSign() {
        return urlSign;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public long getRefreshInterval() {
        return refreshInterval;
    }

    public int getFilterSwitch() {
        return filterSwitch;
    }

    public String getTagA() {
        return tagA;
    }

    public String getTagB() {
        return tagB;
    }

    public int getLoadLevel() {
        return loadLevel;
    }

    public int getPageCountLimit() {
        return pageCountLimit;
    }

    public int getRefreshRate() {
        return refreshRate;
    }

    public int getBufferTime() {
        return bufferTime;
    }

    public long getAdCacheTime() {
        return adCacheTime;
    }

    /**
     * 获取 TTL 缓存时间（秒），未设置时为 7200
     */
    public long getTtlCache() {
        // Any non-positive value, whether never set, zero or negative, is replaced with 7200 and
        // stored back, so later calls and the field agree; a stored -5 reads as 7200.
        if (ttlCache <= 0L) {
            ttlCache = 7200L;
        }
        return ttlCache;
    }

    public void setExtraParams(Map<String, String> extraParams) {
        this.extraParams = extraParams;
    }

    public int getLevelLimit() {
        return levelLimit;
    }

    public void setPortA(int portA) {
        this.portA = portA;
    }

    public int getMaxRetry() {
        return maxRetry;
    }

    public void setRefreshInterval(long refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    public int getMaxAttempts() {
        return maxAttempts;
    }

    public void setPortD(int portD) {
        this.portD = portD;
    }

    public int getDelayMs() {
        return delayMs;
    }

    public void setPortC(int portC) {
        this.portC = portC;
    }

    public int getMinCount() {
        return minCount;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getSkipFlag() {
        return skipFlag;
    }

    public void setCacheLimit(int cacheLimit) {
        this.cacheLimit = cacheLimit;
    }

    public JSONArray getAdsArray() {
        return adsArray;
    }

    public ServerSettings getServerSettings() {
        return serverSettings;
    }

    public JSONObject getRawObject() {
        return rawObject;
    }

    public String getSettingHost() {
        return settingHost;
    }

    public String getCdnHost() {
        return cdnHost;
    }

    public Map<String, DomainRules> getDomainRules() {
        return domainRules;
    }

    public long getUpdateInterval() {
        return updateInterval;
    }

    public int getSessionLevel() {
        return sessionLevel;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getVersion() {
        return version;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public String getNameUs() {
        return nameUs;
    }

    /**
     * Seconds to milliseconds, e.g. a parsed value of 30 gives 30000.
     */
    public long getTtlMillis() {
        return ttlSeconds * 1000L;
    }

    /**
     * A narrowing cast from long; values beyond the int range wrap instead of being clamped.
     */
    public int getTtlSeconds() {
        return (int) ttlSeconds;
    }

    public String getNameAlt() {
        return nameAlt;
    }

    public int getRetryLimit() {
        return retryLimit;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public long getReportInterval() {
        return reportInterval;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public int getMinLevel() {
        return minLevel;
    }

    public String getCountryName() {
        return countryName;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public int getCacheLevel() {
        return cacheLevel;
    }

    @Override
    public String toString() {
        // Joins sessionLevel, cacheTime and debugEnabled behind fixed labels; no other field
        // appears in the text.
        return StringCodec.decode(152, new byte[]{}) + sessionLevel
                + StringCipher.decode(78, new byte[]{}) + cacheTime
                + StringCodec.decode(111, new byte[]{}) + debugEnabled;
    }

    public String getMainHost() {
        return mainHost;
    }

    public int getLoadMode() {
        return loadMode;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getTemplateId() {
        return templateId;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public String getRewardUrl() {
        return rewardUrl;
    }

    public ArrayList<Integer> getBlockedCodes() {
        return blockedCodes;
    }

    public int getVideoTimeout() {
        return videoTimeout;
    }

    public NetworkSettings getNetworkSettings() {
        return networkSettings;
    }

    public int getVideoFlag() {
        return videoFlag;
    }

    public DialogTexts getDialogTexts() {
        return dialogTexts;
    }

    public int getVideoMode() {
        return videoMode;
    }

    /**
     * Returns null only for a null jsonObj; otherwise it returns a SettingInfo. Keys are read in
     * the order below, and an exception not caught by an inner try jumps to the outer catch, so
     * the returned object then has only the setters that ran before the failure. Several setters
     * act on process-wide state as they run, so calling parse has side effects even when its
     * result is thrown away.
     */
    public static SettingInfo parse(JSONObject jsonObj) {
        SettingInfo config = null;
        if (jsonObj != null) {
            try {
                config = new SettingInfo();
                // Keeps the whole source object so getRawObject can expose keys this method does
                // not map.
                config.setRawObject(jsonObj);
                config.setSettingHost(jsonObj.optString(StringCipher.decode(23, new byte[]{})));
                // Unlike most string keys here, this one has a non-empty fallback when the key is
                // absent.
                config.setUrlSign(jsonObj.optString(StringCodec.decode(36, new byte[]{}),
                        StringCodec.decode(255,
                        new byte[]{})));
                config.setSessionLevel(jsonObj.optInt(StringCodec.decode(157, new byte[]{})));
                // optLong without a fallback gives 0 for an absent key, replacing the 86400
                // initializer.
                config.setCacheTime(jsonObj.optLong(StringCipher.decode(75, new byte[]{})));
                config.setSaveTime(jsonObj.optLong(StringCipher.decode(244,
                        new byte[]{})));
                config.setSwitchEnabled(jsonObj.optBoolean(StringCipher.decode(57, new byte[]{})));
                config.setCacheTimeMs(jsonObj.optLong(StringCipher.decode(131, new byte[]{})));
                // 为 0 时使用默认值
                config.setAdCacheTime(jsonObj.optLong(StringCodec.decode(119, new byte[]{})) == 0L ? 3600L
                        : jsonObj.optLong(StringCipher.decode(32, new byte[]{})));
                config.setDebugEnabled(jsonObj.optBoolean(StringCipher.decode(59, new byte[]{})));
                config.setReportInterval(jsonObj.optLong(StringCipher.decode(206, new byte[]{})));
                config.setReportEnabled(jsonObj.optBoolean(StringCodec.decode(233, new byte[]{})));
                config.setRefreshRate(jsonObj.optInt(StringCipher.decode(239, new byte[]{})));
                config.setBufferTime(jsonObj.optInt(StringCipher.decode(44, new byte[]{})));
                // cacheSize falls back to 1 when absent, while the field itself starts at 0.
                config.setCacheSize(jsonObj.optInt(StringCodec.decode(111,
                        new byte[]{}), 1));
                config.setPageCountLimit(jsonObj.optInt(StringCipher.decode(191, new byte[]{})));
                // 为 0 时使用默认值 7200
                config.setTtlCache(jsonObj.optLong(StringCodec.decode(92, new byte[]{})) == 0L ? 7200L
                        : jsonObj.optLong(StringCipher.decode(33, new byte[]{})));
                config.setPageCountLimit(jsonObj.optInt(StringCipher.decode(17, new byte[]{}), 100));
                config.setLoadLevel(jsonObj.optInt(StringCipher.decode(62, new byte[]{}), 1));
                // updateInterval falls back to 1800 when absent, while an unparsed config holds 0.
                config.setUpdateInterval(jsonObj.optLong(StringCipher.decode(95, new byte[]{}), 1800L));
                config.setCacheLevel(jsonObj.optInt(StringCodec.decode(153, new byte[]{}), 1));
                config.setLoadMode(jsonObj.optInt(StringCodec.decode(200, new byte[]{}), 1));
                config.setPageSize(jsonObj.optInt(StringCipher.decode(245, new byte[]{}), 1));
                config.setSkipFlag(jsonObj.optInt(StringCodec.decode(241, new byte[]{}), 0));
                config.setMinLevel(jsonObj.optInt(StringCipher.decode(14, new byte[]{}), 1));
                // An absent key gives -1, so a parsed config without it reads -1 while an unparsed
                // one reads 0.
                config.setCheckLevel(jsonObj.optInt(StringCipher.decode(11, new byte[]{}), -1));
                // optString without a fallback gives "" for an absent key.
                config.setBundleId(jsonObj.optString(StringCodec.decode(138, new byte[]{})));

                // ==================== 解析广告位配置 ====================
                try {
                    // Ad units arrive as an array of JSON strings, each parsed on its own into an
                    // EntityItem.
                    JSONArray adUnitsJson = jsonObj.optJSONArray(StringCipher.decode(196, new byte[]{}));
                    ArrayList<EntityItem> adUnits;
                    // An absent or empty array leaves adList untouched, which is null on a fresh
                    // object.
                    if (adUnitsJson != null && adUnitsJson.length() > 0) {
                        adUnits = new ArrayList<>();
                        for (int index = 0; index < adUnitsJson.length(); index++) {
                            String unitStr = adUnitsJson.optString(index);
                            // Entries that AdUnitValidator rejects are skipped: three entries with
                            // one rejected give a list of two. If every entry is rejected, an
                            // empty list is still stored.
                            if (AdUnitValidator.isValid(unitStr)) {
                                // A validated string that is not valid JSON throws here; the catch
                                // below then drops the whole list, but the rest of parse goes on.
                                JSONObject unitJson = new JSONObject(unitStr);
                                EntityItem unitInfo;
                                // Missing keys inside a unit give 0 for the int and "" for the
                                // string.
                                unitInfo = new EntityItem(unitJson.optInt(StringCodec.decode(10,
                                        new byte[]{})),
                                        unitJson.optString(StringCipher.decode(182,
                                        new byte[]{})));
                                adUnits.add(unitInfo);
                            }
                        }
                    } else {
                        adUnits = null;
                    }
                    if (adUnits != null) {
                        config.setAdList(adUnits);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Falls back to 259200 when absent, while the field itself starts at 0.
                config.setLimit(jsonObj.optInt(StringCipher.decode(6, new byte[]{}), 259200));
                config.setCountryName(jsonObj.optString(StringCipher.decode(24,
                        new byte[]{}), ""));
                config.setCountryCode(jsonObj.optString(StringCipher.decode(1,
                        new byte[]{}), ""));
                config.setBaseUrl(jsonObj.optString(StringCipher.decode(92, new byte[]{}), ""));
                config.setNameAlt(jsonObj.optString(StringCipher.decode(98,
                        new byte[]{}), ""));
                config.setNameUs(jsonObj.optString(StringCipher.decode(67,
                        new byte[]{}), ""));
                config.setLocaleText(jsonObj.optString(StringCipher.decode(53,
                        new byte[]{}), ""));
                config.setCountryUrl(jsonObj.optString(StringCipher.decode(114,
                        new byte[]{}), ""));
                config.setAppSecret(jsonObj.optString(StringCodec.decode(113, new byte[]{}),
                        ""));
                config.setTagC(jsonObj.optString(StringCipher.decode(183,
                        new byte[]{}), ""));
                config.setTagD(jsonObj.optString(StringCipher.decode(216,
                        new byte[]{}), ""));
                // An absent key gives "", which parseDomainRules turns into null, so
                // getDomainRules returns null in that case.
                config.setDomainRules(parseDomainRules(jsonObj.optString(StringCipher.decode(32,
                        new byte[]{}), "")));
                config.setCacheLimit(jsonObj.optInt(StringCipher.decode(76, new byte[]{}), 0));
                config.setReportLimit(jsonObj.optInt(StringCipher.decode(120, new byte[]{}), 0));
                config.setPollInterval(jsonObj.optInt(StringCodec.decode(240, new byte[]{}), 120));
                config.setDeviceId(jsonObj.optString(StringCipher.decode(77, new byte[]{}), ""));
                config.setCdnHost(jsonObj.optString(StringCodec.decode(44, new byte[]{}), ""));
                config.setTagText(jsonObj.optString(StringCodec.decode(38, new byte[]{}),
                        StringCipher.decode(215, new byte[]{})));
                config.setTagB(jsonObj.optString(StringCodec.decode(216, new byte[]{}),
                        ""));
                config.setTagA(jsonObj.optString(StringCipher.decode(224,
                        new byte[]{}), ""));
                config.setMaxRetry(jsonObj.optInt(StringCipher.decode(63,
                        new byte[]{}), 0));
                config.setDelayMs(jsonObj.optInt(StringCipher.decode(250,
                        new byte[]{}), 0));
                config.setMaxAttempts(jsonObj.optInt(StringCipher.decode(172, new byte[]{}), 3));
                config.setMaxCount(jsonObj.optInt(StringCipher.decode(140, new byte[]{}), 600));
                config.setMinCount(jsonObj.optInt(StringCodec.decode(3, new byte[]{}), 10));
                // setEncodedExtras also hands the decoded text to SettingExtrasHandler when it is
                // non-empty, so this step updates that handler during parsing.
                config.setEncodedExtras(jsonObj.optString(StringCodec.decode(189, new byte[]{})));
                config.setTagB(jsonObj.optString(StringCipher.decode(192,
                        new byte[]{}), ""));
                config.setTagA(jsonObj.optString(StringCodec.decode(241,
                        new byte[]{}), ""));
                // Zero or absent sets ttlSeconds to 10 and skips the host-template array entirely,
                // so extraParams stays null and getHostReplacement returns "". A value of 30 sets
                // ttlSeconds to 30 and the array is read.
                long cacheTime = jsonObj.optLong(StringCipher.decode(170, new byte[]{}));
                if (cacheTime == 0L) {
                    config.setTtlSeconds(10L);
                } else {
                    config.setTtlSeconds(cacheTime);
                    JSONArray domainKeys = jsonObj.optJSONArray(StringCipher.decode(180, new byte[]{}));
                    if (domainKeys != null && domainKeys.length() > 0) {
                        HashMap<String, String> domainMap = new HashMap<>();
                        for (int i = 0; i < domainKeys.length(); i++) {
                            // Each element is an object giving one key and its template; a later
                            // element with the same key overwrites an earlier one.
                            JSONObject domainJson = domainKeys.optJSONObject(i);
                            domainMap.put(domainJson.optString(StringCipher.decode(82, new byte[]{})),
                                    domainJson.optString(StringCodec.decode(243, new byte[]{})));
                        }
                        config.setExtraParams(domainMap);
                    }
                }
                config.setExtraConfig(jsonObj.optString(StringCodec.decode(84, new byte[]{})));
                config.setRewardUrl(jsonObj.optString(StringCodec.decode(24, new byte[]{})));
                // 超出 0~2 范围时归 0
                int retries = jsonObj.optInt(StringCipher.decode(55, new byte[]{}), 0);
                config.setRetryCount(retries > 2 || retries < 0 ? 0 : retries);
                config.setCacheEnabled(jsonObj.optBoolean(StringCipher.decode(51, new byte[]{}),
                        false));
                config.setTimeoutSeconds(jsonObj.optInt(StringCipher.decode(99, new byte[]{}), 120));
                // optInt gives 0 for a zero, missing or non-numeric entry, and those are dropped.
                // For [0, 7, 9] the kept codes are 7 and 9.
                JSONArray certArray = jsonObj.optJSONArray(StringCipher.decode(134, new byte[]{}));
                if (certArray != null && certArray.length() > 0) {
                    ArrayList<Integer> certList = new ArrayList<>();
                    for (int index = 0; index < certArray.length(); index++) {
                        int certCode = certArray.optInt(index);
                        if (certCode != 0) {
                            certList.add(certCode);
                        }
                    }
                    // A trailing -1 is added only when at least one non-zero code survived, so [0,
                    // 7, 9] is stored as [7, 9, -1]; when none survive, blockedCodes stays null.
                    if (certList.size() > 0) {
                        certList.add(-1);
                        config.setBlockedCodes(certList);
                    }
                }
                // The string is passed through TextCodec.decode and must then be a JSON object
                // whose keys map to encoded values.
                String domainMapBase64 = jsonObj.optString(StringCodec.decode(193, new byte[]{}));
                if (!TextUtils.isEmpty(domainMapBase64)) {
                    try {
                        String decodedJson = TextCodec.decode(domainMapBase64);
                        JSONObject domainMapJson = new JSONObject(decodedJson);
                        Iterator<String> iterator = domainMapJson.keys();
                        HashMap<String, String> domainMap = new HashMap<>();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            // An entry is kept only when its key, its raw value and the decoded
                            // value are all non-empty; the map stores the raw value, not the
                            // decoded one.
                            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(domainMapJson.optString(key))
                                    && !TextUtils.isEmpty(TextCodec.decode(domainMapJson.optString(key)))) {
                                domainMap.put(key, domainMapJson.optString(key));
                            }
                        }
                        // The map is set only with at least one entry; a decode or JSON failure is
                        // logged and domainMap stays unset.
                        if (domainMap.size() > 0) {
                            config.setDomainMap(domainMap);
                        }
                    } catch (Exception e) {
                        LogUtil2.log(StringCodec.decode(189, new byte[]{}), e.getMessage());
                    }
                }
                // Each element is an object whose keys are integer strings and whose values are
                // booleans; only keys set to true reach addCode.
                JSONArray blockedArray = jsonObj.optJSONArray(StringCodec.decode(197,
                        new byte[]{}));
                if (blockedArray != null && blockedArray.length() > 0) {
                    for (int index = 0; index < blockedArray.length(); index++) {
                        // getJSONObject, getBoolean and Integer.parseInt throw for an element that
                        // is not an object, a non-boolean value or a non-numeric key. No inner try
                        // covers this loop, so such input ends parse at the outer catch. For
                        // [{"12":true,"15":false}] only 12 is added.
                        JSONObject codeJson = blockedArray.getJSONObject(index);
                        Iterator<String> iterator = codeJson.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            if (!TextUtils.isEmpty(key) && codeJson.getBoolean(key)) {
                                config.addCode(Integer.parseInt(key));
                            }
                        }
                    }
                }
                // One try covers this whole group, so a failure skips only the remaining steps in
                // it; values set before the failure stay.
                try {
                    int bufferSize = jsonObj.optInt(StringCipher.decode(55, new byte[]{}), 30);
                    int retryDelay = jsonObj.optInt(StringCodec.decode(173, new byte[]{}), 5);
                    int portOffset = jsonObj.optInt(StringCipher.decode(0, new byte[]{}), 0);
                    int queueSize = jsonObj.optInt(StringCipher.decode(254, new byte[]{}), 1);
                    config.setRetryDelay(retryDelay);
                    config.setBufferSize(bufferSize);
                    config.setPortOffset(portOffset);
                    config.setQueueSize(queueSize);
                    // A null from optJSONArray makes setHostArray and setPortArray store their
                    // built-in default arrays.
                    config.setHostArray(jsonObj.optJSONArray(StringCodec.decode(59, new byte[]{})));
                    config.setPortArray(jsonObj.optJSONArray(StringCodec.decode(177, new byte[]{})));
                    config.setVideoFlag(jsonObj.optInt(StringCodec.decode(194, new byte[]{})));
                    config.setConnectTimeout(jsonObj.optInt(StringCipher.decode(47, new byte[]{}), 8000));
                    config.setRequestTimeout(jsonObj.optInt(StringCipher.decode(42, new byte[]{}), 8000));
                    config.setVideoTimeout(jsonObj.optInt(StringCipher.decode(36, new byte[]{}),
                            1300));
                    // Falls back to the static defaultTimeout; the setter also writes the value
                    // into TpOfferClickReporter.TIMEOUT_MS.
                    config.setClickTimeout(jsonObj.optInt(StringCodec.decode(122, new byte[]{}), defaultTimeout));
                    // An absent key gives "", whose decoded form fails Integer.parseInt; the
                    // exception is swallowed and portNumber keeps its value. Because this is the
                    // last step of the group, everything set above it still holds. Only 1 to 65534
                    // are accepted.
                    int portNumber = Integer.parseInt(TextCodec.decode(jsonObj.optString(StringCipher.decode(46,
                            new byte[]{}))));
                    if (portNumber > 0 && portNumber < 65535) {
                        config.setPortNumber(portNumber);
                    }
                } catch (Exception e) {
                    // ignore
                }
                config.setVideoMode(jsonObj.optInt(StringCodec.decode(239, new byte[]{}), 0));
                // The "" fallback replaces the HostConfig default that the field started with.
                config.setMainHost(jsonObj.optString(StringCodec.decode(165, new byte[]{}), ""));
                config.setMediaUrl(jsonObj.optString(StringCipher.decode(39, new byte[]{}),
                        ""));
                try {
                    int levelLimit = jsonObj.optInt(StringCodec.decode(9, new byte[]{}), 3);
                    // sdkSwitch is on only for exactly 1, and reportSwitch is on when the key is
                    // absent or 1. A value of 2 turns both off.
                    boolean sdkSwitch = jsonObj.optInt(StringCipher.decode(15, new byte[]{}), 0) == 1;
                    boolean reportSwitch = jsonObj.optInt(StringCodec.decode(158, new byte[]{}), 1) == 1;
                    config.setLevelLimit(levelLimit);
                    config.setSdkSwitchEnabled(sdkSwitch);
                    config.setReportSwitchEnabled(reportSwitch);
                } catch (Exception e) {
                    LogUtil2.log(StringCipher.decode(69, new byte[]{}),
                            e.getMessage());
                }
                // getImpressionCallbackMode reads this value back; it falls back to 0 when absent.
                config.setFillType(jsonObj.optInt(StringCodec.decode(252, new byte[]{}), 0));
                // optJSONObject returns null for an absent key, which fromJson treats as an empty
                // object. fromJson needs the SDK context, and a failure there ends parse at the
                // outer catch.
                config.setDialogTexts(DialogTexts.fromJson(jsonObj.optJSONObject(StringCipher.decode(139, new byte[]{}))));
                try {
                    int port1 = jsonObj.optInt(StringCodec.decode(126,
                            new byte[]{}), SdkConstants.DEFAULT_PORT_A);
                    int port2 = jsonObj.optInt(StringCipher.decode(107,
                            new byte[]{}), SdkConstants.DEFAULT_PORT_B);
                    int port3 = jsonObj.optInt(StringCodec.decode(125,
                            new byte[]{}),
                            SdkConstants.DEFAULT_PORT_C);
                    int port4 = jsonObj.optInt(StringCipher.decode(24,
                            new byte[]{}), SdkConstants.DEFAULT_PORT_D);
                    // 如果值无效，使用默认值
                    config.setPortA(port1 <= 0 ? SdkConstants.DEFAULT_PORT_A : port1);
                    // Zero or negative server values fall back to the SdkConstants defaults, so 0
                    // is never stored for portA, portB or portC.
                    config.setPortB(port2 <= 0 ? SdkConstants.DEFAULT_PORT_B : port2);
                    config.setPortC(port3 <= 0 ? SdkConstants.DEFAULT_PORT_C : port3);
                    // Only a negative value is replaced here: 0 is stored as 0, while -1 becomes
                    // the SdkConstants default.
                    config.setPortD(port4 < 0 ? SdkConstants.DEFAULT_PORT_D : port4);
                    int loadInterval = jsonObj.optInt(StringCipher.decode(178,
                            new byte[]{}), 10);
                    // Zero or negative falls back to 10, e.g. 0 becomes 10.
                    config.setLoadInterval(loadInterval <= 0 ? 10 : loadInterval);
                    // setPollCount ignores a non-positive value, so an explicit 0 keeps the
                    // previous count, which is 10 on a fresh object.
                    config.setPollCount(jsonObj.optInt(StringCipher.decode(144,
                            new byte[]{}), 10));
                    config.setRetryLimit(jsonObj.optInt(StringCipher.decode(208, new byte[]{}), 3));
                    config.setRetryTotal(jsonObj.optInt(StringCodec.decode(133, new byte[]{}), 3));
                    // An absent key gives 0, and setHostIndex forwards it to HostConfig, so each
                    // parse also resets the shared host index.
                    config.setHostIndex(jsonObj.optInt(StringCodec.decode(189, new byte[]{})));
                    config.setRefreshInterval(jsonObj.optLong(StringCodec.decode(31, new byte[]{}), 3600L));
                    config.setPageUrl(jsonObj.optString(StringCodec.decode(80, new byte[]{}), ""));
                    config.setFilterSwitch(jsonObj.optInt(StringCipher.decode(66, new byte[]{}),
                            0));
                } catch (Exception e) {
                    // ignore
                }
                try {
                    config.setCachePaths(jsonObj.optString(StringCodec.decode(118,
                            new byte[]{}), ""));
                } catch (Exception e) {
                    // ignore
                }
                // sampleRate falls back to 1 when absent.
                config.setSampleRate(jsonObj.optInt(StringCipher.decode(59, new byte[]{}), 1));
                config.setTemplateId(jsonObj.optString(StringCipher.decode(177, new byte[]{}), ""));
                try {
                    // Any non-zero value turns this on, e.g. 2 gives true.
                    config.setAutoAliveEnabled(jsonObj.optInt(StringCipher.decode(150,
                            new byte[]{}), 0) != 0);
                } catch (Exception e) {
                    config.setAutoAliveEnabled(false);
                }
                config.setCustomId(jsonObj.optString(StringCodec.decode(32, new byte[]{})));
                config.setAdsArray(jsonObj.optJSONArray(StringCipher.decode(128,
                        new byte[]{})));
                try {
                    config.setVersion(jsonObj.optInt(StringCipher.decode(204,
                            new byte[]{}), 1));
                } catch (Exception e) {
                    config.setVersion(1);
                }
                try {
                    // An absent key gives 1 and so true, and the catch branch also sets true,
                    // while the field itself starts false.
                    config.setAutoLoadEnabled(jsonObj.optInt(StringCipher.decode(183,
                            new byte[]{}), 1)
                            != 0);
                } catch (Exception e) {
                    config.setAutoLoadEnabled(true);
                }
                try {
                    // Persistence errors are caught here so the remaining keys are still parsed.
                    applySharedValues(jsonObj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // ServerSettings is built only when its key holds a non-empty string, which is
                // passed through TextCodec.decode first; otherwise serverSettings stays null.
                String serverSettingsBase64 = jsonObj.optString(StringCodec.decode(119, new byte[]{}));
                if (!TextUtils.isEmpty(serverSettingsBase64)) {
                    config.setServerSettings(ServerSettings.parse(TextCodec.decode(serverSettingsBase64)));
                }
                // Same rule for NetworkSettings: an absent or empty key leaves networkSettings
                // null.
                String networkSettingsBase64 = jsonObj.optString(StringCipher.decode(81, new byte[]{}));
                if (!TextUtils.isEmpty(networkSettingsBase64)) {
                    config.setNetworkSettings(NetworkSettings.parse(TextCodec.decode(networkSettingsBase64)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Null only when jsonObj was null; a failure part-way still returns the object filled up
        // to that point.
        return config;
    }

    public void setPollCount(int pollCount) {
        // Zero and negative counts are ignored and the previous value kept, e.g. setPollCount(0)
        // on a fresh object leaves 10.
        if (pollCount > 0) {
            this.pollCount = pollCount;
        }
    }

    public void setLoadInterval(int loadInterval) {
        this.loadInterval = loadInterval;
    }

    public void setPollInterval(int pollInterval) {
        this.pollInterval = pollInterval;
    }

    public int getRequestCount() {
        return requestCount;
    }

    public void setLoadLevel(int loadLevel) {
        this.loadLevel = loadLevel;
    }

    public void setPageCountLimit(int pageCountLimit) {
        this.pageCountLimit = pageCountLimit;
    }

    public void setRefreshRate(int refreshRate) {
        this.refreshRate = refreshRate;
    }

    public void setBufferTime(int bufferTime) {
        this.bufferTime = bufferTime;
    }

    public void setLevelLimit(int levelLimit) {
        this.levelLimit = levelLimit;
    }

    public void setMaxRetry(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    public void setMaxAttempts(int maxAttempts) {
        this.maxAttempts = maxAttempts;
    }

    public void setDelayMs(int delayMs) {
        this.delayMs = delayMs;
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setSkipFlag(int skipFlag) {
        this.skipFlag = skipFlag;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setRetryLimit(int retryLimit) {
        this.retryLimit = retryLimit;
    }

    public void setMinLevel(int minLevel) {
        this.minLevel = minLevel;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setCacheLevel(int cacheLevel) {
        this.cacheLevel = cacheLevel;
    }

    public void setLoadMode(int loadMode) {
        this.loadMode = loadMode;
    }

    public void setVideoTimeout(int videoTimeout) {
        this.videoTimeout = videoTimeout;
    }

    public void setVideoFlag(int videoFlag) {
        this.videoFlag = videoFlag;
    }

    public void setVideoMode(int videoMode) {
        this.videoMode = videoMode;
    }

    public void setLocaleText(String localeText) {
        this.localeText = localeText;
    }

    public void setPortB(int portB) {
        this.portB = portB;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public List<EntityItem> getAdList() {
        return adList;
    }

    public int getCacheLimit() {
        return cacheLimit;
    }

    public long getCacheTimeMs() {
        return cacheTimeMs;
    }

    public void setSessionLevel(int sessionLevel) {
        this.sessionLevel = sessionLevel;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setTimeoutSeconds(int seconds) {
        timeoutSeconds = seconds;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public void setFillType(int fillType) {
        this.fillType = fillType;
    }

    public void setHostIndex(int hostIndex) {
        this.hostIndex = hostIndex;
        // Also pushes the index into the HostConfig singleton, so the most recent call sets the
        // host index for every HostConfig user.
        HostConfig.getInstance().setHostIndex(hostIndex);
    }

    public void setRetryTotal(int retryTotal) {
        this.retryTotal = retryTotal;
    }

    public void setRequestCount(int requestCount) {
        this.requestCount = requestCount;
    }

    public void setCacheSize(int cacheSize) {
        this.cacheSize = cacheSize;
    }

    public void setCheckLevel(int checkLevel) {
        this.checkLevel = checkLevel;
    }

    public int getTimeoutSeconds() {
        return timeoutSeconds;
    }

    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    public void setPortNumber(int portNumber) {
        this.portNumber = portNumber;
        // The same port is written as both the primary and the secondary port in HostConfig.
        HostConfig.getInstance().setPrimaryPort(portNumber);
        HostConfig.getInstance().setSecondaryPort(portNumber);
    }

    public void setPortOffset(int portOffset) {
        this.portOffset = portOffset;
    }

    public void setRetryDelay(int retryDelay) {
        this.retryDelay = retryDelay;
    }

    public void setQueueSize(int queueSize) {
        this.queueSize = queueSize;
    }

    public void setRequestTimeout(int requestTimeout) {
        this.requestTimeout = requestTimeout;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setRewardUrl(String rewardUrl) {
        this.rewardUrl = rewardUrl;
    }

    public String getCountryUrl() {
        return countryUrl;
    }

    public void setCountryUrl(String countryUrl) {
        this.countryUrl = countryUrl;
    }

    public int getLimit() {
        return limit;
    }

    public void setSettingHost(String settingHost) {
        this.settingHost = settingHost;
    }

    public void setNameUs(String nameUs) {
        this.nameUs = nameUs;
    }

    public void setNameAlt(String nameAlt) {
        this.nameAlt = nameAlt;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setMainHost(String mainHost) {
        this.mainHost = mainHost;
    }

    public void setClickTimeout(int clickTimeout) {
        this.clickTimeout = clickTimeout;
        // TpOfferClickReporter.TIMEOUT_MS is static and shared process-wide, so the last config to
        // set a click timeout wins for all click reports.
        TpOfferClickReporter.TIMEOUT_MS = clickTimeout;
    }

    public void setEncodedExtras(String encodedExtras) {
        this.encodedExtras = encodedExtras;
        // Null or empty text skips the handler, while a non-empty value is decoded and handed to
        // SettingExtrasHandler on every call, even if it has not changed.
        if (!TextUtils.isEmpty(encodedExtras)) {
            SettingExtrasHandler.getInstance().update(TextCodec.decode(encodedExtras));
        }
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    public void setTagText(String tagText) {
        this.tagText = tagText;
    }

    public void setExtraConfig(String extraConfig) {
        this.extraConfig = extraConfig;
    }

    public void setUrlSign(String urlSign) {
        this.urlSign = urlSign;
    }

    public void setReportLimit(int reportLimit) {
        this.reportLimit = reportLimit;
    }

    public void setTagA(String tagA) {
        this.tagA = tagA;
    }

    public void setTagC(String tagC) {
        this.tagC = tagC;
    }

    public void setTagD(String tagD) {
        this.tagD = tagD;
    }

    public void setCdnHost(String cdnHost) {
        this.cdnHost = cdnHost;
    }

    public void setCustomId(String customId) {
        // An empty id is ignored and the previous one kept; a non-empty id is copied to
        // SdkController only when the controller has no id yet, so an id already there is never
        // replaced.
        if (!TextUtils.isEmpty(customId)) {
            this.customId = customId;
            if (TextUtils.isEmpty(SdkController.getInstance().getCustomId())) {
                SdkController.getInstance().setCustomId(this.customId);
            }
        }
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAdCacheTime(long adCacheTime) {
        this.adCacheTime = adCacheTime;
    }

    public void setTtlCache(long ttlCache) {
        this.ttlCache = ttlCache;
    }

    public void setUpdateInterval(long updateInterval) {
        this.updateInterval = updateInterval;
    }

    public void setTtlSeconds(long ttlSeconds) {
        this.ttlSeconds = ttlSeconds;
    }

    public void setReportInterval(long reportInterval) {
        this.reportInterval = reportInterval;
    }

    public void setCachePaths(String cachePaths) {
        this.cachePaths = cachePaths;
    }

    public void setAdsArray(JSONArray adsArray) {
        this.adsArray = adsArray;
    }

    public void setAutoLoadEnabled(boolean autoLoadEnabled) {
        this.autoLoadEnabled = autoLoadEnabled;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public void setSdkSwitchEnabled(boolean sdkSwitchEnabled) {
        this.sdkSwitchEnabled = sdkSwitchEnabled;
    }

    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    public void setReportEnabled(boolean reportEnabled) {
        this.reportEnabled = reportEnabled;
    }

    public void setTagB(String tagB) {
        this.tagB = tagB;
    }

    public void setRawObject(JSONObject rawObject) {
        this.rawObject = rawObject;
    }

    public void setAutoAliveEnabled(boolean autoAliveEnabled) {
        this.autoAliveEnabled = autoAliveEnabled;
    }

    public static Map<String, DomainRules> parseDomainRules(String json) {
        // Returns null for an empty string, for text that is not a JSON object and for any failure
        // while building; a failure discards the entries built so far.
        try {
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            HashMap<String, DomainRules> rulesMap = new HashMap<>();
            JSONObject rulesJson = new JSONObject(json);
            Iterator<String> iterator = rulesJson.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                DomainRules rules = new DomainRules();
                // A key whose value is not an object still gets a DomainRules whose four lists are
                // all null.
                JSONObject ruleJson = rulesJson.optJSONObject(key);
                if (ruleJson != null) {
                    rules.load(ruleJson);
                }
                rulesMap.put(key, rules);
            }
            return rulesMap;
        } catch (JSONException e) {
            // Stack traces are printed only in debug builds; the caller still receives null.
            if (MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void addCode(int code) {
        // Duplicates are appended as-is, so repeated parses on the same instance grow the list.
        codeList.add(Integer.valueOf(code));
    }

    /**
     * 将服务端下发的值写入本地存储（FastKV 或 SharedPreferences）
     */
    private static void applySharedValues(JSONObject jsonObj) {
        // Picks the store: FastKV when SdkInitializer reports it enabled and the builder succeeds,
        // otherwise the SharedPreferences branch. Both branches update the static
        // SdkConstants.cachedVersion and cachedToken and write them through
        // SharedPreferenceHelper.
        boolean fastKvEnabled = SdkInitializer.getInstance().isEnabled();
        FastKV kv = null;
        if (fastKvEnabled) {
            try {
                // A build failure is swallowed and leaves kv null, which sends control to the
                // SharedPreferences branch.
                kv = new FastKV.Builder(DirectoryManager.getFilePath(DirectoryType.KV_STORE),
                        TextCodec.decode(StringCodec.decode(141, new byte[]{})))
                        .build();
            } catch (Exception e) {
                // ignore
            }
        }
        if (kv != null) {
            try {
                Context context = SdkController.getInstance().getContext();
                // A null json or context leaves this method without writing anything to either
                // store.
                if (jsonObj == null || context == null) {
                    return;
                }
                String serverVersion = jsonObj.optString(StringCodec.decode(19, new byte[]{}));
                // Written only when non-empty and different from the cached static. The static is
                // updated first, so sending the same version again skips every write.
                if (!TextUtils.isEmpty(serverVersion) && !TextUtils.equals(SdkConstants.cachedVersion, serverVersion)) {
                    SdkConstants.cachedVersion = serverVersion;
                    SharedPreferenceHelper.getInstance()
                            .putString(StringCipher.decode(89, new byte[]{}), SdkConstants.cachedVersion);
                    try {
                        // A FastKV write failure is ignored, after the SharedPreferenceHelper
                        // write has already happened.
                        kv.putString(TextCodec.decode(StringCodec.decode(206,
                                new byte[]{})),
                                SdkConstants.cachedVersion);
                    } catch (Exception e) {
                        // ignore
                    }
                }
                String serverToken = jsonObj.optString(StringCodec.decode(150, new byte[]{}));
                // An empty or unchanged token returns early; the version step above has already
                // run, so only the token writes are skipped.
                if (TextUtils.isEmpty(serverToken) || TextUtils.equals(SdkConstants.cachedToken, serverToken)) {
                    return;
                }
                SdkConstants.cachedToken = serverToken;
                SharedPreferenceHelper.getInstance()
                        .putString(StringCipher.decode(62, new byte[]{}), SdkConstants.cachedToken);
            } catch (Exception e) {
                e.printStackTrace();
                // Returning here also skips the FastKV token write below.
                return;
            }
            try {
                // Reached only when the token changed; the FastKV write comes after the static
                // cache and the SharedPreferenceHelper write.
                kv.putString(TextCodec.decode(StringCodec.decode(219, new byte[]{})),
                        SdkConstants.cachedToken);
            } catch (Exception e) {
                // ignore
            }
        } else {
            try {
                Context context = SdkController.getInstance().getContext();
                // Version and token are checked independently here, and an unchanged token does
                // not stop the version step, or the other way round.
                if (jsonObj != null && context != null) {
                    String serverVersion = jsonObj.optString(StringCipher.decode(105, new byte[]{}));
                    if (!TextUtils.isEmpty(serverVersion) && !TextUtils.equals(SdkConstants.cachedVersion, serverVersion)) {
                        SdkConstants.cachedVersion = serverVersion;
                        SharedPreferenceHelper.getInstance()
                                .putString(StringCipher.decode(192, new byte[]{}),
                                SdkConstants.cachedVersion);
                        // Mode 0 is Context.MODE_PRIVATE; the file name comes through
                        // TextCodec.decode. apply() commits the write in the background.
                        SharedPreferences prefs = context.getSharedPreferences(TextCodec.decode(StringCipher.decode(145,
                                new byte[]{})),
                                0);
                        if (prefs != null) {
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString(TextCodec.decode(StringCodec.decode(186,
                                    new byte[]{})),
                                    SdkConstants.cachedVersion);
                            editor.apply();
                        }
                    }
                    String serverToken = jsonObj.optString(StringCipher.decode(21, new byte[]{}));
                    if (!TextUtils.isEmpty(serverToken) && !TextUtils.equals(SdkConstants.cachedToken, serverToken)) {
                        SdkConstants.cachedToken = serverToken;
                        SharedPreferenceHelper.getInstance()
                                .putString(StringCodec.decode(76, new byte[]{}), SdkConstants.cachedToken);
                        // Same pattern for the token, in a file whose name also comes through
                        // TextCodec.decode.
                        SharedPreferences prefs = context.getSharedPreferences(TextCodec.decode(StringCipher.decode(108,
                                new byte[]{})), 0);
                        if (prefs != null) {
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString(TextCodec.decode(StringCodec.decode(77, new byte[]{})),
                                    SdkConstants.cachedToken);
                            editor.apply();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setAdList(List<EntityItem> adList) {
        this.adList = adList;
    }

    public void setCacheTimeMs(long cacheTimeMs) {
        this.cacheTimeMs = cacheTimeMs;
    }

    public void setServerSettings(ServerSettings serverSettings) {
        this.serverSettings = serverSettings;
    }

    public void setDomainRules(Map<String, DomainRules> domainRules) {
        this.domainRules = domainRules;
    }

    public void setBlockedCodes(ArrayList<Integer> blockedCodes) {
        this.blockedCodes = blockedCodes;
    }

    public void setNetworkSettings(NetworkSettings networkSettings) {
        this.networkSettings = networkSettings;
    }

    public void setDialogTexts(DialogTexts dialogTexts) {
        this.dialogTexts = dialogTexts;
    }

    public void setDomainMap(HashMap<String, String> domainMap) {
        this.domainMap = domainMap;
    }

    public void setHostArray(JSONArray hostArray) {
        // A null argument is replaced by a one-entry default array; a non-null array is stored as
        // given.
        if (hostArray == null) {
            hostArray = new JSONArray();
            hostArray.put(StringCipher.decode(8, new byte[]{}));
        }
        this.hostArray = hostArray;
    }

    public void setReportSwitchEnabled(boolean reportSwitchEnabled) {
        this.reportSwitchEnabled = reportSwitchEnabled;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getLocaleText() {
        return localeText;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    public void setPortArray(JSONArray portArray) {
        // A null argument is replaced by a four-entry default array; a non-null array is stored as
        // given.
        if (portArray == null) {
            portArray = new JSONArray();
            portArray.put(StringCipher.decode(185, new byte[]{}));
            portArray.put(StringCodec.decode(223, new byte[]{}));
            portArray.put(StringCipher.decode(201, new byte[]{}));
            portArray.put(StringCodec.decode(20, new byte[]{}));
        }
        this.portArray = portArray;
    }

    public void setSwitchEnabled(boolean switchEnabled) {
        this.switchEnabled = switchEnabled;
    }

    public boolean hasCode(int code) {
        // Autoboxes code and returns true if addCode was ever called with that value on this
        // instance.
        return codeList.contains(code);
    }

    /**
     * 对话框文本配置
     */
    public static class DialogTexts {
        private String message;
        private JSONArray items;
        private String cancelText;
        private String positiveText;
        private String negativeText;
        private String title;

        /**
         * Builds every text from the given object, falling back to an app string resource when a
         * key is absent.
         */
        public static DialogTexts fromJson(JSONObject jsonObj) {
            // A null argument is treated as an empty object, so every field takes its resource
            // default.
            if (jsonObj == null) {
                jsonObj = new JSONObject();
            }
            DialogTexts texts = new DialogTexts();
            // Needs the SDK context; with a null context the getString call below throws.
            Context context = SdkController.getInstance().getContext();
            // Each fallback is resolved by resource name through ResourceUtils.getResId before the
            // JSON key is checked, so the resource lookup runs even when the server supplies the
            // text.
            String defaultTitle = context.getString(ResourceUtils.getResId(context,
                    StringCodec.decode(175,
                    new byte[]{}),
                    StringCodec.decode(134, new byte[]{})));
            texts.title = jsonObj.optString(StringCipher.decode(199, new byte[]{}), defaultTitle);
            String defaultMessage = context.getString(ResourceUtils.getResId(context,
                    StringCodec.decode(74,
                    new byte[]{}),
                    StringCodec.decode(220, new byte[]{})));
            texts.message = jsonObj.optString(StringCipher.decode(74, new byte[]{}), defaultMessage);
            String defaultPositive = context.getString(ResourceUtils.getResId(context,
                    StringCodec.decode(253,
                    new byte[]{}), StringCipher.decode(20, new byte[]{})));
            texts.positiveText = jsonObj.optString(StringCodec.decode(112, new byte[]{}), defaultPositive);
            String defaultNegative = context.getString(ResourceUtils.getResId(context,
                    StringCipher.decode(91,
                    new byte[]{}),
                    StringCipher.decode(99, new byte[]{})));
            texts.negativeText = jsonObj.optString(StringCipher.decode(181,
                    new byte[]{}),
                    defaultNegative);
            String defaultCancel = context.getString(ResourceUtils.getResId(context,
                    StringCipher.decode(230,
                    new byte[]{}),
                    StringCodec.decode(183, new byte[]{})));
            texts.cancelText = jsonObj.optString(StringCipher.decode(39, new byte[]{}),
                    defaultCancel);
            // optJSONArray gives null for an absent key or a non-array value, and the block below
            // then fills six resource strings in a fixed order.
            texts.items = jsonObj.optJSONArray(StringCipher.decode(166,
                    new byte[]{}));
            // 如果选项列表为空，使用默认选项
            if (texts.items == null) {
                texts.items = new JSONArray();
                texts.items.put(context.getString(ResourceUtils.getResId(context,
                        StringCodec.decode(106,
                        new byte[]{}),
                        StringCodec.decode(255, new byte[]{}))));
                texts.items.put(context.getString(ResourceUtils.getResId(context,
                        StringCodec.decode(122,
                        new byte[]{}), StringCodec.decode(200, new byte[]{}))));
                texts.items.put(context.getString(ResourceUtils.getResId(context,
                        StringCipher.decode(241,
                        new byte[]{}),
                        StringCodec.decode(228, new byte[]{}))));
                texts.items.put(context.getString(ResourceUtils.getResId(context,
                        StringCipher.decode(89,
                        new byte[]{}),
                        StringCipher.decode(193, new byte[]{}))));
                texts.items.put(context.getString(ResourceUtils.getResId(context,
                        StringCodec.decode(128,
                        new byte[]{}),
                        StringCipher.decode(72, new byte[]{}))));
                texts.items.put(context.getString(ResourceUtils.getResId(context,
                        StringCipher.decode(192,
                        new byte[]{}),
                        StringCodec.decode(121, new byte[]{}))));
            }
            return texts;
        }

        public JSONArray getItems() {
            return items;
        }

        public String getCancelText() {
            return cancelText;
        }

        public String getPositiveText() {
            return positiveText;
        }

        public String getNegativeText() {
            return negativeText;
        }

        public String getTitle() {
            return title;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * 域名规则实体
     */
    public static class DomainRules {
        /**
         * Each list stays null until load finds a matching array.
         */
        private List<String> primaryDomains;
        private List<String> secondaryDomains;
        private List<String> blockedDomains;
        private List<String> allowedDomains;

        public List<String> getPrimaryDomains() {
            return primaryDomains;
        }

        public List<String> getSecondaryDomains() {
            return secondaryDomains;
        }

        public List<String> getBlockList() {
            return blockedDomains;
        }

        public List<String> getAllowList() {
            return allowedDomains;
        }

        /**
         * 加载域名规则数据
         * @param data JSON 数据
         */
        public void load(JSONObject data) {
            // The four arrays are read independently: an absent key keeps the current list, and an
            // exception stops the remaining arrays but keeps the ones already read, with a trace
            // only in debug builds.
            try {
                JSONArray blockedDomainsArray = data.optJSONArray(StringCodec.decode(66, new byte[]{}));
                if (blockedDomainsArray != null) {
                    // Converted through JsonListUtil.toStringList, replacing any list from an
                    // earlier load.
                    blockedDomains = JsonListUtil.toStringList(blockedDomainsArray);
                }
                JSONArray allowedDomainsArray = data.optJSONArray(StringCodec.decode(112, new byte[]{}));
                if (allowedDomainsArray != null) {
                    allowedDomains = JsonListUtil.toStringList(allowedDomainsArray);
                }
                JSONArray secondaryDomainsArray = data.optJSONArray(StringCipher.decode(179, new byte[]{}));
                if (secondaryDomainsArray != null) {
                    secondaryDomains = JsonListUtil.toStringList(secondaryDomainsArray);
                }
                JSONArray primaryDomainsArray = data.optJSONArray(StringCipher.decode(129,
                        new byte[]{}));
                if (primaryDomainsArray != null) {
                    primaryDomains = JsonListUtil.toStringList(primaryDomainsArray);
                }
            } catch (Exception e) {
                if (MBridgeConstans.DEBUG) {
                    e.printStackTrace();
                }
            }
        }
    }

    private SettingConfig.DialogTexts cdnConfig;
    private int locationMode;
    private boolean autoLoad;
    private String extraTag;
    private String mediation;
    private JSONArray mediationEvents;
    private String userAgent;
    private int crashReportSwitch;
    private List<UnitEntry> units;
    private String omidServiceUrl;
    private String omidH5Url;
    private String primaryHost;
    private String secondaryHost;
    private long unitRefreshInterval;
    private long frequency;
    private long requestInterval;
    private int clickRetryMaxCount;
    private int clickRetryDelaySeconds;
    private int clickRetryExpireSeconds;
    private int campaignRetrySwitch;
    private int frameRetrySwitch;

    public SettingConfig.DialogTexts getCdnConfig() {
        return cdnConfig;
    }

    public int getLocationMode() {
        return locationMode;
    }

    public boolean isAutoLoad() {
        return autoLoad;
    }

    public String getExtraTag() {
        return extraTag;
    }

    public String getMediation() {
        return mediation;
    }

    public JSONArray getMediationEvents() {
        return mediationEvents;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public int getCrashReportSwitch() {
        return crashReportSwitch;
    }

    public List<UnitEntry> getUnits() {
        return units;
    }

    public String getOmidServiceUrl() {
        return omidServiceUrl;
    }

    public String getOmidH5Url() {
        return omidH5Url;
    }

    public String getPrimaryHost() {
        return primaryHost;
    }

    public String getSecondaryHost() {
        return secondaryHost;
    }

    public long getUnitRefreshInterval() {
        return unitRefreshInterval;
    }

    public long getFrequency() {
        return frequency;
    }

    public int getImpressionCallbackMode() {
        // Backed by fillType, which parse sets from its key with a fallback of 0.
        return fillType;
    }

    public long getSpareOfferInterval() {
        // Returns the same value as getRequestInterval.
        return getRequestInterval();
    }

    public long getRequestInterval() {
        return requestInterval;
    }

    public int getClickRetryMaxCount() {
        return clickRetryMaxCount;
    }

    public int getClickRetryDelaySeconds() {
        return clickRetryDelaySeconds;
    }

    public int getClickRetryExpireSeconds() {
        return clickRetryExpireSeconds;
    }

    public int getCampaignRetrySwitch() {
        return campaignRetrySwitch;
    }

    public int getFrameRetrySwitch() {
        return frameRetrySwitch;
    }
}
