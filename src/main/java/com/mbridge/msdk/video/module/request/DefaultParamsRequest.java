/*
 * Adds a fixed set of device and environment parameters to every request this class sends, on top
 * of what the base request adds. Each parameter name and some values come from decoder calls,
 * while the rest are read from DeviceInfo and SystemInfoUtils using the stored context. The
 * inherited parameters must be added first, and the device values are appended after them in a
 * fixed order.
 */
package com.mbridge.msdk.video.module.request;

import strings.StringDecoder;

import android.content.Context;
import android.os.Build;

import com.mbridge.msdk.foundation.same.net.wrapper.BaseRequest;
import com.mbridge.msdk.foundation.same.net.wrapper.RequestParams;
import com.mbridge.msdk.foundation.tools.DeviceInfo;
import com.mbridge.msdk.foundation.tools.SystemInfoUtils;

public class DefaultParamsRequest extends BaseRequest {


    public DefaultParamsRequest(Context context) {
        super(context);
    }

    @Override
    public void addExtraParams(String url, RequestParams requestParams) {
        // The base class adds its own parameters before any of the device values below are
        // appended.
        super.addExtraParams(url, requestParams);
        // The value here is a fixed decoded string, not a reading from the device.
        requestParams.addParam(ConfigKeys.KeyDecoder.decode(68, new byte[0]), StringDecoder.decode(115, new byte[0]));
        requestParams.addParam(ConfigKeys.KeyDecoder.decode(237, new byte[0]), Build.VERSION.RELEASE);
        requestParams.addParam(ConfigKeys.KeyDecoder.decode(74, new byte[0]), DeviceInfo.getUserAgent(this.mContext));
        requestParams.addParam(ConfigKeys.KeyDecoder.decode(217, new byte[0]), DeviceInfo.getNetworkType(this.mContext));
        // The value joins screen density and density dpi with no separator, using the builder that
        // decodeAndSend returns.
        requestParams.addParam(StringDecoder.decode(194, new byte[0]), app.logutil.AppendHelper.decodeAndSend(39, new byte[0], requestParams,String.valueOf(DeviceInfo.getScreenDensity(this.mContext))).append(DeviceInfo.getDensityDpi(this.mContext)).append("").toString());
        requestParams.addParam(StringDecoder.decode(170, new byte[0]), DeviceInfo.getBrand());
        requestParams.addParam(ConfigKeys.KeyDecoder.decode(113, new byte[0]), DeviceInfo.getModel());
        requestParams.addParam(StringDecoder.decode(169, new byte[0]), DeviceInfo.getTimeZone(this.mContext));
        requestParams.addParam(StringDecoder.decode(208, new byte[0]), DeviceInfo.getLanguage(this.mContext));
        // This parameter is always sent with an empty value.
        requestParams.addParam(ConfigKeys.KeyDecoder.decode(154, new byte[0]), "");
        requestParams.addParam(ConfigKeys.KeyDecoder.decode(89, new byte[0]), SystemInfoUtils.getCpuArch());
        // The carrier code is read once so that the name lookup on the next line uses the same
        // code that is sent.
        int currentCarrierCode = DeviceInfo.getCarrierCode(this.mContext);
        // The value is the formatted carrier code followed directly by the carrier name for that
        // code.
        requestParams.addParam(StringDecoder.decode(240, new byte[0]), app.logutil.AppendHelper.decodeAndSend(138, new byte[0], requestParams,formatting.ValueFormatter.format(currentCarrierCode, "")).append(DeviceInfo.getCarrierName(this.mContext, currentCarrierCode)).append("").toString());
        requestParams.addParam(StringDecoder.decode(216, new byte[0]), DeviceInfo.getConnectionType(this.mContext));
        requestParams.addParam(StringDecoder.decode(116, new byte[0]), DeviceInfo.getScreenSize());
        requestParams.addParam(ConfigKeys.KeyDecoder.decode(209, new byte[0]), DeviceInfo.getSdkVersionName());
        // Like the first parameter, this one has a fixed decoded value.
        requestParams.addParam(ConfigKeys.KeyDecoder.decode(242, new byte[0]), StringDecoder.decode(90, new byte[0]));
        // Screen resolution and display metric are joined by a decoded separator string.
        requestParams.addParam(ConfigKeys.KeyDecoder.decode(60, new byte[0]), DeviceInfo.getScreenResolution(this.mContext) + StringDecoder.decode(10, new byte[0]) + DeviceInfo.getDisplayMetric(this.mContext));
    }
}
