package com.mbridge.msdk.foundation.tools;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.util.UUID;

import org.json.JSONObject;

// Stand-in for the bundled ad SDK's campaign helpers (missing from the first commit): pixel sizes,
// ids, local-URL and response checks, and the campaign counters the request parameters carry
// (kept here; the SDK's campaign cache sets them).
public class CampaignUtils {
    private static volatile int campaignCount;
    private static volatile int cachedNum;
    private static volatile String creativeId = "";
    private static volatile String lastCUParam = "";

    public static int toPx(Context context, float dp) {
        float density = context == null ? 1f : context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int toPixels(Context context, float dp) { return toPx(context, dp); }
    public static int toPixels(Context context, int dp) { return toPx(context, dp); }

    public static int dpToPx(Context context, int dp) { return toPx(context, dp); }
    public static int dip2px(Context context, float dp) { return toPx(context, dp); }
    public static int dipToPx(Context context, int dp) { return toPx(context, dp); }

    public static int getScreenWidth(Context context) {
        return context == null ? 0 : context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context == null ? 0 : context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String generateId() {
        return UUID.randomUUID().toString();
    }

    public static String formatValue(Double value) {
        return value == null ? "" : new java.math.BigDecimal(value).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    public static String encode(String text) {
        try {
            return text == null ? "" : java.net.URLEncoder.encode(text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return text;
        }
    }

    /** An int query parameter of a url, or the default. */
    public static int getIntParam(String url, String key, int defaultValue) {
        try {
            String value = android.net.Uri.parse(url).getQueryParameter(key);
            return value == null ? defaultValue : Integer.parseInt(value);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static boolean hasRtinsType(CampaignEx campaign) {
        return campaign != null && campaign.getRtinsType() != 0;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) return false;
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Whether the app has a process in the foreground. */
    public static boolean isAppVisible(Context context) {
        android.app.ActivityManager.RunningAppProcessInfo info = new android.app.ActivityManager.RunningAppProcessInfo();
        android.app.ActivityManager.getMyMemoryState(info);
        return info.importance <= android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
    }

    public static String getClickUrl(CampaignEx campaign) {
        return campaign == null ? "" : campaign.getClickURL();
    }

    public static int getCampaignCount() { return campaignCount; }
    public static void setCampaignCount(int count) { campaignCount = count; }
    public static int getCachedNum() { return cachedNum; }
    public static void setCachedNum(int num) { cachedNum = num; }
    public static String getCreativeId() { return creativeId; }
    public static void setCreativeId(String id) { creativeId = id == null ? "" : id; }
    public static String getLastCUParam() { return lastCUParam; }
    public static void setLastCUParam(String param) { lastCUParam = param == null ? "" : param; }

    public static String createRandomId() {
        return UUID.randomUUID().toString();
    }

    /** The device's Android id ("" when unknown). */
    public static String getIdentifier() {
        Context context = SdkController.getInstance().getContext();
        if (context == null) return "";
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static BitmapDrawable loadDrawable(String path) {
        if (TextUtils.isEmpty(path)) return null;
        android.graphics.Bitmap bitmap = BitmapFactory.decodeFile(path);
        return bitmap == null ? null : new BitmapDrawable(bitmap);
    }

    public static boolean isValid(JSONObject json) {
        return json != null && json.length() > 0;
    }

    public static boolean isSuccessResponse(JSONObject json) {
        return isValid(json);
    }

    public static boolean isLocalUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("file:") || url.startsWith("/"));
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static float getDensity(Context context) {
        return context == null ? 1f : context.getResources().getDisplayMetrics().density;
    }

    public static boolean isAppInstalled(Context context, String packageName) { return isPackageInstalled(context, packageName); }
    public static boolean isInstalled(Context context, String packageName) { return isPackageInstalled(context, packageName); }
    public static boolean isRtinsInstalled(Context context, String packageName) { return isPackageInstalled(context, packageName); }

    /** Whether the campaign names an app whose install state is to be checked (and set as its rtins type). */
    public static boolean needsInstallCheck(CampaignEx campaign) {
        return campaign != null && !TextUtils.isEmpty(campaign.getPackageName());
    }

    public static boolean isRtinsCheckNeeded(CampaignEx campaign) { return needsInstallCheck(campaign); }

    /** The ids of the campaigns stored for the unit, as a JSON array (the campaigns the server is told of). */
    public static org.json.JSONArray getLocalCampaigns(Context context, String unitId) {
        org.json.JSONArray ids = new org.json.JSONArray();
        if (TextUtils.isEmpty(unitId)) return ids;
        Context c = context != null ? context : SdkController.getInstance().getContext();
        java.util.List<CampaignEx> stored = com.mbridge.msdk.foundation.db.CampaignDao
                .getInstance(com.mbridge.msdk.foundation.db.DatabaseProvider.getInstance(c)).queryByUnit(unitId);
        for (CampaignEx campaign : stored) {
            if (campaign != null && !TextUtils.isEmpty(campaign.getId())) ids.put(campaign.getId());
        }
        return ids;
    }

    public static String toJsonString(org.json.JSONArray array) {
        return array == null ? "" : array.toString();
    }

    /** getLocalCampaigns as text, "" when the unit has none; the request builders call it by several names. */
    public static String getUnitValue(Context context, String unitId) {
        org.json.JSONArray ids = getLocalCampaigns(context, unitId);
        return ids.length() == 0 ? "" : ids.toString();
    }

    public static String getUnitInfo(Context context, String unitId) { return getUnitValue(context, unitId); }
    public static String getSettingValue(Context context, String unitId) { return getUnitValue(context, unitId); }
    public static String getUnitParam(Context context, String unitId) { return getUnitValue(context, unitId); }
    public static String getUnitParam(String unitId) { return getUnitValue(null, unitId); }
    public static String getUnitExtra(String unitId) { return getUnitValue(null, unitId); }
    public static String getLocalTags(String unitId) { return getUnitValue(null, unitId); }

    /** The URL with one query parameter added (the URL unchanged when it is empty). */
    public static String appendParam(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) return url;
        return android.net.Uri.parse(url).buildUpon().appendQueryParameter(key, value == null ? "" : value)
                .build().toString();
    }

    /** Reports a received campaign that was dropped, with the reason code (SdkConstants). */
    public static void reportFiltered(String unitId, CampaignEx campaign, int reason) {
        com.mbridge.msdk.foundation.same.report.metrics.MetricsEvent params =
                new com.mbridge.msdk.foundation.same.report.metrics.MetricsEvent();
        params.put("unit_id", unitId);
        params.put("reason", reason);
        if (campaign != null) {
            params.put("campaign_id", campaign.getId());
            params.put("request_id", campaign.getRequestId());
        }
        com.mbridge.msdk.foundation.same.report.metrics.MetricsReporter.getInstance().reportParams("filtered", params);
    }

    public static void recordFailure(String unitId, CampaignEx campaign, int reason) {
        reportFiltered(unitId, campaign, reason);
    }

    /** The JSON text with one top-level key set to value (the text unchanged when it is not JSON). */
    public static String replaceJsonValue(String json, String key, String value) {
        try {
            JSONObject object = new JSONObject(json);
            object.put(key, value);
            return object.toString();
        } catch (Exception e) {
            return json;
        }
    }
}
