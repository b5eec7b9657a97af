package com.brilavan.core.kinetic.jni;

import com.brilavan.core.common.router.ManagerService;
import com.brilavan.core.kinetic.api.CoreManager;

import java.util.HashMap;

/** No native library: a report goes to the statistics module as an event. */
public class TJNative {

    public static void nativeKafkaReport(int type, String content) {
        if (ManagerService.TjManagerServiceImp != null) {
            HashMap<String, String> values = new HashMap<>();
            values.put("type", String.valueOf(type));
            values.put("content", content);
            ManagerService.TjManagerServiceImp.event(CoreManager.getInstance().getContext(), "kafka_report", values);
        }
    }
}
