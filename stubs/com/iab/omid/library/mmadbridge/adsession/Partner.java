package com.iab.omid.library.mmadbridge.adsession;

// Stand-in for the IAB Open Measurement SDK's Partner (not served by any registry): name and version.
public final class Partner {
    private final String name;
    private final String version;

    private Partner(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public static Partner createPartner(String name, String version) {
        return new Partner(name, version);
    }

    public String getName() { return name; }
    public String getVersion() { return version; }
}
