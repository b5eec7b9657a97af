package config;

import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.setting.SettingInfo;
import com.mbridge.msdk.setting.SettingManager;

/** Outlined helper: the settings of the current app id, or the defaults when none are stored. */
public final class MessageBuilder {
    public static SettingInfo getSettingInfo(SettingManager manager) {
        return manager.getSetting(SdkController.getInstance().getAppId());
    }

    public static SettingInfo build(SettingManager manager) {
        return getSettingInfo(manager);
    }
}
