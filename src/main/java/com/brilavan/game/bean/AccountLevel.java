/*
 * Holds a user's id, level and age, and renders them either as a JSON object string or as a quoted
 * text form built in a StringBuilder.
 */
package com.brilavan.game.bean;

import configkeys.ConfigKeyDecoder;
import strings.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountLevel {
    private String userId;
    private String level;
    private int age;

    public int getAge() {
        return age;
    }

    public String getInfoAsJsonStr(){
        JSONObject object = new JSONObject();
        try {
            object.put(ConfigKeyDecoder.decode(74, new byte[] {}), userId);
            object.put(StringDecoder.decode(249, new byte[]{}), level);
            // The int overload of put is used, so age is stored as a JSON number rather than a
            // string.
            object.put(StringDecoder.decode(129, new byte[]{}), age);
        } catch (JSONException e) {
        }
        // A JSONException from any put is swallowed, so keys added before the failure remain and
        // this partial object is still returned.
        return object.toString();
    }

    public String getLevel() {
        return level;
    }

    public String getUserId() {
        return userId;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(ConfigKeyDecoder.decode(80, new byte[] {})).append(userId).append('\'');
            sb.append(StringDecoder.decode(233, new byte[]{})).append(level).append('\'');
            sb.append(StringDecoder.decode(2, new byte[]{}));
        // The age and the closing '}' character go to a helper, and the string it returns is the
        // result.
        return app.text.TextUtil.appendIntChar(sb, age, '}');
    }
}
