/*
 * Tests that TrailerReader pulls a string from the end of a file laid out as text, then two length
 * bytes, then TrailerReader.MAGIC, and what it returns when the magic is missing or the file is
 * too short. Each case writes its bytes into a new file under the JUnit temporary folder.
 */
package app.archive;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrailerReaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File write(byte[]... parts) throws Exception {
        File f = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(f)) {
            for (byte[] p : parts) out.write(p);
        }
        return f;
    }

    @Test
    public void readsTheStringBeforeLengthAndMagic() throws Exception {
        byte[] text = "channel_7".getBytes(StandardCharsets.UTF_8);
        // Forty zero bytes come first, then the nine text bytes, then the length as the byte 9
        // followed by 0, and the magic last.
        File f = write(new byte[40], text, new byte[]{(byte) text.length, 0}, TrailerReader.MAGIC);
        assertEquals("channel_7", TrailerReader.readTrailingString(f));
    }

    @Test
    public void noMagicGivesEmptyAndShortFileGivesNull() throws Exception {
        assertEquals("", TrailerReader.readTrailingString(write(new byte[20])));
        // A 20-byte file without the magic gives an empty string, while a 3-byte file gives null,
        // so callers can tell the two cases apart.
        assertEquals(null, TrailerReader.readTrailingString(write(new byte[3])));
    }
}
