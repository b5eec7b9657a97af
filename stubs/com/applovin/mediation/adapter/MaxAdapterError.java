package com.applovin.mediation.adapter;

/**
 * Stand-in for the AppLovin MAX SDK's adapter error (the SDK is not served): a code and a message.
 */
public class MaxAdapterError {
    private final int errorCode;
    private final String errorMessage;

    public MaxAdapterError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "MaxAdapterError(code=" + errorCode + ", message=" + errorMessage + ")";
    }
}
