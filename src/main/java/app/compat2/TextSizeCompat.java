/*
 * Turns on uniform auto-sizing for a TextView, limited to the given preset sizes, which are read
 * as pixels.
 */
package app.compat2;

import android.util.TypedValue;
import android.widget.TextView;

public final class TextSizeCompat {

    public static void setAutoSizePresets(TextView view, int[] presetSizes) {
        view.setAutoSizeTextTypeUniformWithPresetSizes(presetSizes, TypedValue.COMPLEX_UNIT_PX);
    }
}
