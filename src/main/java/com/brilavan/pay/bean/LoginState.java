package com.brilavan.pay.bean;

import app.message.MessageUtil;
import app.text.NumberTextUtil;

public class LoginState {
    public LoginState(String msg, int code) {
        this.msg = msg;
        this.code = code;
    }

    public String msg;
    public int code;

    @Override
    public String toString() {
        return NumberTextUtil.finish(new StringBuilder()
                .append(MessageUtil.decode(128, new byte[]{}))
                .append(msg).append('\'').append(MessageUtil.decode(146, new byte[]{})), code, '}');
    }
}
