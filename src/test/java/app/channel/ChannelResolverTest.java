/*
 * Tests ChannelResolver against a fake APK: each case writes 64 zero bytes, optionally followed by
 * a channel string, its length and an eight-byte ASCII magic, then points the Robolectric
 * application's sourceDir at that file. setUp clears the static ConfigKeys cache, so each test
 * starts with nothing read. The last test shows that the first result is kept for later resolvers.
 */
package app.channel;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.config.ConfigKeys;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChannelResolverTest {
    /**
     * These eight ASCII bytes are written last in every fake APK that carries a channel.
     */
    private static final byte[] MAGIC = "ltlovezh".getBytes(StandardCharsets.US_ASCII);

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Resetting both static fields lets each test see its own APK; otherwise a channel cached
        // by an earlier test would carry over.
        ConfigKeys.loaded = false;
        ConfigKeys.cached = null;
    }

    /** Makes an APK-like file whose end holds the channel, its length and the magic. */
    private void installApk(String channel) throws Exception {
        File apk = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[64]);
            if (channel != null) {
                byte[] text = channel.getBytes(StandardCharsets.UTF_8);
                out.write(text);
                out.write(new byte[]{(byte) text.length, 0});
                out.write(MAGIC);
            }
        }
        // The resolver finds the file through the application's sourceDir, so changing that path
        // is enough to swap APKs.
        context.getApplicationInfo().sourceDir = apk.getPath();
    }

    @Test
    public void channelComesFromTheApkTrailerWithNumericSuffixCut() throws Exception {
        installApk("huawei_12");
        ChannelResolver resolver = new ChannelResolver();
        // With huawei_12, getChannel drops the underscore and number, giving huawei, while
        // getRawChannel keeps the full text.
        assertEquals("huawei", resolver.getChannel(context));
        assertEquals("huawei_12", resolver.getRawChannel(context));
    }

    @Test
    public void overlongTrailerGivesTheErrorMarker() throws Exception {
        // A 32-character channel makes getChannel report error_kuaishou and getRawChannel an empty
        // string.
        installApk("abcdefghijklmnopqrstuvwxyz012345");
        ChannelResolver resolver = new ChannelResolver();
        assertEquals("error_kuaishou", resolver.getChannel(context));
        assertEquals("", resolver.getRawChannel(context));
    }

    @Test
    public void apkWithoutChannelGivesEmpty() throws Exception {
        installApk(null);
        ChannelResolver resolver = new ChannelResolver();
        assertEquals("", resolver.getChannel(context));
        assertEquals("", resolver.getRawChannel(context));
    }

    @Test
    public void apkIsReadOncePerProcess() throws Exception {
        installApk("oppo");
        assertEquals("oppo", new ChannelResolver().getChannel(context));
        // Swapping the APK after the first read changes nothing. A new resolver still returns
        // oppo, so the cached value is shared rather than kept in each instance.
        installApk("vivo");
        assertEquals("oppo", new ChannelResolver().getChannel(context));
    }
}
