package display;

import android.content.Context;

import com.mbridge.msdk.foundation.controller.SdkController;

/** Outlined helper: density-independent pixels to pixels for the SDK's context. */
public final class ValueFormatter {
    public static int dp(float dp) {
        Context context = SdkController.getInstance().getContext();
        float density = context == null ? 1f : context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
