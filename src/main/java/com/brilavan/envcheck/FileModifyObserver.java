/*
 * Watches one File through Android's FileObserver, logs every event, and calls
 * RecordDetectUtil.markRecordDetected for MODIFY events; nothing arrives until startWatching is
 * called.
 */
package com.brilavan.envcheck;

import android.os.FileObserver;

import androidx.annotation.Nullable;

import keys.ConfigKeys;

import java.io.File;

final class FileModifyObserver extends FileObserver {

    FileModifyObserver(File f) {
        super(f);
    }

    @Override
    public final void onEvent(int event, @Nullable String path) {
        LogUtil.LOGD( ConfigKeys.decodeString(57, new byte[]{}));
        // The whole event value is compared with MODIFY, so a mask with any extra bits set does
        // not match.
        switch (event) {
            case MODIFY: {
                RecordDetectUtil.markRecordDetected();
                break;
            }
        }
    }

}
