package com.brilavan.ad.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.brilavan.core.common.utils.HandlerUtil;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.kinetic.jni.CoreNative;

import ConfigKeys.StringDecoder;

import LabelKeys.LabelDecoder;

public class TransActivity extends Activity {
    @Override
    protected final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.TOP | Gravity.LEFT);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.height = 1;
        params.width = 1;
        window.setAttributes(params);
        LogUtil.d(StringDecoder.decode(118, new byte[]{}), StringDecoder.decode(43, new byte[]{}));
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public final void run() {
                finish();
            }
        }, 500L);


    }

    @Override
    protected final void onRestart() {
        super.onRestart();
        LogUtil.d(StringDecoder.decode(209, new byte[]{}), StringDecoder.decode(9, new byte[]{}));
    }

    @Override
    protected final void onResume() {
        super.onResume();
        CoreNative.nativeSetActive(1);
        LogUtil.d(LabelDecoder.decode(13, new byte[]{}), StringDecoder.decode(61, new byte[]{}));
    }
}
