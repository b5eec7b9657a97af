package com.brilavan.ad.nat.view;

import android.view.MotionEvent;
import android.view.View;

import com.brilavan.core.common.utils.LogUtil;

final class TouchConsumer implements View.OnTouchListener {
    TouchConsumer() {
    }

    @Override // View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent event) {
        LogUtil.d(I.d_2.a(174, new byte[]{}), I.d_2.a(48, new byte[]{}));
        return true;
    }
}
