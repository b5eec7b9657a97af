package com.mbridge.msdk.playercommon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.mbridge.msdk.dycreator.utils.ViewAttributeApplier;

// Stand-in for the bundled ad SDK's video player view (missing from the first commit): a plain
// LinearLayout that the dynamic layouts can hold; it plays nothing.
public class PlayerView extends LinearLayout {
    public PlayerView(Context context, AttributeSet attrs) {
        super(context);
        ViewAttributeApplier.applyAttributes(this, attrs);
    }
}
