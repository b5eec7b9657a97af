/*
 * A single connectivity check, run repeatedly by a scheduler. When the network is back it calls
 * the listener and cancels its own future, which stops further runs. While offline it posts
 * NetworkDialogReshowRunnable to the main handler if the dialog exists, is not showing and
 * onGameActivity is true. The manager supplies the dialog and future, and the reshow runnable
 * reads tag and dialog directly.
 */
package com.brilavan.pay.common.network;

import StringDecoderA.StringDecoder;

import android.app.AlertDialog;

import com.brilavan.core.common.GlobalHandler;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.kinetic.api.CoreManager;
import com.brilavan.pay.common.utils.PayUtils;

import java.util.concurrent.Future;

/**
 * 网络检测任务
 */
public class NetworkCheckRunnable implements Runnable {

    private boolean connected;

    /**
     * Cached from the last check made with a non-null dialog; it stays false until a dialog is
     * set.
     */
    private boolean dialogShowing;

    String tag = StringDecoder.decode(234, new byte[]{});

    private boolean onGameActivity = true;

    AlertDialog dialog;

    private Future future;

    public interface NetworkListener {
        void onResumeNetwork();
    }

    /**
     * Only one listener is held; each addNetworkListener call replaces the previous one.
     */
    private NetworkListener listener;

    public void addNetworkListener(NetworkListener networkListener) {
        this.listener = networkListener;
    }

    @Override
    public void run() {
        connected = PayUtils.isConnectNetwork(CoreManager.getInstance().getActivity());
        LogUtil.d(tag, StringDecoder.decode(94, new byte[]{}) + connected + StringDecoder.decode(65, new byte[]{}) + onGameActivity);
        if (dialog != null) {
            dialogShowing = dialog.isShowing();
            LogUtil.d(tag, ConfigKeys.StringDecoder.decode(66, new byte[]{}) + dialogShowing);
        }
        if (connected) {
            LogUtil.d(tag, ConfigKeys.StringDecoder.decode(22, new byte[]{}));
            if (listener != null) {
                listener.onResumeNetwork();
            }
            // With a null future nothing stops the schedule, so the listener is called again on
            // each later connected check.
            if (future != null) {
                future.cancel(true);
            }
        } else {
            // 无网络时，显示dialog
            if (!dialogShowing && dialog != null && onGameActivity) {
                GlobalHandler.getInstance().post(new NetworkDialogReshowRunnable(this));
            }
        }
    }

    public void setDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void setOnGameActivity(boolean onGameActivity) {
        this.onGameActivity = onGameActivity;
    }

    public Future getFuture() {
        return future;
    }

    public void setFuture(Future future) {
        this.future = future;
    }
}
