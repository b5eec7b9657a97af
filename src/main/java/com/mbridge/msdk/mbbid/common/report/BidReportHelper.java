/*
 * Sends two kinds of bid metrics events through the shared MetricsReporter singleton: a bid notice
 * keyed by token, unit, price and currency, and a bid request keyed by bid id, country code and
 * extra data. Both methods follow the same pattern. They return early on a missing context or id,
 * fill a MetricsEvent under decoded keys, and hand it off under a decoded event name. Any
 * exception is swallowed, and its stack trace is printed only in debug builds.
 */
package com.mbridge.msdk.mbbid.common.report;

import strings.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsEvent;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsReporter;

import configkeys.KeyStringDecoder;

public class BidReportHelper {

    /**
     * The context is only null-checked here and is not passed on, so a non-null context is a
     * precondition for reporting even though the event does not use it.
     */
    public static void reportBidNotice(final Context context, final String token, final String unitId, final String price, final String currency) {
        if (context == null || TextUtils.isEmpty(token)) {
            return;
        }
        try {
            MetricsEvent metricsEvent = new MetricsEvent();
            // This constant of 1 sits under the same kind of leading key that reportBidRequest
            // fills with 2, which keeps the two event types apart in the reported params.
            metricsEvent.put(StringDecoder.decode(78, new byte[]{}), 1);
            metricsEvent.put(StringDecoder.decode(164, new byte[]{}), unitId);
            metricsEvent.put(KeyStringDecoder.decode(48, new byte[]{}), currency);
            metricsEvent.put(KeyStringDecoder.decode(76, new byte[]{}), price);
            metricsEvent.put(KeyStringDecoder.decode(172, new byte[]{}), token);
            // The report is handed off and not awaited, and failures inside reportParams that
            // surface as exceptions land in the catch below.
            MetricsReporter.getInstance().reportParams(StringDecoder.decode(30, new byte[]{}), metricsEvent);
        } catch (Exception e) {
            if (com.mbridge.msdk.MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    public static void reportBidRequest(Context context, String bidId, String countryCode, String ext) {
        // An empty bidId drops the whole report, while a null countryCode or ext is still put into
        // the event as given.
        if (context == null || TextUtils.isEmpty(bidId)) {
            return;
        }
        try {
            MetricsEvent metricsEvent = new MetricsEvent();
            metricsEvent.put(KeyStringDecoder.decode(62, new byte[]{}), 2);
            metricsEvent.put(StringDecoder.decode(166, new byte[]{}), ext);
            metricsEvent.put(KeyStringDecoder.decode(0, new byte[]{}), bidId);
            metricsEvent.put(KeyStringDecoder.decode(87, new byte[]{}), countryCode);
            MetricsReporter.getInstance().reportParams(KeyStringDecoder.decode(201, new byte[]{}), metricsEvent);
        } catch (Exception e) {
            if (com.mbridge.msdk.MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
        }
    }
}
