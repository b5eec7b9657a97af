/*
 * Creates and keeps one instance per subclass, keyed by its Class and built through its
 * no-argument constructor, which may be private.
 */
package com.brilavan.core.common.pattern;

import com.brilavan.core.common.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/** Base of the SDK's singletons: one instance per subclass, made on first use. */
public class SingletonParent {
    private static final Map<Class<?>, SingletonParent> instances = new HashMap<>();

    /**
     * Synchronized so that concurrent first calls construct a class only once. If construction
     * fails, the error is logged, null is returned, and nothing is stored, so the next call tries
     * again.
     */
    public static synchronized SingletonParent getInstance(Class<? extends SingletonParent> cls) {
        SingletonParent instance = instances.get(cls);
        if (instance == null) {
            try {
                java.lang.reflect.Constructor<? extends SingletonParent> constructor = cls.getDeclaredConstructor();
                constructor.setAccessible(true);
                instance = constructor.newInstance();
                instances.put(cls, instance);
            } catch (Exception e) {
                LogUtil.e("SingletonParent", "getInstance " + cls.getName(), e);
            }
        }
        return instance;
    }
}
