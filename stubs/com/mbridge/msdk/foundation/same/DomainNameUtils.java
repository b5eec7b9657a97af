package com.mbridge.msdk.foundation.same;

import java.util.ArrayList;

// Stand-in for the bundled ad SDK's DomainNameUtils (missing from the first commit): the SDK's
// default hosts. Their values are part of the SDK's hidden data, so they start empty here; a run
// points HostConfig at its own hosts.
public class DomainNameUtils {
    public static String VERIFICATION_URL = "";
    private static final DomainNameUtils INSTANCE = new DomainNameUtils();

    public String DEFAULT_HOST_APPLETS = "";
    public String DEFAULT_CDN_SPARE_SETTING_URL = "";
    public String DEFAULT_HOST_ANALYTICS = "";
    public String DEFAULT_HOST_API = "";
    public String DEFAULT_HOST_MONITOR_DEFAULT = "";
    public String DEFAULT_HOST_PRIVACY = "";
    public String DEFAULT_HOST_REVENUE_DEFAULT = "";
    public String DEFAULT_HOST_SETTING = "";
    public String DEFAULT_HOST_TCP_ANALYTICS = "";
    public String DEFAULT_HOST_TCP_MONITOR = "";
    public String DEFAULT_HOST_TCP_REVENUE = "";
    public String DEFAULT_HOST_TCP_SETTING = "";
    public String DEFAULT_HB_HOST = "";
    public ArrayList<String> SPARE_SETTING_HOST = new ArrayList<String>();
    public ArrayList<String> SPARE_TCP_SETTING_HOST = new ArrayList<String>();

    public static DomainNameUtils getInstance() {
        return INSTANCE;
    }

    /** True when the device is set to a country other than China, whose hosts are then left out. */
    public boolean isExcludeCNDomain() {
        return !"CN".equalsIgnoreCase(java.util.Locale.getDefault().getCountry());
    }
}
