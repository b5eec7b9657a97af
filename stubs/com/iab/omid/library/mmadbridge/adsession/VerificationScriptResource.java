package com.iab.omid.library.mmadbridge.adsession;

import java.net.URL;

// Stand-in for the IAB Open Measurement SDK's VerificationScriptResource (not served by any registry): vendor key,
// script URL and parameters.
public final class VerificationScriptResource {
    private final String vendorKey;
    private final URL resourceUrl;
    private final String parameters;

    private VerificationScriptResource(String vendorKey, URL resourceUrl, String parameters) {
        this.vendorKey = vendorKey;
        this.resourceUrl = resourceUrl;
        this.parameters = parameters;
    }

    /**
     * Unlike the OM SDK, this accepts a null URL or an empty vendor key or parameters without
     * throwing IllegalArgumentException.
     */
    public static VerificationScriptResource createVerificationScriptResourceWithParameters(String vendorKey, URL url, String parameters) {
        return new VerificationScriptResource(vendorKey, url, parameters);
    }

    public static VerificationScriptResource createVerificationScriptResourceWithoutParameters(URL url) {
        return new VerificationScriptResource(null, url, null);
    }

    public String getVendorKey() { return vendorKey; }
    public URL getResourceUrl() { return resourceUrl; }
    public String getVerificationParameters() { return parameters; }
}
