/*
 * A single-method receiver that gets a SocialResult when a social action ends.
 */
package com.brilavan.social;

public interface SocialResultCallback {
    void onResult(SocialResult result);
}
