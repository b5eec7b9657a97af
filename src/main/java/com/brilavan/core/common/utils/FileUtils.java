/*
 * Asset helpers that open files from the app's AssetManager by name and never throw.
 */
package com.brilavan.core.common.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class FileUtils {

    public static boolean isAssetsFileExists(String fileName, Context context) {
        // try-with-resources closes the stream; any failure, including a null context, gives
        // false.
        try (InputStream ignored = context.getAssets().open(fileName)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The UTF-8 text of an asset, "" when it is missing. */
    public static String getAssetsFileData(String fileName, Context context) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copied in 8 KB chunks; the whole asset ends up in memory before decoding.
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end, which stops the loop; with a non-empty buffer it never
            // returns 0.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // Decoded only after all bytes are read, so a multi-byte UTF-8 character split across
            // chunks stays intact.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            LogUtil.e("FileUtils", "getAssetsFileData " + fileName + ": " + e);
            // Returned for a missing asset, a read error or a null context alike.
            return "";
        }
    }
}
