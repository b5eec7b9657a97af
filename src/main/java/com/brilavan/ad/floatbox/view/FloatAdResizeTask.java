/*
 * Sizes the ad panel from the screen dimensions and then makes it visible. Portrait uses half the
 * screen width and two fifths of the height. Landscape uses a quarter of the width and two thirds
 * of the height. The result is logged and written into the target's existing layout params.
 */
package com.brilavan.ad.floatbox.view;

import android.view.View;
import android.view.ViewGroup;

import com.brilavan.ad.floatbox.utils.DisplayUtils;
import com.brilavan.ad.floatbox.utils.FloatUtils;
import com.brilavan.core.common.utils.LogUtil;

import stringcipher.StringCipher;

final class FloatAdResizeTask implements java.lang.Runnable {

    final FloatAdLayout layout;

    final View target;

    FloatAdResizeTask(FloatAdLayout layout, View target) {
        this.layout = layout;
        this.target = target;
    }

    @Override
    public final void run() {
        FloatAdLayout adLayout = this.layout;
        View view = this.target;

        // Dividing by 5.0 and multiplying by 2.5 gives half the width, e.g. 1080 → 540. The height
        // uses integer division, e.g. 2340 / 5 * 2 = 936.
        int w = (int) (DisplayUtils.getScreenWidth(adLayout.getContext()) / 5.0 * 2.5);
        int h = DisplayUtils.getScreenHeight(adLayout.getContext()) / 5 * 2;
        if (FloatUtils.isLandscape(adLayout.getContext())) {
            // Landscape on 2340×1080 gives w = 2340 / 4 = 585 and h = 1080 / 3 * 2 = 720.
            w = (int) (DisplayUtils.getScreenWidth(adLayout.getContext()) / 4.0);
            h = DisplayUtils.getScreenHeight(adLayout.getContext()) / 3 * 2;
        }
        StringBuilder builder = new StringBuilder();
        app.text.TextUtil.appendDecodedInt(24, new byte[]{}, builder, w);
        String message = app.text.TextUtil.appendDecodedInt(49, new byte[]{}, builder, h);
        LogUtil.d(StringCipher.decode(152, new byte[]{}), message);
        // 动态设置视图的宽高，而不是在布局里固定
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = w;
        params.height = h;
        view.setLayoutParams(params);
        adLayout.setVisibility(View.VISIBLE);
    }
}
