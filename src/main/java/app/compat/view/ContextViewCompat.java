/*
 * Static pass-through wrappers around framework calls. They read a Color's red component (index
 * 0), set font variation settings on a TextView, start a foreground service, and register a
 * broadcast receiver with flags. None keeps state.
 */
package app.compat.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.widget.TextView;

public final class ContextViewCompat {


    public static float getRed(Color color) {
        return color.getComponent(0);
    }

    public static void setFontVariation(TextView textView, String settings) {
        textView.setFontVariationSettings(settings);
    }

    public static void startForegroundServiceCompat(Context context, Intent intent) {
        context.startForegroundService(intent);
    }

    public static void registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter intentFilter, int flags) {
        context.registerReceiver(receiver, intentFilter, flags);
    }
}
