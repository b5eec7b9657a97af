package androidx.profileinstaller;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the AndroidX profile installer's start-up initializer, whose minified background
 * step c the project calls. No ART profile ships with this build, so it writes none.
 */
public final class ProfileInstallerInitializer {
    public static void c(Context context) {
        Log.d("ProfileInstaller", "no baseline profile to write for " + context.getPackageName());
    }
}
