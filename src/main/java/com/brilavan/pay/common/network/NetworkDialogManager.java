/*
 * Lazily created singleton that shows one non-cancelable network tip dialog at a time. After each
 * show it schedules the shared NetworkCheckRunnable on a single-thread scheduler, to run at once
 * and then with a 1000 ms delay between runs. The check task, not this class, reshows the dialog
 * while offline and stops its own schedule once connected.
 */
package com.brilavan.pay.common.network;

import StringDecoderA.StringDecoder;
import codec.ByteMask;
import app.logutil.AppendHelper;

import android.app.Activity;
import android.app.AlertDialog;

import com.libPay.common.R;
import com.brilavan.core.common.utils.LogUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class NetworkDialogManager {


    /**
     * One check task serves every show, so each call overwrites its listener, dialog and future.
     */
    private NetworkCheckRunnable checkRunnable = new NetworkCheckRunnable();

    private ScheduledExecutorService scheduler;

    private AlertDialog tipDialog;

    /**
     * Volatile so that another thread cannot see a half-built instance through the unlocked first
     * check in getInstance.
     */
    private static volatile NetworkDialogManager instance;

    private NetworkDialogManager(){

    }

    public static NetworkDialogManager getInstance(){
        if (instance == null) {
            synchronized (NetworkDialogManager.class) {
                if (instance == null) {
                    instance = new NetworkDialogManager();
                }
            }
        }
        return instance;
    }

    public void closeNetworkTipDialog() {
        if (tipDialog != null && tipDialog.isShowing()) {
            LogUtil.d(ConfigKeys.StringDecoder.decode(233, new byte[]{}), StringDecoder.decode(184, new byte[]{}));
            tipDialog.dismiss();
        }
    }

    public void showNetworkTipDialog(Activity activity, NetworkCheckRunnable.NetworkListener networkListener) {
        if (activity == null) {
            return;
        }
        String message = ConfigKeys.StringDecoder.decode(81, new byte[]{});
        AppendHelper.logDecodedDebug(new byte[]{}, 6, message);
        // Returning while the dialog shows keeps a second check task from being scheduled.
        if (tipDialog != null && tipDialog.isShowing()) {
            LogUtil.d(ConfigKeys.StringDecoder.decode(12, ByteMask.apply(new byte[]{})), ConfigKeys.StringDecoder.decode(48, new byte[]{}));
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle(R.string.common_network_title);
        builder.setMessage(R.string.common_network_tips);
        // A button click also dismisses an AlertDialog, after which the check task reshows it
        // while the device is still offline.
        builder.setNegativeButton(R.string.common_network_open, new SettingsOpenListener(activity));
        tipDialog = builder.create();
        if (tipDialog == null) {
            return;
        }
        tipDialog.setCancelable(false);
        tipDialog.show();
        // 开始检测
        checkRunnable.addNetworkListener(networkListener);
        // Created on the first show and reused, so later shows add their tasks to the same thread.
        if (scheduler == null) {
            scheduler = Executors.newScheduledThreadPool(1);
        }
        ScheduledFuture future = scheduler.scheduleWithFixedDelay(checkRunnable, 0, 1000, TimeUnit.MILLISECONDS);
        checkRunnable.setFuture(future);
        checkRunnable.setDialog(tipDialog);
    }

}
