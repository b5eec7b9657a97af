/*
 * Loads interstitial ads for one unit and reports the outcome to a listener. loadAd checks the
 * context, unit id and settings, and drops expired cache entries. If a cached campaign remains, it
 * reports success at once; otherwise requestAd builds parameters and sends a network request. A
 * response goes through handleUnit, which filters the ads, records the session id and advances a
 * per-unit cursor kept in InterstitialController static state. A background thread then writes
 * MRAID content to files, caches the campaigns and inserts database records. Outcomes reach the
 * listener only through a main-looper Handler: message 3 carries a request id, message 4 carries
 * error text.
 */
package com.mbridge.msdk.interstitial.adapter;

import StringDecoderA.StringDecoder;
import StringDecoderB.TableDecoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.db.DatabaseManager;
import com.mbridge.msdk.foundation.db.DatabaseProvider;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.CampaignRecord;
import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.same.CampaignUtil;
import com.mbridge.msdk.foundation.same.SdkConstants;
import com.mbridge.msdk.foundation.same.buffer.CacheRegistry;
import com.mbridge.msdk.foundation.same.directory.DirectoryManager;
import com.mbridge.msdk.foundation.same.directory.DirectoryType;
import com.mbridge.msdk.foundation.same.net.BaseRequestCallback;
import com.mbridge.msdk.foundation.same.net.utils.RequestUtils;
import com.mbridge.msdk.foundation.same.net.wrapper.BaseRequest;
import com.mbridge.msdk.foundation.same.net.wrapper.RequestParams;
import com.mbridge.msdk.foundation.same.report.ReportHelper;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsReporter;
import com.mbridge.msdk.foundation.same.report.metrics.ReportMetrics;
import com.mbridge.msdk.foundation.same.report.metrics.callback.MetricsCallback;
import com.mbridge.msdk.foundation.tools.SameMD5;
import com.mbridge.msdk.foundation.tools.HtmlUtils;
import com.mbridge.msdk.foundation.tools.LogUtil2;
import com.mbridge.msdk.foundation.tools.CampaignUtils;
import com.mbridge.msdk.interstitial.cache.InterstitialCampaignCache;
import com.mbridge.msdk.interstitial.controller.InterstitialController;
import com.mbridge.msdk.interstitial.request.InterstitialExtraParamsRequest;
import com.mbridge.msdk.interstitial.request.InterstitialRequestCallback;
import com.mbridge.msdk.setting.Setting;
import com.mbridge.msdk.setting.SettingConfig;
import com.mbridge.msdk.setting.SettingManager;
import com.mbridge.msdk.setting.util.SettingUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class InterstitialAdLoader {

    private Context context;
    private String unitId;
    private String placementId;
    private String extraData;
    /**
     * Set in the constructor from the SettingManager record for the app id and unit id, or from
     * Setting.createBasic when no record exists.
     */
    private Setting unitSetting;
    private boolean bidding;
    /**
     * Bound to the main looper, so listener callbacks run on the main thread even when persistAds
     * posts from its worker thread.
     */
    private Handler handler;
    /**
     * May be null; queued results are then dropped without notice.
     */
    private InterstitialController.LoadCallback listener;
    /**
     * Loaded from InterstitialController in buildRequest, sent as a request parameter, and
     * advanced by stepSize after each response that carries ads.
     */
    private int cursor;
    /**
     * Stays 0 until buildRequest sets it to the batch size (at least 1); filterAds examines at
     * most this many ads.
     */
    private int stepSize;

    public InterstitialAdLoader(Context c, String u, String p, String d, boolean b) {
        this.context = c;
        this.unitId = u;
        this.placementId = p;
        this.extraData = d;
        this.bidding = b;
        // The app id and unit id together select the stored per-unit setting.
        String v = SdkController.getInstance().getAppId();
        this.unitSetting = SettingManager.getInstance().getRecord(v, this.unitId);
        if (this.unitSetting == null) {
            this.unitSetting = Setting.createBasic(this.unitId);
        }

        // The handler is created last, so every field it reads is already assigned.
        this.initHandler();
    }

    // Upper bound for the stored request cursor of this unit.
    private int getCapacity() {
        int result = 1;
        try {
            Map<String, Integer> caps = InterstitialController.frequencyCaps;
            int count = 1;
            // If the map holds null for the unit, unboxing throws, the exception is caught, and
            // result stays 1.
            if ((!TextUtils.isEmpty(this.unitId)) && caps != null && caps.containsKey(unitId)) {
                count = caps.get(unitId);
            }
            // Non-positive caps fall back to 1: a cap of 5 gives 5, a cap of 0 or -2 gives 1.
            if (count > 0) {
                result = count;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the static session id last stored by setSessionKey, or "" when none is stored; the
     * value is shared by every loader.
     */
    private String getSessionKey() {
        try {
            if (!TextUtils.isEmpty(InterstitialController.currentUnitId)) {
                return InterstitialController.currentUnitId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * Only String payloads are delivered, so a success message with a null request id never
     * reaches the listener.
     */
    private void initHandler() {
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message m) {
                try {
                    switch (m.what) {
                        case 3:
                            if (InterstitialAdLoader.this.listener != null) {
                                Object object = m.obj;
                                if ((object != null) && (object instanceof String)) {
                                    String requestId = (String) object;
                                    InterstitialAdLoader.this.listener.onLoadComplete(InterstitialAdLoader.this.bidding, requestId);
                                }
                            }
                            break;
                        case 4:
                            if (InterstitialAdLoader.this.listener != null) {
                                Object object = m.obj;
                                if (object != null && (object instanceof String)) {
                                    String error = (String) object;
                                    InterstitialAdLoader.this.listener.onLoadError(InterstitialAdLoader.this.bidding, error);
                                }
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    public boolean isBidding() {
        return this.bidding;
    }

    /**
     * Each check sends a failure message and stops; a prefetch count of zero or less fails before
     * the cache or network is used.
     */
    public void loadAd() {
        if (this.context == null) {
            this.sendLoadFailure(TableDecoder.decode(194, new byte[]{}));
            return;
        }
        if (TextUtils.isEmpty(this.unitId)) {
            this.sendLoadFailure(TableDecoder.decode(70, new byte[]{}));
            return;
        }

        if (this.unitSetting == null) {
            this.sendLoadFailure(TableDecoder.decode(23, new byte[]{}));
            return;
        }

        if (this.unitSetting.getPrefetchCount() <= 0) {
            this.sendLoadFailure(TableDecoder.decode(239, new byte[]{}));
            return;
        }
        // Expired entries are purged first so that a stale campaign cannot count as a cache hit.
        refreshCacheTimeout();
        List<CampaignEx> cached = this.getCachedCampaigns();
        if ((cached != null) && (cached.size() > 0)) {
            CampaignEx first = cached.get(0);
            // The first cached campaign supplies the request id; if that entry is null, "" is
            // sent.
            String r = first != null ? first.getRequestId() : "";
            this.sendLoadSuccess(r);
            return;
        }
        requestAd();
    }

    /**
     * Repeats loadAd's guards because it is public and can be called without loadAd. Every failure
     * path sends an error message; network and parsing failures also reset the cursor to 0.
     */
    public void requestAd() {
        try {
            if (this.context == null) {
                this.sendLoadFailure(TableDecoder.decode(0, new byte[]{}));
                return;
            }
            if (TextUtils.isEmpty(this.unitId)) {
                this.sendLoadFailure(TableDecoder.decode(63, new byte[]{}));
                return;
            }
            if (this.unitSetting == null) {
                this.sendLoadFailure(StringDecoder.decode(160, new byte[]{}));
                return;
            }

            // Besides building the parameters, this sets stepSize and cursor, which filterAds and
            // advanceCursor rely on when the response arrives.
            RequestParams params = this.buildRequest();
            if (params == null) {
                this.sendLoadFailure(StringDecoder.decode(42, new byte[]{}));
                return;
            }
            // Local tags are added only when non-empty.
            String localTags = CampaignUtils.getLocalTags(unitId);
            if (!TextUtils.isEmpty(localTags)) {
                params.addParam(TableDecoder.decode(40, new byte[]{}), localTags);
            }
            BaseRequest request = new InterstitialExtraParamsRequest(this.context);
            BaseRequestCallback<JSONObject> callback = new InterstitialRequestCallback() {
                @Override
                public void onLoadSucceed(CampaignUnit unit) {
                    try {
                        // Any exception while processing the response is turned into a load
                        // failure and a cursor reset, just like a network error.
                        InterstitialAdLoader.this.handleUnit(unit);
                    } catch (Exception e) {
                        e.printStackTrace();
                        InterstitialAdLoader.this.sendLoadFailure(StringDecoder.decode(225, new byte[]{}));
                        InterstitialAdLoader.this.resetCursor();
                    }
                }

                @Override
                public void onLoadFailed(int errorCode, String errorMsg) {
                    LogUtil2.error(TableDecoder.decode(248, new byte[]{}), errorMsg);
                    InterstitialAdLoader.this.sendLoadFailure(errorMsg);
                    InterstitialAdLoader.this.resetCursor();
                }
            };
            callback.setUnitId(this.unitId);
            callback.setPlacementId(this.placementId);
            // 279 is also sent as a request parameter in buildRequest; the request times out after
            // 30000 ms.
            callback.setAdType(279);
            request.choiceV3OrV5BySetting(1, params, callback, "", (long) 30000);
        } catch (Exception e) {
            e.printStackTrace();
            this.sendLoadFailure(StringDecoder.decode(206, new byte[]{}));
            this.resetCursor();
        }

    }

    /**
     * Does nothing when no handler exists; otherwise queues message 3 with the request id.
     */
    private void sendLoadSuccess(String r) {
        if (this.handler != null) {
            Message m = Message.obtain();
            m.obj = r;
            m.what = 3;
            this.handler.sendMessage(m);
        }
    }

    /**
     * Returns null when the cache instance is missing or throws; callers treat null the same as an
     * empty list.
     */
    private List<CampaignEx> getCachedCampaigns() {
        List<CampaignEx> result = null;
        try {
            if (InterstitialCampaignCache.getInstance() != null) {
                result = InterstitialCampaignCache.getInstance().getCampaigns(this.unitId, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * Purges expired entries, then returns the first cached campaign that has an HTML URL or MRAID
     * content, or null if none qualifies.
     */
    public CampaignEx getReadyCampaign() {
        try {
            if (TextUtils.isEmpty(this.unitId)) {
                return null;
            }
            refreshCacheTimeout();
            List<CampaignEx> cached = this.getCachedCampaigns();
            if ((cached != null) && (cached.size() > 0)) {
                for (int i = 0; i < cached.size(); i++) {
                    CampaignEx camp = cached.get(i);
                    if (camp != null && (!TextUtils.isEmpty(camp.getHtmlUrl()) || !TextUtils.isEmpty(camp.getMraid()))) {
                        return camp;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Queues message 4 with the error text; exceptions while posting are only printed.
     */
    private void sendLoadFailure(String errorMsg) {
        try {
            if (this.handler != null) {
                Message m = Message.obtain();
                m.obj = errorMsg;
                m.what = 4;
                this.handler.sendMessage(m);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The cache receives the list as cacheMraidFiles returned it, with MRAID fields replaced by
     * file paths.
     */
    private void cacheCampaigns(String unitId, List<CampaignEx> campaigns) {
        if (InterstitialCampaignCache.getInstance() != null) {
            InterstitialCampaignCache.getInstance().saveCampaigns(unitId, campaigns);
        }
    }

    /**
     * Returns "" when there are no local campaigns or an exception occurs; buildRequest sends the
     * result under RequestParams.oaid.
     */
    private String getLocalCampaignJson() {
        String json = "";
        try {
            JSONArray campaignList = CampaignUtils.getLocalCampaigns(this.context, this.unitId);
            if (campaignList.length() > 0) {
                json = CampaignUtils.toJsonString(campaignList);
            }
            LogUtil2.debug(TableDecoder.decode(189, new byte[]{}), StringDecoder.decode(144, new byte[]{}) + json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
    /**
     * Uses the app-level config, or the default setting when none is loaded, and multiplies its
     * cache time by 1000 before calling deleteExpired (3600 becomes 3600000).
     */
    private void refreshCacheTimeout() {
        try {
            if (InterstitialCampaignCache.getInstance() != null) {
                SettingConfig config = SettingManager.getInstance().loadSetting(SdkController.getInstance().getAppId());
                long expectedTimeoutSeconds = config != null ? config.getCacheTimeMs() : SettingManager.getInstance().getDefaultSetting().getCacheTimeMs();
                InterstitialCampaignCache.getInstance().deleteExpired(expectedTimeoutSeconds * 1000L, this.unitId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks ads in order. It stops after stepSize entries, including skipped ones, or once the
     * result reaches the batch size. Example: stepSize 3, batch size 3, and five ads where ad 1
     * lacks both HTML URL and MRAID: ads 0 to 2 are examined and two are kept. A batch size of 0
     * returns an empty list. An exception ends the walk and returns what was kept so far.
     */
    private List<CampaignEx> filterAds(List<CampaignEx> ads) {
        ArrayList<CampaignEx> filtered = new ArrayList<>();
        if ((ads != null) && (ads.size() > 0)) {
            try {
                int cap = this.unitSetting.getBatchSize();
                int i = 0;
                while ((i < ads.size()) && (i < this.stepSize) &&
                        (((filtered.size()) < cap))) {
                    CampaignEx campaign = ads.get(i);
                    // An offer type 1 campaign with no encoded video URL is skipped before any
                    // other check.
                    if (campaign != null && campaign.getOfferType() == 1) {
                        if (TextUtils.isEmpty(campaign.getVideoUrlEncode())) {
                            // Video items lacking proper media are skipped.
                            i++;
                            continue;
                        }
                    }

                    // A campaign survives this check if it has an HTML URL or its MRAID flag is
                    // set.
                    if (campaign == null || (TextUtils.isEmpty(campaign.getHtmlUrl()) && !campaign.isMraid())) {
                        // Skip creatives without any renderable content.
                        i++;
                        continue;
                    }
                    if (campaign.getOfferType() == 99) {
                        // Offer type 99 is excluded.
                        i++;
                        continue;
                    }

                    // Records whether the package is installed: rtinsType 1 means installed, 2
                    // means not.
                    if (CampaignUtils.needsInstallCheck(campaign)) {
                        boolean installed = CampaignUtils.isInstalled(this.context, campaign.getPackageName());
                        campaign.setRtinsType(installed ? 1 : 2);
                    }

                    // Unavailable campaigns are reported with FILTER_UNAVAILABLE rather than kept.
                    if (CampaignUtil.isAvailable(this.context, campaign)) {
                        filtered.add(campaign);
                    } else {
                        CampaignUtils.reportFiltered(this.unitId, campaign, SdkConstants.FILTER_UNAVAILABLE);
                    }
                    // Metrics are reported for every campaign that reached the availability check,
                    // kept or not.
                    this.reportCampaignMetrics(campaign, null, this.context, null);
                    i++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return filtered;

    }

    /**
     * For each non-null ad whose id is not yet in the database, inserts a record with zero
     * impressions and clicks and the current time; existing records are left unchanged. Does
     * nothing for a null context or an empty list.
     */
    private void storeCampaigns(List<CampaignEx> ads) {
        if (this.context != null && ads != null && ads.size() != 0) {
            DatabaseProvider dbProvider = DatabaseProvider.getInstance(this.context);
            DatabaseManager manager = DatabaseManager.getInstance(dbProvider);

            for (int i = 0; i < ads.size(); i++) {
                CampaignEx ad = ads.get(i);
                if (ad != null && manager != null) {
                    boolean exists = manager.exists(ad.getId());
                    if (!exists) {
                        CampaignRecord record = new CampaignRecord();
                        record.setId(ad.getId());
                        record.setFca(ad.getFca());
                        record.setFcb(ad.getFcb());
                        record.setImpressionCount(0);
                        record.setClickCount(0);
                        record.setTimestamp(System.currentTimeMillis());
                        manager.insert(record);
                    }
                }
            }
            return;
        }
    }

    public void setListener(InterstitialController.LoadCallback listener) {
        this.listener = listener;
    }

    /**
     * A null unit or an empty ad list fails without touching the cursor. Otherwise the cursor
     * advances even when filtering keeps nothing. The unfiltered list is passed on so that every
     * returned ad gets a database record.
     */
    private void handleUnit(CampaignUnit campaignUnit) {
        if ((campaignUnit == null) || (campaignUnit.getAds() == null) || (campaignUnit.getAds().size() <= 0)) {
            this.sendLoadFailure(TableDecoder.decode(133, new byte[]{}));
            return;
        }
        ArrayList<CampaignEx> ads = campaignUnit.getAds();
        List<CampaignEx> validAds = this.filterAds(ads);

        String sessionId = campaignUnit.getSessionId();
        this.setSessionKey(sessionId);
        this.advanceCursor();
        this.persistAds(ads, validAds);
    }

    /**
     * Checks the campaign with this.context and reports each result with the context argument;
     * exceptions are printed only when DEBUG is set.
     */
    private void reportCampaignMetrics(CampaignEx campaign, ReportMetrics report, Context context, MetricsCallback callback) {
        try {
            CampaignUtil.checkCampaign(campaign, this.context, report, new CampaignUtil.CampaignCallback() {
                @Override
                public void onResult(String payload, ReportMetrics report) {
                    MetricsReporter.getInstance().reportWithContext(payload, report, campaign, context, null);
                }
            });
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Entries come from filterAds, which never adds null. Non-MRAID entries, or entries with empty
     * MRAID content, pass through unchanged. Other entries have their MRAID content written to a
     * file, and the field is replaced by the file's absolute path. Entries whose file cannot be
     * read afterwards are dropped.
     */
    private List<CampaignEx> cacheMraidFiles(List<CampaignEx> ads) {
        ArrayList<CampaignEx> processed = new ArrayList<>(ads.size());

        for (int i = 0; i < ads.size(); i++) {
            CampaignEx campaign = ads.get(i);
            if (!campaign.isMraid() || TextUtils.isEmpty(campaign.getMraid())) {
                processed.add(campaign);
                continue;
            }

            String adLoadInfo = unitId;
            ReportHelper.report(TableDecoder.decode(43, new byte[]{}), campaign, "", adLoadInfo, StringDecoder.decode(177, new byte[]{}));
            FileOutputStream output = null;
            try {
                String base = DirectoryManager.getFilePath(DirectoryType.MRAID_CACHE);
                // The file name is the MD5 of the encoded content, falling back to the current
                // time, so identical MRAID content always maps to the same file and overwrites it.
                String hash = SameMD5.getMD5(HtmlUtils.encode(campaign.getMraid()));
                if (TextUtils.isEmpty(hash)) {
                    hash = String.valueOf(System.currentTimeMillis());
                }
                String fileName = hash + TableDecoder.decode(70, new byte[]{});
                File cacheFile = new File(base, fileName);
                output = new FileOutputStream(cacheFile);
                StringBuilder payload = new StringBuilder();
                String settingData = SettingUtils.getInstance().getExtraContent();
                // When the settings hold extra content, it is wrapped and placed before the MRAID
                // content in the file.
                if (!TextUtils.isEmpty(settingData)) {
                    payload.append(StringDecoder.decode(106, new byte[]{}));
                    payload.append(settingData);
                    payload.append(TableDecoder.decode(72, new byte[]{}));
                }

                String data = payload.toString() + campaign.getMraid();
                // getBytes uses the platform default charset.
                byte[] bytes = data.getBytes();
                output.write(bytes);
                output.flush();
                campaign.setMraid(cacheFile.getAbsolutePath());
                ReportHelper.report(TableDecoder.decode(59, new byte[]{}), campaign, "", adLoadInfo, TableDecoder.decode(43, new byte[]{}));
            } catch (Exception e) {
                e.printStackTrace();
                // Clearing the field makes the check below look at new File(""), which does not
                // exist, so the entry is dropped.
                campaign.setMraid("");
                ReportHelper.report(StringDecoder.decode(242, new byte[]{}), campaign, e.getMessage(), adLoadInfo, StringDecoder.decode(134, new byte[]{}));
            } finally {
                try {
                    if (output != null) {
                        output.close();
                    }
                } catch (Exception closeEx) {
                    closeEx.printStackTrace();
                }
            }

            File cached = new File(campaign.getMraid());
            boolean canAdd = true;
            if (!cached.exists() || !cached.isFile() || !cached.canRead()) {
                // An error is sent for each dropped entry; persistAds still sends success
                // afterwards, so the listener can get errors followed by a success for the same
                // load.
                this.sendLoadFailure(TableDecoder.decode(109, new byte[]{}));
                canAdd = false;
            }
            if (canAdd) {
                processed.add(campaign);
            }
        }

        return processed;
    }

    /**
     * Runs in a new thread, in this order: cache the processed campaigns, report success or
     * failure, clean up the database, then insert records for the raw list.
     */
    private void persistAds(List<CampaignEx> rawList, List<CampaignEx> validList) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (validList != null && validList.size() > 0) {
                    // Store ready campaigns in cache after handling assets.
                    InterstitialAdLoader.this.cacheCampaigns(InterstitialAdLoader.this.unitId,
                            cacheMraidFiles(validList));
                    CampaignEx first = validList.get(0);
                    // The request id comes from the filtered list, not from the processed one, so
                    // success is sent even if every MRAID file was dropped.
                    String r = first != null ? first.getRequestId() : "";
                    InterstitialAdLoader.this.sendLoadSuccess(r);
                } else {
                    InterstitialAdLoader.this.sendLoadFailure(StringDecoder.decode(225, new byte[]{}));
                }
                DatabaseManager manager = DatabaseManager.getInstance(DatabaseProvider.getInstance(InterstitialAdLoader.this.context));
                // Cleanup runs before the new records are inserted, so it cannot remove them.
                manager.cleanup();
                if (rawList != null && rawList.size() > 0) {
                    InterstitialAdLoader.this.storeCampaigns(rawList);
                }
            }
        }).start();
    }

    // Advances the stored request cursor, wrapping to 0 past the capacity.
    private void advanceCursor() {
        // Example: cursor 2, stepSize 3, capacity 4 gives 5, which exceeds 4 and wraps to 0.
        // Cursor 1 gives 4, which equals the capacity and is kept.
        try {
            cursor += stepSize;
            int cap = getCapacity();
            if (cursor > cap) {
                cursor = 0;
            }
            if (!TextUtils.isEmpty(this.unitId)) {
                InterstitialController.setPlacementCount(unitId, cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Resets the stored request cursor after a failed load.
    private void resetCursor() {
        try {
            // Every request failure path calls this, so the next buildRequest starts from 0.
            if (!TextUtils.isEmpty(this.unitId)) {
                InterstitialController.setPlacementCount(unitId, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Reads the stored request cursor for this unit.
    private int loadCursor() {
        int result = 0;
        try {
            int current = 0;
            if ((!TextUtils.isEmpty(this.unitId))) {
                current = InterstitialController.getPlacementCount(unitId);
            }
            int cap = getCapacity();
            // A stored value above the current capacity restarts at 0: a stored 7 with capacity 5
            // gives 0.
            if (current > cap) {
                current = 0;
            }
            result = current;
            LogUtil2.debug(StringDecoder.decode(51, new byte[]{}), StringDecoder.decode(219, new byte[]{}) + current);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * An empty session id keeps the previous static value, so later requests from any loader send
     * the older id.
     */
    private void setSessionKey(String sessionId) {
        if (!TextUtils.isEmpty(sessionId)) {
            StringBuilder builder = new StringBuilder();
            String message = app.text.TextUtil.appendDecodedText(61, new byte[]{}, builder, sessionId);
            LogUtil2.debug(StringDecoder.decode(172, new byte[]{}), message);
            InterstitialController.currentUnitId = sessionId;
        }
    }


    /**
     * Always returns a non-null object. As side effects it sets stepSize from the batch size (at
     * least 1) and cursor from the stored value, and it replaces an empty extraData with a default
     * for good. Page size comes from the prefetch count, at least 1. The signature is the MD5 of
     * the app id followed by the app key.
     */
    private RequestParams buildRequest() {
        String v = SdkController.getInstance().getAppId();
        String sign = SameMD5.getMD5(SdkController.getInstance().getAppId() + SdkController.getInstance().getAppKey());

        int type = this.bidding ? 3 : 2;    // 3 - bidding, 2 - tradition

        this.stepSize = 1;
        if (this.unitSetting.getBatchSize() > 0) {
            this.stepSize = this.unitSetting.getBatchSize();
        }
        int pageSize = 1;
        if (this.unitSetting.getPrefetchCount() > 0) {
            pageSize = this.unitSetting.getPrefetchCount();
        }

        String oi = TableDecoder.decode(22, new byte[]{});
        String ai = TableDecoder.decode(246, new byte[]{});

        // A JSON of records built by CacheRegistry for this unit is sent under the
        // RequestParams.imei key.
        String imei = CacheRegistry.buildRecordsJson(this.unitId, StringDecoder.decode(207, new byte[]{}));

        this.cursor = loadCursor();
        String sessionKey = getSessionKey();

        if (TextUtils.isEmpty(this.extraData)) {
            this.extraData = StringDecoder.decode(234, new byte[]{});
        }

        RequestParams params = new RequestParams();
        RequestUtils.putSafely(params, TableDecoder.decode(74, new byte[]{}), v);
        RequestUtils.putSafely(params, StringDecoder.decode(7, new byte[]{}), unitId);
        if (!TextUtils.isEmpty(this.placementId)) {
            RequestUtils.putSafely(params, MBridgeConstans.PLACEMENT_ID, placementId);
        }
        RequestUtils.putSafely(params, StringDecoder.decode(113, new byte[]{}), sign);
        RequestUtils.putSafely(params, TableDecoder.decode(61, new byte[]{}), extraData);
        RequestUtils.putSafely(params, StringDecoder.decode(108, new byte[]{}), type + "");
        RequestUtils.putSafely(params, TableDecoder.decode(82, new byte[]{}), pageSize + "");
        RequestUtils.putSafely(params, TableDecoder.decode(68, new byte[]{}), this.stepSize + "");
        RequestUtils.putSafely(params, TableDecoder.decode(42, new byte[]{}), oi.concat(""));
        RequestUtils.putSafely(params, TableDecoder.decode(248, new byte[]{}), ai);
        RequestUtils.putSafely(params, RequestParams.imei, imei);
        RequestUtils.putSafely(params, RequestParams.oaid, this.getLocalCampaignJson());
        RequestUtils.putSafely(params, StringDecoder.decode(142, new byte[]{}), "1");
        // The session id from getSessionKey is sent under the RequestParams.gaid key.
        RequestUtils.putSafely(params, RequestParams.gaid, sessionKey);
        RequestUtils.putSafely(params, TableDecoder.decode(113, new byte[]{}), 279 + "");
        // The cursor loaded above is sent as a parameter; advanceCursor moves it on after a
        // response that carries ads.
        RequestUtils.putSafely(params, StringDecoder.decode(187, new byte[]{}), this.cursor + "");
        return params;
    }
}
