package com.mbridge.msdk.foundation.tools;

import java.util.List;
import org.json.JSONArray;

// Stand-in for the bundled ad SDK's JsonListUtil class (missing from the first commit): only the
// members its callers use.
public class JsonListUtil {

    public static List<String> toStringList(JSONArray p0) {
        return null;
    }
}
