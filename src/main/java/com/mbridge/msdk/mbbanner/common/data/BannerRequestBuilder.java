/*
 * Builds the parameters for a banner request from SDK-wide credentials, per-unit stored values and
 * the given BannerRequest. It reads the app id and key from the SdkController singleton, hashes
 * them with MD5 into a signature, looks up per-unit values through CampaignUtils, CacheRegistry
 * and BannerUtils, then writes everything with RequestUtils.putSafely, with fixed decoded values
 * for several keys. Placement id, optional data and optional info are sent only when non-empty.
 */
package com.mbridge.msdk.mbbanner.common.data;

import StringDecoderA.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.same.buffer.CacheRegistry;
import com.mbridge.msdk.foundation.same.net.utils.RequestUtils;
import com.mbridge.msdk.foundation.same.net.wrapper.RequestParams;
import com.mbridge.msdk.foundation.tools.CampaignUtils;
import com.mbridge.msdk.foundation.tools.SameMD5;
import com.mbridge.msdk.mbbanner.common.util.BannerUtils;

public class BannerRequestBuilder {
    private static final String EMPTY_STRING = "";

    /**
     * Builds the request parameters for a banner request.
     */
    public static RequestParams buildRequestParams(
            Context context,
            String unitId,
            String gaid,
            int gaidLimited,
            BannerRequest request) {

        String appId = SdkController.getInstance().getAppId();
        // The signature input is the app id followed directly by the app key with no separator,
        // e.g. id "123" and key "abc" are hashed as "123abc".
        String appKey = SdkController.getInstance().getAppId() + SdkController.getInstance().getAppKey();
        String signature = SameMD5.getMD5(appKey);
        // This per-unit setting value is the one later stored under the RequestParams.oaid key.
        String oaid = CampaignUtils.getSettingValue(context, unitId);
        // The records JSON built for this unit is what goes under the RequestParams.imei key.
        String imei = CacheRegistry.buildRecordsJson(unitId, StringDecoder.decode(63, new byte[]{}));
        String closeIds = BannerUtils.getCloseIds(unitId);

        RequestParams requestParams = new RequestParams();
        RequestUtils.putSafely(requestParams, ConfigKeys.StringDecoder.decode(254, new byte[]{}), appId);
        RequestUtils.putSafely(requestParams, ConfigKeys.StringDecoder.decode(77, new byte[]{}), unitId);

        // TextUtils.isEmpty treats null and "" alike, so a missing placement id leaves the key out
        // instead of sending an empty value.
        if (!TextUtils.isEmpty(request.getPlacementId())) {
            RequestUtils.putSafely(requestParams, MBridgeConstans.PLACEMENT_ID, request.getPlacementId());
        }
        RequestUtils.putSafely(requestParams, ConfigKeys.StringDecoder.decode(128, new byte[]{}), signature);
        RequestUtils.putSafely(requestParams, ConfigKeys.StringDecoder.decode(139, new byte[]{}), StringDecoder.decode(73, new byte[]{}));
        RequestUtils.putSafely(requestParams, StringDecoder.decode(211, new byte[]{}), StringDecoder.decode(169, new byte[]{}));
        RequestUtils.putSafely(requestParams, RequestParams.oaid, oaid);
        RequestUtils.putSafely(requestParams, ConfigKeys.StringDecoder.decode(75, new byte[]{}), StringDecoder.decode(86, new byte[]{}));
        RequestUtils.putSafely(requestParams, RequestParams.gaid, gaid);
        RequestUtils.putSafely(requestParams, StringDecoder.decode(241, new byte[]{}), StringDecoder.decode(104, new byte[]{}));
        // gaidLimited is sent as decimal text, e.g. 1 becomes "1".
        RequestUtils.putSafely(requestParams, StringDecoder.decode(15, new byte[]{}), "" + gaidLimited);
        RequestUtils.putSafely(requestParams, RequestParams.imei, imei);
        RequestUtils.putSafely(requestParams, StringDecoder.decode(200, new byte[]{}), closeIds);
        // Concatenating with "" turns both values into text; if a getter returns an object, a null
        // one is sent as the text "null".
        RequestUtils.putSafely(requestParams, ConfigKeys.StringDecoder.decode(25, new byte[]{}), "" + request.getPrimaryParam());
        RequestUtils.putSafely(requestParams, ConfigKeys.StringDecoder.decode(144, new byte[]{}), "" + request.getSecondaryParam());

        // Optional data is added only when non-empty; unlike the two values above, it is never
        // sent as "null".
        if (!TextUtils.isEmpty(request.getOptionalData())) {
            RequestUtils.putSafely(requestParams, ConfigKeys.StringDecoder.decode(168, new byte[]{}), "" + request.getOptionalData());
        }

        if (!TextUtils.isEmpty(request.getOptionalInfo())) {
            RequestUtils.putSafely(requestParams, ConfigKeys.StringDecoder.decode(231, new byte[]{}), request.getOptionalInfo());
        }
        // Each call returns a new params object; nothing is cached between calls.
        return requestParams;
    }

}
