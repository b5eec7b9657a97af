package com.mbridge.msdk.video.module.listener.impl;

import com.mbridge.msdk.foundation.tools.MBLogger;
import com.mbridge.msdk.video.module.listener.VideoEventListener;

import cipher.StringCipher;
import decode.StringDecoder;
import prefix.DecodedPrefix;

public class DefaultVideoListener implements VideoEventListener {
    @Override
    public void onEvent(int what, Object msg) {
        StringBuilder builder = new StringBuilder();
        DecodedPrefix.append(250, new byte[]{}, builder, what);
        String text = builder.append(StringDecoder.decode(52, new byte[]{})).append(msg).toString();
        MBLogger.log(StringCipher.decode(51, new byte[]{}), text);
    }
}
