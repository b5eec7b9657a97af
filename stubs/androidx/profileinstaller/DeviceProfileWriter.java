package androidx.profileinstaller;

/**
 * Stand-in for the AndroidX profile installer's profile writer, whose minified result lambda a the
 * project calls: it hands a result code to the writer's diagnostics callback.
 */
public final class DeviceProfileWriter {
    private final ProfileInstaller.DiagnosticsCallback diagnostics;

    public DeviceProfileWriter(ProfileInstaller.DiagnosticsCallback diagnostics) {
        this.diagnostics = diagnostics;
    }

    public static void a(DeviceProfileWriter writer, int code, Object data) {
        writer.diagnostics.onResultReceived(code, data);
    }
}
