/*
 * Stores JSON objects by string key and evicts the least recently used entries once the count
 * exceeds maxSize. put adds under the lock and then calls trimToSize, which removes head entries
 * one at a time and takes the lock again on each pass. get reads under the same lock and, because
 * the map is access-ordered, moves the key to the most recent end.
 */
package com.mbridge.msdk.foundation.same.buffer;

import configkeys.StringDecoder;
import strings.StringDecoderA;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class LruJsonCache {
    /**
     * Access-ordered (third constructor argument true), so the iteration head is the key least
     * recently read or written.
     */
    private final LinkedHashMap<String, JSONObject> entries;
    /**
     * Running total of sizeOf over the entries; since sizeOf returns 1, it equals the entry count
     * and maxSize caps the number of entries.
     */
    private int currentSize;
    private final int maxSize;

    public LruJsonCache(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException(StringDecoder.decode(212, new byte[]{
            }));
        } else {
            this.maxSize = maxSize;
            this.entries = new LinkedHashMap<>(0, 0.75F, true);
        }
    }

    private int sizeOf(String key, JSONObject value) {
        return 1;
    }

    public final boolean put(String query, JSONObject filter) {
        if (query != null && filter != null) {
            synchronized (this) {
                this.currentSize += this.sizeOf(query, filter);
                // Replacing an existing key adds 1 and then subtracts 1 for the old value, so the
                // count is unchanged.
                JSONObject previous = this.entries.put(query, filter);
                if (previous != null) {
                    this.currentSize -= this.sizeOf(query, previous);
                }
            }

            // Trimming runs after the lock is released: with maxSize 2, putting a and b, reading
            // a, then putting c raises the count to 3 and evicts b, the head.
            this.trimToSize(this.maxSize);
            return true;
        } else {
            throw new NullPointerException(StringDecoder.decode(38, new byte[]{
            }));
        }
    }

    @Override
    public final synchronized String toString() {
        return String.format(StringDecoderA.getString(131, new byte[]{}), new Object[]{this.maxSize});
    }

    public final JSONObject get(String key) {
        if (key == null) {
            throw new NullPointerException(StringDecoderA.getString(9, new byte[]{}));
        } else {
            synchronized (this) {
                return this.entries.get(key);
            }
        }
    }

    public Collection<String> keys() {
        synchronized (this) {
            // Returns a HashSet copy, an unordered snapshot that later puts do not change.
            return new HashSet(this.entries.keySet());
        }
    }

    private void trimToSize(int maxSize) {
        while (true) {
            synchronized (this) {
                // A negative count, or a nonzero count with no entries, means the count and the
                // map disagree, and that ends in the IllegalStateException below.
                if (this.currentSize >= 0 && (!this.entries.isEmpty() || this.currentSize == 0)) {
                    if (this.currentSize <= maxSize || this.entries.isEmpty()) {
                        return;
                    }

                    // The first entry in iteration order is the least recently used one.
                    Map.Entry<String, JSONObject> toEvict = this.entries.entrySet().iterator().next();
                    if (toEvict != null) {
                        String key = toEvict.getKey();
                        JSONObject value = toEvict.getValue();

                        try {
                            int size = this.sizeOf(key, value);

                            this.entries.remove(key);
                            this.currentSize -= size;
                        } catch (Throwable e) {
                        }
                        continue;
                    }
                    return;
                }

                throw new IllegalStateException(this.getClass().getName() + StringDecoder.decode(228, new byte[]{
                }));
            }
        }
    }
}
