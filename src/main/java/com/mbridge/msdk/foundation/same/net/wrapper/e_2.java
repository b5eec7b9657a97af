package com.mbridge.msdk.foundation.same.net.wrapper;

/**
 * The short name under which the outlined string helpers (app.logutil.AppendHelper) take a
 * RequestParams: a(key, value) adds one request parameter.
 */
public abstract class e_2 {
    public abstract void addParam(String key, String value);

    public final void a(String key, String value) {
        addParam(key, value);
    }
}
