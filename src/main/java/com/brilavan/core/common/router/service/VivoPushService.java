/*
 * Push module contract with one init taking a Context, separate from BaseService's init.
 */
package com.brilavan.core.common.router.service;

import android.content.Context;

public interface VivoPushService {
    void init(Context context);
}
