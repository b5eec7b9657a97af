/*
 * Keeps one shared instance that takes the host app's start-up map, hands its values to
 * SdkController and runs one-time set-up of stored identifiers, background work and device info.
 * initWithParams is the entry point: it copies the map into fields, pushes them to SdkController
 * on every call, and calls init only while the initialized flag is false. init first restores
 * identifiers synchronously, then queues two executor tasks: one starts the timer and preloads
 * video units, the other applies settings and reports errors. setLoadParams later stores a
 * parameter map and routes it through loadByType to a ServiceInvoker. State is shared through
 * static fields on SdkGlobals, MBridgeConstans, SystemSettings and HostConfig rather than return
 * values.
 */
package com.mbridge.msdk.foundation.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.foundation.buffer.sharedperference.SharedPreferenceHelper;
import com.mbridge.msdk.foundation.entity.UnitEntry;
import com.mbridge.msdk.foundation.same.SdkGlobals;
import com.mbridge.msdk.foundation.same.directory.DirectoryManager;
import com.mbridge.msdk.foundation.same.directory.DirectoryType;
import com.mbridge.msdk.foundation.same.net.utils.HostConfig;
import com.mbridge.msdk.foundation.same.report.ErrorReporter;
import com.mbridge.msdk.foundation.same.report.ReportHelper2;
import com.mbridge.msdk.foundation.same.threadpool.ThreadPools;
import com.mbridge.msdk.foundation.tools.FastKV;
import com.mbridge.msdk.foundation.tools.KeyResolver;
import com.mbridge.msdk.foundation.tools.SystemInfoUtils;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.foundation.tools.LogUtil2;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.preload.ServiceInvoker;
import com.mbridge.msdk.setting.SettingConfig;
import com.mbridge.msdk.setting.SettingManager;
import com.mbridge.msdk.setting.SettingRequester;
import com.mbridge.msdk.setting.net.OmidUrlConfig;
import com.mbridge.msdk.system.SystemSettings;
import com.mbridge.msdk.timer.TimerController;

import cipher.ByteDecoder;
import decoder.StringDecoder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

/**
 * Single instance obtained through getInstance; its fields are filled by initWithParams and
 * setLoadParams and read by the private set-up methods.
 */
public class SdkInitializer {
    /**
     * Holds the application context once initWithParams has run; init and the settings request
     * dereference it, so init must not run before initWithParams.
     */
    private Context context;
    private String channel;
    private String appId;
    private String unitId;
    private String extraId;
    private String customInfo;
    private FastKV fastKv;
    /**
     * The map and load type from the latest setLoadParams call; loadByType reads both.
     */
    private Map<String, Object> params;
    private int loadType;
    /**
     * Created lazily on the first loadByType call and reused after that.
     */
    private ServiceInvoker preloadManager;
    /**
     * Volatile so the unlocked first check in getInstance sees a fully built instance.
     */
    private static volatile SdkInitializer sInstance;

    /**
     * Resolves a public no-argument method on TimerController by reflection and invokes it with a
     * null receiver to get an instance, then invokes a declared no-argument method on that
     * instance. Any failure, including a missing method, is logged and swallowed.
     */
    private void startTimer() {
        try {
            Method staticGetMethod = TimerController.class
                    .getMethod(StringDecoder.decode(214, new byte[]{}));
            Object timerController = staticGetMethod.invoke(null);
            Method timerControllerStartMethod = TimerController.class
                    .getDeclaredMethod(StringDecoder.decode(253, new byte[]{}));
            timerControllerStartMethod.invoke(timerController);
        } catch (Throwable e) {
            LogUtil2.logException(StringDecoder.decode(220, new byte[]{}), e.getMessage(), e);
        }
    }

    /**
     * Always true, so restoreCache always attempts to build the FastKV store first.
     */
    public boolean isEnabled() {
        return true;
    }


    public void release() {

    }

    /**
     * Set at the end of init; once true, later initWithParams calls still refresh SdkController
     * through initConfig but skip init and the device-info steps.
     */
    private boolean initialized = false;

    /**
     * Copies the current fields into SdkController and registers an empty init callback. A failure
     * while setting up hosts is logged, not rethrown, so initWithParams carries on.
     */
    private void initConfig() {
        SdkController.getInstance().setContext(context);
        SdkController.getInstance().setAppId(appId);
        SdkController.getInstance().setUnitId(unitId);
        SdkController.getInstance().setChannel(channel);
        SdkController.getInstance().setExtraId(extraId);
        SdkController.getInstance().setInitCallback(new SdkCallbacks.InitCallback() {
        });
        try {
            HostConfig.getInstance().initHosts();
        } catch (Throwable e) {
            LogUtil2.logError(StringDecoder.decode(184, new byte[]{}), e.getMessage());
        }
    }

    /**
     * Walks the units in the settings for the current app id. For ad type 287, when context is
     * set, it builds an interstitial handler from an empty string and the unit id, then invokes a
     * no-argument method on it by reflection. For ad type 94 it does the same with a reward
     * handler, with no context check. The try wraps the whole loop, so one failing unit stops the
     * units after it. For example, with units of types 94, 287 and 94, a throw on the first unit
     * skips the other two.
     */
    private void preloadAds() {
        try {
            SettingConfig config = SettingManager.getInstance()
                    .getSetting(SdkController.getInstance().getAppId());
            if (config != null) {
                List<UnitEntry> list = config.getUnits();
                // A null or empty unit list, or a missing config, does nothing.
                if (list != null && list.size() > 0) {
                    for (UnitEntry unit : list) {
                        // ad type codes: 287 interstitial video, 94 reward video
                        if (unit.getAdType() == 287) {
                            if (context != null) {
                                Constructor<?> constructor = MBInterstitialVideoHandler.class
                                        .getConstructor(String.class, String.class);
                                MBInterstitialVideoHandler obj1 = (MBInterstitialVideoHandler) constructor
                                        .newInstance("", unit.getUnitId());
                                if (obj1 != null) {
                                    Method method = MBInterstitialVideoHandler.class
                                            .getMethod(StringDecoder.decode(130, new byte[]{}));
                                    method.invoke(obj1);
                                }
                            }
                        } else if (unit.getAdType() == 94) {

                            Constructor<?> constructor = MBRewardVideoHandler.class
                                    .getConstructor(String.class, String.class);
                            MBRewardVideoHandler mbH = (MBRewardVideoHandler) constructor
                                    .newInstance("", unit.getUnitId());
                            if (mbH != null) {
                                Method method = MBRewardVideoHandler.class
                                        .getMethod(StringDecoder.decode(32, new byte[]{}));
                                method.invoke(mbH);
                            }
                        }
                    }
                }
            }

        } catch (Throwable e) {
            LogUtil2.logError(ByteDecoder.decode(2, new byte[]{}), e.getMessage());
        }

    }

    /**
     * Restores identifiers before queuing the tasks, so both tasks see SdkGlobals already filled.
     * The two tasks share the executor and have no defined order relative to each other.
     */
    public void init() {
        restoreCache(context.getApplicationContext());
        try {
            ThreadPools.getExecutor().execute(new Runnable() {
                public void run() {
                    // Prepares a looper so objects created during timer start and preloading can
                    // use this thread's looper. Looper.loop then keeps the pool thread busy until
                    // that looper is quit.
                    Looper.prepare();
                    startTimer();
                    preloadAds();
                    Looper.loop();
                }
            });
            // Applies settings before error reporting, so the reporter runs after hosts and OMID
            // URLs are updated.
            ThreadPools.getExecutor().execute(new Runnable() {
                public void run() {
                    applySettings(appId);
                    new ErrorReporter(context).report();
                }
            });
            ReportHelper2.init();
        } catch (Exception e) {
            LogUtil2.logError(ByteDecoder.decode(206, new byte[]{}),
                    ByteDecoder.decode(208, new byte[]{}));
        }
        initialized = true;
    }

    private SdkInitializer() {

    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second
     * check stops two threads from each creating one.
     */
    public static SdkInitializer getInstance() {
        if (sInstance == null) {
            synchronized (SdkInitializer.class) {
                if (sInstance == null) {
                    sInstance = new SdkInitializer();
                }
            }
        }
        return sInstance;
    }

    /**
     * Acts only when params is non-empty and holds the expected key. Flag 0 calls invokeService
     * with loadType, 1 calls prepare and 2 calls release; any other value is logged. A null or
     * non-Integer flag value throws during unboxing, and the catch below logs it.
     */
    public void loadByType(String packageName) {
        if (preloadManager == null) {
            preloadManager = new ServiceInvoker();
        }
        try {
            // With null or empty params, the only effect is creating preloadManager.
            if (params != null && params.size() > 0) {
                if (params.containsKey(ByteDecoder.decode(88, new byte[]{}))) {
                    int flag = (int) params.get(ByteDecoder.decode(132, new byte[]{}));
                    if (flag == 0) {
                        preloadManager.invokeService(params, loadType);
                    } else if (1 == flag) {
                        preloadManager.prepare(params);
                    } else if (2 == flag) {
                        preloadManager.release(params);
                    } else {
                        LogUtil2.logError(
                                StringDecoder.decode(44, new byte[]{}),
                                StringDecoder.decode(60, new byte[]{})
                        );
                    }
                }
            }
        } catch (Exception e) {
            LogUtil2.logError(StringDecoder.decode(55, new byte[]{}), e.getMessage());
        }
    }

    /**
     * A null context makes the whole call a no-op. A non-empty MBridgeConstans custom package
     * takes priority over one supplied in the map. Each field is overwritten only when its key is
     * present, so absent keys keep the values from an earlier call. A non-String value for any key
     * throws ClassCastException, which this method does not catch.
     */
    public void initWithParams(Map map, Context context) {
        if (context != null) {
            if (!TextUtils.isEmpty(MBridgeConstans.DEVELOPER_CUSTOM_PACKAGE)) {
                SdkController.getInstance().setCustomPackage(MBridgeConstans.DEVELOPER_CUSTOM_PACKAGE);
            } else {
                if (map != null && map.containsKey(ByteDecoder.decode(26, new byte[]{}))) {
                    Object developCustomPackage = map.get(ByteDecoder.decode(202, new byte[]{}));
                    if (developCustomPackage != null) {
                        String mDeveloperCustomPackage = (String) developCustomPackage;
                        if (!TextUtils.isEmpty(mDeveloperCustomPackage)) {
                            SdkController.getInstance().setCustomPackage(mDeveloperCustomPackage);
                        }
                    }
                }
            }
            if (map != null) {
                // Exposes the whole caller map through SystemSettings for other code.
                SystemSettings.map = map;
                if (map.containsKey(ByteDecoder.decode(172, new byte[]{}))) {
                    appId = (String) map.get(StringDecoder.decode(255, new byte[]{}));
                }
                if (map.containsKey(ByteDecoder.decode(32, new byte[]{}))) {
                    unitId = (String) map.get(ByteDecoder.decode(93, new byte[]{}));
                }
                if (map.containsKey(ByteDecoder.decode(197, new byte[]{}))) {
                    channel = (String) map.get(ByteDecoder.decode(141, new byte[]{}));
                }
                if (map.containsKey(ByteDecoder.decode(164, new byte[]{}))) {
                    extraId = (String) map.get(ByteDecoder.decode(61, new byte[]{}));
                }
                if (map.containsKey(ByteDecoder.decode(200, new byte[]{}))) {
                    customInfo = (String) map.get(ByteDecoder.decode(14, new byte[]{}));
                }
            }
            // Stores the application context rather than the caller's, and does so before
            // initConfig reads the field.
            this.context = context.getApplicationContext();
            initConfig();
            if (initialized) {
                return;
            }
            init();// 初始化缓存和线程池
            DeviceUtils.initDeviceInfo(context);
            // The delayed task keeps the context exactly as passed in, not the application context
            // held in the field.
            Context finalContext = context;
            // A delay of exactly 1300 skips the deferred refresh. Any other value posts
            // updateDeviceInfo to the main thread after that many milliseconds; for example, 2000
            // runs it about two seconds later.
            long getDelayTime = SettingManager.getInstance().getSettingOrDefault(appId).getDelayTime();
            if (getDelayTime != 1300) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        DeviceUtils.updateDeviceInfo(finalContext);
                    }
                }, getDelayTime);
            }

        }
    }

    /**
     * Reconciles two identifiers across three places: a persistent store (FastKV, or a private
     * SharedPreferences file when FastKV is unavailable), SdkGlobals in memory, and
     * SharedPreferenceHelper. Empty globals are first filled from SharedPreferenceHelper. If the
     * store holds neither value, the globals are written into it, unless they are empty too, in
     * which case nothing is written. If the store holds either value, the store wins: for example,
     * a stored oaid of "a" with an empty vaid sets both globals to "a" and "" and writes both to
     * SharedPreferenceHelper.
     */
    private void restoreCache(final Context context) {
        try {
            if (isEnabled()) {
                if (fastKv == null) {
                    try {
                        // Built at most once per instance; a build failure leaves fastKv null so
                        // the SharedPreferences branch is used instead.
                        fastKv = new FastKV.Builder(DirectoryManager.getFilePath(DirectoryType.FASTKV),
                                KeyResolver.resolve(StringDecoder.decode(105, new byte[]{}))).build();
                    } catch (Exception e) {
                        fastKv = null;
                    }
                }
            }
            if (fastKv != null) {
                String oaid = fastKv.getString(KeyResolver.resolve(StringDecoder.decode(248, new byte[]{})), "");
                String vaid = fastKv.getString(KeyResolver.resolve(ByteDecoder.decode(40, new byte[]{})), "");
                if (TextUtils.isEmpty(SdkGlobals.oaid) && TextUtils.isEmpty(SdkGlobals.vaid)) {
                    SdkGlobals.oaid = SharedPreferenceHelper.getInstance().getString(ByteDecoder.decode(78, new byte[]{}));
                    SdkGlobals.vaid = SharedPreferenceHelper.getInstance().getString(ByteDecoder.decode(242, new byte[]{}));
                }
                if (TextUtils.isEmpty(oaid) && TextUtils.isEmpty(vaid)) {
                    if (TextUtils.isEmpty(SdkGlobals.oaid) && TextUtils.isEmpty(SdkGlobals.vaid)) {
                        return;
                    }
                    fastKv.putString(KeyResolver.resolve(ByteDecoder.decode(77, new byte[]{})), SdkGlobals.oaid);
                    fastKv.putString(KeyResolver.resolve(ByteDecoder.decode(172, new byte[]{})), SdkGlobals.vaid);
                } else {
                    SdkGlobals.oaid = oaid;
                    SdkGlobals.vaid = vaid;
                    SharedPreferenceHelper.getInstance().putString(StringDecoder.decode(176, new byte[]{}), SdkGlobals.oaid);
                    SharedPreferenceHelper.getInstance()
                            .putString(StringDecoder.decode(5, new byte[]{}), SdkGlobals.vaid);
                }
            } else {
                // Fallback when FastKV could not be built; it follows the same rules as the FastKV
                // branch.
                SharedPreferences sharedPreferences = context.getSharedPreferences(
                        KeyResolver.resolve(ByteDecoder.decode(169, new byte[]{})), Context.MODE_PRIVATE);
                String oaid = "";
                String vaid = "";
                if (sharedPreferences != null) {
                    oaid = sharedPreferences
                            .getString(KeyResolver.resolve(ByteDecoder.decode(110, new byte[]{})), "");
                    vaid = sharedPreferences
                            .getString(KeyResolver.resolve(StringDecoder.decode(199, new byte[]{})), "");
                }
                if (TextUtils.isEmpty(SdkGlobals.oaid) && TextUtils.isEmpty(SdkGlobals.vaid)) {
                    SdkGlobals.oaid = SharedPreferenceHelper.getInstance().getString(ByteDecoder.decode(81, new byte[]{}));
                    SdkGlobals.vaid = SharedPreferenceHelper.getInstance().getString(ByteDecoder.decode(242, new byte[]{}));
                }
                if (TextUtils.isEmpty(oaid) && TextUtils.isEmpty(vaid)) {
                    if (TextUtils.isEmpty(SdkGlobals.oaid) && TextUtils.isEmpty(SdkGlobals.vaid)) {
                        return;
                    }
                    if (sharedPreferences != null) {
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString(
                                KeyResolver.resolve(ByteDecoder.decode(68, new byte[]{})),
                                SdkGlobals.oaid);
                        editor.putString(
                                KeyResolver.resolve(ByteDecoder.decode(238, new byte[]{})), SdkGlobals.vaid);
                        // apply writes asynchronously, so this method returns before the file is
                        // on disk.
                        editor.apply();
                    }
                } else {
                    SdkGlobals.oaid = oaid;
                    SdkGlobals.vaid = vaid;
                    SharedPreferenceHelper.getInstance().putString(StringDecoder.decode(196, new byte[]{}), SdkGlobals.oaid);
                    SharedPreferenceHelper.getInstance()
                            .putString(StringDecoder.decode(223, new byte[]{}), SdkGlobals.vaid);
                }
            }
        } catch (Throwable e) {
            // Any failure is only logged, so the identifiers may be left partly updated.
            LogUtil2.logException(
                    StringDecoder.decode(227, new byte[]{}), e.getMessage(),
                    e);
        }
    }

    /**
     * Copies OMID script URLs from the stored settings into MBridgeConstans, and non-empty primary
     * and secondary hosts into HostConfig, which is then told to refresh. Without stored settings,
     * only the OMID URLs are reset to the OmidUrlConfig defaults. A settings request is then made
     * when one is needed and allowed.
     */
    private void applySettings(final String appId) {
        if (SettingManager.getInstance() == null) {
            return;
        }
        final SettingManager settingMananger = SettingManager.getInstance();
        if (settingMananger != null) {
            SettingConfig defaultConfg = settingMananger.getSetting(appId);
            if (defaultConfg != null) {
                MBridgeConstans.OMID_JS_SERVICE_URL = defaultConfg.getOmidServiceUrl();
                MBridgeConstans.OMID_JS_H5_URL = defaultConfg.getOmidH5Url();
                if (!TextUtils.isEmpty(defaultConfg.getPrimaryHost())) {
                    HostConfig.getInstance().primaryHost = defaultConfg.getPrimaryHost();
                    HostConfig.getInstance().updatePrimaryHost();
                }
                if (!TextUtils.isEmpty(defaultConfg.getSecondaryHost())) {
                    HostConfig.getInstance().secondaryHost = defaultConfg.getSecondaryHost();
                    HostConfig.getInstance().updateSecondaryHost();
                }
            } else {
                MBridgeConstans.OMID_JS_SERVICE_URL = OmidUrlConfig.serviceUrl;
                MBridgeConstans.OMID_JS_H5_URL = OmidUrlConfig.h5Url;
            }
        }
        // The settings request needs both checks to pass; otherwise the copied values stay as they
        // are.
        if (SettingManager.getInstance().needsUpdate(appId)) {
            if (SettingManager.getInstance().canUpdate(appId, 1, null)) {
                boolean isFirst = false;
                // A stored value of 0, the default when nothing is stored, marks the first run;
                // that branch sets the value to 1 before requesting.
                if (SharedPreferenceHelper.getInstance().getInt(StringDecoder.decode(132, new byte[]{}), 0) == 0) {
                    isFirst = true;
                }
                if (isFirst) {
                    try {
                        SharedPreferenceHelper.getInstance().putInt(ByteDecoder.decode(123, new byte[]{}), 1);
                        // On a first run with empty device info, the request waits about 350 ms on
                        // another pool thread; otherwise it is sent at once from this thread.
                        if (TextUtils.isEmpty(SystemInfoUtils.getDeviceInfo())) {
                            ThreadPools.getExecutor().execute(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // An interrupted sleep is logged and the request still
                                        // goes out.
                                        Thread.sleep(350);
                                    } catch (InterruptedException e) {
                                        LogUtil2.logError(StringDecoder.decode(142, new byte[]{}), e.getMessage());
                                    }
                                    final SettingRequester dcManager = new SettingRequester();
                                    dcManager.requestSettings(context, appId, unitId);
                                }
                            });
                        } else {
                            final SettingRequester dcManager = new SettingRequester();
                            dcManager.requestSettings(context, appId, unitId);
                        }
                    } catch (Throwable e) {
                        // Any failure in the first-run branch still falls back to sending the
                        // request directly.
                        final SettingRequester dcManager = new SettingRequester();
                        dcManager.requestSettings(context, appId, unitId);
                    }
                } else {
                    final SettingRequester dcManager = new SettingRequester();
                    dcManager.requestSettings(context, appId, unitId);
                }
            }
        }
    }

    /**
     * Does nothing except log until the SDK plugin status is COMPLETED; in that case params and
     * loadType keep their earlier values. Otherwise it stores both, including a null map, and
     * dispatches only when the map is non-null.
     */
    public void setLoadParams(Map<String, Object> param, int type) {

        if (MBridgeSDKFactory.getMBridgeSDK().getStatus() != MBridgeSDK.PLUGIN_LOAD_STATUS.COMPLETED) {
            LogUtil2.logError(
                    ByteDecoder.decode(215, new byte[]{}), StringDecoder.decode(254, new byte[]{})
            );
            return;
        }
        params = param;
        loadType = type;
        String packageName = SdkController.getInstance().getAppId();
        if (param != null) {
            loadByType(packageName);
        }
    }
}
