/*
 * Process-wide singleton that reads the cache limit from settings and starts the ad timer with it,
 * and forwards unit registrations to the timer, catching and logging any exception they raise.
 */
package com.mbridge.msdk.timer;

import StringDecoderA.StringDecoder;

import com.mbridge.msdk.foundation.tools.LogUtil2;
import com.mbridge.msdk.setting.SettingConfig;
import com.mbridge.msdk.setting.SettingManager;

import config.MessageBuilder;

import textcodec.TextDecoder;

public class TimerController {
    private TimerController() {
    }

    static class TimerControllerHolder {
        static TimerController instance = new TimerController();
    }

    public static TimerController getInstance() {
        return TimerControllerHolder.instance;
    }

    public void start() {
        // When the built setting is null the default setting is used instead.
        SettingConfig setting = MessageBuilder.build(SettingManager.getInstance());
        if (setting == null) {
            setting = SettingManager.getInstance().getDefaultSetting();
        }
        // The limit is in seconds: 30 starts the timer with a 30000 ms interval, while zero or a
        // negative value leaves it unstarted. The product is computed in int before widening to
        // long, so limits above 2147483 wrap.
        int cacheTime = setting.getCacheLimit();
        if (cacheTime > 0) {
            AdTimerManager.getInstance().start(cacheTime * 1000);
        }
    }

    public void addRewardList(String placementId, String unitId) {
        try {
            AdTimerManager.getInstance().addRewardCampaign(placementId, unitId);
        } catch (Exception e) {
            String errorMsg = TextDecoder.decode(142, new byte[]{}) + e.getMessage();
            LogUtil2.error(TextDecoder.decode(243, new byte[]{}), errorMsg);
        }
    }

    public void addInterstitialList(String placementId, String unitId) {
        try {
            AdTimerManager.getInstance().addInterstitialCampaign(placementId, unitId);
        } catch (Exception e) {
            String errorMsg = StringDecoder.decode(69, new byte[]{}) + e.getMessage();
            LogUtil2.error(StringDecoder.decode(142, new byte[]{}), errorMsg);
        }
    }
}
