/*
 * Base for native ad caches keyed by K. It declares the read, write and tag-aware write operations
 * that subclasses implement. It also turns two values from the SDK settings into level-one and
 * level-two expiry lengths. load returns null unless a subclass overrides it.
 */
package com.mbridge.msdk.mbnative.cache;

import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.setting.SettingConfig;
import com.mbridge.msdk.setting.SettingManager;

import settingcache.MessageBuilder;

public abstract class BaseCache<K, V> {
    public V load(K key, int type) {
        return null;
    }

    public abstract V get(K key, int type);

    public abstract void put(K key, V value);

    public abstract void putWithTag(K key, V value, String tag);

    public abstract void save(String key, Campaign campaign, String tag);

    public long getLevelOneExpiry() {
        SettingManager settingManager = SettingManager.getInstance();
        // MessageBuilder may yield no setting, for example before settings have been fetched, so
        // both expiry getters fall back to the manager's default setting.
        SettingConfig settings = MessageBuilder.getSetting(settingManager);
        if (settings == null) {
            settings = settingManager.getDefaultSetting();
        }
        // The configured value is multiplied by 1000L; the long literal keeps the product in long
        // arithmetic so a large setting does not overflow int.
        return settings.getCacheTimeMs()*1000L;
    }

    public long getLevelTwoExpiry() {
        SettingManager settingManager = SettingManager.getInstance();
        SettingConfig settings = MessageBuilder.getSetting(settingManager);
        if (settings == null) {
            settings = settingManager.getDefaultSetting();
        }
        return settings.getTtlSeconds()*1000L;
    }
}
