/*
 * Runnable that makes the plaque view's close layout visible. When the ad parameter's extra map
 * holds a particular tag value, it returns early and the layout keeps its current visibility.
 */
package com.brilavan.ad.nat.view;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

final class ShowPlaqueRunnable implements Runnable {
    final NewNativePlaqueView plaqueView;

    ShowPlaqueRunnable(NewNativePlaqueView plaqueView) {
        this.plaqueView = plaqueView;
    }

    @Override
    public final void run() {
        NewNativePlaqueView plaqueView = this.plaqueView;

        try {
            if (plaqueView.adParam != null) {
                ArrayMap<String, String> extraMap = plaqueView.adParam.getExtraMap();
                // A null ad parameter, or a null or empty extra map, skips the tag check, so the
                // close layout is shown.
                if (extraMap != null && extraMap.size() > 0) {
                    String tag = extraMap.get(StringDecoderA.StringDecoder.decode(65, new byte[]{}));
                    if (TextUtils.equals(tag, StringDecoderA.StringDecoder.decode(223, new byte[]{}))) {
                        return;
                    }
                }
            }

            // A null close layout is skipped quietly rather than failing.
            if (plaqueView.closeLayout != null) {
                plaqueView.closeLayout.setVisibility(View.VISIBLE);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
