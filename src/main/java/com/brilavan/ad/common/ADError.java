/*
 * Immutable error record passed with a FAIL open result; the two-string openFail in ADParam fills
 * the platform fields with the same code and text as the SDK fields. platformMSG is read directly,
 * as it has no getter.
 */
package com.brilavan.ad.common;

// 广告错误：SDK 自己的错误码/描述，以及广告平台给出的错误码/描述
public class ADError {
    private final String code;
    private final String desc;
    private final String platformCode;
    public final String platformMSG;

    public ADError(String code, String desc, String platformCode, String platformMSG) {
        this.code = code;
        this.desc = desc;
        this.platformCode = platformCode;
        this.platformMSG = platformMSG;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getPlatformCode() {
        return platformCode;
    }
}
