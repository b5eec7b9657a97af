/*
 * Adds two campaign-cache values to an outgoing request's parameters, then always hands the
 * request on to the base wrapper's own extra-parameter step.
 */
package com.mbridge.msdk.foundation.same.net.wrapper;

import android.content.Context;
import android.text.TextUtils;

import cipher.StringCipher;
import codec.StringCodec;

import com.mbridge.msdk.foundation.tools.CampaignUtils;
import com.mbridge.msdk.foundation.tools.LogUtil2;

public class ExtraParamsWrapper extends BaseParamsWrapper {
    public ExtraParamsWrapper(Context context) {
        super(context);
    }

    @Override
    public void addExtraParams(String domain, RequestParams rp) {
        try {
            // Both values are read before the null check on rp, so these lookups run even when
            // there is no request to fill.
            int cachedNum = CampaignUtils.getCachedNum();
            String lastCUParam = CampaignUtils.getLastCUParam();
            if (rp != null) {
                rp.addParam(StringCipher.decode(114, new byte[0]), String.valueOf(cachedNum));
                // The cached count is added whenever rp is present, as a decimal string (3 becomes
                // "3"); the last-CU value is added only when it is non-empty.
                if (!TextUtils.isEmpty(lastCUParam)) {
                    rp.addParam(StringCodec.decode(216, new byte[0]), lastCUParam);
                }
            }
        } catch (Exception e) {
            LogUtil2.log(StringCipher.decode(78, new byte[0]), e.getMessage());
        } finally {
            // This runs in finally, so the base parameters are still added after a failure above;
            // that failure is only logged, never rethrown.
            super.addExtraParams(domain, rp);
        }
    }
}
