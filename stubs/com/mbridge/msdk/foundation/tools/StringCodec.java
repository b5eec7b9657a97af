package com.mbridge.msdk.foundation.tools;

import com.mbridge.msdk.foundation.same.directory.DirectoryType;
import org.json.JSONObject;

// Stand-in for the bundled ad SDK's StringCodec class (missing from the first commit): only the
// members its callers use.
public class StringCodec {

    public static String decode(String p0) {
        return null;
    }

    public static String encode(String p0) {
        return null;
    }
}
