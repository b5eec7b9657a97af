package com.mbridge.msdk.dycreator.baseview;

import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.mbridge.msdk.dycreator.utils.ViewAttributeApplier;

// Stand-in for the bundled ad SDK's MBFrameLayout (missing from the first commit): a FrameLayout that
// holds an animator set and starts it when attached. The dynamic inflater hands it attributes read
// from a plain XML file, which the platform views cannot take, so it reads its children's sizes itself.
public class MBFrameLayout extends FrameLayout {
    private AnimatorSet animator;

    public MBFrameLayout(Context context, AttributeSet attrs) {
        super(context);
        ViewAttributeApplier.applyAttributes(this, attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(layoutSize(attrs, "layout_width"), layoutSize(attrs, "layout_height"));
    }

    // A child's width or height from the layout file's attribute: match_parent, wrap_content or a number
    // of pixels (wrap_content when it is missing or unreadable).
    public static int layoutSize(AttributeSet attrs, String name) {
        String value = attrs == null ? null : attrs.getAttributeValue("http://schemas.android.com/apk/res/android", name);
        if (value == null || "wrap_content".equals(value)) return LayoutParams.WRAP_CONTENT;
        if ("match_parent".equals(value) || "fill_parent".equals(value)) return LayoutParams.MATCH_PARENT;
        try {
            return Integer.parseInt(value.replaceAll("[^0-9-]", ""));
        } catch (NumberFormatException e) {
            return LayoutParams.WRAP_CONTENT;
        }
    }

    public void setAnimator(AnimatorSet animator) {
        this.animator = animator;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animator != null) animator.start();
    }
}
