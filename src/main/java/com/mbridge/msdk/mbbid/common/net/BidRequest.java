/*
 * Extends ExtraParamsRequest so each bid request also carries device, OS and settings parameters.
 * addExtraParams first lets the superclass add its own parameters, then picks a SettingInfo, the
 * cached one or the default, and adds OS version, connection type, device name, foreground state,
 * CPU, orientation, pixel density, user agent and similar fields. It finishes by passing the
 * mapping to SettingParamsFiller and then to four RequestInfoFiller steps, in a fixed order after
 * the device fields.
 */
package com.mbridge.msdk.mbbid.common.net;

import StringDecoderA.StringDecoder;

import android.content.Context;
import android.os.Build;

import com.mbridge.msdk.foundation.same.net.wrapper.ExtraParamsRequest;
import com.mbridge.msdk.foundation.same.net.wrapper.RequestInfoFiller;
import com.mbridge.msdk.foundation.same.net.wrapper.RequestParams;
import com.mbridge.msdk.foundation.tools.DeviceInfo;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.foundation.tools.SystemInfoUtils;
import com.mbridge.msdk.setting.SettingInfo;
import com.mbridge.msdk.setting.SettingManager;

import formatter.OrientationFormatter;
import settingcache.MessageBuilder;

public class BidRequest extends ExtraParamsRequest {

    public BidRequest(Context context) {
        super(context);
    }

    @Override
    public void addExtraParams(String pair, RequestParams mapping) {
        super.addExtraParams(pair, mapping);
        // Falls back to the default setting when nothing is cached, so SettingParamsFiller gets
        // the default instead of null from here.
        SettingInfo cachedSetting = MessageBuilder.getSetting(SettingManager.getInstance());
        if (cachedSetting == null) {
            cachedSetting = SettingManager.getInstance().getDefaultSetting();
        }

        mapping.addParam(ConfigKeys.StringDecoder.decode(240, new byte[]{  }), StringDecoder.decode(67, new byte[]{  }));
        mapping.addParam(StringDecoder.decode(194, new byte[]{  }), Build.VERSION.RELEASE);
        String con = DeviceInfo.getConnectionType(mContext);
        mapping.addParam(StringDecoder.decode(52, new byte[]{  }), con);

        String device = DeviceUtils.getDeviceName(mContext);
        mapping.addParam(ConfigKeys.StringDecoder.decode(60, new byte[]{  }), device);
        // Concatenation with "" turns the numeric foreground state into its decimal string.
        String front = "" +  DeviceUtils.getFrontState(mContext);
        mapping.addParam(ConfigKeys.StringDecoder.decode(190, new byte[]{  }), front);
        String cpu = DeviceUtils.getCpuInfo();
        mapping.addParam(StringDecoder.decode(53, new byte[]{  }), cpu);
        String priceID = DeviceUtils.getPriceId();
        mapping.addParam(ConfigKeys.StringDecoder.decode(0, new byte[]{  }), priceID);
        // This key is always sent with an empty value.
        mapping.addParam(StringDecoder.decode(109, new byte[]{  }), "");
        String getProp = SystemInfoUtils.getProperty();
        mapping.addParam(StringDecoder.decode(145, new byte[]{  }), getProp);

        // The degree is read once and reused for both the orientation string and the pixel
        // density, so the two values describe the same orientation.
        int orientationDegree = DeviceUtils.getOrientationDegree(mContext);
        String orientation= OrientationFormatter.format(orientationDegree, "");
        mapping.addParam(ConfigKeys.StringDecoder.decode(94, new byte[]{  }), orientation);

        String pixDensity = "" + DeviceUtils.getPixDensity(mContext, orientationDegree);
        mapping.addParam(StringDecoder.decode(74, new byte[]{  }), pixDensity);
        String zip = DeviceUtils.getZipInfo(mContext);
        mapping.addParam(StringDecoder.decode(90, new byte[]{  }), zip);
        String mwm = DeviceUtils.getMwmValue();
        mapping.addParam(StringDecoder.decode(154, new byte[]{  }), mwm);

        String gravity = DeviceUtils.getGravity();
        mapping.addParam(StringDecoder.decode(147, new byte[]{  }), gravity);
        mapping.addParam(ConfigKeys.StringDecoder.decode(36, new byte[]{  }), ConfigKeys.StringDecoder.decode(32, new byte[]{  }));
        // The user agent is joined as prefix, a separator, then suffix.
        String userAgent = DeviceUtils.getUserAgentPrefix(mContext) + StringDecoder.decode(204, new byte[]{  }) + DeviceUtils.getUserAgentSuffix(mContext);
        mapping.addParam(ConfigKeys.StringDecoder.decode(63, new byte[]{  }), userAgent);
        //fill request param
        SettingParamsFiller.fill(mapping, cachedSetting, mContext);
        RequestInfoFiller.fillContextInfo(mapping, mContext);
        RequestInfoFiller.fillBaseInfo(mapping);
        RequestInfoFiller.fillCommonInfo(mapping);
        RequestInfoFiller.fillExtraInfo(mapping);

    }
}
