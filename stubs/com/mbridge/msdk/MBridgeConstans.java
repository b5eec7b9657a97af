package com.mbridge.msdk;

// Stand-in for the bundled ad SDK's MBridgeConstans class (missing from the first commit): only the
// members its callers use.
public class MBridgeConstans {
    public static boolean DEBUG;
    public static final String PLACEMENT_ID = "placement_id";
    public static final String UNIT_ID = "unit_id";
    public static int GOOGLE_ATP_ID;
    public static boolean VERIFY_ATP_CONSENT;
    public static String DEVELOPER_CUSTOM_PACKAGE = "";
    public static String OMID_JS_SERVICE_URL = "";
    public static String OMID_JS_H5_URL = "";
    public static String OMID_JS_SERVICE_CONTENT = "";
    public static String OMID_JS_H5_CONTENT = "";
}
