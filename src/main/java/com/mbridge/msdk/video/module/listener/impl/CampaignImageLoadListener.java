/*
 * Reports the result of loading a campaign image into an ImageView. On success the bitmap is shown
 * in the view and the view is made visible. On failure a report record carrying the campaign, unit
 * and failure reason is stored, and the failure message is logged. The two-argument constructor
 * leaves the campaign null, so failures from such an instance are logged but never stored.
 */
package com.mbridge.msdk.video.module.listener.impl;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.controller.SdkInitializer;
import com.mbridge.msdk.foundation.db.DatabaseProvider;
import com.mbridge.msdk.foundation.db.ReportRecordStore;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.ReportData;
import com.mbridge.msdk.foundation.same.image.ImageLoadListener;
import com.mbridge.msdk.foundation.same.threadpool.ThreadPools;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.foundation.tools.MBLogger;

import cipher.StringCipher;
import decode.StringDecoder;

public class CampaignImageLoadListener implements ImageLoadListener {
    protected ImageView imageView;
    private CampaignEx campaign;
    private String unitId;

    /**
     * With only a view, campaign and unitId stay null, so onFailedLoad logs and returns before
     * building a record.
     */
    public CampaignImageLoadListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onFailedLoad(final String message, String id) {
        // Builds and inserts one ReportData row; any exception, including a database failure, is
        // printed and swallowed so the caller's image pipeline is not disturbed.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    ReportRecordStore reportRecordStore = ReportRecordStore.getInstance(DatabaseProvider.getInstance(SdkController.getInstance().getContext()));
                    // Checked inside the runnable, so the null campaign is noticed on whichever
                    // thread runs it; the store lookup above has already run.
                    if (campaign == null) {
                        MBLogger.debug(StringCipher.decode(197, new byte[]{}), StringCipher.decode(233, new byte[]{}));
                        return;
                    }

                    ReportData data = new ReportData();
                    data.setKey(StringDecoder.decode(229, new byte[]{}));
                    data.setNetworkType(DeviceUtils.getNetworkType(SdkController.getInstance().getContext()));
                    data.setCampaignId(campaign.getId());
                    data.setImageUrl(campaign.getImageUrl());
                    data.setRequestId(campaign.getRequestId());
                    data.setRequestIdNotice(campaign.getRequestIdNotice());
                    data.setUnitId(unitId);
                    data.setReason(message);

                    reportRecordStore.insert(data);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // When the SDK initializer is enabled the insert runs on the shared executor; otherwise it
        // runs inline on the calling thread before the log below.
        if (SdkInitializer.getInstance().isEnabled()) {
            ThreadPools.getCommonExecutor().execute(runnable);
        } else {
            runnable.run();
        }
        // Logging happens immediately on the caller's thread, whether or not the report has been
        // written yet.
        StringBuilder builder = new StringBuilder();
        final String sb2 = app.text.TextUtil.appendDecodedText(245, new byte[]{}, builder, message);
        MBLogger.log(StringDecoder.decode(246, new byte[]{}), sb2);
    }

    @Override
    public void onSuccessLoad(Bitmap bitmap, String message) {
        try {
            if (bitmap == null) {
                MBLogger.log(StringCipher.decode(56, new byte[]{}), StringDecoder.decode(179, new byte[]{}));
            } else {
                // A recycled bitmap cannot be drawn, so the view is left unchanged rather than
                // given a dead bitmap.
                if (imageView != null && !bitmap.isRecycled()) {
                    imageView.setImageBitmap(bitmap);
                    imageView.setVisibility(View.VISIBLE);
                }
            }
        } catch (Throwable th2) {
            // Failures while setting the image are only printed when the debug flag is on;
            // otherwise they are silent.
            if (MBridgeConstans.DEBUG) {
                th2.printStackTrace();
            }
        }
    }

    public CampaignImageLoadListener(ImageView imageView, CampaignEx campaignEx, String str) {
        this.imageView = imageView;
        this.campaign = campaignEx;
        this.unitId = str;
    }
}
