/*
 * Sends named analytics events to Adjust, but only events whose id has an Adjust token in the
 * static eventTokenMap shared through AdjustAppAgent; every other hook of this agent returns
 * without doing anything. The one-argument and two-argument event overloads pass into the map
 * overload. That overload looks up the token, builds an AdjustEvent that carries the event id and
 * each usable map entry as callback parameters, logs it, and calls Adjust.trackEvent. The token
 * map must be filled before events arrive, or the events are dropped without a warning.
 */
package com.brilavan.track.agents.tj;

import decoder.StringDecoder;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.tj.BaseTJAgent;
import com.brilavan.track.agents.AdjustAppAgent;

import strings.StringCipher;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.microedition.khronos.opengles.GL10;

public class TJAdjustAgent extends BaseTJAgent {

    /**
     * Returns true without using the context, so callers treat this agent as ready at once.
     */
    @Override
    public boolean init(Context context) {
        return true;
    }

    @Override
    public void applicationAttachBaseContext(Application application) {

    }

    @Override
    public void applicationOnCreate(Application application) {

    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void setDebugMode(boolean enable) {

    }

    @Override
    public void startLevel(String level) {

    }

    @Override
    public void finishLevel(String level,String score)
    {

    }

    @Override
    public void failLevel(String level, String score) {


    }

    @Override
    public void setPlayerLevel(int level) {

    }

    @Override
    public void setOpenGLContext(GL10 mGl) {

    }

    @Override
    public void profileSignIn(String uID) {

    }

    @Override
    public void profileSignIn(String type, String uID) {

    }

    @Override
    public void profileSignOff() {

    }

    @Override
    public void pay(double cash, double coin, int source) {

    }

    @Override
    public void pay(double cash, String orderId, int source, double coinAmount, int payType) {

    }

    @Override
    public void buy(String goodsId, int goodsNum, double goodsPrice) {

    }

    @Override
    public void use(String goodsId, int goodsNum, double virtualPrice) {

    }

    @Override
    public void bonus(String goodsId, int goodsNum, double virtualPrice, int bonusMethod) {

    }

    @Override
    public void bonus(double bonusCoin, int bonusMethod) {

    }

    @Override
    public void event(Context context, String eventId) {
        // Passes an empty label, so event(ctx, "x") becomes the map {"x": ""}, which still reaches
        // Adjust as parameter x with an empty value.
        try {
            event(context, eventId, "");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void event(Context context, String eventId, String label) {
        // The label is stored under the event id as its key, so the id is also sent as a parameter
        // name. A null label stores a null value, which the map overload then skips.
        try {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put(eventId, label);
            event(context, eventId, map);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void event(Context context, String eventId, HashMap<String, String> map) {
        try {
            LogUtil.d(StringCipher.decrypt(198, new byte[]{}), StringCipher.decrypt(28, new byte[]{}) + eventId + StringCipher.decrypt(181, new byte[]{}) + map);
            Map<String, String> tkMap = AdjustAppAgent.eventTokenMap;
            // A null or empty token map means nothing is sent and nothing is logged about the
            // miss.
            if (tkMap != null && tkMap.size() > 0) {
                boolean eventMap = AdjustAppAgent.eventTokenMap.containsKey(eventId);
                LogUtil.d(StringDecoder.decode(201, new byte[]{}), eventId + StringCipher.decrypt(182, new byte[]{}) + eventMap);
                // Ids with no registered token are ignored, so only events with a configured token
                // ever reach Adjust.
                if (eventMap) {
                    String logTk = AdjustAppAgent.eventTokenMap.get(eventId);
                    AdjustEvent logEvent = new AdjustEvent(logTk);
                    // The event id is always attached under a fixed key, before any caller entries
                    // are added.
                    logEvent.addCallbackParameter(StringDecoder.decode(197, new byte[]{}), eventId);
                    if (map != null && !map.isEmpty()) {
                        Set<Map.Entry<String, String>> keys = map.entrySet();
                        for (Map.Entry<String, String> entry : keys) {
                            String key = entry.getKey();
                            String value = entry.getValue();
                            // Entries with null, empty or whitespace-only keys are skipped, and so
                            // are entries with null values; empty-string values are kept. For
                            // example, {"a":"1"," ":"2","b":null} adds only a=1.
                            if (key != null && !key.trim().isEmpty() && value != null) {
                                logEvent.addCallbackParameter(key, value);
                            }
                        }
                    }
                    LogUtil.d(StringCipher.decrypt(230, new byte[]{}), StringDecoder.decode(117, new byte[]{}) + eventId);
                    Adjust.trackEvent(logEvent);
                }
            }
        } catch (Throwable e) {
            // Any Throwable, including one from the Adjust SDK, is caught here and logged, so a
            // tracking failure never reaches the caller.
            e.printStackTrace();
            LogUtil.e(StringDecoder.decode(235, new byte[]{}), StringDecoder.decode(70, new byte[]{}) + e);
        }
    }

    /**
     * Ignores all its arguments and sends nothing, unlike the event overloads above.
     */
    @Override
    public void eventValue(Context context, String eventId, HashMap<String, String> map, int acc) {

    }

    @Override
    public void onActivityResult(Activity aty, int requestCode, int resultCode, Intent data) {

    }
}
