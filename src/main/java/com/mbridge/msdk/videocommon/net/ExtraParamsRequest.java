/*
 * Extends BaseRequest so that each request sent through it carries device and app details on top
 * of the base parameters. addExtraParams first lets the base class add its fields, then appends
 * the OS release, package name, app version name and code, orientation, model, brand, network type
 * and name, language, time zone, user agent and screen size. After those come identifier fields
 * chosen by a mode flag, a system description and compact extra fields. ConfigLoader uses it for
 * both setting requests.
 */
package com.mbridge.msdk.videocommon.net;

import strings.StringDecoder;

import android.content.Context;
import android.os.Build;

import com.mbridge.msdk.foundation.same.SdkConstants;
import com.mbridge.msdk.foundation.same.net.wrapper.BaseRequest;
import com.mbridge.msdk.foundation.same.net.wrapper.RequestInfoFiller;
import com.mbridge.msdk.foundation.same.net.wrapper.RequestParams;
import com.mbridge.msdk.foundation.tools.AppInfoUtils;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.foundation.tools.SystemInfoUtils;
import com.mbridge.msdk.util.ModeFlags;

public class ExtraParamsRequest extends BaseRequest {
    public ExtraParamsRequest(Context context) {
        super(context);
    }

    @Override
    public void addExtraParams(String domain, RequestParams rp) {
        try {
            // Base parameters are added first, so the fields below come after them.
            super.addExtraParams(domain, rp);
            rp.addParam(StringDecoder.decode(140, new byte[]{}), StringDecoder.decode(234, new byte[]{}));
            rp.addParam(ConfigKeys.StringDecoder.decode(207, new byte[]{}), Build.VERSION.RELEASE);
            rp.addParam(ConfigKeys.StringDecoder.decode(161, new byte[]{}), DeviceUtils.getPackageName(this.mContext));
            rp.addParam(StringDecoder.decode(25, new byte[]{}), DeviceUtils.getAppVersionName(this.mContext));
            rp.addParam(ConfigKeys.StringDecoder.decode(2, new byte[]{}), "" + DeviceUtils.getAppVersionCode(this.mContext));
            rp.addParam(ConfigKeys.StringDecoder.decode(144, new byte[]{}), "" + DeviceUtils.getOrientation(this.mContext));
            rp.addParam(ConfigKeys.StringDecoder.decode(67, new byte[]{}), DeviceUtils.getModel());
            rp.addParam(StringDecoder.decode(4, new byte[]{}), DeviceUtils.getBrand());
            // The network type is read once and reused to look up its name, so the two fields
            // agree.
            int i = DeviceUtils.getNetworkType(this.mContext);
            rp.addParam(StringDecoder.decode(176, new byte[]{}), i + "");
            rp.addParam(StringDecoder.decode(21, new byte[]{}), DeviceUtils.getNetworkTypeName(this.mContext, i) + "");
            rp.addParam(StringDecoder.decode(46, new byte[]{}), DeviceUtils.getLanguage(this.mContext));
            rp.addParam(StringDecoder.decode(142, new byte[]{}), DeviceUtils.getTimeZone());
            rp.addParam(ConfigKeys.StringDecoder.decode(239, new byte[]{}), DeviceUtils.getUserAgent());
            rp.addParam(ConfigKeys.StringDecoder.decode(70, new byte[]{}), StringDecoder.decode(240, new byte[]{}));
            // Width and height are joined with a fixed separator into one value.
            rp.addParam(ConfigKeys.StringDecoder.decode(18, new byte[]{}), DeviceUtils.getScreenWidth(this.mContext) + StringDecoder.decode(179, new byte[]{}) + DeviceUtils.getScreenHeight(this.mContext));
            // In mode two, an empty value, an app identifier and a constant default identifier are
            // sent; otherwise only the system identifier is sent.
            if (ModeFlags.isModeTwo()) {
                rp.addParam(ConfigKeys.StringDecoder.decode(139, new byte[]{}), "");
                rp.addParam(StringDecoder.decode(215, new byte[]{}), AppInfoUtils.getAppIdentifier(this.mContext));
                rp.addParam(StringDecoder.decode(16, new byte[]{}), SdkConstants.DEFAULT_IDENTIFIER);
            } else {
                rp.addParam(StringDecoder.decode(229, new byte[]{}), SystemInfoUtils.getSystemIdentifier());
            }
            rp.addParam(StringDecoder.decode(81, new byte[]{}), SystemInfoUtils.getSystemDescription());
            // Compact extra fields are appended last.
            RequestInfoFiller.addExtraParamsCompact(rp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
