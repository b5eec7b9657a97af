/*
 * Keeps process-wide activity state in one singleton fed by Application lifecycle callbacks. After
 * setLifecycleCallbacks registers them, each resume replaces a weak reference to the top activity
 * and each start and stop moves a counter. getTopActivity returns null until an activity resumes
 * after registration, or after that activity has been garbage collected.
 */
package com.brilavan.ad.floatbox.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

public class LifecycleUtils {

    /**
     * Rises on each start and falls on each stop, so it counts started activities only if
     * registration happens before any of them start.
     */
    private              int                      startedActivityCount;
    /**
     * Held weakly so the singleton does not keep a finished activity alive.
     */
    private WeakReference<Activity> topActivityRef;
    public static final  LifecycleUtils           instance = new LifecycleUtils();

    public Activity getTopActivity() {
        if (topActivityRef != null) {
            return topActivityRef.get();
        }
        return null;
    }

    private LifecycleUtils() {
    }

    /**
     * Each call registers another callback, so calling it twice would count every start and stop
     * twice.
     */
    public void setLifecycleCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {

            }

            public void onActivityStarted(@NonNull Activity activity) {
                ++startedActivityCount;
            }

            public void onActivityResumed(@NonNull Activity activity) {

                if (topActivityRef != null) {
                    // Pausing never clears the reference, so a paused or stopped activity stays
                    // the top one until another resumes or it is collected.
                    topActivityRef.clear();
                }

                topActivityRef = new WeakReference<>(activity);
            }

            public void onActivityPaused(@NonNull Activity activity) {

            }

            public void onActivityStopped(@NonNull Activity activity) {
                --startedActivityCount;
            }

            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

            }

            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
    }
}
