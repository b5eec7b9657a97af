package com.brilavan.ad.nat.view;

import android.view.View;

import com.brilavan.core.common.utils.LogUtil;

final class ClickConsumer implements View.OnClickListener {
    ClickConsumer() {
    }

    @Override // View.OnClickListener
    public final void onClick(View view) {
        LogUtil.d(I.d_2.a(203, new byte[]{}), I.d_2.a(78, new byte[]{}));
    }
}
