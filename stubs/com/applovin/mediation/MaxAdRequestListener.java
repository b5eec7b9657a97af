package com.applovin.mediation;

/**
 * Stand-in for AppLovin MAX's ad request listener (the AppLovin SDK is not served); no caller in the build calls its members.
 */
public interface MaxAdRequestListener {
}
