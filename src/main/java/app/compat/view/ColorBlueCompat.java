/*
 * Reads the blue component of a Color object, which is component index 2.
 */
package app.compat.view;

import android.graphics.Color;

public final class ColorBlueCompat {


    public static float getBlue(Color color) {
        return color.getComponent(2);
    }
}
