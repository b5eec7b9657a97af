/*
 * Reports click metrics for campaigns flagged as TP offers and tells the caller whether the
 * campaign's fac value is non-zero. checkAndReport decides whether to report, then reportMetrics
 * builds a JSON body from the campaign, the device info and the clicked value, and hands it to the
 * shared MetricsReporter singleton. For a file URL that points to an existing file, the file's
 * info is reported in place of the URL.
 */
package com.mbridge.msdk.click.utils;

import StringDecoderA.StringDecoder;

import android.content.Context;
import android.webkit.URLUtil;

import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.foundation.tools.FileUtils2;
import com.mbridge.msdk.foundation.tools.LogUtil2;

import java.io.File;

import org.json.JSONObject;

public class TpOfferClickReporter {
    public static int TYPE_FIRST = 1;
    public static int TYPE_SECOND = 2;
    public static int TYPE_THIRD = 3;
    public static int TIMEOUT_MS = 1500;

    /**
     * 若为 TP offer 则上报，返回 fac 是否开启
     */
    public static boolean checkAndReport(CampaignEx campaign, String urlOrFilePath, int type) {
        boolean facEnabled = false;
        // Only a non-null campaign whose getTpOffer() is exactly 1 is reported; any other case
        // returns false without reporting.
        if (campaign != null && campaign.getTpOffer() == 1) {
            // Any non-zero fac, negative included, counts as enabled.
            if (campaign.getFac() != 0) {
                facEnabled = true;
            }
            reportMetrics(campaign, urlOrFilePath, type);
        }
        return facEnabled;
    }

    private static void reportMetrics(CampaignEx campaign, String urlOrFilePath, int type) {
        try {
            Context context = SdkController.getInstance().getContext();
            // Returns without reporting when the SDK has no context yet.
            if (context == null || campaign == null) return;

            String reportedValue = urlOrFilePath;
            // Only file URLs are rewritten; any other value is reported exactly as passed in.
            if (URLUtil.isFileUrl(urlOrFilePath)) {
                String fileLocalPre = ConfigKeys.KeyDecoder.decode(90, new byte[0]);
                String localPre = StringDecoder.decode(136, new byte[0]);
                String nativeVPre = StringDecoder.decode(214, new byte[0]);

                // 去掉前缀得到本地文件路径
                String localPath = urlOrFilePath.replace(fileLocalPre, "").replace(localPre, "").replace(nativeVPre, "");
                File file = new File(localPath);
                if (file.exists()) {
                    reportedValue = FileUtils2.getFileInfo(file);
                }
            }

            JSONObject body = new JSONObject();
            body.put(ConfigKeys.KeyDecoder.decode(129, new byte[0]), StringDecoder.decode(8, new byte[0]));
            body.put(StringDecoder.decode(121, new byte[0]), type);
            body.put(ConfigKeys.KeyDecoder.decode(116, new byte[0]), reportedValue);
            body.put(StringDecoder.decode(249, new byte[0]), DeviceUtils.getDeviceInfo(context));
            body.put(StringDecoder.decode(193, new byte[0]), campaign.getCampaignUnitId());
            body.put(StringDecoder.decode(122, new byte[0]), campaign.getRequestId());
            body.put(StringDecoder.decode(158, new byte[0]), campaign.getRequestIdNotice());
            body.put(ConfigKeys.KeyDecoder.decode(103, new byte[0]), campaign.getId());
            // For non-bid campaigns this key is left out rather than set to 0.
            if (campaign.isBidCampaign()) {
                body.put(ConfigKeys.KeyDecoder.decode(83, new byte[0]), 1);
            }
            // TYPE_THIRD maps to 2 and every other type to 1: type 1 or 2 gives 1, type 3 gives 2.
            body.put(ConfigKeys.KeyDecoder.decode(148, new byte[0]), (type == 3 ? 2 : 1));
            body.put(ConfigKeys.KeyDecoder.decode(193, new byte[0]), campaign.getFac());

            com.mbridge.msdk.foundation.same.report.metrics.MetricsReporter.getInstance().report(body);
        } catch (Throwable t) {
            LogUtil2.log(StringDecoder.decode(127, new byte[0]), t.getMessage());
        }
    }
}
