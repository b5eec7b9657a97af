package com.applovin.mediation;

/**
 * Stand-in for AppLovin MAX's error interface (the SDK is not served).
 */
public interface MaxError {
    int getCode();

    String getMessage();
}
