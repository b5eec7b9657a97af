/*
 * Implements the statistics service interface by forwarding each call unchanged to the TJManager
 * singleton. Lifecycle hooks, event tracking, crash and real-time uploads, the init callback and
 * init all reach that one shared instance. The class keeps no state and has no logic of its own,
 * so any change in behaviour belongs in TJManager. It carries the @ServiceImpl annotation.
 */
package com.brilavan.tj;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;
import com.brilavan.core.common.router.listener.DNAnalyticsInitCallBack;
import com.brilavan.core.common.router.service.TjManagerService;

import java.util.HashMap;

/**
 * 这个是统计服务的接口
 */
@ServiceImpl
public class TjManagerServiceImp implements TjManagerService {
    @Override
    public void activityOnCreate(Activity activity) {
        TJManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void activityOnDestory(Activity activity) {
        TJManager.getInstance().activityOnDestroy(activity);
    }

    @Override
    public void activityOnPause(Activity activity) {
        TJManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void activityOnResume(Activity activity) {
        TJManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void applicationAttachBaseContext(Application application, Context context) {
        // Both the application and its base context are passed through together, and nothing is
        // kept here.
        TJManager.getInstance().applicationAttachBaseContext(application, context);
    }

    @Override
    public void applicationOnCreate(Application application) {
        TJManager.getInstance().applicationOnCreate(application);
    }

    @Override
    public void crashUpload(String crashJsonObject, HashMap<String, Object> otherData) {
        // The crash data arrives as a JSON string, with the extra map passed alongside it
        // untouched.
        TJManager.getInstance().crashUpload(crashJsonObject, otherData);
    }

    @Override
    public void event(Context activity, String key, HashMap<String, String> values) {
        // The parameter named activity accepts any Context. The key and the values map are handed
        // on as given.
        TJManager.getInstance().event(activity, key, values);
    }

    @Override
    public void init(Context activity) {
        TJManager.getInstance().init(activity);
    }

    @Override
    public void setDNAnalyticsInitCallBack(DNAnalyticsInitCallBack dnAnalyticsInitCallBack) {
        TJManager.getInstance().setDNAnalyticsInitCallBack(dnAnalyticsInitCallBack);
    }

    @Override
    public void initManager() {
        // Only obtains the TJManager instance and discards it, so whatever work happens here is
        // whatever getInstance itself does.
        TJManager.getInstance();
    }

    @Override
    public void realTimeUpload(String key, HashMap<String, Object> values) {
        // Unlike event, this takes no context, and its map holds Object values.
        TJManager.getInstance().realTimeUpload(key, values);
    }
}
