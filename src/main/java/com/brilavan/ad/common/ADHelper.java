/*
 * Lazily created singleton that forwards to SDKManager, which returns native data from the
 * best-ranked loaded request at the position, or null.
 */
package com.brilavan.ad.common;

import com.brilavan.ad.nat.NativeData;

// 给游戏取某位置已加载好的原生广告数据（游戏用它自己显示信息流广告）
public class ADHelper {
    private static ADHelper instance;

    public static synchronized ADHelper getInstance() {
        if (instance == null) {
            instance = new ADHelper();
        }
        return instance;
    }

    public NativeData getNativeData(String positionName) {
        return SDKManager.getInstance().getNativeData(positionName);
    }
}
