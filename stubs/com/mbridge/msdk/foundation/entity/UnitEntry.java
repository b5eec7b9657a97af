package com.mbridge.msdk.foundation.entity;

// Stand-in for the bundled ad SDK's UnitEntry class (missing from the first commit): only the
// members its callers use.
public class UnitEntry {
    private int adType;
    private String unitId;

    public int getAdType() {
        return adType;
    }

    public String getUnitId() {
        return unitId;
    }
}
