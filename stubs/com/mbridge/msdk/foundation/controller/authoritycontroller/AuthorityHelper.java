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
}
