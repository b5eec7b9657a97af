/*
 * Base video listener that only logs each event code together with its payload. Subclasses call
 * super.onEvent to keep this log line.
 */
package com.mbridge.msdk.video.module.listener.impl;

import com.mbridge.msdk.foundation.tools.MBLogger;
import com.mbridge.msdk.video.module.listener.VideoListener;

import cipher.StringCipher;
import decode.StringDecoder;

public class DefaultVideoListener implements VideoListener {
    @Override
    public void onEvent(int what, Object msg) {
        StringBuilder builder = new StringBuilder();
        app.text.TextUtil.appendDecodedInt(250, new byte[]{}, builder, what);
        // A null msg is appended as the text "null" by StringBuilder, so it never fails here.
        String text = builder.append(StringDecoder.decode(52, new byte[]{})).append(msg).toString();
        MBLogger.log(StringCipher.decode(51, new byte[]{}), text);
    }
}
