/*
 * A lazily created singleton. On initialize it registers a VivoChannelSourceListener, unless a
 * stored boolean is true, in which case it calls the result listener's onFinish at once.
 * applyChannelResult parses the channel JSON, stores a flag and the raw JSON, sets the buy channel
 * on CoreManager, reports an event through TJManager, and finally sets a boolean.
 * setVivoChannelResultListener has to be called before initialize for that immediate onFinish to
 * reach anyone.
 */
package com.brilavan.track.keybehaviors.manager;

import StringDecoderA.StringDecoder;

import com.brilavan.core.common.router.ManagerService;
import com.brilavan.core.common.router.listener.VivoChannelResultListener;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.common.utils.MMKVUtils;
import com.brilavan.core.kinetic.api.CoreManager;
import com.brilavan.tj.TJManager;

import java.util.HashMap;

import org.json.JSONObject;

public class VivoSubPkgManager {
    private static VivoSubPkgManager instance = null;
    VivoChannelResultListener channelResultListener;

    /**
     * 上报渠道参数事件
     */
    private static void reportVivoEvent(String userId, String pkgName, String channel, String cchid, String planId) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put(ConfigKeys.StringDecoder.decode(77, KeyPool.ByteStringDecoder.decode(new byte[0])), userId);
            map.put(ConfigKeys.StringDecoder.decode(64, new byte[0]), pkgName);
            map.put(ConfigKeys.StringDecoder.decode(165, new byte[0]), channel);
            map.put(ConfigKeys.StringDecoder.decode(223, new byte[0]), cchid);
            map.put(ConfigKeys.StringDecoder.decode(242, new byte[0]), planId);
            TJManager.getInstance().event(CoreManager.getInstance().getContext(), ConfigKeys.StringDecoder.decode(46, KeyPool.ByteStringDecoder.decode(new byte[0])), map);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static VivoSubPkgManager getInstance() {
        // The instance is created on the first call and the same one is returned afterward.
        if (instance == null) {
            instance = new VivoSubPkgManager();
        }
        return instance;
    }

    static void applyChannelResult(VivoSubPkgManager vivoSubPkgManager, String value) {
        try {
            JSONObject jSONObject = new JSONObject(value);
            // optString returns "" for a missing key, so absent fields are passed on as empty
            // strings. Malformed JSON throws in the constructor and is caught, which skips every
            // store below.
            String userId = jSONObject.optString(ConfigKeys.StringDecoder.decode(72, KeyPool.ByteStringDecoder.decode(new byte[0])));
            String pkgName = jSONObject.optString(ConfigKeys.StringDecoder.decode(245, KeyPool.ByteStringDecoder.decode(new byte[0])));
            String planId = jSONObject.optString(ConfigKeys.StringDecoder.decode(63, KeyPool.ByteStringDecoder.decode(new byte[0])));
            String accountId = jSONObject.optString(ConfigKeys.StringDecoder.decode(97, new byte[0]));
            String channelId = jSONObject.optString(ConfigKeys.StringDecoder.decode(164, new byte[0]));
            MMKVUtils.putInt(ConfigKeys.StringDecoder.decode(209, KeyPool.ByteStringDecoder.decode(new byte[0])), 1);
            // The account id goes in the first argument and the user id in the second, with 0 as
            // the third.
            CoreManager.getInstance().setBuyChannel(accountId, userId, 0);
            MMKVUtils.getMMKV().putString(ConfigKeys.StringDecoder.decode(152, new byte[0]), value);
            // The channel id fills the channel slot and the account id fills the cchid slot.
            reportVivoEvent(userId, pkgName, channelId, accountId, planId);
            // This boolean is written last, so it is set only when no earlier step threw.
            MMKVUtils.putBoolean(ConfigKeys.StringDecoder.decode(60, KeyPool.ByteStringDecoder.decode(new byte[0])), true);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    private VivoSubPkgManager() {
    }

    public void initialize() {
        // The stored boolean defaults to false, so the listener is registered on a first run.
        if (!MMKVUtils.getBoolean(StringDecoder.decode(139, new byte[0]), false)) {
            ManagerService.payVivoService.addChannelSourceParamsListener(new VivoChannelSourceListener(this));
        } else {
            LogUtil.d(ConfigKeys.StringDecoder.decode(15, new byte[0]), StringDecoder.decode(82, new byte[0]));
            // onFinish is delivered only if a listener was set before initialize ran.
            if (this.channelResultListener != null) {
                this.channelResultListener.onFinish();
            }
        }
        LogUtil.d(ConfigKeys.StringDecoder.decode(56, new byte[0]), ConfigKeys.StringDecoder.decode(25, new byte[0]));
    }

    public void setVivoChannelResultListener(VivoChannelResultListener vivoChannelResultListener) {
        this.channelResultListener = vivoChannelResultListener;
    }
}
