/*
 * Forwards the router's BaseService callbacks to the TrackManager singleton and holds no state of
 * its own. Only application creation, init and the create, pause, resume and destroy activity
 * callbacks are forwarded; applicationAttachBaseContext and initManager are empty.
 */
package com.brilavan.track;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.brilavan.core.common.router.service.BaseService;
import com.razerdp.annotations.modules.ServiceImpl;

/**
 * The tracking module as a router service, so that CoreManager hands TrackManager the app and
 * activity life cycle as it does the other modules.
 */
@ServiceImpl
public class TrackServiceImp implements BaseService {
    @Override
    public void applicationAttachBaseContext(Application application, Context context) {
    }

    @Override
    public void applicationOnCreate(Application application) {
        // This builds the application-level agents; the activity-level agents come only from init
        // below.
        TrackManager.getInstance().applicationOnCreate(application);
    }

    @Override
    public void activityOnCreate(Activity activity) {
        TrackManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void activityOnPause(Activity activity) {
        TrackManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void activityOnResume(Activity activity) {
        TrackManager.getInstance().activityOnResume(activity);
    }

    /**
     * The interface's destroy callback, spelled as BaseService declares it, maps to
     * TrackManager.activityOnDestroy.
     */
    @Override
    public void activityOnDestory(Activity activity) {
        TrackManager.getInstance().activityOnDestroy(activity);
    }

    @Override
    public void initManager() {
    }

    @Override
    public void init(Context context) {
        // This is where the agent list is filled. Activity calls that arrive before it reach no
        // agent.
        TrackManager.getInstance().init(context);
    }
}
