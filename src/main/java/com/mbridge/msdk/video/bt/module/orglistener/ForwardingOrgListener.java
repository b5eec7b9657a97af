/*
 * Relays OrgListener events to a UnitListener, adding the unit id given at construction to each
 * call. Each override logs a fixed decoded message and forwards only when the listener is
 * non-null, so with a null listener the overridden events do nothing beyond that. The overrides
 * replace the LoggingOrgListener ones without calling super, so these events do not set the loaded
 * and error flags the base class keeps. onVisibilityChanged is not overridden and still runs the
 * base logging.
 */
package com.mbridge.msdk.video.bt.module.orglistener;

import com.mbridge.msdk.foundation.same.report.metrics.ReportMetrics;
import com.mbridge.msdk.foundation.tools.LogUtil2;
import com.mbridge.msdk.video.bt.module.listener.UnitListener;
import com.mbridge.msdk.videocommon.entity.UnitEntry;

public class ForwardingOrgListener extends LoggingOrgListener {
    /**
     * May be null; each override checks it before use.
     */
    private UnitListener listener;
    private String unitId;

    public ForwardingOrgListener(UnitListener handler, String id) {
        this.listener = handler;
        this.unitId = id;
    }

    @Override
    public void onLoaded(ReportMetrics metrics) {
        if (this.listener != null) {
            LogUtil2.debug(I.d_2.a(34,
                    new byte[]{}), I.d_2.a(114,
                    new byte[]{}));
            this.listener.onLoaded(this.unitId);
        }
    }

    @Override
    public void onFailed(String reason, String description) {
        if (this.listener != null) {
            LogUtil2.debug(e.a_2.c(250,
                    new byte[]{}), I.d_2.a(146,
                    new byte[]{}));
            // Reason and description pass through in the same order after the unit id.
            this.listener.onFailed(this.unitId, reason, description);
        }
    }

    @Override
    public void onFinished(ReportMetrics metrics, boolean succeeded, UnitEntry unitEntry) {
        if (this.listener != null) {
            LogUtil2.debug(I.d_2.a(62,
                    new byte[]{}), e.a_2.c(173,
                    new byte[]{}));
            this.listener.onFinished(this.unitId, succeeded, unitEntry);
        }
    }

    @Override
    public void onLoadError(ReportMetrics metrics, String errorDetails) {
        if (this.listener != null) {
            LogUtil2.debug(I.d_2.a(35,
                    new byte[]{}), I.d_2.a(36,
                    new byte[]{}));
            this.listener.onLoadError(this.unitId, errorDetails);
        }
    }

    @Override
    public void onStateChanged(boolean showing, String identifier, String parameter) {
        if (this.listener != null) {
            LogUtil2.debug(I.d_2.a(25,
                    new byte[]{}), e.a_2.c(189,
                    new byte[]{}));
            this.listener.onStateChanged(this.unitId, identifier, parameter);
        }
    }

    @Override
    public void onProgress(String percentage, String id) {
        if (this.listener != null) {
            LogUtil2.debug(I.d_2.a(92,
                    new byte[]{}), e.a_2.c(240,
                    new byte[]{}));
            this.listener.onProgress(this.unitId, percentage, id);
        }
    }

    @Override
    public void onError(int errorCode, String identifier, String errorDetails) {
        if (this.listener != null) {
            LogUtil2.debug(e.a_2.c(244,
                    new byte[]{}), e.a_2.c(56,
                    new byte[]{}));
            this.listener.onError(this.unitId, errorCode, identifier, errorDetails);
        }
    }
}
