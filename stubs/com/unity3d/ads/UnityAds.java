package com.unity3d.ads;

/**
 * Stand-in for the Unity Ads entry class of the Unity Ads SDK (not served): only its init error
 * type is used.
 */
public final class UnityAds {
    public enum UnityAdsInitializationError {
        INTERNAL_ERROR
    }
}
