package com.brilavan.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.content.res.AssetManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.bytedance.applog.AppLog;
import com.vi.db.DBUtil;
import com.brilavan.ad.common.ADDefine;
import com.brilavan.ad.common.ADError;
import com.brilavan.ad.common.ADHelper;
import com.brilavan.ad.common.ADManager;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.SDKManager;
import com.brilavan.ad.common.SplashADManager;
import com.brilavan.ad.floatbox.AdFloat;
import com.brilavan.ad.nat.NativeData;
import com.brilavan.core.common.GlobalHandler;
import com.brilavan.core.common.router.ManagerService;
import com.brilavan.core.common.router.listener.ChestBoxListener;
import com.brilavan.core.common.router.service.CustomDialogService;
import com.brilavan.core.kinetic.ui.ViewUtil;
import com.brilavan.core.common.utils.DataReportUtil;
import com.brilavan.core.common.utils.DeviceUtil;
import com.brilavan.core.common.utils.FileUtils;
import com.brilavan.core.common.utils.HandlerUtil;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.common.utils.MMKVUtils;
import com.brilavan.core.common.utils.NetIpCityUtils;
import com.brilavan.core.common.utils.PermissionUtils;
import com.brilavan.core.common.utils.SPUtil;
import com.brilavan.core.common.utils.ThreadUtil;
import com.brilavan.core.kinetic.api.CoreManager;
import com.brilavan.core.kinetic.api.DNConfig;
import com.brilavan.core.kinetic.api.DNSDK;
import com.brilavan.core.kinetic.common.param.Utils;
import com.brilavan.core.kinetic.config.ConfigVigame;
import com.brilavan.core.kinetic.extensions.CDKey;
import com.brilavan.core.common.utils.ObFileRealUtils;
import com.brilavan.core.kinetic.jni.ADNative;
import com.brilavan.core.kinetic.jni.CashNative;
import com.brilavan.core.kinetic.jni.CoreNative;
import com.brilavan.core.kinetic.jni.InviteNative;
import com.brilavan.core.kinetic.jni.MmChnlManager;
import com.brilavan.core.kinetic.jni.NetCashNative;
import com.brilavan.core.kinetic.jni.PvpNative;
import com.brilavan.core.kinetic.jni.Signature;
import com.brilavan.core.kinetic.jni.TJNative;
import com.brilavan.game.utils.BannerUtil;
import com.brilavan.integrate.game.manager.R;
import com.brilavan.pay.manager.FeeInfo;
import com.brilavan.pay.manager.OrderManager;
import com.brilavan.pay.manager.PayManager;
import com.brilavan.pay.manager.PayManagerImpl;
import com.brilavan.pay.manager.PayParams;
import com.brilavan.social.SocialManager;
import com.brilavan.tj.TJManager;

import bytes.ByteTransformer;
import codec.StringDecoder;
import format.ValueFormatter;
import app.logutil.AppendHelper;
import app.message.MessageUtil;
import text.TextDecoder;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class GameApiImpl implements com.brilavan.game.GameApi, LifecycleObserver {
    public final String TAG = StringDecoder.decode(156, ByteTransformer.transform(new byte[]{}));
    /**
     * Holds the shared instance that getInstance() creates on first call; it is public and static,
     * so code outside this class can also read or replace it.
     */
    public static GameApiImpl gameManager;
    /**
     * Set by setExitCallBack; applicationExit runs it before it finishes any task or kills any
     * process, and skips it while null.
     */
    private GameApiImpl.ExitCallback exitCallback = null;
    /**
     * Set only by initContext. init, getOpenGLVersion, shockPhone, showToast, openDeepLink,
     * openCDKeyDialog, isExistModule and the PermissionUtils check all dereference it, so it must
     * be set before any of them run.
     */
    public Context context;
    /**
     * Flipped to true by the countdown in message 3 once keyTime reaches zero, and never set back
     * to false in this class; isKey() returns it.
     */
    public boolean isKey;
    /**
     * Last value given to setSceneName, returned unchanged by getAutoSceneName; null until the
     * first call.
     */
    public String sceneName;
    /**
     * Last value given to setNodeInfo, returned by getAutoNodeInfo; null until the first call.
     */
    public String nodeInfo;
    /**
     * Name and time of the last openAd call that passed the duplicate filter. Calls the filter
     * drops do not update it, so the 1000 ms window is always measured from the last accepted
     * call.
     */
    private OpenAdRecord lastOpenAdRecord;
    /**
     * Set by openAd for one particular position, cleared by closeAd for a position or by message 5
     * once it reopens that ad. adConfigLoaded sends message 5, so an ad requested before the ad
     * config arrived is opened once loading has run.
     */
    private boolean adOpenPending = false;
    /**
     * Built on the first openCDKeyDialog call and kept, so every later call reuses the same dialog
     * and only replaces its listener.
     */
    private CDKeyDialog cdKeyDialog;
    /**
     * Banner retry counter shared by the five-argument openAd, closeAd and onStatusChanged. At 0
     * the first banner request is rerouted through message 1 and the counter becomes 1; closeAd on
     * the banner positions sets it back to 0 and drops any queued message 1.
     */
    public int bannerCount = 0;
    /**
     * Deep link parameters handed in by setDeeplinkParams; the same map object is returned by
     * getDeeplinkParams and serialized by getLaunchOption.
     */
    private HashMap<String, String> deeplinkParams;
    /**
     * Read by getKeyEnable. setKeyEnable sets it after a delay, and the countdown forces it to
     * true when keyTime runs out.
     */
    public boolean keyEnabled = false;
    /**
     * Seconds left in the countdown driven by message 3, one decrement per second. Starting at 6
     * with no pause, isKey and keyEnabled become true about six seconds after onCreate; onPause
     * stops the ticks and resumeSession restarts them only while the value is above 0.
     */
    public int keyTime = 6;
    /**
     * Starts false when Utils.checkHasShadowUtil() reports true. In that case only the first
     * matching custom event in onFirstCustomEvent sets it, 700 ms later. While false, messages 0
     * and 2 skip loadAllAD, showSplashAd does nothing and openAd keeps retrying every 1100 ms.
     */
    private boolean adLoadEnabled = !Utils.checkHasShadowUtil();

    /**
     * Lets init() run only once, and decides whether onResume resumes at once or after a
     * configured delay. onDestroy never clears it, so a later resume on the same instance does not
     * run init again.
     */
    public boolean isInit;
    /**
     * True only when the message module was registered and its init() returned without throwing in
     * onCreate. getHbGroupMsg, getChatList, getWeChatInfo and getUserSysInfo test this flag
     * instead of testing the service for null.
     */
    public boolean isRedPacketModuleExist = false;
    /**
     * One-shot latch for onFirstCustomEvent, so the game config request and the late ad enabling
     * happen for only the first matching event.
     */
    private boolean gameConfigRequested = false;
    /**
     * One-shot listener for the login notice config. CallNoticeConfigListener calls it once and
     * clears it, and a second request made before the reply replaces the first listener.
     */
    private GameApiImpl.NoticeConfigListener noticeConfigListener = null;

    /**
     * Last A/B config key received by ohayooGetAbConfig, kept until the ready marker arrives; the
     * empty string means nothing is stored.
     */
    private String abConfigValue = "";
    /**
     * Becomes true once ohayooGetAbConfig has received the ready marker; after that each newly
     * stored key is posted at once.
     */
    private boolean abConfigReady = false;

    /**
     * -1 until ohayooSetInitCallback matches a known type, then 1 for the full five-value result
     * or 0 for the key and secret only; it keeps its value across calls.
     */
    private int initCallbackState = -1;
    /**
     * Values from the last matching ohayooSetInitCallback call. The 0 state updates only key and
     * secret, so initExtraA and initExtraB keep any earlier values but are sent as empty strings
     * in that state.
     */
    private String initKey = "";
    private String initSecret = "";
    private String initExtraA = "";
    private String initExtraB = "";

    /**
     * Native ad data per position name, filled by getNativeData and showMsgAD. closeMSGAD and
     * isSameAdParam read it, and the close callback in setAdCallback removes an entry.
     */
    private HashMap<String, NativeData> nativeDataCache = new HashMap<>();

    public GameApiImpl() {
        StringDecoder.decode(83, new byte[]{});
        StringDecoder.decode(101, new byte[]{});
    }

    public interface SocialCallBack {
        void onResult(boolean success, String msg);
    }

    /**
     * CallNoticeConfigListener calls exactly one of these two per stored listener: onSuccess with
     * true when the reply type is 0, otherwise onFail with false.
     */
    public interface NoticeConfigListener {
        void onSuccess(boolean success, String msg);

        void onFail(boolean success, String msg);
    }

    // The game runs as a single web game in the TT WebView module.
    public boolean isSingleHJ() {
        return ManagerService.ttWebViewService != null;
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards; there is no lock
     * around the check.
     */
    public static GameApiImpl getInstance() {
        if (gameManager == null) {
            gameManager = new GameApiImpl();
        }
        return gameManager;
    }

    /**
     * Uses the no-argument Handler constructor, so it runs on the looper of the thread that builds
     * this instance. Message codes: 0 loads every ad and reschedules itself every 30 s, 2 is a
     * one-shot reload, 1 opens the banner, 5 opens a pending ad and 3 ticks the countdown. Each
     * case first removes its own queued copies, so repeated sends restart a timer instead of
     * stacking a second one.
     */
    @SuppressLint("HandlerLeak")
    Handler messageHandler = new Handler() {
        @Override
        public final void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: // 定时加载广告
                    // Removing queued copies first is what lets openYsAd, showMsgAD and the
                    // five-argument openAd send message 0 at any time: the 30 s cycle restarts
                    // from now rather than running twice.
                    messageHandler.removeMessages(0);
                    if (adLoadEnabled) {
                        ADManager.getInstance().loadAllAD();
                    }
                    // Reschedules even while adLoadEnabled is false, so loading begins on the next
                    // tick once it flips. onPause removes message 0, which is the only thing that
                    // stops the cycle.
                    messageHandler.sendEmptyMessageDelayed(0, 30000);
                    break;
                case 2: // 刷新广告缓存
                    // One-shot reload with no reschedule; resumeSession, setAdCallback and a
                    // successful openAd send it.
                    messageHandler.removeMessages(2);
                    if (adLoadEnabled) {
                        ADManager.getInstance().loadAllAD();
                    }
                    break;
                case 1: // 打开banner
                    // Routes the banner through the one-argument openAd, so the banner request
                    // gets the adLoadEnabled wait and the 1000 ms duplicate filter; any
                    // coordinates of the earlier call are not carried over.
                    messageHandler.removeMessages(1);
                    openAd(StringDecoder.decode(42, new byte[]{}));
                    break;
                case 5: // 打开待打开的广告
                    // Acts only if an ad is still marked pending; if closeAd cleared the mark in
                    // the 2 s after adConfigLoaded, nothing is opened.
                    if (adOpenPending) {
                        adOpenPending = false;
                        openAd(StringDecoder.decode(207, new byte[]{}));
                    }
                    break;
                case 3: { // key定时器
                    messageHandler.removeMessages(3);
                    // Example: keyTime 6 gives ticks at 5, 4, 3, 2, 1, 0; on the sixth tick the
                    // else branch no longer reschedules and both flags turn true.
                    keyTime--;
                    String tag = StringDecoder.decode(70, new byte[]{});
                    StringBuilder builder = new StringBuilder();
                    ValueFormatter.appendDecoded(new byte[]{}, 139, builder);
                    LogUtil.e(tag, builder.append(keyTime)
                            .append(StringDecoder.decode(66, new byte[]{}))
                            .append(keyEnabled).toString());
                    if (keyTime <= 0) {
                        // Clamped to 0 so a stray tick queued after the end cannot leave a
                        // negative count; resumeSession and onPause test keyTime > 0, so at 0 the
                        // countdown stays finished.
                        keyTime = 0;
                        isKey = true;
                        keyEnabled = true;
                    } else {
                        messageHandler.sendEmptyMessageDelayed(3, 1000);
                    }
                    break;
                }
            }
        }
    };

    /**
     * This getter and the plain getters below pass straight through to Utils or NetIpCityUtils and
     * keep no value of their own.
     */
    @Override
    public String getCLsn() {
        return Utils.get_c_lsn();
    }

    @Override
    public String getPrjid() {
        return Utils.get_prjid();
    }

    /**
     * When the channel from Utils contains a fixed marker, the whole value is replaced by one
     * fixed channel name instead of being edited; any other channel is returned as is.
     */
    @Override
    public String getChannel() {
        String channel = Utils.getChannel();
        if (channel.contains(StringDecoder.decode(197, new byte[]{}))){
            channel = StringDecoder.decode(166, new byte[]{});
        }
        return channel;
    }

    @Override
    public void getMailConfig(String conf) {
        CoreManager.getInstance().getMailConfig(conf);
    }

    @Override
    public void getBlackConfig(String conf) {
        CoreManager.getInstance().getBlackConfig(conf);
    }

    @Override
    public String getAndroidId() {
        return Utils.get_androidid();
    }

    @Override
    public String getDnid() {
        return Utils.get_dnid();
    }

    @Override
    public String getOaid() {
        return Utils.get_oaid();
    }

    @Override
    public String getUuid() {
        return Utils.get_uuid();
    }

    @Override
    public String getImsi() {
        return Utils.get_imsi();
    }

    //获取IMEI
    @Override
    public String getImei() {
        return Utils.get_fixImei();
    }

    @Override
    public String getLsn() {
        return Utils.get_lsn();
    }

    @Override
    public String getWifiSSID() {
        return Utils.getWifiSSID();
    }

    @Override
    public String getIp() {
        return NetIpCityUtils.getInstance().getIp();
    }

    @Override
    public String getCity() {
        return NetIpCityUtils.getInstance().getCity();
    }

    @Override
    public String getCountry() {
        return Utils.getCountry();
    }

    @Override
    public String getAppKey() {
        return Utils.get_appkey();
    }

    @Override
    public String getAppid() {
        return Utils.get_appid();
    }

    @Override
    public String getAppName() {
        return Utils.get_appname();
    }

    @Override
    public String getPkgName() {
        return Utils.get_package_name();
    }

    @Override
    public String getVerName() {
        return Utils.get_app_ver();
    }

    @Override
    public int getCurBatteryLev() {
        return Utils.getCurBatteryLev();
    }

    @Override
    public int getMusicVolume() {
        return Utils.getMusicVolume();
    }

    @Override
    public String getSubChannel() {
        return Utils.getSubChannel();
    }

    @Override
    public String getHostUrl(String hostKey, String path) {
        return Utils.getHostUrl(hostKey, path);
    }

    @Override
    public int getIsHarmonyOs() {
        return Utils.getIsHarmonyOs();
    }

    @Override
    public long getElapsedRealtime() {
        return Utils.getElapsedRealtime();
    }

    /**
     * Must run before init() and before any method that dereferences context.
     */
    @Override
    public void initContext(Context ctx) {
        context = ctx;
    }

    @Override
    public void initGameConfig(int type) {
        CoreManager.getInstance().initGameConfig(type);
    }

    /**
     * Starts each optional module found in ManagerService and logs a debug line for each one that
     * is missing, so a missing module never stops the rest. Only the message module is inside try,
     * so if its init throws, isRedPacketModuleExist stays false and the later modules still start.
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate(LifecycleOwner owner) {
        LogUtil.e(TextDecoder.decode(243, new byte[]{}), TextDecoder.decode(125, new byte[]{}));
        if (ManagerService.IntegralManagerServiceImp != null) {
            ManagerService.IntegralManagerServiceImp.init();
        } else {
            LogUtil.d(TextDecoder.decode(193, new byte[]{}),
                    StringDecoder.decode(15, new byte[]{}));
        }
        if (ManagerService.NewIntegralManagerServiceImp != null) {
            ManagerService.NewIntegralManagerServiceImp.init();
        } else {
            LogUtil.d(TextDecoder.decode(63, new byte[]{}),
                    TextDecoder.decode(211, new byte[]{}));
        }
        if (ManagerService.RedeeManagerServiceImp != null) {
            ManagerService.RedeeManagerServiceImp.init();
        } else {
            LogUtil.d(StringDecoder.decode(88, new byte[]{}),
                    TextDecoder.decode(248, new byte[]{}));
        }
        try {
            if (ManagerService.MessageManagerServiceImp != null) {
                ManagerService.MessageManagerServiceImp.init();
                isRedPacketModuleExist = true;
            } else {
                LogUtil.d(StringDecoder.decode(52, new byte[]{}),
                        TextDecoder.decode(227, new byte[]{}));
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        if (ManagerService.QuestionManagerServiceImp != null) {
            ManagerService.QuestionManagerServiceImp.init();
        } else {
            LogUtil.d(StringDecoder.decode(62, new byte[]{}),
                    StringDecoder.decode(82, new byte[]{}));
        }
        if (ManagerService.SuveyManagerServiceImp != null) {
            ManagerService.SuveyManagerServiceImp.init();
        } else {
            LogUtil.d(StringDecoder.decode(41, new byte[]{}),
                    StringDecoder.decode(249, new byte[]{}));
        }
        // Starts the key countdown, with the first tick one second from now.
        if (messageHandler != null) {
            messageHandler.sendEmptyMessageDelayed(3, 1000);
        }

        if (!TextUtils.isEmpty(Utils.getBuyChannel())) {
            TextDecoder.decode(222, new byte[]{});
        }
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart(LifecycleOwner owner) {
        LogUtil.e(StringDecoder.decode(255, new byte[]{}), StringDecoder.decode(239, new byte[]{}));
    }

    /**
     * The first resume before init() waits a delay read from ConfigVigame before running
     * resumeSession. Examples: "2000" gives 2000 ms; "5000" or "5" fall outside 10..3000 and give
     * 50; a value that is not a number makes parseInt throw, which is caught and also gives 50.
     * Later resumes run resumeSession at once.
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume(LifecycleOwner owner) {
        LogUtil.e(StringDecoder.decode(100, new byte[]{}), TextDecoder.decode(210, new byte[]{}));
        if (isInit) {
            resumeSession();
        } else {
            int delay = 50;
            try {
                String temp = ConfigVigame.getInstance().getValue(TextDecoder.decode(184, new byte[]{}));
                int t_delay = (!TextUtils.isEmpty(temp) ? Integer.parseInt(temp) : 50);
                if (t_delay >= 10 && t_delay <= 3000) {
                    delay = t_delay;
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
            HandlerUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    resumeSession();
                }
            }, delay);
        }
    }

    /**
     * Runs on every resume: init() the first time only, a coupon query when that module exists,
     * then restarts the countdown and the 30 s load cycle that onPause stopped. isNativeEnable is
     * read before init() is called, so on the first resume it is the value from before DNSDK.init
     * runs.
     */
    private void resumeSession() {
        LogUtil.e(StringDecoder.decode(56, new byte[]{}), TextDecoder.decode(1, new byte[]{}));
        boolean nativeEnable = CoreManager.getInstance().isNativeEnable();
        init();
        if (ManagerService.IntegralManagerServiceImp != null) {
            ManagerService.IntegralManagerServiceImp.queryCoupon();
        }
        // Restarted only while time is left; removing first stops two ticks per second after
        // several resumes.
        if (keyTime > 0 && messageHandler != null) {
            messageHandler.removeMessages(3);
            messageHandler.sendEmptyMessageDelayed(3, 1000);
        }
        if (messageHandler != null) {
            messageHandler.removeMessages(0);
            messageHandler.sendEmptyMessageDelayed(0, 30000);
        }
        // When native ads are enabled an immediate one-shot reload is queued as well, on top of
        // the 30 s cycle just restarted.
        if (nativeEnable) {
            messageHandler.sendEmptyMessage(2);
            LogUtil.e(StringDecoder.decode(45, new byte[]{}), TextDecoder.decode(215, new byte[]{}));
        }
    }

    /**
     * Stops the countdown and the periodic loading while paused. Queued messages 1, 2 and 5 are
     * left in place and still run.
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause(LifecycleOwner owner) {
        LogUtil.e(StringDecoder.decode(210, new byte[]{}), TextDecoder.decode(182, new byte[]{}));
        if (keyTime > 0 && messageHandler != null) {
            messageHandler.removeMessages(3);
        }
        if(messageHandler!=null){
            messageHandler.removeMessages(0);
        }
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop(LifecycleOwner owner) {
        LogUtil.e(TextDecoder.decode(23, new byte[]{}), StringDecoder.decode(113, new byte[]{}));
    }

    /**
     * removeCallbacksAndMessages(null) drops every queued message and posted Runnable on
     * messageHandler, including any pending showPayFailDialog task. The observer removes itself
     * from the owner's lifecycle so it gets no further events from it, and the three integral-type
     * modules are cancelled.
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner owner) {
        LogUtil.e(StringDecoder.decode(241, new byte[]{}), StringDecoder.decode(2, new byte[]{}));
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }
        if (ManagerService.IntegralManagerServiceImp != null) {
            ManagerService.IntegralManagerServiceImp.cancel();
        }
        if (owner != null) {
            owner.getLifecycle().removeObserver(this);
        }
        if (ManagerService.NewIntegralManagerServiceImp != null) {
            ManagerService.NewIntegralManagerServiceImp.cancel();
        }
        if (ManagerService.RedeeManagerServiceImp != null) {
            ManagerService.RedeeManagerServiceImp.cancel();
        }
    }

    @Override
    public void getGameNoticeConfig() {
        CoreManager.getInstance().getGameNoticeConfig();
    }

    /**
     * Stores the listener before sending the request so CallNoticeConfigListener can find it when
     * the reply comes back.
     */
    @Override
    public void getLoginNoticeConfig(GameApiImpl.NoticeConfigListener listener) {
        noticeConfigListener = listener;
        CoreManager.getInstance().getLoginNoticeConfig();
    }

    @Override
    public void getLoginNoticeConfig() {
        CoreManager.getInstance().getLoginNoticeConfig();
    }

    /**
     * Type 0 is success and any other type is failure. The listener is cleared after one call, so
     * a reply with no listener stored is ignored.
     */
    @Override
    public void CallNoticeConfigListener(String content, int type, String msg) {
        if (noticeConfigListener != null) {
            if (type == 0) {
                noticeConfigListener.onSuccess(true, msg);
            } else {
                noticeConfigListener.onFail(false, msg);
            }
            noticeConfigListener = null;
        }
    }

    /**
     * Returns nothing itself; it only posts GameEvent code 9 on EventBus.
     */
    @Override
    public void getSceneName() {
        GameEvent gse = new GameEvent(9);
        EventBus.getDefault().post(gse);
    }

    /**
     * Posts GameEvent code 10 with the new name and then caches it for getAutoSceneName.
     */
    @Override
    public void setSceneName(String scene_name) {
        GameEvent gse = new GameEvent(10, scene_name);
        EventBus.getDefault().post(gse);
        sceneName = scene_name;
    }

    @Override
    public void getNodeInfo() {
        GameEvent gse = new GameEvent(18);
        EventBus.getDefault().post(gse);
    }

    /**
     * Posts GameEvent code 19 with the value and caches it for getAutoNodeInfo.
     */
    @Override
    public void setNodeInfo(String node_info) {
        GameEvent gse = new GameEvent(19, node_info);
        EventBus.getDefault().post(gse);
        nodeInfo = node_info;
    }

    @Override
    public String getAutoSceneName() {
        return sceneName;
    }

    @Override
    public String getAutoNodeInfo() {
        return nodeInfo;
    }

    @Override
    public void checkAndShowDialogIfBlacklist() {
        if (ManagerService.customDialogService != null) {
            ManagerService.customDialogService.checkAndShowDialogIfBlacklist();
        }
    }

    @Override
    public void setDeeplinkParams(HashMap<String, String> pm) {
        deeplinkParams = pm;
    }

    @Override
    public HashMap<String, String> getDeeplinkParams() {
        return deeplinkParams;
    }

    /**
     * Serializes the stored deep link map to a JSON object string. Example: {a=1} gives {"a":"1"};
     * with no map stored the result is "".
     */
    @Override
    public String getLaunchOption() {
        String params = "";
        if (deeplinkParams != null) {
            JSONObject jsonObject = new JSONObject(deeplinkParams);
            params = jsonObject.toString();
        }
        return params;
    }

    /**
     * Reads the OpenGL ES version string reported for the device through
     * ActivityManager.getDeviceConfigurationInfo; it needs context to be set.
     */
    @Override
    public String getOpenGLVersion() {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecoder.decode(217, new byte[]{}));
        ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
        return configurationInfo.getGlEsVersion();

    }

    /**
     * One-time startup, guarded by isInit. isDebug tests ApplicationInfo flag bit 2
     * (FLAG_DEBUGGABLE); any exception while reading it counts as debug. The order matters: every
     * callback is registered, then DNSDK starts with the chosen log setting, then the launch, push
     * and web view modules start and the splash ad is attempted. Two more startup tasks run 3 s
     * later.
     */
    public void init() {
        if (isInit) {
            return;
        }
        isInit = true;
        boolean isDebug;
        try {
            isDebug = context.getApplicationInfo() != null && (context.getApplicationInfo().flags & 2) != 0;
        } catch (Exception e) {
            isDebug = true;
        }
        LogUtil.e(StringDecoder.decode(29, ByteTransformer.transform(new byte[]{})), StringDecoder.decode(19, new byte[]{}));
        Utils.get_mac();
        // These registrations happen before DNSDK.init and initNetMMChl; moving them after would
        // start the SDK and network with no handlers in place for the responses.
        setIntegralCallBack();
        setAdCallback();
        setJniCallBack();
        setSurveyCallBack();
        setSurveyProductCallBack();
        DNConfig.Builder builder = new DNConfig.Builder();
        // 禁止自动更新
        builder.disallowAutoUpdate();
        LogUtil.d(StringDecoder.decode(144, ByteTransformer.transform(new byte[]{})), StringDecoder.decode(247, new byte[]{})
                + isDebug);
        // 启用日志打印
        builder.withLog(isDebug);
        builder.disAutoLiftcycle();

        DNConfig dnConfig = builder.build();
        DNSDK.init(context, dnConfig);
        ADNative.setAutoCheckFlag(true);
        CoreManager.getInstance().initNetMMChl();

        if (ManagerService.selfLaunchService != null) {
            ManagerService.selfLaunchService.initAppLaunch(context);
        }
        // ContextStartupTask goes through GlobalHandler and DelayedStartupTask through
        // HandlerUtil, both 3000 ms after init.
        GlobalHandler.getInstance().postDelayed(new ContextStartupTask(context), 3000);
        if (ManagerService.vivoPushService != null) {
            AppendHelper.logDecodedDebug(new byte[]{}, 209, StringDecoder.decode(123, ByteTransformer.transform(new byte[]{})));
            ManagerService.vivoPushService.init(context);
        } else {
            LogUtil.d(StringDecoder.decode(140, ByteTransformer.transform(new byte[]{})), StringDecoder.decode(223, new byte[]{}));
        }
        // Does nothing while adLoadEnabled is false; in that case onFirstCustomEvent calls
        // showSplashAd again once loading is enabled.
        showSplashAd();
        initQbSdk(context);
        HandlerUtil.postDelayed(new DelayedStartupTask(), 3000);
    }

    /**
     * Looks up an A/B value in AppLog with a null default; a null result is sent as "". The value
     * always reaches the game as GameEvent code 30.
     */
    private static void postAbConfig(String value) {
        Object result = AppLog.getAbConfig(value, null);
        String abConfig = "";
        if (result == null) {
            abConfig = "";
        } else {
            abConfig = result.toString();
        }
        LogUtil.d(TextDecoder.decode(102, new byte[]{}), StringDecoder.decode(39, new byte[]{}) + abConfig);
        GameEvent gse = new GameEvent(30, abConfig);
        EventBus.getDefault().post(gse);
    }

    /**
     * Stores the result under one of two fixed types: the first keeps all five values with state
     * 1, the second only key and secret with state 0. Any other type changes nothing but still
     * posts event 31 for the current state, so an unknown type resends the last result; with no
     * earlier match it only logs.
     */
    @Override
    public void ohayooSetInitCallback(String type, String backKey, String backSecret, String backExtraA, String backExtraB) {
        if (type.equals(TextDecoder.decode(11, new byte[]{}))) {
            initCallbackState = 1;
            initKey = backKey;
            initSecret = backSecret;
            initExtraA = backExtraA;
            initExtraB = backExtraB;
        } else if (type.equals(StringDecoder.decode(171, new byte[]{}))) {
            initCallbackState = 0;
            initKey = backKey;
            initSecret = backSecret;
        }
        if (initCallbackState == 1) {
            LogUtil.d(TextDecoder.decode(122, new byte[]{}), TextDecoder.decode(212, new byte[]{}) + initCallbackState);
            GameEvent gse = new GameEvent(31, TextDecoder.decode(164, new byte[]{}), initKey, initSecret, initExtraA, initExtraB);
            EventBus.getDefault().post(gse);
        } else if (initCallbackState == 0) {
            LogUtil.d(TextDecoder.decode(19, new byte[]{}), StringDecoder.decode(110, new byte[]{}) + initCallbackState);
            GameEvent gse = new GameEvent(31, StringDecoder.decode(163, new byte[]{}), initKey, initSecret, "", "");
            EventBus.getDefault().post(gse);
        } else {
            LogUtil.d(StringDecoder.decode(176, new byte[]{}), StringDecoder.decode(212, new byte[]{}));
        }
    }

    /**
     * Two-sided handshake. The ready marker sets abConfigReady and posts any stored key; any other
     * value is stored and posted only once ready. Example: "k" arrives first and is kept, then the
     * marker arrives and "k" is posted. If the marker comes first, the next "k" is posted at once.
     */
    @Override
    public void ohayooGetAbConfig(String pm) {
        if (MessageUtil.matchesDecoded(new byte[]{}, 60, pm)) {
            abConfigReady = true;
            if (!abConfigValue.equals("")) {
                LogUtil.d(StringDecoder.decode(122, ByteTransformer.transform(new byte[]{})), StringDecoder.decode(29, new byte[]{}) + abConfigValue);
                String value = abConfigValue;
                postAbConfig(value);
            }
        } else {
            abConfigValue = pm;
            if (abConfigReady) {
                AppendHelper.logDecodedDebug(new byte[]{}, 134, StringDecoder.decode(217, ByteTransformer.transform(new byte[]{})));
                String value = abConfigValue;
                postAbConfig(value);
            } else {
                AppendHelper.logDecodedDebug(new byte[]{}, 62, StringDecoder.decode(63, ByteTransformer.transform(new byte[]{})));
            }
        }

    }

    @Override
    public String getBuyChannel() {
        return Utils.getBuyChannel();
    }
    @Override
    public String getBuyUserId() {
        return Utils.getBuyChannel2();
    }

    /**
     * Returns 1 when the channel value is present and differs from one fixed string, otherwise 0;
     * an empty or missing value counts as 0.
     */
    @Override
    public int authState() {
        String authStr = MmChnlManager.getValueForKey(TextDecoder.decode(236, new byte[]{}));
        if (!TextUtils.isEmpty(authStr) && !authStr.equals(TextDecoder.decode(163, new byte[]{}))) {
            return 1;
        }
        return 0;
    }

    @Override
    public String getCustomSwitch(String state) {
        return MmChnlManager.getValueForKey(state);
    }

    /**
     * True only when the channel value equals one fixed string; empty or missing gives false.
     */
    @Override
    public boolean getAuditSwitch() {
        String value = MmChnlManager.getValueForKey(TextDecoder.decode(76, new byte[]{}));
        if (!TextUtils.isEmpty(value)) {
            return value.equals(TextDecoder.decode(245, new byte[]{}));
        }
        return false;
    }

    @Override
    public String getRedPacketSwitch() {
        return MmChnlManager.getValueForKey(StringDecoder.decode(13, new byte[]{}));
    }

    @Override
    public void requestXyxConfig(String mId) {
        XyxManager.getInstance().requestXyxConfig(context, mId);
    }

    @Override
    public String getXyxConfigString() {
        return XyxManager.getInstance().getXyxConfigString();
    }

    @Override
    public String getConfigValue(String state) {
        return CoreManager.getInstance().getConfigValue(state);
    }

    @Override
    public String getConfigVigameValue(String state) {
        return ConfigVigame.getInstance().getValue(state);
    }

    /**
     * True for any config value except one fixed string.
     */
    @Override
    public boolean getConsumeOrderSwitch() {
        String state = ConfigVigame.getInstance().getValue(TextDecoder.decode(28, new byte[]{}));
        return !(state.equals(TextDecoder.decode(29, new byte[]{})));
    }

    @Override
    public void setConsumeOrderSwitch(boolean flag) {
        LogUtil.d(StringDecoder.decode(39, new byte[]{}), StringDecoder.decode(121, new byte[]{}));
    }


    @Override
    public void sumbitRankData(String user_id, int rank_open_flag, int separator_d, int limit, int teacher_id) {
    }


    /**
     * Reads one config value as an integer and keeps it only when positive. Examples: "3" gives 3,
     * "0" gives -1, "abc" fails parsing and gives -1, and an empty value gives -1. Callers test
     * for > 0 before using it.
     */
    private int getPositiveConfigInt() {
        int pm = -1;
        String value = GameApiImpl.getInstance().getConfigValue(TextDecoder.decode(98, new byte[]{}));
        if (!TextUtils.isEmpty(value)) {
            try {
                Integer newPm = Integer.valueOf(value);
                if (newPm > 0) {
                    pm = newPm;
                }
            } catch (Exception e) {

            }
        }
        return pm;
    }

    @Override
    public void updateADCfg() {
        CoreManager.getInstance().updateADCfg();
    }

    /**
     * Called from the ad config onLoaded callback. It loads every ad, and 2 s later message 5
     * opens an ad still marked pending by openAd.
     */
    @Override
    public void adConfigLoaded() {
        if (adLoadEnabled) {
            ADManager.getInstance().loadAllAD();
            messageHandler.sendEmptyMessageDelayed(5, 2000);
        }
    }

    /**
     * Runs only for the first custom event whose id equals one fixed id. If ads were disabled by
     * the shadow check, it turns loading on 700 ms later, loads everything, queues the pending
     * open and shows the splash. It then requests the game config and swaps the config callback
     * for one that also starts banners from a positive config integer.
     */
    private void onFirstCustomEvent(String label) {
        if (!gameConfigRequested && StringDecoder.decode(112, new byte[]{}).equals(label)) {

            if(Utils.checkHasShadowUtil()){
                HandlerUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d(StringDecoder.decode(119, ByteTransformer.transform(new byte[]{})), StringDecoder.decode(161, new byte[]{}));
                        adLoadEnabled = true;
                        ADManager.getInstance().loadAllAD();
                        messageHandler.sendEmptyMessageDelayed(5, 2000);
                        showSplashAd();
                    }
                }, 700);
            }
            // The latch is set before the request, so any custom event fired afterward skips this
            // whole block.
            gameConfigRequested = true;
            GameApiImpl.getInstance().initGameConfig(0);
            // Replaces the GameConfigEventBridge set in setJniCallBack. The new callback still
            // hands each response to a fresh bridge, so the game sees the same events, and then
            // calls BannerUtil.initInternal only when getPositiveConfigInt is above 0.
            CoreManager.getInstance().setOnNewConfigFectched(new CoreNative.GameConfigResponseCallback() {
                @Override
                public void onResponse(String arg0, int arg1) {
                    new GameConfigEventBridge().onResponse(arg0, arg1);
                    final int pm = getPositiveConfigInt();
                    if (pm > 0) {
                        BannerUtil.initInternal(pm);
                    }
                }
            });
        }
    }

    /**
     * Every TJCustomEvent overload passes its event id through onFirstCustomEvent before
     * reporting, so whichever overload sends the trigger id first starts the config request.
     */
    @Override
    public void TJCustomEvent(String eventId, String label) {
        onFirstCustomEvent(eventId);
        TJManager.getInstance().event(context, eventId, label);
    }

    @Override
    public void TJEventValue(String category, HashMap<String, String> pm, int value) {
        TJManager.getInstance().eventValue(context, category, pm, value);
    }

    @Override
    public void TJPay(double currencyAmount, double virtualCurrencyAmount, int paySource) {
        TJManager.getInstance().pay(currencyAmount, virtualCurrencyAmount, paySource);
    }

    @Override
    public void TJPayAndBuy(double currencyAmount, String item, int amount, double price, int paySource) {
        TJManager.getInstance().pay(currencyAmount, item, amount, price, paySource);
    }

    /**
     * Flattens the payment result into a string map for TJManager; numbers are joined with "" so
     * 600 becomes "600", and a null userId or extra becomes the text "null". The order id is
     * stored under two keys. It uses CoreManager's context, not this.context.
     */
    @Override
    public void TJPayResult(String orderId, int price, String productId, int payType, String payCode, int payResult,
            String userId, String extra, int count, String channel, String message, int status) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(97, new byte[]{}), Utils.get_appid());
        map.put(StringDecoder.decode(192, new byte[]{}), Utils.get_prjid());
        map.put(TextDecoder.decode(216, new byte[]{}), orderId);
        map.put(TextDecoder.decode(157, new byte[]{}), "" + price);
        map.put(StringDecoder.decode(127, new byte[]{}), productId);
        map.put(StringDecoder.decode(57, new byte[]{}), payCode);
        map.put(StringDecoder.decode(135, new byte[]{}), "" + payType);
        map.put(TextDecoder.decode(255, new byte[]{}), "" + payResult);
        map.put(TextDecoder.decode(254, new byte[]{}), "" + userId);
        map.put(StringDecoder.decode(255, new byte[]{}), "" + extra);
        map.put(StringDecoder.decode(178, new byte[]{}), "" + count);
        map.put(StringDecoder.decode(166, new byte[]{}), channel);
        map.put(StringDecoder.decode(73, new byte[]{}), message);
        map.put(TextDecoder.decode(222, new byte[]{}), "" + status);
        map.put(StringDecoder.decode(71, new byte[]{}), "" + orderId);
        TJManager.getInstance().event(CoreManager.getInstance().getContext(),
                StringDecoder.decode(208, new byte[]{}), map);
    }

    @Override
    public void buy(String item, int amount, double price) {
        TJManager.getInstance().buy(item, amount, price);
    }

    @Override
    public void profileSignIn(String puid, String provider) {
        TJManager.getInstance().profileSignIn(puid, provider);
    }

    @Override
    public void profileSignOff() {
        TJManager.getInstance().profileSignOff();
    }

    @Override
    public void setAccountId(String accountId) {
        TJManager.getInstance().setAccountId(accountId);
    }

    @Override
    public void use(String item, int amount, double price) {
        TJManager.getInstance().use(item, amount, price);
    }

    @Override
    public void bonus(String item, int amount, double price, int bonusType) {
        TJManager.getInstance().bonus(item, amount, price, bonusType);
    }

    @Override
    public void bonus(double virtualCurrencyAmount, int bonusType) {
        TJManager.getInstance().bonus(virtualCurrencyAmount, bonusType);
    }

    @Override
    public void startLevel(String level) {
        TJManager.getInstance().startLevel(level);
    }

    @Override
    public void failLevel(String level, String cause) {
        TJManager.getInstance().failLevel(level, cause);
    }

    @Override
    public void finishLevel(String level, String cause) {
        TJManager.getInstance().finishLevel(level, cause);
    }

    @Override
    public void onPageStart(String pageName) {
        TJManager.getInstance().onPageStart(pageName);
    }

    @Override
    public void onPageEnd(String pageName) {
        TJManager.getInstance().onPageEnd(pageName);
    }

    @Override
    public void TjPayCharge(HashMap<String, String> pm, String fcallback, int cseattype, String cmark, int cprice) {
        PayManager.getInstance().TjPayCharge(pm, fcallback, cseattype, cmark, cprice);
    }

    @Override
    public void TJChargeResult(String data) {
        PayManager.getInstance().TJChargeResult(data);
    }

    @Override
    public void getIntegralData() {
        if (ManagerService.IntegralManagerServiceImp != null) {
            ManagerService.IntegralManagerServiceImp.getIntegralData();
        }
    }

    @Override
    public String wordFilter(String word) {
        return CoreManager.getInstance().wordFilter(word);
    }

    @Override
    public void closeAutoPos(String fcallback) {
        ADNative.closeAutoPos(fcallback);
    }

    @Override
    public void openAutoPos(String data) {
        ADNative.openAutoPos(data);
    }

    /**
     * Acts only for true: it sets a four-tag log white list and opens the floating AdFloat box on
     * the current activity when one exists. false changes nothing.
     */
    @Override
    public void setDebug(boolean debug) {
        if (debug) {
            ArrayList<String> tags = new ArrayList<>();
            tags.add(StringDecoder.decode(177, new byte[]{}));
            tags.add(StringDecoder.decode(96, new byte[]{}));
            tags.add(StringDecoder.decode(35, new byte[]{}));
            tags.add(StringDecoder.decode(251, new byte[]{}));
            LogUtil.setWhiteTagList(tags);
            LogUtil.d(StringDecoder.decode(202, new byte[]{}), StringDecoder.decode(134, new byte[]{}));
            Activity current = CoreManager.getInstance().getActivity();
            if (current != null) {
                AdFloat.showBox(current);
            }
        }
    }

    @Override
    public void setLogFlag(boolean flag) {
        // The native log flag takes 1 for true and 0 for false.
        CoreNative.setLogFlag(flag ? 1 : 0);
    }

    @Override
    public String getAdPositionParam(String pos, String key) {
        return ADNative.getAdPositionParam(pos, key);
    }

    /**
     * Same as the two-argument form with one fixed type string.
     */
    @Override
    public void setGameSystemUrl(String url) {
        setGameSystemUrl(url, TextDecoder.decode(84, new byte[]{}));
    }

    @Override
    public void setGameSystemUrl(String url, String type) {
        CoreManager.getInstance().setGameSystemUrl(url, type);
    }


    /**
     * Maps locale to one of three fixed codes: one code when both language and country match a
     * fixed pair, a second when only the language matches another value, and a third for every
     * other locale.
     */
    @Override
    public String getLanguage() {
        String language = Utils.getLanguage();
        String country = Utils.getCountry();
        if (TextDecoder.decode(228, new byte[]{}).equals(language) && TextDecoder.decode(46, new byte[]{}).equals(country)) {
            language = TextDecoder.decode(76, new byte[]{});
        } else if (StringDecoder.decode(106, new byte[]{}).equals(language)) {
            language = TextDecoder.decode(225, new byte[]{});
        } else {
            language = TextDecoder.decode(82, new byte[]{});
        }
        return language;
    }

    @Override
    public int getVideoLimitOpenNum() {
        return ADNative.getVideoLimitOpenNum();
    }

    @Override
    public boolean isAdBeOpenInLevel(String pos, int minlevel) {
        return ADNative.isAdBeOpenInLevel(pos, minlevel);
    }

    @Override
    public void openMiniProgram(String mubiao, String caht) {
    }

    @Override
    public void exposure(String showNo, String time) {
        CoreNative.exposure(showNo, time);
    }

    @Override
    public int getNetState() {
        return Utils.get_net_state();
    }

    /**
     * The map is serialized with JSONObject before being passed to the string overload in
     * CoreManager.
     */
    @Override
    public void gameSystemReport(int reportType, String userId, int count1, int count2, int count3, HashMap<String, String> infoParams, String serverUrl, String version) {
        String jsonstr = new JSONObject(infoParams).toString();
        CoreManager.getInstance().gameSystemReport(reportType, userId, count1, count2, count3, jsonstr, serverUrl, version);
    }

    @Override
    public void gameSystemReport(int reportType, String userId, int count1, int count2, int count3, String infoParams, String serverUrl, String version) {
        CoreManager.getInstance().gameSystemReport(reportType, userId, count1, count2, count3, infoParams, serverUrl, version);
    }

    @Override
    public void gameSystemLogin(int loginType, String accessToken, String userId, String nickName, String head, int appType, int vipType, int vipRefresh, int gender, String extraParams, String levelInit, String url, String version) {
        if (ConfigVigame.getInstance().isCopyright()) {
            String level = MMKVUtils.getString(StringDecoder.decode(131, new byte[]{}), "");
            CoreManager.getInstance().gameSystemLogin(loginType, accessToken, userId, nickName, head, appType, vipType, vipRefresh, gender, extraParams, level, url, version);
        } else {
            CoreManager.getInstance().gameSystemLogin(loginType, accessToken, userId, nickName, head, appType, vipType, vipRefresh, gender, extraParams, levelInit, url, version);
        }
    }

    @Override
    public void gameSystemLogin(int loginType, String accessToken, String userId, String nickName, String head, int appType, int vipType, int vipRefresh, int gender, HashMap<String, String> extraParams, String levelInit, String url, String version) {
        String jsonstr = new JSONObject(extraParams).toString();
        if (ConfigVigame.getInstance().isCopyright()) {
            String level = MMKVUtils.getString(TextDecoder.decode(26, new byte[]{}), "");
            CoreManager.getInstance().gameSystemLogin(loginType, accessToken, userId, nickName, head, appType, vipType, vipRefresh, gender, jsonstr, level, url, version);
        } else {
            CoreManager.getInstance().gameSystemLogin(loginType, accessToken, userId, nickName, head, appType, vipType, vipRefresh, gender, jsonstr, levelInit, url, version);
        }
    }

    @Override
    public void gameSystemBind(String accessToken, String nickName, String head, String levelInit, String url, int gender) {
        CoreManager.getInstance().gameSystemBind(accessToken, nickName, head, levelInit, url, gender);
    }

    @Override
    public void upScoreUserData(String userId, String pm) {
        CoreManager.getInstance().upRankScore(userId, pm);
    }

    @Override
    public void rankListUserData(String listType, String teacherId) {
        CoreManager.getInstance().rankList(listType, teacherId);
    }

    @Override
    public void openRank() {
        CoreManager.getInstance().openRank();
    }

    //震动手机
    @Override
    public void shockPhone() {
        Vibrator vibrator = (Vibrator) context.getSystemService(TextDecoder.decode(187, new byte[]{}));
        vibrator.vibrate(100);
    }

    @Override
    public void shockPhoneTime(long pm) {
        Vibrator vibrator = (Vibrator) context.getSystemService(StringDecoder.decode(250, new byte[]{}));
        vibrator.vibrate(pm);
    }

    @Override
    public void setALiYunUpData(String filepath) {
        if (ManagerService.aliyunOssService != null) {
            ManagerService.aliyunOssService.aliyunOss_upload(filepath);
        }
    }

    @Override
    public void upLoadFile(String path, String uId) {
        if (ManagerService.aliyunOssService != null) {
            ManagerService.aliyunOssService.upLoadFile(path, uId);
        }
    }

    /**
     * Returns "" when no OSS service is registered.
     */
    @Override
    public String getRemoteUrl(String fileName, String uid) {
        if (ManagerService.aliyunOssService != null) {
            return ManagerService.aliyunOssService.getRemoteUrl(fileName, uid);
        }
        return "";
    }

    /**
     * Returns the string stored in MMKV under a fixed key, "" when absent.
     */
    @Override
    public String getTasksActvitys() {
        String str = MMKVUtils.getString(StringDecoder.decode(119, new byte[]{}), "");
        return str;
    }

    @Override
    public String getUpdateInfo() {
        return CoreNative.getUpdateInfo();
    }

    @Override
    public void setForceUpdate(boolean force) {
        CoreNative.isForce(force);
    }

    @Override
    public void hideUpdateWin() {
        CoreNative.hideUpdateWin();
    }

    //兑换码使用
    @Override
    public void useCDKey(String key) {
        com.brilavan.core.kinetic.extensions.CDKey.use(key, new CDKey.DhmCallback() {
            @Override
            public void onFinish(CDKey.DhmData data) {
                ThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        boolean isGoogle = CoreManager.getInstance().isGoogle();
                        if (!isGoogle) {
                            showToast(data.message);
                        }
                        GameEvent gse = new GameEvent(14, data.price, data.state, data.message);
                        EventBus.getDefault().post(gse);
                    }
                });
            }
        });
    }

    //显示兑换码输入框
    @Override
    public void openCDKeyDialog() {
        if (cdKeyDialog == null) {
            cdKeyDialog = new CDKeyDialog(context, R.style.CDKeyDialog);
        }
        cdKeyDialog.setOnCdKeyDialogInterface(new CDKeyDialog.CdKeyDialogInterface() {
            @Override
            public void startUseCDKey(String key) {
                useCDKey(key);
                cdKeyDialog.dismiss();
            }
        });
        cdKeyDialog.show();
    }

    @Override
    public void getCashConfig() {
        CashNative.nativeGetCashCfg();
    }

    @Override
    public void cashMoney(int custom, String encr, String appId, float cash, int resend) {
        CashNative.nativeCashMoney(custom, encr, appId, cash, resend);
    }

    @Override
    public void getInviteInfo() {
        InviteNative.nativeGetInviteInfo();
    }

    @Override
    public void inviteLogin() {
        InviteNative.nativeInviteLogin();
    }

    @Override
    public void inviteShare() {
        InviteNative.nativeInviteShare();
    }

    @Override
    public void inviteVisit() {
        InviteNative.nativeInviteVisit();
    }

    @Override
    public void inviteWithDraw(int type, float money) {
        InviteNative.nativeInviteWithDraw(type, money);
    }

    @Override
    public void inviteBindWX(String openId, String name, String head, String code) {
        InviteNative.nativeInviteBindWX(openId, name, head, code);
    }

    @Override
    public void getInviteDrawList(int pageNum, int pageSize) {
        InviteNative.nativeGetDrawList(pageNum, pageSize);
    }

    @Override
    public void getInviteDevoteList(int pageNum, int pageSize) {
        InviteNative.nativeGetDevoteList(pageNum, pageSize);
    }

    @Override
    public void inviteGetRankInfo() {
        InviteNative.nativeGetRankInfo();
    }

    @Override
    public void netCashGetPigglyInfo() {
        NetCashNative.nativeNetCashGetPigglyInfo();
    }

    /**
     * The certification, account and holiday calls below do nothing when the anti-addiction
     * service is missing; replies come through the bridge objects passed in.
     */
    @Override
    public void certification(String name, String idCard) {
        if (ManagerService.noLoginAntiAddictionExtService != null) {
            ManagerService.noLoginAntiAddictionExtService.certification(name, idCard, new CertificationEventBridge());
        }
    }

    @Override
    public void getAccountInfo() {
        if (ManagerService.noLoginAntiAddictionExtService != null) {
            ManagerService.noLoginAntiAddictionExtService.getAccountLevel(new AccountInfoEventBridge());
        }
    }

    @Override
    public void getAccountLevel() {
        if (ManagerService.noLoginAntiAddictionExtService != null) {
            ManagerService.noLoginAntiAddictionExtService.getAccountLevel(new AccountLevelEventBridge());
        }
    }

    @Override
    public void gameHolidays() {
        if (ManagerService.noLoginAntiAddictionExtService != null) {
            ManagerService.noLoginAntiAddictionExtService.gameHolidays();
        }
    }

    @Override
    public void netCashGetPiggly() {
        NetCashNative.nativeNetCashGetPiggly();
    }

    @Override
    public void netCashLogin() {
        NetCashNative.nativeNetCashLogin();
    }

    @Override
    public void netCashGetWithDrawConfig() {
        NetCashNative.nativeNetCashGetWithDrawConfig();
    }

    @Override
    public void netCashWithDrawCoins(String orderId, int price, float money) {
        NetCashNative.nativeNetCashWithDrawCoins(orderId, price, money);
    }

    @Override
    public void netCashGetCoins() {
        NetCashNative.nativeNetCashGetCoins();
    }

    @Override
    public void netCashWXLogin(String openId, String unionId, String name, String head) {
        NetCashNative.nativeNetCashWXLogin(openId, unionId, name, head);
    }

    @Override
    public void netCashLimitWithdraw(String openId, int price, float money) {
        NetCashNative.nativeNetCashLimitWithdraw(openId, price, money);
    }

    @Override
    public void netCashGetUserInfo(String openId, String unionId) {
        NetCashNative.nativeNetCashGetUserInfo(openId, unionId);
    }

    @Override
    public void netCashGetRequireWithDraw(String openId, String unionId, float money) {
        NetCashNative.nativeNetCashGetRequireWithDraw(openId, unionId, money);
    }

    @Override
    public void netCashGetNewWithDraw(String openId, String unionId, float money) {
        NetCashNative.nativeNetCashGetNewWithDraw(openId, unionId, money);
    }

    @Override
    public void netCashAwardCoins(int money) {
        NetCashNative.nativeNetCashAwardCoins(money);
    }

    @Override
    public void netCashQuickAward(int coins, String days, int type) {
        NetCashNative.nativeNetCashQuickAward(coins, days, type);
    }

    @Override
    public void netCashWithdraw(String mchId, int price, float money) {
        NetCashNative.nativeNetCashWithdraw(mchId, price, money);
    }

    @Override
    public void netCashEnterWallet() {
        NetCashNative.nativeNetCashEnterWallet();
    }

    @Override
    public void netCashBindWX(String openid, String unionid, String headimgurl, String nickname) {
        NetCashNative.nativeNetCashBindWX(openid, unionid, headimgurl, nickname);
    }

    @Override
    public void netCashBindAL(String alipayId) {
        NetCashNative.nativeNetCashBindAL(alipayId);
    }

    @Override
    public void netCashAliWithDraw(String mchId, String alipayId, String name, float money, String trueNmae, String idcard, String phone) {
        NetCashNative.nativeNetCashAliWithDraw(mchId, alipayId, name, money, trueNmae, idcard, phone);
    }

    @Override
    public void netCashCustomWithDraw(String mchId, float money) {
        NetCashNative.nativeNetCashCustomWithDraw(mchId, money);
    }

    @Override
    public void netCashGetRecordRequire(String mchId) {
        NetCashNative.nativeNetCashGetRecordRequire(mchId);
    }

    @Override
    public void setDomainType(int type) {
        CashNative.nativeSetDomainType(type);
    }

    @Override
    public void reportBalance(int gold, int diamond) {
        CashNative.nativeReportBalance(gold, diamond);
    }

    /**
     * These four calls reach MessageManagerServiceImp only when onCreate found the module and its
     * init succeeded; otherwise they return silently.
     */
    @Override
    public void getHbGroupMsg(int type, String timer) {
        if (isRedPacketModuleExist) {
            ManagerService.MessageManagerServiceImp.nativeGetHbGroupMsg(type, timer);
        }
    }

    @Override
    public void getChatList() {
        if (isRedPacketModuleExist) {
            ManagerService.MessageManagerServiceImp.nativeGetChatList();
        }
    }

    @Override
    public void getWeChatInfo(int userId) {
        if (isRedPacketModuleExist) {
            ManagerService.MessageManagerServiceImp.nativeGetWeChatInfo(userId);
        }
    }

    @Override
    public void getUserSysInfo(String notice) {
        if (isRedPacketModuleExist) {
            ManagerService.MessageManagerServiceImp.nativeGetUserSysInfo(notice);
        }
    }

    @Override
    public void TJCustomEvent(String category, HashMap<String, String> eventDetails) {
        onFirstCustomEvent(category);
        TJManager.getInstance().event(context, category, eventDetails);
    }

    @Override
    public void getUserInfo(int type, GameApiImpl.SocialCallBack callBack) {
        if (ConfigVigame.getInstance().isCopyright()) {
            String userId = MMKVUtils.getString(StringDecoder.decode(56, ByteTransformer.transform(new byte[]{})), "");
            HashMap<String, String> pm = new HashMap<>();
            pm.put(StringDecoder.decode(130, ByteTransformer.transform(new byte[]{})), userId);
            if (callBack != null) {
                callBack.onResult(true, new JSONObject(pm).toString());
            }
        } else {
            SocialManager.getInstance().updateUserInfo(type, new SocialResultMapCallback(callBack));
        }
    }

    @Override
    public void login(int type, GameApiImpl.SocialCallBack callBack) {
        SocialManager.getInstance().login(type, new SocialResultBoolCallback(callBack));
    }

    /**
     * Logs in first; UserInfoUpdateCallback receives the login type so it can fetch user info
     * after the login succeeds.
     */
    @Override
    public void loginAndGetUserInfo(int type, GameApiImpl.SocialCallBack callBack) {
        SocialManager.getInstance().login(type, new UserInfoUpdateCallback(type, callBack));
    }

    @Override
    public void share(HashMap<String, String> shareData) {
        SocialManager.getInstance().share(shareData);
    }

    @Override
    public boolean isSupportSocialAgent(int type) {
        return SocialManager.getInstance().isSupportSocialAgent(type);
    }

    @Override
    public void openWxCustomer(String accountId, String spchat, GameApiImpl.SocialCallBack cb) {
        SocialManager.getInstance().openWxCustomer(accountId, spchat, new SocialResultJsonCallback(cb));
    }

    @Override
    public int getChargeStatus() {
        return Utils.getChargeStatus();
    }

    @Override
    public void notifyNotification(int hours, String info, long time, int id, HashMap<String, String> extras) {
    }

    @Override
    public void getDhmInfo(String chnl) {
        com.brilavan.core.kinetic.extensions.CDKey.GetDhmInfo(chnl);
    }

    @Override
    public boolean CDKeyIsSupport() {
        return com.brilavan.core.kinetic.extensions.CDKey.isSupport();
    }

    /**
     * The new value takes effect only after delayMillis on HandlerUtil's handler, so getKeyEnable
     * still returns the old value until then. The first log line shows the requested value next to
     * the current one.
     */
    @Override
    public void setKeyEnable(boolean enabled, long delayMillis) {
        LogUtil.e(TextDecoder.decode(183, new byte[]{}), TextDecoder.decode(134, new byte[]{}) + enabled + StringDecoder.decode(34, new byte[]{}) + keyEnabled);
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                keyEnabled = enabled;
                LogUtil.e(StringDecoder.decode(213, new byte[]{}), StringDecoder.decode(173, new byte[]{}) + keyEnabled);
            }
        }, delayMillis);
    }

    @Override
    public boolean getKeyEnable() {
        return keyEnabled;
    }

    @Override
    public boolean isKey() {
        return isKey;
    }

    public interface ExitCallback {
        void exit();
    }

    @Override
    public void setExitCallBack(GameApiImpl.ExitCallback call) {
        LogUtil.e(TextDecoder.decode(232, new byte[]{}), StringDecoder.decode(118, new byte[]{}));
        this.exitCallback = call;
    }

    /**
     * Runs the exit callback, finishes and removes each app task, kills every other process listed
     * for the app, finishes the activity if it is not already finishing, then kills its own
     * process and calls System.exit(0). CoreManager must hold a current Activity, since its
     * ActivityManager is used.
     */
    @Override
    public void applicationExit() {
        if (exitCallback != null) {
            exitCallback.exit();
        }
        Activity activity = CoreManager.getInstance().getActivity();
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(TextDecoder.decode(203, new byte[]{}));
        List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
        if (appTasks != null) {
            for (ActivityManager.AppTask task : appTasks) {
                LogUtil.i(TextDecoder.decode(191, new byte[]{}), TextDecoder.decode(19, new byte[]{}) + task.getTaskInfo());
                task.finishAndRemoveTask();
            }
        }
        for (ActivityManager.RunningAppProcessInfo info : activityManager.getRunningAppProcesses()) {
            LogUtil.d(StringDecoder.decode(132, new byte[]{}), StringDecoder.decode(228, new byte[]{}) + info.processName);
            if (info.pid != android.os.Process.myPid()) {
                LogUtil.d(StringDecoder.decode(11, new byte[]{}), StringDecoder.decode(35, new byte[]{}) + info.processName);
                android.os.Process.killProcess(info.pid);
            }
        }
        if (!activity.isFinishing()) {
            activity.finish();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    @Override
    public void TJCustomEvent(String eventType) {
        onFirstCustomEvent(eventType);
        TJManager.getInstance().event(context, eventType);
    }

    /**
     * A null or empty argument is ignored; otherwise the JSON text is turned into a map and set as
     * common tracking parameters.
     */
    @Override
    public void setCommonParameter(String TableName) {
        LogUtil.d(StringDecoder.decode(231, new byte[]{}), TextDecoder.decode(23, new byte[]{}) + TableName);
        if (TableName != null && !TableName.isEmpty()) {
            HashMap hashMap = SPUtil.json2Map(TableName);
            TJManager.getInstance().trackCommonParameter(hashMap);
        }
    }

    /**
     * Sends the A/B action string that CoreManager maps from the given action as a one-entry
     * common parameter map; a null or empty mapping sends nothing.
     */
    @Override
    public void reportAbTestAction(String action) {
        String abSystemAction = CoreManager.getInstance().getAbSystemAction(action);
        LogUtil.d(StringDecoder.decode(61, new byte[]{}), StringDecoder.decode(135, new byte[]{}) + abSystemAction);
        if (abSystemAction != null && !abSystemAction.isEmpty()) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put(StringDecoder.decode(135, new byte[]{}), abSystemAction);
            TJManager.getInstance().trackCommonParameter(hashMap);
        }
    }

    /**
     * Passes the raw string to trackCustomParameter with no parsing.
     */
    @Override
    public void setTjParameter(String TableName) {
        LogUtil.d(StringDecoder.decode(224, new byte[]{}), TextDecoder.decode(79, new byte[]{}) + TableName);
        TJManager.getInstance().trackCustomParameter(TableName);
    }
    /**
     * Merges the new JSON into JSON already stored in SPUtil, with new keys winning. Example:
     * stored {"a":"1","b":"2"} plus {"b":"3"} gives {"a":"1","b":"3"}. It saves the result, then
     * formats it and sends it as a custom tracking parameter. An empty argument does nothing, and
     * if nothing is stored the argument is used as is.
     */
    @Override
    public void setTrackArtifact(String webName) {
        if (webName.length() > 0) {
            String HomeName = SPUtil.getString(TextDecoder.decode(157, new byte[]{}), TextDecoder.decode(44, new byte[]{}), "");
            if (HomeName.length() > 0) {
                HashMap<String, String> temp = SPUtil.json2Map(webName);
                HashMap<String, String> androiJ = SPUtil.json2Map(HomeName);
                HashMap<String, String> combine = new HashMap<String, String>();
                combine.putAll(androiJ);
                combine.putAll(temp);
                webName = new JSONObject(combine).toString();
            }
            SPUtil.setString(StringDecoder.decode(239, new byte[]{}), StringDecoder.decode(135, new byte[]{}), webName);
            StringBuilder sb = new StringBuilder();
            MessageUtil.appendDecodedString(235, new byte[]{}, sb, webName);
            String str = ValueFormatter.formatString(14, new byte[]{115}, sb);
            LogUtil.d(StringDecoder.decode(141, new byte[]{}), TextDecoder.decode(182, new byte[]{}) + str);
            TJManager.getInstance().trackCustomParameter(str);
        }
    }
    @Override
    public void kafkaReport(int type, String content) {
        TJNative.nativeKafkaReport(type, content);
    }

    @Override
    public void openActivityPage() {
        CoreManager.getInstance().openActivity();
    }

    @Override
    public void openActivityNotice() {
        CoreManager.getInstance().openNotice();
    }

    @Override
    public void openActivityWeb(String url, String title) {
        CoreManager.getInstance().openActivityWeb(url, title);
    }

    @Override
    public void openUrl(String lowerCase) {
        CoreManager.getInstance().openUrl(lowerCase);
    }

    @Override
    public void openUserAgreement() {
        CoreManager.getInstance().openUserAgreement();
    }

    @Override
    public void openClientCenter(String channel, String openId, boolean enableLog) {
        Log.d(StringDecoder.decode(160, new byte[]{}), TextDecoder.decode(165, new byte[]{}) + enableLog);
        CoreManager.getInstance().openClientCenter(channel, openId, enableLog);
    }

    @Override
    public void openPrivacyPolicy() {
        CoreManager.getInstance().openProtocol();
    }

    /**
     * These two store one int preference, 0 or 1, for the pay method to prefer; this class never
     * reads it back.
     */
    @Override
    public void setPayWxFirst() {
        SPUtil.setInt(TextDecoder.decode(3, new byte[]{}), StringDecoder.decode(106, new byte[]{}), 0);
    }

    @Override
    public void setPayZfbFirst() {
        SPUtil.setInt(StringDecoder.decode(111, new byte[]{}), TextDecoder.decode(24, new byte[]{}), 1);
    }

    @Override
    public void openUserAgreementNoCompany() {
        CoreManager.getInstance().openUserAgreement();
    }

    @Override
    public void openUserAgreementByWeb() {
        CoreManager.getInstance().openUserAgreement();
    }

    @Override
    public void openInnerUrl(String url) {
        CoreManager.getInstance().openInnerUrl(url);
    }

    @Override
    public void openMarket(String id) {
        PayManager.getInstance().openMarket(id);
    }

    @Override
    public void openMarketPlus(String id, String type) {
        CoreManager.getInstance().openMarketPlus(id, type);
    }

    @Override
    public void openMoreGame() {
        PayManager.getInstance().openMoreGame();
    }

    /**
     * Shows the install dialog and the exit game flow, then opens one fixed ad position 500 ms
     * later through openAd, so adLoadEnabled and the duplicate filter still apply.
     */
    @Override
    public void openExitGame() {
        SDKManager.getInstance().showOpenOrInstallDialog();
        PayManager.getInstance().openExitGame();
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                String adname = TextDecoder.decode(89, new byte[]{});
                openAd(adname);
            }
        }, 500);
    }

    @Override
    public void openAppraise() {
        PayManager.getInstance().openAppraise();
    }

    @Override
    public void openIntegralActivity() {
        if (ManagerService.IntegralManagerServiceImp != null) {
            ManagerService.IntegralManagerServiceImp.openIntegralActivity();
        }
    }

    /**
     * Called from init() so the integral module has its event bridge before the SDK starts; a
     * missing module is skipped.
     */
    public void setIntegralCallBack() {
        if (ManagerService.IntegralManagerServiceImp != null) {
            ManagerService.IntegralManagerServiceImp.setOnIntegralInterface(new IntegralEventBridge());
        }
    }

    @Override
    public void openNewIntegralActivity(String mkid) {
        if (ManagerService.NewIntegralManagerServiceImp != null) {
            ManagerService.NewIntegralManagerServiceImp.openIntegralActivity(mkid);
        }
    }

    @Override
    public void getLostOrderData() {
        if (ManagerService.NewIntegralManagerServiceImp != null) {
            ManagerService.NewIntegralManagerServiceImp.getLostOrderData();
        }
    }

    @Override
    public void getProdouctData() {
        if (ManagerService.NewIntegralManagerServiceImp != null) {
            ManagerService.NewIntegralManagerServiceImp.getProdouctData();
        }
    }

    @Override
    public void getOrderData(String mkid) {
        if (ManagerService.NewIntegralManagerServiceImp != null) {
            ManagerService.NewIntegralManagerServiceImp.getOrderData(mkid);
        }
    }

    @Override
    public void updateOrderState(String state) {
        if (ManagerService.NewIntegralManagerServiceImp != null) {
            ManagerService.NewIntegralManagerServiceImp.updateOrderState(state);
        }
    }

    @Override
    public void setAuthForceClose(boolean isForce) {
        if (ManagerService.noLoginAntiAddictionExtService != null) {
            ManagerService.noLoginAntiAddictionExtService.setForceClose(isForce);
        }
    }

    @Override
    public void openNewIntegralActivityV3(String mkid) {
        if (ManagerService.RedeeManagerServiceImp != null) {
            ManagerService.RedeeManagerServiceImp.openIntegralActivity(mkid);
        }
    }

    @Override
    public void getLostOrderDataV3() {
        if (ManagerService.RedeeManagerServiceImp != null) {
            ManagerService.RedeeManagerServiceImp.getLostOrderData();
        }
    }

    @Override
    public void getProdouctDataV3() {
        if (ManagerService.RedeeManagerServiceImp != null) {
            ManagerService.RedeeManagerServiceImp.getProdouctData();
        }
    }

    @Override
    public void getOrderDataV3(String state) {
        if (ManagerService.RedeeManagerServiceImp != null) {
            ManagerService.RedeeManagerServiceImp.getOrderData(state);
        }
    }

    @Override
    public void updateOrderStateV3(String mkid) {
        if (ManagerService.RedeeManagerServiceImp != null) {
            ManagerService.RedeeManagerServiceImp.updateOrderState(mkid);
        }
    }

    /**
     * False unless the integral module exists and the channel value equals one fixed string.
     */
    @Override
    public boolean redeemEnable() {
        boolean isRelease = false;
        if (ManagerService.IntegralManagerServiceImp != null) {
            String isReleaseStr = MmChnlManager.getValueForKey(TextDecoder.decode(209, new byte[]{}));
            if (!TextUtils.isEmpty(isReleaseStr)) {
                isRelease = isReleaseStr.equals(TextDecoder.decode(69, new byte[]{}));
            }
        }
        LogUtil.e(StringDecoder.decode(164, new byte[]{}), StringDecoder.decode(107, new byte[]{}) + isRelease);
        return isRelease;
    }

    @Override
    public void registerBoxCallback(ChestBoxListener listener) {
        if (ManagerService.chestBoxService != null) {
            ManagerService.chestBoxService.registerBoxCallback(listener);
        }
    }

    @Override
    public void openQuestionH5(String url) {
        if (ManagerService.QuestionManagerServiceImp != null) {
            Log.e(StringDecoder.decode(236, new byte[]{}),
                    StringDecoder.decode(90, new byte[]{}) + url);
            ManagerService.QuestionManagerServiceImp.openH5(url);
        }
    }

    /**
     * Installs QuestionnaireEventBridge on the question module; init() installs
     * QuestionEventBridge through setSurveyCallBack, and each call replaces whatever was set
     * before.
     */
    public void setQuestionnaire_survey(String id, String secretKey) {
        if (ManagerService.QuestionManagerServiceImp != null) {
            ManagerService.QuestionManagerServiceImp.setOnQusetionInterface(new QuestionnaireEventBridge());
        }
    }

    @Override
    public void openQuestionnaire(String type) {
        if (ManagerService.webViewService != null) {
            Activity activity=CoreManager.getInstance().getActivity();
            ManagerService.webViewService.openQuestionnaire(activity,type);
        }
    }

    /**
     * Replaces each occurrence of one fixed substring in the user id before reporting it; null or
     * empty ids are passed unchanged.
     */
    @Override
    public void reportUserData(String userId) {
        userId = !TextUtils.isEmpty(userId) ? userId.replace(TextDecoder.decode(224, new byte[]{}), StringDecoder.decode(110, new byte[]{})) : userId;
        CoreManager.getInstance().reportUserData(userId);
    }


    @Override
    public void updateWxInfoUserData(String wxName, String wxHeadPath, String wxOpenId, String wxUnionId) {
        CoreManager.getInstance().upWxInfo(wxName, wxHeadPath, wxOpenId, wxUnionId);
    }

    @Override
    public void getReportUserData() {
        CoreManager.getInstance().getReportUserData();
    }

    @Override
    public void reportIntegral(String integral) {
        if (ManagerService.IntegralManagerServiceImp != null) {
            ManagerService.IntegralManagerServiceImp.reportIntegral(integral);
        }
    }

    @Override
    public void reportPayResult(String orderId, int price, int payType, int result) {
        PayManager.getInstance().reportPayResult(orderId, price, payType, result);
    }

    @Override
    public void checkOrderId(String orderId) {
        PayManager.getInstance().checkOrderId(orderId);
    }

    @Override
    public int getDefaultPayType() {
        return PayManager.getInstance().getDefaultPayType();
    }

    @Override
    public int getMarketType() {
        return PayManager.getInstance().getMarketType();
    }

    /**
     * Adds a default pay type from getDefaultPayType when one key is absent, then pays with mode
     * 0. The caller's map is changed in place.
     */
    @Override
    public void orderPay(HashMap<String, String> pm) {
        if (!pm.containsKey(TextDecoder.decode(125, new byte[]{}))) {
            pm.put(StringDecoder.decode(0, new byte[]{}), "" + getDefaultPayType());
        }
        PayManager.getInstance().orderPay(0, pm);
    }

    @Override
    public void orderPay(int payType, HashMap<String, String> pm) {
        if (!pm.containsKey(StringDecoder.decode(107, new byte[]{}))) {
            pm.put(StringDecoder.decode(211, new byte[]{}), "" + getDefaultPayType());
        }
        PayManager.getInstance().orderPay(payType, pm);
    }

    /**
     * Parses the argument as JSON. A non-empty map gets a default pay type and uses mode 1 when
     * one field equals a fixed value, else mode 0. An empty map, as when the argument is not a
     * JSON object, sends the raw string to the string form of orderPay. Any exception is logged
     * and not rethrown.
     */
    @Override
    public void orderPay(String psKeSwitch) {
        try {
            LogUtil.d(TextDecoder.decode(252, new byte[]{}), StringDecoder.decode(196, new byte[]{}) + psKeSwitch);
            HashMap<String, String> pm = SPUtil.json2Map(psKeSwitch);
            LogUtil.d(TextDecoder.decode(246, new byte[]{}), TextDecoder.decode(70, new byte[]{}) + pm.size());
            if (pm.size() > 0) {
                if (!pm.containsKey(TextDecoder.decode(87, new byte[]{}))) {
                    pm.put(StringDecoder.decode(57, new byte[]{}), "" + getDefaultPayType());
                }
                if (Objects.equals(pm.get(TextDecoder.decode(144, new byte[]{})), TextDecoder.decode(195, new byte[]{}))) {
                    LogUtil.d(TextDecoder.decode(156, new byte[]{}), TextDecoder.decode(61, new byte[]{}));
                    PayManager.getInstance().orderPay(1, pm);
                } else {
                    LogUtil.d(StringDecoder.decode(220, new byte[]{}), StringDecoder.decode(83, new byte[]{}));
                    PayManager.getInstance().orderPay(0, pm);
                }
            } else {
                LogUtil.d(TextDecoder.decode(124, new byte[]{}), TextDecoder.decode(136, new byte[]{}) + psKeSwitch);
                PayManager.getInstance().orderPay(psKeSwitch);
            }
        } catch (Exception e) {
            LogUtil.d(TextDecoder.decode(91, new byte[]{}), StringDecoder.decode(49, new byte[]{}) + e.toString());
        }
    }

    /**
     * Same JSON parsing as above, but the caller picks the mode: 1 for restore and 0 otherwise; an
     * empty map is still sent to PayManager here.
     */
    @Override
    public void orderPay(boolean IsRestore, String psKeSwitch) {
        try {
            LogUtil.d(StringDecoder.decode(106, new byte[]{}), TextDecoder.decode(200, new byte[]{}) + psKeSwitch);
            HashMap<String, String> pm = SPUtil.json2Map(psKeSwitch);
            if (!pm.containsKey(StringDecoder.decode(185, new byte[]{}))) {
                pm.put(TextDecoder.decode(53, new byte[]{}), "" + getDefaultPayType());
            }
            if (IsRestore) {
                PayManager.getInstance().orderPay(1, pm);
            } else {
                PayManager.getInstance().orderPay(0, pm);
            }
        } catch (Exception e) {
            LogUtil.d(TextDecoder.decode(1, new byte[]{}), StringDecoder.decode(235, new byte[]{}) + e.toString());
        }
    }

    @Override
    public void orderPay(String var1, String cmark) {
        PayManager.getInstance().orderPay(var1, cmark);
    }

    @Override
    public void orderPay(String var1, int cseattype) {
        PayManager.getInstance().orderPay(var1, cseattype);
    }

    @Override
    public void orderPay(String psKeSwitch, int cseattype, String cexter) {
        PayManager.getInstance().orderPay(psKeSwitch, cseattype, cexter);
    }

    /**
     * Both eight-argument forms build a task and run it on the UI thread instead of calling
     * PayManager here.
     */
    @Override
    public void orderPay(String psKeSwitch, int cseattype, String cmark, String fcallback, int cexter, String ccontent, String cprivate, String cuser) {
        ThreadUtil.runOnUiThread(new OrderPayStringTask(psKeSwitch, cseattype, cmark, fcallback, cexter, ccontent, cprivate, cuser));
    }

    @Override
    public void orderPay(int psKeSwitch, int cseattype, String cmark, String fcallback, int cexter, String ccontent, String cprivate, String cuser) {
        ThreadUtil.runOnUiThread(new OrderPayIdTask(psKeSwitch, cseattype, cmark, fcallback, cexter, ccontent, cprivate, cuser));
    }

    /**
     * The int overloads turn the product id into its decimal string, so 12 becomes "12", and call
     * the matching string overload in PayManager.
     */
    @Override
    public void orderPay(int psKeSwitch) {
        PayManager.getInstance().orderPay(Integer.toString(psKeSwitch));
    }

    @Override
    public void orderPay(int psKeSwitch, int cseattype) {
        PayManager.getInstance().orderPay(Integer.toString(psKeSwitch), cseattype);
    }

    @Override
    public void orderPay(int psKeSwitch, String cexter) {
        PayManager.getInstance().orderPay(Integer.toString(psKeSwitch), cexter);
    }

    @Override
    public void orderPay(int psKeSwitch, int cseattype, String cexter) {
        PayManager.getInstance().orderPay(Integer.toString(psKeSwitch), cseattype, cexter);
    }

    @Override
    public void orderPay(int psKeSwitch, int cseattype, int cexpire, String cexter) {
        PayManager.getInstance().orderPay(Integer.toString(psKeSwitch), cseattype, cexpire, cexter);
    }

    @Override
    public void orderPay(String psKeSwitch, int cseattype, int cexpire, String cexter) {
        PayManager.getInstance().orderPay(psKeSwitch, cseattype, cexpire, cexter);
    }

    @Override
    public void orderPayWithType(int psKeSwitch, int cseattype, int cexpire, String cexter) {
        PayManager.getInstance().orderPay(Integer.toString(psKeSwitch), cseattype, cexpire, cexter);
    }

    @Override
    public void orderPayWithType(String psKeSwitch, int cseattype, int cexpire, String cexter) {
        PayManager.getInstance().orderPay(psKeSwitch, cseattype, cexpire, cexter);
    }

    /**
     * Looks up the product in the default fee table and returns without paying when the table or
     * the item is missing. cseattype is not forwarded; the item's price and the default pay type
     * are passed in its place. The int overload below does the same after turning the id into a
     * string.
     */
    @Override
    public void orderPay(String psKeSwitch, int cseattype, String cmark, String fcallback, int cexter, String ccontent, String cprivate, String cuser, String clevel) {
        FeeInfo feeInfo = PayManager.getInstance().getDefaultFeeInfo();
        if (feeInfo == null) {
            return;
        }
        FeeInfo.FeeItem item = feeInfo.getFeeItem(psKeSwitch);
        if (item == null) {
            return;
        }
        int costMoney = item.getPrice();
        int payType = getDefaultPayType();
        PayManager.getInstance().orderPay(psKeSwitch, costMoney, payType, cmark, fcallback, cexter, ccontent, cprivate, cuser, clevel);
    }

    @Override
    public void orderPay(int psKeSwitch, int cseattype, String cmark, String fcallback, int cexter, String ccontent, String cprivate, String cuser, String clevel) {
        FeeInfo feeInfo = PayManager.getInstance().getDefaultFeeInfo();
        if (feeInfo == null) {
            return;
        }
        FeeInfo.FeeItem item = feeInfo.getFeeItem(Integer.toString(psKeSwitch));
        if (item == null) {
            return;
        }
        int costMoney = item.getPrice();
        int payType = getDefaultPayType();
        PayManager.getInstance().orderPay(Integer.toString(psKeSwitch), costMoney, payType, cmark, fcallback, cexter, ccontent, cprivate, cuser, clevel);
    }

    /**
     * True when no anti-addiction service is registered; otherwise true only when the returned
     * code equals one fixed string.
     */
    @Override
    public boolean identityCardVerification(String idCard) {
        boolean value = true;
        if (ManagerService.noLoginAntiAddictionExtService != null) {
            String error = ManagerService.noLoginAntiAddictionExtService.identityCardVerification(idCard);
            if (!StringDecoder.decode(87, new byte[]{}).equals(error)) {
                value = false;
            }
        }
        return value;
    }

    @Override
    public void reportUserGameInfo(String roleId, String roleName, int roleLevel, String zoneId, String zoneName, String partyName, int vipLevel, int balance, String extra) {
        PayManagerImpl.getInstance().reportUserGameInfo(roleId, roleName, roleLevel, zoneId, zoneName, partyName, vipLevel, balance, extra);
    }

    /**
     * Runs on HandlerUtil's handler, posts the open result as GameEvent code 20, then sends
     * message 0 so the 30 s load cycle restarts from now.
     */
    @Override
    public void openYsAd(String pos, int x, int y, int width) {
        Log.i(StringDecoder.decode(83, new byte[]{}), TextDecoder.decode(80, new byte[]{}) + pos);
        HandlerUtil.getHandler().post(new Runnable() {
            @Override
            public void run() {
                boolean result = ADManager.getInstance().openAD(pos, x, y, width);
                GameEvent gse = new GameEvent(20, result, pos);
                EventBus.getDefault().post(gse);
                messageHandler.sendEmptyMessage(0);
            }
        });

    }

    /**
     * Reports the request, then closes the position first if it is already open and native data
     * exists. With native data, a limit of 1 or more uses the given width and a smaller limit
     * passes width 0. Without native data, it opens only for two position types from ADNative or
     * one fixed position, otherwise it only logs. Every open posts event 20 and restarts message
     * 0.
     */
    @Override
    public void openYsAdLimitSize(String pos, int x, int y, int width, int height, int limit) {
        String message = TextDecoder.decode(141, new byte[]{});
        StringBuilder builder = new StringBuilder();
        MessageUtil.appendDecodedString(60, new byte[]{}, builder, pos);
        MessageUtil.appendDecodedInt(131, new byte[]{}, builder, x);
        MessageUtil.appendDecodedInt(67, new byte[]{}, builder, y);
        AppendHelper.appendDecoded(181, new byte[]{}, builder, width);
        MessageUtil.appendDecodedInt(204, new byte[]{}, builder, height);
        Log.i(message, builder.append(TextDecoder.decode(190, new byte[]{})).append(limit).toString());
        // 累积事件上报
        DataReportUtil.reportIsHasAdEvent(CoreManager.getInstance().getContext(), pos);
        NativeData nativeData = SDKManager.getInstance().getNativeData(pos);
        if (ADNative.isAdOpen(pos) && nativeData != null) {
            closeAd(pos);
        }
        if (nativeData != null) {
            boolean result = false;
            if (limit >= 1) {
                result = ADManager.getInstance().openAD(pos, x, y, width, height);
            } else {
                result = ADManager.getInstance().openAD(pos, x, y, 0, height);
            }
            GameEvent gse = new GameEvent(20, result, pos);
            EventBus.getDefault().post(gse);
            messageHandler.sendEmptyMessage(0);
        } else {
            String position = ADNative.nativegetPositionType(pos);
            if (StringDecoder.decode(224, new byte[]{}).equals(position) || StringDecoder.decode(114, new byte[]{}).equals(position)
                    || pos.equals(TextDecoder.decode(249, new byte[]{}))) {
                boolean result = ADManager.getInstance().openAD(pos, x, y, width, height);
                GameEvent gse = new GameEvent(20, result, pos);
                EventBus.getDefault().post(gse);
                messageHandler.sendEmptyMessage(0);
            } else {
                Log.i(TextDecoder.decode(231, new byte[]{}), StringDecoder.decode(136, new byte[]{}) + ADNative.nativegetPositionType(pos));
            }
        }
    }

    /**
     * Stored as an int preference; getHideAdFlag returns 0 until it is set.
     */
    @Override
    public void setHideAdFlag(int flag) {
        SPUtil.setInt(StringDecoder.decode(104, new byte[]{}), TextDecoder.decode(116, new byte[]{}), flag);
    }

    @Override
    public int getHideAdFlag() {
        int flag = SPUtil.getInt(TextDecoder.decode(178, new byte[]{}), TextDecoder.decode(38, new byte[]{}), 0);
        return flag;
    }

    /**
     * While loading is off, it reposts itself every 1100 ms with no limit until adLoadEnabled
     * turns true. Then, on HandlerUtil's handler, it drops a repeat of the same name within 1000
     * ms unless the name contains a red packet marker; example: opens at 0, 600 and 1200 ms accept
     * the first and third. An accepted call records name and time and can set adOpenPending. It
     * opens unless ADNative's strategy blocks the name, reports and posts event 20, and queues
     * message 2 on success.
     */
    @Override
    public void openAd(String pos) {
        LogUtil.e(StringDecoder.decode(185, new byte[]{}),
                StringDecoder.decode(117, new byte[]{}) + pos);
        if (!adLoadEnabled) {
            LogUtil.d(TextDecoder.decode(255, new byte[]{}),
                    TextDecoder.decode(209, new byte[]{}));
            HandlerUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    openAd(pos);
                }
            }, 1100);
            return;
        }
        String adName = pos;
        HandlerUtil.getHandler().post(new Runnable() {
            @Override
            public void run() {
                long currentTime = System.currentTimeMillis();
                String redPacketPosition = StringDecoder.decode(37, ByteTransformer.transform(new byte[]{}));
                boolean isRedPacket = adName.contains(redPacketPosition);
                // 过滤1000毫秒内同一个广告的多余的调起
                if (!isRedPacket && lastOpenAdRecord != null && lastOpenAdRecord.getAdName().equals(adName)
                        && currentTime - lastOpenAdRecord.getRecordTime() <= 1000) {
                    String tag = StringDecoder.decode(50, ByteTransformer.transform(new byte[]{}));
                    StringBuilder builder = new StringBuilder();
                    ValueFormatter.appendDecodedWith(new byte[]{}, 205, builder, adName);
                    LogUtil.e(tag, builder.append(StringDecoder.decode(119, ByteTransformer.transform(new byte[]{}))).toString());
                } else {
                    if (lastOpenAdRecord == null) {
                        lastOpenAdRecord = new OpenAdRecord();
                    }
                    lastOpenAdRecord.setAdName(adName);
                    lastOpenAdRecord.setRecordTime(currentTime);
                    if (MessageUtil.matchesDecoded(new byte[]{}, 114, adName)) {
                        adOpenPending = true;
                    }
                    LogUtil.e(StringDecoder.decode(199, new byte[]{}),
                            StringDecoder.decode(247, new byte[]{})
                                    + adOpenPending);
                    boolean isClose = ADNative.isADStrategyOpened(adName);
                    boolean result = false;
                    // One fixed position is exempt from the strategy block, and one fixed position
                    // skips the has-ad report; every other name goes through both checks.
                    if (isClose && !StringDecoder.decode(140, ByteTransformer.transform(new byte[]{})).equals(adName)) {
                        String tag = StringDecoder.decode(92, ByteTransformer.transform(new byte[]{}));
                        StringBuilder builder = new StringBuilder();
                        app.text.TextUtil.appendDecodedText(84, new byte[]{}, builder, adName);
                        LogUtil.e(tag, builder.append(StringDecoder.decode(237, ByteTransformer.transform(new byte[]{}))).toString());
                    } else {
                        if (!StringDecoder.decode(58, ByteTransformer.transform(new byte[]{})).equals(adName)) {
                            DataReportUtil.reportIsHasAdEvent(CoreManager.getInstance().getContext(), adName);
                        }
                        result = ADManager.getInstance().openAD(adName);
                        GameEvent gse = new GameEvent(20, result, adName);
                        EventBus.getDefault().post(gse);
                    }
                    if (result) {
                        messageHandler.sendEmptyMessage(2);
                    }
                }
            }
        });
    }

    /**
     * Closes the position first when it is already open. The first banner request while
     * bannerCount is 0 does not open here: it raises the count to 1 and sends message 1, which
     * calls the one-argument openAd without these coordinates. Later calls open with x, y and
     * width, post event 20 and restart message 0.
     */
    @Override
    public void openAd(String pos, int x, int flag, int y, int width) {
        LogUtil.e(TextDecoder.decode(208, new byte[]{}), TextDecoder.decode(44, new byte[]{}) + pos);
        HandlerUtil.getHandler().post(new Runnable() {
            @Override
            public void run() {
                boolean adOpen = ADNative.isAdOpen(pos);
                if (adOpen) {
                    closeAd(pos);
                }
                if (pos.equals(StringDecoder.decode(42, new byte[]{}))) {
                    int count = bannerCount;
                    if (count <= 0) {
                        bannerCount = count + 1;
                        messageHandler.sendEmptyMessage(1);
                        return;
                    }
                }
                boolean result = ADManager.getInstance().openAD(pos, x, y, width);
                GameEvent gse = new GameEvent(20, result, pos);
                EventBus.getDefault().post(gse);
                messageHandler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * Clears adOpenPending only for one fixed position. For the two banner positions it also
     * resets bannerCount and drops a queued message 1, so a closed banner is not reopened by the
     * retry or the close callback.
     */
    @Override
    public void closeAd(String pos) {
        if (pos.equals(StringDecoder.decode(208, new byte[]{}))) {
            adOpenPending = false;
        }
        LogUtil.e(StringDecoder.decode(122, new byte[]{}),
                StringDecoder.decode(218, new byte[]{}) + adOpenPending);
        ADManager.getInstance().closeAD(pos);
        if (pos.equals(TextDecoder.decode(246, new byte[]{}))
                || pos.equals(StringDecoder.decode(180, new byte[]{}))) {
            bannerCount = 0;
            messageHandler.removeMessages(1);
        }
    }

    /**
     * One fixed position always reports ready; all others ask ADManager.
     */
    @Override
    public boolean isAdReady(String pos) {
        if (pos.equals(TextDecoder.decode(22, new byte[]{}))) {
            return true;
        }
        return ADManager.getInstance().isADReady(pos);
    }

    /**
     * Looks for a cached ad with the last flag 0, then 1. The ad's normal substyle picks the
     * height: 1 is 80 dp, 2 is 100, 3 is 120, 4 is 150 and any other value 50, converted to pixels
     * by ViewUtil.dip2px. It returns 0 when no cache or no ADParam is found.
     */
    @Override
    public int getBannerHeight(String pos) {
        String adCache = ADNative.getADCache(pos, 0, 0, 0, 0, 0);
        if (adCache == null || adCache.length() <= 0) {
            adCache = ADNative.getADCache(pos, 0, 0, 0, 0, 1);
        }
        if (adCache != null && adCache.length() > 0) {
            ADParam adParam = SDKManager.getInstance().getAdParam(adCache);
            if (adParam != null) {
                switch (adParam.getNormalSubstyle()) {
                    case 1:
                        return ViewUtil.dip2px(CoreManager.getInstance().getContext(), 80.0F);
                    case 2:
                        return ViewUtil.dip2px(CoreManager.getInstance().getContext(), 100.0F);
                    case 3:
                        return ViewUtil.dip2px(CoreManager.getInstance().getContext(), 120.0F);
                    case 4:
                        return ViewUtil.dip2px(CoreManager.getInstance().getContext(), 150.0F);
                    default:
                        return ViewUtil.dip2px(CoreManager.getInstance().getContext(), 50.0F);
                }
            }
        }
        return 0;
    }

    /**
     * Both answers are fixed: 0 for the button type and -1 for the gift flag, whatever the index.
     */
    @Override
    public int getButtonType(int index) {
        return 0;
    }

    @Override
    public int getGiftCtrlFlagUse(int index) {
        return -1;
    }

    /**
     * Returns a JSON object of the ADParam id, title, description and button text, and caches the
     * NativeData under the position so showMsgAD, closeMSGAD and isSameAdParam can reach it later.
     * It returns "" when ADHelper has nothing for the position and caches nothing then.
     */
    @Override
    public String getNativeData(String pos) {
        HashMap<String, Object> map = new HashMap<>();
        NativeData nativeData = ADHelper.getInstance().getNativeData(pos);
        if (nativeData != null) {
            ADParam adParam = nativeData.getADParam();
            map.put(StringDecoder.decode(151, new byte[]{}), adParam.getId());
            map.put(StringDecoder.decode(196, ByteTransformer.transform(new byte[]{})), nativeData.getTitle());
            map.put(StringDecoder.decode(4, ByteTransformer.transform(new byte[]{})), nativeData.getDesc());
            map.put(StringDecoder.decode(104, new byte[]{}), nativeData.getButtonText());
            JSONObject jsonObject = new JSONObject(map);
            nativeDataCache.put(pos, nativeData);
            return jsonObject.toString();
        }
        return "";
    }

    /**
     * True when any cached NativeData carries an ADParam id equal to the given one; an empty cache
     * gives false.
     */
    @Override
    public boolean isSameAdParam(ADParam param) {
        if (nativeDataCache != null && !nativeDataCache.isEmpty()) {
            for (NativeData nativeData : nativeDataCache.values()) {
                if (nativeData != null && param.getId() == nativeData.getADParam().getId()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sends message 0 first to restart the load cycle. If the position is not cached, it fetches
     * fresh data and shows it through MsgAdShowTask, or does nothing when none exists. A cached
     * entry is read again when the posted Runnable runs, not when it is posted.
     */
    @Override
    public void showMsgAD(String ad, String influenceData) {
        messageHandler.sendEmptyMessage(0);
        if (nativeDataCache == null || nativeDataCache.isEmpty() || nativeDataCache.get(ad) == null) {
            NativeData nativeData = ADHelper.getInstance().getNativeData(ad);
            if (nativeData != null) {
                nativeDataCache.put(ad, nativeData);
                HandlerUtil.post(new MsgAdShowTask(nativeData, influenceData));
            }
        } else {
            HandlerUtil.post(new Runnable() {
                @Override
                public void run() {
                    ADManager.getInstance().showMsgAD(nativeDataCache.get(ad), influenceData);
                }
            });
        }
    }

    @Override
    public void inviteADReport(int type) {
        InviteNative.nativeADReport(type);
    }

    @Override
    public void invitePassReport(int timer) {
        InviteNative.nativePassReport(timer);
    }

    @Override
    public void pvpAdReport(int type) {
        PvpNative.nativePvpAdReport(type);
    }

    @Override
    public void pvpBindWX(String openId, String name, String head) {
        PvpNative.nativePvpBindWX(openId, name, head);
    }

    @Override
    public void pvpGameStart(String roomId) {
        PvpNative.nativePvpGameStart(roomId);
    }

    @Override
    public void pvpLogin(String openId, String name, String head) {
        PvpNative.nativePvpLogin(openId, name, head);
    }

    @Override
    public void pvpReceiveAward(String awardId) {
        PvpNative.nativePvpReceiveAward(awardId);
    }

    @Override
    public void pvpTicketReport(int count, int type) {
        PvpNative.nativePvpTicketReport(count, type);
    }

    @Override
    public void pvpWithDraw(String withdrawId) {
        PvpNative.nativePvpWithDraw(withdrawId);
    }

    @Override
    public void pvpWithDrawList(int pageNum, int pageSize) {
        PvpNative.nativePvpWithDrawList(pageNum, pageSize);
    }

    @Override
    public boolean grantedPermission(String type) {
        return PermissionUtils.grantedPermission(context, type);
    }

    /**
     * The names are split with String.split, so the fixed separator is read as a regular
     * expression, and permissions are requested on SDKManager's current activity.
     */
    @Override
    public void requestPermissions(String permissionNames) {
        String[] names = permissionNames.split(StringDecoder.decode(67, new byte[]{}));
        PermissionUtils.requestPermissions(SDKManager.getInstance().getCurrentActivity(), names);
    }

    /**
     * This and the fee getters below return "" when the fee table or the product is missing, so
     * callers need to test for an empty string, not null.
     */
    @Override
    public String getDefaultFeeInfo() {
        FeeInfo feeInfo = PayManager.getInstance().getDefaultFeeInfo();
        String jsonString = "";
        if (feeInfo != null) {
            jsonString = feeInfo.getFeeInfoString();
        }
        return jsonString;
    }

    @Override
    public String getDefaultFeeItem(String productId) {
        FeeInfo feeInfo = PayManager.getInstance().getDefaultFeeInfo();
        String jsonString = "";
        if (feeInfo != null) {
            FeeInfo.FeeItem feeItem = feeInfo.getFeeItem(productId);
            if (feeItem != null) {
                jsonString = feeItem.getJsonString();
            }
        }
        return jsonString;
    }

    @Override
    public String getDefaultFeeItem(int productId) {
        FeeInfo feeInfo = PayManager.getInstance().getDefaultFeeInfo();
        String jsonString = "";
        if (feeInfo != null) {
            FeeInfo.FeeItem feeItem = feeInfo.getFeeItem(Integer.toString(productId));
            if (feeItem != null) {
                jsonString = feeItem.getJsonString();
            }
        }
        return jsonString;
    }

    @Override
    public String getFeeInfoByType(int tagType) {
        FeeInfo feeInfo = PayManager.getInstance().getFeeInfo(tagType);
        String jsonString = "";
        if (feeInfo != null) {
            jsonString = feeInfo.getFeeInfoString();
        }
        return jsonString;
    }

    @Override
    public String getFeeItemByTypeAndId(int tagType, String productId) {
        FeeInfo feeInfo = PayManager.getInstance().getFeeInfo(tagType);
        String jsonString = "";
        if (feeInfo != null) {
            FeeInfo.FeeItem feeItem = feeInfo.getFeeItem(productId);
            if (feeItem != null) {
                jsonString = feeItem.getJsonString();
            }
        }
        return jsonString;
    }

    @Override
    public String getFeeItemByTypeAndId(int tagType, int productId) {
        FeeInfo feeInfo = PayManager.getInstance().getFeeInfo(tagType);
        String jsonString = "";
        if (feeInfo != null) {
            FeeInfo.FeeItem feeItem = feeInfo.getFeeItem(Integer.toString(productId));
            if (feeItem != null) {
                jsonString = feeItem.getJsonString();
            }
        }
        return jsonString;
    }

    /**
     * True when the default fee table has an item for this product id.
     */
    @Override
    public boolean isBillingPointExist(String productId) {
        FeeInfo feeInfo = PayManager.getInstance().getDefaultFeeInfo();
        boolean result = false;
        if (feeInfo != null) {
            FeeInfo.FeeItem feeItem = feeInfo.getFeeItem(productId);
            if (feeItem != null) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public boolean isAdTypeExist(String adtype) {
        return ADNative.isAdTypeExist(adtype);
    }

    /**
     * Both state getters return 3 when their module is not registered.
     */
    @Override
    public int getQuestionResState() {
        int resId = 3;
        if (ManagerService.QuestionManagerServiceImp != null) {
            resId = ManagerService.QuestionManagerServiceImp.getQuestionResState();
        }
        return resId;
    }

    @Override
    public int getSurveyResState() {
        int resId = 3;
        if (ManagerService.SuveyManagerServiceImp != null) {
            resId = ManagerService.SuveyManagerServiceImp.getState();
        }
        return resId;
    }

    @Override
    public void getQuestionWinConfig() {
        if (ManagerService.QuestionManagerServiceImp != null) {
            ManagerService.QuestionManagerServiceImp.getQuestionWinConfig();
        }
    }

    @Override
    public void getSurveyWinConfig() {
        if (ManagerService.SuveyManagerServiceImp != null) {
            ManagerService.SuveyManagerServiceImp.getQuestionWinConfig();
        }
    }

    @Override
    public void getVerForNet() {
        if (ManagerService.QuestionManagerServiceImp != null) {
            ManagerService.QuestionManagerServiceImp.getVerForNet();
        }
    }

    @Override
    public void getSurveyVerForNet() {
        if (ManagerService.SuveyManagerServiceImp != null) {
            ManagerService.SuveyManagerServiceImp.getVerForNet();
        }
    }

    @Override
    public void openSurveyH5(String hurl) {
        if (ManagerService.SuveyManagerServiceImp != null) {
            Log.e(TextDecoder.decode(84, new byte[]{}), StringDecoder.decode(201, new byte[]{}) + hurl);
            ManagerService.SuveyManagerServiceImp.openH5(hurl);
        }
    }

    public void setSurveyCallBack() {
        if (ManagerService.QuestionManagerServiceImp != null) {
            ManagerService.QuestionManagerServiceImp.setOnQusetionInterface(new QuestionEventBridge());
        }
    }

    public void setSurveyProductCallBack() {
        if (ManagerService.SuveyManagerServiceImp != null) {
            ManagerService.SuveyManagerServiceImp.setOnSurveyInterface(new QuestionWinEventBridge());
        }
    }


    @Override
    public void showTipDialog(String title, String message) {
        CustomDialogService customDialogService = ManagerService.customDialogService;
        if (customDialogService != null) {
            customDialogService.showTipDialog(title, message);
        }
    }

    @Override
    public void showCdKeyDialog(String dhmInfo) {
        CustomDialogService customDialogService = ManagerService.customDialogService;
        if (customDialogService != null) {
            customDialogService.showCdKeyDialog(dhmInfo);
        }
    }

    /**
     * Returns "" if the native signature call throws an Exception.
     */
    @Override
    public String getSignature() {
        String strCfg = "";
        LogUtil.e(StringDecoder.decode(106, new byte[]{}), TextDecoder.decode(28, new byte[]{}));
        try {
            strCfg = Signature.nativeSignature();
            LogUtil.e(StringDecoder.decode(211, new byte[]{}),
                    TextDecoder.decode(222, new byte[]{}) + strCfg);
        } catch (Exception e) {
            LogUtil.e(TextDecoder.decode(217, new byte[]{}), TextDecoder.decode(195, new byte[]{}) + e.toString());
            strCfg = "";
        }
        return strCfg;
    }

    /**
     * Returns a JSON object with the four edges of the safe screen area of the current activity; a
     * JSONException is rethrown as a RuntimeException.
     */
    @Override
    public String getScreenSafeRect() {
        Rect rect = DeviceUtil.getScreenSafeRect(CoreManager.getInstance().getActivity());
        JSONObject jsonObject_root = new JSONObject();
        LogUtil.d(TextDecoder.decode(213, new byte[]{}), StringDecoder.decode(66, new byte[]{}) + rect);
        try {
            jsonObject_root.put(TextDecoder.decode(82, new byte[]{}), rect.left);
            jsonObject_root.put(StringDecoder.decode(203, new byte[]{}), rect.top);
            jsonObject_root.put(StringDecoder.decode(167, new byte[]{}), rect.right);
            jsonObject_root.put(TextDecoder.decode(173, new byte[]{}), rect.bottom);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        LogUtil.d(StringDecoder.decode(184, new byte[]{}), StringDecoder.decode(220, new byte[]{}) + jsonObject_root);
        return jsonObject_root.toString();
    }

    @Override
    public void pullLaunchAppList(String options) {
        if (ManagerService.selfLaunchService != null) {
            ManagerService.selfLaunchService.pullCustomInfo(options);
        }
    }

    /**
     * Requests the game config again and replaces the config callback. Each response still reaches
     * GameConfigEventBridge, then BannerUtil.init starts banners on the current activity when the
     * config integer is positive. Unlike onFirstCustomEvent, it has no one-time latch.
     */
    @Override
    public void contentLayoutMoveUp() {
        GameApiImpl.getInstance().initGameConfig(0);
        CoreManager.getInstance().setOnNewConfigFectched(new CoreNative.GameConfigResponseCallback() {
            @Override
            public void onResponse(String arg0, int arg1) {
                new GameConfigEventBridge().onResponse(arg0, arg1);
                final int pm = getPositiveConfigInt();
                if (pm > 0) {
                    BannerUtil.init(CoreManager.getInstance().getActivity(), pm);
                }
            }
        });

    }

    @Override
    public void downloadApp(String appid) {
        CoreManager.getInstance().downloadApp(appid);
    }

    @Override
    public void dispatchTouchEvent(MotionEvent event) {
        ADManager.getInstance().dispatchTouchEvent(event);
    }

    /**
     * Calls a public method of this class by name through reflection. Each map gives one
     * parameter: one key holds its Class and the other its value, in order. Primitive parameters
     * need classes like boolean.class, because getMethod matches types exactly. It returns the
     * result, or null for a void method or after a caught reflection error.
     */
    @Override
    public Object doMethod(String name, List<Map> fName) {
        Integer len = fName.size();
        Class[] fParames = { };
        Object[] fArgus = { };
        Method f_m = null;
        Object result = null;
        try {
            if (len > 0) {
                fParames = new Class[len];
                fArgus = new Object[len];
                for (int i = 0; i < len; i++) {
                    fParames[i] = (Class) fName.get(i).get(TextDecoder.decode(97, new byte[]{}));
                    fArgus[i] = fName.get(i).get(TextDecoder.decode(176, new byte[]{}));
                }
            }
            f_m = getClass().getMethod(name, fParames);
            LogUtil.e(TextDecoder.decode(157, new byte[]{}), TextDecoder.decode(228, new byte[]{}) + f_m.getName());
            result = f_m.invoke(this,fArgus);
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException eg) {
            eg.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean isMoreGameBtn() {
        return PayManager.getInstance().isMoreGame();
    }

    /**
     * Returns false unless the key contains a fixed marker. The key is split on a second fixed
     * pattern and mapped through ObFileRealUtils, using two parts or the first three. A mapped
     * path that is non-empty and differs from the key after a fixed replacement means the module
     * exists. Otherwise it lists one assets folder and reports true when any file name contains
     * that key.
     */
    @Override
    public boolean isExistModule(String configKey) {
        boolean isExist = false;
        if (configKey.contains(TextDecoder.decode(233, new byte[]{}))) {
            String[] sp = configKey.split(TextDecoder.decode(31, new byte[]{}));
            String oldKey = configKey.replaceAll(StringDecoder.decode(72, new byte[]{}), StringDecoder.decode(102, new byte[]{}));
            String mFullPath = "";
            if (sp.length == 2) {
                mFullPath = ObFileRealUtils.getInstance().getMappingPath(sp[0] + StringDecoder.decode(170, new byte[]{}) + sp[1], false);
            } else {
                mFullPath = ObFileRealUtils.getInstance().getMappingPath(sp[0] + StringDecoder.decode(224, new byte[]{}) + sp[1] + TextDecoder.decode(193, new byte[]{}) + sp[2], true);
            }
            LogUtil.e(StringDecoder.decode(183, new byte[]{}), android.support.v4.media.a_2.i(oldKey)
                    .append(StringDecoder.decode(125, new byte[]{})).append(mFullPath).toString());
            if (!TextUtils.isEmpty(mFullPath) && !mFullPath.equals(oldKey)) {
                isExist = true;
            } else {
                AssetManager assets = context.getAssets();
                try {
                    String[] file_name = assets.list(TextDecoder.decode(31, new byte[]{}));
                    if (file_name != null && file_name.length > 0) {
                        for (String fn : file_name) {
                            LogUtil.e(TextDecoder.decode(207, new byte[]{}), StringDecoder.decode(136, new byte[]{}) + fn);
                            if (fn.contains(oldKey)) {
                                isExist = true;
                            }

                        }
                    }
                } catch (IOException e) {
                }
                return isExist;
            }
        }
        return isExist;
    }

    /**
     * A null message is shown as one fixed text instead; a short Toast is shown on context.
     */
    @Override
    public void showToast(String message) {
        Toast.makeText(context, message == null ? StringDecoder.decode(66, new byte[]{}) : message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public  boolean checkHasCutout(){
        return DeviceUtil.checkHasCutout(CoreManager.getInstance().getActivity());
    }

    @Override
    public void openFeedback() {
        CoreManager.getInstance().openFeedback("", "");
    }

    @Override
    public void openFeedback(String content, String contact){
        CoreManager.getInstance().openFeedback(content, contact);
    }

    @Override
    public void openFeedback(String content){
        CoreManager.getInstance().openFeedback(content,"");
    }

    @Override
    public void openDialogWeb(String mainUrl, String secondUrl){
        CoreManager.getInstance().openDialogWeb(mainUrl, secondUrl);
    }

    /**
     * Returns 1 once startActivity returns and 0 on any exception, such as when no activity
     * handles the link. FLAG_ACTIVITY_NEW_TASK is required when context is not an Activity, since
     * Android refuses to start an activity from such a context without it.
     */
    @Override
    public int openDeepLink(String deepLink) {
        try {
            Log.i(StringDecoder.decode(21, new byte[]{}), StringDecoder.decode(215, new byte[]{}) + deepLink);
            Intent intent = new Intent();
            intent.setAction(StringDecoder.decode(221, new byte[]{}));
            intent.setData(Uri.parse(deepLink));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return 1;
        } catch(Exception e) {
            return 0;
        }
    }

    @Override
    public boolean openNotificationSettings() {
        if (ManagerService.oppoPushService != null) {
            return ManagerService.oppoPushService.openNotificationSettings();
        }
        return false;
    }

    @Override
    public void openDB() {
        DBUtil.openDB(context);
    }

    @Override
    public void closeAccount() {
        CoreManager.getInstance().logout();
    }

    /**
     * Closes the message ad through MsgAdCloseTask using the cached ADParam; unknown positions or
     * an empty cache do nothing. The cache entry is not removed here; the close callback in
     * setAdCallback removes it for one ad type.
     */
    @Override
    public void closeMSGAD(String pos){
        if(nativeDataCache == null || nativeDataCache.isEmpty()){
            return;
        }
        NativeData nativeData = nativeDataCache.get(pos);
        if(nativeData == null){
            return;
        }
        ADParam adParam = nativeData.getADParam();
        HandlerUtil.post(new MsgAdCloseTask(adParam));
    }

    @Override
    public String consumePayOrder(String getOrderId){
        String jsonString =PayManager.getInstance().consumeOrderLocked(getOrderId);
        return jsonString;
    }

    @Override
    public void setGameName(String cb){
        CoreNative.setGameName(cb);
    }

    /**
     * Needs a default fee table with more than one item; a table with just one item gives false.
     */
    @Override
    public boolean isPayReady(){
        FeeInfo feeInfo = PayManager.getInstance().getDefaultFeeInfo();
        return feeInfo != null && feeInfo.getFeeItemNumber() > 1;
    }

    @Override
    public String getAssetsFileData(String fileName) {
        return FileUtils.getAssetsFileData(fileName,CoreManager.getInstance().getContext());
    }

    @Override
    public void replenishmentPayOrder(){
        LogUtil.d(StringDecoder.decode(174, new byte[]{}), StringDecoder.decode(216, new byte[]{}));
        OrderManager.getInstance().replenishmentPayOrder();
    }

    @Override
    public String getUnshippedOrderList() {
        return PayManager.getInstance().getUnshippedOrderList();
    }

    @Override
    public void getUnshippedOrderListInThread() {
        PayManager.getInstance().getUnshippedOrderListInThread();
    }

    /**
     * Reads 512-byte chunks until read returns -1 and converts the bytes with the platform default
     * charset. On an exception it returns whatever was read so far, and it never closes the
     * stream. A null stream gives "".
     */
    @Override
    public String getStrFromBufferInputSteam(BufferedInputStream inputSteam) {
        if (inputSteam == null) {
            return "";
        }
        byte[] read_buf = new byte[512];
        int read_length;
        ByteArrayOutputStream builder = new ByteArrayOutputStream();
        try {
            // 读到流末尾即结束
            do {
                read_length = inputSteam.read(read_buf);
                if (read_length > 0) {
                    builder.write(read_buf, 0, read_length);
                }
            } while (read_length != -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    /**
     * Posted to messageHandler so the dialog is built on that handler's thread. If PayManager
     * holds no pay params by then, no dialog is shown.
     */
    @Override
    public void showPayFailDialog() {
        if (messageHandler == null) {
            return;
        }
        messageHandler.post(new Runnable() {
            @Override
            public void run() {
                PayParams payParams = PayManager.getInstance().getPayParams();
                if (payParams == null) {
                    return;
                }
                PayManager.getInstance().showPayFailDialog(context, payParams);
            }
        });
    }

    /**
     * Called once from init(). It sets a bridge object for each native response channel, and for
     * OSS and the two integral modules only when present. The config callback set here is replaced
     * later by onFirstCustomEvent or contentLayoutMoveUp.
     */
    public void setJniCallBack() {
        XyxManager.getInstance().setXyxResponseCallback(new XyxResponseEventBridge());
        SurveyManager.getInstance().setSurveyResponseCallback(new SurveyResponseEventBridge());
        CoreManager.getInstance().setOnNewConfigFectched(new GameConfigEventBridge());
        CoreManager.getInstance().setCashResponseCallback(new CashEventBridge());
        CoreManager.getInstance().setNetCashResponseCallback(new NetCashEventBridge());
        CoreManager.getInstance().setInviteResponseCallback(new InviteEventBridge());
        CoreManager.getInstance().setHbResponseCallBack(new HbEventBridge());
        CoreManager.getInstance().setPvpResponseCallback(new PvpEventBridge());
        CoreManager.getInstance().setUpdateCallBack(new UpdateEventBridge());
        CoreManager.getInstance().setResponseUserDataCallBack(new UserDataEventBridge());
        CDKey.SetCdKeyCallBack(new CdKeyEventBridge());
        if (ManagerService.aliyunOssService != null) {
            ManagerService.aliyunOssService.setAliyunOssUploadCallBack(new OssUploadEventBridge());
        }
        if (ManagerService.NewIntegralManagerServiceImp != null) {
            ManagerService.NewIntegralManagerServiceImp.setOnIntegralInterface(new NewIntegralEventBridge());
        }
        if (ManagerService.RedeeManagerServiceImp != null) {
            ManagerService.RedeeManagerServiceImp.setOnIntegralInterface(new RedeemEventBridge());
        }
        registerBoxCallback(new ChestBoxEventBridge());
    }

    /**
     * onLoaded hands off to adConfigLoaded. A click on one ad type closes that position, and
     * clicks and native loads post AdLiveData. On close of two ad types the banner reopens while
     * bannerCount is above 0, and for one of them with matching cached data a result map is posted
     * as event 21 and the cache entry dropped. Open results post AdLiveData with flag 0 on success
     * or 1 plus the error text.
     */
    @Override
    public void setAdCallback() {
        ADNative.setConfigCallback(new ADNative.ADConfigCallback() {
            @Override
            public void onResult(int i) {
                LogUtil.e(StringDecoder.decode(252, new byte[]{}), TextDecoder.decode(176, new byte[]{}) + i);
            }

            @Override
            public void onLoaded() {
                LogUtil.e(TextDecoder.decode(213, new byte[]{}), TextDecoder.decode(82, new byte[]{}));
                LogUtil.e(TextDecoder.decode(158, new byte[]{}),
                        StringDecoder.decode(146, new byte[]{}) + adOpenPending);
                adConfigLoaded();
            }
        });

        ADManager.getInstance().setADParamCallback(new ADManager.ADParamCallback() {
            @Override
            public void onClicked(ADParam adParam) {
                if (adParam != null) {
                    LogUtil.e(StringDecoder.decode(122, new byte[]{}), TextDecoder.decode(92, new byte[]{}) + adParam.getType());
                    if (adParam.getType().equals(StringDecoder.decode(172, new byte[]{}))) {
                        closeAd(adParam.getPositionName());
                    }
                    AdLiveData adLiveData = new AdLiveData(adParam.getPositionName(),
                            adParam.getEcpm(), adParam.getSid(),
                            adParam.getPlatformName(),
                            adParam.getOpenType(), adParam.getType(),
                            0, 0, adParam.getStatus(), adParam.getTradeId(), adParam.isPlayAgain());
                    EventBus.getDefault().post(adLiveData);
                }
            }

            @Override
            public void onStatusChanged(ADParam adParam, int status) {
                if (adParam != null) {
                    String tag = StringDecoder.decode(111, ByteTransformer.transform(new byte[]{}));
                    StringBuilder builder = new StringBuilder();
                    AppendHelper.appendDecoded(88, new byte[]{}, builder, status);
                    LogUtil.e(tag, builder.append(StringDecoder.decode(65, new byte[]{})).append(adParam.getType())
                            .append(StringDecoder.decode(30, new byte[]{})).append(adParam).toString());
                    if (status == ADParam.ADItemStaus_Closed
                            && (adParam.getType().equals(StringDecoder.decode(113, new byte[]{}))
                            || adParam.getType().equals(StringDecoder.decode(44, new byte[]{})))) {
                        if (bannerCount > 0) {
                            messageHandler.sendEmptyMessage(1);
                        }
                        if (adParam.getType().equals(StringDecoder.decode(54, new byte[]{})) && isSameAdParam(adParam)) {
                            HashMap<String, Object> hashMap = new HashMap<>();
                            hashMap.put(StringDecoder.decode(207, new byte[]{}), adParam.getPositionName());
                            hashMap.put(StringDecoder.decode(95, new byte[]{}), adParam.getEcpm());
                            hashMap.put(StringDecoder.decode(50, ByteTransformer.transform(new byte[]{})), adParam.getSid());
                            hashMap.put(StringDecoder.decode(4, new byte[]{}), adParam.getPlatformName());
                            hashMap.put(StringDecoder.decode(65, ByteTransformer.transform(new byte[]{})), adParam.getOpenType());
                            hashMap.put(StringDecoder.decode(84, ByteTransformer.transform(new byte[]{})), adParam.getType());
                            hashMap.put(StringDecoder.decode(70, new byte[]{}), 0);
                            hashMap.put(StringDecoder.decode(25, ByteTransformer.transform(new byte[]{})), 3);
                            hashMap.put(StringDecoder.decode(124, new byte[]{}), adParam.getStatus());
                            hashMap.put(StringDecoder.decode(212, new byte[]{}), adParam.getTradeId());
                            hashMap.put(StringDecoder.decode(129, new byte[]{}), (!adParam.isPlayAgain())?1:0);
                            hashMap.put(StringDecoder.decode(212, ByteTransformer.transform(new byte[]{})), adParam.getRewardStatus());
                            AdLiveData adLiveData = new AdLiveData(hashMap);
                            nativeDataCache.remove(adParam.getPositionName());
                            GameEvent gse = new GameEvent(21, adLiveData.toString());
                            EventBus.getDefault().post(gse);
                        }
                    }
                }
            }

            @Override
            public void onNativeLoaded(ADParam adParam) {

                if (adParam != null) {
                    AdLiveData adLiveData = new AdLiveData(adParam.getPositionName(),
                            adParam.getEcpm(), adParam.getSid(),
                            adParam.getPlatformName(),
                            adParam.getOpenType(), adParam.getType(),
                            0, 2, adParam.getStatus(), adParam.getTradeId(), adParam.isPlayAgain());
                    EventBus.getDefault().post(adLiveData);
                }
            }

            @Override
            public void onOpenResult(ADParam adParam, ADDefine.ADResult result, ADError error) {
                if (adParam != null) {
                    LogUtil.e(StringDecoder.decode(255, new byte[]{}), TextDecoder.decode(100, new byte[]{})
                            + adParam.getCode() + TextDecoder.decode(153, new byte[]{}) + adParam.getPositionName()
                            + StringDecoder.decode(2, new byte[]{}) + result);
                    if (result == ADDefine.ADResult.SUCCESS) {
                        if (adParam.getType().equals(StringDecoder.decode(234, new byte[]{}))
                                || adParam.getType().equals(TextDecoder.decode(157, new byte[]{}))) {
                        }

                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put(StringDecoder.decode(211, new byte[]{}), adParam.getPositionName());
                        hashMap.put(StringDecoder.decode(84, new byte[]{}), adParam.getEcpm());
                        hashMap.put(StringDecoder.decode(127, new byte[]{}), adParam.getSid());
                        hashMap.put(StringDecoder.decode(244, new byte[]{}), adParam.getPlatformName());
                        hashMap.put(StringDecoder.decode(45, new byte[]{}), adParam.getOpenType());
                        hashMap.put(TextDecoder.decode(180, new byte[]{}), adParam.getType());
                        hashMap.put(StringDecoder.decode(110, new byte[]{}), 0);
                        hashMap.put(TextDecoder.decode(20, new byte[]{}), 3);
                        hashMap.put(StringDecoder.decode(113, new byte[]{}), adParam.getStatus());
                        hashMap.put(TextDecoder.decode(93, new byte[]{}), adParam.getTradeId());
                        hashMap.put(TextDecoder.decode(24, new byte[]{}), (!adParam.isPlayAgain())?1:0);
                        hashMap.put(StringDecoder.decode(104, new byte[]{}), adParam.getRewardStatus());
                        AdLiveData adLiveData = new AdLiveData(hashMap);
                        EventBus.getDefault().post(adLiveData);
                    } else {
                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put(StringDecoder.decode(186, new byte[]{}), adParam.getPositionName());
                        hashMap.put(StringDecoder.decode(142, new byte[]{}), adParam.getEcpm());
                        hashMap.put(StringDecoder.decode(182, new byte[]{}), adParam.getSid());
                        hashMap.put(TextDecoder.decode(19, new byte[]{}), adParam.getPlatformName());
                        hashMap.put(StringDecoder.decode(90, new byte[]{}), adParam.getOpenType());
                        hashMap.put(TextDecoder.decode(125, new byte[]{}), adParam.getType());
                        hashMap.put(TextDecoder.decode(206, new byte[]{}), 1);
                        hashMap.put(StringDecoder.decode(73, new byte[]{}), 3);
                        hashMap.put(TextDecoder.decode(106, new byte[]{}), adParam.getStatus());
                        hashMap.put(StringDecoder.decode(32, new byte[]{}), adParam.getTradeId());
                        hashMap.put(StringDecoder.decode(138, new byte[]{}), (!adParam.isPlayAgain())?1:0);
                        hashMap.put(StringDecoder.decode(95, new byte[]{}), adParam.getRewardStatus());
                        AdLiveData adLiveData = new AdLiveData(hashMap);
                        adLiveData.setMsg(error.getDesc());
                        EventBus.getDefault().post(adLiveData);

                    }
                }
            }
        });

        // If CoreManager already holds an ad config when these callbacks are set, a one-shot
        // reload is also queued 3 s later.
        ADManager.getInstance().setCoolSplashCallback(new CoolSplashEventBridge());
        if(CoreManager.getInstance().getAdConfig() != null){
            messageHandler.sendEmptyMessageDelayed(2, 3000);
        }
    }

    /**
     * Starts the web view module only when it is registered; init() calls this with context.
     */
    public void initQbSdk(Context application) {
        if (ManagerService.ttWebViewService != null) {
            ManagerService.ttWebViewService.init(application);
        }
    }

    /**
     * Shows the splash only while ad loading is enabled, and sets up VigameLoader's layout on the
     * current activity only when the splash manager reports it started.
     */
    private void showSplashAd() {
        if (adLoadEnabled) {
            if (SplashADManager.getInstance().loadAndShowSplash()) {
                VigameLoader.getInstance().initLayout(CoreManager.getInstance().getActivity());
            }
        }
    }

    /**
     * True when a non-empty string is stored in MMKV under one fixed key.
     */
    @Override
    public boolean isPatch() {
        String temp = MMKVUtils.getString(TextDecoder.decode(94, new byte[]{}), "");
        return temp.length() > 0;
    }

    @Override
    public void xyxAdClickExposure(boolean isClick, String adX) {
        XyxManager.getInstance().xyxAdClickExposure(isClick, adX);
    }

    @Override
    public String nativeGetConfigString() {
        return CoreNative.nativeGetXYXCfg();
    }

    /**
     * Logs through LogUtil with a fixed prefix in front of the caller's tag.
     */
    @Override
    public void d(String tag, String log) {
        LogUtil.d(TextDecoder.decode(194, new byte[]{}) + tag, log);
    }

    @Override
    public boolean isSupportExit() {
        return PayManager.getInstance().isExitGame();
    }

    @Override
    public void wordFilterUpdate() {
        CoreManager.getInstance().wordFilterUpdate();
    }

    /**
     * Starts the anti-addiction service with context when present. Any Throwable from its init is
     * caught and only logged, so a failing module does not stop the caller.
     */
    @Override
    public void openAuth() {
        try {
            if (ManagerService.noLoginAntiAddictionExtService != null) {
                ManagerService.noLoginAntiAddictionExtService.init(context);
            } else {
                LogUtil.d(TextDecoder.decode(212, new byte[]{}),
                        StringDecoder.decode(200, new byte[]{}));
            }
        } catch (Throwable th) {
            LogUtil.d(StringDecoder.decode(118, new byte[]{}),
                    StringDecoder.decode(65, new byte[]{}));
        }
    }

    /**
     * Opens the URL in the web view module on the current activity; with no module registered
     * nothing happens.
     */
    @Override
    public void OpenWebGLGame(String url) {
        if (ManagerService.ttWebViewService != null) {
            Activity activity = CoreManager.getInstance().getActivity();
            ManagerService.ttWebViewService.OpenWebGLGame(activity, url);
        }
    }
}
