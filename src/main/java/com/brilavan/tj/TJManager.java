/*
 * Sends statistics calls to DNLogicManager and to each agent in AGENT_CLASSES that could be
 * loaded; the list is built once, on the first getInstance, and never changes after that. Attach
 * and activity calls go to DNLogicManager first and then to the agents in list order, and event
 * goes to both. eventValue, pay, buy, use, bonus, profile, level and applicationOnCreate calls
 * reach only the agents. Crash, real-time, account, parameter and page calls reach only
 * DNLogicManager. init also starts EnvCheckManager, after every agent.
 */
package com.brilavan.tj;

import activity.ForegroundActivity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.brilavan.core.common.router.listener.DNAnalyticsInitCallBack;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.envcheck.EnvCheckManager;
import com.brilavan.tj.dnstatistics.business.DNLogicManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Statistics front: events go to the own engine DNLogicManager (SQLite + batched upload) and to
 * each statistics agent (BaseTJAgent: Facebook, Adjust).
 */
public class TJManager {
    private static final String TAG = "TJManager";
    // Agents present in this build are loaded by name; a missing one is skipped.
    private static final String[] AGENT_CLASSES = {
            "com.brilavan.tj.facebook.FacebookAgent",
            "com.brilavan.track.agents.tj.TJAdjustAgent"
    };
    /**
     * Event names passed to DNLogicManager.onPageEvent by onPageStart and onPageEnd.
     */
    static final String EVENT_PAGE_START = "page_start";
    static final String EVENT_PAGE_END = "page_end";

    /**
     * Created on demand inside the synchronized getInstance.
     */
    private static TJManager instance;
    private final List<BaseTJAgent> agents = new ArrayList<>();

    private TJManager() {
        // Any Throwable skips that agent: a class that is missing, has no no-argument constructor,
        // throws while being built, or is not a BaseTJAgent. The array order is the order in which
        // agents are called.
        for (String name : AGENT_CLASSES) {
            try {
                agents.add((BaseTJAgent) Class.forName(name).getDeclaredConstructor().newInstance());
            } catch (Throwable e) {
                LogUtil.d(TAG, "agent not loaded: " + name + " " + e);
            }
        }
    }

    /**
     * Synchronized so that two threads cannot build two instances, each loading its own agents.
     */
    public static synchronized TJManager getInstance() {
        if (instance == null) {
            instance = new TJManager();
        }
        return instance;
    }

    public void applicationAttachBaseContext(Application application, Context context) {
        DNLogicManager.getInstance().applicationAttachBaseContext(application);
        for (BaseTJAgent agent : agents) {
            agent.applicationAttachBaseContext(application);
        }
    }

    public void applicationOnCreate(Application application) {
        for (BaseTJAgent agent : agents) {
            agent.applicationOnCreate(application);
        }
    }

    public void init(Context context) {
        LogUtil.d(TAG, "init");
        DNLogicManager.getInstance().init(context);
        for (BaseTJAgent agent : agents) {
            // Only this loop catches per agent: a failing init is logged and the next agent still
            // starts.
            try {
                agent.init(context);
            } catch (Throwable e) {
                LogUtil.e(TAG, "agent init failed: " + agent.getClass().getName(), e);
            }
        }
        // Runs after every agent's init has returned or failed.
        EnvCheckManager.init(context);
    }

    public void setDNAnalyticsInitCallBack(DNAnalyticsInitCallBack callBack) {
        DNLogicManager.getInstance().setDNAnalyticsInitCallBack(callBack);
    }

    public void activityOnCreate(Activity activity) {
        DNLogicManager.getInstance().onCreate(activity);
        for (BaseTJAgent agent : agents) {
            agent.onCreate(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        DNLogicManager.getInstance().onResume(activity);
        for (BaseTJAgent agent : agents) {
            agent.onResume(activity);
        }
    }

    public void activityOnPause(Activity activity) {
        DNLogicManager.getInstance().onPause(activity);
        for (BaseTJAgent agent : agents) {
            agent.onPause(activity);
        }
    }

    public void activityOnDestroy(Activity activity) {
        // The upload timer lives as long as the game's own activity, not an ad's or a dialog's.
        if (activity instanceof ForegroundActivity) {
            DNLogicManager.getInstance().onDestroy();
        }
        // Agents get onDestroy for every activity, unlike DNLogicManager.
        for (BaseTJAgent agent : agents) {
            agent.onDestroy(activity);
        }
    }

    public void event(Context context, String key) {
        // Sends an empty map rather than null.
        event(context, key, new HashMap<String, String>());
    }

    /** A labelled event: the label is the value under the event's own name. */
    public void event(Context context, String key, String label) {
        // Example: event(ctx, "shop", "open") sends the map {"shop":"open"} under the key "shop".
        HashMap<String, String> map = new HashMap<>();
        map.put(key, label);
        event(context, key, map);
    }

    public void event(Context context, String key, Map<String, String> values) {
        // A null map becomes empty; the copy keeps the caller's map untouched by what follows.
        HashMap<String, String> map = values == null ? new HashMap<String, String>() : new HashMap<>(values);
        // DNLogicManager gets its own HashMap<String, Object> copy.
        DNLogicManager.getInstance().trackEvents(key, new HashMap<String, Object>(map));
        for (BaseTJAgent agent : agents) {
            // A fresh copy per agent, so one agent's edits never reach the next.
            agent.event(context, key, new HashMap<>(map));
        }
    }

    /**
     * DNLogicManager is not called, and every agent gets the caller's map itself, so changes made
     * by one agent are seen by the later ones.
     */
    public void eventValue(Context context, String key, HashMap<String, String> values, int num) {
        for (BaseTJAgent agent : agents) {
            agent.eventValue(context, key, values, num);
        }
    }

    /**
     * This call and the next four go only to DNLogicManager; no agent sees them.
     */
    public void crashUpload(String crashJsonObject, HashMap<String, Object> otherData) {
        DNLogicManager.getInstance().crashUpload(crashJsonObject, otherData);
    }

    public void realTimeUpload(String key, HashMap<String, Object> values) {
        DNLogicManager.getInstance().realTimeUpload(key, values);
    }

    public void setAccountId(String accountId) {
        DNLogicManager.getInstance().setAccountId(accountId);
    }

    public void trackCommonParameter(Map<String, Object> fields) {
        DNLogicManager.getInstance().trackCommonFields(fields);
    }

    public void trackCustomParameter(String json) {
        DNLogicManager.getInstance().trackCustomParameter(json);
    }

    public void onPageStart(String pageName) {
        DNLogicManager.getInstance().onPageEvent(EVENT_PAGE_START, pageName);
    }

    public void onPageEnd(String pageName) {
        DNLogicManager.getInstance().onPageEvent(EVENT_PAGE_END, pageName);
    }

    /**
     * An agent's pay(money, price, num) receives coin as price and source as num.
     */
    public void pay(double money, double coin, int source) {
        for (BaseTJAgent agent : agents) {
            agent.pay(money, coin, source);
        }
    }

    public void pay(double money, String item, int amount, double price, int source) {
        for (BaseTJAgent agent : agents) {
            agent.pay(money, item, amount, price, source);
        }
    }

    public void buy(String item, int amount, double price) {
        for (BaseTJAgent agent : agents) {
            agent.buy(item, amount, price);
        }
    }

    public void use(String item, int amount, double price) {
        for (BaseTJAgent agent : agents) {
            agent.use(item, amount, price);
        }
    }

    public void bonus(String item, int amount, double price, int source) {
        for (BaseTJAgent agent : agents) {
            agent.bonus(item, amount, price, source);
        }
    }

    /**
     * An agent's bonus(money, bonusEventID) receives coin as money and source as the event id.
     */
    public void bonus(double coin, int source) {
        for (BaseTJAgent agent : agents) {
            agent.bonus(coin, source);
        }
    }

    public void profileSignIn(String userId, String provider) {
        for (BaseTJAgent agent : agents) {
            // The order is swapped: the agent gets provider first, userId second.
            agent.profileSignIn(provider, userId);
        }
    }

    public void profileSignOff() {
        for (BaseTJAgent agent : agents) {
            agent.profileSignOff();
        }
    }

    /**
     * The level calls go only to the agents, as given; DNLogicManager records no level.
     */
    public void startLevel(String level) {
        for (BaseTJAgent agent : agents) {
            agent.startLevel(level);
        }
    }

    public void finishLevel(String level, String score) {
        for (BaseTJAgent agent : agents) {
            agent.finishLevel(level, score);
        }
    }

    public void failLevel(String level, String cause) {
        for (BaseTJAgent agent : agents) {
            agent.failLevel(level, cause);
        }
    }
}
