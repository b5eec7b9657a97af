/*
 * Two small wrappers: one builds a one-shot vibration effect, and the other writes a color mode
 * into a Configuration.
 */
package app.compat2;

import android.content.res.Configuration;
import android.os.VibrationEffect;

public final class VibrationConfigCompat {

    /**
     * The arguments arrive as amplitude then duration, but createOneShot takes the duration first,
     * so they are swapped here.
     */
    public static VibrationEffect createOneShotVibration(int amplitude, long durationMs) {
        return VibrationEffect.createOneShot(durationMs, amplitude);
    }

    public static void setColorMode(Configuration configuration, int colorMode) {
        configuration.colorMode = colorMode;
    }
}
