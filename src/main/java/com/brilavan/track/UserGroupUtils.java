/*
 * Holds the monitored event ids and one listener in a lazily created singleton, and writes
 * counters and trigger records to MMKV. adTypeDisPlayCount acts only on one fixed event id with
 * non-null params: it adds one to a per-type display count, may add one to a second count, and
 * then notifies the listener if the id is monitored. eventTriggerStorage stores a flag and a
 * timestamp for monitored ids and notifies the listener. Neither method notifies anyone until
 * registerMonitorEvent has supplied a list containing the id.
 */
package com.brilavan.track;

import StringDecoderA.StringDecoder;

import android.text.TextUtils;

import messages.MessageBuilder;

import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.common.utils.MMKVUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class UserGroupUtils {
     public static final String UPU = null;
    private static UserGroupUtils instance;
    /**
     * Holds the caller's list itself; null until a non-empty list is registered.
     */
    private ArrayList<String> monitoredEvents;
    /**
     * Only one listener is kept; a later non-null one replaces it.
     */
    private AppoinEventManager.AppointEventListener listener;


    public static UserGroupUtils getInstance() {
        if (instance == null) {
            instance = new UserGroupUtils();
        }
        return instance;
    }


    /**
     * 设置监听的事件
     */
    public void registerMonitorEvent(ArrayList<String> eventIdList) {
        // A null list throws here on toString.
        LogUtil.i(StringDecoder.decode(75, new byte[]{}), ConfigKeys.StringDecoder.decode(104, new byte[]{}) + eventIdList.toString());
        // An empty list is ignored and the earlier list is kept, so the monitored set cannot be
        // cleared this way.
        if (eventIdList.size() > 0) {   //要监听的事件
            monitoredEvents = eventIdList;
        }
    }

    /**
     * 设置广告展示监听的回调接口
     */
    public void setAppointEventListener(AppoinEventManager.AppointEventListener pListener) {
        LogUtil.i(StringDecoder.decode(24, new byte[]{}), StringDecoder.decode(165, new byte[]{}) + pListener);
        // Null is ignored, so once set, a listener can only be replaced.
        if (pListener != null) {
            listener = pListener;
        }
    }

    /**
     * 广告展示类型统计
     */
    public void  adTypeDisPlayCount(String eventId, HashMap<String, String> eventParams) {
        String adType;
        StringBuilder builder = new StringBuilder();
        app.text.TextUtil.appendDecodedText(224, new byte[]{}, builder, eventId);
        LogUtil.i(ConfigKeys.StringDecoder.decode(250, new byte[]{}), builder.append(ConfigKeys.StringDecoder.decode(4, new byte[]{})).append(eventParams).toString());

        // Only one fixed event id with non-null params is counted; any other call is just logged.
        if (StringDecoder.decode(26, new byte[]{}).equals(eventId)&&eventParams!=null) {
            LogUtil.i(StringDecoder.decode(0, new byte[]{}), StringDecoder.decode(61, new byte[]{}) + eventParams);
            adType=eventParams.get(ConfigKeys.StringDecoder.decode(93, new byte[]{}));

            // Read, add one, write back: a stored 4 becomes 5, and an absent count becomes 1; a
            // null adType becomes "null" in the key.
            int count = MMKVUtils.getInt(StringDecoder.decode(191, new byte[]{}) + adType, 0) + 1;
            MMKVUtils.putInt(ConfigKeys.StringDecoder.decode(247, new byte[]{}) + adType, count);     //存起来
            LogUtil.i(ConfigKeys.StringDecoder.decode(131, new byte[]{}), ConfigKeys.StringDecoder.decode(55, new byte[]{}) + eventParams);

            String ignoredAdType=eventParams.get(ConfigKeys.StringDecoder.decode(172, new byte[]{}));
            String ignoreMarker=eventParams.get(ConfigKeys.StringDecoder.decode(67, new byte[]{}));

            // The second count is keyed by a different parameter and rises only when the marker is
            // non-empty and differs from one fixed value.
            if (!TextUtils.isEmpty(ignoreMarker) && !ConfigKeys.StringDecoder.decode(41, new byte[]{}).equals(ignoreMarker)) {
               int ignoreAdOutside = MMKVUtils.getInt(ConfigKeys.StringDecoder.decode(129, new byte[]{}) + ignoredAdType, 0) + 1;
               MMKVUtils.putInt(StringDecoder.decode(28, new byte[]{}) + ignoredAdType, ignoreAdOutside);     //存起来


          }

          // The listener is called after counting, and only for monitored ids.
          if (monitoredEvents != null && monitoredEvents.contains(eventId)) {    //看一看是不是要监听的事件
              if (null != listener) {   // 监听的是否存在
                  listener.appointEventResult(eventId, eventParams);
              }
            }
        }
    }


    /**
     * 记录监控的事件
     */
    public void eventTriggerStorage(String eventId, HashMap<String, String> eventParams) {
        StringBuilder builder = new StringBuilder();
        String message = app.text.TextUtil.appendDecodedText(25, new byte[]{}, builder, eventId);
        LogUtil.i(StringDecoder.decode(27, new byte[]{}), message);

        // A null or empty id does nothing beyond the log line above.
        if (!TextUtils.isEmpty(eventId)) {      //不为空
            if (monitoredEvents != null && monitoredEvents.contains(eventId)) {    // 看一看是不是要监听的事件
                // A repeat trigger rewrites the flag and replaces the stored time with the newer
                // one.
                long time = System.currentTimeMillis();

                MMKVUtils.putBoolean(ConfigKeys.StringDecoder.decode(128, new byte[]{}) + eventId, true);     //存起来
                MMKVUtils.putLong(StringDecoder.decode(133, new byte[]{}) + eventId, time);

                if (null != listener) {
                    listener.appointEventResult(eventId, eventParams);
                }
            } else {    //没监听
                // An id that is not monitored is logged, nothing is stored, and the listener is
                // not called.
                LogUtil.i(ConfigKeys.StringDecoder.decode(64, new byte[]{}), StringDecoder.decode(63, new byte[]{}));
            }
        }
    }

}
