/*
 * Gathers ad report events into sessions, one per request, and passes them to a shared Tracker
 * that batches and sends them. A lazily created singleton holds three in-memory maps: sessions
 * keyed by local request id, entry parameters keyed by an entry key, and extra parameters keyed by
 * event type. Extra parameters are merged into any event of the same type just before it is sent.
 * Callers first get a session for a request from prepareSession, then report through
 * reportCampaign, reportCampaignUpdate, reportCampaignList or reportWithContext, which all go
 * through dispatchReport to CampaignMetricsReporter together with the tracker. JSON reports skip
 * sessions and are queued on the tracker directly. Tracker limits come from ConfigReader, with
 * built-in defaults.
 */
package com.mbridge.msdk.foundation.same.report.metrics;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.db.CampaignDao;
import com.mbridge.msdk.foundation.db.DatabaseProvider;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.ReportData;
import com.mbridge.msdk.foundation.same.CampaignUtil;
import com.mbridge.msdk.foundation.same.net.utils.HostConfig;
import com.mbridge.msdk.foundation.same.report.ReportCallback;
import com.mbridge.msdk.foundation.same.report.ReportCapChecker;
import com.mbridge.msdk.tracker.ReportFilter;
import com.mbridge.msdk.foundation.same.report.SocketReportStack;
import com.mbridge.msdk.foundation.same.report.metrics.callback.MetricsCallback;
import com.mbridge.msdk.foundation.tools.SameMD5;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.foundation.tools.LogHelper;
import com.mbridge.msdk.foundation.tools.ConfigReader;
import com.mbridge.msdk.foundation.tools.CampaignUtils;
import com.mbridge.msdk.tracker.EventPayload;
import com.mbridge.msdk.tracker.Tracker;
import com.mbridge.msdk.tracker.network.toolbox.HttpReportStack;
import com.mbridge.msdk.tracker.FlushPolicy;
import com.mbridge.msdk.tracker.TrackerConfig;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MetricsReporter {
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a reference to a
     * half-built instance.
     */
    private static volatile MetricsReporter instance;

    /**
     * Keyed by local request id; findSession and removeSession build the key as id plus extra id.
     * prepareSession and clearStaleSessions change this map directly through getSessions.
     */
    private LinkedHashMap<String, ReportMetrics> sessions = new LinkedHashMap<>();
    /**
     * Filled by saveEntry under each monitor's entry key and read by getEntry. A later save under
     * the same key replaces the earlier one.
     */
    private Map<String, MetricsEvent> entries = new HashMap<>();
    /**
     * Extra event parameters keyed by event type, filled by putParams. dispatchReport and
     * reportSessionData add the stored event to a session whenever the reported type matches a key
     * here.
     */
    private Map<String, MetricsEvent> params = new HashMap<>();
    /**
     * Set by the constructor and set again by getTracker if it is still null, so callers should
     * read it through getTracker.
     */
    private volatile Tracker tracker;

    /**
     * Runs once, inside getInstance's lock. The field is still null during construction, so a
     * tracker is always requested here. A null config from a failed buildTrackerConfig is passed
     * on unchanged.
     */
    private MetricsReporter() {
        if (tracker == null) {
            Context context = SdkController.getInstance().getContext();
            TrackerConfig config = buildTrackerConfig();
            tracker = Tracker.getInstance(StringPool.StringDecoder.decode(109, new byte[]{}),
                    context, config);
        }
        // Common parameters are attached as extras before the tracker session starts. Both steps
        // are skipped if Tracker.getInstance returned null.
        JSONObject deviceInfo = ReportCapChecker.getCommonParams();
        if (tracker != null) {
            tracker.setExtras(deviceInfo);
            tracker.startSession();
        }
    }

    /**
     * Does nothing unless isServer is true, and it runs in two passes. First it asks the campaign
     * store for request ids made obsolete by currentRid and drops each matching session. Then it
     * drops every session still flagged as pending removal. Any exception stops the cleanup
     * wherever it has reached, and it is printed only in debug builds.
     */
    private void clearStaleSessions(boolean isServer, String currentRid) {
        if (isServer) {
            try {
                Context context = SdkController.getInstance()
                        .getContext();
                DatabaseProvider databaseProvider = DatabaseProvider.getInstance(context);
                CampaignDao campaignDao = CampaignDao.getInstance(databaseProvider);
                if (campaignDao != null) {
                    // 删除所有内存中旧的session
                    List<String> deleteIds = campaignDao.getObsoleteRequestIds(currentRid);
                    if (deleteIds != null && deleteIds.size() > 0) {
                        for (String sessionId : deleteIds) {
                            // 清理内存中的session
                            getInstance().removeSessionById(sessionId);
                        }
                    }
                }

                // 删除所有标记待删除的session
                Map<String, ReportMetrics> sessions1 = getInstance().getSessions();
                if (sessions1 != null && sessions1.size() > 0) {
                    // An explicit iterator is used because removing entries from a LinkedHashMap
                    // while looping over it in a for-each loop would throw
                    // ConcurrentModificationException.
                    Iterator<Map.Entry<String, ReportMetrics>> iterator = sessions1.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, ReportMetrics> entry = iterator.next();
                        if (entry != null && entry.getValue().isPendingRemoval()) {
                            iterator.remove();
                        }
                    }
                }
            } catch (Exception e) {
                if (MBridgeConstans.DEBUG) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns a session in every case. If any step throws, the caller gets the blank ReportMetrics
     * created at the start; it is not stored in the map and has no ids set. A null campaign causes
     * exactly this, because the exception at the setLocalRequestId call is caught.
     */
    public ReportMetrics prepareSession(boolean isServer, String reportKey, MetricsEvent params, CampaignEx campaign, String currentRid) {
        ReportMetrics session = new ReportMetrics();
        try {
            // Cleanup runs before the lookup, so sessions that were flagged by an earlier
            // server-side call are gone before this request's session is created.
            clearStaleSessions(isServer, currentRid);
            String localRid = "";
            // An empty report key gets a random digest id. Otherwise the id is the third field of
            // the key, as resolveRequestId explains.
            if (TextUtils.isEmpty(reportKey)) {
                localRid = SameMD5.getMD5(CampaignUtils.createRandomId());
            } else {
                localRid = resolveRequestId(reportKey);
            }
            campaign.setLocalRequestId(localRid);
            session = getInstance().getSession(localRid);
            // A new session is stored under its local id and flagged for removal. Unless the flag
            // is cleared in the meantime, the next server-side prepareSession will remove it in
            // clearStaleSessions.
            if (session == null) {
                session = new ReportMetrics();
                getInstance().getSessions().put(localRid, session);
                session.setPendingRemoval(true);
                getInstance().getSessions().put(localRid, session);
            }
            session.setLocalRequestId(localRid);
            session.setCurrentRequestId(currentRid);
            // 根据传入的参数预先设置会话配置
            if (params != null) {
                // The report level is parsed with Integer.parseInt. A non-numeric value throws
                // NumberFormatException, which is caught, so the request source below is never set
                // for that session.
                if (params.containsKey(StringPool.StringDecoder.decode(78, new byte[]{}))) {
                    session.setReportLevel(Integer.parseInt(
                            params.get(StringPool.StringDecoder.decode(250,
                                    new byte[]{}))));
                }
                // The session always records the current report key. It keeps the caller's full
                // reportKey only when the current key equals one specific constant.
                if (params.containsKey(ConfigKeys.StringDecoder.decode(65, new byte[]{}))) {
                    String currentReportKey =
                            params.get(StringPool.StringDecoder.decode(159,
                                    new byte[]{}));
                    session.setCurrentReportKey(currentReportKey);
                    if (currentReportKey.equals(ConfigKeys.StringDecoder.decode(10, new byte[]{}))) {
                        session.setReportKey(reportKey);
                    }
                }
            }
            // The request source is one of two fixed values, chosen by isServer.
            session.setRequestSource(isServer ? StringPool.StringDecoder.decode(237,
                    new byte[]{}) :
                    ConfigKeys.StringDecoder.decode(63, new byte[]{}));
        } catch (Exception exception) {
            if (MBridgeConstans.DEBUG) {
                String error = exception.getMessage();
                LogHelper.logError(StringPool.StringDecoder.decode(170,
                        new byte[]{}),
                        error);
            }
        }
        return session;
    }

    /**
     * Copies unit id, placement id, ad type and bid type from the monitor into a new event and
     * stores it under the monitor's entry key. A null monitor is ignored.
     */
    public void saveEntry(ReportMetrics monitor) {
        try {
            if (monitor == null || entries == null) {
                return;
            }
            // 创建一个新的MetricsEvent来保存打点信息
            MetricsEvent params = new MetricsEvent();
            params.put(StringPool.StringDecoder.decode(167,
                    new byte[]{}),
                    monitor.getUnitId());
            params.put(ConfigKeys.StringDecoder.decode(194,
                    new byte[]{}),
                    monitor.getPlacementId());
            params.put(StringPool.StringDecoder.decode(21,
                    new byte[]{}),
                    monitor.getAdType());
            params.put(StringPool.StringDecoder.decode(79,
                    new byte[]{}),
                    monitor.getBidType());
            entries.put(monitor.getEntryKey(), params);
        } catch (Exception exception) {
            if (MBridgeConstans.DEBUG) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Returns an empty new event, never null, when the key is empty or unknown, so callers can
     * read from the result without a null check.
     */
    public MetricsEvent getEntry(String dkey) {
        MetricsEvent dFileSettings = new MetricsEvent();
        try {
            if (!TextUtils.isEmpty(dkey) && entries != null
                    && entries.containsKey(
                    dkey)) {
                dFileSettings =
                    entries.get(dkey);
            }
        } catch (Exception exception) {
            if (MBridgeConstans.DEBUG) {
                exception.printStackTrace();
            }
        }
        return dFileSettings;
    }

    /**
     * Passes an empty extra id, so the map key is just rid.
     */
    public void removeSessionById(String rid) {
        removeSession(rid, "");
    }

    /**
     * Sends nothing when the text does not parse, parses to an empty object, or has no event name.
     * Otherwise the whole object becomes the event data, with priority 0, report mode 0 and the
     * interceptor from ReportCapChecker.
     */
    public void reportRawJson(String jsonRaw) {
        try {
            JSONObject jsonObject = CampaignUtil.parseJson(jsonRaw);
            if (jsonObject != null) {
                if (jsonObject.length() == 0) {
                    return;
                }
                String eventName = jsonObject.optString(ConfigKeys.StringDecoder.decode(36,
                                new byte[]{}));
                if (TextUtils.isEmpty(eventName)) {
                    return;
                }
                EventPayload event = new EventPayload(
                        eventName);
                event.setPriority(0);
                event.setReportMode(0);
                event.setInterceptor(ReportCapChecker.getEventInterceptor());
                event.setData(jsonObject);
                // Getting the tracker through getInstance().getTracker() also refreshes its
                // common-parameter extras first. The event is queued only when a tracker exists
                // and its isDisabled() returns true.
                Tracker tracker = MetricsReporter.getInstance()
                        .getTracker();
                if (tracker != null && tracker.isDisabled()) {
                    tracker.enqueue(event);
                }
            }
        } catch (Exception exception) {
            if (MBridgeConstans.DEBUG) {
                String e = StringPool.StringDecoder.decode(49, new byte[]{}) + exception
                        .getMessage();
                LogHelper.logError(StringPool.StringDecoder.decode(161,
                        new byte[]{}),
                        e);
            }
        }
    }

    /**
     * Each call re-attaches the current common parameters as extras. If no tracker exists yet, it
     * builds one with a fresh config and starts its session. It returns null if creation failed or
     * threw.
     */
    public Tracker getTracker() {
        try {
            JSONObject deviceInfo = ReportCapChecker.getCommonParams();
            if (tracker == null) {
                tracker =
                        Tracker.getInstance(ConfigKeys.StringDecoder.decode(16, new byte[]{}),
                                SdkController.getInstance().getContext(),
                                buildTrackerConfig());
                if (tracker != null) {
                    tracker.setExtras(deviceInfo);
                    tracker.startSession();
                }
            } else {
                tracker.setExtras(deviceInfo);
            }
        } catch (Exception exception) {
            if (MBridgeConstans.DEBUG) {
                exception.printStackTrace();
            }
        }
        return tracker;
    }

    /**
     * Returns the live map, not a copy. Changes made by callers, such as the puts in
     * prepareSession and the removals in clearStaleSessions, change the reporter's shared state.
     */
    public LinkedHashMap<String, ReportMetrics> getSessions() {
        return sessions;
    }


    /**
     * A second put under the same type replaces the first. Later dispatches of that type pick up
     * whichever event is stored at that time.
     */
    public void putParams(String key, MetricsEvent data) {
        if (params != null) {
            params.put(key, data);
        }
    }

    /**
     * * 根据加载状态等构建参数
     * 
     * @param loadStatus 加载状态
     * @param type       来源
     * @param template   模版
     * @param hasOffer   是否有offer
     * @param biddingId  竞价id
     * @return 构建好的参数
     */
    public MetricsEvent buildEntry(int loadStatus, int type, String template, boolean hasOffer,
            int biddingId) {
        // Always holds the load status, type and template. The bidding id is added only when
        // hasOffer is true, so buildEntry(1, 2, "t", false, 5) gives a three-key event with no
        // bidding id.
        MetricsEvent params = new MetricsEvent();
        try {
            params.put(StringPool.StringDecoder.decode(38,
                    new byte[]{}), loadStatus);
            params.put(ConfigKeys.StringDecoder.decode(223, new byte[]{}), type);
            params.put(StringPool.StringDecoder.decode(254, new byte[]{}), template);
            // 有offer
            if (hasOffer) {
                params.put(StringPool.StringDecoder.decode(245,
                        new byte[]{}), biddingId);
            }
        } catch (Exception exception) {
            if (MBridgeConstans.DEBUG) {
                exception.printStackTrace();
            }
        }
        return params;
    }

    /**
     * Reads each limit with getSectionInt(section, key, fallback), where the fallback comes from a
     * flat getInt lookup that has its own default. Defaults: maximum age 7*24*60*60*1000 =
     * 604,800,000 ms (seven days, well within the int range), batch size 50, queue size 50,
     * timeout 15,000 ms, two retries and transport type 1. On any exception it logs the error,
     * even outside debug builds, and returns null.
     */
    private TrackerConfig buildTrackerConfig() {
        try {
            int maxAge = ConfigReader.getInstance()
                    .getSectionInt(StringPool.StringDecoder.decode(57, new byte[]{
                            0x56, 0x44, 0x46, 0x46, 0x4E,
                            0x31, 0x34,
                            0x39, 0x54, 0x67, 0x3D, 0x3D, 0x0A
                    }), StringPool.StringDecoder.decode(160, new byte[]{}), ConfigReader.getInstance()
                            .getInt(ConfigKeys.StringDecoder.decode(161, new byte[]{}), 7 *
                                    24 * 60 * 60 * 1000));
            int batchSize = ConfigReader.getInstance()
                    .getSectionInt(StringPool.StringDecoder.decode(35, new byte[]{}),
                            ConfigKeys.StringDecoder.decode(30, new byte[]{}),
                            ConfigReader.getInstance()
                                    .getInt(ConfigKeys.StringDecoder.decode(82,
                                            new byte[]{}), 50));
            int queueSize = ConfigReader.getInstance()
                    .getSectionInt(ConfigKeys.StringDecoder.decode(3, new byte[]{}), StringPool.StringDecoder.decode(252,
                                    new byte[]{}),
                            ConfigReader.getInstance().getInt(StringPool.StringDecoder.decode(134,
                                            new byte[]{}),
                                    50));
            int timeout = ConfigReader.getInstance()
                    .getSectionInt(StringPool.StringDecoder.decode(238, new byte[]{}),
                            StringPool.StringDecoder.decode(163,
                                    new byte[]{}),
                            ConfigReader.getInstance().getInt(StringPool.StringDecoder.decode(243,
                                            new byte[]{}),
                                    15 * 1000));
            int retryCount = ConfigReader.getInstance()
                    .getSectionInt(StringPool.StringDecoder.decode(228, new byte[]{}),
                            StringPool.StringDecoder.decode(139,
                                    new byte[]{}),
                            ConfigReader.getInstance().getInt(ConfigKeys.StringDecoder.decode(90, new byte[]{}), 2));
            int transportType = ConfigReader.getInstance()
                    .getSectionInt(StringPool.StringDecoder.decode(0, new byte[]{}),
                            ConfigKeys.StringDecoder.decode(201, new byte[]{}),
                            ConfigReader.getInstance().getInt(StringPool.StringDecoder.decode(19, new byte[]{}), 1));
            // Only the values 0 and 1 are accepted. Any other value, such as 5, falls back to 0,
            // which createNetworkQueue treats as HTTP.
            if (transportType != 0 && transportType != 1) {
                transportType = 0;
            }

            // Filter, storage and callback are fixed. Only the reporter changes with the transport
            // type.
            return new TrackerConfig.Builder()
                    .setMaxAge(maxAge)
                    .setBatchSize(batchSize)
                    .setQueueSize(queueSize)
                    .setTimeout(timeout)
                    .setRetryCount(retryCount)
                    .setFilter(new ReportFilter())
                    .setStorage(ReportCapChecker.getStorage())
                    .setCallback(new ReportCallback())
                    .setReporter(transportType, createNetworkQueue(transportType))
                    .build();
        } catch (Exception e) {
            String error = ConfigKeys.StringDecoder.decode(205, new byte[]{}) +
                    e.getMessage();
            LogHelper.logError(ConfigKeys.StringDecoder.decode(110, new byte[]{}), error);
        }
        return null;
    }

    /**
     * Type 1 uses a socket stack aimed at the TCP analytics host and port. Every other type uses
     * an HTTP stack aimed at the analytics host, with port 0.
     */
    private FlushPolicy createNetworkQueue(int type) {
        if (type == 1) {
            SocketReportStack queue = new SocketReportStack((byte) 2);
            return new FlushPolicy(queue, HostConfig.getInstance().tcpAnalyticsHost, HostConfig.getInstance().analyticsPort);
        } else {
            HttpReportStack queue = new HttpReportStack();
            return new FlushPolicy(queue, HostConfig.getInstance().analyticsHost, 0);
        }
    }

    /**
     * * @param type  事件类型
     * 
     * @param campaign 事件offer
     */
    public void reportCampaign(String type, CampaignEx campaign, MetricsEvent params) {
        // Looks up the session by the campaign's local request id. For impression event types it
        // works on a clone, so the campaign and event set below do not change the stored session.
        // For any other type it changes the stored session in place. With no campaign or no stored
        // session, the event goes out on a new session that is not stored.
        try {
            String localRid = "";
            ReportMetrics session = null;
            if (campaign != null) {
                localRid =
                        campaign.getLocalRequestId();
                session = getSessions().get(localRid);
            }
            if (session != null) {
                List<String> typesToReset =
                        Arrays.asList(ReportKeys.impressionKeys);
                if (typesToReset.contains(type)) {
                    // If cloning fails, cloneSession returns null. The next call then throws, the
                    // exception is caught, and this event is not reported.
                    session = cloneSession(session);
                }
            } else {
                session = new ReportMetrics();
            }
            session.setCampaign(campaign);
            session.setLocalRequestId(localRid);
            session.addEvent(type, params);
            dispatchReport(type, session, null);
        } catch (Exception exception) {
            if (MBridgeConstans.DEBUG) {
                exception.printStackTrace();
            }
        }
    }

    public void reportCampaignUpdate(String type, CampaignEx campaign) {
        // Looks up the session by the campaign's current local rid. It then replaces the first
        // campaign in that session's list whose id matches, so later reports from that session
        // carry the updated campaign. No event parameters are added before dispatch.
        try {
            String localRid = "";
            if (campaign != null) {
                localRid = campaign.getCurrentLocalRid();
            }
            ReportMetrics session = getSessions().get(localRid);
            if (session == null) {
                session = new ReportMetrics();
            }
            if (session.getCampaigns() != null && !session.getCampaigns().isEmpty() && campaign != null) {
                for (int i = 0; i < session.getCampaigns().size(); i++) {
                    if (session.getCampaigns().get(i)
                            .getId().equals(campaign
                                    .getId())) {
                        session.getCampaigns().set(i, campaign);
                        break;
                    }
                }
            }
            session.setCampaign(campaign);
            session.setLocalRequestId(localRid);
            dispatchReport(type, session, null);
        } catch (Exception exception) {
            if (MBridgeConstans.DEBUG) {
                exception.printStackTrace();
            }
        }
    }

    public void reportCampaignList(String type, List<CampaignEx> campaigns, MetricsEvent params) {
        // The session is chosen by the first campaign's current local rid. A null or empty list
        // looks up the empty key, and a miss falls back to a new session that is not stored.
        try {
            String localRid = "";
            if (campaigns != null && campaigns.size() > 0) {
                CampaignEx campaign = campaigns.get(0);
                if (campaign != null) {
                    localRid = campaign.getCurrentLocalRid();
                }
            }

            ReportMetrics session = getSessions().get(localRid);
            if (session == null) {
                session = new ReportMetrics();
            }
            // The whole list replaces the session's campaigns. The local request id is reset only
            // when the list has at least one element.
            session.setCampaigns(campaigns);
            if (campaigns != null&&campaigns.size() > 0) {
                session.setLocalRequestId(campaigns.get(0)
                        .getCurrentLocalRid());
            }
            session.addEvent(type, params);
            dispatchReport(type, session, null);
        } catch (Exception exception) {
            if (MBridgeConstans.DEBUG) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * * 请求上报
     * 
     * @param data
     * @param campaign
     */
    public void reportAdRequest(ReportData data, CampaignEx campaign) {
        // Copies response status, URL, error status, error message, request id and response size
        // from the request data. It then reports them under the data's own event type through
        // reportCampaign, so impression-type cloning and the stored extra parameters both apply.
        MetricsEvent params = new MetricsEvent();
        Integer responseStatus = data.getResponseStatus();
        params.put(StringPool.StringDecoder.decode(245, new byte[]{}),
                responseStatus);
        String url = data.getString(ConfigKeys.StringDecoder.decode(98, new byte[]{}), "");
        params.put(StringPool.StringDecoder.decode(50, new byte[]{}), url);
        Integer errorStatus = data.getErrorStatus();
        params.put(ConfigKeys.StringDecoder.decode(69, new byte[]{}), errorStatus);
        String errorMessage = data.getString(StringPool.StringDecoder.decode(99, new byte[]{}),
                "");
        params.put(StringPool.StringDecoder.decode(135, new byte[]{}), errorMessage);
        String requestId = data.getRequestId();
        params.put(StringPool.StringDecoder.decode(193, new byte[]{}), requestId);
        Integer responseSize = data.getResponseSize();
        params.put(StringPool.StringDecoder.decode(203, new byte[]{}),
                responseSize);
        getInstance().reportCampaign(data.getEventType(), campaign, params);
    }

    /**
     * * @param type 事件类型
     * 
     * @param monitor 对象
     */
    public void reportSessionData(String type, ReportMetrics monitor) {
        // Merges any stored extra parameters for the type, then calls CampaignMetricsReporter
        // directly. This skips the split-key step that dispatchReport applies.
        try {
            if (params != null && params.containsKey(type) && monitor != null) {
                monitor.addEvent(type, params.get(type));
            }
            new CampaignMetricsReporter().reportMetrics(type, getTracker(), monitor, null);
        } catch (Exception exception) {
            if (MBridgeConstans.DEBUG) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * * @param type 事件类型
     * 
     * @param session 对象
     * @param globalContext 全局context
     */
    public void reportWithContext(String type, ReportMetrics session, CampaignEx campaign,
            Context globalContext, MetricsCallback exponentialRetryStrategy) {
        // Reports nothing for an empty type. The event always records the current time. Campaign
        // ids, ad type, unit id, bid flag and bid token are added only when a campaign is given,
        // and the network type only when a context is given.
        try {
            if (TextUtils.isEmpty(type)) {
                return;
            }
            if (session == null) {
                session = new ReportMetrics();
            }

            MetricsEvent params = new MetricsEvent();
            params.put(StringPool.StringDecoder.decode(66, new byte[]{}),
                    System.currentTimeMillis());
            if (campaign != null) {
                params.put(ConfigKeys.StringDecoder.decode(24, new byte[]{}), campaign.getId());
                params.put(ConfigKeys.StringDecoder.decode(198, new byte[]{}),
                        campaign.getLocalRequestId());
                params.put(StringPool.StringDecoder.decode(168, new byte[]{}),
                        campaign.getRequestId());
                params.put(ConfigKeys.StringDecoder.decode(171, new byte[]{}),
                        campaign.getRequestIdNotice());
                params.put(StringPool.StringDecoder.decode(142, new byte[]{}),
                        campaign
                                .getAdType());
                if (!params.containsKey(StringPool.StringDecoder.decode(219, new byte[]{}))) {
                    params.put(ConfigKeys.StringDecoder.decode(113, new byte[]{}),
                            campaign
                                    .getCampaignUnitId());
                }
                // Bid campaigns are recorded as 1 and all others as 0.
                params.put(ConfigKeys.StringDecoder.decode(31,
                        new byte[]{}),
                        campaign.isBidCampaign() ? 1 : 0);
                params.put(StringPool.StringDecoder.decode(29,
                        new byte[]{}),
                        campaign.getBidToken());
            }
            if (globalContext != null) {
                params.put(StringPool.StringDecoder.decode(135, new byte[]{}),
                        DeviceUtils.getNetworkType(globalContext));
            }
            // The caller's session is changed in place. A null session is replaced with a new one
            // that is never stored.
            session.addEvent(type, params);
            dispatchReport(type, session, exponentialRetryStrategy);
        } catch (Exception exception) {
            if (MBridgeConstans.DEBUG) {
                exception.printStackTrace();
            }
        }
    }

    private void dispatchReport(String type, ReportMetrics session,
            MetricsCallback exponentialRetryStrategy) {
        // For event types listed as tertiary keys, the session is marked with that type as its
        // split key. Then any stored extra parameters are merged, and the session is sent with the
        // current tracker and the caller's callback, which may be null.
        try { // 处理需要特殊分离的key
            List<String> key =
                    Arrays.asList(ReportKeys.tertiaryKeys);
            if (key.contains(type)) {
                session.setSplitKey(type);
            }
            if (params != null && params.containsKey(type)) {
                session.addEvent(type, params.get(type));
            }
            new CampaignMetricsReporter().reportMetrics(type, getTracker(), session, exponentialRetryStrategy);
        } catch (Exception exception) {
            if (MBridgeConstans.DEBUG) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * The lookup key is the plain concatenation of the two ids, so ("abc", "") finds "abc". A null
     * sessionId becomes the string "null" and passes the empty check.
     */
    public ReportMetrics findSession(String sessionId, String extraId) {
        try {
            String uniqueKey = sessionId + extraId;
            if (!TextUtils.isEmpty(uniqueKey) && sessions != null
                    && sessions.containsKey(uniqueKey)) {
                return sessions.get(uniqueKey);
            }
            return null;
        } catch (Exception exception) {
            if (MBridgeConstans.DEBUG) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    public ReportMetrics getSession(String sessionId) {
        return findSession(sessionId, "");
    }

    /**
     * Builds the key the same way as findSession. An unknown key does nothing.
     */
    public void removeSession(String sessionId, String extraId) {
        try {
            String uniqueKey = sessionId + extraId;
            if (!TextUtils.isEmpty(uniqueKey) && sessions != null
                    && sessions.containsKey(uniqueKey)) {
                sessions.remove(uniqueKey);
            }
        } catch (Exception exception) {
            if (MBridgeConstans.DEBUG) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Returns null both for a null prototype and when ReportMetrics refuses to be cloned. Callers
     * must be ready for null in either case.
     */
    public ReportMetrics cloneSession(ReportMetrics proto) {
        if (proto == null) {
            return null;
        }
        ReportMetrics copiedSession = null;

        try {
            copiedSession = (ReportMetrics)proto.clone();
        } catch (CloneNotSupportedException e) {
            if (MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
        }
        return copiedSession;
    }

    /**
     * Works like reportRawJson but takes an object that is already parsed. Nothing is sent when
     * the object is null, empty or has no event name.
     */
    public void sendReportJson(JSONObject jsonRepr) {
        try {
            if (jsonRepr != null) {
                if (jsonRepr.length() == 0) {
                    return;
                }
                String eventName = jsonRepr
                        .optString(StringPool.StringDecoder.decode(145,
                                new byte[]{}));
                if (TextUtils.isEmpty(eventName)) {
                    return;
                }
                EventPayload event = new EventPayload(
                        eventName);
                event.setPriority(0);
                event.setReportMode(0);
                event.setInterceptor(ReportCapChecker.getEventInterceptor());
                event.setData(jsonRepr);
                Tracker thisTracker = MetricsReporter.getInstance().getTracker();
                if (thisTracker != null && thisTracker.isDisabled()) {
                    thisTracker.enqueue(event);
                }
            }
        } catch (Exception exception) {
            if (MBridgeConstans.DEBUG) {
                String e = StringPool.StringDecoder.decode(223, new byte[]{}) + exception
                        .getMessage();
                LogHelper.logError(StringPool.StringDecoder.decode(165,
                        new byte[]{}),
                        e);
            }
        }
    }

    /**
     * Returns the third field of the key split on a fixed separator. If the key is empty, has
     * fewer than three fields, or has an empty third field, it returns the MD5 of a random id. It
     * returns an empty string only if something throws.
     */
    public String resolveRequestId(String requestKey) {
        try {
            String requestId = "";
            if (TextUtils.isEmpty(requestKey)) {
                return SameMD5.getMD5(CampaignUtils.createRandomId());
            }
            String[] split =
                    requestKey.split(StringPool.StringDecoder.decode(142, new byte[]{}));
            if (split != null && split.length >= 3) {
                requestId =
                        split[2];
            }
            if (TextUtils.isEmpty(requestId)) {
                requestId = SameMD5.getMD5(CampaignUtils.createRandomId());
            }
            return requestId;
        } catch (Exception exception) {
            if (MBridgeConstans.DEBUG) {
                exception.printStackTrace();
            }
        }
        return "";
    }

    public static MetricsReporter getInstance() {
        if (instance == null) { // 第一次检查
            synchronized (MetricsReporter.class) {
                // 第二次检查是为了避免多线程问题。如果多个线程同时通过了第一次检查，只有一个线程能够进入同步块，
                // 其他线程会等待。当第一个线程执行完毕后，其他线程会再次检查 instance是否为
                // null，如果不是，就不会再创建实例，直接返回已创建的实例。
                if (instance == null) {
                    // Construction creates the tracker and starts its session, so the lock ensures
                    // that happens once per process.
                    instance = new MetricsReporter();
                }
            }
        }
        return instance;
    }

    public void dispatchSessionCallback(String reportKey, ReportMetrics session,
            MetricsCallback callback) {
        // A public entry to dispatchReport for callers that have their own callback.
        dispatchReport(reportKey, session, callback);
    }

    public void reportParams(String reportKey, MetricsEvent params) {
        try {
            // The session is built just for this call and never stored. Its current request id and
            // local request id are set from the params when present, and the local id only when
            // that value is a String. A null params map throws, and the exception is caught.
            ReportMetrics reactSession = new ReportMetrics();
            if (params.get(ConfigKeys.StringDecoder.decode(165, new byte[]{})) != null) {
                reactSession.setCurrentRequestId(String.valueOf(params.get(ConfigKeys.StringDecoder.decode(136,
                        new byte[]{}))));
            }

            if (params.get(ConfigKeys.StringDecoder.decode(151, new byte[]{})) != null) {
                Object body = params.get(ConfigKeys.StringDecoder.decode(206, new byte[]{}));
                if (body instanceof String) {
                    reactSession.setLocalRequestId(String.valueOf(params.get(ConfigKeys.StringDecoder.decode(93,
                            new byte[]{}))));
                }
            }
            reactSession.addEvent(reportKey, params);
            // Uses reportBasicMetrics instead of reportMetrics, and no stored extra parameters are
            // merged here.
            new CampaignMetricsReporter().reportBasicMetrics(reportKey, getTracker(), reactSession, null);
        } catch (Exception exception) {
            if (MBridgeConstans.DEBUG) {
                exception.printStackTrace();
            }
        }
    }

    public void report(JSONObject json) {
        // Sends the object through sendReportJson.
        sendReportJson(json);
    }

    /** A report given as JSON text (sent like reportRawJson). */
    public void report(String jsonRaw) {
        reportRawJson(jsonRaw);
    }

    /**
     * Same singleton as getInstance.
     */
    public static MetricsReporter b() {
        return getInstance();
    }

    public void a(JSONObject json) {
        // Goes through report and on to sendReportJson.
        report(json);
    }

    public void a(String type, ReportMetrics session, CampaignEx campaign, Context globalContext,
                  MetricsCallback callback) {
        // Passes every argument unchanged to reportWithContext.
        reportWithContext(type, session, campaign, globalContext, callback);
    }
}
