package com.brilavan.pay.manager;

import android.app.Activity;
import android.content.Context;

import com.brilavan.core.common.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * One pay channel. init() reads the channel's fee file (initFeeInfo) and then marks the agent ready
 * (onInitFinish); pay() starts an order, and the agent hands the ended order to onPayFinish.
 */
public abstract class BasePayAgent {
    private static final String TAG = "BasePayAgent";
    private boolean inited;
    private FeeInfo feeInfo;

    public abstract int getPayType();

    public abstract int getPayAttribute();

    public abstract String getFeeInfoFileName();

    public abstract boolean init(Context ctx);

    public abstract void pay(Activity act, PayParams p);

    public boolean isInited() {
        return inited;
    }

    protected void onInitFinish() {
        inited = true;
        LogUtil.d(TAG, "pay agent ready: " + getPayType());
    }

    /**
     * Reads the fee file from the assets. No file means no price list (the store's own prices are
     * used); a file that can't be read or parsed fails the init.
     */
    protected boolean initFeeInfo(Context ctx) {
        String name = getFeeInfoFileName();
        if (name == null) {
            return true;
        }
        try (InputStream in = ctx.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            feeInfo = new FeeInfo(out.toString("UTF-8"));
            return true;
        } catch (FileNotFoundException e) {
            LogUtil.d(TAG, "no fee file " + name);
            return true;
        } catch (IOException | org.json.JSONException e) {
            LogUtil.e(TAG, "fee file " + name + " unreadable", e);
            return false;
        }
    }

    public FeeInfo getFeeInfo() {
        return feeInfo;
    }

    public void onPause(Activity act) {
    }

    public void onResume(Activity act) {
    }

    public void onDestroy(Activity act) {
    }

    protected void onPayFinish(PayParams params) {
        PayManagerImpl.getInstance().onPayFinish(params);
    }
}
