/*
 * Web game module: init with a Context, and OpenWebGLGame takes an Activity and a URL.
 */
package com.brilavan.core.common.router.service;

import android.app.Activity;
import android.content.Context;

public interface TTWebViewService {
    void init(Context context);

    void OpenWebGLGame(Activity activity, String url);
}
