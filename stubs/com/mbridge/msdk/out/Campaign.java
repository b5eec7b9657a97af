package com.mbridge.msdk.out;

// Stand-in for the bundled ad SDK's Campaign class (missing from the first commit): only the
// members its callers use.
public class Campaign {
    private String id;

    public String getId() {
        return id;
    }
}
