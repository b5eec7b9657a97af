package androidx.profileinstaller;

/**
 * Stand-in for the AndroidX profile installer, whose minified result lambda b the project calls
 * (the served library has no such member): it hands a result code to the diagnostics callback.
 */
public final class ProfileInstaller {
    public interface DiagnosticsCallback {
        void onResultReceived(int code, Object data);
    }

    public static void b(DiagnosticsCallback callback, int code, Object data) {
        callback.onResultReceived(code, data);
    }
}
