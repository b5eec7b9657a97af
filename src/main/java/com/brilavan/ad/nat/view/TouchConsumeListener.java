/*
 * Touch listener that logs each event and returns true, consuming every touch so the view's own
 * onTouchEvent and click handling never receive it.
 */
package com.brilavan.ad.nat.view;

import android.view.MotionEvent;
import android.view.View;

import com.brilavan.core.common.utils.LogUtil;

final class TouchConsumeListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        LogUtil.d(ConfigKeys.StringDecoder.decode(75, new byte[]{}), ConfigKeys.StringDecoder.decode(118, new byte[]{}));
        return true;
    }
}
