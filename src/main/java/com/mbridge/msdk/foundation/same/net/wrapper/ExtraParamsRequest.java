/*
 * Request type that adds a campaign count and, when one exists, a creative id to the parameters,
 * then runs the base class's addExtraParams.
 */
package com.mbridge.msdk.foundation.same.net.wrapper;

import android.content.Context;
import android.text.TextUtils;

import decoder.StringDecoder;
import strings.StringResolver;

import com.mbridge.msdk.foundation.tools.CampaignUtils;
import com.mbridge.msdk.foundation.tools.LogUtil2;

public class ExtraParamsRequest extends BaseRequest {
    public ExtraParamsRequest(Context context) {
        super(context);
    }

    @Override
    public void addExtraParams(String s, RequestParams requestParams) {
        try {
            int cc = CampaignUtils.getCampaignCount();
            String crid = CampaignUtils.getCreativeId();
            if (requestParams != null) {
                requestParams.addParam(StringResolver.resolve(42, new byte[]{}), String.valueOf(cc));
                if (!TextUtils.isEmpty(crid)) {
                    requestParams.addParam(StringDecoder.decode(88, new byte[]{}), crid);
                }
            }
        } catch (Exception e) {
            // Because the base call sits in finally, it runs even when a lookup throws or
            // requestParams is null, and gets the same arguments.
            LogUtil2.debug(StringDecoder.decode(212, new byte[]{}), e.getMessage());
        } finally {
            super.addExtraParams(s, requestParams);
        }
    }

}
