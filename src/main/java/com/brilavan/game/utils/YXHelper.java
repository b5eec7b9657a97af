/*
 * Singleton that opens a debug dialog through a class and method resolved at runtime. init stores
 * the activity weakly. yxDebugDialog then looks up the real class name and method name through
 * mapping lookups, creates an instance, and calls the method with that activity. init must run
 * before yxDebugDialog, or activityRef is still null.
 */
package com.brilavan.game.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.common.utils.ObFileRealUtils;

import configkeys.ConfigKeyDecoder;
import strings.StringDecoder;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

public class YXHelper {

    private static YXHelper instance;
    //弱引用持有Activity
    private WeakReference<Activity> activityRef;

    public static YXHelper getInstance(){
        // The null check sits inside the class lock, so concurrent first calls still create only
        // one instance.
        synchronized (YXHelper.class){
            if(null == instance){
                instance = new YXHelper();
            }
        }
        return instance;
    }

    public void init(Activity activity){
        activityRef = new WeakReference<>(activity);
    }

    public void yxDebugDialog(){
        // get() returns null once the activity has been collected, and that null is then passed as
        // the reflected method's argument.
        final Activity act = activityRef.get();
        //反射
        try {
            LogUtil.d(ConfigKeyDecoder.decode(3, new byte[] {}), StringDecoder.decode(14, new byte[]{}));
            String packagePath = ObFileRealUtils.getInstance().getMappingPath(ConfigKeyDecoder.decode(57, new byte[] {}));
            Class<?> clazz = Class.forName(packagePath);
            //通过反射获取对象
            Object obInstance = clazz.newInstance();
            Class[] parameterTypes = new Class[]{Activity.class};
            Object[] parameters = new Object[]{act};
            String funPath = ObFileRealUtils.getInstance().getMethodMappingPath(StringDecoder.decode(22, new byte[]{}), StringDecoder.decode(202, new byte[]{}));
            // When the mapped method name is empty, a decoded default name is used instead.
            Method method = clazz.getMethod(TextUtils.isEmpty(funPath) ? ConfigKeyDecoder.decode(167, new byte[] {}) : funPath,parameterTypes);
            //执行方法
            method.invoke(obInstance, parameters);
        } catch (Exception e) {
            LogUtil.e(ConfigKeyDecoder.decode(201, new byte[] {}), ConfigKeyDecoder.decode(58, new byte[] {}), e);
        }
    }

    private YXHelper() {}

}
