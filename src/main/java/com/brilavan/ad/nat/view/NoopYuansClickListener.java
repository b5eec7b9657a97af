/*
 * Click handler with an empty body, so clicks on its view do nothing.
 */
package com.brilavan.ad.nat.view;

import android.view.View;

final class NoopYuansClickListener implements View.OnClickListener {
    /**
     * 空点击事件，没有效果
     */
    @Override
    public final void onClick(View v) {
    }
}
