/*
 * Like FileModifyObserver but built from a path string: it logs each event and calls
 * RecordDetectUtil.markRecordDetected only for MODIFY events.
 */
package com.brilavan.envcheck;

import android.os.FileObserver;

import androidx.annotation.Nullable;

import keys.ConfigKeys;

final class PathModifyObserver extends FileObserver {

    PathModifyObserver(String path) {
        super(path);
    }

    @Override
    public final void onEvent(int event, @Nullable String path) {
        LogUtil.LOGD( ConfigKeys.decodeString(226, new byte[]{}));
        // An event value that carries flag bits besides MODIFY falls through the switch without
        // marking.
        switch (event) {
            case MODIFY: {
                RecordDetectUtil.markRecordDetected();
                break;
            }
        }
    }
}
