package com.brilavan.pay.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.brilavan.core.common.router.service.BaseService;
import com.brilavan.core.common.router.service.PayCommonService;
import com.brilavan.core.kinetic.api.CoreManager;
import com.brilavan.pay.manager.OrderManager;
import com.brilavan.pay.manager.PayManager;
import com.razerdp.annotations.modules.ServiceImpl;

/**
 * The payment module as a router service: takes the app and activity life cycle for PayManager,
 * starts the order server's automatic consumption and the real-name prompt, and shows the common
 * real-name dialog on request.
 */
@ServiceImpl
public class PayCommonServiceImp implements PayCommonService, BaseService {
    @Override
    public void showApproveCommonDialog() {
        PayComManager.getInstance().showApproveCommonDialog();
    }

    @Override
    public void applicationAttachBaseContext(Application application, Context context) {
        PayManager.getInstance().applicationAttachBaseContext(application, context);
    }

    @Override
    public void applicationOnCreate(Application application) {
        PayManager.getInstance().applicationOnCreate(application);
    }

    @Override
    public void activityOnCreate(Activity activity) {
        PayManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void activityOnPause(Activity activity) {
        PayManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void activityOnResume(Activity activity) {
        PayManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void activityOnDestory(Activity activity) {
        PayManager.getInstance().activityOnDestroy(activity);
    }

    @Override
    public void initManager() {
    }

    @Override
    public void init(Context context) {
        PayManager.getInstance().init(context);
        OrderManager.getInstance().init(context);
        // channel builds use the vendors' prompts, the store build the common dialog
        PayComManager.getInstance().initAuthCfg(!CoreManager.getInstance().isGoogle());
    }
}
