/*
 * Extends BaseService, so ModuleRouter calls its initManager and lists it with the life-cycle
 * services. Events carry string maps, while the crash and real-time uploads take maps of Objects.
 */
package com.brilavan.core.common.router.service;

import com.brilavan.core.common.router.listener.DNAnalyticsInitCallBack;

import android.content.Context;

import java.util.HashMap;

/** Statistics. */
public interface TjManagerService extends BaseService {

    void event(Context context, String key, HashMap<String, String> values);

    void crashUpload(String crashJsonObject, HashMap<String, Object> otherData);

    void realTimeUpload(String key, HashMap<String, Object> values);

    void setDNAnalyticsInitCallBack(DNAnalyticsInitCallBack callBack);
}
