/*
 * Writes the device information, gathered through a DeviceInfo built on the SDK's shared context,
 * into the caller's JSON payload under one fixed key.
 */
package com.mbridge.msdk.video.signal.impl;

import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.tools.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SignalBase extends BaseSignal {
    public void addDeviceInfo(JSONObject dataObj) {
        DeviceInfo instance = new DeviceInfo(SdkController.getInstance().getContext());
        try {
            dataObj.put(ConfigKeys.StringDecoder.decode(233, new byte[]{}), instance.getInfo());
        } catch (JSONException e) {
            // A JSON write failure is rethrown as an unchecked exception, so it reaches the caller
            // instead of being skipped.
            throw new RuntimeException(e);
        }
    }
}
