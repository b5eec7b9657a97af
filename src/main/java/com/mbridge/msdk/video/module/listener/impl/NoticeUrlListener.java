/*
 * Handles video events that need network calls on top of the base controller's own handling. If
 * the controller is valid, a dynamic template code of 5 first makes it pick a campaign from the
 * event payload. Events 109 and 110 report a video event and replace the notice URL, with type 2
 * and type 1 respectively; 111 only replaces it with type 1. Events 105, 106 and 113 track the
 * video start once, and 106 and 113 also fire the campaign's notice URL. Event 122 reports the
 * campaign request.
 */
package com.mbridge.msdk.video.module.listener.impl;

import android.net.Uri;
import android.text.TextUtils;

import com.mbridge.msdk.click.ClickHandler;
import com.mbridge.msdk.click.retry.ClickRetryManager;
import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.SdkConstants;
import com.mbridge.msdk.video.module.listener.VideoListener;
import com.mbridge.msdk.video.module.report.VideoTrackingReporter;
import com.mbridge.msdk.videocommon.download.VideoCacheTask;
import com.mbridge.msdk.videocommon.entity.UnitEntry;

import decode.StringDecoder;
import suffix.DecodedSuffix;

/*
 * 点击通知地址请求类
 */
public class NoticeUrlListener extends CampaignViewController {
    public NoticeUrlListener(CampaignEx campaign, VideoCacheTask bVar, UnitEntry unitEntry, String str, String str2, VideoListener videoReportListener, int nsmp, boolean zip) {
        super(campaign, bVar, unitEntry, str, str2, videoReportListener, nsmp, zip);
    }

    @Override
    public void onEvent(int what, Object msg) {
        super.onEvent(what, msg);
        // valid is inherited state; when it is false every event is left to the superclass alone.
        if (valid) {
            try {
                // Any failure here, such as a null msg making toString throw, is ignored so the
                // switch below still runs.
                if (this.campaign != null && this.campaign.getDynamicTempCode() == 5) {
                    selectCampaignFromJson(msg.toString());
                }
            } catch (Exception ignored) {
            }
            switch (what) {
                case 109 :
                    reportVideoEvent(2);
                    replaceNoticeUrl(2);
                    break;
                case 110 :
                    reportVideoEvent(1);
                    replaceNoticeUrl(1);
                    break;
                case 111 :
                    replaceNoticeUrl(1);
                    break;
                // All three track the start; the tracker's own once-only rule keeps repeats from
                // counting twice.
                case 105 :
                case 106 :
                case 113 :
                    VideoTrackingReporter.trackVideoStartOnce(SdkController.getInstance().getContext(), campaign);
                    // 105 stops after tracking; only 106 and 113 go on to send the notice URL.
                    if (what != 105) {
                        String nourl = campaign.getNoticeUrl();
                        if( !TextUtils.isEmpty(nourl) ) {
                            // Without the notice key, a separator, the key and a suffix are
                            // appended to the URL. With the key present, the key plus its current
                            // value (for example key=abc) is swapped for the key plus a fixed
                            // value.
                            if (!nourl.contains(SdkConstants.NOTICE_QUERY_KEY)){
                                StringBuilder builder = android.support.v4.media.a_2.i(nourl)
                                        .append(StringDecoder.decode(58, new byte[]{28})).append(SdkConstants.NOTICE_QUERY_KEY);
                                nourl = DecodedSuffix.build(134, new byte[]{}, builder);
                            }else {
                                Uri muri = Uri.parse(nourl);
                                String query = muri.getQueryParameter(SdkConstants.NOTICE_QUERY_KEY);
                                StringBuilder builder = new StringBuilder().append(SdkConstants.NOTICE_QUERY_KEY);
                                nourl = nourl.replace(app.text.TextUtil.appendDecodedText(209, new byte[]{-20}, builder, query), SdkConstants.NOTICE_QUERY_KEY + StringDecoder.decode(123, new byte[]{70, 116}));
                            }
                        }

                        // The notice URL is sent using the deferred-frame retry type, with the
                        // flags true and false passed to fireUrl.
                        ClickHandler.fireUrl(SdkController.getInstance().getContext(), campaign, placementId, nourl, true, false, ClickRetryManager.TYPE_FRAME_DEFERRED);
                    }
                    break;
                case 122 :
                    reportCampaignRequest();
                    break;
            }
        }
    }
}
