package com.mbridge.msdk.foundation.tools;

import java.io.File;

// Stand-in for the bundled ad SDK's FileUtils2 class (missing from the first commit): only the
// members its callers use.
public class FileUtils2 {

    public static String getFileInfo(File p0) {
        return null;
    }

    public static String readFile(File p0) {
        return null;
    }

    public static void writeFile(byte[] p0, File p1) {
    }
}
