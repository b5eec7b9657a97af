// Stand-in for the Adjust v5 SDK's AdjustAttribution. The stand-in SDK never produces one.
package com.adjust.sdk;

public class AdjustAttribution {
    public String network;
    public String campaign;
    public String adgroup;
    public String creative;
    public String fbInstallReferrer;

    @Override
    public String toString() {
        return "network=" + network + " campaign=" + campaign + " adgroup=" + adgroup
                + " creative=" + creative + " fbInstallReferrer=" + fbInstallReferrer;
    }
}
