/*
 * Static pass-through wrappers for framework calls. They seek a MediaPlayer, read a Color's green
 * component (index 1), build a timestamp formatter, set uniform text auto-sizing in pixels, and
 * set a job's battery requirement.
 */
package app.compat2;

import android.app.job.JobInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.TypedValue;
import android.widget.TextView;

import java.time.format.DateTimeFormatter;

public final class AndroidCompat {

    /**
     * SEEK_CLOSEST goes to the frame nearest the given time, which need not be a sync frame.
     */
    public static void seekClosest(MediaPlayer mediaPlayer, long timeMs) {
        mediaPlayer.seekTo(timeMs, MediaPlayer.SEEK_CLOSEST);
    }

    public static float getGreen(android.graphics.Color color) {
        return color.getComponent(1);
    }



    /**
     * A new formatter is built on every call. The trailing Z pattern letter prints the zone offset
     * as digits, such as +0800.
     */
    public static DateTimeFormatter getDateFormatter() {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");
    }

    public static void setUniformAutoSize(TextView textView, int minSize, int maxSize, int stepGranularity) {
        // All sizes in pixels.
        textView.setAutoSizeTextTypeUniformWithConfiguration(minSize, maxSize, stepGranularity, TypedValue.COMPLEX_UNIT_PX);
    }

    public static void requireBatteryNotLow(JobInfo.Builder builder, boolean required) {
        builder.setRequiresBatteryNotLow(required);
    }

}
