/*
 * Fills a RequestParams with network, screen, app version, time zone, consent, location, language,
 * cached and settings values through static helpers. addAllParams is the full path:
 * permission-gated device fields, user agent and safe area, then addCommonParams.
 * addExtraParamsCompact is a lighter path that joins screen values differently and skips
 * addAuthorityParams. AuthorityController permission checks decide which groups are added, and
 * removeSensitiveParams removes groups again when their permission is refused. Cached values live
 * in static SdkConstants fields, filled lazily from shared preferences. The fill methods at the
 * end each delegate to a single helper.
 */
package com.mbridge.msdk.foundation.same.net.wrapper;

import android.content.Context;
import android.text.TextUtils;

import app.logutil.AppendHelper;
import decoder.StringDecoder;
import formatting.ValueFormatter;
import settingcache.MessageBuilder;
import strings.StringResolver;

import com.mbridge.msdk.foundation.buffer.sharedperference.SharedPreferenceHelper;
import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.controller.authoritycontroller.AuthorityController;
import com.mbridge.msdk.foundation.controller.authoritycontroller.AuthorityHelper;
import com.mbridge.msdk.foundation.same.SdkConstants;
import com.mbridge.msdk.foundation.tools.AppInfoUtils;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.foundation.tools.LogUtil2;
import com.mbridge.msdk.foundation.tools.SystemInfoUtils;
import com.mbridge.msdk.setting.SettingConfig;
import com.mbridge.msdk.setting.SettingInfo;
import com.mbridge.msdk.setting.SettingManager;
import com.mbridge.msdk.util.SdkModuleChecker;

/**
 * 请求信息填充器 * 该类负责向RequestParams（请求参数）中填充各种设备、应用、SDK相关的信息。
 * 通过一系列静态方法将不同类别的信息（如设备信息、应用信息、权限信息、语言信息等）分步填充到请求参数中。
 */
public class RequestInfoFiller {
    
    // 添加所有请求参数（完整版）
    // 核心功能：统一调用所有填充方法，补全完整的请求信息
    public static void addAllParams(RequestParams requestParams, Context context) {
        // 基于权限控制添加设备信息
        if (AuthorityController.getInstance().isAllowed(StringDecoder.decode(68, new byte[] {}))) {
            // The "+ ''" turns the numeric type into text. The AppendHelper call returns a builder
            // holding it, the type name is appended, and the final append("") changes nothing.
            String nt = DeviceUtils.getNetworkType() + "";

            String network_type =
                AppendHelper.decodeAndSend(118, new byte[] {}, requestParams, nt).append(DeviceUtils
                        .getNetworkTypeName(context)).append("")
                            .toString();
            requestParams.addParam(StringResolver.resolve(5, new byte[] {}), network_type);
            requestParams.addParam(StringResolver.resolve(94, new byte[] {}), DeviceUtils.getScreenWidth() + "");

            // Here the width goes out as its own parameter, and only height and orientation are
            // joined into one value. The compact path joins all three.
            String connection_type =
                AppendHelper.decodeAndSend(110, new byte[] {}, requestParams, DeviceUtils.getScreenHeight() + "")
                            .append(DeviceUtils.getOrientation(SdkController.getInstance().getActivityContext()))
                            .append("").toString();
            requestParams.addParam(StringDecoder.decode(58, new byte[] {}), connection_type);
            // Version name and code are read through the controller's context, not the context
            // argument.
            requestParams.addParam(StringResolver.resolve(181, new byte[] {}),
                    DeviceUtils.getAppVersionName(SdkController.getInstance().getContext()));
            requestParams.addParam(StringResolver.resolve(175, new byte[] {}),
                    DeviceUtils.getAppVersionCode(SdkController.getInstance().getContext()));
            // The time zone is skipped when empty.
            String tz = DeviceUtils.getTimeZone();
            if (!TextUtils.isEmpty(tz)) {
                requestParams.addParam(StringDecoder.decode(73, new byte[] {}), tz);
            }
            // The consent parameter is added only when the status equals 1; any other status adds
            // nothing.
            if (AuthorityController.getInstance().getConsentStatus() == 1) {
                requestParams.addParam(StringDecoder.decode(156, new byte[] {}),
                        StringDecoder.decode(30, new byte[] {}));
            }
            // Inside this block the COPPA status is always added, turned into text by string
            // concatenation.
            requestParams.addParam(RequestParams.coppaKey, (AuthorityController.getInstance().getCoppaStatus()) + "");

            String isSplash = SystemInfoUtils.getSplashFlag() + "";
            requestParams.addParam(StringDecoder.decode(234, new byte[] {}), isSplash);

            requestParams.addParam(StringResolver.resolve(154, new byte[] {}),
                    (AuthorityHelper.isEnabled())
                            ? (StringResolver.resolve(182, new byte[] {}))
                            : StringDecoder.decode(112, new byte[] {}));

        }

        // A second permission covers SDK version, package name and Android id. Concatenating ""
        // turns a null result into the text "null".
        if (AuthorityController.getInstance().isAllowed(StringResolver.resolve(233, new byte[] {}))) {
            requestParams.addParam(RequestParams.sdkVersion, AppInfoUtils.getSdkVersion() + "");
            requestParams.addParam(RequestParams.packageName, AppInfoUtils.getPackageName() + "");
            requestParams.addParam(RequestParams.androidId, DeviceUtils.getAndroidId());
        }

        // The user agent is added outside any permission check, after formatting with the context.
        String ua = DeviceUtils.getUserAgent(context);
        String userAgent = DeviceUtils.formatUserAgent(ua, context);
        requestParams.addParam(StringResolver.resolve(177, new byte[] {}), userAgent);

        // The safe area is only added when the controller has one; getSafeArea is called twice.
        if (SdkController.getInstance().getSafeArea() != null) {
            String safeArea = SdkController.getInstance().getSafeArea().toString();
            requestParams.addParam(StringResolver.resolve(239, new byte[] {}), safeArea);
        }

        // This constant key and value pair is added on every call.
        requestParams.addParam(StringResolver.resolve(14, new byte[] {}),
                StringResolver.resolve(59, new byte[] {}));

        // 扩展参数填充
        ExtraInfoFiller.addNoopContext(requestParams, context);
        // requestParams is used without a null check throughout this method, so it must be
        // non-null.
        addCommonParams(requestParams);
    }

    /**
     * 添加包信息
     */
    public static void addPackageInfo(RequestParams requestParams) {
        // Unlike addAppChannel, this adds the value even when it is empty.
        String packageInfo = SdkConstants.packageInfo;
        requestParams.addParam(StringDecoder.decode(69, new byte[] {}), packageInfo);
    }

    /**
     * 添加应用渠道信息
     */
    public static void addAppChannel(RequestParams requestParams) {
        // Module ids are added only when non-empty.
        String moduleIds = SdkModuleChecker.moduleIds;
        if (!TextUtils.isEmpty(moduleIds)) {
            requestParams.addParam(StringResolver.resolve(135, new byte[] {}), moduleIds);
        }
    }

    public static void addAppIdentifier(RequestParams requestParams) {
        // The app key is added without checking whether it is empty.
        String appKey = SdkConstants.appKey;
        requestParams.addParam(StringDecoder.decode(39, new byte[] {}), appKey);
    }

    // 授权信息（位置、OAID）
    // 核心功能：添加位置、OAID等授权信息
    public static void addAuthorityParams(RequestParams requestParams) {
        // 获取设置信息
        SettingConfig settingInfo = MessageBuilder.getSetting(SettingManager.getInstance());
        // When no setting is loaded, the default setting is used instead, so the location checks
        // below read defaults.
        if (settingInfo == null) {
            settingInfo = SettingManager.getInstance().getDefaultSetting();
        }

        // Mode 1 sends the location under one key. Otherwise auto-load sends it under a different
        // key. With neither, no location is added.
        if (settingInfo.getLocationMode() == 1) {
            String location = "" + AuthorityController.getInstance().getLocation();
            requestParams.addParam(StringResolver.resolve(173, new byte[] {}), location);
        } else if (settingInfo.isAutoLoad()) {
            String location = "" + AuthorityController.getInstance().getLocation();
            requestParams.addParam(StringDecoder.decode(140, new byte[] {}), location);
        }
        // OAID is only added when non-empty.
        String oaid = AuthorityController.getInstance().getOaid();
        if (!TextUtils.isEmpty(oaid)) {
            requestParams.addParam(StringResolver.resolve(4, new byte[] {}), oaid);
        }
    }

    /**
     * Each value is read from shared preferences only while its static field is empty, so a stored
     * empty value is read again on every call. An exception stops the rest of the method, but
     * params already added stay.
     */
    public static void addCacheParams(RequestParams requestParams) {
        try {
            if (TextUtils.isEmpty(SdkConstants.cachedPrefValue)) {
                SdkConstants.cachedPrefValue =
                        SharedPreferenceHelper.getInstance().getString(StringResolver.resolve(160, new byte[] {}));
            }
            if (!TextUtils.isEmpty(SdkConstants.cachedPrefValue)) {
                requestParams.addParam(StringDecoder.decode(89, new byte[] {}), SdkConstants.cachedPrefValue);
            }

            if (TextUtils.isEmpty(SdkConstants.cachedPackageInfo)) {
                SdkConstants.cachedPackageInfo =
                        SharedPreferenceHelper.getInstance().getString(StringDecoder.decode(40, new byte[] {}));
            }
            if (!TextUtils.isEmpty(SdkConstants.cachedPackageInfo)) {
                // This uses the same key as addPackageInfo, so when both run the result depends on
                // how addParam treats a repeated key.
                requestParams.addParam(StringDecoder.decode(69, new byte[] {}), SdkConstants.cachedPackageInfo);
            }
        } catch (Exception e) {
            LogUtil2.error(StringDecoder.decode(240, new byte[] {}), e.getMessage());
        }


    }

    /**
     * Order: settings as an init request, language, cache, authority (location and OAID), H5 info,
     * module ids, then a no-op call.
     */
    public static void addCommonParams(RequestParams requestParams) {
        addSettingParams(requestParams, true);
        addLanguageParams(requestParams);
        addCacheParams(requestParams);
        addAuthorityParams(requestParams);
        addSdkParams(requestParams);
        addAppChannel(requestParams);
        ExtraInfoFiller.addNoopA(requestParams);

    }

    /**
     * 添加额外参数（精简版）
     * 核心功能：只添加必要的设备和应用信息
     */
    public static void addExtraParamsCompact(RequestParams requestParams) {
        // 设备信息
        if (AuthorityController.getInstance().isAllowed(StringResolver.resolve(181, new byte[] {}))) {
            // The permission key here differs from the one in addAllParams, so the two paths can
            // add device data under different grants.
            String nt = DeviceUtils.getNetworkType() + "";
            String network_type = AppendHelper.decodeAndSend(197, new byte[] {},
                    requestParams, nt).append(DeviceUtils.getNetworkTypeName(SdkController.getInstance().getContext()))
                    .append("")
                    .toString();
            requestParams.addParam(StringResolver.resolve(167, new byte[] {}), network_type);

            // Width and height are joined first. The second AppendHelper round starts from that
            // text and appends orientation, so one parameter carries all three.
            String connection_type = AppendHelper.decodeAndSend(74, new byte[] {},
                    requestParams, DeviceUtils.getScreenWidth() + "").append(DeviceUtils.getScreenHeight()).append("")
                            .toString();
            connection_type = AppendHelper
                    .decodeAndSend(30, new byte[] {}, requestParams, connection_type)
                    .append(DeviceUtils.getOrientation(SdkController.getInstance().getActivityContext())).append("")
                    .toString();

            requestParams.addParam(StringDecoder.decode(189, new byte[] {}), connection_type);
            requestParams.addParam(StringDecoder.decode(188, new byte[] {}),
                    DeviceUtils.getAppVersionName(SdkController.getInstance().getContext()));
            requestParams.addParam(StringDecoder.decode(209, new byte[] {}),
                    DeviceUtils.getAppVersionCode(SdkController.getInstance().getContext()));
            String tz = DeviceUtils.getTimeZone();
            if (!TextUtils.isEmpty(tz)) {
                requestParams.addParam(StringDecoder.decode(208, new byte[] {}), tz);
            }

            String isSplash = SystemInfoUtils.getSplashFlag() + "";
            requestParams.addParam(StringDecoder.decode(251, new byte[] {}), isSplash);

            requestParams.addParam(StringDecoder.decode(136, new byte[] {}),
                    (AuthorityHelper.isEnabled())
                            ? (StringResolver.resolve(51, new byte[] {}))
                            : StringResolver.resolve(3, new byte[] {}));

        }
        // Only the Android id is gated here; SDK version and package name are not added on this
        // path.
        if (AuthorityController.getInstance().isAllowed(StringDecoder.decode(163, new byte[] {}))) {
            requestParams.addParam(RequestParams.androidId, DeviceUtils.getAndroidId());
        }
        ExtraInfoFiller.addNoopB(requestParams);


        // 公共信息
        addSettingParams(requestParams, false);
        // Settings were just added with isInitRequest false, so the setting id is left out;
        // authority params are never added on this path.
        addLanguageParams(requestParams);
        addCacheParams(requestParams);

        addSdkParams(requestParams);
        addAppChannel(requestParams);
    }


    public static void addLanguageParams(RequestParams requestParams) {
        // -1 means no language code and adds nothing; any other code is formatted by
        // ValueFormatter.
        int languageCode = DeviceUtils.getLanguageCode();
        if (languageCode != -1) {
            String languageNumberString = ValueFormatter.format(languageCode, "");
            requestParams.addParam(StringResolver.resolve(61, new byte[] {}), languageNumberString);
        }
    }

    public static void addCountParams(RequestParams requestParams) {
        // A count of 0 adds nothing. Otherwise the count is read again and sent as text.
        if (DeviceUtils.getCount() == 0) {
            return;
        }
        String countStr = DeviceUtils.getCount() + "";
        requestParams.addParam(StringDecoder.decode(104, new byte[] {}), countStr);
    }

    /**
     * A null params object is ignored. Each refused permission removes its own group of keys. The
     * key from resolve(20) appears in both the first and third groups, so either refusal drops it.
     */
    public static void removeSensitiveParams(RequestParams requestParams) {
        if (requestParams != null) {
            if (!AuthorityController.getInstance().isAllowed(StringResolver.resolve(91, new byte[] {}))) {
                requestParams.removeParam(StringDecoder.decode(47, new byte[] {}));
                requestParams.removeParam(StringResolver.resolve(102, new byte[] {}));
                requestParams.removeParam(StringResolver.resolve(36, new byte[] {}));
                requestParams.removeParam(StringResolver.resolve(111, new byte[] {}));
                requestParams.removeParam(StringResolver.resolve(124, new byte[] {}));
                requestParams.removeParam(StringResolver.resolve(112, new byte[] {}));
                requestParams.removeParam(StringDecoder.decode(15, new byte[] {}));
                requestParams.removeParam(StringResolver.resolve(20, new byte[] {}));
                requestParams.removeParam(StringResolver.resolve(124, new byte[] {}));
                requestParams.removeParam(StringDecoder.decode(253, new byte[] {}));
                requestParams.removeParam(StringDecoder.decode(176, new byte[] {}));
                requestParams.removeParam(StringResolver.resolve(192, new byte[] {}));
                requestParams.removeParam(StringResolver.resolve(162, new byte[] {}));
                requestParams.removeParam(StringResolver.resolve(79, new byte[] {}));
            }
            if (!AuthorityController.getInstance().isAllowed(StringResolver.resolve(55, new byte[] {}))) {
                requestParams.removeParam(RequestParams.sdkVersion);
                requestParams.removeParam(RequestParams.packageName);
                requestParams.removeParam(StringResolver.resolve(35, new byte[] {}));
                requestParams.removeParam(StringDecoder.decode(228, new byte[] {}));
                requestParams.removeParam(StringResolver.resolve(37, new byte[] {}));
            }
            if (!AuthorityController.getInstance().isAllowed(StringDecoder.decode(218, new byte[] {}))) {
                requestParams.removeParam(StringResolver.resolve(20, new byte[] {}));
                requestParams.removeParam(StringResolver.resolve(189, new byte[] {}));
                requestParams.removeParam(StringDecoder.decode(243, new byte[] {}));
            }
            ExtraInfoFiller.addNoopC(requestParams);
        }
    }

    /**
     * Unlike addAuthorityParams, a missing setting means nothing is added here, with no fall-back
     * to defaults.
     */
    public static void addSettingParams(RequestParams requestParams, boolean isInitRequest) {
        SettingInfo settingInfo = MessageBuilder.getSetting(SettingManager.getInstance());
        Context context = SdkController.getInstance().getContext();
        if (settingInfo != null) {
            // The setting id is sent only on init requests (isInitRequest true, as addCommonParams
            // passes).
            if (!TextUtils.isEmpty(settingInfo.getSettingId()) && isInitRequest) {
                String setting_id = settingInfo.getSettingId();
                requestParams.addParam(StringDecoder.decode(229, new byte[] {}), setting_id);
            }
            try {
                // addSettingsJson already catches its own exceptions; this catch also covers
                // anything thrown outside its try block.
                ExtraInfoFiller.addSettingsJson(requestParams, context, isInitRequest, settingInfo);
            } catch (Exception e) {
                LogUtil2.error(StringDecoder.decode(45, new byte[] {}), e.getMessage());
            }
        }
    }

    public static void addSdkParams(RequestParams requestParams) {
        // H5 info is added only when non-empty.
        String h5 = SystemInfoUtils.getH5Info();
        if (!TextUtils.isEmpty(h5)) {
            requestParams.addParam(StringResolver.resolve(149, new byte[] {}), h5);
        }
    }

    public static void fill(RequestParams requestParams) {
        // Same as calling addCommonParams directly.
        addCommonParams(requestParams);
    }

    // The names under which the bid and splash requests add the same four parts as the others:
    // device/app params, package info, app identifier, count.
    public static void fillContextInfo(RequestParams requestParams, Context context) {
        addAllParams(requestParams, context);
    }

    public static void fillContextParams(RequestParams requestParams, Context context) {
        addAllParams(requestParams, context);
    }

    /**
     * Both this and fillCommonParams add only the package info.
     */
    public static void fillBaseInfo(RequestParams requestParams) {
        addPackageInfo(requestParams);
    }

    public static void fillCommonParams(RequestParams requestParams) {
        addPackageInfo(requestParams);
    }

    public static void fillCommonInfo(RequestParams requestParams) {
        // Adds only the app key.
        addAppIdentifier(requestParams);
    }

    public static void fillExtraInfo(RequestParams requestParams) {
        // Both this and fillExtraParams add only the count, and nothing when it is 0.
        addCountParams(requestParams);
    }

    public static void fillExtraParams(RequestParams requestParams) {
        addCountParams(requestParams);
    }
}
