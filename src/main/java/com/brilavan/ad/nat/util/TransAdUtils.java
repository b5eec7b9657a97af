/*
 * Picks one ad entry from a JSON string by weighted random choice. getAdPosition reads two
 * parallel arrays, one of entry objects and one of integer weights, and returns two int fields of
 * the chosen entry as a Pair. Any failure is logged and yields (-1, -1).
 */
package com.brilavan.ad.nat.util;

import StringDecoderA.StringDecoder;

import android.util.Pair;

import com.brilavan.core.common.utils.LogUtil;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class TransAdUtils {


    public static Pair<Integer, Integer> getAdPosition(String adArr) {
        try {
            LogUtil.d(ConfigKeys.StringDecoder.decode(35, new byte[]{}), StringDecoder.decode(121, new byte[]{}) + adArr);
            JSONObject object = new JSONObject(adArr);
            LogUtil.d(StringDecoder.decode(45, new byte[]{}), StringDecoder.decode(69, new byte[]{}) + object);
            // optJSONArray returns null for a missing key, so the length() calls below then throw
            // and fall into the catch block.
            JSONArray ConfigIdArr = object.optJSONArray(ConfigKeys.StringDecoder.decode(13, new byte[]{}));
            JSONArray AdPriority = object.optJSONArray(ConfigKeys.StringDecoder.decode(97, new byte[]{}));
            // Weights must pair one-to-one with entries; a mismatch throws, is caught, and the
            // method returns (-1, -1).
            if (AdPriority.length() != ConfigIdArr.length()) {
                throw new Exception(StringDecoder.decode(238, new byte[]{}));
            }
            if (ConfigIdArr.length() == 0) {
                return new Pair<>(-1, -1);
            } else if (ConfigIdArr.length() == 1) {
                JSONObject jsonObject = ConfigIdArr.getJSONObject(0);
                int ConfigId = jsonObject.optInt(ConfigKeys.StringDecoder.decode(144, new byte[]{}), -1);
                int WeightValue = jsonObject.optInt(StringDecoder.decode(128, new byte[]{}), -1);
                return new Pair<>(ConfigId, WeightValue);
            } else {
                int TotalWeight = 0;
                for (int i = 0; i < AdPriority.length(); i++) {
                    TotalWeight += AdPriority.getInt(i);
                }
                // nextInt throws when the total is zero or negative, which the catch block turns
                // into (-1, -1).
                int randomNum = new Random().nextInt(TotalWeight); // 生成[0，TotalWeight)之间的随机数
                LogUtil.d(StringDecoder.decode(209, new byte[]{}), ConfigKeys.StringDecoder.decode(60, new byte[]{}) + TotalWeight);
                LogUtil.d(StringDecoder.decode(238, new byte[]{}), StringDecoder.decode(162, new byte[]{}) + randomNum);
                int RealIndex = 0;
                //按权重累加，随机数落入的区间即为选中的广告
                for (int i = 0; i < AdPriority.length(); i++) {
                    RealIndex += AdPriority.getInt(i);
                    if (randomNum < RealIndex) {
                        JSONObject jsonObject = ConfigIdArr.getJSONObject(i);
                        int ConfigId = jsonObject.optInt(ConfigKeys.StringDecoder.decode(99, new byte[]{}), -1);
                        int WeightValue = jsonObject.optInt(ConfigKeys.StringDecoder.decode(217, new byte[]{}), -1);
                        LogUtil.d(ConfigKeys.StringDecoder.decode(19, new byte[]{}), ConfigKeys.StringDecoder.decode(26, new byte[]{}) + ConfigId);
                        LogUtil.d(StringDecoder.decode(133, new byte[]{}), ConfigKeys.StringDecoder.decode(106, new byte[]{}) + WeightValue);
                        LogUtil.d(ConfigKeys.StringDecoder.decode(133, new byte[]{}), ConfigKeys.StringDecoder.decode(129, new byte[]{}) + i);
                        LogUtil.d(StringDecoder.decode(78, new byte[]{}), StringDecoder.decode(122, new byte[]{}) + AdPriority.getInt(i));
                        return new Pair<>(ConfigId, WeightValue);
                    }
                }
            }
        } catch (Exception ex) {
            LogUtil.e(ConfigKeys.StringDecoder.decode(160, new byte[]{}), StringDecoder.decode(88, new byte[]{}) + ex.getMessage(), ex);
        }
        // Reached after a caught exception; with a positive total the final running sum equals the
        // total, which exceeds randomNum, so the loop returns first.
        return new Pair<>(-1, -1);
    }

}
