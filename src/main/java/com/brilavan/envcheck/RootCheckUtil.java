/*
 * Runs up to four checks in order and stops at the first hit: a command lookup, a name match in a
 * directory listing, a list of paths tested for existence, and a second command lookup. One local
 * flag holds the result, and each later check runs only while that flag is still false. Exceptions
 * from either command lookup are swallowed and count as a miss, so the method itself returns false
 * rather than throwing when those lookups fail.
 */
package com.brilavan.envcheck;

import android.text.TextUtils;

import decoder.StringDecoderA;
import keys.ConfigKeys;

import java.io.File;
import java.util.ArrayList;

public class RootCheckUtil {

    public static boolean checkIsRoot() {
        boolean bool = false;
        try {
            // Non-empty output from CommandUtil.execWhich counts as a hit, while null or empty
            // output leaves the flag false.
            String s = CommandUtil.execWhich(ConfigKeys.decodeString(10, new byte[]{}));

            if (!TextUtils.isEmpty(s)) {
                LogUtil.LOGE(ConfigKeys.decodeString(154, new byte[]{}) + s);
                bool = true;
            }
        } catch (Exception e) {
        }

        if (!bool) {
            // Look for a matching entry inside the directory
            File dir = new File(StringDecoderA.decodeString(49, new byte[]{}));
            // A missing directory, a plain file in its place, or a null result from listFiles
            // skips this check without error.
            if (dir.exists() && dir.isDirectory()) {
                File[] files = dir.listFiles();
                if (files != null) {
                    for (File file : files) {
                        // This is a substring test on the entry name only, not the full path, and
                        // the first match ends the loop.
                        if (file.getName().contains(ConfigKeys.decodeString(1, new byte[]{}))) {
                            LogUtil.LOGE(StringDecoderA.decodeString(172, new byte[]{}) + file.getName());
                            bool = true;
                            break;
                        }
                    }
                }
            }
        }

        if (!bool) {
            // Check whether any of these paths exists
            ArrayList<String> fileNameList = new ArrayList<>();
            fileNameList.add(StringDecoderA.decodeString(169, new byte[]{}));
            fileNameList.add(ConfigKeys.decodeString(109, new byte[]{}));
            fileNameList.add(ConfigKeys.decodeString(109, new byte[]{}));
            fileNameList.add(StringDecoderA.decodeString(37, new byte[]{}));
            fileNameList.add(ConfigKeys.decodeString(51, new byte[]{}));
            fileNameList.add(ConfigKeys.decodeString(85, new byte[]{}));
            fileNameList.add(StringDecoderA.decodeString(236, new byte[]{}));
            fileNameList.add(ConfigKeys.decodeString(50, new byte[]{}));
            fileNameList.add(StringDecoderA.decodeString(204, new byte[]{}));
            // Paths are tried in the order they were added, and the first one that exists is
            // logged and stops the loop.
            for (String name : fileNameList) {
                File f = new File(name);
                if (f.exists()) {
                    LogUtil.LOGE(ConfigKeys.decodeString(224, new byte[]{}) + name);
                    bool = true;
                    break;
                }
            }
        }

        if (!bool) {
            try {
                // This is the final fallback, using the same non-empty-output rule as the first
                // lookup with a different decoded argument.
                String s = CommandUtil.execWhich(ConfigKeys.decodeString(251, new byte[]{}));

                if (!TextUtils.isEmpty(s)) {
                    LogUtil.LOGE(StringDecoderA.decodeString(134, new byte[]{}) + s);
                    bool = true;
                }
            } catch (Exception e) {
            }
        }

        return bool;
    }
}
