/*
 * Abstract contract for a statistics agent, with no state and every method abstract, so each agent
 * supplies its own handling of life-cycle calls, profile, level, payment, item and custom events.
 * TJManager loads agents by class name and calls them through these methods.
 */
package com.brilavan.tj;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

/**
 * Base of the statistics agents (Facebook, Adjust): TJManager loads them and hands each one
 * the life cycle and the game's events.
 */
public abstract class BaseTJAgent {

    /**
     * TJManager ignores the returned value and catches throwables around init only, so an
     * exception from any other method here reaches TJManager's caller and stops that call's loop
     * over the agents.
     */
    public abstract boolean init(Context context);

    /**
     * TJManager forwards none of setDebugMode, onActivityResult, setOpenGLContext, setPlayerLevel,
     * the one-argument profileSignIn, or the two shorter event overloads.
     */
    public abstract void setDebugMode(boolean enabled);

    public abstract void applicationAttachBaseContext(Application application);

    public abstract void applicationOnCreate(Application application);

    public abstract void onCreate(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void setOpenGLContext(GL10 gl);

    public abstract void profileSignIn(String userID);

    /**
     * TJManager.profileSignIn(userId, provider) calls this with provider first and userId second.
     */
    public abstract void profileSignIn(String provider, String userID);

    public abstract void profileSignOff();

    public abstract void setPlayerLevel(int level);

    public abstract void startLevel(String level);

    public abstract void finishLevel(String level, String score);

    public abstract void failLevel(String level, String desc);

    public abstract void pay(double money, double price, int num);

    public abstract void pay(double money, String id, int count, double price, int all);

    public abstract void buy(String item, int num, double price);

    public abstract void use(String item, int num, double price);

    public abstract void bonus(double money, int bonusEventID);

    public abstract void bonus(String item, int num, double price, int all);

    public abstract void event(Context context, String name);

    public abstract void event(Context context, String name, String value);

    /**
     * TJManager gives each agent its own copy of the map, so an agent may change it without
     * affecting other agents or DNLogicManager.
     */
    public abstract void event(Context context, String name, HashMap<String, String> value);

    /**
     * TJManager passes the caller's map itself, not a copy, to every agent.
     */
    public abstract void eventValue(Context context, String name, HashMap<String, String> value, int num);
}
