/*
 * ModuleRouter.install calls initManager once, right after an implementation fills a slot, and
 * lists that implementation for getServices. The application and activity hooks are left to
 * whatever walks that list.
 */
package com.brilavan.core.common.router.service;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/** The life cycle that CoreManager hands to every installed module service. */
public interface BaseService {

    void applicationAttachBaseContext(Application application, Context context);

    void applicationOnCreate(Application application);

    void activityOnCreate(Activity activity);

    void activityOnPause(Activity activity);

    void activityOnResume(Activity activity);

    void activityOnDestory(Activity activity);

    void initManager();

    void init(Context context);
}
