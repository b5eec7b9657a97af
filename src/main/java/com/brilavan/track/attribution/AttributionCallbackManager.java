/*
 * Keeps the names of attribution modules still waiting for a result and passes each result on to
 * CoreManager as the buy channel. A result removes its module's name and then calls setBuyChannel
 * with the channel, the campaign name (null becomes "") and 0.
 */
package com.brilavan.track.attribution;

import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.kinetic.api.CoreManager;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 归因结果管理：各归因模块登记后等待结果，结果到达时写入买量渠道
 */
public class AttributionCallbackManager {
    private static final String TAG = "AttributionCallbackManager";
    private static AttributionCallbackManager instance;
    /**
     * Insertion-ordered, so the debug log lists modules in registration order, and registering the
     * same name twice keeps one entry.
     */
    private final Set<String> waitingModules = new LinkedHashSet<>();

    public static synchronized AttributionCallbackManager getInstance() {
        if (instance == null) {
            instance = new AttributionCallbackManager();
        }
        return instance;
    }

    /** 登记一个等待归因结果的模块 */
    public synchronized void registerModule(String module) {
        waitingModules.add(module);
        LogUtil.d(TAG, "registerModule " + module + " waiting=" + waitingModules);
    }

    /**
     * 归因结果：渠道与计划写入买量渠道（buyChannel / buyChannel2）
     */
    public void onAttributionResult(String module, String channel, String campaignName, boolean isOrganic) {
        // Only the set update holds the lock. setBuyChannel runs outside it and is called for
        // every result, whether or not that module was registered.
        synchronized (this) {
            waitingModules.remove(module);
        }
        LogUtil.d(TAG, "onAttributionResult module=" + module + " channel=" + channel + " campaign=" + campaignName + " organic=" + isOrganic);
        // isOrganic reaches only the log line above.
        CoreManager.getInstance().setBuyChannel(channel, campaignName == null ? "" : campaignName, 0);
    }
}
