/*
 * A Runnable that closes the message ad for the captured ADParam through the ADManager singleton,
 * on whichever thread runs it.
 */
package com.brilavan.game;

import com.brilavan.ad.common.ADManager;
import com.brilavan.ad.common.ADParam;

final class MsgAdCloseTask implements Runnable {
    final ADParam adParam;

    MsgAdCloseTask(ADParam adParam) {
        this.adParam = adParam;
    }

    @Override
    public final void run() {
        ADManager.getInstance().closeMSGAD(this.adParam);
    }
}
