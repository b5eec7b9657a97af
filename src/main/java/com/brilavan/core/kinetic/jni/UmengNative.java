package com.brilavan.core.kinetic.jni;

import com.brilavan.core.common.router.ManagerService;
import com.brilavan.core.kinetic.api.CoreManager;

import java.util.HashMap;

/** No native library: a counted event goes to the statistics module. */
public class UmengNative {

    public static void event(String eventId) {
        if (ManagerService.TjManagerServiceImp != null) {
            ManagerService.TjManagerServiceImp.event(CoreManager.getInstance().getContext(), eventId, new HashMap<String, String>());
        }
    }
}
