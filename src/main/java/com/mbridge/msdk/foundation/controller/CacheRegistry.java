/*
 * Keeps one RewardCandidateCache per string key in a lazily created, process-wide singleton.
 * getCacheWithDefaults supplies a one-item default config array when the caller passes none, then
 * delegates to getOrCreateCache, which returns the stored cache for a key or creates and stores a
 * new one. The config array given on first creation fixes that cache; later calls for the same key
 * return the stored instance and ignore their configs.
 */
package com.mbridge.msdk.foundation.controller;

import android.util.Log;

import com.mbridge.msdk.foundation.cache.RewardCandidateCache;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CacheRegistry {
    private HashMap<String, RewardCandidateCache> caches;

    private CacheRegistry() {
        caches = new HashMap<>();
    }

    /**
     * The holder class is loaded on first call, so the instance is created lazily and the JVM
     * guarantees a single initialization.
     */
    public static CacheRegistry getInstance() {
        return SingletonHolder.instance;
    }

    public RewardCandidateCache getOrCreateCache(String key, JSONArray defaultConfigs) {
        if (caches == null) {
            caches = new HashMap<>();
        }

        if (caches.containsKey(key)) {
            return caches.get(key);
        }

        RewardCandidateCache cache = new RewardCandidateCache(key, defaultConfigs);
        caches.put(key, cache);
        return cache;
    }

    public RewardCandidateCache getCacheWithDefaults(String key, JSONArray defaultConfigs) {
        if (caches == null) {
            caches = new HashMap<>();
        }

        if (!caches.containsKey(key)) {
            // Only null triggers the defaults; an empty array from the caller is passed through as
            // is.
            if (defaultConfigs == null) {
                try {
                    defaultConfigs = new JSONArray();
                    JSONObject item = new JSONObject();

                    // Builds one item with fixed values 0, 0.95, 0.95, 0, 20, 10 and 7200 under
                    // seven decoded keys.
                    item.put(ConfigKeys.StringDecoder.decode(176, new byte[]{}), 0);
                    item.put(ConfigKeys.StringDecoder.decode(223, new byte[]{}), 0.95);
                    item.put(ConfigKeys.StringDecoder.decode(111, new byte[]{}), 0.95);
                    item.put(ConfigKeys.StringDecoder.decode(66, new byte[]{}), 0);
                    item.put(EncodedText.StringDecoder.decode(214, new byte[]{}), 20);
                    item.put(ConfigKeys.StringDecoder.decode(28, new byte[]{}), 10);
                    item.put(EncodedText.StringDecoder.decode(20, new byte[]{}), 7200);

                    defaultConfigs.put(item);
                } catch (Exception e) {
                    // On failure the item is not added, so an empty array reaches
                    // getOrCreateCache.
                    Log.e(EncodedText.StringDecoder.decode(220, new byte[]{}), e.getMessage());
                }
            }
            return getOrCreateCache(key, defaultConfigs);
        }

        return caches.get(key);
    }

    static class SingletonHolder {
        static CacheRegistry instance = new CacheRegistry();
    }
}
