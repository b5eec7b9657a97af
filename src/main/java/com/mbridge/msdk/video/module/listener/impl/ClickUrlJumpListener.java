/*
 * Video listener that, on event 106, opens the campaign's click URL in an external activity and
 * closes the hosting activity. All other events only get the base class's logging. The URL is
 * passed through ClickUrlTools.transform before use.
 */
package com.mbridge.msdk.video.module.listener.impl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.mbridge.msdk.click.ClickUrlTools;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.MBLogger;

import decode.StringDecoder;

public class ClickUrlJumpListener extends DefaultVideoListener {
    private Activity activity;
    private CampaignEx campaign;

    public ClickUrlJumpListener(Activity activity, CampaignEx campaignEx) {
        this.activity = activity;
        this.campaign = campaignEx;
    }

    @Override
    public void onEvent(int what, Object msg) {
        super.onEvent(what, msg);

        switch (what) {
            case 106 :
                // Without both the activity and the campaign nothing happens, not even finish().
                if(activity != null && campaign != null){
                    try {
                        Intent intent = new Intent();
                        intent.setAction(StringDecoder.decode(211, new byte[]{}));
                        String clickUrl = ClickUrlTools.transform(campaign.getClickURL(), StringDecoder.decode(124, new byte[]{}), StringDecoder.decode(140, new byte[]{}));
                        // An empty transformed URL skips the launch, but the activity is still
                        // finished below.
                        if (! TextUtils.isEmpty(clickUrl)){
                            intent.setData(Uri.parse(clickUrl));
                            activity.startActivity(intent);
                        }

                    }catch (Throwable e){
                        MBLogger.log(StringDecoder.decode(27, new byte[]{}), e.getMessage(), e);
                    }
                    // Outside the try, so the activity closes even when startActivity throws, for
                    // example when no app handles the intent.
                    activity.finish();
                }
                break;

        }
    }
}
