/*
 * Builds one flat JSON object of SDK report fields, filled from the SystemInformation singleton
 * and from Utils, and hands it to callers through a single shared DNFieldManager instance. Each
 * key comes from a KeyDecoder.c or StringDecoder.a call with an index and an empty byte array, and
 * each value from a getter or public field. A fresh object is built on every call, so values are
 * read at that moment.
 */
package com.brilavan.tj.dnstatistics.business;

import StringDecoderA.StringDecoder;

import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.kinetic.common.param.Utils;
import com.brilavan.tj.dnstatistics.SystemInformation;

import ConfigKeys.KeyDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no state of its own; the only field is the lazily created instance.
 */
public class DNFieldManager {
    private static DNFieldManager instance;
    private DNFieldManager(){

    }

    /**
     * The instance is created on the first call, and every later call returns that same object.
     */
    public static DNFieldManager getInstance() {
        if (instance == null) {
            instance = new DNFieldManager();
        }
        return instance;
    }
    public JSONObject getSDKField() {
        // A new object is made on each call, so callers may change the result without affecting
        // later calls.
        JSONObject field = new JSONObject();
        try {
            //标准字段
            field.put(KeyDecoder.c(174, new byte[]{}), SystemInformation.getInstance().getLsn());
            field.put(KeyDecoder.c(121, new byte[]{}), SystemInformation.getInstance().getLsnNew());
            field.put(StringDecoder.a(73, new byte[]{}), SystemInformation.getInstance().getLsnModel());
            field.put(KeyDecoder.c(227, new byte[]{}), SystemInformation.getInstance().getBuyId());
            field.put(KeyDecoder.c(144, new byte[]{}), SystemInformation.getInstance().getBuyAct());
            field.put(KeyDecoder.c(47, new byte[]{}), SystemInformation.getInstance().is_wifi);
            field.put(KeyDecoder.c(211, new byte[]{}), SystemInformation.getInstance().getImei());
            field.put(StringDecoder.a(126, new byte[]{}), SystemInformation.getInstance().idfa);
            field.put(StringDecoder.a(3, new byte[]{}), SystemInformation.getInstance().getOaid());
            field.put(KeyDecoder.c(131, new byte[]{}), SystemInformation.getInstance().uuid); //UUID
            field.put(StringDecoder.a(1, new byte[]{}), SystemInformation.getInstance().getGaid());
            field.put(KeyDecoder.c(138, new byte[]{}), SystemInformation.getInstance().getUMID());
            field.put(KeyDecoder.c(16, new byte[]{}), SystemInformation.getInstance().getLoginId());
            field.put(StringDecoder.a(172, new byte[]{}), SystemInformation.getInstance().getAndroidId());
            field.put(KeyDecoder.c(7, new byte[]{}), SystemInformation.getInstance().getUserTag());
            field.put(KeyDecoder.c(246, new byte[]{}), SystemInformation.getInstance().isNewUser);
            field.put(KeyDecoder.c(49, new byte[]{}), SystemInformation.getInstance().appid);
            field.put(StringDecoder.a(179, new byte[]{}), SystemInformation.getInstance().channel);
            field.put(StringDecoder.a(61, new byte[]{}), SystemInformation.getInstance().sub_channel);
            // The same pid value is written again further down under a key from
            // StringDecoder.a(71).
            field.put(StringDecoder.a(34, new byte[]{}), SystemInformation.getInstance().pid);
            field.put(KeyDecoder.c(32, new byte[]{}), SystemInformation.getInstance().ver);
            field.put(KeyDecoder.c(115, new byte[]{}), SystemInformation.getInstance().getOS());
            field.put(StringDecoder.a(127, new byte[]{}), SystemInformation.getInstance().getEnvironment());
            field.put(KeyDecoder.c(100, new byte[]{}), Utils.getGroupId()); //组ID
            field.put(StringDecoder.a(172, new byte[]{}), Utils.getPlanId()); //计划ID
            field.put(StringDecoder.a(20, new byte[]{}), SystemInformation.getInstance().os_version);
            field.put(KeyDecoder.c(180, new byte[]{}), SystemInformation.getInstance().brand);
            field.put(KeyDecoder.c(47, new byte[]{}), SystemInformation.getInstance().model);
            field.put(StringDecoder.a(152, new byte[]{}), SystemInformation.getInstance().getCity());
            field.put(StringDecoder.a(84, new byte[]{}), SystemInformation.getInstance().getCountry());
            field.put(KeyDecoder.c(17, new byte[]{}), SystemInformation.getInstance().getLocalCountry());
            field.put(KeyDecoder.c(138, new byte[]{}), SystemInformation.getInstance().getWifissid());
            field.put(StringDecoder.a(233, new byte[]{}), SystemInformation.getInstance().getCarrier());
            field.put(KeyDecoder.c(17, new byte[]{}), SystemInformation.getInstance().getIP());
            field.put(StringDecoder.a(89, new byte[]{}), SystemInformation.getInstance().getMac());
            field.put(KeyDecoder.c(119, new byte[]{}), SystemInformation.getInstance().pkn_name);
            field.put(StringDecoder.a(99, new byte[]{}), SystemInformation.getInstance().getActiveFlag());
            field.put(StringDecoder.a(48, new byte[]{}), SystemInformation.getInstance().retrytimes);
            field.put(StringDecoder.a(71, new byte[]{}), SystemInformation.getInstance().pid);
            // Always adds an empty array, so this key is present even when nothing fills it.
            field.put(StringDecoder.a(133, new byte[]{}), new JSONArray());
        } catch (Exception e) {
            // A failing put stops the remaining puts, but fields added before it stay in the
            // object. The exception is logged, not rethrown.
            e.printStackTrace();
            LogUtil.e(StringDecoder.a(52, new byte[]{}), KeyDecoder.c(38, new byte[]{}) + e.getMessage());
        }
        // Returned even after a caught exception, so the result can be partly filled but is never
        // null.
        return field;
    }
}
