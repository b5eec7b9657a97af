/*
 * When a positive ratio is set, replaces the incoming measure specs with exact sizes worked out
 * from one side, then lets FrameLayout measure as usual. The setters request a new layout only
 * when the value actually changes, so setting the same value again costs nothing.
 */
package com.brilavan.ad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that keeps a width:height ratio. In portrait orientation (1) the width is given
 * and the height follows; in landscape (0) the height is given and the width follows.
 * A ratio of 0 means no constraint.
 */
public class RatioFrameLayout extends FrameLayout {

    private float ratio;
    /**
     * Only 0 selects the height-driven mode; any other value, not just 1, is width-driven.
     */
    private int screenOrientation = 1;

    public RatioFrameLayout(Context context) {
        super(context);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        if (this.ratio != ratio) {
            this.ratio = ratio;
            requestLayout();
        }
    }

    public void setScreenOrientation(int screenOrientation) {
        if (this.screenOrientation != screenOrientation) {
            this.screenOrientation = screenOrientation;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A ratio of 0 or below leaves the parent's specs untouched.
        if (ratio > 0) {
            if (screenOrientation == 0) {
                int height = MeasureSpec.getSize(heightMeasureSpec);
                // A zero size, as an UNSPECIFIED spec often has, skips the change, because no size
                // could be derived from it.
                if (height > 0) {
                    // e.g. height 600 with ratio 1.5 gives width 900; the cast drops any fraction.
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (height * ratio), MeasureSpec.EXACTLY);
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                }
            } else {
                int width = MeasureSpec.getSize(widthMeasureSpec);
                if (width > 0) {
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                    // e.g. width 1080 with ratio 16/9 gives 607.5, truncated to 607. Both sizes
                    // are EXACTLY, so a derived side can go beyond an AT_MOST limit from the
                    // parent.
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / ratio), MeasureSpec.EXACTLY);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
