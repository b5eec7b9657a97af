/*
 * Reads a memory-map listing line by line and answers true at the first line that mentions "frida"
 * in any letter case, logging that line. checkFridaIsLoad applies this to the current process's
 * own maps file.
 */
package com.brilavan.envcheck;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;

/** Frida check: an injected Frida agent shows up as a mapped library of this process. */
public class FridaCheckUtil {
    private static final File SELF_MAPS = new File("/proc/self/maps");

    public static boolean checkFridaIsLoad() {
        return mapsMentionFrida(SELF_MAPS);
    }

    /**
     * Takes any file. A file that cannot be opened or read is logged and counts as false, the same
     * answer as a clean listing.
     */
    static boolean mapsMentionFrida(File maps) {
        try (BufferedReader reader = new BufferedReader(new FileReader(maps))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.toLowerCase(Locale.ROOT).contains("frida")) {
                    LogUtil.LOGD(line);
                    return true;
                }
            }
        } catch (IOException e) {
            LogUtil.LOGE(maps.getPath(), e);
        }
        return false;
    }
}
