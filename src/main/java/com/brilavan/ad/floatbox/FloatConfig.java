package com.brilavan.ad.floatbox;

import android.view.View;

import com.brilavan.ad.floatbox.listener.OnFloatCallback;

/**
 * Settings and state of one floating window: its tag, its content view, the drag bounds and
 * whether it is being dragged or shown.
 */
public class FloatConfig {

    public String floatTag;
    public View layoutView;
    public boolean dragEnable = true;
    public boolean isDrag;
    public boolean isShow;

    public int leftBorder = 0;
    public int topBorder = 0;
    public int rightBorder = Integer.MAX_VALUE;
    public int bottomBorder = Integer.MAX_VALUE;

    public OnFloatCallback floatCallback;
}
