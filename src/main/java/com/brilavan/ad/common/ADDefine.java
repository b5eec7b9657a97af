/*
 * Holds the two-value outcome passed to every onOpenResult callback.
 */
package com.brilavan.ad.common;

public class ADDefine {
    // 打开广告的结果
    public enum ADResult {
        SUCCESS,
        FAIL
    }
}
