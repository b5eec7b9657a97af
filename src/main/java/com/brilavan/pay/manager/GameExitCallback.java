package com.brilavan.pay.manager;

import android.app.Activity;

import com.brilavan.core.kinetic.api.CoreManager;

/**
 * Exits the game: finishes the current activity and those below it in its task.
 */
final class GameExitCallback implements Runnable {
    @Override
    public void run() {
        Activity activity = CoreManager.getInstance().getCurrentActivity();
        if (activity != null) {
            activity.finishAffinity();
        }
    }
}
