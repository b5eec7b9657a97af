package com.mbridge.msdk.foundation.controller.authoritycontroller;

import com.mbridge.msdk.foundation.same.SdkGlobals;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// Stand-in for the bundled ad SDK's privacy authority controller (missing from the first commit): per-key
// permission to collect a kind of data (allowed until the app denies it), the consent and COPPA
// statuses the app set (-1 while unset), and the ids it may send.
public class AuthorityController {
    private static final AuthorityController INSTANCE = new AuthorityController();
    private final Map<String, Boolean> authorities = new ConcurrentHashMap<String, Boolean>();
    private volatile int consentStatus = -1;
    private volatile int coppaStatus = -1;
    private volatile String location = "";

    public static AuthorityController getInstance() { return INSTANCE; }

    public static boolean hasAuthority(String key) { return INSTANCE.isAllowed(key); }

    public boolean isAllowed(String key) {
        Boolean allowed = key == null ? null : authorities.get(key);
        return allowed == null || allowed;
    }

    public boolean isAuthorized(String key) { return isAllowed(key); }

    public void setAuthority(String key, boolean allowed) { authorities.put(key, allowed); }

    public int getConsentStatus() { return consentStatus; }
    public void setConsentStatus(int status) { consentStatus = status; }
    public int getCoppaStatus() { return coppaStatus; }
    public void setCoppaStatus(int status) { coppaStatus = status; }
    public String getLocation() { return location; }
    public void setLocation(String location) { this.location = location == null ? "" : location; }
    public String getOaid() { return SdkGlobals.oaid; }
}
