package com.mbridge.msdk.reward.controller;

// Stand-in for the bundled ad SDK's reward step after a template preload (missing from the first
// commit): the SDK's resource download is missing, so the resources count as loaded at once and the
// callback goes on with the ready check.
class RewardPreloadSuccessTask implements Runnable {
    final RewardPreloadCallback preloadCallback;
    final String unitId;
    final String code;
    final String msg;

    RewardPreloadSuccessTask(RewardPreloadCallback preloadCallback, String unitId, String code, String msg) {
        this.preloadCallback = preloadCallback;
        this.unitId = unitId;
        this.code = code;
        this.msg = msg;
    }

    @Override
    public void run() {
        new RewardPreloadAdapterCallback(this).onResourceLoaded(code, msg, unitId, "", "", null);
    }
}
