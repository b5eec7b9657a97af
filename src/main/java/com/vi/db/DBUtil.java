package com.vi.db;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** Opens the debug panel; remembers for this run that its password was entered. */
public class DBUtil {
    public static boolean isInputPass = false;

    public static void openDB(Context context) {
        Intent intent = new Intent(context, DBDebugActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
