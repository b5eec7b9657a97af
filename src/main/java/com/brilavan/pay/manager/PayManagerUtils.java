/*
 * Static helpers for the payment module. They pick a device identifier by trying sources in a
 * fixed order, rebuild a PayParams from a stored unshipped order, check for the main thread, and
 * read an auto-consume switch from config. They also build an uppercase MD5 signature from sorted
 * map entries plus the app key, and parse a numeric version from an asset file. The methods keep
 * no state of their own and can be called in any order.
 */
package com.brilavan.pay.manager;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.common.utils.MD5Util;
import com.brilavan.core.kinetic.api.CoreManager;
import com.brilavan.core.kinetic.common.param.Utils;
import com.brilavan.core.kinetic.config.ConfigVigame;
import com.brilavan.pay.bean.UnshippedOrder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import StringTable.DefaultSloadFile;
import stringcodec.StringDecoder;

public class PayManagerUtils {

    /**
     * 返回唯一ID
     */
    public static String getDeviceId() {
        // Google builds try Android ID, then advertising ID, then UUID; other builds try IMEI,
        // OAID, Android ID, then UUID. The first non-empty value wins, and an empty string comes
        // back when every source yields null or empty.
        String deviceId = "";
        if(CoreManager.getInstance().isGoogle()){
            deviceId = Utils.get_androidid();
            if(!TextUtils.isEmpty(deviceId)){
                return deviceId;
            }
            // The advertising ID lookup uses the Context held by CoreManager rather than a
            // caller-supplied one.
            deviceId = Utils.getAdvertisingId(CoreManager.getInstance().getContext());
            if(!TextUtils.isEmpty(deviceId)){
                return deviceId;
            }
            deviceId = Utils.get_uuid();
            if(!TextUtils.isEmpty(deviceId)){
                return deviceId;
            }
            return "";
        }else {
            deviceId = Utils.get_imei();
            if(!TextUtils.isEmpty(deviceId)){
                return deviceId;
            }
            deviceId = Utils.get_oaid();
            if(!TextUtils.isEmpty(deviceId)){
                return deviceId;
            }
            deviceId = Utils.get_androidid();
            if(!TextUtils.isEmpty(deviceId)){
                return deviceId;
            }
            deviceId = Utils.get_uuid();
            if(!TextUtils.isEmpty(deviceId)){
                return deviceId;
            }
        }

        // Reached only on the non-Google branch, when all four sources come back empty.
        return "";
    }

    /**
     * Returns null for a null order. An empty price becomes 0 and an empty type becomes -1; a
     * price of "600" gives 600. A non-empty, non-numeric price or type makes Integer.valueOf throw
     * NumberFormatException, which is not caught here.
     */
    public static PayParams getPayParams(UnshippedOrder unShipOrder){
        if(unShipOrder == null){
            return null;
        }
        PayParams payParams = new PayParams();
        String payPrice = unShipOrder.getPayPrice();
        String payId = unShipOrder.getPayId();
        String payType = unShipOrder.getPayType();
        payParams.setTradeId(unShipOrder.getOrderId());  //设置订单id 必须
        payParams.setPayPrice(TextUtils.isEmpty(payPrice) ? 0 : Integer.valueOf(payPrice));  //设置金额
        payParams.setPayId(TextUtils.isEmpty(payId) ? "" : payId);   //设置支付ID
        payParams.setPayDesc(unShipOrder.getPayDesc());   //设置支付描述
        payParams.setCustomData(unShipOrder.getCustom());  //设置自定义数据
        payParams.setPayType(TextUtils.isEmpty(payType) ? -1 : Integer.valueOf(payType));  //设置支付类型
        payParams.setReason(DefaultSloadFile.decode(240, new byte[]{}));  //设置错误原因
        // Every rebuilt order gets result code 0 and the same fixed reason string.
        payParams.setPayResult(0);  //设置错误码
        return payParams;
    }

    public static boolean isMainThread() {
        // Compares thread IDs, so this is true only on the thread that owns the main Looper.
        return Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId();
    }


    /**
     * A missing or empty config value counts as enabled. Otherwise the value is lowercased and
     * compared with one expected string, so matching ignores case and any other value disables
     * auto-consume.
     */
    public static boolean isOpenAutoConsume(){
        String isAutoConsumeStr = ConfigVigame.getInstance().getValue(DefaultSloadFile.decode(137, new byte[]{}));
        LogUtil.d(StringDecoder.decode(177, new byte[]{}), app.text.TextUtil.appendDecodedText(50, new byte[]{}, new StringBuilder(), isAutoConsumeStr));
        if(TextUtils.isEmpty(isAutoConsumeStr)){
            return true;
        }
        isAutoConsumeStr = isAutoConsumeStr.toLowerCase();
        if(TextUtils.equals(StringDecoder.decode(86, new byte[]{}),isAutoConsumeStr)){
            return true;
        }
        return false;
    }
    /**
     * 将map转成sign字符串
     */
    public static String map2sign(HashMap<String, String> map) {
        StringBuffer sb = new StringBuffer();
        // Copying into a TreeMap sorts entries by key, so the signature does not depend on HashMap
        // iteration order; a null map makes this constructor throw NullPointerException.
        TreeMap<String, String> treeMap = new TreeMap<String, String>(map);
        for (Map.Entry<String, String> m : treeMap.entrySet()) {
            // Entries with null or empty values are left out of the signed string.
            if (m.getValue() == null || m.getValue().length() <= 0) {
                continue;
            }
            String key = m.getKey();
            // One key, matched exactly, is also excluded from the signature.
            if(DefaultSloadFile.decode(165, new byte[]{}).equals(key)){
                continue;
            }
            sb.append(m.getKey())
                    .append(StringDecoder.decode(150, new byte[]{}))
                    .append(m.getValue())
                    .append(DefaultSloadFile.decode(137, new byte[]{}));
        }
        // After all pairs, a trailing segment and the app key are appended, then the whole string
        // is MD5-hashed and uppercased; an empty map still yields a hash of just that trailer.
        sb.append(DefaultSloadFile.decode(93, new byte[]{}))
                .append(Utils.get_appkey());
        return MD5Util.MD5Encode(sb.toString()).toUpperCase();
    }

    /**
     * 从assets目录下面解析出version_name
     */
    public static int parserUnityVersion(Context context){
        // The asset path is a directory segment, the platform file separator, then a file name.
        String assetsFile = format.ValueFormatter.appendDecodedAndBuild(144, new byte[]{},
                new StringBuilder().append(DefaultSloadFile.decode(4, new byte[]{})).append(File.separator));
        int versionCode = 0;
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(assetsFile);
            // The buffer is sized from available() and filled by a single read call.
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            String versionStr = new String(buffer,StringDecoder.decode(192, new byte[]{}));
            LogUtil.d(StringDecoder.decode(252, new byte[]{}),DefaultSloadFile.decode(137, new byte[]{}) + versionStr);
            // Empty content returns 0 right away, and finally still closes the stream. Otherwise
            // one substring is removed and the rest trimmed before parsing as an integer.
            if(TextUtils.isEmpty(versionStr)){
                return 0;
            }else {
                // 仅支持数字的版本方式
                versionCode = Integer.valueOf(versionStr.replace(StringDecoder.decode(164, new byte[]{}), "")
                        .trim());
            }

        } catch (IOException e) {
            // A missing or unreadable asset is logged and leaves the result at 0.
            LogUtil.d(StringDecoder.decode(217, new byte[]{}), DefaultSloadFile.decode(109, new byte[]{}) + e);
        } catch (NumberFormatException e) {
            // Non-numeric content also ends with 0, because versionCode is assigned only on a
            // successful parse.
            LogUtil.d(StringDecoder.decode(179, new byte[]{}), DefaultSloadFile.decode(90, new byte[]{}) + e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Logged on every path that gets here; the empty-content path returned earlier without
        // this log.
        LogUtil.d(DefaultSloadFile.decode(128, new byte[]{}), app.text.TextUtil.appendDecodedInt(148, new byte[]{}, new StringBuilder(), versionCode));
        return versionCode;
    }
}
