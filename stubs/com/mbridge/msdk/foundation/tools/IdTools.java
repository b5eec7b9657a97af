package com.mbridge.msdk.foundation.tools;

import java.util.UUID;

// Stand-in for the bundled ad SDK's id helper (missing from the first commit): a new random id.
public class IdTools {
    public static String createId() {
        return UUID.randomUUID().toString();
    }
}
