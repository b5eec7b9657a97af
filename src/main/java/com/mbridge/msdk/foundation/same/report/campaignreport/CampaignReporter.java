/*
 * Wraps a CampaignInfo record and sends it as a tracker event. The constructor stamps the current
 * network type and name onto the record using the SDK-wide context. The setters then fill further
 * fields on the same record, and reportCampaign serializes a subset of fields to JSON and hands it
 * to the metrics tracker. Every method does nothing when the record is null.
 */
package com.mbridge.msdk.foundation.same.report.campaignreport;

import cipher.StringCipher;
import strings.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.controller.authoritycontroller.AuthorityController;
import com.mbridge.msdk.foundation.entity.CampaignInfo;
import com.mbridge.msdk.foundation.same.report.ReportCapChecker;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsReporter;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.tracker.EventPayload;

import org.json.JSONObject;

public class CampaignReporter {
    protected Context context;
    /**
     * Held by reference, so both setter calls and the caller's own changes to the record show up
     * in the next report.
     */
    protected CampaignInfo report;

    public CampaignReporter(CampaignInfo campaignInfo) {
        this.report = campaignInfo;
        this.context = SdkController.getInstance().getContext();
        CampaignInfo campaignInfo2 = this.report;
        // Without a context the network fields stay unset, but the record is still kept and can
        // still be reported.
        if (campaignInfo2 == null || this.context == null) {
            return;
        }
        int networkType = DeviceUtils.getNetworkType(this.context);
        this.report.setNetType(networkType);
        this.report.setNetName(DeviceUtils.getNetworkName(this.context, networkType));
    }

    /**
     * Client id and source type are read when this runs, so call setClientId and setSourceType
     * before it.
     */
    public void reportCampaign() {
        if (this.report != null) {
            // Any Throwable from building or tracking the event is swallowed, so a failed report
            // never reaches the caller.
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put(StringDecoder.decode(132, new byte[]{}), this.report.getLoadId());
                jSONObject.put(StringCipher.decode(227, new byte[]{}), this.report.getTimestamp());
                jSONObject.put(StringDecoder.decode(45, new byte[]{}), this.report.getCampaignId());
                jSONObject.put(StringCipher.decode(89, new byte[]{}), this.report.getSourceType());
                jSONObject.put(StringDecoder.decode(231, new byte[]{}), this.report.getStatus());
                jSONObject.put(StringDecoder.decode(145, new byte[]{}), this.report.getClientId());
                jSONObject.put(StringCipher.decode(124, new byte[]{}), this.report.getPlacementId());
                // Offer id and format type are added only when the authority controller grants the
                // checked permission. Otherwise the event carries just the seven base fields.
                if (AuthorityController.getInstance().isAuthorized(StringDecoder.decode(186, new byte[]{}))) {
                    jSONObject.put(StringDecoder.decode(168, new byte[]{}), this.report.getOfferId());
                    jSONObject.put(StringCipher.decode(253, new byte[]{}), this.report.getFormatType());
                }
                // Event type and status are both 0, and the extra field carries the current value
                // from ReportCapChecker.getCap().
                EventPayload eventPayload = new EventPayload(StringDecoder.decode(201, new byte[]{}));
                eventPayload.setEventType(0);
                eventPayload.setStatus(0);
                eventPayload.setData(jSONObject);
                eventPayload.setExtra(ReportCapChecker.getCap());
                MetricsReporter.getInstance().getTracker().track(eventPayload);
            } catch (Throwable unused) {
            }
        }
    }

    public void setRequestType(int i) {
        CampaignInfo campaignInfo = this.report;
        if (campaignInfo != null) {
            campaignInfo.setRequestType(i);
        }
    }

    public void setNetStatus(int i) {
        CampaignInfo campaignInfo = this.report;
        if (campaignInfo != null) {
            campaignInfo.setNetStatus(i);
        }
    }

    public void setClientId(String str) {
        CampaignInfo campaignInfo = this.report;
        if (campaignInfo != null) {
            campaignInfo.setClientId(str);
        }
    }

    public void setSourceType(int i) {
        CampaignInfo campaignInfo = this.report;
        if (campaignInfo != null) {
            campaignInfo.setSourceType(i);
        }
    }

    public void setUnitId(String str) {
        // Unlike the other setters, this one ignores a null or empty unit id, so it cannot clear a
        // value already on the record.
        if (TextUtils.isEmpty(str) || this.report == null) {
            return;
        }
        this.report.setUnitId(str);
    }
}
