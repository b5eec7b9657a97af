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
}
