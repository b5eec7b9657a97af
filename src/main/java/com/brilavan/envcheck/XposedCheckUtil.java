/*
 * Reports true as soon as any one of six decoded class names can be loaded with Class.forName,
 * trying them in list order.
 */
package com.brilavan.envcheck;

import decoder.StringDecoderA;
import keys.ConfigKeys;

import java.util.ArrayList;

public class XposedCheckUtil {

    public static boolean checkHasXposed() {
        boolean bool = false;
        ArrayList<String> lists = new ArrayList<>();
        lists.add(StringDecoderA.decodeString(123, new byte[]{}));
        lists.add(StringDecoderA.decodeString(59, new byte[]{}));
        lists.add(ConfigKeys.decodeString(186, new byte[]{}));
        lists.add(StringDecoderA.decodeString(194, new byte[]{}));
        lists.add(ConfigKeys.decodeString(102, new byte[]{}));
        lists.add(StringDecoderA.decodeString(20, new byte[]{}));
        for (String classStr : lists) {
            try {
                // Class.forName uses the caller's class loader and also initializes the class; a
                // ClassNotFoundException only logs the name and moves on, while any other error
                // propagates.
                Class.forName(classStr);
                bool = true;
                break;
            } catch (ClassNotFoundException e) {
                LogUtil.LOGE(StringDecoderA.decodeString(95, new byte[]{}) + classStr);
            }
        }
        return bool;
    }
}
