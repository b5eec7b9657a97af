package com.mbridge.msdk.foundation.tools;

import com.mbridge.msdk.foundation.same.directory.DirectoryType;

// Stand-in for the bundled ad SDK's TextCodec class (missing from the first commit): only the
// members its callers use.
public class TextCodec {

    public static String decode(String p0) {
        return null;
    }
}
