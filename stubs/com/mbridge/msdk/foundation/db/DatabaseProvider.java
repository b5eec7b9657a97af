package com.mbridge.msdk.foundation.db;

import android.content.Context;

// Stand-in for the bundled ad SDK's database provider (missing from the first commit): the one provider the
// stores are made from; the stores keep their rows in memory.
public class DatabaseProvider {
    private static volatile DatabaseProvider instance;
    private final Context context;

    private DatabaseProvider(Context context) {
        this.context = context;
    }

    public static DatabaseProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (DatabaseProvider.class) {
                if (instance == null) {
                    instance = new DatabaseProvider(context == null ? null : context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public static DatabaseProvider getDatabase(Context context) {
        return getInstance(context);
    }

    public Context getContext() {
        return context;
    }
}
