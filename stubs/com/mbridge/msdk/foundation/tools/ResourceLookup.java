package com.mbridge.msdk.foundation.tools;

import android.content.Context;

// Stand-in for the bundled ad SDK's resource lookup under the name ResourceLookup (missing from the
// first commit): the same lookup as ResourceUtils.
public class ResourceLookup extends ResourceUtils {
    public static int getIdentifier(Context context, String name, String type) {
        return getResourceId(context, name, type);
    }
}
