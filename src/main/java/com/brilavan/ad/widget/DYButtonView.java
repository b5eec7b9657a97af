/*
 * Draws a single-line, centred white label on a rounded background, blue until setButtonColor is
 * called, with a ripple on press. Callers set the text and size through getButtonView.
 */
package com.brilavan.ad.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The call-to-action button of the native views: a rounded coloured text button that ripples when pressed.
 */
public class DYButtonView extends FrameLayout {

    private final TextView buttonView;
    private final GradientDrawable shape = new GradientDrawable();
    /**
     * ARGB white with alpha 0x33 (51 of 255), so the ripple only lightens the button.
     */
    private int ripplesColor = 0x33FFFFFF;

    public DYButtonView(Context context) {
        this(context, null);
    }

    public DYButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DYButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        buttonView = new TextView(context);
        buttonView.setGravity(Gravity.CENTER);
        buttonView.setTextColor(Color.WHITE);
        buttonView.setSingleLine(true);
        // A radius of 20 dp in pixels, e.g. 60 px at density 3.
        shape.setCornerRadius(getResources().getDisplayMetrics().density * 20);
        shape.setColor(0xFF2F80ED);
        // The background is in place before the label is added, so the button is drawn correctly
        // from its first frame.
        updateBackground();
        addView(buttonView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TextView getButtonView() {
        return buttonView;
    }

    public void setButtonColor(int color) {
        shape.setColor(color);
        updateBackground();
    }

    public void setRipplesColor(int color) {
        ripplesColor = color;
        updateBackground();
    }

    /**
     * A new RippleDrawable wraps the one shared shape each time, so both colour setters take
     * effect. With a null mask the ripple is clipped to the rounded shape.
     */
    private void updateBackground() {
        buttonView.setBackground(new RippleDrawable(ColorStateList.valueOf(ripplesColor), shape, null));
    }
}
