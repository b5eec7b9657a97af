/*
 * Looks up this package through the context held by CoreManager, takes the characters of the first
 * signature entry as a string, hashes that text with MD5Util and upper-cases the digest.
 */
package com.brilavan.core.kinetic.jni;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.brilavan.core.common.utils.MD5Util;
import com.brilavan.core.kinetic.api.CoreManager;

/** No native library: the MD5 of the app's first signing certificate, upper-case hex ("" if none). */
public class Signature {

    @SuppressWarnings("deprecation")
    public static String nativeSignature() throws PackageManager.NameNotFoundException {
        Context context = CoreManager.getInstance().getContext();
        // An unknown package name raises NameNotFoundException, which reaches the caller instead
        // of becoming "".
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        if (info.signatures == null || info.signatures.length == 0) {
            return "";
        }
        // Only entry zero is hashed. toChars gives the certificate as hex digit characters, so the
        // digest is taken over that hex text, not over the raw bytes.
        return MD5Util.MD5Encode(new String(info.signatures[0].toChars())).toUpperCase();
    }
}
