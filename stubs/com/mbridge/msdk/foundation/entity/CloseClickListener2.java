package com.mbridge.msdk.foundation.entity;

// Stand-in for the bundled ad SDK's CloseClickListener2 class (missing from the first commit): only the
// members its callers use.
public class CloseClickListener2 {
    private String unitId;
    private int frequency;
    private int count;
    private long expiredMillis;
    private int pacing;
    private int type;

    public String getUnitId() {
        return unitId;
    }

    public int getFrequency() {
        return frequency;
    }

    public int getCount() {
        return count;
    }

    public long getExpiredMillis() {
        return expiredMillis;
    }

    public int getPacing() {
        return pacing;
    }

    public int getType() {
        return type;
    }
}
