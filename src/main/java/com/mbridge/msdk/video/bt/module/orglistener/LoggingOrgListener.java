/*
 * Implements each callback here as a debug log line and tracks two flags. loadedFlag and errorFlag
 * start null, meaning no event yet, and become TRUE through markLoaded and markError or when
 * onLoaded and onLoadError run; nothing here sets them back to null or to FALSE. Most messages are
 * built by a TextUtil helper given a fresh StringBuilder and one argument, whose return value is
 * logged. Subclasses that override onLoaded or onLoadError without calling super skip these flag
 * updates.
 */
package com.mbridge.msdk.video.bt.module.orglistener;

import com.mbridge.msdk.foundation.same.report.metrics.ReportMetrics;
import com.mbridge.msdk.foundation.tools.LogUtil2;
import com.mbridge.msdk.videocommon.entity.UnitEntry;

public class LoggingOrgListener implements OrgListener {
    /**
     * Boolean objects rather than primitives, so null can mean never set; getLoaded and getError
     * can return null, which unboxing would turn into a NullPointerException.
     */
    private Boolean loadedFlag = null;
    private Boolean errorFlag = null;

    public void markError() {
        this.errorFlag = Boolean.TRUE;
    }

    public void markLoaded() {
        this.loadedFlag = Boolean.TRUE;
    }

    public Boolean getError() {
        return this.errorFlag;
    }

    public Boolean getLoaded() {
        return this.loadedFlag;
    }

    @Override
    public void onLoaded(ReportMetrics metrics) {
        LogUtil2.debug(e.a_2.c(53,
                new byte[]{}), e.a_2.c(121,
                new byte[]{}));
        this.loadedFlag = Boolean.TRUE;
    }

    @Override
    public void onFailed(String reason, String description) {
        StringBuilder sb = new StringBuilder();
        // Only description goes into the message; reason is not logged.
        String message = app.text.TextUtil.appendDecodedText(181,
                new byte[]{}, sb, description);
        LogUtil2.debug(I.d_2.a(45,
                new byte[]{}), message);
    }

    @Override
    public void onFinished(ReportMetrics metrics, boolean succeeded, UnitEntry unitEntry) {
        StringBuilder sb = new StringBuilder();
        sb.append(I.d_2.a(141,
                new byte[]{}));
        // Builds a decoded prefix, the succeeded flag, a decoded separator, then unitEntry through
        // its toString, or the text null when unitEntry is null.
        sb.append(succeeded);
        sb.append(I.d_2.a(100,
                new byte[]{}));
        sb.append(unitEntry);
        LogUtil2.debug(e.a_2.c(199,
                new byte[]{}), sb.toString());
    }

    @Override
    public void onLoadError(ReportMetrics metrics, String errorDetails) {
        StringBuilder sb = new StringBuilder();
        String message = app.text.TextUtil.appendDecodedText(40,
                new byte[]{}, sb, errorDetails);
        LogUtil2.debug(I.d_2.a(245,
                new byte[]{}), message);
        // Any load error sets the flag, even with null details; onFailed and onError leave it
        // alone.
        this.errorFlag = Boolean.TRUE;
    }

    @Override
    public void onStateChanged(boolean showing, String identifier, String parameter) {
        StringBuilder sb = new StringBuilder();
        // Only parameter is logged; showing and identifier are left out.
        String message = app.text.TextUtil.appendDecodedText(196,
                new byte[]{}, sb, parameter);
        LogUtil2.debug(e.a_2.c(156,
                new byte[]{}), message);
    }

    @Override
    public void onVisibilityChanged(boolean showing, int position) {
        StringBuilder sb = new StringBuilder();
        sb.append(e.a_2.c(119,
                new byte[]{}));
        sb.append(showing);
        // Integer form of the helper, adding position after the showing flag already in sb.
        String message = app.text.TextUtil.appendDecodedInt(144,
                new byte[]{}, sb, position);
        LogUtil2.debug(I.d_2.a(46,
                new byte[]{}), message);
    }

    @Override
    public void onProgress(String percentage, String id) {
        StringBuilder sb = new StringBuilder();
        // Only id is logged; percentage is left out.
        String message = app.text.TextUtil.appendDecodedText(151,
                new byte[]{}, sb, id);
        LogUtil2.debug(I.d_2.a(153,
                new byte[]{}), message);
    }

    @Override
    public void onError(int errorCode, String identifier, String errorDetails) {
        StringBuilder sb = new StringBuilder();
        // errorCode and identifier are not logged; only errorDetails is.
        String message = app.text.TextUtil.appendDecodedText(171,
                new byte[]{}, sb, errorDetails);
        LogUtil2.debug(I.d_2.a(72,
                new byte[]{}), message);
    }
}
