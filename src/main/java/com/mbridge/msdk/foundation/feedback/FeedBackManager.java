/*
 * Keeps one FeedbackController per unit id in a concurrent map and routes the per-unit calls
 * through it. The setters for campaign, button, listeners, show type and close state create the
 * controller on first use, and removeBean releases it and drops it from the map. showFeedBack
 * attaches the controller's button to a parent view, falling back to the content view of the
 * Activity found by getActivity, while showDialog shows a dialog only on a live Activity.
 * reportEvent first looks for a controller under suffixed keys, then under the plain unit id, and
 * sends a report built from its campaign, close type and show type.
 */
package com.mbridge.msdk.foundation.feedback;

import codec.StringDecoder;
import config.MessageBuilder;
import dimens.ValueFormatter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.feedback.bean.FeedbackController;
import com.mbridge.msdk.foundation.same.report.ReportHelper2;
import com.mbridge.msdk.foundation.tools.CampaignUtils;
import com.mbridge.msdk.foundation.tools.LogUtil2;
import com.mbridge.msdk.setting.SettingInfo;
import com.mbridge.msdk.setting.SettingManager;
import com.mbridge.msdk.widget.FeedBackButton;
import com.mbridge.msdk.widget.dialog.MBFeedBackDialog;

import java.lang.ref.Reference;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;

/**
 * 良性弹窗管理类
 */
public class FeedBackManager {

    /**
     * The holder class is initialised on the first getInstance call, which gives lazy, thread-safe
     * creation of the single instance without locking.
     */
    static class SingletonHolder {
        private static final FeedBackManager INSTANCE = new FeedBackManager();
    }

    public static FeedBackManager getInstance() {
        return FeedBackManager.SingletonHolder.INSTANCE;
    }

    /**
     * Cleared by removeBean. Because it is static, it is shared by every unit rather than tracked
     * per controller.
     */
    public static volatile boolean dialogShowing = false;
    /**
     * One LayoutParams object is shared by all units. showFeedBack sets its margins each time a
     * caller passes no params of its own.
     */
    private final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(defaultWidth, defaultHeight);
    public static int defaultWidth = RelativeLayout.LayoutParams.WRAP_CONTENT;
    public static int defaultHeight = RelativeLayout.LayoutParams.WRAP_CONTENT;
    private SettingInfo setting;

    private final ConcurrentHashMap<String, FeedbackController> beanMap = new ConcurrentHashMap<>();

    private FeedbackController findBean(String unitId) {
        // An empty id stands for the unit that SdkController reports as current, so callers can
        // omit the id while an ad is active.
        if (TextUtils.isEmpty(unitId)) {
            unitId = SdkController.getInstance().getCurrentUnitId();
        }
        return beanMap.containsKey(unitId) ? beanMap.get(unitId) : null;
    }

    public FeedbackController getOrCreateBean(String unitId) {
        if (TextUtils.isEmpty(unitId)) {
            unitId = SdkController.getInstance().getCurrentUnitId();
        }
        // The check and the put are separate map operations. The null check below returns a
        // controller even if the entry was removed in between.
        if (!beanMap.containsKey(unitId)) {
            FeedbackController controller = new FeedbackController(unitId);
            beanMap.put(unitId, controller);
        }
        FeedbackController controller = beanMap.get(unitId);
        if (controller == null) {
            controller = new FeedbackController(unitId);
            beanMap.put(unitId, controller);
        }
        return controller;
    }

    public void reportEvent(String unitId, final int event, final int errorCode, String requestId, String extraInfo){
        // 依次查找带后缀的单元key，都找不到时使用原单元id
        FeedbackController controller = findBean(app.text.TextUtil.appendDecodedInt(239, new byte[]{}, android.support.v4.media.a_2.i(unitId), 1));
        if (controller == null) {
            controller = findBean(app.text.TextUtil.appendDecodedInt(81, new byte[]{14}, android.support.v4.media.a_2.i(unitId), 2));
            if (controller == null) {
                controller = findBean(app.text.TextUtil.appendDecodedInt(34, new byte[]{}, android.support.v4.media.a_2.i(unitId), 3));
                if (controller == null) {
                    controller = findBean(app.text.TextUtil.appendDecodedInt(0, new byte[]{}, android.support.v4.media.a_2.i(unitId), 4));
                    if (controller == null) {
                        controller = getOrCreateBean(unitId);
                    } else {
                        controller.setCloseType(0);
                    }
                } else {
                    controller.setCloseType(0);
                }
            } else {
                controller.setCloseType(0);
            }
        }
        if (controller != null) {
            CampaignEx campaignEx = controller.getCampaign();
            // A missing campaign is sent as an empty unit id and ad type 0, and an empty request
            // id is sent as "".
            ReportHelper2.report(campaignEx, campaignEx != null ? campaignEx.getCampaignUnitId() : "", controller.getCloseType(), controller.getShowType(), TextUtils.isEmpty(requestId) ? "" : requestId, event, campaignEx != null ? campaignEx.getAdType() : 0, errorCode, extraInfo);
        }
    }

    /**
     * 设置广告信息
     *
     * @param unitId 投放单元id
     */
    public void setCampaign(String unitId, CampaignEx c) {
        FeedbackController controller = getOrCreateBean(unitId);
        controller.setCampaign(c);
    }

    public void setExtraInfo(String unitId, String extraInfo) {
        FeedbackController controller = getOrCreateBean(unitId);
        controller.setExtraInfo(extraInfo);
    }

    /**
     * 设置弹窗按钮
     *
     * @param button 按钮
     */
    public void setButton(String unitId, FeedBackButton button) {
        FeedbackController controller = getOrCreateBean(unitId);
        controller.setFeedBackButton(button);
    }

    public void setListener(String unitId, FeedBackListener l) {
        FeedbackController controller = getOrCreateBean(unitId);
        // A null listener registers nothing, but the controller is still created. Each non-null
        // call adds a new wrapper that carries the unit id.
        if (l != null) {
            FeedbackController.FeedbackDialogListener listener = new FeedbackController.FeedbackDialogListener(unitId, l);
            controller.addListener(listener);
        }
    }


    /**
     * 设置良性弹窗展示策略
     *
     * @param showType 展示策略
     */
    public void setPriority(String unitId, int showType) {
        FeedbackController controller = getOrCreateBean(unitId);
        controller.setShowType(showType);
    }

    /**
     * 移除数据
     *
     * @param unitId 投放单元id
     */
    public void removeBean(String unitId) {
        // Any exception, including one thrown by release, is printed and swallowed. In that case
        // the map entry and dialogShowing may be left unchanged.
        try {
            FeedbackController bean = findBean(unitId);
            if (bean != null) {
                bean.release();
            }
            beanMap.remove(unitId);
            dialogShowing = false;
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    public void setStatus(String unitId, int state) {
        FeedbackController controller = getOrCreateBean(unitId);
        controller.setCloseType(state);
    }

    /**
     * 展示按钮
     *
     * @param context 上下文
     * @param parent  父布局
     * @param params  layoutParams
     */
    public void showFeedBack(String unitId, Context context, ViewGroup parent, ViewGroup.LayoutParams params, FeedBackListener listener) {
        // The gate is checked before any controller is created or any listener is added, so a
        // closed gate leaves the map untouched.
        if(!isFeedBackEnabled()){
            return;
        }
        FeedbackController controller = getOrCreateBean(unitId);
        if (listener != null) {
            FeedbackController.FeedbackDialogListener listener2 = new FeedbackController.FeedbackDialogListener(unitId, listener);
            controller.addListener(listener2);
        }
        View feedBackButton = controller.getFeedBackButton();
        if (feedBackButton != null) {
            if (params == null) {
                // 10 dp is converted to pixels and applied to all four sides of the shared params.
                int margin = ValueFormatter.dipToPx(10.0F);
                layoutParams.setMargins(margin, margin, margin, margin);
                params = layoutParams;
            }
            // The button is detached from its previous parent first, because Android refuses to
            // add a view that already has a parent.
            if (feedBackButton.getParent() != null) {
                ViewGroup parent2 = (ViewGroup) feedBackButton.getParent();
                parent2.removeView(feedBackButton);
            }
            Activity activity = getActivity(context);
            // A caller-supplied parent wins. Otherwise the button goes into the content view of
            // the resolved Activity, and nothing is attached when neither exists.
            if (activity != null && parent == null) {
                parent = (ViewGroup) activity.findViewById(android.R.id.content);
            }
            if (parent != null) {
                parent.removeView(feedBackButton);
                parent.addView(feedBackButton, params);
            }
        }
    }

    public boolean isFeedBackEnabled(){
        // The setting is refreshed into the field on every call, falling back to the manager's
        // default setting, but the return value does not depend on it.
        setting = MessageBuilder.getSettingInfo(SettingManager.getInstance());
        if(setting == null ){
            setting = SettingManager.getInstance().getDefaultSetting();
        }
        // 目前反馈按钮始终关闭
        return false;
    }

    public Activity getActivity(Context context) {
        // Later candidates override earlier ones: the SDK's current context, then the given
        // context if it is not destroyed, then the held activity reference if it is alive. The
        // winner must also be neither finishing nor destroyed.
        Activity activity = null;
        Context context2 = SdkController.getInstance().getCurrentContext();
        try {
            if (context2 instanceof Activity) {
                activity = (Activity) context2;
            }
            if (context instanceof Activity) {
                Activity activity2 = (Activity) context;
                if (!activity2.isDestroyed()) {
                    activity = activity2;
                }
            }
            Reference activityRef = SdkController.getInstance().getActivityRef();
            if (activityRef != null) {
                Activity activity3 = (Activity) activityRef.get();
                if (activity3 != null && !activity3.isFinishing() && !activity3.isDestroyed()) {
                    activity = activity3;
                }
            }
            if (activity != null && !activity.isFinishing()) {
                if (activity.isDestroyed()) {
                    return null;
                }
                return activity;
            }

        } catch (Exception e) {
            e.printStackTrace();
            // On an exception the candidate picked so far is returned without the final finishing
            // and destroyed checks.
            return activity;
        }
        return null;
    }

    public void handleShowState(String unitId, int visibility, ViewGroup parent){
         FeedbackController controller = getOrCreateBean(unitId);
         // Nothing happens for a unit without a button. Making it visible also re-attaches it with
         // the SDK context, the default params and no listener.
         if(null != controller.getFeedBackButton()){
            controller.setVisibility2(visibility);
            if(visibility == View.VISIBLE){
                showFeedBack(unitId,SdkController.getInstance().getContext(),parent,null,null);
            }
         }
    }

    public void setLayoutParams(String unitId, int top, int right, int marginAlpha, float marginBackGround, float tagColor, float tagAlpha, String url, String iconUrl, float density, JSONArray layout){
        FeedbackController controller = getOrCreateBean(unitId);
        Context context = SdkController.getInstance().getContext();
        // Five values are converted to pixels with the SDK context and passed in the order
        // marginBackGround, tagColor, top, right, marginAlpha. tagAlpha, density and the strings
        // are passed unchanged.
        controller.updateConfig(CampaignUtils.toPixels(context, marginBackGround), CampaignUtils.toPixels(context, tagColor), CampaignUtils.toPixels(context, top), CampaignUtils.toPixels(context, right), CampaignUtils.toPixels(context, marginAlpha), tagAlpha, url, iconUrl, density, layout);
    }

    public void setDisplay(String unitId, int hidden, FeedBackListener listener){
        FeedbackController controller = getOrCreateBean(unitId);
        // A wrapper is registered on every call, even when listener is null.
        FeedbackController.FeedbackDialogListener listener2 = new FeedbackController.FeedbackDialogListener(unitId, listener);
        controller.addListener(listener2);
        // Only 1 dismisses the dialog. Any other value runs the same path as a click on the
        // button.
        if(hidden == 1){
            controller.dismissDialog();
        } else{
            controller.onFeedBackClicked();
        }
    }

    public FeedBackButton getButton(String unitId){

        // Creates the controller if it is missing, so the button may be null for a unit that was
        // never configured.
        return getOrCreateBean(unitId).getFeedBackButton();
    }

    private FeedBackManager() {
    }


    public boolean showDialog(String unitId, final Context activityContext, MBFeedBackDialog dialog) {
        // A null dialog is logged and reported as not shown. The unit id plays no part in showing.
        if(dialog == null){
            LogUtil2.log("", StringDecoder.decode(113, new byte[]{}));
            return false;
        }
        return  displayDialog(activityContext, dialog);
    }

    private boolean displayDialog(final Context context, MBFeedBackDialog dialog) {
        boolean result = false;
        Activity activity = getActivity(context);

        if (activity != null) {
            if(dialog == null){
                return result;
            }
            if (!activity.isDestroyed()) {
                try {
                    // The dialog is shown only if it is not already showing and the activity is
                    // not finishing. If show throws, result stays false, so true means show
                    // returned normally.
                    if (!dialog.isShowing() && !activity.isFinishing()) {
                        dialog.show();
                        result = true;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        return result;
    }
}
