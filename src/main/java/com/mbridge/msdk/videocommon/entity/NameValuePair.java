/*
 * Holds a name string and a value string read from one JSON object; ConfigItem calls parse for
 * each entry's nested object.
 */
package com.mbridge.msdk.videocommon.entity;

import strings.StringDecoder;

import org.json.JSONObject;

public class NameValuePair {
    private String name;
    private String value;

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Null input gives null; missing keys become empty strings through optString rather than
     * failing.
     */
    public static NameValuePair parse(JSONObject obj) {
        if (obj != null) {
            try {
                String name = obj.optString(StringDecoder.decode(57, new byte[]{}));
                return new NameValuePair(name, obj.optString(StringDecoder.decode(28, new byte[]{})));
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }
}
