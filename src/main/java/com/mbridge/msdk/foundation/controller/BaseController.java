/*
 * Holds per-app controller state (context, unit id, user id, app name, cache directory,
 * orientation, extras, image paths) and persists several values through PreferenceStore under keys
 * produced by StringDecoder. Unless initialized is set, init restores a stored user id and
 * orientation into SystemInfoUtils, resets extras, then runs initModules, which initializes
 * DeviceUtils, calls the subclass hook doInit, initializes SettingManager and posts crash and
 * stack reporting when policy and settings allow. cacheImageParams records url-to-path entries
 * that getCachedDrawable reads and reports on, and removeCachedImage drops them. setContext must
 * be called before init and the persisting setters, because they skip storage and reads while
 * context is null.
 */
package com.mbridge.msdk.foundation.controller;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.controller.authoritycontroller.AuthorityController;
import com.mbridge.msdk.foundation.controller.authoritycontroller.AuthorityHelper;
import com.mbridge.msdk.foundation.same.report.ReportHelper2;
import com.mbridge.msdk.foundation.same.report.crashreport.CrashHandler;
import com.mbridge.msdk.foundation.same.report.crashreport.CrashStackReporter;
import com.mbridge.msdk.foundation.same.threadpool.ThreadPools;
import com.mbridge.msdk.foundation.tools.SystemInfoUtils;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.foundation.tools.LogUtil2;
import com.mbridge.msdk.foundation.tools.ConfigReader;
import com.mbridge.msdk.foundation.tools.PolicyState;
import com.mbridge.msdk.foundation.tools.CampaignUtils;
import com.mbridge.msdk.foundation.tools.PreferenceStore;
import com.mbridge.msdk.setting.SettingConfig;
import com.mbridge.msdk.setting.SettingManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseController {
    public static final String TAG = "";
    public static HashMap<String, String> staticCache = new HashMap<>();
    protected String unitId;
    protected String packageName;
    protected Context context;
    /**
     * Owned by this instance and returned by getPolicyState; initModules reads SdkController's
     * PolicyState instead.
     */
    private final PolicyState policy = new PolicyState();
    /**
     * Accumulates keys from every cacheImageParams call, so a key merged for one url stays visible
     * for later urls.
     */
    private JSONObject cachedParams = new JSONObject();
    private int progress;
    private int orientation;
    private int displayMode;
    private JSONObject extras;
    /**
     * Set only through setActivityRef; the weak reference does not keep the Activity reachable.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Holds only Activity contexts (see setActivityContext); get() returns null once the Activity
     * is collected.
     */
    private WeakReference<Context> contextRef;
    private String userId;
    private String cacheDir;
    private String appName;
    private boolean initialized;
    /**
     * Maps an image url to a local path string; filled by cacheImageParams, read by
     * getCachedDrawable and pruned by removeCachedImage.
     */
    private ConcurrentHashMap<String, String> imageUrlCache;

    public BaseController() {
        initialized = false;
        imageUrlCache = new ConcurrentHashMap<>();
        progress = 0;
    }

    // Restores persisted values into SystemInfoUtils when the authority check allows it.
    private void loadSettings() {
        try {
            // Both the global authority switch and the specific authority must pass; otherwise
            // SystemInfoUtils keeps its current values.
            if (AuthorityHelper.isAuthorityEnabled()) {
                if (AuthorityController.getInstance()
                        .hasAuthority(ConfigKeys.StringDecoder.decode(94,
                                new byte[]{}))) {
                    Object userId = PreferenceStore.get(context,
                            ConfigKeys.StringDecoder.decode(28,
                                    new byte[]{}), "");
                    Object orientation = PreferenceStore.get(context,
                            ConfigKeys.StringDecoder.decode(21,
                                    new byte[]{}), Integer.valueOf(0));

                    // Orientation is applied only inside this branch, so it is skipped when the
                    // stored user id is not a String; a missing id reads as the "" default and
                    // clears the user id.
                    if (userId instanceof String) {
                        if (!TextUtils.isEmpty((String) userId))
                            SystemInfoUtils.setUserId((String) userId);
                        else
                            SystemInfoUtils.clearUserId();
                        if (orientation instanceof Integer)
                            SystemInfoUtils.setOrientation(((Integer) orientation).intValue());
                    }
                }
            }
        } catch (Exception e) {
            // Failures are logged and init continues with extras and initModules.
            LogUtil2.error(TAG, e.getMessage());
        }
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public Context getContext() {
        return context;
    }

    public PolicyState getPolicyState() {
        return policy;
    }

    public Context getActivityContext() {
        return contextRef == null ? null : contextRef.get();
    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * Caches the context's package name on first use; returns null when no name was set and
     * context is null.
     */
    public String getPackageName() {
        try {
            if (!TextUtils.isEmpty(packageName))
                return packageName;
            if (context != null) {
                packageName = context.getPackageName();
                return packageName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The in-memory name wins; otherwise the stored value is read (default ""), or null without a
     * context.
     */
    public String getAppName() {
        if (!TextUtils.isEmpty(appName))
            return appName;
        return context != null ?
                PreferenceStore.get(context,
                        EncodedText.StringDecoder.decode(109,
                                new byte[]{}), "") : null;
    }

    public JSONObject getExtras() {
        return extras;
    }

    public int getProgress() {
        return progress;
    }

    public WeakReference<Activity> getActivityRef() {
        return activityRef;
    }

    /**
     * Order is DeviceUtils.init, subclass doInit, SettingManager.init for this unitId, package
     * check, then reporting setup; any exception stops the remaining steps and is only logged.
     */
    public void initModules(InitCallback callback) {
        try {
            DeviceUtils.init(context);
            doInit(callback);
            SettingManager.init(context, unitId);
            if (AuthorityController.getInstance()
                    .hasAuthority(ConfigKeys.StringDecoder.decode(105,
                            new byte[]{8, 125, 9, 97, 14, 124, 21, 97, 24, 71, 35, 70, 48,
                                    89, 58, 95, 0, 105, 13}))) {
                try {
                    // Records 1 when the looked-up application is enabled, 2 when disabled, and 0
                    // when it is not installed.
                    DeviceUtils.setPackageEnabledState(context.getPackageManager()
                            .getApplicationInfo(EncodedText.StringDecoder.decode(249,
                                    new byte[]{}), 0)
                            .enabled ? 1 : 2);
                } catch (PackageManager.NameNotFoundException e) {
                    DeviceUtils.setPackageEnabledState(0);
                } catch (Throwable e) {
                    LogUtil2.error(TAG, e.getMessage());
                }
            }

            try {
                // Settings are looked up by SdkController's unit id, falling back to the default
                // setting when none exists for it.
                SettingConfig config = SettingManager.getInstance().getSetting(SdkController.getInstance().getUnitId());
                if (config == null) config = SettingManager.getInstance().getDefaultSetting();
                PolicyState policy = SdkController.getInstance().getPolicyState();
                // Crash handling needs both the policy permission and a config switch equal to
                // exactly 1; posting to the ThreadPools handler defers registration to that
                // handler's thread.
                if (policy != null && policy.isCrashReportAllowed() && config != null && config.getCrashReportSwitch() == 1) {
                    ThreadPools.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            CrashHandler.getInstance(context).register();
                        }
                    });
                }
                // Stack reporting depends only on the policy, not on the config switch.
                if (policy != null && policy.isStackReportAllowed()) {
                    ThreadPools.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            CrashStackReporter.startReporting();
                        }
                    });
                }
            } catch (Throwable e) {
                LogUtil2.error(TAG, e.getMessage());
            }
        } catch (Exception e) {
            LogUtil2.error(TAG, e.getMessage());
        }
    }

    /**
     * Replaces extras with a new object holding one key set to 0, discarding anything given
     * earlier to setExtras.
     */
    public void init(InitCallback callback) {
        if (initialized) {
            return;
        }
        loadSettings();
        try {
            extras = new JSONObject();
            extras.put(EncodedText.StringDecoder.decode(181,
                    new byte[]{}), 0);
        } catch (JSONException e) {
            LogUtil2.error(TAG, e.getMessage());
        }
        initModules(callback);
    }

    /**
     * Empty or null names are ignored entirely, and the name is stored only when a context is set.
     */
    public void setAppName(String appName) {
        try {
            if (!TextUtils.isEmpty(appName)) {
                this.appName = appName;
                if (context != null)
                    PreferenceStore.put(context,
                            EncodedText.StringDecoder.decode(30,
                                    new byte[]{}), appName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The field is assigned even for null or empty ids; only the persisting step is skipped.
     */
    public void setUnitId(String unitId) {
        try {
            this.unitId = unitId;
            if (!TextUtils.isEmpty(unitId)) {
                if (context != null)
                    PreferenceStore.put(context,
                            ConfigKeys.StringDecoder.decode(173,
                                    new byte[]{}), unitId);
            }
        } catch (Exception e) {
            LogUtil2.error(TAG, e.getMessage());
        }
    }

    public void setUserId(String userId) {
        try {
            this.userId = userId;
            if (!TextUtils.isEmpty(userId)) {
                if (context != null)
                    PreferenceStore.put(context,
                            EncodedText.StringDecoder.decode(252,
                                    new byte[]{}), userId);
            }
        } catch (Exception e) {
            LogUtil2.error(TAG, e.getMessage());
        }
    }

    public void setActivityRef(WeakReference<Activity> ref) {
        activityRef = ref;
    }

    /**
     * Non-Activity contexts are ignored and the previous reference is kept.
     */
    public void setActivityContext(Context context) {
        if (context instanceof Activity)
            contextRef = new WeakReference<>(context);
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * Returns null when the url is empty, not cached, or the config flag (default true) is off.
     * Otherwise it loads the drawable and reports: status 2 with one message when the path is
     * empty, else 1; the message is "" when the drawable loaded and another text when it did not;
     * the last flag is 2 for a null drawable, else 1. Example: a cached path whose file fails to
     * load gives 1, the failure text and 2.
     */
    public BitmapDrawable getCachedDrawable(String url, int type) {
        BitmapDrawable drawable;
        if (!TextUtils.isEmpty(url) && imageUrlCache != null
                && imageUrlCache.containsKey(url)
                && ConfigReader.getInstance().getBoolean(ConfigKeys.StringDecoder.decode(71,
                new byte[]{}), true)) {
            String imgPath = imageUrlCache.get(url);
            drawable = CampaignUtils.loadDrawable(imgPath);
            ReportHelper2.reportImageLoad(url, type, TextUtils.isEmpty(imgPath) ? 2 : 1,
                    TextUtils.isEmpty(imgPath)
                            ? EncodedText.StringDecoder.decode(45,
                            new byte[]{})
                            : drawable != null
                            ? ""
                            : EncodedText.StringDecoder.decode(212,
                            new byte[]{}),
                    drawable == null ? 2 : 1, imgPath);
            return drawable;
        }
        return null;
    }

    /**
     * When no id is held, this call returns "" and schedules a background read from
     * PreferenceStore; a later call returns the loaded id once that read has run and found a
     * non-empty value.
     */
    public String getUserId() {
        try {
            if (!TextUtils.isEmpty(userId)) {
                return userId;
            }
            ThreadPools.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        userId =
                                PreferenceStore.get(context,
                                        EncodedText.StringDecoder.decode(93,
                                                new byte[]{}), "");
                    } catch (Throwable e) {
                        LogUtil2.error(TAG, e.getMessage());
                    }
                }
            });
        } catch (Throwable e) {
            LogUtil2.error(TAG, e.getMessage());
        }
        return "";
    }

    public void setExtras(JSONObject extras) {
        this.extras = extras;
    }

    /**
     * Null map, empty url and unknown url are all no-ops.
     */
    public void removeCachedImage(String url) {
        try {
            if (imageUrlCache == null
                    || TextUtils.isEmpty(url)
                    || !imageUrlCache.containsKey(url))
                return;
            imageUrlCache.remove(url);
        } catch (Exception e) {
            LogUtil2.error(TAG, e.getMessage());
        }
    }

    /**
     * Empty names are ignored, so getPackageName keeps deriving the name from the context.
     */
    public void setPackageName(String packageName) {
        if (TextUtils.isEmpty(packageName))
            return;
        this.packageName = packageName;
    }

    /**
     * The config flag defaults to true. New data is merged key by key into cachedParams, later
     * values overwriting earlier ones; if the merged object has the checked key, a string field
     * from it is stored as the path for this url. A missing string field throws JSONException,
     * which is logged and leaves the map unchanged.
     */
    public void cacheImageParams(String url, JSONObject data) {
        if (!ConfigReader.getInstance().getBoolean(ConfigKeys.StringDecoder.decode(228,
                new byte[]{}), true))
            return;
        try {
            if (cachedParams == null) {
                // Reached only when cachedParams is null; a null data here keeps it null, and the
                // following has() call then throws into the catch below.
                cachedParams = data;
            } else if (data != null) {
                Iterator<String> iterator = data.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    cachedParams.put(key, data.get(key));
                }
            }
            if (cachedParams.has(EncodedText.StringDecoder.decode(115,
                    new byte[]{}))) {

                if (imageUrlCache == null) {
                    imageUrlCache = new ConcurrentHashMap<>();
                }
                imageUrlCache.put(url, cachedParams.getString(EncodedText.StringDecoder.decode(188,
                        new byte[]{})));

            }
        } catch (Exception e) {
            LogUtil2.error(TAG, e.getMessage());
        }
    }

    /**
     * Same pattern as getUserId: the first call without a held id returns "" and loads the stored
     * id asynchronously for later calls.
     */
    public String getUnitId() {
        try {
            if (!TextUtils.isEmpty(unitId)) {
                return unitId;
            }
            ThreadPools.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        unitId =
                                PreferenceStore.get(context,
                                        ConfigKeys.StringDecoder.decode(151,
                                                new byte[]{}), "");
                    } catch (Throwable e) {
                        LogUtil2.error(TAG, e.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            LogUtil2.error(TAG, e.getMessage());
        }
        return "";
    }

    /**
     * The field is set even for empty values; only non-empty values with a context are persisted.
     */
    public void setCacheDir(String cacheDir) {
        try {
            this.cacheDir = cacheDir;
            if (!TextUtils.isEmpty(cacheDir)) {
                if (context != null)
                    PreferenceStore.put(context,
                            EncodedText.StringDecoder.decode(238,
                                    new byte[]{}), cacheDir);
            }
        } catch (Exception e) {
            LogUtil2.error(TAG, e.getMessage());
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Subclass hook, run by initModules after DeviceUtils.init and before SettingManager.init,
     * receiving the callback given to init.
     */
    protected abstract void doInit(InitCallback callback);

    /**
     * Declares no methods; it is only passed from init through initModules to doInit.
     */
    public interface InitCallback {
    }
}
