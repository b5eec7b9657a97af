package com.mbridge.msdk.widget;

import android.content.Context;
import android.widget.TextView;

// Stand-in for the bundled ad SDK's feedback button (missing from the first commit): a text view the feedback
// controller styles and places.
public class FeedBackButton extends TextView {
    public static final String FEEDBACK_BTN_BACKGROUND_COLOR_STR = "#66000000";

    public FeedBackButton(Context context) {
        super(context);
        setText("Feedback");
    }
}
