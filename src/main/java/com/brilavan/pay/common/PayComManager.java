/*
 * Singleton that decides whether to show a one-time approval prompt and which one. initAuthCfg is
 * the entry point: unless a persisted flag is already set, it registers a CfgLoadCallback with
 * CoreManager; the first successful MM config load schedules ApproveKeyTask after a configurable
 * delay, and that task calls getApproveKey. getApproveKey reads a key from MmChnlManager and, when
 * it enables the prompt and PayUtils.authOpen() is false, opens either the brand-specific flow of
 * showApproveChannelDialog or the generic ApproveDialog. The fields cfgLoaded, approveShowing,
 * approveDialog and dialogWidths carry state between these calls.
 */
package com.brilavan.pay.common;

import StringDecoderA.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import com.libPay.common.R;
import com.brilavan.core.kinetic.ui.ViewUtil;
import com.brilavan.core.common.utils.HandlerUtil;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.common.utils.SPUtil;
import com.brilavan.core.kinetic.api.Constant;
import com.brilavan.core.kinetic.api.CoreManager;
import com.brilavan.core.kinetic.common.param.Utils;
import com.brilavan.core.kinetic.config.ConfigVigame;
import com.brilavan.core.kinetic.jni.MmChnlManager;
import com.brilavan.core.kinetic.jni.UmengNative;
import com.brilavan.pay.common.dialog.ApproveDialog;
import com.brilavan.pay.common.dialog.HwAuthDialogActivity;
import com.brilavan.pay.common.dialog.MmAuthDialogActivity;
import com.brilavan.pay.common.dialog.VoAuthDialogActivity;
import com.brilavan.pay.common.utils.PayUtils;

import bytes.ByteTransformer;
import matcher.StringMatcher;

import java.util.HashMap;

public class PayComManager {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking and always returns
     * this object.
     */
    private static PayComManager sInstance = new PayComManager();

    public static PayComManager getInstance() {
        return sInstance;
    }

    public static String GAME_OPEN_ACTIVITY_HAS_SHOW = StringDecoder.decode(137, new byte[]{});

    static {
        StringDecoder.decode(246, new byte[]{});
    }

    /**
     * Set only by showApproveCommonDialog, each call replacing the previous dialog; null until
     * then, which makes adjustApproveDialogWidth return null.
     */
    private ApproveDialog approveDialog;
    /**
     * Maps a dialog class name to the width in pixels last applied; because new widths are
     * combined with Math.min, the stored width for a class can only stay the same or shrink.
     */
    private HashMap dialogWidths = new HashMap();

    /**
     * Returns null with no dialog; for a hidden dialog it only sets height to WRAP_CONTENT. For a
     * showing one it also sets width to 80% of the shorter screen side, capped at 80% of the 750dp
     * pixel value when it exceeds that value, and never above the stored width. Example: screen
     * 1600x2560 with dip2px giving 750, 1280 exceeds 750 so width is 600; a later 1080-wide screen
     * computes 864 but keeps 600.
     */
    public WindowManager.LayoutParams adjustApproveDialogWidth() {
        if ((approveDialog == null)) {
            return null;
        }
        WindowManager.LayoutParams params = null;
        Window window;
        int marginSide;
        if (!approveDialog.isShowing()) {
            params = approveDialog.getWindow().getAttributes();
        } else if ((window = approveDialog.getWindow()) != null) {
            params = window.getAttributes();
            String selfName = approveDialog.getClass().getName();
            Context activity = CoreManager.getInstance().getCurrentActivity();
            int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
            int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
            marginSide = (int) (0.8f * Math.min(screenWidth, screenHeight));
            int tcm800 = ViewUtil.dip2px(activity, 750.0F);
            if (marginSide > tcm800) {
                marginSide = (int) (0.8f * tcm800);
            }
            Object oldWi = dialogWidths.get(selfName);
            // An absent or zero entry counts as no earlier width, so the fresh value is stored as
            // is.
            if ((oldWi == null) || ((Integer) oldWi == 0)) {
                dialogWidths.put(selfName, marginSide);
            } else {
                marginSide = Math.min((Integer) oldWi, marginSide);
                dialogWidths.put(selfName, marginSide);
            }
            params.width = marginSide;
            window.setAttributes(params);
        }
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        approveDialog.getWindow().setAttributes(params);
        return params;
    }

    /**
     * The prompt opens only when PayUtils.authOpen() is false and the MmChnlManager value is
     * non-empty and equals the expected decoded string; isChannel then picks the brand-specific or
     * the generic dialog.
     */
    public void getApproveKey(boolean isChannel) {
        String approveKey = MmChnlManager
                .getValueForKey(StringDecoder.decode(140, new byte[]{}));
        boolean authOpen = PayUtils.authOpen();
        boolean isOpen = !TextUtils.isEmpty(approveKey)
                && approveKey.equals(StringDecoder.decode(16, new byte[]{}));
        LogUtil.e(StringDecoder.decode(193, new byte[]{}),
                StringDecoder.decode(156, new byte[]{}) + authOpen + StringDecoder.decode(37, new byte[]{}) + isOpen
                        + StringDecoder.decode(29, new byte[]{}) + isChannel);
        if (!authOpen && isOpen) {
            if (isChannel) {
                showApproveChannelDialog();
            } else {
                showApproveCommonDialog();
            }

        }

    }

    /**
     * Set to true by showApproveChannelDialog once its checks pass and never set back to false
     * here, so that method's body runs at most once for the singleton.
     */
    boolean approveShowing = false;

    /**
     * If the persisted flag is already true, nothing is registered. Otherwise each call adds a new
     * callback, but the shared cfgLoaded flag lets only the first successful load schedule a task.
     */
    public void initAuthCfg(boolean isChannel) {
        LogUtil.d(StringDecoder.decode(133, new byte[]{}),
                StringDecoder.decode(186, new byte[]{}));
        boolean hasShowApprove = SPUtil.getBoolean(
                StringDecoder.decode(91, new byte[]{}), StringDecoder.decode(68, new byte[]{}), false);
        LogUtil.e(StringDecoder.decode(180, new byte[]{}), StringDecoder.decode(65, new byte[]{}) + hasShowApprove);
        if (hasShowApprove) { //已经弹出过的就不再重复
            return;
        }
        CoreManager.getInstance().addCfgLoadCallback(
                new CfgLoadCallback(this, isChannel));
    }

    final class CfgLoadCallback implements CoreManager.CfgLoadedCallBack {
        final PayComManager owner;
        final boolean isChannel;

        CfgLoadCallback(PayComManager owner, boolean isChannel) {
            this.owner = owner;
            this.isChannel = isChannel;
        }

        @Override
        public final void onResult(Constant.CFGTYPE cfgType, Constant.CFGCODE cfgCode) {
            // Only a successful CTYPE_MM load reacts; any other type or code, including null,
            // leaves the callback doing nothing.
            if (cfgType != null && cfgType == Constant.CFGTYPE.CTYPE_MM && cfgCode != null
                    && cfgCode == Constant.CFGCODE.SUCCESS) {
                PayComManager owner = this.owner;
                // Checked and set on the owner so that repeated notifications or several
                // registered callbacks schedule the approval check only once.
                if (!owner.cfgLoaded) {
                    LogUtil.e(StringDecoder.decode(185, ByteTransformer.transform(new byte[]{})),
                            StringDecoder.decode(85, new byte[]{}) + cfgType
                            + StringDecoder.decode(89, new byte[]{}) + cfgCode);
                    owner.cfgLoaded = true;
                    String cfgVal = ConfigVigame.getInstance()
                            .getValue(StringDecoder.decode(176, ByteTransformer.transform(new byte[]{})));
                    // Delay in milliseconds defaults to 20000; a numeric config value such as
                    // "5000" replaces it, while an empty or non-numeric value keeps the default
                    // because the parse error is ignored.
                    int delayTime = 20000;
                    if (!TextUtils.isEmpty(cfgVal)) {
                        try {
                            delayTime = Integer.parseInt(cfgVal);
                        } catch (Exception ignored) {
                        }
                    }
                    HandlerUtil.postDelayed(new ApproveKeyTask(this), delayTime);
                }
            }

        }


        /**
         * Posted with the delay; calls getApproveKey with the isChannel value captured when
         * initAuthCfg was called.
         */
        final class ApproveKeyTask implements Runnable {
            final CfgLoadCallback callback;

            ApproveKeyTask(CfgLoadCallback callback) {
                this.callback = callback;
            }

            @Override
            public final void run() {
                this.callback.owner.getApproveKey(this.callback.isChannel);
            }

        }
    }


    /**
     * 渠道
     */
    public void showApproveChannelDialog() {
        // Lowercases the device brand, maps it to a group number and opens that group's flow; the
        // log line records brand, activity and approveShowing before any check.
        String brand = Utils.get_brand().toLowerCase();
        Activity activity = CoreManager.getInstance().getCurrentActivity();
        String tag = StringDecoder.decode(236, new byte[]{});
        StringBuilder logBuilder = new StringBuilder();
        // Starts at 9 so that the one case that assigns no index on a match keeps 9 and joins the
        // 7 to 9 group.
        int brandIndex = 9;
        app.text.TextUtil.appendDecodedText(253, new byte[]{}, logBuilder, brand);
        logBuilder.append(StringDecoder.decode(111, new byte[]{}));
        logBuilder.append(activity);
        TextFormat.TextAppender.appendDecoded(new byte[]{}, 146, logBuilder);
        LogUtil.d(tag, logBuilder.append(approveShowing).toString());
        // Needs a non-empty brand, a current activity and no earlier run; approveShowing is set at
        // once, so later calls skip this block even if this run returns early.
        if (!TextUtils.isEmpty(brand) && activity != null && !approveShowing) {
            approveShowing = true;
            boolean curShowLoginDialog = PayUtils.loginOpen(); //当前时期是否显示登录界面
            LogUtil.d(StringDecoder.decode(232, ByteTransformer.transform(new byte[]{})),
                    StringDecoder.decode(77, ByteTransformer.transform(new byte[]{})) + curShowLoginDialog);
            Intent intent;
            // 先由品牌确定分组序号，再按序号打开对应的授权界面
            switch (brand.hashCode()) {
                case -1320380160:
                    if (StringMatcher.matches(new byte[]{}, 163, brand)) {
                        brandIndex = 5;
                        break;
                    }
                    brandIndex = -1;
                    break;
                case -1206476313:
                    if (StringMatcher.matches(new byte[]{}, 164, brand)) {
                        brandIndex = 1;
                        break;
                    }
                    brandIndex = -1;
                    break;
                case -934971466:
                    brandIndex = 6;
                    if (brand.equals(StringDecoder.decode(104, new byte[]{}))) {
                        break;
                    }
                    brandIndex = -1;
                    break;
                case -759499589:
                    if (StringMatcher.matches(new byte[]{}, 59, brand)) {
                        brandIndex = 7;
                        break;
                    }
                    brandIndex = -1;
                    break;
                case 3484:
                    if (brand.equals(StringDecoder.decode(160, new byte[]{}))) {
                        break;
                    }
                    brandIndex = -1;
                    break;
                case 3387436:
                    if (brand.equals(StringDecoder.decode(233, new byte[]{}))) {
                        brandIndex = 3;
                        break;
                    }
                    brandIndex = -1;
                    break;
                case 3418016:
                    if (StringMatcher.matches(new byte[]{}, 129, brand)) {
                        brandIndex = 4;
                        break;
                    }
                    brandIndex = -1;
                    break;
                case 3620012:
                    if (StringMatcher.matches(new byte[]{}, 227, brand)) {
                        brandIndex = 0;
                        break;
                    }
                    brandIndex = -1;
                    break;
                case 99462250:
                    if (brand.equals(StringDecoder.decode(245, new byte[]{}))) {
                        brandIndex = 2;
                        break;
                    }
                    brandIndex = -1;
                    break;
                case 108389869:
                    if (brand.equals(StringDecoder.decode(239, new byte[]{}))) {
                        brandIndex = 8;
                        break;
                    }
                    brandIndex = -1;
                    break;
                default:
                    brandIndex = -1;
                    break;
            }
            // Groups 0, 1 to 3 and 7 to 9 each log an event and start one auth activity, but
            // return early when PayUtils.loginOpen() is true, skipping the flag write below;
            // groups 4 to 6 ignore login state and run PayVerifyPollRunnable on a new thread.
            // Every path reaching the end, including -1, writes the persisted flag.
            switch (brandIndex) {
                //如果登录界面打开了，则不再重复打开
                case 0:
                    if (curShowLoginDialog) {
                        return;
                    }
                    UmengNative.event(StringDecoder.decode(229, ByteTransformer.transform(new byte[]{})));
                    intent = new Intent(activity, VoAuthDialogActivity.class);
                    activity.startActivity(intent);
                    break;
                case 1:
                case 2:
                case 3:
                    if (curShowLoginDialog) {
                        return;
                    }
                    UmengNative.event(StringDecoder.decode(81, new byte[]{}));
                    intent = new Intent(activity, HwAuthDialogActivity.class);
                    activity.startActivity(intent);
                    break;
                case 4:
                case 5:
                case 6:
                    Activity activity1 = CoreManager.getInstance()
                            .getCurrentActivity();
                    if (activity1 == null) {
                        break;
                    }
                    Thread thread = new Thread(new PayVerifyPollRunnable(activity1));
                    thread.start();
                    break;
                case 7:
                case 8:
                case 9:
                    if (curShowLoginDialog) {
                        return;
                    }
                    UmengNative.event(StringDecoder.decode(78, ByteTransformer.transform(new byte[]{})));
                    intent = new Intent(activity, MmAuthDialogActivity.class);
                    activity.startActivity(intent);
                    break;
                default:
                    break;
            }

            //记录一下，避免重新弹出
            SPUtil.setBoolean(
                    StringDecoder.decode(72, ByteTransformer.transform(new byte[]{})),
                    StringDecoder.decode(56, new byte[]{}),
                    true);
        }
    }


    //通用版强弹窗
    @RequiresApi(api = 17)
    public void showApproveCommonDialog() {
        // Runs only for a live activity; a finishing or destroyed one gets no dialog, and
        // isDestroyed needs API 17.
        Activity activity = CoreManager.getInstance().getCurrentActivity();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            approveDialog = new ApproveDialog(activity, R.style.Approve_Dialog);
            approveDialog.show();
            UmengNative.event(StringDecoder.decode(152, new byte[]{}));
            // Called after show() because adjustApproveDialogWidth sizes the width only for a
            // dialog that is showing.
            WindowManager.LayoutParams params = adjustApproveDialogWidth();
            Window dialogWindow = approveDialog.getWindow();
            // Unlike the channel path, this method sets neither approveShowing nor the persisted
            // flag, so each call shows a new dialog.
            dialogWindow.setGravity(Gravity.CENTER);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(params);
        }

    }


    /**
     * Set by the first successful MM config callback and never cleared here, so the approval check
     * is scheduled at most once per process.
     */
    boolean cfgLoaded;


}
