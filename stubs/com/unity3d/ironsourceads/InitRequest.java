package com.unity3d.ironsourceads;

/**
 * Stand-in for the init request of the Unity Ads SDK (not served); callers only pass it on.
 */
public class InitRequest {
}
