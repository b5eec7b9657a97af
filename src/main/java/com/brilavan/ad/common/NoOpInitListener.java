/*
 * Init listener that ignores both outcomes; loadAdSource passes it when starting SDK init.
 */
package com.brilavan.ad.common;

import com.brilavan.ad.agent.BaseInitAgent;

final class NoOpInitListener implements BaseInitAgent.InitListener {
    @Override
    public void onInitSuccess() {

    }

    @Override
    public void onInitFail() {

    }
}
