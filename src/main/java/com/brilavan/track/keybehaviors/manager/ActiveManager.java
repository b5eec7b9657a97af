/*
 * Keeps a static registry of ActiveManager instances by key. On initialize it picks one of three
 * activation paths for a company name through that name's ActiveConfigUtils: immediate activation
 * when a stored per-company boolean is true, parsing the cached config when a stored per-company
 * string is non-empty, or otherwise a server request. Each stored key is a decoded prefix joined
 * with the company name. When no ActiveConfigUtils exists for the name, every path does nothing.
 */
package com.brilavan.track.keybehaviors.manager;

import StringDecoderA.StringDecoder;

import format.ValueFormatter;

import android.text.TextUtils;

import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.common.utils.MMKVUtils;
import com.brilavan.track.keybehaviors.utils.ActiveConfigUtils;

import java.util.HashMap;

public class ActiveManager {

    /**
     * This is a plain HashMap, and registerActiveManager keeps only the first instance stored for
     * each key.
     */
    public static final HashMap<String, ActiveManager> instanceMaps = new HashMap<>();

    public static ActiveManager getActiveManager(String str) {
        return instanceMaps.get(str);
    }

    /**
     * 注册实例
     */
    public static void registerActiveManager(String key, ActiveManager activeManager) {
        // Registering again under an existing key is ignored rather than replacing the earlier
        // instance.
        if (!instanceMaps.containsKey(key)) {
            instanceMaps.put(key, activeManager);
        }
    }

    public void initialize(String companyName) {
        // The activation path is chosen and started before the debug log line is written.
        startReqActiveLaunchCfg(companyName);
        StringBuilder append = new StringBuilder().append(companyName);
        LogUtil.d(ConfigKeys.StringDecoder.decode(217, new byte[0]), ValueFormatter.formatBuilder(237, new byte[0], append));
    }

    /**
     * 已有标记时直接激活，否则解析缓存配置或请求服务端配置
     */
    public void startReqActiveLaunchCfg(String companyName) {
        boolean isLimitEnable = MMKVUtils.getBoolean((StringDecoder.decode(195, new byte[0])) + companyName, false);
        // The boolean flag is checked first, so it takes priority over any cached config.
        if (isLimitEnable) {
            LogUtil.d(ConfigKeys.StringDecoder.decode(148, new byte[0]), ValueFormatter.formatBuilderValue(155, new byte[0], android.support.v4.media.a_2.i(companyName)));
            ActiveConfigUtils activeConfigUtil = ActiveConfigUtils.getActiveConfigUtils(companyName);
            if (activeConfigUtil != null) {
                activeConfigUtil.ryActivate(companyName);
                return;
            }
            return;
        }
        String activeConfig = MMKVUtils.getString(ConfigKeys.StringDecoder.decode(70, new byte[]{}) + companyName, "");
        boolean isHasActivate = false;
        // TextUtils.isEmpty treats null and "" alike, so either one leads to the server request.
        if (!TextUtils.isEmpty(activeConfig)) {
            StringBuilder append2 = android.support.v4.media.a_2.i(companyName);
            LogUtil.d(StringDecoder.decode(106, new byte[0]), app.text.TextUtil.appendDecodedText(169, new byte[0], append2, activeConfig));
            isHasActivate = true;
        }
        ActiveConfigUtils activeConfigUtil2 = ActiveConfigUtils.getActiveConfigUtils(companyName);
        if (isHasActivate) {
            if (activeConfigUtil2 != null) {
                activeConfigUtil2.parseCacheActiveConfig(companyName);
                return;
            }
            return;
        }
        // This is the fallback path when there is no flag and no cached config.
        if (activeConfigUtil2 != null) {
                activeConfigUtil2.reqServerAvtiveCfg(companyName);
        }
    }

}
