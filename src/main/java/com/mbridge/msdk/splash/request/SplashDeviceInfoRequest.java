/*
 * Network request that adds device and app details on top of the parameters its base class adds.
 * These include OS release, package name, app version name and code, orientation, model, brand,
 * system info, network type, language, manufacturer, time zone and screen size, plus several fixed
 * values. App info is added only when ModeFlags reports enabled. The RequestInfoFiller calls run
 * last, after every field set here.
 */
package com.mbridge.msdk.splash.request;

import android.content.Context;
import android.os.Build;

import com.mbridge.msdk.foundation.same.net.wrapper.BaseNetRequest;
import com.mbridge.msdk.foundation.same.net.wrapper.RequestInfoFiller;
import com.mbridge.msdk.foundation.same.net.wrapper.RequestParams;
import com.mbridge.msdk.foundation.tools.AppInfoUtils;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.foundation.tools.SystemInfoUtils;
import com.mbridge.msdk.util.ModeFlags;

public class SplashDeviceInfoRequest extends BaseNetRequest {

    public SplashDeviceInfoRequest(Context context) {
        super(context);
    }

    @Override
    public void addExtraParams(String uniqueKey, RequestParams requestParams) {
        // Base parameters are added first, so the keys below come after them.
        super.addExtraParams(uniqueKey, requestParams);

        requestParams.add(e.a_2.c(185, new byte[]{}), I.d_2.a(76, new byte[]{}));
        String str = Build.VERSION.RELEASE;
        requestParams.add(I.d_2.a(8, new byte[]{}), str);
        String packageName = DeviceUtils.getPackageName(mContext);
        requestParams.add(e.a_2.c(239, new byte[]{}), packageName);
        String versionName = DeviceUtils.getAppVersionName(mContext);
        requestParams.add(e.a_2.c(207, new byte[]{}), versionName);
        // The version code is made a string and passed with requestParams to
        // AppendHelper.decodeAndSend; the orientation is appended to the builder it returns, and
        // that joined string is the value added on the next line.
        str = "" + DeviceUtils.getAppVersionCode(mContext);
        str = app.logutil.AppendHelper.decodeAndSend(176, new byte[]{}, requestParams, str).append(DeviceUtils.getOrientation(mContext)).append("").toString();
        requestParams.add(I.d_2.a(142, new byte[]{}), str);
        str = DeviceUtils.getModel();
        requestParams.add(I.d_2.a(141, new byte[]{}), str);
        str = DeviceUtils.getBrand();
        requestParams.add(I.d_2.a(82, new byte[]{}), str);
        // This key is always sent with an empty string value.
        requestParams.add(I.d_2.a(90, new byte[]{}), "");
        str = SystemInfoUtils.getSystemInfo();
        requestParams.add(I.d_2.a(48, new byte[]{}), str);
        int networkType = DeviceUtils.getNetworkType(this.mContext);
        str = "" + networkType;
        // Same pattern as the version code: the numeric network type, then its name from
        // getNetworkTypeName, joined into one value.
        str = app.logutil.AppendHelper.decodeAndSend(96, new byte[]{}, requestParams, str).append(DeviceUtils.getNetworkTypeName(mContext, networkType)).append("").toString();
        requestParams.add(e.a_2.c(14, new byte[]{}), str);
        str = DeviceUtils.getLanguage(mContext);
        requestParams.add(e.a_2.c(87, new byte[]{}), str);
        str = DeviceUtils.getManufacturer();
        requestParams.add(e.a_2.c(157, new byte[]{}), str);
        str = DeviceUtils.getTimeZone();
        requestParams.add(e.a_2.c(183, new byte[]{}), str);
        requestParams.add(e.a_2.c(61, new byte[]{}), e.a_2.c(76, new byte[]{}));
        // Width and height are joined by a fixed separator string into one value.
        str = DeviceUtils.getScreenWidth(this.mContext) + I.d_2.a(169, new byte[]{}) + DeviceUtils.getScreenHeight(this.mContext);
        requestParams.add(e.a_2.c(255, new byte[]{}), str);
        requestParams.add(e.a_2.c(57, new byte[]{}), e.a_2.c(165, new byte[]{}));
        // App info is gathered and sent only when ModeFlags.isEnabled returns true.
        if (ModeFlags.isEnabled()) {
            str = AppInfoUtils.getAppInfo(mContext);
            requestParams.add(e.a_2.c(11, new byte[]{}), str);
        }
        // The three fillers run after every field above, in context, common, extra order.
        RequestInfoFiller.fillContextParams(requestParams, mContext);
        RequestInfoFiller.fillCommonParams(requestParams);
        RequestInfoFiller.fillExtraParams(requestParams);
    }
}
