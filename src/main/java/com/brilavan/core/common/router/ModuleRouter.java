/*
 * init runs the discovery once and passes each found name to install, which creates instances and
 * fills slots. Discovery keeps only annotated class names and reuses the SharedPreferences copy of
 * them while the app version is unchanged. Implementations that are BaseService instances collect
 * in a list that getServices copies out for life-cycle dispatch.
 */
package com.brilavan.core.common.router;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.brilavan.core.common.router.service.BaseService;
import com.brilavan.core.common.router.util.ClassUtils;
import com.brilavan.core.common.router.util.ModuleUtils;
import com.brilavan.core.common.utils.LogUtil;
import com.razerdp.annotations.modules.ServiceImpl;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Finds the @ServiceImpl classes under the root package (dex scan, else the class path), caches
 * their names per app version, and installs each into the ManagerService fields it implements.
 */
public class ModuleRouter {
    /**
     * Also serves as the SharedPreferences file name when ModuleDefine.SP_NAME is empty.
     */
    private static final String TAG = "ModuleRouter";
    /**
     * Guarded by the class lock. Only install adds to it and only getServices reads it.
     */
    private static final List<BaseService> services = new ArrayList<>();
    private static boolean initialized = false;

    private static String orDefault(String value, String def) {
        return TextUtils.isEmpty(value) ? def : value;
    }

    /**
     * Falls back to the first two package segments. For example, com.brilavan.core.common.router
     * gives com.brilavan, so the package needs at least two segments.
     */
    private static String rootPackage() {
        String[] parts = ManagerService.class.getPackage().getName().split("\\.");
        return orDefault(ModuleDefine.ROOT_PAKCAGE, parts[0] + "." + parts[1]);
    }

    public static synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        // Set before scanning, so a later call returns at once even when this scan found nothing
        // or failed.
        initialized = true;
        // A class that fails to load or install is logged and skipped; the other names still
        // install.
        for (String name : findServiceImpls(context)) {
            try {
                // This forName runs static initializers, unlike the scan's non-initializing load.
                install(Class.forName(name));
            } catch (Throwable t) {
                LogUtil.e(TAG, "install " + name + ": " + t);
            }
        }
    }

    /** The installed services that take the app and activity life cycle. */
    public static synchronized List<BaseService> getServices() {
        // Returns a copy, so callers can iterate it while another thread installs.
        return new ArrayList<>(services);
    }

    static Set<String> findServiceImpls(Context context) {
        SharedPreferences sp = context.getSharedPreferences(orDefault(ModuleDefine.SP_NAME, TAG), Context.MODE_PRIVATE);
        String cacheKey = orDefault(ModuleDefine.KEY_SERVICE_IMPL_CACHE, "service_impl_cache");
        // A stored empty set is not null, so an empty result is also reused until the version
        // changes.
        Set<String> cached = sp.getStringSet(cacheKey, null);
        if (cached != null && !ModuleUtils.isNewVersion(context)) {
            return cached;
        }
        Set<String> classNames = new HashSet<>();
        try {
            classNames = ClassUtils.getFileNameByPackageName(context, rootPackage());
        } catch (Throwable t) {
            LogUtil.d(TAG, "dex scan: " + t);
        }
        // Reached when the dex scan threw or returned no names.
        if (classNames.isEmpty()) {
            try {
                classNames = ClassUtils.getClassNamesOnClassPath(ModuleRouter.class.getClassLoader(), rootPackage());
            } catch (Throwable t) {
                LogUtil.e(TAG, "class path scan: " + t);
            }
        }
        Set<String> impls = new HashSet<>();
        for (String name : classNames) {
            try {
                // initialize=false loads the class without running its static initializers, so the
                // annotation check has no side effects.
                Class<?> cls = Class.forName(name, false, ModuleRouter.class.getClassLoader());
                if (cls.isAnnotationPresent(ServiceImpl.class)) {
                    impls.add(name);
                }
            } catch (Throwable ignore) {
                // a class that can't be loaded here is no service
            }
        }
        LogUtil.d(TAG, "service impls: " + impls);
        // The set is stored even when empty. apply writes in the background.
        sp.edit().putStringSet(cacheKey, impls).apply();
        ModuleUtils.updateVersion(context);
        return impls;
    }

    /** Puts a new instance of the @ServiceImpl class into every empty ManagerService field it fits. */
    public static synchronized boolean install(Class<?> cls) throws ReflectiveOperationException {
        // A class without the annotation is rejected before any instance is created.
        if (!cls.isAnnotationPresent(ServiceImpl.class)) {
            return false;
        }
        Object impl = null;
        for (Field field : ManagerService.class.getFields()) {
            // isAssignableFrom lets one class fill every slot whose interface it implements. A
            // non-null slot keeps whatever filled it first.
            if (Modifier.isStatic(field.getModifiers()) && field.getType().isAssignableFrom(cls) && field.get(null) == null) {
                if (impl == null) {
                    // Created lazily, so a class matching no empty slot is never constructed. The
                    // class needs a no-argument constructor.
                    impl = cls.getDeclaredConstructor().newInstance();
                }
                field.set(null, impl);
                LogUtil.d(TAG, "installed " + cls.getName() + " as " + field.getName());
            }
        }
        // A class that filled no slot is neither listed nor initialized.
        if (impl instanceof BaseService) {
            services.add((BaseService) impl);
            ((BaseService) impl).initManager();
        }
        return impl != null;
    }
}
