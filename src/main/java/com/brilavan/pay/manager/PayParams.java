/*
 * Holds one order as typed fields plus a map of extra values and turns it into and out of a string
 * map. The map constructor copies every entry into map and then parses the ten known keys: a
 * missing key gives "" for text and 0 for numbers. PayParams2HashMap starts from a copy of map and
 * overwrites the ten known keys with the current field values, so a value set through a setter
 * wins over the one kept in map. payResult and reason are never written to or read from the map,
 * so a round trip through the map resets them to -1 and "".
 */
package com.brilavan.pay.manager;

import java.util.HashMap;

/**
 * One order: what is bought (payId, the store's product code, price in cents, description), by which
 * pay type, the order's trade id, the caller's data, and how it ended (payResult: 0 paid, 1 failed,
 * 2 cancelled; reason). getMap() holds the order's extra values, e.g. the product type.
 */
public class PayParams {
    /**
     * The map constructor reads these keys and PayParams2HashMap writes them, so renaming one
     * changes both sides and the JSON an order is built from.
     */
    private static final String KEY_TRADE_ID = "tradeId";
    private static final String KEY_PAY_ID = "payId";
    private static final String KEY_PAY_CODE = "payCode";
    private static final String KEY_PAY_PRICE = "payPrice";
    private static final String KEY_PAY_TYPE = "payType";
    private static final String KEY_PAY_DESC = "payDesc";
    private static final String KEY_PAY_TIMES = "payTimes";
    private static final String KEY_USERDATA = "userdata";
    private static final String KEY_CUSTOM_DATA = "customData";
    private static final String KEY_GIFT_COIN_PERCENT = "giftCoinPercent";

    /**
     * Text fields start as "" and the map constructor never stores null; only a setter given null
     * can make a getter return null.
     */
    private String tradeId = "";
    private String payId = "";
    private String payCode = "";
    private int payPrice;
    private int payType;
    private String payDesc = "";
    private int payTimes;
    private String userdata = "";
    private String customData = "";
    private float giftCoinPercent;
    /**
     * Stays -1 until setPayResult is called; neither constructor sets it.
     */
    private int payResult = -1;
    private String reason = "";
    /**
     * When built from a map this holds every entry, the known keys included, and getMap returns
     * this live map, not a copy.
     */
    private final HashMap<String, String> map = new HashMap<>();

    public PayParams() {
    }

    /** An order from the values of a map made by PayParams2HashMap (or an order's JSON). */
    public PayParams(HashMap<String, String> values) {
        // Copied first so that keys this class does not know survive into getMap and into a later
        // PayParams2HashMap.
        map.putAll(values);
        tradeId = text(values, KEY_TRADE_ID);
        payId = text(values, KEY_PAY_ID);
        payCode = text(values, KEY_PAY_CODE);
        // Example: "600" or " 600 " gives 600; "6.5", "" or a missing key gives 0.
        payPrice = number(values, KEY_PAY_PRICE);
        payType = number(values, KEY_PAY_TYPE);
        payDesc = text(values, KEY_PAY_DESC);
        payTimes = number(values, KEY_PAY_TIMES);
        userdata = text(values, KEY_USERDATA);
        customData = text(values, KEY_CUSTOM_DATA);
        try {
            // Example: "0.1" gives 0.1f; a missing key gives "", which Float.parseFloat rejects,
            // so the catch leaves 0.
            giftCoinPercent = Float.parseFloat(text(values, KEY_GIFT_COIN_PERCENT));
        } catch (NumberFormatException e) {
            giftCoinPercent = 0;
        }
    }

    /**
     * Turns a missing key or a null value into "".
     */
    private static String text(HashMap<String, String> values, String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }

    /**
     * Trims before parsing; a value too big for an int, such as "3000000000", throws
     * NumberFormatException and becomes 0, as does any non-integer text.
     */
    private static int number(HashMap<String, String> values, String key) {
        try {
            return Integer.parseInt(text(values, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Example: map {"productType":"1","payPrice":"100"}, then setPayPrice(600), gives
     * {"productType":"1","payPrice":"600",...}; the float is written by String.valueOf, so a zero
     * percent becomes "0.0".
     */
    public static HashMap<String, String> PayParams2HashMap(PayParams params) {
        HashMap<String, String> values = new HashMap<>(params.map);
        values.put(KEY_TRADE_ID, params.tradeId);
        values.put(KEY_PAY_ID, params.payId);
        values.put(KEY_PAY_CODE, params.payCode);
        values.put(KEY_PAY_PRICE, String.valueOf(params.payPrice));
        values.put(KEY_PAY_TYPE, String.valueOf(params.payType));
        values.put(KEY_PAY_DESC, params.payDesc);
        values.put(KEY_PAY_TIMES, String.valueOf(params.payTimes));
        values.put(KEY_USERDATA, params.userdata);
        values.put(KEY_CUSTOM_DATA, params.customData);
        values.put(KEY_GIFT_COIN_PERCENT, String.valueOf(params.giftCoinPercent));
        return values;
    }

    /**
     * Changes made through this map show up in later PayParams2HashMap output for any key except
     * the ten known ones, which the fields overwrite.
     */
    public HashMap<String, String> getMap() {
        return map;
    }

    public String getTradeId() {
        return tradeId;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public int getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(int payPrice) {
        this.payPrice = payPrice;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getPayDesc() {
        return payDesc;
    }

    public void setPayDesc(String payDesc) {
        this.payDesc = payDesc;
    }

    /**
     * There is no getter; payTimes leaves this object only through PayParams2HashMap.
     */
    public void setPayTimes(int payTimes) {
        this.payTimes = payTimes;
    }

    public String getUserdata() {
        return userdata;
    }

    public void setUserdata(String userdata) {
        this.userdata = userdata;
    }

    public String getCustomData() {
        return customData;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }

    /**
     * There is no setter; only the map constructor sets this, otherwise it stays 0.
     */
    public float getGiftCoinPercent() {
        return giftCoinPercent;
    }

    public int getPayResult() {
        return payResult;
    }

    public void setPayResult(int payResult) {
        this.payResult = payResult;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
