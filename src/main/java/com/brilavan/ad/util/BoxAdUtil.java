/*
 * Resets a daily counter kept in MMKV and opens a chest box page through the router's
 * ChestBoxService. showBoxActivity parses the address as JSON and reads a nested value that is
 * itself JSON text. It tags that value with the source and passes it to the service as a string.
 * One ChestBoxCallback is created on first use and kept in a static field, so it is registered
 * with the service only once.
 */
package com.brilavan.ad.util;

import StringDecoderA.StringDecoder;

import android.os.SystemClock;
import android.text.TextUtils;

import com.brilavan.core.common.router.ManagerService;
import com.brilavan.core.common.router.listener.ChestBoxListener;
import com.brilavan.core.common.router.service.ChestBoxService;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.common.utils.MMKVUtils;

import org.json.JSONObject;

public class BoxAdUtil {

    /**
     * Stays null until showBoxActivity reaches the service with a valid payload; it is then
     * created and registered together.
     */
    private static ChestBoxListener boxListener;

    /**
     * Writes 0 to a stored integer and saves the current time once at least 24 hours (86,400,000
     * ms) have passed since the timestamp read from MMKV. A missing timestamp defaults to 0, so
     * with no saved time the reset always happens.
     */
    public static void isNextDay() {
        long time = MMKVUtils.getLong(StringDecoder.decode(14, new byte[]{}), 0);
        long currentTime = System.currentTimeMillis();
        if (currentTime >= (time + 24 * 60 * 60 * 1000)) {
            MMKVUtils.putInt(StringDecoder.decode(123, new byte[]{}), 0);
            MMKVUtils.putLong(ConfigKeys.StringDecoder.decode(65, new byte[]{}), currentTime);
        }
    }

    public static void showBoxActivity(String source, String address) {
        if (address == null) {
            LogUtil.d("BoxAdUtil", StringDecoder.decode(100, new byte[]{}));
            return;
        }
        StringBuilder builder = new StringBuilder();
        app.text.TextUtil.appendDecodedText(100, new byte[]{}, builder, source);
        String url = builder.append(ConfigKeys.StringDecoder.decode(241, new byte[]{})).append(address).toString();
        LogUtil.d("BoxAdUtil", url);
        // An empty address gets past the null check above, but it is only logged and no page is
        // opened.
        if (!TextUtils.isEmpty(address)) {
            try {
                JSONObject json = new JSONObject(address);
                String gameServerId = json.optString(ConfigKeys.StringDecoder.decode(220, new byte[]{}), ConfigKeys.StringDecoder.decode(193, new byte[]{}));
                // optString falls back to a default when the key is absent. The nested value is
                // parsed as JSON and sent on only when it differs from the compared constant.
                if (!gameServerId.equals(ConfigKeys.StringDecoder.decode(165, new byte[]{}))) {
                    JSONObject jasonObject = new JSONObject(gameServerId);
                    String from = ConfigKeys.StringDecoder.decode(4, new byte[]{});
                    jasonObject.put(from, source);
                    ChestBoxService chestBoxCls = ManagerService.chestBoxService;
                    if (chestBoxCls == null) {
                        LogUtil.d("BoxAdUtil", ConfigKeys.StringDecoder.decode(189, new byte[]{}));
                        return;
                    }
                    if (boxListener == null) {
                        boxListener = new ChestBoxCallback();
                        chestBoxCls.registerBoxCallback(boxListener);
                    }
                    LogUtil.d("BoxAdUtil", StringDecoder.decode(95, new byte[]{}) + jasonObject);
                    ManagerService.chestBoxService.openBoxPage(jasonObject.toString());
                }
            } catch (Exception e) {
                LogUtil.e("BoxAdUtil", ConfigKeys.StringDecoder.decode(50, new byte[]{}) + e);
            }
        }
    }


}
