package com.unity3d.ads;

/**
 * Stand-in for the init listener of the Unity Ads SDK (not served).
 */
public interface IUnityAdsInitializationListener {
    void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message);
}
