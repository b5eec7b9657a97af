package app.compat2;

import android.app.job.JobInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.TypedValue;
import android.widget.TextView;

import java.time.format.DateTimeFormatter;

/**
 * Every call here needs API level 26 or later, so callers check the level.
 */
public final class AndroidCompat {

    /**
     * seekTo receives milliseconds, whatever the parameter name says.
     */
    public static void seekClosest(MediaPlayer mediaPlayer, long timeUs) {
        mediaPlayer.seekTo(timeUs, MediaPlayer.SEEK_CLOSEST);
    }

    public static float getGreen(android.graphics.Color color) {
        return color.getComponent(1);
    }



    public static DateTimeFormatter getDateFormatter() {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");
    }

    public static void setUniformAutoSize(TextView messageTextView, int increment, int maxWare, int stepGranularity) {
        // Arguments go as minimum size, maximum size and step, all in pixels.
        messageTextView.setAutoSizeTextTypeUniformWithConfiguration(increment, maxWare, stepGranularity, TypedValue.COMPLEX_UNIT_PX);
    }

    public static void requireBatteryNotLow(JobInfo.Builder builder, boolean shouldDisable) {
        builder.setRequiresBatteryNotLow(shouldDisable);
    }

}
