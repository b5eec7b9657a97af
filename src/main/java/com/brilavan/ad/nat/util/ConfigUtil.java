/*
 * Reads one integer setting from the core manager's ad configuration by parsing its
 * limit-parameter string as a JSON object. It returns 0 when the config is null, the string is
 * empty or the parse fails.
 */
package com.brilavan.ad.nat.util;

import StringDecoderA.StringDecoder;

import android.text.TextUtils;

import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.kinetic.api.CoreManager;
import com.brilavan.core.kinetic.config.ADConfig;

import org.json.JSONObject;

public class ConfigUtil {

    public static int getMF_R() {
        ADConfig mAdConfig = CoreManager.getInstance().getAdConfig();
        int MF_R = 0;
        if (mAdConfig != null) {
            String limitParam = mAdConfig.getLimitParam();
            LogUtil.d(StringDecoder.decode(164, new byte[]{}), StringDecoder.decode(203, new byte[]{}) + limitParam);
            if (!TextUtils.isEmpty(limitParam)) {
                try {
                    // optInt gives 0 for a missing or non-numeric key, so an absent field reads
                    // the same as the fallback.
                    MF_R = new JSONObject(limitParam).optInt(StringDecoder.decode(143, new byte[]{}));
                    LogUtil.d(StringDecoder.decode(229, new byte[]{}), ConfigKeys.StringDecoder.decode(4, new byte[]{}) + MF_R);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return MF_R;
    }

}
