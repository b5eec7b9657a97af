/*
 * Bounded map from keys to RetryItem that evicts the least recently accessed entry once it holds
 * more than maxSize. sizeOf counts each entry as 1, so currentSize equals the entry count and
 * maxSize is a number of entries. Reads and writes lock the instance, and put trims after
 * releasing its own lock.
 */
package com.mbridge.msdk.click.retry;

import strings.StringDecoder;
import text.TextDecoder;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache {
    private final LinkedHashMap<String, RetryItem> map;
    private final int maxSize;
    private int currentSize;

    /**
     * maxSize must be positive, otherwise an IllegalArgumentException is thrown.
     */
    public LruCache(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException(StringDecoder.decode(46, new byte[]{}));
        }
        this.maxSize = maxSize;
        // access order, so the first entry is the least recently used
        this.map = new LinkedHashMap<String, RetryItem>(0, 0.75f, true);
    }

    private int sizeOf(String key, RetryItem item) {
        return 1;
    }

    /**
     * A null key throws NullPointerException. Because the map is access-ordered, a hit also moves
     * the entry to the most recently used end, and a miss returns null.
     */
    public final RetryItem get(String key) {
        if (key == null) {
            throw new NullPointerException(StringDecoder.decode(78, new byte[]{}));
        }

        RetryItem mapValue;
        synchronized (this) {
            mapValue = map.get(key);
            if (mapValue != null) {
                return mapValue;
            }
        }
        return null;
    }

    @Override
    public final synchronized String toString() {
        return String.format(StringDecoder.decode(210, new byte[]{}), maxSize);
    }


    /**
     * currentSize is decremented only when the key was actually present, so removing a missing key
     * changes nothing.
     */
    public final void remove(String key) {
        if (key == null) {
            throw new NullPointerException(StringDecoder.decode(215, new byte[]{}));
        }

        RetryItem previous;
        synchronized (this) {
            previous = map.remove(key);
            if (previous != null) {
                currentSize -= sizeOf(key, previous);
            }
        }
    }

    /**
     * Replacing an existing key adds and then subtracts 1, leaving the size unchanged. Example:
     * with maxSize 50, a 51st distinct key raises the size to 51, and trimToSize evicts one entry
     * to bring it back to 50. The method always returns true.
     */
    public final boolean put(String key, RetryItem item) {
        if (key == null || item == null) {
            throw new NullPointerException(TextDecoder.decode(93, new byte[]{}));
        }
        RetryItem previous;
        synchronized (this) {
            currentSize += sizeOf(key, item);
            previous = map.put(key, item);
            if (previous != null) {
                currentSize -= sizeOf(key, previous);
            }
        }
        trimToSize(maxSize);
        return true;
    }

    /**
     * Fails with IllegalStateException if the count goes negative or the map is empty while the
     * count is not zero. Otherwise it evicts the head entry, the least recently used, one per pass
     * until the count is at most maxSize, taking the lock again on each pass.
     */
    private void trimToSize(int maxSize) {
        while (true) {
            synchronized (this) {
                if (currentSize < 0 || (map.isEmpty() && currentSize != 0)) {
                    throw new IllegalStateException(getClass().getName()
                            + TextDecoder.decode(142, new byte[]{}));
                }
                if (currentSize <= maxSize || map.isEmpty()) {
                    return;
                }
                Map.Entry<String, RetryItem> toEvict = map.entrySet().iterator().next();
                if (toEvict == null) {
                    return;
                }
                final String key = toEvict.getKey();
                final RetryItem item = toEvict.getValue();
                try {
                    int size = sizeOf(key, item);
                    map.remove(key);
                    currentSize -= size;
                } catch (Throwable ignore) {
                }
            }
        }
    }

    /**
     * Returns a copy of the keys taken under the lock, so callers can iterate over it while the
     * cache changes.
     */
    public Collection<String> keys() {
        synchronized (this) {
            return new HashSet<String>(map.keySet());
        }
    }
}
