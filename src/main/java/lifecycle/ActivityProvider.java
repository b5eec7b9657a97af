/*
 * Holds a weak reference to the Activity given to init, along with its application context. On the
 * first init only, it registers LifecycleUtils on the Application so that the top Activity can be
 * tracked.
 */
package lifecycle;

import android.app.Activity;
import android.content.Context;

import com.brilavan.ad.floatbox.utils.LifecycleUtils;

import java.lang.ref.WeakReference;

/**
 * 当前界面：最上层已 resume 的 Activity（由 LifecycleUtils 跟踪），
 * 还没有 resume 过的界面时用初始化时给的 Activity。
 */
public class ActivityProvider {
    private static WeakReference<Activity> initActivity;
    private static Context context;
    private static boolean registered = false;

    public static synchronized void init(Activity activity) {
        initActivity = new WeakReference<>(activity);
        context = activity.getApplicationContext();
        // Later init calls only replace the fallback Activity and context, so callbacks are never
        // registered twice.
        if (!registered) {
            registered = true;
            LifecycleUtils.instance.setLifecycleCallbacks(activity.getApplication());
        }
    }

    public static Activity getActivity() {
        Activity top = LifecycleUtils.instance.getTopActivity();
        if (top != null && !top.isFinishing()) {
            return top;
        }
        // The fallback can be null before init, or after its Activity has been garbage collected.
        return initActivity == null ? null : initActivity.get();
    }

    public static Activity getCurrentActivity() {
        return getActivity();
    }

    public static Context getContext() {
        return context;
    }
}
