/*
 * Fans tracking calls out to a fixed set of agents. applicationOnCreate and init each fill their
 * agent list once and initialize every entry. Every later lifecycle, event and payment call loops
 * over the BaseTJAgent list and catches whatever one agent throws, so the others still run. Events
 * also go to ActiveAndKeyBehaviorsManager and then AppoinEventManager once the agents are done.
 * Only init fills the agent list, so activity, event and pay calls made before init reach no
 * agent.
 */
package com.brilavan.track;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.track.agents.AdjustAgent;
import com.brilavan.track.agents.AdjustAppAgent;
import com.brilavan.track.facebook.FacebookAgent;
import com.brilavan.track.keybehaviors.ActiveAndKeyBehaviorsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 追踪管理：加载归因/追踪代理（Adjust、Facebook），把生命周期、事件和支付分发给它们，
 * 并把事件交给激活与关键行为规则引擎
 */
public class TrackManager {
    private static final String TAG = "TrackManager";
    /**
     * Lazily created singleton. getInstance is synchronized, so concurrent first calls still build
     * only one instance.
     */
    private static TrackManager instance;

    /**
     * The list's emptiness doubles as the "already initialized" marker for applicationOnCreate.
     */
    private final List<BaseTJApplicationAgent> applicationAgents = new ArrayList<>();
    private final List<BaseTJAgent> agents = new ArrayList<>();
    /**
     * Set to true before any agent is built, so a second init call returns at once, even when an
     * agent's init failed the first time.
     */
    private boolean inited = false;
    // 非 0 时激活达成不再回调与上报
    private int activeFlag = 0;

    public static synchronized TrackManager getInstance() {
        if (instance == null) {
            instance = new TrackManager();
        }
        return instance;
    }

    public int getActiveFlag() {
        return activeFlag;
    }

    /**
     * Only stores and logs the value; no method in this class reads it.
     */
    public void setActiveFlag(int flag) {
        LogUtil.d(TAG, "setActiveFlag " + flag);
        activeFlag = flag;
    }

    /** Application 创建：初始化应用级代理（Adjust SDK） */
    public synchronized void applicationOnCreate(Application application) {
        // A second call finds the list non-empty and returns, so application agents are never
        // added twice.
        if (!applicationAgents.isEmpty()) {
            return;
        }
        applicationAgents.add(new AdjustAppAgent());
        for (BaseTJApplicationAgent agent : applicationAgents) {
            // Each agent gets its own try block, so a throwing init is logged and the loop moves
            // on to the next agent.
            try {
                boolean ok = agent.init(application);
                LogUtil.d(TAG, "application agent " + agent.getClass().getSimpleName() + " init " + ok);
            } catch (Throwable e) {
                LogUtil.e(TAG, "application agent init failed " + agent.getClass().getSimpleName(), e);
            }
        }
    }

    /** SDK 初始化：加载各代理并启动激活与关键行为模块 */
    public synchronized void init(Context context) {
        if (inited) {
            return;
        }
        inited = true;
        agents.add(new AdjustAgent());
        agents.add(new FacebookAgent());
        // Agents are initialized in the order they were added, and each failure is logged
        // separately.
        for (BaseTJAgent agent : agents) {
            try {
                boolean ok = agent.init(context);
                LogUtil.d(TAG, "agent " + agent.getClass().getSimpleName() + " init " + ok);
            } catch (Throwable e) {
                LogUtil.e(TAG, "agent init failed " + agent.getClass().getSimpleName(), e);
            }
        }
        // Registration sits in its own try block so that a failure there does not stop initialize
        // from running on the next step.
        try {
            // 注册默认模块组（含 AppExtraReportCallback），再初始化各模块
            ActiveAndKeyBehaviorsManager.getInstance().registerClassAndReportListener("", null);
        } catch (Throwable e) {
            LogUtil.e(TAG, "register key behaviors failed", e);
        }
        ActiveAndKeyBehaviorsManager.getInstance().initialize();
    }

    /**
     * These lifecycle forwarders are not synchronized. Each one walks the same agent list that
     * init fills.
     */
    public void activityOnCreate(Activity activity) {
        for (BaseTJAgent agent : agents) {
            try {
                agent.onCreate(activity);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public void activityOnResume(Activity activity) {
        for (BaseTJAgent agent : agents) {
            try {
                agent.onResume(activity);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public void activityOnPause(Activity activity) {
        for (BaseTJAgent agent : agents) {
            try {
                agent.onPause(activity);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (BaseTJAgent agent : agents) {
            try {
                agent.onDestroy(activity);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Agents that keep the base class's empty onNewIntent do nothing here.
     */
    public void activityOnNewIntent(Activity activity, Intent intent) {
        for (BaseTJAgent agent : agents) {
            try {
                agent.onNewIntent(activity, intent);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (BaseTJAgent agent : agents) {
            try {
                agent.onActivityResult(activity, requestCode, resultCode, data);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /** 事件：分发给各代理、规则引擎与广告展示计数 */
    public void event(Context context, String eventId, HashMap<String, String> params) {
        // The order is: log, every agent, then the rule engine, then the two AppoinEventManager
        // calls. Only the first two steps are shielded from exceptions.
        LogUtil.d(TAG, "event " + eventId + " " + params);
        for (BaseTJAgent agent : agents) {
            try {
                agent.event(context, eventId, params);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        try {
            ActiveAndKeyBehaviorsManager.getInstance().trackEvent(eventId, params);
        } catch (Throwable e) {
            LogUtil.e(TAG, "key behaviors trackEvent failed", e);
        }
        AppoinEventManager.getInstance().adTypeDisPlayCount(eventId, params);
        AppoinEventManager.getInstance().eventTriggerStorage(eventId, params);
    }

    /**
     * Payments go only to the agents, not to the rule engine or AppoinEventManager.
     */
    public void pay(Map<String, Object> payData) {
        for (BaseTJAgent agent : agents) {
            try {
                agent.pay(payData);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
