package com.mbridge.msdk.videocommon.net;

import com.mbridge.msdk.videocommon.setting.VideoSettingManager;

import org.json.JSONObject;

// Stand-in for the bundled ad SDK's unit setting save task (missing from the first commit): stores
// the unit setting a config request answered with.
public class SaveConfigTask implements Runnable {
    private final ConfigLoader.UnitConfigCallback callback;
    private final JSONObject setting;

    public SaveConfigTask(ConfigLoader.UnitConfigCallback callback, JSONObject setting) {
        this.callback = callback;
        this.setting = setting;
    }

    @Override
    public void run() {
        VideoSettingManager.getInstance().saveUnitSetting(callback.appId, callback.getUnitId(), setting.toString());
    }
}
