package com.facebook.login;

import android.os.Bundle;

/**
 * Stand-in for the native-app login handler of the Facebook SDK (its login and in-app purchase
 * internals are not in any served artifact); it signs no one in. Its obfuscated helpers, as the
 * merged runnables of this project call them, have no SDK behind them and do nothing.
 */
public class NativeAppLoginMethodHandler {
    public static void a(NativeAppLoginMethodHandler handler, LoginClient.Request request, Bundle extras) {
    }
}
