package com.mbridge.msdk.tracker;

// Stand-in for the bundled ad SDK's EventFilter2 interface (missing from the first commit): only the
// members its callers use.
public interface EventFilter2 {

    boolean accept(EventPayload p0) throws Exception;
}
