package com.mbridge.msdk.foundation.same.net.exception;

import com.mbridge.msdk.foundation.same.net.toolbox.ResponseContext;

// Stand-in for the bundled ad SDK's network exception (missing from the first commit): an error code (read
// as code and as errorCode), the raw answer if any, and a message; throwable is the exception
// itself, as the error reports take it.
public class NetException extends Exception {
    public final int code;
    public final int errorCode;
    public final ResponseContext response;
    public final Throwable throwable = this;

    public NetException(int code, ResponseContext response, String message) {
        super(message);
        this.code = code;
        this.errorCode = code;
        this.response = response;
    }
}
