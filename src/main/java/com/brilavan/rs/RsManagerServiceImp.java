/*
 * Router service implementation for the RS module, registered through @ServiceImpl. Its lifecycle
 * callbacks and initManager do nothing. init starts the RSManager singleton, and setResultListener
 * wraps the caller's listener in a ResultListenerAdapter before handing it to that singleton.
 */
package com.brilavan.rs;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;
import com.brilavan.core.common.router.listener.ResultListener;
import com.brilavan.core.common.router.service.RsManagerService;

@ServiceImpl
public class RsManagerServiceImp implements RsManagerService {
    @Override
    public void applicationAttachBaseContext(Application base, Context attachBaseContext) {

    }

    @Override
    public void applicationOnCreate(Application applicationOnCreate) {

    }

    @Override
    public void activityOnCreate(Activity value) {

    }

    @Override
    public void activityOnPause(Activity value) {

    }

    @Override
    public void activityOnResume(Activity value) {

    }

    @Override
    public void activityOnDestory(Activity value) {

    }

    /**
     * init manager
     */
    @Override
    public void initManager() {

    }

    /**
     * init rs manager
     *
     * @param logic context
     */
    @Override
    public void init(Context logic) {
        // The passed Context is not used; RSManager.init takes no arguments.
        RSManager.getInstance().init();
    }

    /**
     * set result listener
     *
     * @param resultListener result listener
     */
    @Override
    public void setResultListener(ResultListener resultListener) {
        // A null listener is still wrapped, and the adapter skips the callback in that case.
        RSManager.getInstance().setResultListener(new ResultListenerAdapter(resultListener));
    }
}
