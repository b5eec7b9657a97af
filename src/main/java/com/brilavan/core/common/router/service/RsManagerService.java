/*
 * Extends BaseService, so its implementation joins ModuleRouter's life-cycle list; it adds one
 * result listener.
 */
package com.brilavan.core.common.router.service;

import com.brilavan.core.common.router.listener.ResultListener;

public interface RsManagerService extends BaseService {

    void setResultListener(ResultListener resultListener);
}
