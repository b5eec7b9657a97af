/*
 * Static helpers for the payment code: checks on which activity is in the foreground, a network
 * connectivity test, and a sleep that keeps the thread's interrupt status.
 */
package com.brilavan.pay.common.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brilavan.core.kinetic.api.CoreManager;
import com.brilavan.pay.common.dialog.HwAuthDialogActivity;
import com.brilavan.pay.common.dialog.MmAuthDialogActivity;
import com.brilavan.pay.common.dialog.VoAuthDialogActivity;

public class PayUtils {

    /**
     * Whether a real-name (anti-addiction) prompt is the current activity.
     */
    public static boolean authOpen() {
        // A null current activity fails every instanceof test, so the result is then false.
        Activity activity = CoreManager.getInstance().getCurrentActivity();
        return activity instanceof HwAuthDialogActivity || activity instanceof MmAuthDialogActivity
                || activity instanceof VoAuthDialogActivity;
    }

    /**
     * Whether a login page is showing. This build has no login page.
     */
    public static boolean loginOpen() {
        return false;
    }

    public static boolean isConnectNetwork(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network yields false instead of throwing.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Sets the interrupt flag again so callers further up can still see the interruption;
            // the sleep just ends early.
            Thread.currentThread().interrupt();
        }
    }
}
