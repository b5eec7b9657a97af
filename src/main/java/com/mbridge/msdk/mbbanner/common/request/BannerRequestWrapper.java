/*
 * Builds the parameter set for a banner ad network request. After the base class adds its own
 * extra parameters, the override adds device, OS, network, screen, memory and time-zone details
 * read from the Android context and device helpers. It then hands the same RequestParams to the
 * shared filler helpers for their common, package and count parameters. Every value goes into the
 * one netParams object passed in, so these calls run in the order parameters are added.
 */
package com.mbridge.msdk.mbbanner.common.request;

import stringcodec.StringDecoder;
import textcodec.TextDecoder;
import app.logutil.AppendHelper;
import stringoutline.StringOutline;

import android.content.Context;
import android.os.Build;

import com.mbridge.msdk.foundation.same.net.wrapper.BaseNetRequest;
import com.mbridge.msdk.foundation.same.net.wrapper.RequestParams;
import com.mbridge.msdk.foundation.same.net.wrapper.RequestInfoFiller;
import com.mbridge.msdk.foundation.tools.AppInfoUtils;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.foundation.tools.SystemInfoUtils;
import com.mbridge.msdk.util.ModeFlags;

/**
 * A network request whose only change from BaseNetRequest is the extra device parameters added
 * below; the context given to the constructor is what the helpers read through mContext.
 */
public class BannerRequestWrapper extends BaseNetRequest {
    public BannerRequestWrapper(Context context) {
        super(context);
    }

    @Override
    public void addExtraParams(String placementId, RequestParams netParams) {
        // Base parameters go in first; the device details below are added on top of them in the
        // same netParams object.
        super.addExtraParams(placementId, netParams);
        netParams.addParam(StringDecoder.decode(110, new byte[]{}), StringDecoder.decode(203, new byte[]{}));
        String osVersion = Build.VERSION.RELEASE;
        netParams.addParam(StringDecoder.decode(73, new byte[]{}), osVersion);
        String deviceName = DeviceUtils.getDeviceName(this.mContext);
        netParams.addParam(TextDecoder.decode(228, new byte[]{}), deviceName);
        String modelName = DeviceUtils.getModelName(mContext);
        // The helper adds one param and returns a builder for the next value
        String modelParam = AppendHelper.decodeAndSend(46, new byte[]{}, netParams, modelName).append(DeviceUtils.getBrandName(mContext)).append("").toString();
        // The same chaining runs a second time: modelParam is sent as one parameter, and the
        // builder that comes back yields the combined value stored under the next key.
        String brandParam = AppendHelper.decodeAndSend(14, new byte[]{}, netParams, modelParam).append(DeviceUtils.getManufacturerName(mContext)).append("").toString();
        netParams.addParam(TextDecoder.decode(180, new byte[]{}), brandParam);
        String tz = DeviceUtils.getTimeZoneOffset();
        netParams.addParam(StringDecoder.decode(191, new byte[]{}), tz);
        String boardName = DeviceUtils.getBoardName();
        netParams.addParam(TextDecoder.decode(36, new byte[]{}), boardName);
        netParams.addParam(TextDecoder.decode(81, new byte[]{}), "");
        String hardware = SystemInfoUtils.getHardware();
        netParams.addParam(TextDecoder.decode(36, new byte[]{}), hardware);
        int networkType = DeviceUtils.getNetworkType(mContext);
        // The numeric network type is turned into a string so the helper can send it. The same
        // number is then passed to getNetworkTypeName to form the combined value.
        String networkName = StringOutline.concat(networkType, "");
        String networkInfo = AppendHelper.decodeAndSend(81, new byte[]{}, netParams, networkName).append(DeviceUtils.getNetworkTypeName(mContext, networkType)).append("").toString();
        netParams.addParam(StringDecoder.decode(14, new byte[]{}), networkInfo);
        String screen = DeviceUtils.getScreenInfo(this.mContext);
        netParams.addParam(TextDecoder.decode(230, new byte[]{}), screen);
        String memory = DeviceUtils.getMemoryInfo();
        netParams.addParam(StringDecoder.decode(100, new byte[]{}), memory);
        String timeZone = DeviceUtils.getTimeZoneName();
        netParams.addParam(StringDecoder.decode(105, new byte[]{}), timeZone);
        netParams.addParam(TextDecoder.decode(212, new byte[]{}), TextDecoder.decode(181, new byte[]{}));
        // Resolution is built as width, a decoded separator, then height, with both sizes read
        // from the context.
        String resolution = DeviceUtils.getScreenWidth(this.mContext) + StringDecoder.decode(250, new byte[]{}) + DeviceUtils.getScreenHeight(this.mContext);
        netParams.addParam(StringDecoder.decode(192, new byte[]{}), resolution);
        netParams.addParam(TextDecoder.decode(155, new byte[]{}), StringDecoder.decode(128, new byte[]{}));
        // The app name is sent only when ModeFlags.isModeTwo() returns true; otherwise that key is
        // left out.
        if (ModeFlags.isModeTwo()) {
            String appname = AppInfoUtils.getAppName(this.mContext);
            netParams.addParam(StringDecoder.decode(255, new byte[]{}), appname);
        }
        // The shared helpers run last, after every device field above, and write into the same
        // netParams object.
        RequestInfoFiller.addAllParams(netParams, this.mContext);
        RequestInfoFiller.addPackageInfo(netParams);
        RequestInfoFiller.addCountParams(netParams);
    }
}
