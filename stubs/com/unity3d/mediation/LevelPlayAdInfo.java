package com.unity3d.mediation;

/**
 * Stand-in for the LevelPlay ad info of the Unity Ads SDK (not served); callers only pass it on.
 */
public class LevelPlayAdInfo {
}
