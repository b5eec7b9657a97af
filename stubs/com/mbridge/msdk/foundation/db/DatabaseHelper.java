package com.mbridge.msdk.foundation.db;

import android.content.Context;

// Stand-in for the bundled ad SDK's database helper (missing from the first commit): the same one
// database as DatabaseProvider, under the name some callers use.
public class DatabaseHelper {
    public static DatabaseProvider getInstance(Context context) {
        return DatabaseProvider.getInstance(context);
    }
}
