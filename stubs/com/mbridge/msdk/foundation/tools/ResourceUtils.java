package com.mbridge.msdk.foundation.tools;

import android.content.Context;
import android.content.res.Resources;

// Stand-in for the bundled ad SDK's resource lookup (missing from the first commit): a resource id by name
// and type in the app's package (0 when there is none).
public class ResourceUtils {
    public static int getResourceId(Context context, String name, String type) {
        if (context == null) return 0;
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getResId(Context context, String name, String type) {
        return getResourceId(context, name, type);
    }

    public static Resources getResources(Context context) {
        return context == null ? null : context.getResources();
    }
}
