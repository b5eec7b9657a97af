/*
 * Receives the result code, body or error text, version and params.
 */
package com.brilavan.track.keybehaviors.utils;

import java.util.HashMap;

/**
 * 达成上报的服务端结果
 */
public interface OnCheckReportListener {
    void onResult(int code, String message, String ver, HashMap<String, Object> paramsMap);
}
