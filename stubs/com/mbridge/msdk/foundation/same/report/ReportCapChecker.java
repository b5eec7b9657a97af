package com.mbridge.msdk.foundation.same.report;

import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.tracker.EventFilter;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

// Stand-in for the bundled ad SDK's report cap checker (missing from the first commit): the
// common fields every report carries (app id, package), the batch builder of the report
// tracker, and the event names that may not be reported (none until block() names one).
public class ReportCapChecker {
    private static final ReportCapChecker INSTANCE = new ReportCapChecker();
    private static final Set<String> blocked = Collections.synchronizedSet(new HashSet<String>());
    private static final EventFilter storage = new EventDecorator();

    public static ReportCapChecker getInstance() {
        return INSTANCE;
    }

    public static JSONObject getCommonParams() {
        JSONObject params = new JSONObject();
        try {
            SdkController controller = SdkController.getInstance();
            params.put("app_id", controller.getAppId());
            params.put("package_name", controller.getContext() == null ? "" : controller.getContext().getPackageName());
        } catch (Exception ignored) {
        }
        return params;
    }

    public static Object getEventInterceptor() {
        return null;
    }

    public static EventFilter getStorage() {
        return storage;
    }

    public static Object getCap() {
        return blocked;
    }

    public static void block(String eventName) {
        blocked.add(eventName);
    }

    public static boolean check(String eventName) {
        return !blocked.contains(eventName);
    }
}
