package android.support.v4.media;

/**
 * Outlined string helpers: append, join and format steps that the callers share.
 */
public final class a_2 {
    public static StringBuilder i(String text) {
        return new StringBuilder().append(text);
    }

    /**
     * Catch-block step of the web-template bridge: answers the JS side with the error's message
     * and hands back a builder for the caller's log line.
     */
    public static StringBuilder l(Throwable error, com.mbridge.msdk.video.bt.component.BTComponentHandler handler,
            Object target) {
        handler.notifyError(target, error.getMessage());
        return new StringBuilder();
    }

    public static String e(String prefix, int value) {
        return new StringBuilder().append(prefix).append(value).toString();
    }
}
