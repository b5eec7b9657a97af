package app.csj;

import android.content.Context;

/**
 * The CSJ channel lookup that ChannelResolver asks first. The ad SDK that answered it is not in
 * the build, so it finds no channel and ChannelResolver goes on to the APK's own channel.
 */
public final class ChannelLookup {
    public static String lookup(Context context) {
        return null;
    }
}
