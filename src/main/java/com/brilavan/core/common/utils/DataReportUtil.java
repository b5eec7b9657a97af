/*
 * Sends analytics events through ManagerService.TjManagerServiceImp and silently does nothing
 * while that service is null.
 */
package com.brilavan.core.common.utils;

import android.content.Context;

import com.brilavan.core.common.router.ManagerService;
import com.brilavan.core.kinetic.jni.ADNative;

import ConfigKeys.StringDecoder;

import java.util.HashMap;

public class DataReportUtil {

    /**
     * The readiness of the given ad type is sent as "1" or "0" next to the type itself.
     */
    public static void reportIsHasAdEvent(Context context,String adType){
        boolean isReady = ADNative.isADReady(adType);
        int flag = isReady ? 1: 0;
        if(ManagerService.TjManagerServiceImp!=null){
            HashMap<String,String> event = new HashMap<>();
            event.put(StringDecoder.decode(77, new byte[]{}),adType);
            event.put(StringDecoder.decode(246, new byte[]{}), flag+"");
            ManagerService.TjManagerServiceImp.event(context,StringDecoder.decode(56, new byte[]{}),event);
        }
    }

    public static void reportX2Data(Context context,String eventType,HashMap<String,String> message){
        if(ManagerService.TjManagerServiceImp!=null){
            // The event type is written into the caller's own map, so the caller sees that extra
            // entry after the call.
            message.put(StringDecoder.decode(119, new byte[]{}),eventType);
            ManagerService.TjManagerServiceImp.event(context,StringDecoder.decode(18, new byte[]{}),message);
        }
    }
}
