/*
 * Starts the key-behavior tracking modules and forwards app events to them. Callers first register
 * module sets per SDK key through addCallBackReportListener. Each set is one ConditionUtils,
 * KeyBehaviorsManager, KeyBehaviorsUtils, ActiveConfigUtils and ActiveManager, stored in those
 * classes' static registries. initialize then walks the registries: it starts condition and
 * key-behavior modules, attaches channel and attribution finish listeners, and starts a fixed
 * subset of ActiveManager entries. Last, it passes a channel string to every registered
 * init-success callback. trackEvent later fans each event out to every registered ConditionUtils,
 * so registration and initialize must come before events matter.
 */
package com.brilavan.track.keybehaviors;

import StringDecoderA.StringDecoder;

import com.brilavan.core.common.router.ManagerService;
import com.brilavan.core.common.router.service.TrackHuaweiService;
import com.brilavan.core.common.router.service.TrackSelfAttributionService;
import com.brilavan.core.common.router.service.TrackSolarAttributionService;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.kinetic.common.param.Utils;
import com.brilavan.track.keybehaviors.manager.ActiveManager;
import com.brilavan.track.keybehaviors.manager.KeyBehaviorsManager;
import com.brilavan.track.keybehaviors.manager.VivoSubPkgManager;
import com.brilavan.track.keybehaviors.utils.ActiveConfigUtils;
import com.brilavan.track.keybehaviors.utils.ActiveKeyBehaviorInitSuccessCallBack;
import com.brilavan.track.keybehaviors.utils.CallBackReportListener;
import com.brilavan.track.keybehaviors.utils.ConditionUtils;
import com.brilavan.track.keybehaviors.utils.KeyBehaviorsUtils;
import com.brilavan.track.keybehaviors.utils.QueryChannelCallBack;
import com.brilavan.track.keybehaviors.utils.ReyunAndSolarQueryChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class ActiveAndKeyBehaviorsManager {
    /**
     * Single shared manager, created on the first getInstance call and returned unchanged by every
     * later call.
     */
    private static ActiveAndKeyBehaviorsManager instance;
    /**
     * Init-success callbacks in the order they were added; initEachModule notifies them in its
     * final step with the channel string it obtains.
     */
    private ArrayList<ActiveKeyBehaviorInitSuccessCallBack> callBacks = new ArrayList();
    /**
     * Becomes true once the default module set has been registered, so only the first
     * registerClassAndReportListener call adds that set.
     */
    private boolean initialized = false;

    private ActiveAndKeyBehaviorsManager() {
    }

    public static ActiveAndKeyBehaviorsManager getInstance() {
        if (instance == null) {
            instance = new ActiveAndKeyBehaviorsManager();
        }

        return instance;
    }

    /**
     * Public registration entry point; all work is done by registerClassAndReportListener.
     */
    public void addCallBackReportListener(String sdkKey, CallBackReportListener callBackReportListener) {
        this.registerClassAndReportListener(sdkKey, callBackReportListener);
    }

    /**
     * Normally reached through initialize, which catches anything thrown here. An exception in one
     * module stops every later step, including the callback notification.
     */
    public void initEachModule() {
        int i;
        // Condition modules start first, each given the registry key it was stored under; a null
        // or empty registry skips this step.
        if (ConditionUtils.instanceMaps != null && ConditionUtils.instanceMaps.size() > 0) {
            Iterator iterator = ConditionUtils.instanceMaps.keySet().iterator();

            while(iterator.hasNext()) {
                // The key is both the lookup into the registry and the argument to initialize, so
                // each instance learns which key it belongs to.
                String str = (String)iterator.next();
                ConditionUtils.getConditionUtils(str).initialize(str);
            }
        }

        // Key-behavior managers start after the condition modules, keyed the same way.
        if (KeyBehaviorsManager.instanceMaps != null && KeyBehaviorsManager.instanceMaps.size() > 0) {
            Iterator iterator = KeyBehaviorsManager.instanceMaps.keySet().iterator();

            while(iterator.hasNext()) {
                String str = (String)iterator.next();
                KeyBehaviorsManager.getKeyBehaviorsManager(str).initialize(str);
            }
        }

        // Finish listeners are attached before the ActiveManager loop; each listener starts a
        // further ActiveManager entry once its service reports completion.
        this.platformSelfAttributionWait();
        if (ActiveManager.instanceMaps != null && ActiveManager.instanceMaps.size() > 0) {
            Iterator iterator = ActiveManager.instanceMaps.keySet().iterator();

            while(iterator.hasNext()) {
                String str = (String)iterator.next();
                // Only entries whose key equals one of four fixed keys are started here; any other
                // registered ActiveManager entry is skipped by this loop.
                if (str.equals(ConfigKeys.StringDecoder.decode(20, new byte[0]))
                        || str.equals(StringDecoder.decode(36, new byte[0]))
                        || str.equals(StringDecoder.decode(159, new byte[0]))
                        || str.equals(StringDecoder.decode(192, new byte[0]))) {
                    // Initialized with its own registry key, like the modules above.
                    ActiveManager.getActiveManager(str).initialize(str);
                }
            }
        }

        // The flag is 1 only when both the solar attribution service and the reyun service are
        // present; otherwise 0.
        if (ManagerService.tkSolarAttributionService != null && ManagerService.tkReyunService != null) {
            i = 1;
        } else {
            i = 0;
        }

        if (i != 0) {
            // With both services present, the callbacks are notified from inside the
            // QueryChannelCallBack with the channel it reports, so their timing depends on
            // queryChannel.
            ReyunAndSolarQueryChannel.queryChannel(new QueryChannelCallBack() {
                @Override
                public final void onCallBack(String channel) {
                    // Reads the callback list at the time the query answers, so callbacks added
                    // after initEachModule but before that answer are included.
                    if (ActiveAndKeyBehaviorsManager.this.callBacks != null && ActiveAndKeyBehaviorsManager.this.callBacks.size() > 0) {
                        Iterator iterator = ActiveAndKeyBehaviorsManager.this.callBacks.iterator();

                        while(iterator.hasNext()) {
                            ActiveKeyBehaviorInitSuccessCallBack callBack = (ActiveKeyBehaviorInitSuccessCallBack)iterator.next();
                            // A callback added more than once is called once per entry.
                            callBack.onInitSuccess(channel);
                        }
                    }

                }
            });
        } else if (this.callBacks != null && this.callBacks.size() > 0) {
            Iterator iterator = this.callBacks.iterator();

            while(iterator.hasNext()) {
                ActiveKeyBehaviorInitSuccessCallBack callBack = (ActiveKeyBehaviorInitSuccessCallBack)iterator.next();
                callBack.onInitSuccess("");
            }
        }

    }

    /**
     * Public start point; any exception or error from initEachModule is printed and swallowed, so
     * the caller never sees a failure.
     */
    public void initialize() {
        try {
            this.initEachModule();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    /**
     * Each optional service in ManagerService gets its own finish listener; a null service is
     * skipped without error.
     */
    public void platformSelfAttributionWait() {
        TrackSelfAttributionService tkSelfAttributionService = ManagerService.tkSelfAttributionService;
        if (tkSelfAttributionService != null) {
            tkSelfAttributionService.setSelfAttributionResultListener(new SelfAttributionFinishListener());
        }

        int i;
        // The vivo path runs only when the channel from Utils.getChannel contains a fixed key and
        // the pay vivo service is present.
        if (Utils.getChannel().contains(ConfigKeys.StringDecoder.decode(136, new byte[0])) && ManagerService.payVivoService != null) {
            i = 1;
        } else {
            i = 0;
        }

        if (i != 0) {
            // The result listener is registered before VivoSubPkgManager.initialize runs, so it is
            // in place for any result produced by that start.
            VivoSubPkgManager.getInstance().setVivoChannelResultListener(new VivoChannelFinishListener());
            VivoSubPkgManager.getInstance().initialize();
        }

        // The Huawei and solar listeners only register here; their ActiveManager starts happen
        // later, when those services call onFinish.
        TrackHuaweiService tkHuaweiService = ManagerService.tkHuaweiService;
        if (tkHuaweiService != null) {
            tkHuaweiService.setHuaweiChannelResultListener(new HuaweiChannelFinishListener());
        }

        TrackSolarAttributionService tkSolarAttributionService = ManagerService.tkSolarAttributionService;
        if (tkSolarAttributionService != null) {
            tkSolarAttributionService.setSolarAttributionResultListener(new SolarAttributionFinishListener());
        }

    }

    // Registers the module instances for the given SDK key; the default set is registered only once.
    public void registerClassAndReportListener(String sdkKey, CallBackReportListener callBackReportListener) {
        // Each of the five blocks below compares sdkKey with a fixed key. On a match it creates
        // one fresh instance of every module type, registers each under a fixed per-type key, then
        // gives callBackReportListener to the ConditionUtils stored under sdkKey itself. The
        // blocks are separate ifs, so an sdkKey matching none of them registers nothing here.
        // Repeating a call with the same key registers new instances again, and the registries
        // decide what happens to the old ones.
        if (StringDecoder.decode(229, new byte[0]).equals(sdkKey)) {
            ConditionUtils conditionUtils = new ConditionUtils();
            ConditionUtils.registerConditionUtils(StringDecoder.decode(117, new byte[0]), conditionUtils);
            KeyBehaviorsManager keyBehaviorsManager = new KeyBehaviorsManager();
            KeyBehaviorsManager.registerKeyBehaviorsManager(ConfigKeys.StringDecoder.decode(107, new byte[0]), keyBehaviorsManager);
            KeyBehaviorsUtils keyBehaviorsUtils = new KeyBehaviorsUtils();
            KeyBehaviorsUtils.registerKeyBehaviorsUtils(ConfigKeys.StringDecoder.decode(154, new byte[0]), keyBehaviorsUtils);
            ActiveConfigUtils activeConfigUtils = new ActiveConfigUtils();
            ActiveConfigUtils.registerActiveConfigUtils(ConfigKeys.StringDecoder.decode(128, new byte[0]), activeConfigUtils);
            ActiveManager activeManager = new ActiveManager();
            ActiveManager.registerActiveManager(ConfigKeys.StringDecoder.decode(89, new byte[0]), activeManager);
            ConditionUtils.getConditionUtils(sdkKey).addCallBackReportListener(callBackReportListener);
        }

        if (ConfigKeys.StringDecoder.decode(73, new byte[0]).equals(sdkKey)) {
            ConditionUtils conditionUtils = new ConditionUtils();
            ConditionUtils.registerConditionUtils(StringDecoder.decode(102, new byte[0]), conditionUtils);
            KeyBehaviorsManager keyBehaviorsManager = new KeyBehaviorsManager();
            KeyBehaviorsManager.registerKeyBehaviorsManager(StringDecoder.decode(86, new byte[0]), keyBehaviorsManager);
            KeyBehaviorsUtils keyBehaviorsUtils = new KeyBehaviorsUtils();
            KeyBehaviorsUtils.registerKeyBehaviorsUtils(StringDecoder.decode(83, new byte[0]), keyBehaviorsUtils);
            ActiveConfigUtils activeConfigUtils = new ActiveConfigUtils();
            ActiveConfigUtils.registerActiveConfigUtils(StringDecoder.decode(158, new byte[0]), activeConfigUtils);
            ActiveManager activeManager = new ActiveManager();
            ActiveManager.registerActiveManager(ConfigKeys.StringDecoder.decode(124, new byte[0]), activeManager);
            ConditionUtils.getConditionUtils(sdkKey).addCallBackReportListener(callBackReportListener);
        }

        if (ConfigKeys.StringDecoder.decode(165, new byte[0]).equals(sdkKey)) {
            ConditionUtils conditionUtils = new ConditionUtils();
            ConditionUtils.registerConditionUtils(StringDecoder.decode(147, new byte[0]), conditionUtils);
            KeyBehaviorsManager keyBehaviorsManager = new KeyBehaviorsManager();
            KeyBehaviorsManager.registerKeyBehaviorsManager(ConfigKeys.StringDecoder.decode(5, new byte[0]), keyBehaviorsManager);
            KeyBehaviorsUtils keyBehaviorsUtils = new KeyBehaviorsUtils();
            KeyBehaviorsUtils.registerKeyBehaviorsUtils(ConfigKeys.StringDecoder.decode(85, new byte[0]), keyBehaviorsUtils);
            ActiveConfigUtils activeConfigUtils = new ActiveConfigUtils();
            ActiveConfigUtils.registerActiveConfigUtils(ConfigKeys.StringDecoder.decode(112, new byte[0]), activeConfigUtils);
            ActiveManager activeManager = new ActiveManager();
            ActiveManager.registerActiveManager(StringDecoder.decode(223, new byte[0]), activeManager);
            ConditionUtils.getConditionUtils(sdkKey).addCallBackReportListener(callBackReportListener);
        }

        if (StringDecoder.decode(28, new byte[0]).equals(sdkKey)) {
            ConditionUtils conditionUtils = new ConditionUtils();
            ConditionUtils.registerConditionUtils(ConfigKeys.StringDecoder.decode(177, new byte[0]), conditionUtils);
            KeyBehaviorsManager keyBehaviorsManager = new KeyBehaviorsManager();
            KeyBehaviorsManager.registerKeyBehaviorsManager(ConfigKeys.StringDecoder.decode(151, new byte[0]), keyBehaviorsManager);
            KeyBehaviorsUtils keyBehaviorsUtils = new KeyBehaviorsUtils();
            KeyBehaviorsUtils.registerKeyBehaviorsUtils(StringDecoder.decode(243, new byte[0]), keyBehaviorsUtils);
            ActiveConfigUtils activeConfigUtils = new ActiveConfigUtils();
            ActiveConfigUtils.registerActiveConfigUtils(ConfigKeys.StringDecoder.decode(12, new byte[0]), activeConfigUtils);
            ActiveManager activeManager = new ActiveManager();
            ActiveManager.registerActiveManager(StringDecoder.decode(111, new byte[0]), activeManager);
            ConditionUtils.getConditionUtils(sdkKey).addCallBackReportListener(callBackReportListener);
        }

        if (ConfigKeys.StringDecoder.decode(141, new byte[0]).equals(sdkKey)) {
            ConditionUtils conditionUtils = new ConditionUtils();
            ConditionUtils.registerConditionUtils(ConfigKeys.StringDecoder.decode(4, new byte[0]), conditionUtils);
            KeyBehaviorsManager keyBehaviorsManager = new KeyBehaviorsManager();
            KeyBehaviorsManager.registerKeyBehaviorsManager(StringDecoder.decode(131, new byte[0]), keyBehaviorsManager);
            KeyBehaviorsUtils keyBehaviorsUtils = new KeyBehaviorsUtils();
            KeyBehaviorsUtils.registerKeyBehaviorsUtils(ConfigKeys.StringDecoder.decode(240, new byte[0]), keyBehaviorsUtils);
            ActiveConfigUtils activeConfigUtils = new ActiveConfigUtils();
            ActiveConfigUtils.registerActiveConfigUtils(StringDecoder.decode(9, new byte[0]), activeConfigUtils);
            ActiveManager activeManager = new ActiveManager();
            ActiveManager.registerActiveManager(ConfigKeys.StringDecoder.decode(2, new byte[0]), activeManager);
            ConditionUtils.getConditionUtils(sdkKey).addCallBackReportListener(callBackReportListener);
        }

        // Runs on the first call whatever sdkKey was, even one that matched no block. It registers
        // the default set and attaches an AppExtraReportCallback bound to this manager to a fixed
        // ConditionUtils entry.
        if (!this.initialized) {
            ConditionUtils conditionUtils = new ConditionUtils();
            ConditionUtils.registerConditionUtils(ConfigKeys.StringDecoder.decode(228, new byte[0]), conditionUtils);
            KeyBehaviorsManager keyBehaviorsManager = new KeyBehaviorsManager();
            KeyBehaviorsManager.registerKeyBehaviorsManager(ConfigKeys.StringDecoder.decode(49, new byte[0]), keyBehaviorsManager);
            KeyBehaviorsUtils keyBehaviorsUtils = new KeyBehaviorsUtils();
            KeyBehaviorsUtils.registerKeyBehaviorsUtils(ConfigKeys.StringDecoder.decode(243, new byte[0]), keyBehaviorsUtils);
            ActiveConfigUtils activeConfigUtils = new ActiveConfigUtils();
            ActiveConfigUtils.registerActiveConfigUtils(StringDecoder.decode(7, new byte[0]), activeConfigUtils);
            ActiveManager activeManager = new ActiveManager();
            ActiveManager.registerActiveManager(StringDecoder.decode(31, new byte[0]), activeManager);
            ConditionUtils.getConditionUtils(StringDecoder.decode(244, new byte[0])).addCallBackReportListener(new AppExtraReportCallback(this));
            // Set only after the default set is fully registered; if a registration above throws,
            // the next call tries the default set again.
            this.initialized = true;
            // Logs once, when the default set has been registered.
            LogUtil.d(StringDecoder.decode(183, new byte[0]), StringDecoder.decode(114, new byte[0]));
        }

    }

    /**
     * Appends without checking for duplicates. A callback added after both notification paths in
     * initEachModule have finished is not called by that run.
     */
    public void setActiveKeyBehaviorInitSuccessCallBack(ActiveKeyBehaviorInitSuccessCallBack callBack) {
        if (this.callBacks != null) {
            this.callBacks.add(callBack);
        }

    }

    /**
     * Hands each event, with its extra map, to every registered ConditionUtils together with that
     * module's registry key. With no condition modules registered, the event goes nowhere.
     */
    public void trackEvent(String eventName, HashMap<String, String> extraMap) {
        if (ConditionUtils.instanceMaps != null && ConditionUtils.instanceMaps.size() > 0) {
            Iterator iterator = ConditionUtils.instanceMaps.keySet().iterator();

            while(iterator.hasNext()) {
                String str = (String)iterator.next();
                ConditionUtils.getConditionUtils(str).checkConditions(str, eventName, extraMap);
            }
        }

    }
}
