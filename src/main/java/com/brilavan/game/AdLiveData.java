package com.brilavan.game;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * An ad's state as the game receives it on EventBus: either the values in the order GameApiImpl
 * gives them, or a map of them; toString gives them as JSON, with the message last or under "msg".
 */
public class AdLiveData {
    private final Object[] values;
    private final HashMap<String, Object> map;
    private String msg;

    public AdLiveData(Object positionName, Object ecpm, Object sid, Object platformName, Object openType,
                      Object type, int result, int event, Object status, Object tradeId, boolean playAgain) {
        this.values = new Object[]{positionName, ecpm, sid, platformName, openType, type, result, event,
                status, tradeId, playAgain};
        this.map = null;
    }

    public AdLiveData(HashMap<String, Object> map) {
        this.values = null;
        this.map = map;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        if (map != null) {
            HashMap<String, Object> data = new HashMap<>(map);
            if (msg != null) {
                data.put("msg", msg);
            }
            return new JSONObject(data).toString();
        }
        JSONArray array = new JSONArray();
        for (Object value : values) {
            array.put(value);
        }
        if (msg != null) {
            array.put(msg);
        }
        return array.toString();
    }
}
