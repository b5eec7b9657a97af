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

    /** Deletes a file or a directory tree. */
    public static void removeFile(String path) {
        if (path != null && !path.isEmpty()) delete(new File(path));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delete(child);
        }
        file.delete();
    }

    /** Deletes the half-written ".tmp" files left under the SDK's root directory. */
    public static void cleanupTempFiles() {
        deleteTmp(com.mbridge.msdk.foundation.same.directory.DirectoryManager.getFile(
                com.mbridge.msdk.foundation.same.directory.DirectoryType.ROOT));
    }

    private static void deleteTmp(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            if (child.isDirectory()) deleteTmp(child);
            else if (child.getName().endsWith(".tmp")) child.delete();
        }
    }

    /** Deletes everything the SDK stored under its root directory. */
    public static void clearAll() {
        removeFile(com.mbridge.msdk.foundation.same.directory.DirectoryManager.getFilePath(
                com.mbridge.msdk.foundation.same.directory.DirectoryType.ROOT));
    }

    /** The files of a downloaded resource (under its sub-directory fileName when there is one), as paths. */
    public static java.util.List<String> getFileDirs(String path, String fileName) {
        java.util.List<String> result = new java.util.ArrayList<String>();
        if (path == null || path.isEmpty()) return result;
        File base = new File(path);
        if (fileName != null && !fileName.isEmpty() && new File(base, fileName).exists()) base = new File(base, fileName);
        collect(base, result);
        return result;
    }

    private static void collect(File file, java.util.List<String> result) {
        File[] children = file.listFiles();
        if (children == null) {
            if (file.isFile()) result.add(file.getAbsolutePath());
            return;
        }
        for (File child : children) collect(child, result);
    }
}
