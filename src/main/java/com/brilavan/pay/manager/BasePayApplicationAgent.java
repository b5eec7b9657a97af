package com.brilavan.pay.manager;

import android.app.Application;
import android.content.Context;

/**
 * Application-stage part of a pay channel (e.g. connecting to the store when the app starts).
 */
public abstract class BasePayApplicationAgent {
    public abstract void attachBaseContext(Application application, Context base);

    public abstract int getPayType();

    public abstract void onCreate(Application app);
}
