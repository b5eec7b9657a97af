/*
 * Sets up the Facebook SDK once in the app's main process and sends named events to an
 * AppEventsLogger. init reads two metadata values, trims each with getIdTo_fb, and passes them as
 * the application id and client token. It then initializes the SDK, activates app event logging
 * and creates the logger, and only then sets sdkReady. The three event overloads check sdkReady,
 * drop events that arrive before init has succeeded, and catch every failure. Most of the other
 * lifecycle, profile, level and payment hooks are empty.
 */
package com.brilavan.tj.facebook;

import StringDecoderA.StringDecoder;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.brilavan.core.common.utils.CommonUtils;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.common.utils.ProcessUtils;
import com.brilavan.core.kinetic.api.CoreManager;
import com.brilavan.core.kinetic.common.param.Utils;
import com.brilavan.tj.BaseTJAgent;

import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public class FacebookAgent extends BaseTJAgent {
    public static final String TAG = null;
    /**
     * Set only at the end of an init with no exceptions; it makes later init calls return at once
     * and lets events through.
     */
    private boolean sdkReady = false;
    /**
     * Null until init creates it, so each logEvent call is guarded by a null check.
     */
    private AppEventsLogger appEventsLogger;

    @Override
    public boolean init(Context context) {
        try {
            // A repeat call after success leaves the SDK untouched.
            if (sdkReady) return true;
            LogUtil.i(StringDecoder.decode(153, new byte[]{}), StringDecoder.decode(131, new byte[]{}));
            // In any other process this returns false, and sdkReady stays false, so events there
            // are dropped.
            if (!ProcessUtils.isMainProcess(context.getApplicationContext())) return false;

            // When Utils.getDB() returns 1, SDK debug logging is turned on before setup.
            if (1 == Utils.getDB()) {
                LogUtil.d(StringDecoder.decode(233, new byte[]{}), ConfigKeys.StringDecoder.decode(199, new byte[]{}));
                FacebookSdk.setIsDebugEnabled(true);
            }
            // The metadata value is trimmed to the part after its first underscore, so "fb_1234"
            // gives "1234"; a missing value or one without an underscore gives "", and that is
            // still passed on below.
            String id_fb = getIdTo_fb(CommonUtils.getMetaData(context, ConfigKeys.StringDecoder.decode(53, new byte[]{})));
            LogUtil.d(StringDecoder.decode(153, new byte[]{}), StringDecoder.decode(205, new byte[]{}) + id_fb);
            String client_token_fb = getIdTo_fb(CommonUtils.getMetaData(context, StringDecoder.decode(119, new byte[]{})));
            LogUtil.d(ConfigKeys.StringDecoder.decode(70, new byte[]{}), ConfigKeys.StringDecoder.decode(96, new byte[]{}) + client_token_fb);

            // Id and token must be set before sdkInitialize reads them; auto-init is off, so the
            // SDK starts only through these explicit calls.
            FacebookSdk.setApplicationId(id_fb);
            FacebookSdk.setClientToken(client_token_fb);
            FacebookSdk.setAutoInitEnabled(false);
            FacebookSdk.sdkInitialize(context);
            FacebookSdk.fullyInitialize();
            FacebookSdk.setAutoLogAppEventsEnabled(true);
            // Activation uses the Application held by CoreManager, not the context passed to init.
            AppEventsLogger.activateApp(CoreManager.getInstance().getApplication());
            appEventsLogger = AppEventsLogger.newLogger(context);
            boolean ifInitialized = FacebookSdk.isInitialized();
            LogUtil.d(StringDecoder.decode(182, new byte[]{}), ConfigKeys.StringDecoder.decode(194, new byte[]{}) + ifInitialized);
            // Any throw above skips this line, leaving sdkReady false so a later init call runs
            // the whole setup again.
            sdkReady = true;
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.e(ConfigKeys.StringDecoder.decode(247, new byte[]{}), StringDecoder.decode(186, new byte[]{}) + e);
        }
        return true;
    }

    @Override
    public void setDebugMode(boolean enabled){

    }

    @Override
    public void onCreate(Activity activity){};

    @Override
    public void onResume(Activity activity){};

    @Override
    public void onPause(Activity activity){};

    @Override
    public void onDestroy(Activity activity){};

    @Override
    public void applicationAttachBaseContext(Application application){}

    @Override
    public void applicationOnCreate(Application application){}

    @Override
    public void setOpenGLContext(GL10 gl) {};

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {}

    @Override
    public void profileSignIn(String userID){}

    @Override
    public void profileSignIn(String provider, String userID) {}

    @Override
    public void profileSignOff(){}

    @Override
    public void setPlayerLevel(int level){}

    @Override
    public void startLevel(String level){}

    @Override
    public void finishLevel(String level,String score){}

    @Override
    public void failLevel(String level,String desc){}

    @Override
    public void pay(double money, double price, int num){}

    @Override
    public void pay(double money, String id, int count, double price, int all) {};

    @Override
    public void buy(String item, int num, double price){}

    @Override
    public void use(String item, int num, double price){}

    @Override
    public void bonus(double money, int bonusEventID){}

    @Override
    public void bonus(String item, int num, double price, int all){}

    @Override
    public void event(Context context, String name) {
        try {
            // Events before a successful init are only logged; they are not queued.
            if (!sdkReady) {
                LogUtil.i(ConfigKeys.StringDecoder.decode(155, new byte[]{}), ConfigKeys.StringDecoder.decode(212, new byte[]{}) + name);
                return;
            }
            if (null != appEventsLogger) {
                appEventsLogger.logEvent(name);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.i(ConfigKeys.StringDecoder.decode(137, new byte[]{}), StringDecoder.decode(233, new byte[]{}) + e);
        }

    }

    @Override
    public void event(Context context, String name, String value){
        try {
            if (!sdkReady) {
                LogUtil.i(ConfigKeys.StringDecoder.decode(87, new byte[]{}), StringDecoder.decode(112, new byte[]{}) + name);
                return;
            }
            // The single value is put in a Bundle under one fixed key.
            Bundle params = new Bundle();
            params.putString(ConfigKeys.StringDecoder.decode(67, new byte[]{}), value);
            if (null != appEventsLogger) {
                appEventsLogger.logEvent(name, params);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.i(StringDecoder.decode(190, new byte[]{}), ConfigKeys.StringDecoder.decode(32, new byte[]{}) + e);
        }
    }

    @Override
    public void event(Context context, String name, HashMap<String, String> value) {
        try {
            // The name is logged before the readiness check, so dropped events are logged too.
            LogUtil.i(ConfigKeys.StringDecoder.decode(233, new byte[]{}), StringDecoder.decode(50, new byte[]{}) + name);
            if (!sdkReady) {
                LogUtil.i(StringDecoder.decode(81, new byte[]{}), ConfigKeys.StringDecoder.decode(193, new byte[]{}) + name);
                return;
            }
            Bundle params = new Bundle();
            // Each map entry becomes a string parameter; a null map throws here and is handled by
            // the catch below.
            for (Map.Entry<String, String> entry : value.entrySet()) {
                params.putString(entry.getKey(), entry.getValue());
            }
            if (null != appEventsLogger) {
                appEventsLogger.logEvent(name, params);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.i(StringDecoder.decode(148, new byte[]{}), ConfigKeys.StringDecoder.decode(117, new byte[]{}) + e);
        }
    }

    /**
     * Valued events are ignored by this agent.
     */
    @Override
    public void eventValue(Context context, String name, HashMap<String, String> value, int num){}

    // 取第一个'_'之后的部分，取不到时返回空串
    public String getIdTo_fb(String facebook_id){
        // With "ab_cd_ef", indexOf finds 2 and "cd_ef" is returned; with "abc_", the underscore is
        // the last character, so "" is returned.
        LogUtil.d(StringDecoder.decode(102, new byte[]{}), StringDecoder.decode(181, new byte[]{}) + facebook_id);
        try {
            if (facebook_id != null && !facebook_id.isEmpty()){
                int i = facebook_id.indexOf('_');
                if (i != -1 && i != facebook_id.length() - 1){
                    return facebook_id.substring(i + 1);
                }
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
        return "";
    }
}
