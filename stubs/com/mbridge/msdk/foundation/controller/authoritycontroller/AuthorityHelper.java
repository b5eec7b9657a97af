package com.mbridge.msdk.foundation.controller.authoritycontroller;

// Stand-in for the bundled ad SDK's AuthorityHelper class (missing from the first commit): only the
// members its callers use.
public class AuthorityHelper {
    private static boolean enabled;
    private static boolean authorityEnabled;

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isAuthorityEnabled() {
        return authorityEnabled;
    }

    /** True when the app gave consent (the consent status it set is 1). */
    public static boolean hasConsent() {
        return AuthorityController.getInstance().getConsentStatus() == 1;
    }
}
