/*
 * Turns a server JSON response for a reward ad unit into parsed campaign data or a failure report,
 * both delivered to a subclass through abstract callbacks. onSuccess picks one of two parse paths
 * by requestType. Path 0 checks a status code, parses on a cached-pool thread in ParseUnitTask,
 * then posts the result through UnitPostTask to the main handler. Path 1 parses inline and hands
 * over frames directly. Every failure, network errors from onError included, ends in notifyFailure
 * with the shared ReportMetrics. onError uses those metrics without a null check, so setMetrics
 * has to be called before any callback arrives.
 */
package com.mbridge.msdk.reward.request;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.entity.CampaignUnitParser;
import com.mbridge.msdk.foundation.error.ErrorFactory;
import com.mbridge.msdk.foundation.error.ErrorInfo;
import com.mbridge.msdk.foundation.same.net.BaseRequest;
import com.mbridge.msdk.foundation.same.net.NetResponse;
import com.mbridge.msdk.foundation.same.net.exception.NetException;
import com.mbridge.msdk.foundation.same.net.toolbox.ResponseContext;
import com.mbridge.msdk.foundation.same.net.utils.ErrorMessages;
import com.mbridge.msdk.foundation.same.report.metrics.ReportMetrics;
import com.mbridge.msdk.foundation.same.threadpool.ThreadPools;
import com.mbridge.msdk.foundation.tools.MBLogger;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.tracker.network.TrackingEvent;

import configkeys.KeyDecoder;
import decoder.StringDecoder;

import java.util.List;

import org.json.JSONObject;

public abstract class RewardCampaignRequest extends BaseRequest<JSONObject> {
    private static final String TAG = StringDecoder.decode(202, new byte[]{});
    private String unitId;
    private ReportMetrics metrics;
    /**
     * Selects the parse path in onSuccess: 0 runs parseV4Response and 1 runs parseV5Response. Any
     * other value means neither parser runs and no callback fires.
     */
    private int requestType;


    /**
     * Reached only through UnitPostTask, posted on the main handler, once the path-0 parse yields
     * a unit with at least one ad.
     */
    public abstract void onCampaignReady(List<TrackingEvent> events, CampaignUnit unit);

    /**
     * Called synchronously from parseV5Response, on whichever thread delivered onSuccess, and only
     * for a non-empty frame list.
     */
    public abstract void onFramesReady(List<Frame> unit);

    /**
     * The single failure sink. errorCode is the response status code, except from onError, where
     * it is the network error code.
     */
    public abstract void notifyFailure(int errorCode, String errorMsg, ReportMetrics metrics);

    @Override
    public void onError(NetException e) {
        MBLogger.logError(TAG, KeyDecoder.decode(196, new byte[]{}) + e.errorCode);
        ErrorInfo info = new ErrorInfo(e.errorCode, ErrorMessages.getErrorMessage(e));
        // The exception itself is stored as an extra, and its cause as the throwable, so the
        // metrics keep the whole failure before the subclass is told.
        info.putExtra(KeyDecoder.decode(236, new byte[]{}), e);
        info.setThrowable(e.throwable);
        metrics.setError(info);
        notifyFailure(e.errorCode, ErrorMessages.getErrorMessage(e), metrics);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onSuccess(NetResponse<JSONObject> response) {
        super.onSuccess(response);
        // A null response or null context is dropped silently: neither a success nor a failure
        // callback fires.
        if (response != null) {
            ResponseContext responseContext = response.responseContext;
            if (responseContext != null) {
                if (requestType == 0) {
                    this.parseV4Response(responseContext.trackingEvents, response.result);
                } else if (requestType == 1) {
                    this.parseV5Response(responseContext.trackingEvents, response.result);
                }

            }
        }
    }

    private void parseV4Response(List<TrackingEvent> trackingEvents, JSONObject data) {
        // optInt yields 0 for a missing key, so a response without the code field goes to
        // handleFailure.
        int code = data.optInt(KeyDecoder.decode(145, new byte[]{}));
        if (1 == code) {
            // The request time is recorded only after a status of 1, before parsing starts.
            this.calcRequestTime(System.currentTimeMillis());
            String type = data.optString(KeyDecoder.decode(94, new byte[]{}));
            // The code passed here is always 1, so a unit that later turns out empty is reported
            // to notifyFailure with code 1.
            ParseUnitTask task = new ParseUnitTask(type, data, trackingEvents, code);
            ThreadPools.getCachedPool().execute(task);
        } else {
            this.handleFailure(trackingEvents, data, code, metrics);
        }
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setMetrics(ReportMetrics metrics) {
        this.metrics = metrics;
    }

    private void parseV5Response(List<TrackingEvent> trackingEvents, JSONObject data) {
        int status = data.optInt(KeyDecoder.decode(3, new byte[]{}));
        if (1 == status) {
            this.calcRequestTime(System.currentTimeMillis());
            CampaignUnit unit;
            String adType = data.optString(KeyDecoder.decode(211, new byte[]{}));
            // The type string picks the V5 parser or the generic parser, and each parser reads a
            // different sub-object of the response.
            if (StringDecoder.decode(201, new byte[]{}).equals(adType)) {
                unit = CampaignUnitParser.parseV5CampaignUnit(data.optJSONObject(KeyDecoder.decode(112, new byte[]{})), this.unitId);
            } else {
                unit = CampaignUnitParser.parseCampaignUnit(data.optJSONObject(StringDecoder.decode(126, new byte[]{})), this.unitId);
            }
            // Success needs a non-null unit with at least one frame. For example, 3 frames lead to
            // onFramesReady and then saveRequestTime(3).
            if (unit != null && unit.getListFrames() != null && unit.getListFrames().size() > 0) {
                List<Frame> frames = unit.getListFrames();
                this.onFramesReady(frames);
                this.saveRequestTime(frames.size());
            } else {
                // The failure message falls back from the unit's own message to a top-level
                // response string. The status passed on is 1.
                String errmsg = null;
                if (unit != null) {
                    errmsg = unit.getMsg();
                }

                if (TextUtils.isEmpty(errmsg)) {
                    errmsg = data.optString(StringDecoder.decode(65, new byte[]{}));
                }

                this.notifyFailure(status, errmsg, metrics);
            }
        } else {
            this.handleFailure(trackingEvents, data, status, metrics);
        }
    }

    /**
     * Reports a non-1 status. The error code chosen depends on one tracking event's value, and the
     * original status is always what reaches notifyFailure.
     */
    private void handleFailure(List<TrackingEvent> trackingEvents, JSONObject data, int code, ReportMetrics metrics) {
        // The value of one specific response entry decides which error gets reported.
        String endcard_url = "";
        if (trackingEvents != null && trackingEvents.size() > 0) {
            // Every matching event overwrites endcard_url, so with several matches the last one in
            // the list wins.
            for (TrackingEvent trackingEvent : trackingEvents) {
                if (trackingEvent != null) {
                    String type = trackingEvent.getName();
                    if (!TextUtils.isEmpty(type) && type.equals(StringDecoder.decode(37, new byte[]{}))) {
                        endcard_url = trackingEvent.getValue();
                    }
                }
            }
        }

        String errmsg = KeyDecoder.decode(47, new byte[]{}) + data.optString(KeyDecoder.decode(70, new byte[]{}));
        // On a match the error is 880018 and metrics are marked ready. Otherwise, for example, a
        // status of 0 maps to 880003 and metrics are marked not ready.
        if (!TextUtils.isEmpty(endcard_url) && endcard_url.equals(KeyDecoder.decode(154, new byte[]{}))) {
            ErrorInfo info = ErrorFactory.createError(880018, errmsg);
            // The fallback to the factory message only happens when metrics are present.
            if (metrics != null) {
                metrics.setError(info);
                metrics.setReady(true);
                if (TextUtils.isEmpty(errmsg)) {
                    errmsg = info.getMessage();
                }
            }

            this.notifyFailure(code, errmsg, metrics);
        } else {
            ErrorInfo errinfox;
            // A status of -1 is the one status that gets its own error, 880017.
            if (code == -1) {
                errinfox = ErrorFactory.createError(880017, errmsg);
            } else {
                errinfox = ErrorFactory.createError(880003, errmsg);
            }

            if (metrics != null) {
                metrics.setError(errinfox);
                metrics.setReady(false);
                if (TextUtils.isEmpty(errmsg)) {
                    errmsg = errinfox.getMessage();
                }
            }

            this.notifyFailure(code, errmsg, metrics);
        }
    }

    // Parses the campaign unit on a worker thread and hands the result to the main thread.
    class ParseUnitTask implements Runnable {
        final String type;
        final JSONObject response;
        final List<TrackingEvent> trackingEvents;
        final int code;

        ParseUnitTask(String type, JSONObject response, List<TrackingEvent> trackingEvents, int code) {
            this.type = type;
            this.response = response;
            this.trackingEvents = trackingEvents;
            this.code = code;
        }

        @Override
        public void run() {
            CampaignUnit unit;
            // Uses the same parser choice as parseV5Response, but reads a different type value and
            // sub-object keys.
            if (StringDecoder.decode(140, new byte[]{}).equals(type)) {
                unit = CampaignUnitParser.parseV5CampaignUnit(response.optJSONObject(KeyDecoder.decode(227, new byte[]{})), unitId);
            } else {
                unit = CampaignUnitParser.parseCampaignUnit(response.optJSONObject(KeyDecoder.decode(93, new byte[]{})), unitId);
            }

            // Posting back to the main handler runs the subclass callbacks off the pool thread
            // that did the parsing.
            ThreadPools.getMainHandler().post(new UnitPostTask(unit));
        }

        class UnitPostTask implements Runnable {
            final CampaignUnit unit;

            UnitPostTask(CampaignUnit unit) {
                this.unit = unit;
            }

            @Override
            public void run() {
                // Success needs at least one ad. The metrics are attached to the unit before
                // onCampaignReady, and, for example, 5 ads lead to saveRequestTime(5).
                if (unit != null && unit.getAds() != null && unit.getAds().size() > 0) {
                    unit.setMetricsData(metrics);
                    onCampaignReady(trackingEvents, unit);
                    RewardCampaignRequest.this.saveRequestTime(unit.getAds().size());
                } else {
                    String errmsg = null;
                    if (unit != null) {
                        errmsg = unit.getMsg();
                    }

                    if (TextUtils.isEmpty(errmsg)) {
                        // This uses the response captured by the enclosing task, not a fresh read,
                        // as the last fallback for the message.
                        errmsg = response.optString(StringDecoder.decode(195, new byte[]{}));
                    }

                    notifyFailure(code, errmsg, metrics);
                }
            }
        }
    }
}
