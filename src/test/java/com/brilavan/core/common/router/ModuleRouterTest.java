/*
 * Tests ModuleRouter service discovery. CoreManager.init is expected to install every annotated
 * service implementation into ManagerService and to list it in ModuleRouter.getServices.
 * ModuleUtils version tracking is checked after the package version changes. install must refuse a
 * class without the annotation, while findServiceImpls still lists the real implementation.
 */
package com.brilavan.core.common.router;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.brilavan.core.common.router.service.BaseService;
import com.brilavan.core.common.router.util.ModuleUtils;
import com.brilavan.core.kinetic.api.CoreManager;
import com.brilavan.rs.RsManagerServiceImp;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ModuleRouterTest {

    @Test
    public void startFindsAndInstallsTheAnnotatedServices() {
        CoreManager.getInstance().init(RuntimeEnvironment.getApplication());
        assertTrue(ManagerService.rsManagerService instanceof RsManagerServiceImp);
        boolean listed = false;
        for (BaseService service : ModuleRouter.getServices()) {
            // The |= operator keeps listed true once any service in the list matches.
            listed |= service instanceof RsManagerServiceImp;
        }
        assertTrue(listed);
        // the installed service works: started by CoreManager, its listener hears the finish
        AtomicBoolean finished = new AtomicBoolean();
        ManagerService.rsManagerService.setResultListener(() -> finished.set(true));
        // The assertion runs straight after setResultListener without waiting, so the listener
        // must be called inside setResultListener, because the service finished during init.
        assertTrue(finished.get());
    }

    @Test
    public void versionKeptByUpdateIsNotNew() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's package info for the app is changed in place, so the next read returns
        // version name 2.1.
        Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.1";
        // cachedVersionCode is private and static, so reflection opens it and setLong takes null
        // as the target.
        java.lang.reflect.Field cached = ModuleUtils.class.getDeclaredField("cachedVersionCode");
        cached.setAccessible(true);
        cached.setLong(null, -1L); // read the package info again
        CoreManager.getInstance().init(app);
        ModuleUtils.updateVersion(RuntimeEnvironment.getApplication());
        // updateVersion records the current version, so isNewVersion reports false for that same
        // version straight afterwards.
        assertFalse(ModuleUtils.isNewVersion(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void classWithoutAnnotationIsNotInstalled() throws Exception {
        // install returns false for a class without the service annotation, but discovery of the
        // annotated implementation is unaffected.
        assertFalse(ModuleRouter.install(ModuleRouterTest.class));
        assertTrue(ModuleRouter.findServiceImpls(RuntimeEnvironment.getApplication())
                .contains(RsManagerServiceImp.class.getName()));
    }
}
