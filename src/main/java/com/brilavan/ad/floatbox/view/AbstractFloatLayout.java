/*
 * Adds accessors for the floating panel's five control views to the layout hook.
 */
package com.brilavan.ad.floatbox.view;

import android.view.View;

public interface AbstractFloatLayout extends AbstractBoxLayout {
    View getAutoScrollView();
    View getClearView();
    View getCloseView();
    View getCopyAllView();
    View getToTopView();
}
