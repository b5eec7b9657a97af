package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for Google Play services' availability check (not served): it reads the installed
 * version of the Play services package and fails the check when that is missing or too old.
 */
public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /** The installed version code of Play services, or -1 when it is not installed. */
    public int getApkVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo("com.google.android.gms", 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    public void verifyGooglePlayServicesIsAvailable(Context context, int minApkVersion)
            throws GooglePlayServicesNotAvailableException {
        int version = getApkVersion(context);
        if (version < 0) {
            throw new GooglePlayServicesNotAvailableException(1);
        }
        if (version < minApkVersion) {
            throw new GooglePlayServicesNotAvailableException(2);
        }
    }
}
