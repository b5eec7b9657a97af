/*
 * A social action's result as a code and a reason, which it can put into a string map or a JSON
 * string. The no-argument constructor gives RET_FAIL with an empty reason.
 */
package com.brilavan.social;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * What a social action (login, user info, customer service) answers: retCode 1 = done, else the
 * reason why not.
 */
public class SocialResult {
    public static final int RET_SUCCESS = 1;
    public static final int RET_FAIL = 0;

    private int retCode;
    private String reason;

    public SocialResult() {
        this(RET_FAIL, "");
    }

    public SocialResult(int retCode, String reason) {
        this.retCode = retCode;
        this.reason = reason;
    }

    public int getRetCode() {
        return retCode;
    }

    public String getReason() {
        return reason;
    }

    /**
     * Writes into the caller's map and overwrites any retCode and reason already in it; a null
     * reason becomes "".
     */
    public void getHashMap(HashMap<String, String> map) {
        map.put("retCode", String.valueOf(retCode));
        map.put("reason", reason == null ? "" : reason);
    }

    public String toStr() {
        HashMap<String, String> map = new HashMap<>();
        getHashMap(map);
        // Example: (RET_FAIL, "not signed in") gives {"retCode":"0","reason":"not signed in"},
        // with the code quoted as a string; the key order is not fixed.
        return new JSONObject(map).toString();
    }
}
