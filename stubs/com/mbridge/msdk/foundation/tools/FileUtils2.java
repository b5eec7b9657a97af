package com.mbridge.msdk.foundation.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

// Stand-in for the bundled ad SDK's file helpers (missing from the first commit).
public class FileUtils2 {
    /** "name size lastModified" of a file, or "" when it does not exist. */
    public static String getFileInfo(File file) {
        if (file == null || !file.exists()) return "";
        return file.getName() + " " + file.length() + " " + file.lastModified();
    }

    public static String readFile(File file) {
        if (file == null || !file.isFile()) return "";
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int n = in.read(data);
            return new String(data, 0, Math.max(n, 0), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    public static void writeFile(byte[] data, File file) {
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
            }
        } catch (Exception ignored) {
        }
    }
}
