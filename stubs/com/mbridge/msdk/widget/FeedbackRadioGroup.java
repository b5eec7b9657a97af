package com.mbridge.msdk.widget;

import android.content.Context;
import android.widget.RadioGroup;

// Stand-in for the bundled ad SDK's feedback answer group (missing from the first commit): a radio group.
public class FeedbackRadioGroup extends RadioGroup {
    public FeedbackRadioGroup(Context context) {
        super(context);
    }
}
