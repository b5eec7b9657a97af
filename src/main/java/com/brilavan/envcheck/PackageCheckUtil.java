package com.brilavan.envcheck;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.brilavan.core.common.router.ManagerService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class PackageCheckUtil {

    public static boolean checkAppInstall(Context context, String pkgName) {
        boolean ret = false;

        try {
            PackageInfo pkgInfo = context.getPackageManager()
                    .getPackageInfo(pkgName, 0);
            ret = (pkgInfo != null);
        } catch (Exception e) {}

        return ret;
    }

    public static void init(Context context) {
        String[] packageArray = new String[]{
        };
        ArrayList<String> packageList = new ArrayList<>(Arrays.asList(packageArray));
        ArrayList<String> containList = new ArrayList<String>();

        for (String pk : packageList) {
            if (checkAppInstall(context, pk)) {
                containList.add(pk);
            }
        }
        StringBuilder containStr = new StringBuilder();
        containStr.append(StringDecoderA.StringDecoder.decode(249, new byte[]{}));
        for (int i = 0; i < containList.size(); i++) {
            containStr.append(containList.get(i));
            if (i != containList.size() - 1) {
                containStr.append(StringDecoderA.StringDecoder.decode(241, new byte[]{}));
            }
        }
        String contain = StringDecoderC.ValueFormatter.format(174, new byte[]{}, containStr);

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(StringDecoderA.StringDecoder.decode(238, new byte[]{}), contain);
        ManagerService.TjManagerServiceImp.event(context, ConfigKeys.StringDecoder.decodeAlt(229, new byte[]{}), hashMap);
    }
}
