/*
 * Gives callers one singleton entry point for ad-display counting and monitored-event tracking.
 * Registration, the listener and writes are handed to the UserGroupUtils singleton. Queries read
 * MMKV directly, using a key built from a fixed prefix plus the ad type or event id.
 */
package com.brilavan.track;

import StringDecoderA.StringDecoder;

import com.brilavan.core.common.utils.MMKVUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class AppoinEventManager {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static AppoinEventManager instance;

    public static AppoinEventManager getInstance() {
        if (null == instance) {
            instance = new AppoinEventManager();
        }

        return instance;
    }

    /**
     * 设置指定事件ID列表
     */
    public void registerMonitorEvent(ArrayList<String> eventIdList) {
        UserGroupUtils.getInstance().registerMonitorEvent(eventIdList);
    }

    /**
     * 设置广告展示监听的回调接口
     */
    public void setAppointEventListener(AppointEventListener listener) {
        UserGroupUtils.getInstance().setAppointEventListener(listener);
    }


    /**
     * 广告展示类型统计
     */
    public void adTypeDisPlayCount(String eventId, HashMap<String, String> eventParams) {
        UserGroupUtils.getInstance().adTypeDisPlayCount(eventId, eventParams);
    }


    /**
     * 查询广告展示的总数量
     * @param adType 广告类型
     */
    public int queryAdTypeDisPlayCount(String adType) {
        // Returns 0 when no count is stored for this type.
        return MMKVUtils.getInt(StringDecoder.decode(230, new byte[]{}) + adType, 0);
    }

    /**
     * 查询广告展示的忽略的总数量
     * @param adType 广告类型
     */
    public int queryAdTypeDisPlayIgnoreAdOutsideCount(String adType) {
        // Also defaults to 0 for a type with nothing stored.
        return MMKVUtils.getInt(StringDecoder.decode(7, new byte[]{}) + adType, 0);
    }


    /**
     * 记录监控的事件
     */
    public void eventTriggerStorage(String eventId, HashMap<String, String> eventParams) {
        UserGroupUtils.getInstance().eventTriggerStorage(eventId, eventParams);
    }

    /**
     * 查询监控事件是否已经触发
     */
    public boolean isQueryEventTrigger(String eventId) {
        // Returns false until a trigger flag has been stored for this id.
        return MMKVUtils.getBoolean(ConfigKeys.StringDecoder.decode(42, new byte[]{}) + eventId,false);
    }

    /**
     * 查询监控事件触发时存储的时间
     */
    public long queryEventTriggerNewTime(String eventId) {
        // Returns -1 when no time is stored; otherwise it is a System.currentTimeMillis value.
        return MMKVUtils.getLong(StringDecoder.decode(36, new byte[]{}) + eventId,-1);
    }




    /**
     * UserGroupUtils calls this with the event id and its parameters when a monitored event is
     * counted or stored.
     */
    public interface AppointEventListener {
        public void appointEventResult(String eventId, HashMap<String, String> eventParams);
    }

}
