/*
 * Reads the alpha component of a Color object, which is component index 3.
 */
package app.compat2;

import android.graphics.Color;

public final class ColorAlphaCompat {

    public static float getAlpha(Color color) {
        return color.getComponent(3);
    }
}
