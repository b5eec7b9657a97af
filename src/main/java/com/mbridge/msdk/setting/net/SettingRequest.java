/*
 * Extends BaseRequest so that addExtraParams first lets the base class add its parameters and then
 * appends device, locale, network, screen and app details read from DeviceUtils, SystemInfoUtils
 * and Build. It then adds the SDK version through ExtraParamsUtils and passes the finished params
 * to RequestInfoFiller. mContext is inherited from BaseRequest.
 */
package com.mbridge.msdk.setting.net;

import android.content.Context;
import android.os.Build;

import com.mbridge.msdk.foundation.same.net.wrapper.BaseRequest;
import com.mbridge.msdk.foundation.same.net.wrapper.RequestInfoFiller;
import com.mbridge.msdk.foundation.same.net.wrapper.RequestParams;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.foundation.tools.SystemInfoUtils;

import cipher.StringCipher;
import format.ValueFormatter;
import app.logutil.AppendHelper;
import strings.StringDecoder;

public class SettingRequest extends BaseRequest {

    public SettingRequest(Context context) {
        super(context);
    }

    @Override
    public void addExtraParams(String appId, RequestParams requestParams) {
        // The base class parameters go in first, and the additions below follow in a fixed order.
        super.addExtraParams(appId, requestParams);

        requestParams.addParam(StringDecoder.decode(79, new byte[]{}), StringCipher.decode(79, new byte[]{}));

        String systemVer = Build.VERSION.RELEASE;
        requestParams.addParam(StringDecoder.decode(42, new byte[]{}), systemVer);

        String phoneModel = DeviceUtils.getPhoneModel(mContext);
        requestParams.addParam(StringDecoder.decode(37, new byte[]{}), phoneModel);

        String phoneFactory = DeviceUtils.getPhoneFactory(mContext);
        requestParams.addParam(StringCipher.decode(191, new byte[]{}), phoneFactory);

        // Concatenating with an empty string turns the numeric network type into its decimal text.
        String networkType = "" + DeviceUtils.getNetworkType(mContext);
        // The value is built on the builder that AppendHelper.decodeAndSend returns, and that call
        // also receives the params and the network type string. The operator code is appended to
        // that builder, and the trailing empty append adds nothing.
        String netOperCode = AppendHelper.decodeAndSend(145, new byte[]{}, requestParams, networkType)
                .append(DeviceUtils.getNetOperatorCode(mContext)).append("").toString();
        requestParams.addParam(StringDecoder.decode(186, new byte[]{}), netOperCode);

        String language = DeviceUtils.getSystemLanguage();
        requestParams.addParam(StringCipher.decode(220, new byte[]{}), language);

        String timeZone = DeviceUtils.getTimeZone();
        requestParams.addParam(StringCipher.decode(200, new byte[]{}), timeZone);

        String sdkVersion = SystemInfoUtils.getSdkVersionCode();
        requestParams.addParam(StringDecoder.decode(44, new byte[]{}), sdkVersion);

        // The connection type is read once and used both for the formatted value here and for the
        // carrier lookup below, so the two always describe the same network.
        int networkTypeSign = DeviceUtils.getConnectionType(mContext);
        String sign = ValueFormatter.format(networkTypeSign, "");
        requestParams.addParam(StringDecoder.decode(248, new byte[]{}), sign);

        String operator = DeviceUtils.getCarrierName(mContext, networkTypeSign);
        requestParams.addParam(StringDecoder.decode(107, new byte[]{}), operator);

        String appName = DeviceUtils.getAppName(mContext);
        requestParams.addParam(StringCipher.decode(240, new byte[]{}), appName);

        String dpi = DeviceUtils.getScreenDpi();
        requestParams.addParam(StringDecoder.decode(244, new byte[]{}), dpi);

        String cpuABI = DeviceUtils.getCpuAbi();
        requestParams.addParam(StringCipher.decode(70, new byte[]{}), cpuABI);

        requestParams.addParam(StringDecoder.decode(212, new byte[]{}), StringDecoder.decode(62, new byte[]{}));

        // The resolution is the display width, a separator string, then the display height, joined
        // as text.
        String displayResolution = DeviceUtils.getDisplayWidth(mContext) + StringCipher.decode(14, new byte[]{}) + DeviceUtils.getDisplayHeight(mContext);
        requestParams.addParam(StringCipher.decode(188, new byte[]{}), displayResolution);

        // Going through the helper means a failure to read the SDK version is swallowed there and
        // does not stop the rest of the request.
        ExtraParamsUtils.addSdkParams(mContext, requestParams);

        // fill runs last, so it sees every parameter added above.
        RequestInfoFiller.fill(requestParams);
    }

}
