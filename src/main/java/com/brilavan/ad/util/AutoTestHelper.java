/*
 * Helpers for automated test runs that read ad state from the SDKManager singleton. One closes the
 * configured ad of a given type through its platform adapter. The other collects the ad parameters
 * that are currently opening. The only action either takes on an ad is the adapter's closeAD call.
 */
package com.brilavan.ad.util;

import StringDecoderA.StringDecoder;

import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.BaseAdapter;
import com.brilavan.ad.common.SDKManager;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.kinetic.autotest.ClientConfig;

import java.util.ArrayList;

///
/// 自动化测试配置工具
///
public class AutoTestHelper {

    /**
     * Returns true only when the automated-test flag is on, the parameter's open type and ad type
     * both match the expected values, and an adapter is registered for its platform. When both
     * match but no adapter is found, the platform name is logged and false is returned.
     */
    public static boolean closePlaqueAD(int type) {
        boolean flag = false;
        ClientConfig clientConfigManager = ClientConfig.getInstance();
        if (clientConfigManager.isAutomatedTest()) {
            ADParam adParam = SDKManager.getInstance().getAdParam(type);
            String platForm = adParam.getPlatformName();
            BaseAdapter adapter = SDKManager.getInstance().getAdapterByName(platForm);
            if (adParam.getOpenType().equals(StringDecoder.decode(104, new byte[]{}))
                    && adParam.getType().equals(StringDecoder.decode(113, new byte[]{}))) {
                if (adapter != null) {
                    flag = true;
                    adapter.closeAD(adParam);
                } else {
                    LogUtil.i("AutoTestHelper", ConfigKeys.StringDecoder.decode(83, new byte[]{}) + platForm);
                }

            }

        }
        return flag;
    }

    /**
     * Returns null, not an empty list, when SDKManager holds no ad parameters. Otherwise it keeps
     * only entries in the opening status whose type matches one of two values, so the list it
     * returns can still be empty.
     */
    public static ArrayList<ADParam> getShowAdParam() {
        ArrayList<ADParam> showAdParams = new ArrayList<>();
        if (SDKManager.getInstance().getMAdParamMap().size() > 0) {
            for (ADParam adParam : SDKManager.getInstance().getMAdParamMap().values()) {
                LogUtil.i(StringDecoder.decode(243, new byte[]{}), StringDecoder.decode(123, new byte[]{}) + adParam.getStatus() + (adParam.getType().equals(StringDecoder.decode(83, new byte[]{})) || adParam.getType().equals(ConfigKeys.StringDecoder.decode(82, new byte[]{}))));
                if (adParam.getStatus() == ADParam.ADItemStaus_Opening) {
                    if (adParam.getType().equals(StringDecoder.decode(187, new byte[]{})) || adParam.getType().equals(StringDecoder.decode(127, new byte[]{}))) {
                        showAdParams.add(adParam);
                    }
                }
            }
            return showAdParams;
        }
        return null;
    }

}
