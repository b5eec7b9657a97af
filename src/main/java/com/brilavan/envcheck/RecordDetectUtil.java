package com.brilavan.envcheck;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Environment;
import android.os.FileObserver;
import android.os.Handler;

import androidx.activity.e_2;


import java.io.File;

public class RecordDetectUtil {

    private static boolean recordDetected = false;
    // held here: an observer that is collected stops watching
    private static FileObserver recordObserver;

    static void markRecordDetected() {
        recordDetected = true;
    }

    public static boolean checkIsRecord() {
        return recordDetected;
    }

    public static void init(Context context) {
        Handler handler = new Handler(context.getMainLooper());
        DisplayManager manager = (DisplayManager)
                context.getSystemService(ConfigKeys.StringDecoder.decodeAlt(8, new byte[]{}));
        manager.registerDisplayListener(new DisplayAddedListener(), handler);
        File prds = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Use Pictures when it can be listed, otherwise fall back to DCIM
        String dir = prds.listFiles() == null ? Environment.DIRECTORY_DCIM : Environment.DIRECTORY_PICTURES;
        File fds = Environment.getExternalStoragePublicDirectory(dir);
        File scrd = new File(fds, ConfigKeys.StringDecoder.decodeAlt(237, new byte[]{}));
        FileObserver fileObserver;
        if (scrd.listFiles() == null) {
            fileObserver = null;
            LogUtil.LOGD(StringDecoderA.StringDecoder.decode(29, new byte[]{}));
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                LogUtil.LOGD(StringDecoderA.StringDecoder.decode(192, new byte[]{}));
                fileObserver = new FileModifyObserver(scrd);
            } else {
                LogUtil.LOGD(ConfigKeys.StringDecoder.decodeAlt(230, new byte[]{}));
                fileObserver = new PathModifyObserver(scrd.getAbsolutePath());
            }
        }
        recordObserver = fileObserver;
        new Thread(new e_2(fileObserver, 27)).start();
    }
}
