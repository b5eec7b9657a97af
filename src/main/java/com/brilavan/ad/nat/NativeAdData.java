/*
 * A NativeData subtype that adds nothing; it only passes the activity and ADParam on.
 */
package com.brilavan.ad.nat;

import android.app.Activity;

import com.brilavan.ad.common.ADParam;

// 平台适配器加载出的原生广告数据（自渲染视图用的类型）
public class NativeAdData extends NativeData {
    public NativeAdData(Activity activity, ADParam adParam) {
        super(activity, adParam);
    }
}
