/*
 * Fetches, caches and applies an app's active configuration, with one registered instance per app
 * id. reqServerAvtiveCfg queues an ActiveConfigRequestTask, which builds its URL with
 * buildActiveUrl and, on a 200, calls activeDataHandle. A response carrying the expected key and a
 * nonzero code is stored in MMKV and its array is handed to that app's
 * KeyBehaviorsUtils.parseDataBean with type 1, while a zero code falls back to ryActivate.
 * parseCacheActiveConfig reads a stored copy from MMKV and feeds it to the same parser.
 */
package com.brilavan.track.keybehaviors.utils;

import StringDecoderA.StringDecoder;

import com.brilavan.core.common.net.HttpResponse;
import com.brilavan.core.common.task.TaskManager;
import com.brilavan.core.common.utils.Base64Util;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.common.utils.MMKVUtils;
import com.brilavan.core.kinetic.common.param.Utils;
import com.brilavan.core.kinetic.jni.UmengNative;

import java.util.HashMap;

import org.json.JSONObject;

public class ActiveConfigUtils {
    /**
     * Puts the app id, project id, sub-channel, buy id, buy action and the given appID into a JSON
     * object, Base64-encodes its text and appends that to the host URL; any exception yields an
     * empty string.
     */
    static String buildActiveUrl(String appID, ActiveConfigUtils activeConfig) {
        try {
            JSONObject json = new JSONObject();
            json.put(ConfigKeys.StringDecoder.decode(176, new byte[]{}), Utils.get_appid());
            json.put(StringDecoder.decode(143, new byte[]{}), Utils.get_prjid());
            json.put(StringDecoder.decode(3, new byte[]{}), Utils.getSubChannel());
            json.put(StringDecoder.decode(54, new byte[]{}), Utils.getBuyID());
            json.put(StringDecoder.decode(37, new byte[]{}), Utils.getBuyAct());
            json.put(ConfigKeys.StringDecoder.decode(220, new byte[]{}), appID);
            return Utils.getHostUrl(ConfigKeys.StringDecoder.decode(219, new byte[]{}), StringDecoder.decode(128, new byte[]{})) + Base64Util.encode(json.toString());
        } catch (Throwable th) {
            th.printStackTrace();
            return "";
        }
    }

    /**
     * Keyed by app id; filled only through registerActiveConfigUtils.
     */
    public static final HashMap<String, ActiveConfigUtils> instanceMaps = new HashMap<>();

    public static ActiveConfigUtils getActiveConfigUtils(String appID){
        return instanceMaps.get(appID);
    }

    /**
     * The first registration for an app id wins, and later ones for the same id are ignored.
     */
    public static void registerActiveConfigUtils(String appID, ActiveConfigUtils activeConfigUtils){
        if(!instanceMaps.containsKey(appID)){
            instanceMaps.put(appID, activeConfigUtils);
        }
    }
    public void activeDataHandle(HttpResponse response, String appID) {
        try {
            String body = response.getBody();
            JSONObject json = new JSONObject(body);
            // A body without this key is dropped: nothing is cached and ryActivate is not called.
            if (!json.has(StringDecoder.decode(52, new byte[]{}))) {
                return;
            }
            UmengNative.event(StringDecoder.decode(49, new byte[]{}));
            int code = json.optInt(ConfigKeys.StringDecoder.decode(201, new byte[]{}));
            LogUtil.d(StringDecoder.decode(40, new byte[]{}), appID + StringDecoder.decode(136, new byte[]{}) + code);
            // A missing code reads as 0 through optInt and so takes the ryActivate path below.
            if (code != 0) {
                MMKVUtils.putString(StringDecoder.decode(160, new byte[]{}) + appID, body);
                KeyBehaviorsUtils keyBehaviorsUtils = KeyBehaviorsUtils.getKeyBehaviorsUtils(appID);
                // With no KeyBehaviorsUtils registered for the app id, the configuration is only
                // cached.
                if(keyBehaviorsUtils != null){
                    keyBehaviorsUtils.parseDataBean(appID, json.optJSONArray(StringDecoder.decode(162, new byte[]{})), 1);
                }
                return;
            }
            ryActivate(appID);
        } catch (Throwable th) {
            // Parse errors are swallowed here, so a malformed body neither caches nor falls back
            // to ryActivate.
            th.printStackTrace();
        }
    }

    public void parseCacheActiveConfig(String appID){
        try {
            String cacheConfig = MMKVUtils.getString(ConfigKeys.StringDecoder.decode(247, new byte[]{}) + appID, "");
            LogUtil.d(StringDecoder.decode(43, new byte[]{}), appID + StringDecoder.decode(92, new byte[]{}) + cacheConfig);
            // A stored value that is not valid JSON throws and is caught below, so nothing is
            // parsed.
            JSONObject json = new JSONObject(cacheConfig);
            if (json.has(StringDecoder.decode(154, new byte[]{}))) {
                KeyBehaviorsUtils keyBehaviorsUtils = KeyBehaviorsUtils.getKeyBehaviorsUtils(appID);
                if(keyBehaviorsUtils != null){
                    keyBehaviorsUtils.parseDataBean(appID, json.optJSONArray(StringDecoder.decode(251, new byte[]{})), 1);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Returns at once; the result arrives later through activeDataHandle or ryActivate.
     */
    public void reqServerAvtiveCfg(String appID) {
        TaskManager.getInstance().runProxy(new ActiveConfigRequestTask(appID, this));
    }

    /**
     * Passes true to the app's KeyBehaviorsUtils, and does nothing when none is registered for
     * appID.
     */
    public void ryActivate(String appID) {
        KeyBehaviorsUtils keyBehaviorsUtils = KeyBehaviorsUtils.getKeyBehaviorsUtils(appID);
        if(keyBehaviorsUtils != null){
            keyBehaviorsUtils.ryActivate(appID, true);
        }
    }
}
