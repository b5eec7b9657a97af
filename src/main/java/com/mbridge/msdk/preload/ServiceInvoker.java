/*
 * Holds two lifecycle hooks that do nothing and one method that builds a NativeAdService and
 * reflectively calls one of its public methods with the caller's parameter map and ad type.
 */
package com.mbridge.msdk.preload;

import com.mbridge.msdk.mbnative.service.NativeAdService;

import java.lang.reflect.Method;
import java.util.Map;

public class ServiceInvoker {

    public void prepare(Map<String, Object> requestParamMap) {
    }

    public void release(Map<String, Object> resultParams) {
    }

    public void invokeService(Map<String, Object> requestParamMap, int adType) {
        try {
            // The service is created and called reflectively; failures are ignored.
            Object nativeAdServiceInstance = NativeAdService.class.newInstance();
            // The lookup needs a public method whose name matches the decoded constant and whose
            // parameters are (Map, int); if none exists, getMethod throws and the catch below
            // drops the call.
            Method serviceMethod = NativeAdService.class.getMethod(ConfigKeys.StringDecoder.decode(22, new byte[]{}), Map.class, int.class);
            serviceMethod.invoke(nativeAdServiceInstance, requestParamMap, adType);
        } catch (Exception e) {
        }
    }
}
