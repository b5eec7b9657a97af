// Stand-in for the Umeng common SDK's UMConfigure, which no registry serves here. It talks to no
// server, so there is no Umeng device id: getUmengZID answers null.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static String getUmengZID(Context context) {
        return null;
    }
}
