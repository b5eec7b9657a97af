/*
 * Click handler that writes a debug log entry and then calls closeAd on its yuans view; apart from
 * the log it matches the other yuans close listeners.
 */
package com.brilavan.ad.nat.view;

import android.view.View;

import com.brilavan.core.common.utils.LogUtil;

final class YuansLogCloseListener implements View.OnClickListener {
    final NewNativeYuansView yuansView;

    YuansLogCloseListener(NewNativeYuansView yuansView) {
        this.yuansView = yuansView;
    }

    @Override
    public final void onClick(View v) {
        LogUtil.d(ConfigKeys.StringDecoder.decode(96, new byte[]{}), ConfigKeys.StringDecoder.decode(199, new byte[]{}));
        yuansView.closeAd();
    }
}
