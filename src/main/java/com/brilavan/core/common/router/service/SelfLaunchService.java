/*
 * Launch module calls taking a Context or an options string, returning nothing.
 */
package com.brilavan.core.common.router.service;

import android.content.Context;

public interface SelfLaunchService {
    void initAppLaunch(Context context);

    void pullCustomInfo(String options);
}
