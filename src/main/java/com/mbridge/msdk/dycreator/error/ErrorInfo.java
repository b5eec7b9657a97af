package com.mbridge.msdk.dycreator.error;

import decoder.StringDecoder;

/**
 * error info
 */
public class ErrorInfo {
    /**
     * error code
     */
    private int code;

    /**
     * error message
     */
    private String message;

    /**
     * Copies code and message from the given source, if there is one.
     *
     * @param errorSource source of code and message, may be null
     */
    public ErrorInfo(ErrorSource errorSource) {
        if (errorSource != null) {
            this.code = errorSource.getCode();
            this.message = errorSource.getMessage();
        }
    }

    /**
     * Creates an error with the given code and message.
     *
     * @param code    error code
     * @param message error message
     */
    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Only the code is written out, after a decoded prefix.
     *
     * @return string
     */
    @Override
    public String toString() {
        return StringDecoder.decode(242, new byte[]{}) + code + '}';
    }
}
