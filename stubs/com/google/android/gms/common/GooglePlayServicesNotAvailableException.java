package com.google.android.gms.common;

/**
 * Stand-in for Google Play services' "not available" error (not served): 1 when Play services is
 * missing, 2 when it is too old.
 */
public class GooglePlayServicesNotAvailableException extends Exception {
    public final int errorCode;

    public GooglePlayServicesNotAvailableException(int errorCode) {
        super("Google Play services not available: " + errorCode);
        this.errorCode = errorCode;
    }
}
