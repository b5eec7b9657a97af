package com.mbridge.msdk.foundation.same.net.wrapper;

// Stand-in for the bundled ad SDK's ResponseCallback class (missing from the first commit): only the
// members its callers use.
public class ResponseCallback<T> {
}
