package com.mbridge.msdk.foundation.tools;

import com.mbridge.msdk.foundation.same.directory.DirectoryType;

// Stand-in for the bundled ad SDK's HtmlUtils class (missing from the first commit): only the
// members its callers use.
public class HtmlUtils {

    public static int count(String p0) {
        return 0;
    }

    public static String decode(String p0) {
        return null;
    }

    public static int getParamCount(String p0) {
        return 0;
    }
}
