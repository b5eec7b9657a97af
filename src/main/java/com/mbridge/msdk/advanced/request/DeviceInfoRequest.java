/*
 * Fills a device-information network request. After the base class adds its own parameters,
 * addExtraParams appends a fixed sequence of device and app fields, then lets RequestInfoFiller
 * add shared parameter groups. Keys and some constant values come from decoded strings. The other
 * values are read from Build, DeviceUtils, SystemInfoUtils and AppInfoUtils using the inherited
 * mContext.
 */
package com.mbridge.msdk.advanced.request;

import StringDecoderA.StringDecoder;

import android.content.Context;
import android.os.Build;

import com.mbridge.msdk.foundation.same.net.wrapper.BaseNetRequest;
import com.mbridge.msdk.foundation.same.net.wrapper.RequestInfoFiller;
import com.mbridge.msdk.foundation.same.net.wrapper.RequestParams;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.foundation.tools.AppInfoUtils;
import com.mbridge.msdk.foundation.tools.SystemInfoUtils;
import com.mbridge.msdk.util.ModeFlags;

public class DeviceInfoRequest extends BaseNetRequest {
    /**
     * The context is handed to BaseNetRequest; addExtraParams reads it back through the inherited
     * mContext field.
     */
    public DeviceInfoRequest(Context context) {
        super(context);
    }

    @Override
    public void addExtraParams(String appId, RequestParams requestParams) {
        // Base parameters are added first, and the device fields follow in the fixed order below.
        super.addExtraParams(appId, requestParams);
        String key1 = ConfigKeys.StringDecoder.decode(133, new byte[]{});
        String value1 = StringDecoder.decode(35, new byte[]{});
        requestParams.add(key1, value1);
        String key2 = StringDecoder.decode(38, new byte[]{});
        String value2 = Build.VERSION.RELEASE;
        requestParams.add(key2, value2);
        String key3 = ConfigKeys.StringDecoder.decode(146, new byte[]{});
        String value3 = DeviceUtils.getLanguage(mContext);
        requestParams.add(key3, value3);
        String key4 = ConfigKeys.StringDecoder.decode(58, new byte[]{});
        String value4 = DeviceUtils.getVersionName(mContext);
        requestParams.add(key4, value4);
        String key5 = ConfigKeys.StringDecoder.decode(84, new byte[]{});
        // Numeric values such as the version code and orientation are turned into strings by
        // concatenating them with an empty string.
        String value5 = "" + DeviceUtils.getVersionCode(mContext);
        requestParams.add(key5, value5);
        String key6 = ConfigKeys.StringDecoder.decode(32, new byte[]{});
        String value6 = "" + DeviceUtils.getOrientation(mContext);
        requestParams.add(key6, value6);
        String key7 = ConfigKeys.StringDecoder.decode(202, new byte[]{});
        String value7 = DeviceUtils.getModel();
        requestParams.add(key7, value7);
        String key8 = StringDecoder.decode(13, new byte[]{});
        String value8 = DeviceUtils.getBrand();
        requestParams.add(key8, value8);
        String key9 = ConfigKeys.StringDecoder.decode(131, new byte[]{});
        // This key is always sent with an empty value.
        String value9 = "";
        requestParams.add(key9, value9);
        String key10 = StringDecoder.decode(59, new byte[]{});
        String value10 = SystemInfoUtils.getSystemInfo();
        requestParams.add(key10, value10);
        // The network type is read once and reused for both the formatted type value and the
        // detail lookup, so both describe the same reading.
        int type = DeviceUtils.getNetworkType(mContext);
        String key11 = ConfigKeys.StringDecoder.decode(136, new byte[]{});
        String value11 = StringDecoderC.ValueFormatter.format(type, "");
        requestParams.add(key11, value11);
        String key12 = ConfigKeys.StringDecoder.decode(12, new byte[]{});
        String value12 = "" + DeviceUtils.getNetworkDetail(mContext, type);
        requestParams.add(key12, value12);
        String key13 = StringDecoder.decode(171, new byte[]{});
        String value13 = DeviceUtils.getOperator(mContext);
        requestParams.add(key13, value13);
        String key14 = StringDecoder.decode(61, new byte[]{});
        String value14 = DeviceUtils.getTimeZone();
        requestParams.add(key14, value14);
        String key15 = StringDecoder.decode(41, new byte[]{});
        String value15 = DeviceUtils.getCpuAbi();
        requestParams.add(key15, value15);
        String key16 = StringDecoder.decode(107, new byte[]{});
        String value16 = ConfigKeys.StringDecoder.decode(158, new byte[]{});
        requestParams.add(key16, value16);
        String key17 = StringDecoder.decode(190, new byte[]{});
        // The value is the width, a decoded separator and the height joined with no spaces. For
        // example, 1080 and 2340 give 1080, the separator, then 2340.
        String value17 = DeviceUtils.getScreenWidth(mContext) + StringDecoder.decode(215, new byte[]{}) + DeviceUtils.getScreenHeight(mContext);
        requestParams.add(key17, value17);
        String key18 = ConfigKeys.StringDecoder.decode(144, new byte[]{});
        String value18 = StringDecoder.decode(48, new byte[]{});
        requestParams.add(key18, value18);
        // The package name is added only when ModeFlags.isModeTwo() is true; otherwise this key is
        // absent.
        if (ModeFlags.isModeTwo()) {
            String key39 = ConfigKeys.StringDecoder.decode(4, new byte[]{});
            String pkgname = AppInfoUtils.getPackageName(mContext);
            requestParams.add(key39, pkgname);
        }
        // The shared filler groups run last, after every device field above has been added.
        RequestInfoFiller.addAllParams(requestParams, mContext);
        RequestInfoFiller.addPackageInfo(requestParams);
        RequestInfoFiller.addCountParams(requestParams);
    }
}
