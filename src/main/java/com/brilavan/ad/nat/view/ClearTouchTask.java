package com.brilavan.ad.nat.view;

import android.widget.RelativeLayout;

import com.brilavan.core.common.utils.LogUtil;

final class ClearTouchTask implements Runnable {
    final RelativeLayout val$contentLayout;

    ClearTouchTask(RelativeLayout relativeLayout) {
        this.val$contentLayout = relativeLayout;
    }

    @Override
    public final void run() {
        this.val$contentLayout.setOnTouchListener(null);
        LogUtil.d(I.d_2.a(47, new byte[]{}), e.a_2.c(240, new byte[]{}));
    }
}
