/*
 * Reads an optional UTF-8 string footer from the end of a file. The file ends with an 8-byte
 * marker, which is preceded by a 16-bit little-endian length, which is preceded by that many
 * payload bytes. readTrailingString opens the file read-only and checks the marker with
 * matchesMagic. It then reads the length with readTrailingShort and seeks back to decode the
 * payload. Read failures print a stack trace and yield null, and the file is closed on every path.
 */
package app.archive;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class TrailerReader {
    /**
     * The expected marker, compared byte by byte with the last eight bytes of the file.
     */
    static final byte[] MAGIC = new byte[]{ 108, 116, 108, 111, 118, 101, 122, 104 };

    private static boolean matchesMagic(byte[] bytes) {
        if (bytes.length != 8) return false;
        for (int i = 0; i < 8; i++) {
            if (bytes[i] != MAGIC[i]) return false;
        }
        return true;
    }

    /**
     * Reads the UTF-8 string stored at the end of the file, laid out as
     * [string][little-endian short length][8-byte magic].
     * Returns "" when the magic or the length is missing, null on read errors.
     */
    public static String readTrailingString(File file) {
        String result = null;
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, "r");
            long fileLength = raf.length();

            byte[] magic = new byte[8];
            // For a file shorter than 8 bytes this offset is negative, so seek throws IOException
            // and the method returns null rather than "".
            raf.seek(fileLength - 8);
            raf.readFully(magic);
            if (!matchesMagic(magic)) {
                return "";
            }

            raf.seek(fileLength - 8 - 2);
            short length = readTrailingShort(raf);
            // The length is a signed short, so stored values above 32767 read as negative and
            // count as absent. Example: bytes 0x05 0x00 give 5.
            if (length <= 0) {
                return "";
            }

            // Example: in a 100-byte file with length 5, the payload starts at 100-8-2-5 = 85 and
            // covers bytes 85 to 89.
            raf.seek(fileLength - 8 - 2 - length);
            byte[] buffer = new byte[length];
            raf.readFully(buffer);
            result = new String(buffer, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e2) {
            e2.printStackTrace();
        } catch (IOException e3) {
            e3.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException closeEx) {
                    closeEx.printStackTrace();
                }
            }
        }
        return result;
    }

    private static short readTrailingShort(RandomAccessFile raf) throws IOException {
        byte[] buffer = new byte[2];
        raf.readFully(buffer);
        ByteBuffer buf = ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN);
        return buf.getShort(0);
    }
}
