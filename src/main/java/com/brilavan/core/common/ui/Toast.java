/*
 * Wraps the platform toast with the short duration; a null context shows nothing instead of
 * throwing.
 */
package com.brilavan.core.common.ui;

import android.content.Context;

/** A short toast. */
public class Toast {

    public static void show(Context context, String message) {
        if (context != null) {
            android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT).show();
        }
    }
}
