package com.mbridge.msdk.dycreator.error;

// Stand-in for the bundled ad SDK's ErrorSource (missing from the first commit): what ErrorInfo copies
// its code and message from.
public interface ErrorSource {
    int getCode();

    String getMessage();
}
