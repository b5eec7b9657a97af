/*
 * Calls RecordDetectUtil.markRecordDetected whenever a display other than the default one is
 * added; display removals and changes are ignored.
 */
package com.brilavan.envcheck;

import android.hardware.display.DisplayManager;
import android.view.Display;

final class DisplayAddedListener implements DisplayManager.DisplayListener {

    @Override
    public final void onDisplayAdded(int displayId) {
        // Each added non-default display makes its own call, so adding two secondary displays
        // calls the marker twice.
        if (displayId != Display.DEFAULT_DISPLAY) {
            RecordDetectUtil.markRecordDetected();
        }
    }

    @Override
    public final void onDisplayRemoved(int displayId) {
    }

    @Override
    public final void onDisplayChanged(int displayId) {
    }
}
