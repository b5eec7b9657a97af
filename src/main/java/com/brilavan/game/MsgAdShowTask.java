/*
 * A Runnable that stores native ad data and a message when it is built. When run, it shows the
 * message ad through the ADManager singleton, on whichever thread executes it.
 */
package com.brilavan.game;

import com.brilavan.ad.common.ADManager;
import com.brilavan.ad.nat.NativeData;

final class MsgAdShowTask implements Runnable {
    final NativeData nativeData;
    final String message;

    MsgAdShowTask(NativeData nativeData, String message) {
        this.nativeData = nativeData;
        this.message = message;
    }

    @Override
    public final void run() {
        ADManager.getInstance().showMsgAD(this.nativeData, this.message);
    }
}
