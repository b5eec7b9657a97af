/*
 * Assembles the parameter set for an ad request. It draws on the SDK's app id and key, the unit
 * and placement ids in MBridgeIds, and the counters, label and code carried in a RequestResult.
 * Every entry goes through RequestUtils.putSafely. Several keys and fixed values are decoded
 * strings, and one value is the literal "298".
 */
package com.mbridge.msdk.advanced.request;

import StringDecoderA.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.same.buffer.CacheRegistry;
import com.mbridge.msdk.foundation.same.net.wrapper.RequestParams;
import com.mbridge.msdk.foundation.tools.SameMD5;
import com.mbridge.msdk.foundation.tools.CampaignUtils;
import com.mbridge.msdk.out.MBridgeIds;

public class RequestParamsBuilder {
    /**
     * Neither mbridgeIds nor requestResult is null-checked; a null for either throws
     * NullPointerException before any parameters are returned.
     */
    public static RequestParams buildRequestParams(Context context, MBridgeIds mbridgeIds, RequestResult requestResult) {
        String appId = SdkController.getInstance().getAppId();
        // The sign is the MD5 of the app id followed directly by the app key, both read from the
        // SdkController singleton.
        String sign = SameMD5.getMD5(
                SdkController.getInstance().getAppId() + SdkController.getInstance().getAppKey());
        RequestParams requestParams = new RequestParams();
        // Whatever these variable names say, the value later sent under RequestParams.imei is a
        // records JSON from CacheRegistry for this unit. The value sent under RequestParams.oaid
        // comes from CampaignUtils.getUnitValue.
        String imei = CacheRegistry.buildRecordsJson(mbridgeIds.getUnitId(), StringDecoder.decode(221, new byte[]{}));
        String oaid = CampaignUtils.getUnitValue(context, mbridgeIds.getUnitId());
        com.mbridge.msdk.foundation.same.net.utils.RequestUtils.putSafely(requestParams, ConfigKeys.StringDecoder.decode(210, new byte[]{}), appId);
        String unitId = mbridgeIds.getUnitId();
        com.mbridge.msdk.foundation.same.net.utils.RequestUtils.putSafely(requestParams, ConfigKeys.StringDecoder.decode(233, new byte[]{}), unitId);
        // The placement id is added only when it is non-empty; otherwise the key is left out.
        if (!TextUtils.isEmpty(mbridgeIds.getPlacementId())) {
            com.mbridge.msdk.foundation.same.net.utils.RequestUtils.putSafely(requestParams, MBridgeConstans.PLACEMENT_ID, mbridgeIds.getPlacementId());
        }
        com.mbridge.msdk.foundation.same.net.utils.RequestUtils.putSafely(requestParams, ConfigKeys.StringDecoder.decode(106, new byte[]{}), sign);
        // The total count from the request result is sent as its decimal string.
        String total = "" + requestResult.getTotal();
        com.mbridge.msdk.foundation.same.net.utils.RequestUtils.putSafely(requestParams, ConfigKeys.StringDecoder.decode(154, new byte[]{}), total);
        com.mbridge.msdk.foundation.same.net.utils.RequestUtils.putSafely(requestParams, StringDecoder.decode(68, new byte[]{}), ConfigKeys.StringDecoder.decode(64, new byte[]{}));
        com.mbridge.msdk.foundation.same.net.utils.RequestUtils.putSafely(requestParams, ConfigKeys.StringDecoder.decode(212, new byte[]{}), StringDecoder.decode(201, new byte[]{}));
        com.mbridge.msdk.foundation.same.net.utils.RequestUtils.putSafely(requestParams, StringDecoder.decode(230, new byte[]{}), ConfigKeys.StringDecoder.decode(93, new byte[]{}));
        com.mbridge.msdk.foundation.same.net.utils.RequestUtils.putSafely(requestParams, StringDecoder.decode(102, new byte[]{}), ConfigKeys.StringDecoder.decode(108, new byte[]{}));
        com.mbridge.msdk.foundation.same.net.utils.RequestUtils.putSafely(requestParams, RequestParams.imei, imei);
        com.mbridge.msdk.foundation.same.net.utils.RequestUtils.putSafely(requestParams, RequestParams.oaid, oaid);
        // The label from the request result is sent under the gaid key.
        com.mbridge.msdk.foundation.same.net.utils.RequestUtils.putSafely(requestParams, RequestParams.gaid, requestResult.getLabel());
        com.mbridge.msdk.foundation.same.net.utils.RequestUtils.putSafely(requestParams, StringDecoder.decode(55, new byte[]{}), "298");
        // The start index goes in as its own parameter. The end index and code are joined into a
        // single value below.
        String detailStartIndex = "" + requestResult.getStartIndex();
        com.mbridge.msdk.foundation.same.net.utils.RequestUtils.putSafely(requestParams, StringDecoder.decode(176, new byte[]{}), detailStartIndex);
        // The end index, a decoded separator and the code are concatenated. For example, an end
        // index of 20 and a code of 3 give 20, the separator, then 3.
        String detailDataCount = requestResult.getEndIndex() + ConfigKeys.StringDecoder.decode(128, new byte[]{}) + requestResult.getCode();
        com.mbridge.msdk.foundation.same.net.utils.RequestUtils.putSafely(requestParams, ConfigKeys.StringDecoder.decode(231, new byte[]{}), detailDataCount);
        return requestParams;
    }
}
