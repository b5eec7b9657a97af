package com.mbridge.msdk.foundation.tools;

import android.content.Context;

import com.mbridge.msdk.foundation.same.directory.DefaultDirectoryTemplate;
import com.mbridge.msdk.foundation.same.directory.DirectoryManager;

// Stand-in for the bundled ad SDK's SdkInitHelper class (missing from the first commit): only the
// members its callers use. init sets up the SDK's directories under the app's files directory.
public class SdkInitHelper {

    public static void init(Context p0) {
        DirectoryManager.init(new DefaultDirectoryTemplate(p0.getFilesDir().getAbsolutePath()));
        DirectoryManager.getInstance().ensureDirectories();
    }
}
