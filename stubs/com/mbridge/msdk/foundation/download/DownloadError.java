package com.mbridge.msdk.foundation.download;

// Stand-in for the bundled ad SDK's DownloadError (missing from the first commit): the exception
// a failed download ended with.
public class DownloadError {
    private final Exception exception;

    public DownloadError(Exception exception) {
        this.exception = exception;
    }

    public Exception getException() {
        return exception;
    }
}
