package com.mbridge.msdk.foundation.same;

// Stand-in for the bundled ad SDK's CommonSettings class (missing from the first commit): only the
// members its callers use.
public class CommonSettings {
    private Boolean consent;
    private static final CommonSettings INSTANCE = new CommonSettings();

    public static CommonSettings getInstance() {
        return INSTANCE;
    }

    public Boolean getConsent() {
        return consent;
    }
}
