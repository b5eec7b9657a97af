package com.mbridge.msdk.foundation.entity;

// Stand-in for the bundled ad SDK's EntityItem class (missing from the first commit): only the
// members its callers use.
public class EntityItem {

    public EntityItem(int p0, String p1) {
    }
}
