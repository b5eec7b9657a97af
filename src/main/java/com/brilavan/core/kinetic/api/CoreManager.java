/*
 * A process-wide singleton that init fills with the application context. From then on the module
 * router's services receive the application start and the activity life cycle through a
 * LifecycleForwarder. Configuration loads report through notifyCfgLoaded, which keeps the last
 * code per kind so that listeners added later are replayed. Buy-channel results reach their
 * listeners in a similar way. Game-system requests are posted as JSON on a background task. Their
 * answers, like the config lookups, return through the native user-data callback via
 * HandlerUtil.post. Page openers resolve a URL, often from the game configuration, and hand it to
 * openUrl.
 */
package com.brilavan.core.kinetic.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.brilavan.core.common.net.HttpClient;
import com.brilavan.core.common.net.HttpClientManager;
import com.brilavan.core.common.net.HttpResponse;
import com.brilavan.core.common.router.ModuleRouter;
import com.brilavan.core.common.router.service.BaseService;
import com.brilavan.core.common.utils.FileUtils;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.common.utils.MMKVUtils;
import com.brilavan.core.kinetic.common.param.Utils;
import com.brilavan.core.kinetic.config.ADConfig;
import com.brilavan.core.kinetic.jni.ADNative;
import com.brilavan.core.kinetic.jni.CashNative;
import com.brilavan.core.kinetic.jni.CoreNative;
import com.brilavan.core.kinetic.jni.InviteNative;
import com.brilavan.core.kinetic.jni.MmChnlManager;
import com.brilavan.core.kinetic.jni.NetCashNative;
import com.brilavan.core.kinetic.jni.PvpNative;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK's core: holds the application and the current activity, starts the module router and
 * hands the life cycle to the installed services, keeps the configuration and attribution state
 * and tells listeners about them.
 */
public class CoreManager {
    private static final String TAG = "CoreManager";
    /**
     * The MMKV key under which setAppExtra stores its value as given.
     */
    private static final String KEY_APP_EXTRA = "core_app_extra";
    /** Configurations shipped with the app, used until the server's are kept. */
    private static final String ASSET_AD_CONFIG = "dnsdk/ad_config.json";
    /**
     * Read by initNetMMChl only when no cached channel configuration loads.
     */
    private static final String ASSET_MM_CONFIG = "dnsdk/mm_config.json";
    /**
     * Handed to the native game-config loader by initGameConfig and wordFilterUpdate. When the
     * asset is absent, "" is passed.
     */
    private static final String ASSET_GAME_CONFIG = "dnsdk/game_config.json";
    /**
     * Built eagerly, so getInstance never returns null, but its fields stay empty until init runs.
     */
    private static final CoreManager instance = new CoreManager();

    private Application application;
    /**
     * Set by init. openUrl and assetText test it for null to see whether init has run.
     */
    private Context context;
    /**
     * Held weakly so that a finished activity can still be collected. The forwarder replaces it on
     * create and on resume, and clears it when that same activity is destroyed.
     */
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private final List<CfgLoadedCallBack> cfgLoadCallbacks = new ArrayList<>();
    /**
     * Both lists and this map are guarded by this object's lock. Only the latest code per type is
     * kept, so a replay gives the newest result.
     */
    private final Map<Constant.CFGTYPE, Constant.CFGCODE> cfgResults = new EnumMap<>(Constant.CFGTYPE.class);
    private final List<ChannelResultListener> alwaysChResultListeners = new ArrayList<>();
    /**
     * Fallback server URL per request type, guarded by its own monitor rather than by this
     * object's lock.
     */
    private final Map<String, String> gameSystemUrls = new HashMap<>();

    public interface CfgLoadedCallBack {
        void onResult(Constant.CFGTYPE cfgType, Constant.CFGCODE cfgCode);
    }

    public interface ChannelResultListener {
        void onResult(String channel, String extra);
    }

    public static CoreManager getInstance() {
        return instance;
    }

    /** Takes the application, follows its activities and installs the module services (once per application). */
    public synchronized void init(Context ctx) {
        // Prefers the application context and keeps ctx itself only when it has none. A second
        // call with the same application returns early, so the services start once.
        Context appContext = ctx == null || ctx.getApplicationContext() == null ? ctx : ctx.getApplicationContext();
        if (appContext == null || appContext == context) {
            return;
        }
        context = appContext;
        // The forwarder is registered only when the kept context is an Application. A plain
        // Context gets no life-cycle forwarding.
        LifecycleForwarder forwarder = new LifecycleForwarder();
        if (context instanceof Application) {
            application = (Application) context;
            application.registerActivityLifecycleCallbacks(forwarder);
        }
        if (ctx instanceof Activity) {
            currentActivity = new WeakReference<>((Activity) ctx);
        }
        // The router is initialised before getServices is read. Each service gets
        // applicationOnCreate, when there is an Application, and then init. A service that throws
        // is logged and the loop goes on to the others.
        ModuleRouter.init(context);
        for (BaseService service : ModuleRouter.getServices()) {
            try {
                if (application != null) {
                    service.applicationOnCreate(application);
                }
                service.init(context);
            } catch (Throwable t) {
                LogUtil.e(TAG, "start of " + service.getClass().getName() + " failed", t);
            }
        }
        if (ctx instanceof Activity) {
            // the start activity was created and resumed before the forwarder was registered
            forwarder.onActivityCreated((Activity) ctx, null);
            forwarder.onActivityResumed((Activity) ctx);
        }
        // A cached ad configuration takes precedence. The bundled asset is loaded only when none
        // is cached and the asset text is not empty.
        ADNative.loadCachedConfig();
        if (ADNative.getConfig() == null && !assetText(ASSET_AD_CONFIG).isEmpty()) {
            ADNative.loadConfig(assetText(ASSET_AD_CONFIG));
        }
    }

    /**
     * Returns "" when init has not run or the asset is missing, so callers test isEmpty rather
     * than null.
     */
    private String assetText(String name) {
        return context != null && FileUtils.isAssetsFileExists(name, context) ? FileUtils.getAssetsFileData(name, context) : "";
    }

    public Context getContext() {
        return context;
    }

    public Application getApplication() {
        return application;
    }

    /**
     * Returns null before any activity was seen, after the current one was destroyed, or once it
     * has been collected.
     */
    public Activity getActivity() {
        return currentActivity.get();
    }

    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    /** The Google Play build (overseas servers, Play billing). */
    public boolean isGoogle() {
        // A case-insensitive substring test on the manifest channel meta-data, so "GooglePlay" and
        // "google_cn" both count.
        return Utils.getChannel().toLowerCase().contains("google");
    }

    public void setLogFlag(boolean flag) {
        // The native side takes the flag as 1 or 0.
        CoreNative.setLogFlag(flag ? 1 : 0);
    }

    // ---- configuration ----

    /** Loads the channel configuration kept from the last run and tells the listeners. */
    public void initNetMMChl() {
        // Falls back to the bundled asset only when no cached configuration loads. Listeners hear
        // SUCCESS if either one loaded, and FAIL otherwise.
        boolean loaded = MmChnlManager.loadCachedConfig();
        if (!loaded && !assetText(ASSET_MM_CONFIG).isEmpty()) {
            loaded = MmChnlManager.setConfig(assetText(ASSET_MM_CONFIG));
        }
        notifyCfgLoaded(Constant.CFGTYPE.CTYPE_MM, loaded ? Constant.CFGCODE.SUCCESS : Constant.CFGCODE.FAIL);
    }

    /** A new channel configuration (JSON) from the server. */
    public void onMMConfigFetched(String json) {
        // Overwrites the same MM result slot, so listeners added later are replayed this newest
        // result only.
        boolean ok = MmChnlManager.setConfig(json);
        notifyCfgLoaded(Constant.CFGTYPE.CTYPE_MM, ok ? Constant.CFGCODE.SUCCESS : Constant.CFGCODE.FAIL);
    }

    /** A callback added after a configuration loaded hears of it at once. */
    public void addCfgLoadCallback(CfgLoadedCallBack callBack) {
        Map<Constant.CFGTYPE, Constant.CFGCODE> done;
        synchronized (this) {
            // The callback is added and the results are copied under the lock but called outside
            // it, so a callback may call back into this class without blocking on the lock.
            cfgLoadCallbacks.add(callBack);
            done = new EnumMap<>(cfgResults);
        }
        for (Map.Entry<Constant.CFGTYPE, Constant.CFGCODE> entry : done.entrySet()) {
            callBack.onResult(entry.getKey(), entry.getValue());
        }
    }

    public void notifyCfgLoaded(Constant.CFGTYPE type, Constant.CFGCODE code) {
        List<CfgLoadedCallBack> callbacks;
        synchronized (this) {
            // The code is recorded before notifying, so callbacks registered later get it
            // replayed. Callbacks run on the caller's thread over a snapshot, so adding one during
            // a notification does not change this round.
            cfgResults.put(type, code);
            callbacks = new ArrayList<>(cfgLoadCallbacks);
        }
        for (CfgLoadedCallBack callBack : callbacks) {
            callBack.onResult(type, code);
        }
    }

    public String getMMConfig() {
        return MmChnlManager.getConfigText();
    }

    public ADConfig getAdConfig() {
        return ADNative.getConfig();
    }

    public void updateADCfg() {
        ADNative.loadCachedConfig();
    }

    public boolean isNativeEnable() {
        // True when the native side reports active, or when any ad configuration is loaded.
        return CoreNative.getActive() == 1 || getAdConfig() != null;
    }

    public void initGameConfig(int type) {
        CoreNative.loadGameConfig(assetText(ASSET_GAME_CONFIG));
    }

    public String getConfigValue(String key) {
        return CoreNative.getGameConfigValue(key);
    }

    /**
     * Looked up in the same game-config table as getConfigValue, with the action as the key.
     */
    public String getAbSystemAction(String action) {
        return CoreNative.getGameConfigValue(action);
    }

    public void setOnNewConfigFectched(CoreNative.GameConfigResponseCallback callback) {
        CoreNative.setGameConfigCallback(callback);
    }

    public void getMailConfig(String conf) {
        // The answer comes through the user-data callback with type "mail". It carries code 0 and
        // the value, or -1 and "" when the key has no value.
        answerUserData("mail", getConfigValue(conf));
    }

    public void getBlackConfig(String conf) {
        answerUserData("black", getConfigValue(conf));
    }

    public void getGameNoticeConfig() {
        answerUserData("gameNotice", getConfigValue("gameNotice"));
    }

    public void getLoginNoticeConfig() {
        // answered under the type that the game's user-data bridge hands to the notice listener
        answerUserData(ConfigKeys.StringDecoder.decode(134, new byte[]{}), getConfigValue("loginNotice"));
    }

    /** The configured word list (comma separated) masked with '*'. */
    public String wordFilter(String word) {
        // Plain substring replacement, one listed word at a time: with the list "bad,ugly", "so
        // bad" becomes "so ***". Empty entries from ",," are skipped. Matching is case-sensitive
        // and entries are not trimmed, so in "bad, ugly" the entry " ugly" masks the space too.
        String words = getConfigValue("wordFilter");
        if (TextUtils.isEmpty(word) || TextUtils.isEmpty(words)) {
            return word;
        }
        for (String w : words.split(",")) {
            if (!w.isEmpty()) {
                // An array of w.length() zero chars, turned into '*', gives a mask of the same
                // length as the word.
                word = word.replace(w, new String(new char[w.length()]).replace('\0', '*'));
            }
        }
        return word;
    }

    public void wordFilterUpdate() {
        // Reads the bundled asset again, the same call that initGameConfig makes.
        CoreNative.loadGameConfig(assetText(ASSET_GAME_CONFIG));
    }

    // ---- attribution ----

    public void setAppExtra(String appExtra) {
        MMKVUtils.putString(KEY_APP_EXTRA, appExtra);
    }

    /** Keeps the buy channel and tells the channel listeners. */
    public void setBuyChannel(String channel, String extra, int type) {
        LogUtil.d(TAG, "buy channel " + channel + " / " + extra + " (" + type + ")");
        // Stored under the same keys that Utils reads for getBuyChannel and getBuyChannel2. A null
        // is stored as "", so readers never see null.
        MMKVUtils.putString("utils_buy_channel", channel == null ? "" : channel);
        MMKVUtils.putString("utils_buy_channel2", extra == null ? "" : extra);
        List<ChannelResultListener> listeners;
        synchronized (this) {
            // Listeners are called outside the lock, on the caller's thread, with channel and
            // extra as passed. These may be null even though "" was stored.
            listeners = new ArrayList<>(alwaysChResultListeners);
        }
        for (ChannelResultListener listener : listeners) {
            listener.onResult(channel, extra);
        }
    }

    /** Hears every buy-channel result; one already known is told at once. */
    public void addAlwaysChResultListener(ChannelResultListener listener) {
        synchronized (this) {
            alwaysChResultListeners.add(listener);
        }
        // A listener added after a channel was stored is told at once. When no channel is stored,
        // it waits for the next setBuyChannel.
        if (!TextUtils.isEmpty(Utils.getBuyChannel())) {
            listener.onResult(Utils.getBuyChannel(), Utils.getBuyChannel2());
        }
    }

    // ---- callbacks of the server features ----

    public void setCashResponseCallback(CashNative.CashResponseCallback callback) {
        // Each of these setters hands the callback to its native bridge class; nothing is kept in
        // this object.
        CashNative.setCallback(callback);
    }

    public void setNetCashResponseCallback(NetCashNative.NetCashResponseCallback callback) {
        NetCashNative.setCallback(callback);
    }

    public void setInviteResponseCallback(InviteNative.InviteResponseCallback callback) {
        InviteNative.setCallback(callback);
    }

    public void setPvpResponseCallback(PvpNative.PvpResponseCallback callback) {
        PvpNative.setCallback(callback);
    }

    public void setHbResponseCallBack(CoreNative.HBResponseCallback callback) {
        CoreNative.setHbCallback(callback);
    }

    public void setUpdateCallBack(CoreNative.UpdateCallback callback) {
        CoreNative.setUpdateCallback(callback);
    }

    public void setResponseUserDataCallBack(CoreNative.ResponseUserDataCallBack callback) {
        // answerUserData reads this callback back at answer time. Until one is set, user-data
        // answers are dropped.
        CoreNative.setUserDataCallBack(callback);
    }

    private void answerUserData(final String type, final String json) {
        // Read when the answer is made, so an answer produced while no callback is set is lost.
        final CoreNative.ResponseUserDataCallBack cb = CoreNative.getUserDataCallBack();
        if (cb != null) {
            // Delivered later through HandlerUtil.post rather than on the calling thread, so even
            // a synchronous config lookup answers asynchronously.
            com.brilavan.core.common.utils.HandlerUtil.post(new Runnable() {
                @Override
                public void run() {
                    // Gives code 0 with the text when there is some, and -1 with "" when it is
                    // null or empty.
                    cb.onResponse(type, TextUtils.isEmpty(json) ? -1 : 0, json == null ? "" : json);
                }
            });
        }
    }

    // ---- game system (the game's own account server, by URL) ----

    public void setGameSystemUrl(String url, String type) {
        synchronized (gameSystemUrls) {
            // A later call for the same type replaces the stored URL.
            gameSystemUrls.put(type, url);
        }
    }

    private String gameSystemUrl(String url, String type) {
        // An explicit URL wins. Otherwise the URL stored for the type by setGameSystemUrl is used,
        // or null when none is stored.
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        synchronized (gameSystemUrls) {
            return gameSystemUrls.get(type);
        }
    }

    /** POSTs the fields as JSON to the game server and answers through the user-data callback. */
    private void postGameSystem(final String type, String url, final Map<String, Object> fields) {
        // For example, upRankScore passes no URL, so the URL stored for "rankScore" is used. When
        // none is stored, the caller still gets an answer: -1 and "".
        final String target = gameSystemUrl(url, type);
        if (TextUtils.isEmpty(target)) {
            LogUtil.w(TAG, type + ": no game system url");
            answerUserData(type, "");
            return;
        }
        // The blocking POST runs on TaskManager's proxy runner, off the calling thread.
        com.brilavan.core.common.task.TaskManager.getInstance().runProxy(new Runnable() {
            @Override
            public void run() {
                HttpResponse response = HttpClientManager.getInstance().postJsonDataSync(target, new JSONObject(fields).toString());
                // Any status other than 200 answers -1 with "". A 200 answers 0 with the body, or
                // -1 when the body is empty.
                answerUserData(type, response.getCode() == 200 ? response.getBody() : "");
            }
        });
    }

    private static Map<String, Object> fields(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        // Reads the arguments as key, value pairs, and an odd trailing key is ignored: ("a", 1,
        // "b") gives only a = 1. Every key must be a String for the cast. appid and channel are
        // put last, so they replace any pair with the same name.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        map.put("appid", Utils.get_appid());
        map.put("channel", Utils.getChannel());
        return map;
    }

    public void gameSystemLogin(int loginType, String accessToken, String userId, String nickName, String head, int appType,
                                int vipType, int vipRefresh, int gender, String extraParams, String level, String url, String version) {
        postGameSystem("login", url, fields("loginType", loginType, "accessToken", accessToken, "userId", userId,
                "nickName", nickName, "head", head, "appType", appType, "vipType", vipType, "vipRefresh", vipRefresh,
                "gender", gender, "extraParams", extraParams, "level", level, "version", version));
    }

    public void gameSystemReport(int reportType, String userId, int count1, int count2, int count3, String infoParams,
                                 String serverUrl, String version) {
        postGameSystem("report", serverUrl, fields("reportType", reportType, "userId", userId, "count1", count1,
                "count2", count2, "count3", count3, "infoParams", infoParams, "version", version));
    }

    public void gameSystemBind(String accessToken, String nickName, String head, String level, String url, int gender) {
        postGameSystem("bind", url, fields("accessToken", accessToken, "nickName", nickName, "head", head,
                "level", level, "gender", gender));
    }

    public void upRankScore(String userId, String score) {
        postGameSystem("rankScore", null, fields("userId", userId, "score", score));
    }

    public void rankList(String listType, String teacherId) {
        postGameSystem("rankList", null, fields("listType", listType, "teacherId", teacherId));
    }

    public void reportUserData(String userId) {
        postGameSystem("userData", null, fields("userId", userId));
    }

    public void upWxInfo(String wxName, String wxHeadPath, String wxOpenId, String wxUnionId) {
        postGameSystem("wxInfo", null, fields("wxName", wxName, "wxHeadPath", wxHeadPath, "wxOpenId", wxOpenId,
                "wxUnionId", wxUnionId));
    }

    public void getReportUserData() {
        // Only appid and channel are sent.
        postGameSystem("getUserData", null, fields());
    }

    public void logout() {
        postGameSystem("logout", null, fields());
    }

    // ---- pages ----

    /** Opens the URL in the browser; false when there is none or nothing can show it. */
    public boolean openUrl(String url) {
        // Also fails before init, because the path without an activity needs the application
        // context.
        if (TextUtils.isEmpty(url) || context == null) {
            LogUtil.w(TAG, "openUrl: no url");
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            Activity activity = getActivity();
            // An activity starts the view in its own task. Without one, the application context
            // needs FLAG_ACTIVITY_NEW_TASK or startActivity throws.
            if (activity != null) {
                activity.startActivity(intent);
            } else {
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            return true;
        } catch (Exception e) {
            LogUtil.e(TAG, "openUrl: " + e);
            return false;
        }
    }

    public void openInnerUrl(String url) {
        openUrl(url);
    }

    public void openActivityWeb(String url, String title) {
        openUrl(url);
    }

    public void openDialogWeb(String mainUrl, String secondUrl) {
        // secondUrl is tried only when mainUrl is empty or cannot be opened, and its own result is
        // ignored.
        if (!openUrl(mainUrl)) {
            openUrl(secondUrl);
        }
    }

    /** Pages whose address the game configuration gives. */
    public void openActivity() {
        // When the key is unset, the value is empty or null, and openUrl logs and returns false.
        openUrl(getConfigValue("activityUrl"));
    }

    public void openNotice() {
        openUrl(getConfigValue("noticeUrl"));
    }

    public void openRank() {
        openUrl(getConfigValue("rankUrl"));
    }

    public void openUserAgreement() {
        openUrl(getConfigValue("userAgreementUrl"));
    }

    public void openProtocol() {
        openUrl(getConfigValue("privacyUrl"));
    }

    public void openClientCenter(String channel, String openId, boolean enableLog) {
        openUrl(getConfigValue("clientCenterUrl"));
    }

    public void openFeedback(String content, String contact) {
        openUrl(getConfigValue("feedbackUrl"));
    }

    /** The store page of the app id or package. */
    public void openMarketPlus(String id, String type) {
        // A market: URI, resolved by whichever store app is installed. When no app handles it,
        // openUrl returns false.
        openUrl("market://details?id=" + id);
    }

    public void downloadApp(String appid) {
        openMarketPlus(appid, "");
    }

    /**
     * Keeps currentActivity up to date and passes create, resume, pause and destroy to every
     * router service in router order. Start, stop and save-state are not forwarded.
     */
    private final class LifecycleForwarder implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Set on create as well as on resume, so an activity counts as current even before it
            // resumes.
            currentActivity = new WeakReference<>(activity);
            for (BaseService service : ModuleRouter.getServices()) {
                service.activityOnCreate(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = new WeakReference<>(activity);
            for (BaseService service : ModuleRouter.getServices()) {
                service.activityOnResume(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            for (BaseService service : ModuleRouter.getServices()) {
                service.activityOnPause(activity);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            for (BaseService service : ModuleRouter.getServices()) {
                service.activityOnDestory(activity);
            }
            // Cleared only when the destroyed activity is still the current one, so a newer
            // activity is kept when an older one finishes.
            if (currentActivity.get() == activity) {
                currentActivity = new WeakReference<>(null);
            }
        }
    }
}
