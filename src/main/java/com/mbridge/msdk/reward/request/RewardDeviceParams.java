/*
 * Fills the request parameters for a reward ad request with device, app, network, locale and
 * screen values read from the Android context. addExtraParams first lets the base class add its
 * own parameters, then adds fixed and device-derived values under keys decoded at call time. One
 * extra app-info value is added only when ModeFlags.isModeTwo() is true. It finishes with
 * RequestInfoFiller's shared parameter groups.
 */
package com.mbridge.msdk.reward.request;

import android.content.Context;
import android.os.Build;

import com.mbridge.msdk.foundation.same.net.wrapper.BaseRequest;
import com.mbridge.msdk.foundation.same.net.wrapper.RequestInfoFiller;
import com.mbridge.msdk.foundation.same.net.wrapper.RequestParams;
import com.mbridge.msdk.foundation.tools.AppInfoUtils;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.foundation.tools.SystemInfoUtils;
import com.mbridge.msdk.util.ModeFlags;

import configkeys.KeyDecoder;
import decoder.StringDecoder;
import formatting.ValueFormatter;
import app.logutil.AppendHelper;

public class RewardDeviceParams extends BaseRequest {
    public RewardDeviceParams(Context context) {
        super(context);
    }

    @Override
    public void addExtraParams(String unitId, RequestParams params) {
        // The base parameters go in first, so the entries below come after them.
        super.addExtraParams(unitId, params);
        params.addParam(KeyDecoder.decode(76, new byte[]{}), StringDecoder.decode(112, new byte[]{}));
        params.addParam(KeyDecoder.decode(209, new byte[]{}), Build.VERSION.RELEASE);
        params.addParam(StringDecoder.decode(52, new byte[]{}), DeviceUtils.getPackageName(this.mContext));
        // Adds one value itself and returns a builder for the next one.
        StringBuilder builder = AppendHelper.decodeAndSend(11, new byte[]{}, params, DeviceUtils.getVersionName(this.mContext));
        // The version code is appended to the builder that already holds the version name, and the
        // combined string is stored despite the local's name.
        String phoneType = builder.append(DeviceUtils.getVersionCode(this.mContext)).append("").toString();
        params.addParam(KeyDecoder.decode(82, new byte[]{}), phoneType);
        // The integer orientation is turned into a string by concatenation.
        params.addParam(StringDecoder.decode(64, new byte[]{}), DeviceUtils.getOrientation(this.mContext) + "");
        params.addParam(KeyDecoder.decode(247, new byte[]{}), DeviceUtils.getModel());
        params.addParam(KeyDecoder.decode(110, new byte[]{}), DeviceUtils.getBrand());
        params.addParam(StringDecoder.decode(90, new byte[]{}), "");
        params.addParam(StringDecoder.decode(104, new byte[]{}), SystemInfoUtils.getSystemInfo());
        // The network type is read once and used for both the numeric value and the type name, so
        // the two always agree.
        int networkType = DeviceUtils.getNetworkType(this.mContext);
        StringBuilder netType = AppendHelper.decodeAndSend(81, new byte[]{}, params, ValueFormatter.format(networkType, ""));
        params.addParam(StringDecoder.decode(13, new byte[]{}), netType.append(DeviceUtils.getNetworkTypeName(this.mContext, networkType)).append("").toString());
        params.addParam(KeyDecoder.decode(4, new byte[]{}), DeviceUtils.getLanguage(this.mContext));
        params.addParam(StringDecoder.decode(22, new byte[]{}), DeviceUtils.getTimeZone());
        params.addParam(KeyDecoder.decode(188, new byte[]{}), DeviceUtils.getUserAgent());
        params.addParam(StringDecoder.decode(100, new byte[]{}), KeyDecoder.decode(40, new byte[]{}));
        // Width and height are joined by a decoded separator into a single value.
        params.addParam(KeyDecoder.decode(71, new byte[]{}), DeviceUtils.getScreenWidth(this.mContext) + StringDecoder.decode(87, new byte[]{}) + DeviceUtils.getScreenHeight(this.mContext));
        // Outside mode two the app-info key is left out entirely, not sent empty.
        if (ModeFlags.isModeTwo()) {
            String extraData = AppInfoUtils.getAppInfo(mContext);
            params.addParam(StringDecoder.decode(92, new byte[]{}), extraData);
        }
        params.addParam(KeyDecoder.decode(20, new byte[]{}), StringDecoder.decode(245, new byte[]{}));
        // The shared RequestInfoFiller groups are added last, after every device field above.
        RequestInfoFiller.addAllParams(params, this.mContext);
        RequestInfoFiller.addPackageInfo(params);
        RequestInfoFiller.addAppIdentifier(params);
        RequestInfoFiller.addCountParams(params);
    }
}
