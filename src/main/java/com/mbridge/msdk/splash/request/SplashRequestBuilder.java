/*
 * Builds the parameter set for a splash ad request from the SDK's app key and secret, the unit and
 * placement ids, and the per-request values held in SplashRequestParams. Every entry goes through
 * RequestUtils.putSafely. The placement id is left out when it is null or empty. Each call returns
 * a new RequestParams.
 */
package com.mbridge.msdk.splash.request;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.same.buffer.CacheRegistry;
import com.mbridge.msdk.foundation.same.net.utils.RequestUtils;
import com.mbridge.msdk.foundation.same.net.wrapper.RequestParams;
import com.mbridge.msdk.foundation.tools.CampaignUtils;
import com.mbridge.msdk.foundation.tools.SameMD5;
import com.mbridge.msdk.out.MBridgeIds;

public class SplashRequestBuilder {
    public static RequestParams buildRequestParams(Context context, MBridgeIds mBridgeIds, SplashRequestParams splashRequestParams) {
        RequestParams requestParams;
        String appKey = SdkController.getInstance().getAppKey();
        // The signature value is the MD5 of the app key concatenated directly with the app secret,
        // with no separator between them.
        String md5AppKey = SameMD5.getMD5(SdkController.getInstance().getAppKey() + SdkController.getInstance().getAppSecret());
        requestParams = new RequestParams();
        // The value later sent under the RequestParams.imei key is built by
        // CacheRegistry.buildRecordsJson for this unit, and the one sent under oaid comes from
        // CampaignUtils.getUnitParam.
        String imei = CacheRegistry.buildRecordsJson(mBridgeIds.getUnitId(), I.d_2.a(8, new byte[]{}));
        String oaid = CampaignUtils.getUnitParam(context, mBridgeIds.getUnitId());
        RequestUtils.putSafely(requestParams, I.d_2.a(111, new byte[]{}), appKey);
        RequestUtils.putSafely(requestParams, I.d_2.a(1, new byte[]{}), mBridgeIds.getUnitId());
        if (!TextUtils.isEmpty(mBridgeIds.getPlacementId())) {
            RequestUtils.putSafely(requestParams, MBridgeConstans.PLACEMENT_ID, mBridgeIds.getPlacementId());
        }
        RequestUtils.putSafely(requestParams, e.a_2.c(242, new byte[]{}), md5AppKey);
        String num = "" + splashRequestParams.getAdNum();
        RequestUtils.putSafely(requestParams, e.a_2.c(137, new byte[]{}), num);
        RequestUtils.putSafely(requestParams, e.a_2.c(36, new byte[]{}), e.a_2.c(190, new byte[]{}));
        RequestUtils.putSafely(requestParams, I.d_2.a(95, new byte[]{}), e.a_2.c(46, new byte[]{}));
        RequestUtils.putSafely(requestParams, e.a_2.c(213, new byte[]{}), e.a_2.c(87, new byte[]{}));
        RequestUtils.putSafely(requestParams, e.a_2.c(95, new byte[]{}), I.d_2.a(74, new byte[]{}));
        RequestUtils.putSafely(requestParams, RequestParams.imei, imei);
        RequestUtils.putSafely(requestParams, RequestParams.oaid, oaid);
        // The bid token is sent under the RequestParams.gaid key; a null token is passed on as is
        // to putSafely.
        RequestUtils.putSafely(requestParams, RequestParams.gaid, splashRequestParams.getBidToken());
        RequestUtils.putSafely(requestParams, e.a_2.c(237, new byte[]{}), "297");
        String str = "" + splashRequestParams.getPageCount();
        RequestUtils.putSafely(requestParams, e.a_2.c(124, new byte[]{}), str);
        // Timeout and sort flag share one value joined by a fixed separator, e.g. timeout 5000 and
        // sort flag 1 give 5000, the separator, then 1.
        String concat = splashRequestParams.getTimeout() + e.a_2.c(145, new byte[]{}) + splashRequestParams.getSortFlag();
        RequestUtils.putSafely(requestParams, e.a_2.c(0, new byte[]{}), concat);
        return requestParams;
    }
}
