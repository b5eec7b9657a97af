package com.brilavan.core.common.router.service;

import com.brilavan.core.common.router.listener.SolarAttributionResultListener;

import java.util.HashMap;

/**
 * 向 Solar 上报广告曝光与点击
 */
public interface TrackSolarAttributionService {

    /**
     * 追踪广告曝光
     *
     * @param attach_map 附加数据
     */
    void trackAdImpressionToSolar(HashMap<String, String> attach_map);

    /**
     * 追踪广告点击
     *
     * @param attach_map 附加数据
     */
    void trackAdClickToSolar(HashMap<String, String> attach_map);
	
	/**
     * 设置素材归因结果监听器
     *
     * @param solarAttributionResultListener 监听器
     */
    void setSolarAttributionResultListener(SolarAttributionResultListener solarAttributionResultListener);
	
}
