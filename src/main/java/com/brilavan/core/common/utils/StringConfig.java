/*
 * Builds ten string constants once, at class initialization, by decoding each byte array in place
 * with a chained XOR and a key, then turning the bytes into text with the platform default
 * charset. Every constant is decoded in its own step with its own key, except two that reuse one
 * key.
 */
package com.brilavan.core.common.utils;

public class StringConfig {
    public static final String sdk_w_a;
    public static final String sdk_w_s;
    public static final String ddpath;
    public static final String meta_sdk_b1;
    public static final String meta_sdk_b2;
    public static final String vimeida;
    public static final String dn_plan_id;
    public static final String dn_group_id;
    public static final String dn_advertisement_id;
    public static final String statistics;

    static {
        byte[] data = {};
        decode(data, 0);
        sdk_w_a = new String(data);
        byte[] data1 = {};
        decode(data1, 38);
        sdk_w_s = new String(data1);
        byte[] data2 = {};
        decode(data2, 159);
        ddpath = new String(data2);
        byte[] data3 = {};
        decode(data3, 132);
        meta_sdk_b1 = new String(data3);
        byte[] data4 = {};
        // One boxed key serves both meta_sdk_b2 and vimeida; decode unboxes it for the XOR.
        Integer sharedKey = 112;
        decode(data4, sharedKey);
        meta_sdk_b2 = new String(data4);
        byte[] data5 = {};
        decode(data5, sharedKey);
        vimeida = new String(data5);
        byte[] data6 = {};
        decode(data6, 46);
        dn_plan_id = new String(data6);
        byte[] data7 = {};
        decode(data7, 143);
        dn_group_id = new String(data7);
        byte[] data8 = {};
        decode(data8, 84);
        dn_advertisement_id = new String(data8);
        byte[] data9 = {};
        decode(data9, 90);
        statistics = new String(data9);
    }

    // Undoes the chained XOR from the end backwards, then XORs the first byte with the key.
    private static void decode(byte[] data, Integer xorkey) {
        if (data.length == 0) {
            return; // the data is gone: the text stays empty
        }
        // Runs from the end so each byte is XORed with its still-encoded neighbour; going forward
        // would use bytes already decoded. For {5, 6, 3} with key 1: index 2 gives 3^6=5, index 1
        // gives 6^5=3, then the first byte gives 5^1=4, ending as {4, 3, 5}.
        for(int index = data.length - 1; index > 0; --index) {
            data[index] = (byte)(data[index] ^ data[index - 1]);
        }

        data[0] = (byte)(data[0] ^ xorkey);
    }
}
