/*
 * Adds device and environment details to an outgoing network request's parameters. The base class
 * adds its entries first; this class then adds the OS release, network and connection details,
 * time zone and country, manufacturer, language, build and kernel values, signal figures, boot
 * time and operator with package version. Each value goes under a key produced by a decoder call.
 * At the end, RequestInfoFiller's helpers add more entries to the same RequestParams object, which
 * the caller owns and sends afterwards.
 */
package com.mbridge.msdk.interstitial.request;

import StringDecoderA.StringDecoder;
import app.logutil.AppendHelper;
import valueformat.ValueFormatter;

import android.content.Context;
import android.os.Build;

import com.mbridge.msdk.foundation.same.net.wrapper.BaseNetRequest;
import com.mbridge.msdk.foundation.same.net.wrapper.RequestInfoFiller;
import com.mbridge.msdk.foundation.same.net.wrapper.RequestParams;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.foundation.tools.SystemInfoUtils;

/**
 * Interstitial Extra Parameters Request
 */
public class InterstitialExtraParamsRequest extends BaseNetRequest {

    public InterstitialExtraParamsRequest(Context context) {
        super(context);
    }

    @Override
    public void addExtraParams(String requestUrl, RequestParams requestParams) {
        // The superclass runs first, so its entries are added before any of the device entries
        // below, and the RequestInfoFiller calls at the end are added last.
        super.addExtraParams(requestUrl, requestParams);
        requestParams.addParam(StringDecoder.decode(47, new byte[]{}), ConfigKeys.StringDecoder.decode(147, new byte[]{}));
        String androidVersionName = Build.VERSION.RELEASE;
        requestParams.addParam(StringDecoder.decode(40, new byte[]{}), androidVersionName);
        // Concatenating with "" turns whatever getNetworkType returns into its string form, e.g. a
        // returned 4 becomes "4".
        String networkTypeInfo = "" + DeviceUtils.getNetworkType(mContext);
        requestParams.addParam(StringDecoder.decode(150, new byte[]{}), networkTypeInfo);
        String connectionMessage = DeviceUtils.getConnectionInfo(mContext);
        requestParams.addParam(ConfigKeys.StringDecoder.decode(202, new byte[]{}), connectionMessage);
        String timeZoneOffset = "" + DeviceUtils.getTimeZoneOffset(mContext);
        // decodeAndSend receives the params and the offset string, and its result is extended with
        // the country code; the final append("") adds no characters before toString.
        String regionInfo = AppendHelper.decodeAndSend(246, new byte[]{}, requestParams, timeZoneOffset)
                .append(DeviceUtils.getCountryCode(mContext)).append("").toString();
        requestParams.addParam(StringDecoder.decode(162, new byte[]{}), regionInfo);
        String manufacturer = DeviceUtils.getManufacturer();
        requestParams.addParam(ConfigKeys.StringDecoder.decode(84, new byte[]{}), manufacturer);
        String language = DeviceUtils.getLanguage();
        requestParams.addParam(ConfigKeys.StringDecoder.decode(147, new byte[]{}), language);
        // This entry is always sent with an empty value, whatever the device reports.
        requestParams.addParam(ConfigKeys.StringDecoder.decode(114, new byte[]{}), "");
        String buildVersion = SystemInfoUtils.getBuildId();
        requestParams.addParam(ConfigKeys.StringDecoder.decode(237, new byte[]{}), buildVersion);
        // The same network code feeds two entries: it is formatted by ValueFormatter for one and
        // passed to getSignalStrength for the next, so both describe one reading.
        int cellStrength = DeviceUtils.getNetworkCode(mContext);
        String result = ValueFormatter.format(cellStrength, "");
        requestParams.addParam(ConfigKeys.StringDecoder.decode(66, new byte[]{}), result);
        String cellStrengthDbm = "" + DeviceUtils.getSignalStrength(mContext, cellStrength);
        requestParams.addParam(ConfigKeys.StringDecoder.decode(164, new byte[]{}), cellStrengthDbm);
        String androidBuildVersion = DeviceUtils.getOsBuild(mContext);
        requestParams.addParam(ConfigKeys.StringDecoder.decode(143, new byte[]{}), androidBuildVersion);
        String deviceName = DeviceUtils.getKernelVersion();
        requestParams.addParam(ConfigKeys.StringDecoder.decode(101, new byte[]{}), deviceName);
        String bootTimeString = DeviceUtils.getBootTime();
        requestParams.addParam(ConfigKeys.StringDecoder.decode(161, new byte[]{}), bootTimeString);
        requestParams.addParam(ConfigKeys.StringDecoder.decode(112, new byte[]{}), ConfigKeys.StringDecoder.decode(201, new byte[]{}));
        // Operator and package version are joined into a single value with a decoded separator
        // between them.
        String simNum = DeviceUtils.getSimOperator(mContext) + StringDecoder.decode(159, new byte[]{}) + DeviceUtils.getPackageVersion(mContext);
        requestParams.addParam(StringDecoder.decode(240, new byte[]{}), simNum);
        // The four shared filler calls run after every device entry above and write into the same
        // params object; only the first one receives the context.
        RequestInfoFiller.addAllParams(requestParams, mContext);
        RequestInfoFiller.addPackageInfo(requestParams);
        RequestInfoFiller.addAppIdentifier(requestParams);
        RequestInfoFiller.addCountParams(requestParams);
    }
}
