/*
 * Wraps one video campaign shown in a placement and turns playback and display events into
 * tracking requests, database changes and cache updates. The constructor decides whether the
 * instance is valid, and most tracking methods do nothing unless it is. They read the shared
 * campaign, placementId, showType and downloadTask fields that the constructor sets. Impression,
 * only-impression and PV tracking each set a one-shot flag, so repeated calls on the same instance
 * send nothing more. Record insertion, video file deletion and cache marking run as a Runnable
 * that goes to the cached thread pool when the SDK initializer reports enabled, and otherwise runs
 * on the calling thread.
 */
package com.mbridge.msdk.video.module.listener.impl;

import android.text.TextUtils;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.click.ClickHandler;
import com.mbridge.msdk.click.retry.ClickRetryManager;
import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.controller.SdkInitializer;
import com.mbridge.msdk.foundation.db.CacheResultDao;
import com.mbridge.msdk.foundation.db.DatabaseManager;
import com.mbridge.msdk.foundation.db.DatabaseProvider;
import com.mbridge.msdk.foundation.db.RecordDao;
import com.mbridge.msdk.foundation.db.VideoCacheDao;
import com.mbridge.msdk.foundation.entity.CacheResult;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.RecordEntry;
import com.mbridge.msdk.foundation.entity.ReportData;
import com.mbridge.msdk.foundation.same.buffer.CacheRegistry;
import com.mbridge.msdk.foundation.same.report.ReportHelper;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsEvent;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsReporter;
import com.mbridge.msdk.foundation.same.threadpool.ThreadPools;
import com.mbridge.msdk.foundation.tools.AdUnitValidator;
import com.mbridge.msdk.foundation.tools.ConfigReader;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.foundation.tools.LogUtil2;
import com.mbridge.msdk.video.module.listener.VideoListener;
import com.mbridge.msdk.video.module.report.VideoTrackingReporter;
import com.mbridge.msdk.videocommon.cache.VideoCacheManager;
import com.mbridge.msdk.videocommon.download.VideoCacheTask;
import com.mbridge.msdk.videocommon.download.VideoUnitCacheManager;
import com.mbridge.msdk.videocommon.entity.UnitEntry;

import encoded.EncodedStrings;
import obfuscated.ObfuscatedStrings;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Campaign view controller.
 * 广告视图控制器
 */
public class CampaignViewController extends DefaultVideoListener {
    /**
     * Campaign need to be show.
     * 显示的广告
     */
    protected CampaignEx campaign;

    /**
     * Campaign List need to be show when support dynamic action.
     * 备选的广告list
     */
    protected List<CampaignEx> campaignList;

    /**
     * Unit id.
     * 单位id
     */
    protected String unitId;

    /**
     * Placement id.
     * 广告位id
     */
    protected String placementId;

    /**
     * Downloader.
     * 下载任务
     */
    protected VideoCacheTask downloadTask;

    /**
     * Resource entity.
     * 资源
     */
    protected UnitEntry resourceEntity;

    /**
     * If is valid.
     * 是否有效
     */
    protected boolean valid;

    /**
     * If is dynamic mode.
     */
    protected boolean dynamicMode = false;

    /**
     * Custom listener.
     *
     * @see DefaultVideoListener
     * 作为listener的delegate
     */
    protected VideoListener listener = new DefaultVideoListener();

    /**
     * The type shows on which screen
     */
    protected int showType = 1;

    // 是否发送过Impression事件
    private boolean impressionSent = false;

    //是否发送过Only Impression事件
    private boolean onlyImpressionSent = false;

    // 是否发送过PV事件
    private boolean pvSent = false;

    /**
     * There are two acceptance paths. Non-dynamic mode needs a non-null campaign, a placement id
     * accepted by AdUnitValidator, a download task and a listener; dynamic mode drops the
     * download-task requirement. When neither path matches, every field keeps its default: valid
     * stays false, listener stays a DefaultVideoListener and showType stays 1. For example,
     * dynamicMode false with a null task leaves the controller invalid, while the same arguments
     * with dynamicMode true make it valid with a null downloadTask. unitId and resourceEntity are
     * not checked on either path.
     */
    public CampaignViewController(CampaignEx c, VideoCacheTask t, UnitEntry re, String unitId, String placementId, VideoListener listener, int showType, boolean dynamicMode) {
        if (!dynamicMode && c != null && AdUnitValidator.isValid(placementId) && t != null && listener != null) {
            this.campaign = c;
            this.unitId = unitId;
            this.placementId = placementId;
            this.downloadTask = t;
            this.resourceEntity = re;
            this.listener = listener;
            this.valid = true;
            this.showType = showType;
            this.dynamicMode = false;
        } else if (dynamicMode && c != null && AdUnitValidator.isValid(placementId) && listener != null) {
            this.campaign = c;
            this.unitId = unitId;
            this.placementId = placementId;
            this.downloadTask = t;
            this.resourceEntity = re;
            this.listener = listener;
            this.valid = true;
            this.showType = showType;
            this.dynamicMode = true;
        }
    }

    /**
     * Adds the campaign under placementId to the in-memory registry. This happens only when the
     * controller is valid, the registry's reward record collection exists and the campaign id is
     * non-empty. trackImpression calls it last, after the impression request has been issued.
     */
    private void saveToBuffer() {
        //缓存广告记录到内存
        if (valid && CacheRegistry.rewardRecords != null && !TextUtils.isEmpty(campaign.getId())) {

            CacheRegistry.addRecord(placementId, campaign, EncodedStrings.decode(81, new byte[]{}));

        }
    }

    /**
     * For bid campaigns, looks up the cached result for the campaign's unit id and request id.
     * When the first row has status 1, it rewrites the impression and only-impression URLs by
     * replacing two placeholder keys: the first key becomes itself followed by the cached value,
     * and the second becomes itself followed by "1". Exceptions are printed and swallowed, which
     * leaves the URLs as they were at that point.
     */
    private void replaceBidImpressionUrls() {
        String bidImpressionKey = EncodedStrings.decode(39, new byte[]{});
        String unBidImpressionKey = ObfuscatedStrings.decode(211, new byte[]{});
        if (campaign != null) {
            try {
                HashMap<String, String> bidKeyMap = new HashMap<String, String>();
                List<CacheResult> cacheResultList = CacheResultDao.getInstance(SdkController.getInstance().getContext())
                        .queryByUnitAndRequest(campaign.getCampaignUnitId(), campaign.getRequestId());
                if (cacheResultList != null && cacheResultList.size() > 0 && cacheResultList.get(0) != null) {
                    if (cacheResultList.get(0).getStatus() == 1) {
                        String cpmValue = cacheResultList.get(0).getValue();
                        // For example, with a cached value of 2.5 the first key k becomes k2.5 in
                        // both URLs. replaceAll treats each key as a regular expression.
                        bidKeyMap.put(bidImpressionKey, bidImpressionKey + cpmValue);
                        bidKeyMap.put(unBidImpressionKey, unBidImpressionKey + "1");
                        Set<Map.Entry<String, String>> entrySet = bidKeyMap.entrySet();
                        for (Map.Entry<String, String> entry : entrySet) {
                            String key = entry.getKey();
                            String value = entry.getValue();
                            campaign.setImpressionURL(campaign.getImpressionURL().replaceAll(key, value));
                            campaign.setOnlyImpressionURL(campaign.getOnlyImpressionURL().replaceAll(key, value));
                        }
                    }
                    // Runs for any status once a first row exists, so the cached rows for this
                    // request id are cleared even when no replacement happened. A second call then
                    // finds nothing and changes no URL.
                    int deleteCount = CacheResultDao.getInstance(SdkController.getInstance().getContext()).deleteByRequestId(campaign.getRequestId());
                    LogUtil2.d(ObfuscatedStrings.decode(142, new byte[]{}), ObfuscatedStrings.decode(141, new byte[]{}) + deleteCount);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Deletes the campaign's row by id on a new plain thread rather than the shared pool, so
     * trackImpression does not wait on the database; failures are only logged. campaign is read
     * when the thread runs, so a setCampaign call made before that changes which id is deleted.
     */
    private void deleteCampaignFromDb() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DatabaseManager.getInstance(DatabaseProvider.getInstance(SdkController.getInstance().getContext())).deleteByCampaignId(campaign.getId());

                } catch (Throwable e) {
                    LogUtil2.e(ObfuscatedStrings.decode(235, new byte[]{}), e.getMessage(), e);
                }
            }
        }).start();
    }

    /**
     * 修改广告数据。
     */
    public void setCampaign(CampaignEx c) {
        // Later tracking, report and cache calls use the new campaign. valid and the one-shot
        // flags are left alone, so impressions already sent for the previous campaign are not sent
        // again for this one.
        this.campaign = c;
    }

    /**
     * Report video event.
     *
     * @param event Event to report. 需要上报的事件
     */
    public void reportVideoEvent(int event) {
        if (campaign == null) {
            return;
        }

        // 只上报事件1和2
        if (event != 1
                && event != 2) {
            return;
        }

        // Reached only for event 1 or 2 with a non-null campaign. The showType from the
        // constructor is passed along with the event.
        VideoTrackingReporter.trackPlaybackProgress(SdkController.getInstance().getContext(), this.campaign, event, showType);
    }

    /**
     * 插入一条广告到数据库中。
     */
    public void insertRecord() {
        // The task rechecks validity, campaign, placement id and context when it runs. It then
        // stores a record holding the current time, placementId as the unit id and the campaign
        // id.
        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    if (valid
                            && campaign != null
                            && AdUnitValidator.isValid(placementId)
                            && SdkController.getInstance().getContext() != null) {
                        RecordDao dao = RecordDao.getInstance(DatabaseProvider.getInstance(SdkController.getInstance().getContext()));
                        RecordEntry entry = new RecordEntry();
                        entry.setTime(System.currentTimeMillis());
                        entry.setUnitId(placementId);
                        entry.setCampaignId(campaign.getId());
                        dao.insert(entry);
                    }
                } catch (Throwable t) {
                    LogUtil2.e(ObfuscatedStrings.decode(215, new byte[]{}), t.getMessage(), t);
                }
            }
        };

        // With the initializer enabled, the insert runs on the cached pool and this method returns
        // before it finishes; otherwise it runs synchronously on the caller's thread. Failures are
        // logged inside the task and never reach the caller.
        if (SdkInitializer.getInstance().isEnabled()) {
            ThreadPools.getCachedPool().execute(task);
        } else {
            task.run();
        }
    }

    protected void deleteVideoFile() {

        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    // A config boolean that defaults to false; when it is true, the whole deletion
                    // is skipped.
                    boolean skipDelete = ConfigReader.getInstance()
                            .getBoolean(EncodedStrings.decode(146, new byte[]{}), false);

                    if (skipDelete) {
                        return;
                    }

                    if (valid) {
                        // Only the download task's data is touched. In dynamic mode the task may
                        // be null, and then nothing is deleted.
                        if (downloadTask != null) {
                            //删除视频缓存记录
                            if (downloadTask.getCampaign() != null && !TextUtils.isEmpty(downloadTask.getCampaign().getVideoUrlEncode())) {
                                String key = downloadTask.getCampaign().getVideoUrlEncode();
                                // The database row and the file are handled independently: a
                                // missing encoded URL skips only the row deletion, and an empty
                                // file path skips only the file deletion.
                                VideoCacheDao.getInstance(DatabaseProvider.getInstance(SdkController.getInstance().getContext())).deleteByUrl(key);
                            }
                            if (!TextUtils.isEmpty(downloadTask.getFilePath())) {
                                String filePath = downloadTask.getFilePath();
                                File file = new File(filePath);
                                // Deletion is attempted only for an existing regular file, and the
                                // log line is written only when delete succeeds. Directories and
                                // absent paths are left in place.
                                if (file.exists() && file.isFile() && file.delete()) {
                                    LogUtil2.d(ObfuscatedStrings.decode(78, new byte[]{}), EncodedStrings.decode(251, new byte[]{}) + file.getAbsolutePath());
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };

        // Uses the same dispatch rule as insertRecord: the pool when the initializer is enabled,
        // otherwise inline.
        if (SdkInitializer.getInstance().isEnabled()) {
            ThreadPools.getCachedPool().execute(task);
        } else {
            task.run();
        }
    }

     /**
      * Sends a request report built from the campaign id, request id, request notice id,
      * placementId and the current network type. The report is typed as MRAID or normal from the
      * campaign. Nothing happens when the controller is invalid or the campaign is null.
      */
     public void reportCampaignRequest() {
        if (valid && campaign != null) {
            int networkType = DeviceUtils.getNetworkType(SdkController.getInstance().getContext());
            ReportData reportData = new ReportData(ObfuscatedStrings.decode(208, new byte[]{}),
                    campaign.getId(),
                    campaign.getRequestId(),
                    campaign.getRequestIdNotice(),
                    placementId,
                    networkType);
            reportData.setType(campaign.isMraid() ? ReportData.TYPE_MRAID : ReportData.TYPE_NORMAL);
            ReportHelper.reportRequest(reportData, SdkController.getInstance().getContext(), placementId);
        }
    }

    protected void trackImpression() {
        try {
            if (valid && (!impressionSent && !TextUtils.isEmpty(campaign.getImpressionURL()))) {
                // The flag is set before any request goes out. If a later step throws into the
                // handler below, a second call still does not retry.
                impressionSent = true;
                if(campaign.isBidCampaign()){
                    // Bid placeholders are filled in before the impression URL is read below, so
                    // the URL that is sent carries the cached value.
                    replaceBidImpressionUrls();
                }
                String url;
                // The URL is built as the impression URL, a fragment, the campaign's cbt, a second
                // fragment and showType, so showType 2 puts a trailing 2. Only the fragments
                // differ between spare offers (flag 1) and normal campaigns.
                if(campaign.getSpareOfferFlag()== 1){
                    //备投广告
                    url= campaign.getImpressionURL()+ ObfuscatedStrings.decode(199, new byte[]{})+ campaign.getCbt()+ ObfuscatedStrings.decode(182, new byte[]{}) +this.showType ;
                }else{
                    //普通广告
                    url = campaign.getImpressionURL()+ObfuscatedStrings.decode(214, new byte[]{}) + campaign.getCbt() + EncodedStrings.decode(22, new byte[]{}) + this.showType;
                }

                // Sent with the immediate retry type, unlike the deferred type used for
                // only-impressions. Video close tracking, the database removal and the memory
                // record then follow in that order.
                ClickHandler.trackClick(SdkController.getInstance().getContext(), campaign, placementId, url, false, true, ClickRetryManager.TYPE_IMMEDIATE);
                VideoTrackingReporter.trackVideoClose(SdkController.getInstance().getContext(), campaign);
                deleteCampaignFromDb();
                saveToBuffer();
            }
        } catch (Throwable t) {
            LogUtil2.e(EncodedStrings.decode(212, new byte[]{}), t.getMessage(), t);
        }
    }

    protected void trackOnlyImpression(){
        try {
            // Unfiltered dynamic-view campaigns in dynamic mode are marked done without sending
            // anything, so later calls also stay silent.
            if(campaign != null && campaign.isDynamicView() && dynamicMode && !campaign.isCampaignIsFiltered()){
                onlyImpressionSent = true;
                return;
            }
            // Deduplicates across instances through the shared timestamps map. The URL is recorded
            // with the current time before sending, and any controller that finds the same URL
            // already present skips it. The instance flag stops repeat calls on this controller.
            if(valid && (campaign != null) &&
                    (TextUtils.isEmpty(campaign.getOnlyImpressionURL()) == false) &&
                    CacheRegistry.timestamps != null &&
                    !CacheRegistry.timestamps.containsKey(campaign.getOnlyImpressionURL())  &&
                    !onlyImpressionSent){
                CacheRegistry.timestamps.put(campaign.getOnlyImpressionURL(), Long.valueOf(System.currentTimeMillis()));
                String url;
                String u = campaign.getOnlyImpressionURL();

                if(campaign.getSpareOfferFlag()== 1){
                    //备投广告
                    url = u+ObfuscatedStrings.decode(15, new byte[] {}) +campaign.getCbt()+ EncodedStrings.decode(67, new byte[]{}) +this.showType;
                }else{
                    //普通广告
                    url = u+EncodedStrings.decode(187, new byte[]{}) +campaign.getCbt()+ObfuscatedStrings.decode(100, new byte[]{}) +this.showType;
                }

                // In dynamic mode only filtered campaigns are sent and cached. Unfiltered ones
                // still get their timestamp and the flag set, so they are never sent later either.
                if (dynamicMode) {
                    if (campaign.isCampaignIsFiltered()) {
                        ClickHandler.trackClick(SdkController.getInstance().getContext(), campaign, placementId, url, false, true, ClickRetryManager.TYPE_DEFERRED);
                        cacheResources();
                    }
                } else {

                    ClickHandler.trackClick(SdkController.getInstance().getContext(), campaign, placementId, url, false, true, ClickRetryManager.TYPE_DEFERRED);
                    // cacheResources follows the deferred send and marks the campaign as used for
                    // this placement.
                    cacheResources();
                }
                onlyImpressionSent = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void trackPvUrls(){
        try {
            if (valid && !pvSent) {
                if (campaign != null) {
                    // pvSent is set before the dynamic-view check. An unfiltered dynamic-view
                    // campaign in dynamic mode therefore uses up its one chance, and its PV URLs
                    // are never sent.
                    pvSent = true;
                    if (campaign.isDynamicView() && dynamicMode && !campaign.isCampaignIsFiltered()) {
                        return;
                    }
                    List<String> pv_urls = campaign.getPv_urls();
                    if(pv_urls != null && pv_urls.size() > 0) {
                        // Each URL is sent with its own call, in list order; a null or empty list
                        // sends nothing. Errors are logged without the stack trace.
                        for (String pvUrl : pv_urls) {
                            ClickHandler.trackClick(SdkController.getInstance().getContext(), campaign, placementId, pvUrl, false, true);
                        }
                    }

                }
            }
        } catch (Throwable t) {
            LogUtil2.e(ObfuscatedStrings.decode(133, new byte[]{}), t.getMessage());
        }
    }

    /**
     * 上报视频监测地址
     */
    protected void trackNativeVideo() {
        // Not gated by valid. It uses the campaign's own unit id instead of placementId and passes
        // the whole tracking URL collection in one call.
        if (campaign != null && !TextUtils.isEmpty(campaign.getCampaignUnitId())) {
            if (campaign.getNativeVideoTracking() != null && campaign.getNativeVideoTracking().getTrackingUrls() != null) {
                ClickHandler.trackClick(SdkController.getInstance().getContext(), campaign, campaign.getCampaignUnitId(), campaign.getNativeVideoTracking().getTrackingUrls(), false, false);
            }
        }
    }

    /**
     * Cancel download.
     */
    protected void cancelDownload() {
        // A null task, which dynamic mode allows, makes this a no-op.
        if (downloadTask != null) {
            downloadTask.cancel(true);
        }
    }

    public void setCampaignList(List<CampaignEx> needList) {
        // Stores the caller's list itself, so later changes the caller makes to it are seen by
        // selectCampaignFromJson.
        this.campaignList = needList;
    }

    @Override
    public void onEvent(int code, Object message) {
        // Inherited handling runs first. The same code and message then go to the constructor's
        // listener, or to the default listener if the constructor rejected its arguments.
        super.onEvent(code, message);
        listener.onEvent(code, message);
    }

    public void cacheResources() {

        try {
            // The task has two independent steps: a failure while marking the campaign used does
            // not stop the load-state update that follows.
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    try {
                        // Marking requires a valid controller, a campaign and a placement id that
                        // passes validation.
                        if (valid && campaign != null && AdUnitValidator.isValid(placementId)) {
                            VideoCacheManager.getInstance().markUsed(campaign, placementId);
                        }
                    } catch (Exception e) {
                        if (MBridgeConstans.DEBUG) {
                            e.printStackTrace();
                        }
                    }

                    try {
                        // Not gated by valid, so it also runs for a rejected controller as long as
                        // campaign is set. It keys on unitId, not placementId.
                        VideoCacheManager.getInstance().updateLoadState(unitId, campaign.getAdType());
                    } catch (Exception e) {
                        if (MBridgeConstans.DEBUG) {
                            e.printStackTrace();
                        }
                    } catch (Throwable t) {
                        LogUtil2.d(ObfuscatedStrings.decode(2, new byte[]{}), t.getMessage());
                    }
                }
            };
            if (SdkInitializer.getInstance().isEnabled()) {
                ThreadPools.getCachedPool().execute(task);
            } else {
                task.run();
            }
        } catch (Throwable t) {
            LogUtil2.e(EncodedStrings.decode(132, new byte[]{}), t.getMessage(), t);
        }
    }

    /**
     * Unlike reportCampaignRequest, this is not gated by valid. It adds the status code and
     * message to the same identifying fields and network type.
     */
    public void reportStatus(int status, String message) {
        if (campaign != null) {
            int networkType = DeviceUtils.getNetworkType(SdkController.getInstance().getContext());
            ReportData reportData = new ReportData(ObfuscatedStrings.decode(175, new byte[]{}),
                    campaign.getId(),
                    campaign.getRequestId(),
                    campaign.getRequestIdNotice(),
                    placementId,
                    networkType, status, message);
            ReportHelper.reportStatus(reportData, SdkController.getInstance().getContext(), placementId);
        }
    }

    protected void reportClickMetrics(String exception) {
        try {
            if (campaign != null) {
                // One metrics event carries the encoded video URL and the exception text. It also
                // carries exactly one link: the notice URL when present, else the click URL when
                // present, else none.
                MetricsEvent event = new MetricsEvent();
                event.put(ObfuscatedStrings.decode(10, new byte[]{}), campaign.getVideoUrlEncode());
                event.put(ObfuscatedStrings.decode(113, new byte[]{}), exception);
                String noticeUrl = campaign.getNoticeUrl();
                String clickUrl = campaign.getClickURL();
                if (TextUtils.isEmpty(noticeUrl)) {
                    if (!TextUtils.isEmpty(clickUrl)) {
                        event.put(EncodedStrings.decode(160, new byte[]{}), clickUrl);
                    }
                } else {
                    event.put(ObfuscatedStrings.decode(3, new byte[]{}), noticeUrl);
                }

                MetricsReporter.getInstance().reportCampaign(EncodedStrings.decode(17, new byte[]{}), campaign, event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据创意类型修改noticeurl
     */
    public void replaceNoticeUrl(int creativeType) {
        if (campaign == null) {
            return;
        }
        String noticeUrl = campaign.getNoticeUrl();
        if (TextUtils.isEmpty(noticeUrl)) {
            return;
        } else {
            // Only creative types 1 and 2 change anything. Any other type, a null campaign or an
            // empty notice URL leaves the notice URL as it is.
            if (creativeType != 1 && creativeType != 2) {
                return;
            }
            // If the URL already contains this fragment, an existing value is swapped according to
            // the type. Otherwise a parameter carrying creativeType is appended.
            if (noticeUrl.contains(ObfuscatedStrings.decode(216, new byte[]{}))) {
                if (creativeType == 2) {
                    if (noticeUrl.contains(EncodedStrings.decode(138, new byte[]{}))) {
                        noticeUrl = noticeUrl.replace(ObfuscatedStrings.decode(47, new byte[]{}), EncodedStrings.decode(34, new byte[]{}));
                    }
                } else {
                    if (noticeUrl.contains(ObfuscatedStrings.decode(170, new byte[]{}))) {
                        noticeUrl = noticeUrl.replace(EncodedStrings.decode(170, new byte[]{}), ObfuscatedStrings.decode(131, new byte[]{}));
                    }
                }
            } else {
                StringBuilder sb = new StringBuilder(noticeUrl);
                // Which of two prefixes goes before creativeType depends on whether the URL
                // already contains a given fragment. For example, type 2 appends the chosen prefix
                // followed by 2.
                if (sb.toString().contains(EncodedStrings.decode(159, new byte[]{})))
                    app.text.TextUtil.appendDecodedInt(66, new byte[]{}, sb, creativeType);
                else
                    app.text.TextUtil.appendDecodedInt(55, new byte[]{}, sb, creativeType);
                noticeUrl = sb.toString();
            }
            // Every path that reaches here writes the URL back, even when no replacement matched
            // and the text is unchanged.
            campaign.setNoticeUrl(noticeUrl);
        }
    }

    protected void stopDownloadTasks() {
        // Acts on the shared VideoUnitCacheManager instance rather than on this controller's
        // downloadTask; cancelDownload is the call limited to this controller.
        VideoUnitCacheManager.getInstance().stop(false);
    }

    /**
     * 根据json确定可以点击的广告
     */
    protected void selectCampaignFromJson(String tag) {
        // Returns early when there is no current campaign, no list, an empty list or an empty tag,
        // so campaign is changed only when there is a list to choose from.
        if (campaign == null) {
            return;
        }
        if (campaignList == null) {
            return;
        }
        if (campaignList.size() == 0) {
            return;
        }
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        try {
            // When the parsed object has the expected key, campaign is replaced by the list entry
            // at the integer index, and later tracking uses that campaign. Malformed JSON or an
            // index outside the list throws, is caught, and leaves campaign unchanged; the error
            // is logged only in debug builds.
            JSONObject clickJson = new JSONObject(tag);
            if (clickJson.has(EncodedStrings.decode(216, new byte[]{}))) {
                int cIndex = clickJson.getInt(ObfuscatedStrings.decode(173, new byte[]{}));
                //把真正点击的广告赋值创意变量
                campaign = campaignList.get(cIndex);
            }
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                LogUtil2.e(ObfuscatedStrings.decode(186, new byte[]{}), e.getMessage());
            }
        }


    }
}
