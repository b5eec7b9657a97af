/*
 * Mutable holder for a message and an integer code, both public fields set by the constructor.
 */
package com.brilavan.pay.bean;

import StringDecoderA.StringDecoder;
import app.text.TextUtil;

public class LoginState {
    public LoginState(String msg, int code) {
        this.msg = msg;
        this.code = code;
    }

    public String msg;
    public int code;

    @Override
    public String toString() {
        // The code is appended as an int, followed by the closing brace.
        return TextUtil.appendIntChar(new StringBuilder()
                .append(StringDecoder.decode(128, new byte[]{}))
                .append(msg).append('\'').append(StringDecoder.decode(146, new byte[]{})), code, '}');
    }
}
