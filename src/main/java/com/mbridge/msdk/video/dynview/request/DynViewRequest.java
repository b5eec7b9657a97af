/*
 * Network request that, whenever BaseRequest asks for extra parameters, appends a fixed set of
 * device and app fields read through DeviceUtils and the mContext held by BaseRequest.
 * addExtraParams runs the base class version first and then addDeviceParams, so base parameters
 * always come before the device fields. The device list covers OS release, package name, app
 * version, orientation, model, brand, SDK version, network type, language, time zone and user
 * agent, and ends with the RequestInfoFiller additions.
 */
package com.mbridge.msdk.video.dynview.request;

import StringDecoderA.StringDecoder;

import android.content.Context;
import android.os.Build;

import com.mbridge.msdk.foundation.same.net.wrapper.BaseRequest;
import com.mbridge.msdk.foundation.same.net.wrapper.RequestInfoFiller;
import com.mbridge.msdk.foundation.same.net.wrapper.RequestParams;
import com.mbridge.msdk.foundation.tools.SystemInfoUtils;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import app.logutil.AppendHelper;

public class DynViewRequest extends BaseRequest {
    public DynViewRequest(Context context) {
        super(context);
    }

    /**
     * Version name, version code and network type value reach requestParams only through
     * AppendHelper.decodeAndSend. The text of each builder it returns, followed by the appended
     * device value, becomes the value handed to the next call, and the last such result,
     * orientation, is added directly.
     */
    private void addDeviceParams(RequestParams requestParams) {
        requestParams.addParam(StringDecoder.decode(198, new byte[0]), StringDecoder.decode(157, new byte[0]));
        String str = Build.VERSION.RELEASE;
        requestParams.addParam(StringDecoder.decode(114, new byte[0]), str);
        String packageName = DeviceUtils.getPackageName(mContext);
        requestParams.addParam(ConfigKeys.StringDecoder.decode(150, new byte[0]), packageName);
        String versionName = DeviceUtils.getAppVersionName(mContext);
        String versionCode = AppendHelper.decodeAndSend(163, new byte[0], requestParams, versionName)
                .append(DeviceUtils.getAppVersionCode(mContext))
                .append("")
                .toString();
        String orientation = AppendHelper.decodeAndSend(154, new byte[0], requestParams, versionCode)
                .append(DeviceUtils.getOrientation(mContext))
                .append("")
                .toString();
        requestParams.addParam(StringDecoder.decode(155, new byte[0]), orientation);
        String model = DeviceUtils.getModel();
        requestParams.addParam(StringDecoder.decode(219, new byte[0]), model);
        String brand = DeviceUtils.getBrand();
        requestParams.addParam(ConfigKeys.StringDecoder.decode(192, new byte[0]), brand);
        // This field is always sent with an empty value.
        requestParams.addParam(ConfigKeys.StringDecoder.decode(226, new byte[0]), "");
        String sdkVersion = SystemInfoUtils.getSdkVersion();
        requestParams.addParam(ConfigKeys.StringDecoder.decode(32, new byte[0]), sdkVersion);
        int networkType = DeviceUtils.getNetworkType(mContext);
        // The formatted network type is handed to decodeAndSend, and the builder text plus the
        // network type name becomes the value added on the next line.
        String networkTypeValue = StringDecoderC.ValueFormatter.format(networkType, "");
        String networkTypeName = AppendHelper.decodeAndSend(207, new byte[0], requestParams, networkTypeValue)
                .append(DeviceUtils.getNetworkTypeName(mContext, networkType))
                .append("")
                .toString();
        requestParams.addParam(ConfigKeys.StringDecoder.decode(100, new byte[0]), networkTypeName);
        String language = DeviceUtils.getLanguage(mContext);
        requestParams.addParam(ConfigKeys.StringDecoder.decode(130, new byte[0]), language);
        String timeZone = DeviceUtils.getTimeZone();
        requestParams.addParam(StringDecoder.decode(186, new byte[0]), timeZone);
        String userAgent = DeviceUtils.getUserAgent();
        requestParams.addParam(StringDecoder.decode(234, new byte[0]), userAgent);
        requestParams.addParam(ConfigKeys.StringDecoder.decode(1, new byte[0]), ConfigKeys.StringDecoder.decode(21, new byte[0]));
        // The RequestInfoFiller calls run last, after every device field above has been added.
        RequestInfoFiller.addAllParams(requestParams, mContext);
        RequestInfoFiller.addPackageInfo(requestParams);
        RequestInfoFiller.addCountParams(requestParams);
    }

    @Override
    public void addExtraParams(String str, RequestParams requestParams) {
        super.addExtraParams(str, requestParams);
        addDeviceParams(requestParams);
    }
}
