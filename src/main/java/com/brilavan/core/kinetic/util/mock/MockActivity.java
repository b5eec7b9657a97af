/*
 * Supplies an Activity object that is never started by the system and forwards most context calls
 * to a wrapper around the application from CoreManager. getInstance creates one instance on its
 * first call and reuses it after that. The constructor passes the wrapper to attachBaseContext,
 * which uses reflection to write it into a ContextWrapper field and the application into an
 * Activity field. Getters for assets, resources, services, theme and package data read from the
 * same wrapper. getWindow borrows the current activity's window, and the lifecycle checks always
 * report the activity as alive.
 */
package com.brilavan.core.kinetic.util.mock;

import strings.StringDecoder;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;


import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.kinetic.api.CoreManager;

import encoding.TextDecoder;

import java.lang.reflect.Field;
import java.util.concurrent.Executor;

/**
 * hook Activity
 * 1. 设置base context
 * 2. 从外部获取一个application设置
 */
public class MockActivity extends Activity {
    private static MockActivity instance;

    public MockActivity() {
        super();
        try {
            // Exceptions from attaching are silently dropped, so construction still succeeds.
            // Failures inside attachBaseContext are logged there instead.
            attachBaseContext(wrappedContext);
        } catch (Exception ce) {
        }
    }

    public static MockActivity getInstance() {
        if (null == instance) {
            instance = new MockActivity();
        }
        return instance;
    }


    /**
     * This is evaluated once, when the class is initialized, so the application from CoreManager
     * must be obtainable at that moment. Static initialization finishes before any constructor
     * runs, so the wrapper is always set by then.
     */
    private static final Context wrappedContext = new MockContextWrapper(CoreManager.getInstance().getApplication());

    @Override
    protected final void attachBaseContext(Context newBase) {
        try {
            Class<?> cls = ContextWrapper.class;
            // The field named by the decoded string is declared on ContextWrapper, so it is
            // written directly instead of going through the normal attach path.
            Field nameField = cls.getDeclaredField(TextDecoder.decode(131, new byte[]{}));
            nameField.setAccessible(true);
            nameField.set(this, newBase);
        } catch (Exception e1) {
            LogUtil.e(TextDecoder.decode(160, new byte[]{}), StringDecoder.decode(32, new byte[]{}), e1);
        }

        try {
            // A base context whose application context is not an Application throws a
            // ClassCastException here, which is caught and logged below.
            Application application = (Application) (newBase.getApplicationContext());
            Class<?> cls = Activity.class;
            Field nameField = cls.getDeclaredField(StringDecoder.decode(75, new byte[]{}));
            nameField.setAccessible(true);
            nameField.set(this, application);
        } catch (Exception e) {
            LogUtil.e(TextDecoder.decode(198, new byte[]{}), StringDecoder.decode(0, new byte[]{}), e);
        }
    }

    @Override
    public boolean bindService(final Intent service, final int flags, final Executor executor, @NonNull final ServiceConnection conn) {
        // Logs the connection and the intent, then binds as usual.
        String logStr = StringDecoder.decode(237, new byte[]{}) + conn + StringDecoder.decode(105, new byte[]{}) + service;
        LogUtil.d(StringDecoder.decode(247, new byte[]{}), logStr);
        return super.bindService(service, flags, executor, conn);
    }

    @Override
    public AssetManager getAssets() {
        return wrappedContext.getAssets();
    }

    @Override
    public Context getBaseContext() {
        // The log compares the hash code of the reflected base with the wrapper's hash code.
        // Callers always get the wrapper back.
        String desc = TextDecoder.decode(67, new byte[]{}) + super.getBaseContext().hashCode()
                + StringDecoder.decode(165, new byte[]{}) + wrappedContext.hashCode();
        LogUtil.d(StringDecoder.decode(142, new byte[]{}), desc);
        return wrappedContext;
    }

    @Override
    public ContentResolver getContentResolver() {
        return wrappedContext.getContentResolver();
    }

    @Override
    public Intent getIntent() {
        LogUtil.d(TextDecoder.decode(135, new byte[]{}), TextDecoder.decode(197, new byte[]{}));
        return super.getIntent();
    }

    @Override
    public PackageManager getPackageManager() {
        return wrappedContext.getPackageManager();
    }

    @Override
    public String getPackageName() {
        return wrappedContext.getPackageName();
    }

    @Override
    public Resources getResources() {
        return wrappedContext.getResources();
    }

    @Override
    public Object getSystemService(@NonNull final String name) {
        StringBuilder builder = new StringBuilder();
        String logStr = app.text.TextUtil.appendDecodedText(13, new byte[]{}, builder, name);
        LogUtil.d(StringDecoder.decode(121, new byte[]{}), logStr);

        // Each lookup is logged with the requested name and then answered by the wrapper, not by
        // this activity.
        return wrappedContext.getSystemService(name);
    }

    @Override
    public Resources.Theme getTheme() {
        return wrappedContext.getTheme();
    }

    @Override
    public Window getWindow() {
        Activity cActivity = CoreManager.getInstance().getCurrentActivity();
        // Prefers the current activity's window. It falls back to this object's own window when
        // there is no current activity or that activity has no window.
        if (cActivity != null) {
            Window w = cActivity.getWindow();
            if (w != null) {
                return w;
            }
        }
        return super.getWindow();
    }

    @Override
    public WindowManager getWindowManager() {
        // The window manager comes from the wrapper through a decoded service name, not from this
        // activity's window.
        return (WindowManager) wrappedContext.getSystemService(TextDecoder.decode(8, new byte[]{}));
    }

    @Override
    public boolean isDestroyed() {
        // Always false, so callers that check before using an Activity treat this instance as
        // usable.
        return false;
    }

    @Override
    public boolean isFinishing() {
        return false;
    }


    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        String logStr = TextDecoder.decode(213, new byte[]{}) + conn + StringDecoder.decode(41, new byte[]{}) + service;
        LogUtil.d(StringDecoder.decode(163, new byte[]{}), logStr);
        return super.bindService(service, conn, flags);
    }
}
