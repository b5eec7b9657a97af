/*
 * Builds the extra device and app parameters sent with native requests. addExtraParams lets the
 * base class add its own params first. It then appends key and value pairs read from Build,
 * DeviceUtils and SystemInfoUtils, adds a bridge id only when ModeFlags reports mode two, and
 * finishes with three RequestInfoFiller passes.
 */
package com.mbridge.msdk.mbnative.service.net;

import StringDecoderA.StringDecoder;

import android.content.Context;
import android.os.Build;

import com.mbridge.msdk.foundation.same.net.wrapper.BaseNetRequest;
import com.mbridge.msdk.foundation.same.net.wrapper.RequestInfoFiller;
import com.mbridge.msdk.foundation.same.net.wrapper.RequestParams;
import com.mbridge.msdk.foundation.tools.AppInfoUtils;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.foundation.tools.SystemInfoUtils;
import com.mbridge.msdk.util.ModeFlags;

/**
 * 简述: 主要用于拼装native请求里面的额外参数 </p>
 */
public class NativeExtraParamsRequest extends BaseNetRequest {

    public NativeExtraParamsRequest(Context context) {
        super(context);

    }

    @Override
    public void addExtraParams(String requestUrl, RequestParams params) {
        // The base parameters are added before any of the ones below.
        super.addExtraParams(requestUrl, params);
        params.addParam(StringDecoder.decode(152, new byte[]{}), StringDecoder.decode(85, new byte[]{}));
        String androidVersion = Build.VERSION.RELEASE;
        params.addParam(ConfigKeys.StringDecoder.decode(223, new byte[]{}), androidVersion);//Android 版本
        String androidID = DeviceUtils.getAndroidId(mContext);
        params.addParam(StringDecoder.decode(134, new byte[]{}), androidID);
        String gaID = DeviceUtils.getGaId(mContext);
        // The builder returned by AppendHelper.decodeAndSend, which receives both the params and
        // gaID, gets the extra id from getGaIdExtra appended, and the result is sent under its own
        // key.
        String googleADID = app.logutil.AppendHelper.decodeAndSend(161, new byte[]{}, params, gaID)
                .append(DeviceUtils.getGaIdExtra(mContext)).append("").toString();
        params.addParam(ConfigKeys.StringDecoder.decode(18, new byte[]{}), googleADID);
        // The integer API level becomes a string by concatenation, for example 30 becomes "30".
        String apiLevel = "" + DeviceUtils.getApiLevel(mContext);
        params.addParam(ConfigKeys.StringDecoder.decode(26, new byte[]{}), apiLevel);
        String network = DeviceUtils.getNetwork();
        params.addParam(ConfigKeys.StringDecoder.decode(140, new byte[]{}), network);
        String isSimulator = DeviceUtils.getSimulatorFlag();
        params.addParam(StringDecoder.decode(194, new byte[]{}), isSimulator);
        // This key is always sent with an empty value.
        params.addParam(StringDecoder.decode(129, new byte[]{}), "");
        String key_time_diff = SystemInfoUtils.getTimeDiff();
        params.addParam(ConfigKeys.StringDecoder.decode(51, new byte[]{}), key_time_diff);
        int networkType = DeviceUtils.getNetworkType(mContext);
        // The integer network type is turned into text through ValueFormatter before it is added.
        String convertNetType = StringDecoderC.ValueFormatter.format(networkType, "");
        params.addParam(ConfigKeys.StringDecoder.decode(134, new byte[]{}), convertNetType);
        // Uses the networkType read above, so it has to stay after that call.
        String networkSimulatorSourceAbc = "" + DeviceUtils.getSimulatorSource(mContext, networkType);
        params.addParam(StringDecoder.decode(67, new byte[]{}), networkSimulatorSourceAbc);
        String lowDevice = DeviceUtils.getLowDevice(mContext);
        params.addParam(ConfigKeys.StringDecoder.decode(241, new byte[]{}), lowDevice);
        String mainSignal = DeviceUtils.getMainSignal();
        params.addParam(StringDecoder.decode(210, new byte[]{}), mainSignal);

        String appVersionName = DeviceUtils.getAppVersionName();
        params.addParam(ConfigKeys.StringDecoder.decode(56, new byte[]{}), appVersionName);

        params.addParam(ConfigKeys.StringDecoder.decode(136, new byte[]{}), ConfigKeys.StringDecoder.decode(75, new byte[]{}));

        // Joined as head, then a decoded separator, then tail.
        String wifiSignal = DeviceUtils.getWifiSignalHead(mContext) + StringDecoder.decode(237, new byte[]{}) + DeviceUtils.getWifiSignalTail(mContext);
        params.addParam(ConfigKeys.StringDecoder.decode(15, new byte[]{}), wifiSignal);

        // The bridge id is added only in mode two; otherwise the key is left out.
        if (ModeFlags.isModeTwo()) {
            String birdge_id = AppInfoUtils.getBridgeId(mContext);
            params.addParam(ConfigKeys.StringDecoder.decode(185, new byte[]{}), birdge_id);
        }

        // The filler calls run last, after every device parameter has been added.
        RequestInfoFiller.addAllParams(params, mContext);
        RequestInfoFiller.addPackageInfo(params);
        RequestInfoFiller.addCountParams(params);
    }
}
