package com.brilavan.game;

import android.app.Activity;

import com.brilavan.ad.common.SDKManager;
import com.brilavan.core.common.utils.LogUtil;

/** Puts the splash ad on the game's activity: the ad layer (SDKManager) takes that activity. */
public class VigameLoader {
    private static VigameLoader instance;

    public static synchronized VigameLoader getInstance() {
        if (instance == null) {
            instance = new VigameLoader();
        }
        return instance;
    }

    public void initLayout(Activity activity) {
        if (activity == null) {
            LogUtil.d("VigameLoader", "no activity for the splash layout");
            return;
        }
        SDKManager.getInstance().init(activity);
    }
}
