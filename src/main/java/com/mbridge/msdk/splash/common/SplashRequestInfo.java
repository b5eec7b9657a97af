/*
 * Takes a one-time snapshot of device, app and SDK details into public fields in the constructor,
 * and toJson writes them into a JSONObject. Device-identifying fields and several live device
 * lookups are written only when AuthorityController allows the first permission key. SDK version
 * and channel are written only when it allows the second key. App version, ids, screen size,
 * orientation, density and time zone are written in every case. A JSONException stops the filling,
 * and the partly filled object is still returned.
 */
package com.mbridge.msdk.splash.common;

import android.content.Context;
import android.content.res.Configuration;

import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.controller.authoritycontroller.AuthorityController;
import com.mbridge.msdk.foundation.controller.authoritycontroller.AuthorityHelper;
import com.mbridge.msdk.foundation.same.DomainNameUtils;
import com.mbridge.msdk.foundation.tools.CampaignUtils;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.foundation.tools.MBLogger;
import com.mbridge.msdk.foundation.tools.SystemInfoUtils;

import org.json.JSONException;
import org.json.JSONObject;

import cipher.StringCipher;
import strings.StringDecoder;

public class SplashRequestInfo {
    public String appKey;
    public String appId;
    public String deviceId;
    public String userAgent;
    public String appVersion;
    public String sdkVersion;
    public String screenWidth;
    public String screenHeight;
    public String carrierName;
    public String networkType;
    public String language;
    public String density;
    public String orientation;
    public String timeZone;
    public String sdkChannel;
    public int sdkType;
    public int consentStatus;

    /**
     * Every field is read once here, so later changes such as rotation or a network switch show up
     * only in a newly built instance.
     */
    public SplashRequestInfo(Context context) {

        appVersion = StringDecoder.decode(203, new byte[]{});
        userAgent = DeviceUtils.getUserAgent();

        deviceId = DeviceUtils.getDeviceId();
        sdkVersion = SystemInfoUtils.getSdkVersion();
        // The connection type is read once so that networkType and carrierName describe the same
        // network.
        int networkTypeTemp = DeviceUtils.getConnectionType(context);
        networkType = String.valueOf(networkTypeTemp);
        carrierName = DeviceUtils.getCarrierName(context, networkTypeTemp);


        language = DeviceUtils.getLanguage(context);


        appId = SdkController.getInstance().getAppId();
        appKey = SdkController.getInstance().getAppKey();

        screenWidth = String.valueOf(CampaignUtils.getScreenWidth(context));
        screenHeight = String.valueOf(CampaignUtils.getScreenHeight(context));

        density = String.valueOf(CampaignUtils.getDensity(context));
        // Only ORIENTATION_LANDSCAPE selects the first string; portrait, square and undefined all
        // take the other one.
        int or = context.getResources().getConfiguration().orientation;
        if (or == Configuration.ORIENTATION_LANDSCAPE) {
            orientation = StringDecoder.decode(165, new byte[]{});
        } else {
            orientation = StringCipher.decode(191, new byte[]{});
        }

        timeZone = DeviceUtils.getTimeZoneName();
        sdkChannel = SystemInfoUtils.getSdkChannel();

        sdkType = SystemInfoUtils.getSdkType();

        // Consent is stored as 1 when AuthorityHelper reports consent and 0 otherwise.
        consentStatus = AuthorityHelper.hasConsent() ? 1 : 0;
    }

    public JSONObject toJson() {
        JSONObject result = new JSONObject();
        try {
            // If this permission is denied, none of the keys in the block below appear in the
            // result.
            boolean isAllowedSeeTab = AuthorityController.getInstance().isAllowed(StringDecoder.decode(103, new byte[]{}));
            if (isAllowedSeeTab) {
                result.put(StringDecoder.decode(38, new byte[]{}), userAgent);
                result.put(StringDecoder.decode(119, new byte[]{}), deviceId);
                result.put(StringDecoder.decode(214, new byte[]{}), networkType);
                result.put(StringDecoder.decode(211, new byte[]{}), carrierName);
                result.put(StringDecoder.decode(123, new byte[]{}), language);
                // These four values are fetched at serialization time with the SdkController
                // context, not taken from the constructor snapshot, so they reflect the moment
                // toJson runs.
                result.put(StringDecoder.decode(40, new byte[]{}), DeviceUtils.getDeviceInfo(SdkController.getInstance().getContext()));
                result.put(StringDecoder.decode(158, new byte[]{}), DeviceUtils.getBuildInfo());
                result.put(StringDecoder.decode(180, new byte[]{}), DeviceUtils.getDeviceStatus(SdkController.getInstance().getContext()));
                result.put(StringCipher.decode(235, new byte[]{}), DeviceUtils.getDeviceExtra(SdkController.getInstance().getContext()));
                result.put(StringCipher.decode(107, new byte[]{}), sdkType);
                result.put(StringDecoder.decode(72, new byte[]{}), consentStatus);
            }
            // App version is written regardless of either permission check.
            result.put(StringDecoder.decode(80, new byte[]{}), appVersion);

            boolean isAppLevelCanSeeTab = AuthorityController.getInstance().isAllowed(StringCipher.decode(213, new byte[]{}));
            if (isAppLevelCanSeeTab) {
                result.put(StringDecoder.decode(129, new byte[]{}), sdkVersion);
                result.put(StringCipher.decode(148, new byte[]{}), sdkChannel);
            }

            result.put(StringDecoder.decode(201, new byte[]{}), appId);
            result.put(StringCipher.decode(239, new byte[]{}), appKey);
            result.put(StringCipher.decode(240, new byte[]{}), screenWidth);
            result.put(StringCipher.decode(134, new byte[]{}), screenHeight);
            result.put(StringCipher.decode(235, new byte[]{}), orientation);
            result.put(StringDecoder.decode(125, new byte[]{}), density);

            // getDeviceFlag is called twice, and the entry is written only for a nonzero flag, so
            // a missing key stands for 0.
            if (DeviceUtils.getDeviceFlag() != 0) {
                result.put(StringCipher.decode(235, new byte[]{}), DeviceUtils.getDeviceFlag());
            }

            result.put(StringCipher.decode(205, new byte[]{}), timeZone);

            // The extra pair is written only when DomainNameUtils reports CN domain exclusion.
            if (DomainNameUtils.getInstance().isExcludeCNDomain()) result.put(StringCipher.decode(11, new byte[]{}), StringCipher.decode(186, new byte[]{}));
        } catch (JSONException e) {
            // Keys put before the failing call stay in the result, and the keys after it are
            // skipped.
            MBLogger.error(StringDecoder.decode(57, new byte[]{}), e.getMessage());
        }
        return result;
    }
}
