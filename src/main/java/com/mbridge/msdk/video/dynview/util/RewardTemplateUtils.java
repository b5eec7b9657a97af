/*
 * Static helpers for reward templates. They read the template type and display mode from a
 * campaign's reward template settings, check screen orientation, and choose a reward number format
 * and a resource path from the device language. Language checks compare the device language
 * against decoded prefixes in a fixed order, the first match wins, and a final branch covers every
 * other language. The two query helpers parse a landing-page URL with Uri and catch every failure,
 * returning false or an empty string instead.
 */
package com.mbridge.msdk.video.dynview.util;

import StringDecoderA.StringDecoder;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.DeviceUtils;

import textappend.DecodedNumberAppender;
import textbuild.DecodedTextBuilder;
import textnumber.NumberTextAppender;

public class RewardTemplateUtils {

    /**
     * Falls back to type 1 when the campaign or its template settings are missing.
     */
    public static int getTemplateType(CampaignEx ec) {
        if (ec != null && ec.getRewardTemplateMode() != null) {
            return ec.getRewardTemplateMode().getTemplateType();
        }
        return 1;
    }

    /**
     * Template ids 302, 802 and 902 give -3. Id 904 gives -3 only when hasTrueQueryFlag finds the
     * flag in the template URL, and -1 otherwise. Every other id, and missing settings, give 100.
     * Example: id 904 with a URL lacking the flag returns -1.
     */
    public static int getRewardDisplayMode(CampaignEx campaignEx) {
        if (campaignEx == null || campaignEx.getRewardTemplateMode() == null) {
            return 100;
        } else {
            int showRewardText = campaignEx.getRewardTemplateMode().getTemplateId();
            if (showRewardText == 302 || showRewardText == 802 || showRewardText == 902) {
                return -3;
            } else if (showRewardText == 904) {
                if (!hasTrueQueryFlag(campaignEx.getRewardTemplateMode().getTemplateUrl())) {
                    return -1;
                } else {
                    return -3;
                }
            } else {
                return 100;
            }
        }
    }

    /**
     * 判断当前是否为横屏模式
     */
    public static boolean isLandscape(Context context) {
        // Any orientation other than landscape, including undefined, counts as not landscape.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 根据不同语言格式化奖励数值
     */
    public static String formatLocalizedNumber(long reward, Context context) {
        // Branches are tested top to bottom, so a narrower language check has to stay inside or
        // ahead of any broader prefix. Each branch either appends the number to a StringBuilder
        // before adding decoded text, or passes the number through a decoded-number appender. It
        // then returns the built string.
        String language = DeviceUtils.getLanguage(context);

        if (language.startsWith(StringDecoder.decode(222, new byte[]{}))) {
            // Inside the first prefix, two further markers anywhere in the language string pick a
            // different format.
            if (language.contains(StringDecoder.decode(92, new byte[]{})) || language.contains(ConfigKeys.StringDecoder.decode(148, new byte[]{}))) {
                return DecodedTextBuilder.appendDecoded(169, new byte[]{}, new StringBuilder().append(reward));
            } else {
                return DecodedTextBuilder.appendDecoded(65, new byte[]{}, new StringBuilder().append(reward));
            }
        } else if (language.startsWith(StringDecoder.decode(121, new byte[]{}))) {
            return DecodedTextBuilder.appendDecodedText(80, new byte[]{}, new StringBuilder().append(reward));
        } else if (language.startsWith(StringDecoder.decode(91, new byte[]{}))) {
            StringBuilder builder = new StringBuilder();
            DecodedNumberAppender.appendWithNumber(140, new byte[]{}, builder, reward);
            return DecodedTextBuilder.appendDecoded(70, new byte[]{}, builder);
        } else if (language.startsWith(ConfigKeys.StringDecoder.decode(106, new byte[]{}))) {
            return DecodedTextBuilder.appendDecodedText(90, new byte[]{}, new StringBuilder().append(reward));
        } else if (language.startsWith(StringDecoder.decode(9, new byte[]{}))) {
            StringBuilder builder = new StringBuilder();
            DecodedNumberAppender.appendWithNumber(177, new byte[]{}, builder, reward);
            return DecodedTextBuilder.appendDecoded(40, new byte[]{}, builder);
        } else if (language.startsWith(ConfigKeys.StringDecoder.decode(96, new byte[]{}))) {
            StringBuilder builder = new StringBuilder();
            NumberTextAppender.appendWithNumber(197, new byte[]{}, builder, reward);
            return DecodedTextBuilder.appendDecoded(55, new byte[]{}, builder);
        } else if (language.startsWith(ConfigKeys.StringDecoder.decode(31, new byte[]{}))) {
            StringBuilder builder = new StringBuilder();
            DecodedNumberAppender.appendWithNumber(230, new byte[]{}, builder, reward);
            return DecodedTextBuilder.appendDecoded(210, new byte[]{}, builder);
        } else {
            StringBuilder builder = new StringBuilder();
            DecodedNumberAppender.appendWithNumber(224, new byte[]{}, builder, reward);
            return DecodedTextBuilder.appendDecoded(198, new byte[]{}, builder);
        }
    }

    /**
     * 根据设备语言构建资源路径
     */
    public static String buildResourcePath(Context context, int style) {
        String deviceLanguage = DeviceUtils.getLanguage(context);
        String templateType = "";
        // Style 1 selects one template suffix, and any other value selects the other.
        if (style == 1) {
            templateType = ConfigKeys.StringDecoder.decode(165, new byte[]{});
        } else {
            templateType = ConfigKeys.StringDecoder.decode(181, new byte[]{});
        }
        if (deviceLanguage.startsWith(StringDecoder.decode(103, new byte[]{})))  {
            // Both returns in this branch ignore templateType, while every later branch appends
            // it.
            if (deviceLanguage.contains(StringDecoder.decode(144, new byte[]{})) || deviceLanguage.contains(StringDecoder.decode(243, new byte[]{}))) {
                return StringDecoder.decode(124, new byte[]{});
            } else {
                return ConfigKeys.StringDecoder.decode(201, new byte[]{});
            }
        } else if (deviceLanguage.startsWith(ConfigKeys.StringDecoder.decode(42, new byte[]{}))) {
            return StringDecoder.decode(240, new byte[]{}) + templateType ;
        } else if (deviceLanguage.startsWith(StringDecoder.decode(204, new byte[]{}))) {
            return ConfigKeys.StringDecoder.decode(25, new byte[]{}) + templateType ;
        } else if (deviceLanguage.startsWith(StringDecoder.decode(163, new byte[]{}))) {
            return ConfigKeys.StringDecoder.decode(252, new byte[]{}) + templateType ;
        } else if (deviceLanguage.startsWith(ConfigKeys.StringDecoder.decode(193, new byte[]{}))) {
            return ConfigKeys.StringDecoder.decode(75, new byte[]{}) + templateType ;
        } else if (deviceLanguage.startsWith(ConfigKeys.StringDecoder.decode(133, new byte[]{}))) {
            return StringDecoder.decode(83, new byte[]{}) + templateType ;
        } else if (deviceLanguage.startsWith(StringDecoder.decode(73, new byte[]{}))) {
            return StringDecoder.decode(59, new byte[]{}) + templateType ;
        }  else {
            return ConfigKeys.StringDecoder.decode(121, new byte[]{}) + templateType ;
        }
    }

    /**
     * Returns true only when the decoded query parameter is present and equals the decoded
     * expected value exactly. An empty URL, a missing parameter or any parse error gives false.
     */
    public static boolean hasTrueQueryFlag(String landingPage) {
        if (TextUtils.isEmpty(landingPage)) {
            return false;
        }

        // Uri.getQueryParameter throws on opaque URIs such as mailto: ones; the catch turns that
        // into false.
        try {
            Uri uri = Uri.parse(landingPage);
            if (uri != null) {
                String queryParameter = uri.getQueryParameter(StringDecoder.decode(163, new byte[]{}));
                if (!TextUtils.isEmpty(queryParameter) && queryParameter.equals(ConfigKeys.StringDecoder.decode(224, new byte[]{}))) {
                    return true;
                }
            }
        } catch (Throwable e) {
            return false;
        }

        return false;
    }

    /**
     * Returns the parameter's value. It returns an empty string for an empty URL, a missing or
     * empty parameter, or an exception such as the one getQueryParameter throws on opaque URIs.
     * Stack traces print only when MBridgeConstans.DEBUG is set.
     */
    public static String getQueryParam(String landingPage, String param) {
        if (TextUtils.isEmpty(landingPage)) {
            return "";
        }

        try {
            Uri uri = Uri.parse(landingPage);
            if (uri != null) {
                String paramValue = uri.getQueryParameter(param);
                if (!TextUtils.isEmpty(paramValue)) {
                    return paramValue;
                }
            }
            return "";
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
            return "";
        }
    }

}
