/*
 * Supplies SDK settings and window helpers through one shared instance. getValue asks the channel
 * configuration first and falls back to the manifest meta-data of the CoreManager context, and
 * isCopyright reads one such value as a flag. The orientation is read from the current resource
 * configuration. setFullScreen sets the window's fullscreen flag, then hides the navigation bar
 * through hideVirtualButton.
 */
package com.brilavan.core.kinetic.config;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.view.WindowManager;

import com.brilavan.core.common.utils.CommonUtils;
import com.brilavan.core.kinetic.api.CoreManager;
import com.brilavan.core.kinetic.jni.MmChnlManager;

/**
 * The SDK's settings: a value comes from the channel configuration (MmChnlManager), else from the
 * app's manifest meta-data.
 */
public class ConfigVigame {
    /**
     * Created eagerly when the class loads; the class keeps no fields of its own, so every caller
     * shares the same stateless object.
     */
    private static final ConfigVigame instance = new ConfigVigame();

    public static ConfigVigame getInstance() {
        return instance;
    }

    public String getValue(String key) {
        String value = MmChnlManager.getValueForKey(key);
        // MmChnlManager returns "" when no configuration is loaded, the key is null or the key is
        // absent, so a key set to "" in the channel configuration also falls back to meta-data.
        if (value.isEmpty()) {
            value = CommonUtils.getMetaData(CoreManager.getInstance().getContext(), key);
        }
        return value;
    }

    /** Copyright (licensed) build: game-system logins and social sign-in are bypassed. */
    public boolean isCopyright() {
        String value = getValue("copyright");
        // Only "1" or "true" in any letter case count, so "TRUE" gives true and "yes" gives false;
        // a null meta-data value gives false.
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    /** The app's orientation as an ActivityInfo constant (landscape 0, portrait 1). */
    public int getScreenOrientation() {
        Context context = CoreManager.getInstance().getContext();
        // A null context and every orientation other than landscape, including an undefined one,
        // give portrait.
        if (context != null && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    public void hideVirtualButton(Context context) {
        // Only an Activity has a window here; any other context leaves the call with no effect.
        if (context instanceof Activity) {
            ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
    }

    public void setFullScreen(Activity activity) {
        // Hiding the navigation bar is done after the fullscreen flag is set, so both the status
        // bar and the navigation bar end up hidden.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        hideVirtualButton(activity);
    }
}
