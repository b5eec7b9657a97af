/*
 * Posted to the main handler by the check task; it cancels and then shows the owner's dialog
 * again, relying on the owner having checked that dialog is non-null.
 */
package com.brilavan.pay.common.network;

import com.brilavan.core.common.utils.LogUtil;

final class NetworkDialogReshowRunnable implements Runnable {
    final NetworkCheckRunnable owner;

    NetworkDialogReshowRunnable(NetworkCheckRunnable runnable) {
        owner = runnable;
    }

    @Override
    public final void run() {
        LogUtil.d(owner.tag, ConfigKeys.StringDecoder.decode(5, new byte[]{}));
        owner.dialog.cancel();
        owner.dialog.show();
    }
}
