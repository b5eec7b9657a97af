/*
 * Wraps a single FastKV key-value store as a process-wide singleton with typed get, put and remove
 * calls. Every accessor first checks that SdkController has a context, then calls initFastKV to
 * open the store on first use, then delegates to FastKV. Failures never reach the caller: reads
 * fall back to a default and writes are dropped, with logging only in some paths.
 */
package com.mbridge.msdk.foundation.buffer.sharedperference;

import strings.StringDecoder;

import codec.StringCodec;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.same.directory.DirectoryManager;
import com.mbridge.msdk.foundation.same.directory.DirectoryType;
import com.mbridge.msdk.foundation.tools.FastKV;
import com.mbridge.msdk.foundation.tools.LogUtil2;

public class SharedPreferenceHelper {

    /**
     * Created on the first getInstance call and kept for the rest of the process.
     */
    private static SharedPreferenceHelper instance;

    public static final String logTag = StringCodec.decode(224, new byte[]{});

    /**
     * Stays null until initFastKV succeeds; each accessor treats null as "store unavailable" and
     * returns early.
     */
    FastKV fastKV;

    private SharedPreferenceHelper() {
    }


    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized SharedPreferenceHelper getInstance() {
        if (instance == null) {
            instance = new SharedPreferenceHelper();
        }
        return instance;
    }

    /**
     * Returns null when there is no context, the store cannot be opened, or an unexpected error
     * occurs. It returns an empty string when the key is absent or the read itself throws.
     */
    public String getString(String key) {
        try {
            if (SdkController.getInstance().getContext() == null) {
                return null;
            }
            initFastKV();
            if (fastKV == null) {
                return null;
            }
            try {
                // The empty default separates "key not stored" ("") from "store unavailable"
                // (null).
                return fastKV.getString(key, "");
            } catch (Exception e) {
                return "";
            }
        } catch (Exception e) {
            // The outer catch only logs, and only in debug builds, before falling through to
            // return null.
            if (MBridgeConstans.DEBUG) {
                LogUtil2.error(logTag, StringCodec.decode(250, new byte[]{}) + e.getMessage());
            }
        }
        return null;
    }

    /**
     * Only the store call is inside a try here, so an exception from the context lookup is not
     * caught. A missing context or an unopened store makes this a silent no-op.
     */
    public void remove(String key) {
        if (SdkController.getInstance().getContext() == null) {
            return;
        }
        initFastKV();
        if (fastKV != null) {
            try {
                fastKV.remove(key);
            } catch (Exception e) {

            }
        }
    }

    /**
     * The result is boxed but never null. It is 0L for a missing key, a missing context or any
     * error, so a stored zero looks the same as no value.
     */
    public Long getLong(String key) {
        try {
            if (SdkController.getInstance().getContext() == null) {
                LogUtil2.debug(logTag, StringCodec.decode(193, new byte[]{}));
                return 0L;
            }
            initFastKV();
            if (fastKV != null) {
                try {
                    return fastKV.getLong(key, 0L);
                } catch (Exception e) {
                    return 0L;
                }
            }

        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                LogUtil2.error(logTag, StringCodec.decode(131, new byte[]{}) + e.getMessage());
            }
        }
        return 0L;
    }

    /**
     * The caller's defaultValue serves both as FastKV's missing-key fallback and as the result on
     * every failure path.
     */
    public int getInt(String key, int defaultValue) {
        try {
            if (SdkController.getInstance().getContext() == null) {
                return defaultValue;
            }
            initFastKV();
            if (fastKV == null) {
                return defaultValue;
            }
            try {
                return fastKV.getInt(key, defaultValue);
            } catch (Exception e) {
                return defaultValue;
            }
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                LogUtil2.error(logTag, StringCodec.decode(115, new byte[]{}) + e.getMessage());
            }
        }
        return defaultValue;
    }

    /**
     * Write errors are swallowed, so the caller gets no signal that the value was not stored.
     */
    public void putString(String key, String value) {
        try {
            if (SdkController.getInstance().getContext() == null) {
                return;
            }
            initFastKV();
            if (fastKV == null) {
                return;
            }
            try {
                fastKV.putString(key, value);
            } catch (Exception e) {

            }
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                LogUtil2.error(logTag, StringCodec.decode(223, new byte[]{}) + e.getMessage());
            }
        }
    }

    public void putInt(String key, int value) {
        try {
            if (SdkController.getInstance().getContext() == null) {
                return;
            }
            initFastKV();
            if (fastKV == null) {
                return;
            }
            try {
                fastKV.putInt(key, value);
            } catch (Exception e) {

            }
        } catch (Exception e) {
            // Unlike the other methods, this prints the stack trace without checking
            // MBridgeConstans.DEBUG.
            e.printStackTrace();
        }


    }

    public void putLong(String key, long value) {
        try {
            if (SdkController.getInstance().getContext() == null) {
                // Of the write methods, only putLong logs when the context is missing.
                LogUtil2.debug(logTag, StringDecoder.decode(156, new byte[]{}));
                return;
            }
            initFastKV();
            if (fastKV == null) {
                return;
            }
            try {
                fastKV.putLong(key, value);
            } catch (Exception e) {

            }
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                LogUtil2.error(logTag, StringDecoder.decode(120, new byte[]{}) + e.getMessage());
            }
        }
    }

    // Lazily opens the key-value store; leaves it null if opening fails.
    private void initFastKV() {
        if (fastKV == null) {
            try {
                // The store lives under the KV_STORE directory path. Because a failed build leaves
                // fastKV null, the next accessor call tries to open it again.
                fastKV = new FastKV.Builder(DirectoryManager.getFilePath(DirectoryType.KV_STORE), StringDecoder.decode(149, new byte[]{})).build();
            } catch (Exception e) {
                fastKV = null;
            }
        }
    }
}
