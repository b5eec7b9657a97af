/*
 * Static one-line wrappers, each forwarding a single call to an Android platform method on the
 * object passed as its first argument. None of them adds checks or logic. The caller must only
 * call each one where the running platform provides the forwarded method. The exceptions that
 * requestChecksums declares propagate unchanged to the caller.
 */
package app.compat;

import android.app.Notification;
import android.content.pm.PackageManager;
import android.media.metrics.PlaybackMetrics;
import android.view.Display;
import android.view.RoundedCorner;

import com.google.android.gms.internal.ads.zzauo;

import java.security.cert.CertificateEncodingException;
import java.util.ArrayList;

public final class ApiCompat {
    public static RoundedCorner getRoundedCorner(int corner, Display display) { return display.getRoundedCorner(corner); }

    public static void setContentDescription(Notification.BigPictureStyle style, CharSequence text) {
        style.setContentDescription(text);
    }

    public static void setForegroundServiceBehavior(Notification.Builder builder, int behavior) {
        builder.setForegroundServiceBehavior(behavior);
    }

    public static void requestChecksums(PackageManager pm, String basePath,
                                  ArrayList trustedInstallers,
                                  zzauo listener) throws PackageManager.NameNotFoundException, CertificateEncodingException {
        // false excludes split packages, the required-checksum mask is fixed at 8, and results
        // arrive later through the listener, not as a return value.
        pm.requestChecksums(basePath, false, 8, trustedInstallers, listener);
    }

    public static void setVideoFramesDropped(PlaybackMetrics.Builder builder, int count) {
        builder.setVideoFramesDropped(count);
    }

    public static void setStreamType(PlaybackMetrics.Builder builder, int streamType) {
        builder.setStreamType(streamType);
    }

}
