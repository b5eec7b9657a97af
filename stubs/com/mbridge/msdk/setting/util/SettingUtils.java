package com.mbridge.msdk.setting.util;

import android.content.Context;

// Stand-in for the bundled ad SDK's SettingUtils class (missing from the first commit): the script the
// settings name by URL (put in front of MRAID/HTML ads), downloaded with ResourceDownloader and kept
// as text; "" until it is there.
public class SettingUtils {
    private static final SettingUtils INSTANCE = new SettingUtils();
    private volatile String script = "";

    public static SettingUtils getInstance() {
        return INSTANCE;
    }

    public void update(Context context, String url) {
        if (url == null || url.isEmpty()) return;
        com.mbridge.msdk.foundation.tools.ResourceDownloader.download(7, "", url,
                new com.mbridge.msdk.foundation.tools.ResourceDownloader.DownloadListener() {
                    @Override
                    public void onSuccess(String u, String md5, String path, String fileName, boolean cached) {
                        script = com.mbridge.msdk.foundation.tools.FileUtils2.readFile(new java.io.File(path));
                    }

                    @Override
                    public void onFailed(String u, com.mbridge.msdk.foundation.download.DownloadError error) {
                    }
                }, null);
    }

    public String getSettingsScript() {
        return script;
    }

    public String getExtraContent() {
        return script;
    }

    public String getInjectContent() {
        return script;
    }
}
