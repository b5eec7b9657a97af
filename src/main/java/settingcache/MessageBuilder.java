package settingcache;

import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.setting.SettingInfo;
import com.mbridge.msdk.setting.SettingManager;

/** Outlined helper: the settings of the current app id, or the defaults when none are stored. */
public final class MessageBuilder {
    public static SettingInfo getSetting(SettingManager manager) {
        return manager.getSetting(SdkController.getInstance().getAppId());
    }
}
