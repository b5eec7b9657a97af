/*
 * Carries out the commands a BT web page sends over the WindVane bridge: each public command takes
 * the call context and a JSON request, finds a native view, acts on it and answers the page. All
 * views live in static maps that every handler instance shares. containerViews maps a key built
 * from a unit id and a web view rid to an insertion-ordered map of instance id to View, and ridMap
 * records the rid each created instance belongs to. Creation commands take a new id from
 * nextInstanceId, register the view under it and return the id. Later commands send that id back,
 * so getRid and getViewMap can find the same map again, falling back to the calling web view's
 * rid. Attach commands turn a rect that uses -999 for unset edges, plus sizes in dp, into layout
 * params that match the parent through buildLayoutParams, and replies go out as Base64 JSON
 * through notifySuccess, notifyError and sendResult.
 */
package com.mbridge.msdk.video.bt.component;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.LogUtil2;
import com.mbridge.msdk.mbsignalcommon.windvane.WindVaneWebView;
import com.mbridge.msdk.videocommon.entity.UnitEntry;
import com.mbridge.msdk.videocommon.setting.VideoSetting;
import com.mbridge.msdk.video.bt.module.MBTempContainer;
import com.mbridge.msdk.video.bt.module.MBridgeBTVideoView;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;
import app.message.MessageUtil;
import org.json.JSONObject;
import android.graphics.Color;
import android.graphics.Rect;
import com.mbridge.msdk.foundation.tools.LogUtil;
import com.mbridge.msdk.video.bt.module.MBridgeBTWebView;
import android.util.Base64;
import com.mbridge.msdk.mbsignalcommon.windvane.WebViewBridge;
import android.os.Handler;
import android.os.Looper;
import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.video.bt.module.MBridgeBTLayout;
import java.util.ArrayList;
import org.json.JSONArray;
import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.db.DatabaseProvider;
import com.mbridge.msdk.foundation.db.ResourceDao;
import com.mbridge.msdk.foundation.download.download.H5DownLoadManager;
import com.mbridge.msdk.foundation.entity.ResourceRecord;
import com.mbridge.msdk.foundation.tools.RedirectionViewUtils;
import java.io.File;
import org.json.JSONException;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.mbridge.msdk.foundation.tools.ViewUtils;
import com.mbridge.msdk.video.bt.module.BTBaseView;
import com.mbridge.msdk.video.bt.module.MBridgeBTContainer;
import java.util.Iterator;
import codec.StringCodec;
import strings.StringDecoder;
import com.mbridge.msdk.video.bt.module.MBridgeBTNativeEC;
import com.mbridge.msdk.video.signal.impl.BaseJSCommon;
import com.mbridge.msdk.video.signal.impl.CampaignSignal;
import java.util.Collection;
import android.webkit.WebView;
import com.mbridge.msdk.mbsignalcommon.windvane.CallContext;
import com.mbridge.msdk.video.signal.impl.BaseSignal;
import android.content.Context;
import com.mbridge.msdk.click.ClickHandler;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.foundation.tools.CampaignUtils;
import com.mbridge.msdk.foundation.db.DatabaseManager;
import com.mbridge.msdk.foundation.tools.NotchUtil;
import com.mbridge.msdk.foundation.tools.ViewUtil;
import text.TextDecoder;

// Handles bridge web view commands for BT video components: playback,
// preloading, removal and reward handling.
public class BTComponentHandler {
    /**
     * Notch insets, written only by updateBounds and passed to MBTempContainer.setNotchPadding by
     * appendView and addComponentView. They are static, so the last updateBounds call made through
     * any handler applies to every later attach, and before the first call they hold the int
     * default 0.
     */
    private static int notchTop;
    private static int notchLeft;
    private static int notchRight;
    private static int notchBottom;
    /**
     * Fifth argument of setNotchPadding, next to the four insets; updateBounds sets it together
     * with them.
     */
    private static int batchLimit;
    /**
     * Registry of view maps, keyed by a unitId, a separator and a web view rid. Each value maps
     * instance ids to Views in insertion order, and that order decides which MBridgeBTContainer
     * counts as the first one in findContainer, playVideo and the temp-container attach loops.
     * getViewMap creates an empty map for any unknown key, and destroyContainer is the only code
     * here that removes entries.
     */
    private static ConcurrentHashMap<String, LinkedHashMap<String, View>>
            containerViews =
                new ConcurrentHashMap<>();
    /**
     * Maps an instance id to the rid of the web view that was current when the instance was
     * created. getRid reads it, so a later command about that instance reaches the same view map
     * even when another web view sends it. The creation paths and putRid write it, and clearCache
     * removes single ids.
     */
    private static LinkedHashMap<String, String> ridMap = new LinkedHashMap<>();
    /**
     * Maps an instance id to its parsed campaign. createBigOfferContainer fills it, possibly with
     * a null value, getCampaign reads it and clearCache removes single ids.
     */
    private static LinkedHashMap<String, CampaignEx> campaignCache =
            new LinkedHashMap<>();
    /**
     * Maps an instance id to its reward VideoSetting. createBigOfferContainer fills it and
     * getSetting reads it. setRewardInfo declares a local JSONObject with the same name, which
     * hides this field inside that method.
     */
    private static LinkedHashMap<String, VideoSetting> rewardSettings =
            new LinkedHashMap<>();
    /**
     * Maps an instance id to a unit id, and only createBigOfferContainer writes it. setRewardInfo
     * uses its key set to check that a view id names a big offer container. renderWebView declares
     * a local view map with the same name.
     */
    private static LinkedHashMap<String, String>
            containerMap =
                new LinkedHashMap<>();
    /**
     * Integers per key: putPosition writes them, getStatus reads them and falls back to 2, and
     * clearRetryCount removes them.
     */
    private static LinkedHashMap<String, Integer>
            integerCache =
                new LinkedHashMap<>();
    /**
     * Holds an Activity per instance id, maintained through putActivity and removeActivity.
     */
    private static LinkedHashMap<String, Activity>
            activities =
                new LinkedHashMap<>();
    /**
     * Seed of the instance id sequence. nextInstanceId increments it before returning it, so the
     * first id handed out is "10001", then "10002". Because the field is static, ids never repeat
     * across unit ids or handler instances within one process.
     */
    private static volatile int baseTimeout = 10000;
    /**
     * Put into the reportMuteState response next to the nested result object. No code in this
     * class assigns it, so it stays 0.
     */
    private static int counter = 0;
    /**
     * Status value that notifySuccess and both sendResult overloads write into their JSON. Both
     * notifyError overloads write failureCode instead, so a page can tell the two reply kinds
     * apart by this one field.
     */
    private static int successCode = 0;
    private static int failureCode = 1;
    /**
     * Written by updateBounds, built by NotchUtil.buildKey from the same five values that go into
     * the notch fields.
     */
    private static String boundsKey = "";

    /**
     * Unmutes playback of the video view.
     */
    public void playUnMuteVideo(Object obj, JSONObject params) {
        // Most commands follow this pattern: read the unit id and view id, work out the rid,
        // require a parameter object, look the view up with getViewMap, and act only when the view
        // has the expected type. Each failure step answers with its own error string.
        try {
            String unitId = params.optString(
                    StringDecoderA.StringDecoder.decode(120, new byte[]{}));
            String viewId = params.optString(StringDecoderA.StringDecoder.decode(38, new byte[]{}));
            // getRid returns an empty string, not null, for an id it never recorded. That empty
            // value is what sends the code below to the calling web view's rid.
            String rid = getRid(viewId);
            if (TextUtils.isEmpty(rid)) {
                // The call context is cast without an instanceof check. Any other object makes the
                // cast throw ClassCastException, and a null context makes the field read throw
                // NullPointerException; the outer catch only logs either one.
                com.mbridge.msdk.mbsignalcommon.windvane.CallContext callContext = (com.mbridge.msdk.mbsignalcommon.windvane.CallContext) obj;
                WindVaneWebView webView = callContext.webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }

            // Only the presence of this object is checked; none of its fields is read by this
            // command.
            if (params.optJSONObject(ConfigKeys.StringDecoder.decode(41, new byte[]{})) == null) {
                notifyError(obj, StringDecoderA.StringDecoder.decode(122, new byte[]{}));
                return;
            }

            // getViewMap never returns null: for an unknown unitId and rid it registers and
            // returns a new empty map. The containsKey test below is therefore what actually
            // rejects bad ids.
            LinkedHashMap<String, View>
                    viewMap =
                        getViewMap(unitId, rid);
            if (!viewMap.containsKey(viewId)) {
                notifyError(obj, ConfigKeys.StringDecoder.decode(160, new byte[]{}));
                LogUtil2.log(StringDecoderA.StringDecoder.decode(109, new byte[]{}), ConfigKeys.StringDecoder.decode(116, new byte[]{}));
                return;
            }
            View view = viewMap.get(viewId);
            if (view instanceof MBridgeBTVideoView) {
                // playUnMute returns whether the unmute took effect. On true the page gets the
                // success callback and also a result event carrying the view id.
                if (((MBridgeBTVideoView) view).playUnMute()) {
                    notifySuccess(obj, viewId);
                    sendResult(obj, ConfigKeys.StringDecoder.decode(221, new byte[]{}), viewId);
                    LogUtil2.log(StringDecoderA.StringDecoder.decode(172, new byte[]{}), StringDecoderA.StringDecoder.decode(232, new byte[]{}));
                } else {
                    // A false result still answers through notifySuccess, but with a fixed string
                    // where the view id would go, and no result event is fired, so the page learns
                    // of the failure only from the returned value.
                    notifySuccess(obj, ConfigKeys.StringDecoder.decode(67, new byte[]{}));
                    LogUtil2.log(ConfigKeys.StringDecoder.decode(32, new byte[]{}), ConfigKeys.StringDecoder.decode(204, new byte[]{}));
                }
            } else {
                notifyError(obj, ConfigKeys.StringDecoder.decode(234, new byte[]{}));
                LogUtil2.log(StringDecoderA.StringDecoder.decode(95, new byte[]{}), ConfigKeys.StringDecoder.decode(41, new byte[]{}));
            }
        } catch (Throwable th) {
            // A thrown exception is only logged here; the pending bridge call gets no reply, so
            // the page must not depend on a callback in that case.
            StringBuilder sb = android.support.v4.media.a_2.l(th, this, obj);
            String message = MessageUtil.appendThrowableMessage(38, new byte[]{}, sb, th);
            LogUtil2.log(ConfigKeys.StringDecoder.decode(69, new byte[]{}), message);
        }
    }

    /**
     * Reports an error when the request carries no parameter object.
     */
    public void validateVideoRequest(Object obj, JSONObject params) {
        // Reads a string and discards it, then only checks that the parameter object exists. When
        // the object is present no callback of any kind is sent, so only the missing-object case
        // reaches the page.
        try {
            params.optString(ConfigKeys.StringDecoder.decode(221, new byte[]{}));
            if (params.optJSONObject(ConfigKeys.StringDecoder.decode(191, new byte[]{}))
                    == null) {
                notifyError(
                        obj, StringDecoderA.StringDecoder.decode(114, new byte[]{}));
                return;
            }
        } catch (Throwable th) {
            // Unlike most commands, a thrown exception here answers the page through notifyError,
            // carrying the exception message.
            notifyError(obj, th.getMessage());
        }
    }

    /**
     * Preloads the container view.
     */
    public void preloadVideo(Object obj, JSONObject params) {
        // Same id and rid resolution as the playback commands. The view must be an
        // MBTempContainer, and success is reported once its preload call returns.
        try {
            String unitId = params.optString(ConfigKeys.StringDecoder.decode(10, new byte[]{}));
            String viewId = params.optString(ConfigKeys.StringDecoder.decode(84, new byte[]{}));
            String rid = getRid(viewId);
            if (TextUtils.isEmpty(rid)) {
                com.mbridge.msdk.mbsignalcommon.windvane.CallContext callContext = (com.mbridge.msdk.mbsignalcommon.windvane.CallContext) obj;
                WindVaneWebView webView = callContext.webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }

            if (params.optJSONObject(ConfigKeys.StringDecoder.decode(134, new byte[]{})) == null) {
                notifyError(obj, ConfigKeys.StringDecoder.decode(27, new byte[]{}));
                return;
            }

            LinkedHashMap<String, View> viewMap =
                    getViewMap(unitId, rid);
            // A missing id and a view of the wrong type produce different error strings, so the
            // page can tell an unknown instance from a wrong type.
            if (viewMap.containsKey(viewId)) {
                View view = viewMap.get(viewId);
                if (view instanceof MBTempContainer) {
                    ((MBTempContainer) view).preload();
                    notifySuccess(obj, viewId);
                } else {
                    notifyError(obj, StringDecoderA.StringDecoder.decode(157, new byte[]{}));
                }
            } else {
                // Also reached for a valid instance id sent with the wrong unitId, because the id
                // is looked up only in the map for this unitId and rid.
                notifyError(obj, StringDecoderA.StringDecoder.decode(182, new byte[]{}));
            }
        } catch (Throwable th) {
            StringBuilder sb = android.support.v4.media.a_2.l(th, this, obj);
            String message = MessageUtil.appendThrowableMessage(226, new byte[]{}, sb, th);
            LogUtil2.log(ConfigKeys.StringDecoder.decode(73, new byte[]{}), message);
        }
    }

    /**
     * Removes the view from its parent.
     */
    public void removeVideoView(Object obj, JSONObject params) {
        // Detaches a registered view from its parent and leaves it registered. Only the parent
        // link is cut, so appendView, addSubView or moveView can attach the same instance id again
        // later.
        try {
            String unitId = params.optString(
                    StringDecoderA.StringDecoder.decode(74, new byte[]{}));
            String viewId = params.optString(StringDecoderA.StringDecoder.decode(146, new byte[]{}));
            String rid = getRid(viewId);
            if (TextUtils.isEmpty(rid)) {
                com.mbridge.msdk.mbsignalcommon.windvane.CallContext callContext = (com.mbridge.msdk.mbsignalcommon.windvane.CallContext) obj;
                WindVaneWebView webView = callContext.webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }

            if (params.optJSONObject(ConfigKeys.StringDecoder.decode(225, new byte[]{})) == null) {
                notifyError(
                        obj, StringDecoderA.StringDecoder.decode(235, new byte[]{}));
                return;
            }

            LinkedHashMap<String, View> viewMap =
                    getViewMap(unitId, rid);
            // The map entry is not removed. removeWebViewInstance is the command that also
            // unregisters and destroys the view.
            if (viewMap.containsKey(viewId)) {
                View view = viewMap.get(viewId);
                // A registered view that has no parent is treated as an error rather than a silent
                // no-op, so a second remove of the same view reports failure.
                if (view == null || view.getParent() == null) {
                    notifyError(obj, StringDecoderA.StringDecoder.decode(147, new byte[]{}));
                    LogUtil2.log(StringDecoderA.StringDecoder.decode(60, new byte[]{}), StringDecoderA.StringDecoder.decode(172, new byte[]{}) + viewId);
                } else {
                    // getParent returns a ViewParent; the cast assumes it is a ViewGroup, which
                    // holds for any view placed in a normal layout.
                    ViewGroup viewGroup = (ViewGroup) view.getParent();
                    if (viewGroup != null) {
                        viewGroup.removeView(view);
                        // Success callback first, then a result event with the same id, so both
                        // the waiting call and event listeners learn of the removal.
                        notifySuccess(obj, viewId);
                        sendResult(obj, StringDecoderA.StringDecoder.decode(196, new byte[]{}), viewId);
                        LogUtil2.log(StringDecoderA.StringDecoder.decode(208, new byte[]{}), StringDecoderA.StringDecoder.decode(46, new byte[]{}) + viewId);
                    } else {
                        notifyError(obj, StringDecoderA.StringDecoder.decode(46, new byte[]{}));
                        LogUtil2.log(StringDecoderA.StringDecoder.decode(124, new byte[]{}), StringDecoderA.StringDecoder.decode(92, new byte[]{}) + viewId);
                    }
                }
            } else {
                // Reached when the id is unknown in the map for this unitId and rid; the id is
                // appended to the log line.
                notifyError(
                        obj, ConfigKeys.StringDecoder.decode(165, new byte[]{}));
                LogUtil2.log(StringDecoderA.StringDecoder.decode(8, new byte[]{}), StringDecoderA.StringDecoder.decode(200, new byte[]{}) + viewId);
            }
        } catch (Throwable th) {
            StringBuilder sb = android.support.v4.media.a_2.l(th, this, obj);
            String message = MessageUtil.appendThrowableMessage(187, new byte[]{}, sb, th);
            LogUtil2.log(ConfigKeys.StringDecoder.decode(246, new byte[]{}), message);
        }
    }

    /**
     * Applies reward information to the container view.
     */
    public void setRewardInfo(Object obj, JSONObject params) {
        // Copies reward data onto a big offer container. Unlike the view commands, the rid comes
        // only from the calling web view and getRid is not consulted, so the command only finds
        // the container if it comes from a web view whose rid matches the one used at creation.
        try {
            com.mbridge.msdk.mbsignalcommon.windvane.CallContext callContext = (com.mbridge.msdk.mbsignalcommon.windvane.CallContext) obj;
            WindVaneWebView webView = callContext.webView;
            // With no web view on the context the rid stays empty and the lookup uses the unitId
            // plus an empty rid.
            String rid = "";
            if (webView != null) {
                rid = webView.getRid();
            }

            String unitId = params.optString(ConfigKeys.StringDecoder.decode(114, new byte[]{}));
            String viewId = params.optString(StringDecoderA.StringDecoder.decode(22, new byte[]{}));
            // optJSONObject returns null when the key is missing. The optString call right after
            // it then throws NullPointerException, which the catch only logs without answering the
            // page.
            JSONObject rewardInfoJson =
                    params.optJSONObject(
                            StringDecoderA.StringDecoder.decode(128, new byte[]{}));
            String userId =
                    rewardInfoJson.optString(ConfigKeys.StringDecoder.decode(47, new byte[]{}));
            boolean campaignExpired =
                    rewardInfoJson.optBoolean(
                            StringDecoderA.StringDecoder.decode(28, new byte[]{}));
            // This local JSONObject hides the static rewardSettings field for the rest of the
            // method; the field is not touched here.
            JSONObject rewardSettings =
                    rewardInfoJson.optJSONObject(
                            StringDecoderA.StringDecoder.decode(254, new byte[]{}));
            String devExtra =
                    rewardInfoJson.optString(ConfigKeys.StringDecoder.decode(136, new byte[]{}));

            UnitEntry unitEntry = null;
            String rewardId = "";

            // Without a settings object the container still gets setReward(null) and an empty
            // reward id below. Any reward it held before is replaced, not kept.
            if (rewardSettings != null) {
                String id = rewardSettings.optString(ConfigKeys.StringDecoder.decode(134, new byte[]{}));
                int amount = rewardSettings.optInt(StringDecoderA.StringDecoder.decode(32, new byte[]{}));
                rewardId = rewardSettings.optString(ConfigKeys.StringDecoder.decode(53, new byte[]{}));
                // The name and amount from the settings object go into a new UnitEntry; optInt
                // yields 0 when the amount is missing or not a number.
                unitEntry = new UnitEntry(id, amount);
            }

            LinkedHashMap<String, View>
                    viewMap =
                        getViewMap(unitId, rid);
            // containerMap only holds ids created by createBigOfferContainer. The test therefore
            // rejects any view id that is not a big offer container even when the id sits in
            // viewMap, and it also fails when this caller's map is empty.
            if (viewMap.size() <= 0 || !containerMap.containsKey(viewId)) {
                notifyError(
                        obj, ConfigKeys.StringDecoder.decode(224, new byte[]{}));
                LogUtil2.log(ConfigKeys.StringDecoder.decode(214, new byte[]{}), ConfigKeys.StringDecoder.decode(170, new byte[]{}) + viewId);
                return;
            }

            // The instanceof test below also covers a null entry, since null is never an instance
            // of any type.
            View view = viewMap.get(viewId);
            if (view instanceof MBTempContainer) {
                MBTempContainer container = (MBTempContainer) view;
                container.setReward(unitEntry);
                container.setUserId(userId);
                container.setRewardId(rewardId);
                container.setCampaignExpired(campaignExpired);
                // Developer extra data is only replaced when it is non-empty, while the four
                // setters above always run and overwrite the earlier values.
                if (!TextUtils.isEmpty(devExtra)) {
                    container.setDeveloperExtraData(devExtra);
                }

                // Only a success callback and a log line; this command fires no result event.
                notifySuccess(obj, viewId);
                LogUtil2.log(StringDecoderA.StringDecoder.decode(232, new byte[]{}), StringDecoderA.StringDecoder.decode(179, new byte[]{}) + viewId);
            } else {
                notifyError(obj, StringDecoderA.StringDecoder.decode(245, new byte[]{}));
                LogUtil2.log(ConfigKeys.StringDecoder.decode(213, new byte[]{}), StringDecoderA.StringDecoder.decode(251, new byte[]{}) + viewId);
            }
        } catch (Throwable th) {
            // Exceptions, including the NullPointerException from a missing reward info object,
            // only reach this log.
            StringBuilder sb = android.support.v4.media.a_2.l(th, this, obj);
            String message = MessageUtil.appendThrowableMessage(4, new byte[]{}, sb, th);
            LogUtil2.log(ConfigKeys.StringDecoder.decode(122, new byte[]{}), message);
        }
    }

    /**
     * Sets a registered view's alpha from the parameter object. The value defaults to 1.0, fully
     * opaque, when the key is missing, and the double is narrowed to float. The value is passed on
     * as sent, so the caller must keep it in the 0 to 1 range that View alpha uses.
     */
    public void setViewAlpha(Object paramsObj, JSONObject paramsDict) {
        try {
            String containerName = paramsDict.optString(I.d_2.a(103, new byte[]{}));
            String elementName = paramsDict.optString(e.a_2.c(70, new byte[]{}));
            String groupName = getRid(elementName);

            // Fall back to the rid of the calling web view
            if (TextUtils.isEmpty(groupName)) {
                if (((CallContext) paramsObj).webView != null) {
                    groupName = ((CallContext) paramsObj).webView.getRid();
                }
            }

            // The parameter object is required even though only one value is read from it.
            JSONObject paramsObject = paramsDict.optJSONObject(I.d_2.a(192, new byte[]{}));
            if (paramsObject == null) {
                notifyError(paramsObj, e.a_2.c(203, new byte[]{}));
                return;
            }

            // Example: 0.5 leaves the view half transparent; leaving the key out resets it to
            // fully opaque rather than keeping the current alpha.
            double alpha = paramsObject.optDouble(I.d_2.a(193, new byte[]{}), 1.0d);
            // containerName and groupName take the unit id and rid roles that the other commands
            // use to build the map key.
            LinkedHashMap<String,View> viewMap = getViewMap(containerName, groupName);
            if (viewMap.containsKey(elementName)) {
                View views = viewMap.get(elementName);
                if (views != null) {
                    // Alpha only changes drawing; the view keeps its layout space and still takes
                    // touches, unlike hideView's GONE.
                    views.setAlpha((float) alpha);
                    notifySuccess(paramsObj, elementName);
                    sendResult(paramsObj, I.d_2.a(49, new byte[]{}), elementName);
                    LogUtil.log(I.d_2.a(247, new byte[]{}), I.d_2.a(11, new byte[]{}) + elementName);
                } else {
                    notifyError(paramsObj, e.a_2.c(192, new byte[]{}));
                    LogUtil.log(I.d_2.a(23, new byte[]{}), I.d_2.a(179, new byte[]{}) + elementName);
                }
            } else {
                // Reached when the element id is not registered in this unitId and rid map.
                notifyError(paramsObj, e.a_2.c(56, new byte[]{}));
                LogUtil.log(e.a_2.c(24, new byte[]{}), e.a_2.c(92, new byte[]{}) + elementName);
            }
        } catch (Throwable th) {
            StringBuilder builder = android.support.v4.media.a_2.l(th, this, paramsObj);
            String message = app.message.MessageUtil.appendDecodedThrowable(30, new byte[]{}, builder, th);
            LogUtil.log(I.d_2.a(21, new byte[]{}), message);
        }
    }

    /**
     * Sets a registered view's background color from a string parsed by Color.parseColor, which
     * accepts #RRGGBB, #AARRGGBB and a small set of color names.
     */
    public void setViewBackgroundColor(Object paramsObj, JSONObject paramsDict) {
        try {
            String containerName = paramsDict.optString(I.d_2.a(147, new byte[]{}));
            String elementName = paramsDict.optString(I.d_2.a(231, new byte[]{}));
            String groupName = getRid(elementName);

            // Fall back to the rid of the calling web view
            if (TextUtils.isEmpty(groupName)) {
                if (((CallContext) paramsObj).webView != null) {
                    groupName = ((CallContext) paramsObj).webView.getRid();
                }
            }

            JSONObject paramsObject = paramsDict.optJSONObject(I.d_2.a(74, new byte[]{}));
            if (paramsObject == null) {
                notifyError(paramsObj, e.a_2.c(230, new byte[]{}));
                return;
            }

            // optString yields an empty string when the key is missing, and the test below turns
            // that into an error before any view lookup.
            String backgroundColor = paramsObject.optString(I.d_2.a(33, new byte[]{}));
            if (TextUtils.isEmpty(backgroundColor)) {
                notifyError(paramsObj, e.a_2.c(4, new byte[]{}));
                return;
            }

            // The view must be registered under the same unitId and rid pair that created it.
            LinkedHashMap<String,View> viewMap = getViewMap(containerName, groupName);
            if (viewMap.containsKey(elementName)) {
                View views = viewMap.get(elementName);
                if (views != null) {
                    // Success is sent before the color is parsed. An unparsable string therefore
                    // still answers success, the IllegalArgumentException from Color.parseColor
                    // then reaches the catch and is only logged, and no result event fires.
                    notifySuccess(paramsObj, elementName);
                    // setBackgroundColor replaces any background drawable with a plain color
                    // drawable.
                    views.setBackgroundColor(Color.parseColor(backgroundColor));
                    sendResult(paramsObj, I.d_2.a(243, new byte[]{}), elementName);
                    LogUtil.log(e.a_2.c(4, new byte[]{}), e.a_2.c(130, new byte[]{}) + elementName);
                } else {
                    notifyError(paramsObj, e.a_2.c(229, new byte[]{}));
                    LogUtil.log(e.a_2.c(255, new byte[]{}), e.a_2.c(200, new byte[]{}) + elementName);
                }
            } else {
                notifyError(paramsObj, e.a_2.c(225, new byte[]{}));
                LogUtil.log(e.a_2.c(98, new byte[]{}), I.d_2.a(145, new byte[]{}) + elementName);
            }
        } catch (Throwable th) {
            StringBuilder builder = android.support.v4.media.a_2.l(th, this, paramsObj);
            String message = app.message.MessageUtil.appendDecodedThrowable(121, new byte[]{}, builder, th);
            LogUtil.log(e.a_2.c(56, new byte[]{}), message);
        }
    }

    /**
     * Moves or resizes a registered view from a rect, where -999 means an unset edge, and a width
     * and height in dp. An attached view gets new layout params built for the type of its current
     * params, followed by requestLayout. An unattached web or video view stores the values for the
     * moment it is attached.
     */
    public void setViewLayout(Object paramsObj, JSONObject paramsDict) {
        try {
            String containerName = paramsDict.optString(I.d_2.a(207, new byte[]{}));
            String elementName = paramsDict.optString(I.d_2.a(151, new byte[]{}));
            String groupName = getRid(elementName);

            // Fall back to the rid of the calling web view
            if (TextUtils.isEmpty(groupName)) {
                if (((CallContext) paramsObj).webView != null) {
                    groupName = ((CallContext) paramsObj).webView.getRid();
                }
            }

            JSONObject paramsObject = paramsDict.optJSONObject(e.a_2.c(193, new byte[]{}));
            if (paramsObject == null) {
                notifyError(paramsObj, I.d_2.a(33, new byte[]{}));
                return;
            }

            // The rect object sits inside the parameter object, and a missing one gets its own
            // error, separate from a missing parameter object.
            JSONObject rectObject = paramsObject.optJSONObject(I.d_2.a(149, new byte[]{}));
            if (rectObject == null) {
                notifyError(paramsObj, e.a_2.c(6, new byte[]{}));
                return;
            }

            // The map is fetched before the ids are checked, so an unknown unitId and rid pair
            // leaves an empty map registered.
            LinkedHashMap<String,View> viewMap = getViewMap(containerName, groupName);
            // -999 marks an edge as unset; buildLayoutParams skips it, so that margin stays 0.
            int left = rectObject.optInt(e.a_2.c(5, new byte[]{}), -999);
            int top = rectObject.optInt(e.a_2.c(135, new byte[]{}), -999);
            int right = rectObject.optInt(I.d_2.a(3, new byte[]{}), -999);
            int bottom = rectObject.optInt(e.a_2.c(91, new byte[]{}), -999);
            // The four values go into the Rect as left, top, right and bottom. buildLayoutParams
            // later reads them as margins in dp, not as absolute corners.
            Rect rect = new Rect(left, top, right, bottom);

            // optInt yields 0 when a size is missing; buildLayoutParams keeps MATCH_PARENT for any
            // size that is 0 or less.
            int configWidth = rectObject.optInt(I.d_2.a(253, new byte[]{}));
            int configHeight = rectObject.optInt(e.a_2.c(235, new byte[]{}));

            if (viewMap.containsKey(elementName)) {
                View views = viewMap.get(elementName);
                if (views != null) {
                    // Only an attached view has params whose class matches its parent. That class
                    // picks the branch in buildLayoutParams; plain ViewGroup.LayoutParams come
                    // back unchanged and the rect has no effect.
                    if (views.getParent() != null) {
                        // The old params are used only for their class: buildLayoutParams starts
                        // from MATCH_PARENT and fresh margins, so earlier margins or sizes are not
                        // carried over.
                        views.setLayoutParams(buildLayoutParams(views.getLayoutParams(), rect, configWidth, configHeight));
                        // setLayoutParams already asks for a layout pass; the extra requestLayout
                        // repeats the request.
                        views.requestLayout();
                    } else {
                        // Not attached yet: keep the layout on the view for later
                        if (views instanceof MBridgeBTWebView) {
                            ((MBridgeBTWebView) views).setRect(rect);
                            ((MBridgeBTWebView) views).setLayout(configWidth, configHeight);
                        }
                        // Unattached views of other types, such as temp containers or layouts, are
                        // not changed but the command still reports success.
                        if (views instanceof MBridgeBTVideoView) {
                            ((MBridgeBTVideoView) views).setRect(rect);
                            ((MBridgeBTVideoView) views).setLayout(configWidth, configHeight);
                        }
                    }

                    // Success and the result event are sent on the attached path and the
                    // unattached path alike.
                    notifySuccess(paramsObj, elementName);
                    sendResult(paramsObj, e.a_2.c(210, new byte[]{}), elementName);
                    LogUtil.log(I.d_2.a(46, new byte[]{}), e.a_2.c(158, new byte[]{}) + elementName);
                } else {
                    notifyError(paramsObj, I.d_2.a(117, new byte[]{}));
                    LogUtil.log(I.d_2.a(216, new byte[]{}), I.d_2.a(224, new byte[]{}));
                }
            } else {
                notifyError(paramsObj, e.a_2.c(107, new byte[]{}));
                LogUtil.log(e.a_2.c(61, new byte[]{}), e.a_2.c(104, new byte[]{}));
            }
        } catch (Throwable th) {
            StringBuilder builder = android.support.v4.media.a_2.l(th, this, paramsObj);
            String message = app.message.MessageUtil.appendDecodedThrowable(182, new byte[]{}, builder, th);
            LogUtil.log(e.a_2.c(146, new byte[]{}), message);
        }
    }

    /**
     * Scales a registered view on both axes. Each axis defaults to 1.0 when its key is missing, so
     * a request naming only one axis resets the other to normal size. View scales around its pivot
     * point, which defaults to the view's center.
     */
    public void setViewScale(Object paramsObj, JSONObject paramsDict) {
        try {
            String containerName = paramsDict.optString(I.d_2.a(166, new byte[]{}));
            String elementName = paramsDict.optString(e.a_2.c(42, new byte[]{}));
            String groupName = getRid(elementName);

            // Fall back to the rid of the calling web view
            if (TextUtils.isEmpty(groupName)) {
                if (((CallContext) paramsObj).webView != null) {
                    groupName = ((CallContext) paramsObj).webView.getRid();
                }
            }

            JSONObject paramsObject = paramsDict.optJSONObject(I.d_2.a(97, new byte[]{}));
            if (paramsObject == null) {
                notifyError(paramsObj, e.a_2.c(138, new byte[]{}));
                return;
            }

            // The Y value is read first but applied second; the order has no effect because both
            // are set before the next frame is drawn.
            double scaleY = paramsObject.optDouble(e.a_2.c(212, new byte[]{}), 1.0d);
            double scaleX = paramsObject.optDouble(I.d_2.a(154, new byte[]{}), 1.0d);
            LinkedHashMap<String,View> viewMap = getViewMap(containerName, groupName);
            if (viewMap.containsKey(elementName)) {
                View views = viewMap.get(elementName);
                if (views != null) {
                    // Scale changes only the drawn size; layout bounds and sibling positions stay
                    // as they were.
                    views.setScaleX((float) scaleX);
                    views.setScaleY((float) scaleY);
                    notifySuccess(paramsObj, elementName);
                    sendResult(paramsObj, e.a_2.c(156, new byte[]{}), elementName);
                    LogUtil.log(e.a_2.c(251, new byte[]{}), I.d_2.a(216, new byte[]{}) + elementName);
                } else {
                    notifyError(paramsObj, e.a_2.c(66, new byte[]{}));
                    LogUtil.log(e.a_2.c(224, new byte[]{}), I.d_2.a(212, new byte[]{}) + elementName);
                }
            } else {
                notifyError(paramsObj, I.d_2.a(230, new byte[]{}));
                LogUtil.log(e.a_2.c(173, new byte[]{}), e.a_2.c(215, new byte[]{}) + elementName);
            }
        } catch (Throwable th) {
            StringBuilder builder = android.support.v4.media.a_2.l(th, this, paramsObj);
            String message = app.message.MessageUtil.appendDecodedThrowable(214, new byte[]{}, builder, th);
            LogUtil.log(I.d_2.a(46, new byte[]{}), message);
        }
    }

    /**
     * Show view.
     */
    public void showView(Object obj, JSONObject info) {
        // Makes a registered view VISIBLE. hideView sets GONE, so showing a hidden view gives back
        // its layout space and its siblings move again.
        try {
            String instanceId = info.optString(ConfigKeys.StringDecoder.decode(159, new byte[]{}));
            String componentId = info.optString(ConfigKeys.StringDecoder.decode(211, new byte[]{}));
            String rid = getRid(componentId);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView callerWebView = ((CallContext) obj).webView;
                if (callerWebView != null) {
                    rid = callerWebView.getRid();
                }
            }

            JSONObject options = info.optJSONObject(ConfigKeys.StringDecoder.decode(72, new byte[]{}));
            if (options == null) {
                this.notifyError(obj, ConfigKeys.StringDecoder.decode(47, new byte[]{}));
                return;
            }

            LinkedHashMap<String, View> views = this.getViewMap(instanceId, rid);
            // An id unknown in this map gets a different error string from an entry that holds
            // null.
            if (views.containsKey(componentId)) {
                View view = views.get(componentId);
                if (view != null) {
                    // No layout params change; the view reappears with the position and size it
                    // had before.
                    view.setVisibility(View.VISIBLE);
                    this.notifySuccess(obj, componentId);
                    this.sendResult(obj, StringDecoderA.StringDecoder.decode(176, new byte[]{}), componentId);
                    LogUtil2.log(ConfigKeys.StringDecoder.decode(225, new byte[]{}), StringDecoderA.StringDecoder.decode(40, new byte[]{}) + componentId);
                } else {
                    this.notifyError(obj, ConfigKeys.StringDecoder.decode(144, new byte[]{}));
                    LogUtil2.log(StringDecoderA.StringDecoder.decode(23, new byte[]{}), StringDecoderA.StringDecoder.decode(133, new byte[]{}) + componentId);
                }

            } else {
                this.notifyError(obj, ConfigKeys.StringDecoder.decode(87, new byte[]{}));
                LogUtil2.log(StringDecoderA.StringDecoder.decode(179, new byte[]{}), StringDecoderA.StringDecoder.decode(14, new byte[]{}) + componentId);
            }
        } catch (Throwable e) {
            StringBuilder builder = android.support.v4.media.a_2.l(e, this, obj);
            String logStr = MessageUtil.appendThrowableMessage(121, new byte[]{}, builder, e);
            LogUtil2.log(StringDecoderA.StringDecoder.decode(62, new byte[]{}), logStr);
        }
    }

    /**
     * Send data from native to the web view inside a component.
     */
    public void sendData(Object obj, JSONObject info) {
        // Forwards an event name and a JSON value to the first WindVaneWebView that is a direct
        // child of the component. The value is Base64-encoded without line breaks before
        // WebViewBridge.sendEvent. The rid comes only from the calling web view, not from getRid.
        try {
            CallContext currentObj = (CallContext) obj;
            // An empty rid remains when the context has no web view, and the lookup then uses the
            // unitId with an empty rid.
            String rid = "";
            if (currentObj.webView != null) {
                rid = currentObj.webView.getRid();
            }

            String instanceId = info.optString(ConfigKeys.StringDecoder.decode(250, new byte[]{}));
            String componentId = info.optString(ConfigKeys.StringDecoder.decode(130, new byte[]{}));
            JSONObject data = info.optJSONObject(ConfigKeys.StringDecoder.decode(40, new byte[]{}));
            // data is used without a null check; a request without it throws NullPointerException,
            // which the catch only logs.
            String event = data.optString(ConfigKeys.StringDecoder.decode(179, new byte[]{}));
            JSONObject receiveValue = data.optJSONObject(StringDecoderA.StringDecoder.decode(151, new byte[]{}));
            // A missing value becomes an empty object, so the receiving web view always gets valid
            // JSON to decode.
            if (receiveValue == null) {
                receiveValue = new JSONObject();
            }

            // An empty map gets a different error from a map in which the component or its web
            // view child is missing.
            LinkedHashMap<String, View> views = this.getViewMap(instanceId, rid);
            if (views.size() > 0) {
                View view = views.get(componentId);
                // A component that is not a ViewGroup, or one without a WindVaneWebView child,
                // falls through to the error after the loop. Grandchildren are not searched.
                if (view instanceof ViewGroup) {
                    ViewGroup vg = (ViewGroup) view;
                    for (int i = 0, size = vg.getChildCount(); i < size; i++) {
                        View child = vg.getChildAt(i);
                        if (child instanceof WindVaneWebView) {
                            WindVaneWebView webView = (WindVaneWebView) child;
                            // getBytes uses the platform default charset, which is UTF-8 on
                            // Android, so non-ASCII text survives the Base64 step.
                            WebViewBridge.getInstance().sendEvent(webView, event, Base64.encodeToString(receiveValue.toString().getBytes(), Base64.NO_WRAP));
                            this.notifySuccess(obj, componentId);
                            LogUtil2.log(StringDecoderA.StringDecoder.decode(248, new byte[]{}), StringDecoderA.StringDecoder.decode(177, new byte[]{}) + componentId);
                            // Returning here ends the loop at the first match, so only one child
                            // web view receives the event even when several exist.
                            return;
                        }
                    }
                }

                // Reached when the map has entries but none of them gives a usable web view under
                // componentId.
                this.notifyError(obj, StringDecoderA.StringDecoder.decode(244, new byte[]{}));
                LogUtil2.log(StringDecoderA.StringDecoder.decode(235, new byte[]{}), StringDecoderA.StringDecoder.decode(242, new byte[]{}) + componentId);
            } else {
                this.notifyError(obj, StringDecoderA.StringDecoder.decode(100, new byte[]{}));
                LogUtil2.log(StringDecoderA.StringDecoder.decode(41, new byte[]{}), StringDecoderA.StringDecoder.decode(192, new byte[]{}));
            }
        } catch (Throwable e) {
            StringBuilder builder = android.support.v4.media.a_2.l(e, this, obj);
            String logStr = MessageUtil.appendThrowableMessage(177, new byte[]{}, builder, e);
            LogUtil2.log(ConfigKeys.StringDecoder.decode(149, new byte[]{}), logStr);
        }
    }

    /**
     * Element go back
     */
    public void goBack(Object param, JSONObject message) {
        // Asks a registered MBridgeBTWebView to step back in its history. A false result from
        // webviewGoBack becomes an error callback, and a view of another type gets its own error.
        try {
            String currentInstanceId = message.optString(StringDecoderA.StringDecoder.decode(175, new byte[]{}));
            String currentComponentId = message.optString(StringDecoderA.StringDecoder.decode(166, new byte[]{}));
            String currentRid = getRid(currentComponentId);
            if (TextUtils.isEmpty(currentRid)) {
                WindVaneWebView callerWebView = ((CallContext) param).webView;
                if (callerWebView != null) {
                    currentRid = callerWebView.getRid();
                }
            }

            JSONObject options = message.optJSONObject(ConfigKeys.StringDecoder.decode(61, new byte[]{}));
            if (options == null) {
                this.notifyError(param, ConfigKeys.StringDecoder.decode(117, new byte[]{}));
                return;
            }

            LinkedHashMap<String, View> views = this.getViewMap(currentInstanceId, currentRid);
            if (views.containsKey(currentComponentId)) {
                View webView = views.get(currentComponentId);
                // Only MBridgeBTWebView instances carry history here; video views and containers
                // get the wrong-type error.
                if (webView instanceof MBridgeBTWebView) {
                    MBridgeBTWebView wv = (MBridgeBTWebView) webView;
                    // The boolean is the only signal about whether the step back happened; no
                    // result event is fired either way.
                    boolean can = wv.webviewGoBack();
                    if (can) {
                        this.notifySuccess(param, currentComponentId);
                        LogUtil2.log(StringDecoderA.StringDecoder.decode(176, new byte[]{}), StringDecoderA.StringDecoder.decode(171, new byte[]{}) + currentComponentId);
                    } else {
                        this.notifyError(param, StringDecoderA.StringDecoder.decode(234, new byte[]{}));
                        LogUtil2.log(StringDecoderA.StringDecoder.decode(220, new byte[]{}), StringDecoderA.StringDecoder.decode(93, new byte[]{}) + currentComponentId);
                    }

                } else {
                    this.notifyError(param, ConfigKeys.StringDecoder.decode(66, new byte[]{}));
                    LogUtil2.log(StringDecoderA.StringDecoder.decode(249, new byte[]{}), ConfigKeys.StringDecoder.decode(250, new byte[]{}) + currentComponentId);
                }

            } else {
                this.notifyError(param, StringDecoderA.StringDecoder.decode(73, new byte[]{}));
                LogUtil2.log(StringDecoderA.StringDecoder.decode(127, new byte[]{}), StringDecoderA.StringDecoder.decode(83, new byte[]{}) + currentComponentId);
            }
        } catch (Throwable e) {
            StringBuilder builder = android.support.v4.media.a_2.l(e, this, param);
            String logStr = MessageUtil.appendThrowableMessage(252, new byte[]{}, builder, e);
            LogUtil2.log(ConfigKeys.StringDecoder.decode(238, new byte[]{}), logStr);
        }
    }

    /**
     * Element go forward
     */
    public void goForward(Object param, JSONObject message) {
        // Mirror of goBack that calls webviewGoForward. It uses the same lookup and the same split
        // between a false result and a view of the wrong type.
        try {
            String currentInstanceId = message.optString(StringDecoderA.StringDecoder.decode(69, new byte[]{}));
            String currentComponentId = message.optString(StringDecoderA.StringDecoder.decode(187, new byte[]{}));
            String currentRid = this.getRid(currentComponentId);
            if (TextUtils.isEmpty(currentRid)) {
                WindVaneWebView callerWebView = ((CallContext) param).webView;
                if (callerWebView != null) {
                    currentRid = callerWebView.getRid();
                }
            }

            JSONObject options = message.optJSONObject(StringDecoderA.StringDecoder.decode(186, new byte[]{}));
            if (options == null) {
                this.notifyError(param, StringDecoderA.StringDecoder.decode(182, new byte[]{}));
                return;
            }

            LinkedHashMap<String, View> views = this.getViewMap(currentInstanceId, currentRid);
            if (views.containsKey(currentComponentId)) {
                View webView = views.get(currentComponentId);
                if (webView instanceof MBridgeBTWebView) {
                    MBridgeBTWebView wv = (MBridgeBTWebView) webView;
                    // A false result becomes an error callback, and a true result becomes success
                    // with the component id.
                    boolean can = wv.webviewGoForward();
                    if (can) {
                        this.notifySuccess(param, currentComponentId);
                        LogUtil2.log(ConfigKeys.StringDecoder.decode(2, new byte[]{}), StringDecoderA.StringDecoder.decode(61, new byte[]{}) + currentComponentId);
                    } else {
                        this.notifyError(param, StringDecoderA.StringDecoder.decode(47, new byte[]{}));
                        LogUtil2.log(StringDecoderA.StringDecoder.decode(18, new byte[]{}), StringDecoderA.StringDecoder.decode(112, new byte[]{}) + currentComponentId);
                    }
                } else {
                    this.notifyError(param, ConfigKeys.StringDecoder.decode(161, new byte[]{}));
                    LogUtil2.log(ConfigKeys.StringDecoder.decode(183, new byte[]{}), ConfigKeys.StringDecoder.decode(203, new byte[]{}) + currentComponentId);
                }
            } else {
                this.notifyError(param, ConfigKeys.StringDecoder.decode(3, new byte[]{}));
                LogUtil2.log(StringDecoderA.StringDecoder.decode(237, new byte[]{}), ConfigKeys.StringDecoder.decode(167, new byte[]{}) + currentComponentId);
            }
        } catch (Throwable e) {
            StringBuilder builder = android.support.v4.media.a_2.l(e, this, param);
            String logStr = MessageUtil.appendThrowableMessage(2, new byte[]{}, builder, e);
            LogUtil2.log(ConfigKeys.StringDecoder.decode(174, new byte[]{}), logStr);
        }
    }

    /**
     * Loads content into a registered MBridgeBTWebView. It checks the data and campaign objects,
     * requires at least one of fileUrl, filePath or html, parses the optional campaign list and
     * reward setting, then pushes everything, with the layout, into the view before webviewLoad.
     */
    public void renderWebView(final Object target, JSONObject arguments) {
        try{
            // The instance id from the next line also drives getRid, so the web view's own
            // recorded rid wins over the caller's.
            String unitId = arguments.optString(ConfigKeys.StringDecoder.decode(86, new byte[]{35, 77, 36, 80, 25, 125}));
            String instanceId = arguments.optString(StringDecoderA.StringDecoder.decode(164, new byte[]{}));
            String rid = getRid(instanceId);
            if(TextUtils.isEmpty(rid)){
                WindVaneWebView wv  = ((CallContext) target).webView;
                if (wv != null) {
                    rid = wv.getRid();
                }
            }
            // region 校验数据
            JSONObject data = arguments.optJSONObject(StringDecoderA.StringDecoder.decode(97, new byte[]{}));
            // Each missing layer, data and then campaign, answers with its own error and returns
            // before any view is touched.
            if (data == null) {
                notifyError(target, StringDecoderA.StringDecoder.decode(20, new byte[]{}));
                return;
            }

            JSONObject campaign = data.optJSONObject(ConfigKeys.StringDecoder.decode(63, new byte[]{}));
            if (campaign == null) {
                notifyError(target, StringDecoderA.StringDecoder.decode(167, new byte[]{}));
                return;
            }

            String fileUrl = campaign.optString(StringDecoderA.StringDecoder.decode(15, new byte[]{}));
            String filePath = campaign.optString(ConfigKeys.StringDecoder.decode(130, new byte[]{}));
            String html = campaign.optString(ConfigKeys.StringDecoder.decode(119, new byte[]{}));
            // Only the case where all three are empty is an error. When several are set, all of
            // them are passed to the view unchanged.
            if (TextUtils.isEmpty(fileUrl) && TextUtils.isEmpty(filePath) && TextUtils.isEmpty(html)) {
                notifyError(target, ConfigKeys.StringDecoder.decode(145, new byte[]{}));
                return;
            }

            // optJSONArray returns null when the key is missing, and the empty list below is then
            // passed to the view.
            JSONArray campaigns = campaign.optJSONArray(StringDecoderA.StringDecoder.decode(237, new byte[]{}));

            ArrayList<CampaignEx> campaignList = new ArrayList<>();
            // Each array entry must be a JSON object; otherwise getJSONObject throws JSONException
            // and the whole command ends in the catch with only a log line.
            if(campaigns != null && campaigns.length()> 0){
                int size = campaigns.length();
                for(int i = 0; i<size; i++){
                    // Entries that parseCampaignWithBackData turns into null are dropped without
                    // notice. The rest are tagged with this request's unitId.
                    CampaignEx campaignEx = CampaignEx.parseCampaignWithBackData(campaigns.getJSONObject(i));
                    if(campaignEx != null){
                        campaignEx.setCampaignUnitId(unitId);
                        campaignList.add(campaignEx);
                    }
                }
            }
            String rewardUnitId = campaign.optString(StringDecoderA.StringDecoder.decode(41, new byte[]{}));
            // The null check allows fromJsonObject to return null. The unit id is applied only to
            // a non-null setting, and a null one is still handed to the view.
            VideoSetting rewardSetting = VideoSetting.fromJsonObject(campaign.optJSONObject(ConfigKeys.StringDecoder.decode(3, new byte[]{})));
            if (rewardSetting != null) {
                rewardSetting.setUnitId(rewardUnitId);
            }
            //endregion

            // region 参数解析
            JSONObject layout = arguments.optJSONObject(StringDecoderA.StringDecoder.decode(67, new byte[]{}));
            // Without a layout object every edge stays unset and both sizes stay 0, the state that
            // the layout code treats as match-parent with no margins.
            Rect rect = new Rect(-999, -999, -999, -999);
            int width = 0;
            int height = 0;

            if (layout != null) {
                int left = layout.optInt(ConfigKeys.StringDecoder.decode(69, new byte[]{}), -999);
                int top = layout.optInt(ConfigKeys.StringDecoder.decode(176, new byte[]{}), -999);
                int right = layout.optInt(StringDecoderA.StringDecoder.decode(74, new byte[]{}), -999);
                int bottom = layout.optInt(ConfigKeys.StringDecoder.decode(239, new byte[]{}), -999);

                rect = new Rect(left, top, right, bottom);
                // optInt yields 0 when a size key is missing, which counts as unset.
                width = layout.optInt(StringDecoderA.StringDecoder.decode(89, new byte[]{}));
                height = layout.optInt(StringDecoderA.StringDecoder.decode(209, new byte[]{}));
            }

            // region 获取data相关信息
            int transparent = campaign.optInt(ConfigKeys.StringDecoder.decode(172, new byte[]{}), 0);

            //endregion
            //endregion
            //校验view
            LinkedHashMap<String, View> containerMap = getViewMap(unitId, rid);
            if(containerMap.containsKey(instanceId)){
                View view = containerMap.get(instanceId);
                if(view instanceof MBridgeBTWebView){
                    MBridgeBTWebView webItem = (MBridgeBTWebView)view;

                    webItem.setHtml(html);
                    webItem.setFilePath(filePath);
                    webItem.setFileURL(fileUrl);
                    webItem.setRect(rect);
                    webItem.setLayout(width, height);
                    webItem.setCampaigns(campaignList);
                    webItem.setRewardUnitSetting(rewardSetting);
                    // All setters run before the load, so the load sees the new sources, layout,
                    // campaigns and reward setting together.
                    webItem.webviewLoad(transparent);
                    notifySuccess(target, instanceId);
                    LogUtil2.log(StringDecoderA.StringDecoder.decode(20, new byte[]{}), StringDecoderA.StringDecoder.decode(82, new byte[]{}) + instanceId);
                }else{
                    notifyError(target, StringDecoderA.StringDecoder.decode(141, new byte[]{}));
                    LogUtil2.log(StringDecoderA.StringDecoder.decode(82, new byte[]{}), ConfigKeys.StringDecoder.decode(53, new byte[]{}) + instanceId);
                }
            }else{
                notifyError(target, StringDecoderA.StringDecoder.decode(11, new byte[]{}));
                LogUtil2.log(ConfigKeys.StringDecoder.decode(159, new byte[]{}), StringDecoderA.StringDecoder.decode(241, new byte[]{}) + instanceId);
            }
        }catch(Throwable e){
            StringBuilder builder = android.support.v4.media.a_2.l(e, this, target);
            String errorMsg = MessageUtil.appendThrowableMessage(148, new byte[]{}, builder, e);
            LogUtil2.log(StringDecoderA.StringDecoder.decode(170, new byte[]{}), errorMsg);
        }
    }

    /**
     * Reloads a registered MBridgeBTWebView through webviewReload. A false result and a view of
     * the wrong type answer with the same error string, so the page cannot tell them apart.
     */
    public void reloadWebView(final Object target, JSONObject arguments) {
        try{
            String unitId = arguments.optString(StringDecoderA.StringDecoder.decode(247, new byte[]{}));
            String instanceId = arguments.optString(StringDecoderA.StringDecoder.decode(51, new byte[]{}));
            String rid = getRid(instanceId);
            if(TextUtils.isEmpty(rid)){
                WindVaneWebView wv  = ((CallContext) target).webView;

                if (wv != null) {
                    rid = wv.getRid();
                }
            }

            // The data object is required but none of its fields is read here.
            JSONObject data = arguments.optJSONObject(ConfigKeys.StringDecoder.decode(204, new byte[]{}));
            if(data == null){
                notifyError(target, ConfigKeys.StringDecoder.decode(113, new byte[]{}));
                return;
            }

            LinkedHashMap<String, View> containerMap = getViewMap(unitId, rid);
            if(containerMap.containsKey(instanceId)){
                View view = containerMap.get(instanceId);
                if(view instanceof MBridgeBTWebView){
                    MBridgeBTWebView webItem = (MBridgeBTWebView) view;
                    // The boolean from webviewReload decides between the success callback and the
                    // error callback.
                    if (webItem.webviewReload()) {
                        notifySuccess(target, instanceId);
                        LogUtil2.log(ConfigKeys.StringDecoder.decode(227, new byte[]{}), ConfigKeys.StringDecoder.decode(219, new byte[]{}) + instanceId);
                    } else {
                        notifyError(target, ConfigKeys.StringDecoder.decode(94, new byte[]{}));
                        LogUtil2.log(ConfigKeys.StringDecoder.decode(138, new byte[]{}), ConfigKeys.StringDecoder.decode(132, new byte[]{}) + instanceId);
                    }
                }else{
                    notifyError(target, ConfigKeys.StringDecoder.decode(94, new byte[]{}));
                    LogUtil2.log(ConfigKeys.StringDecoder.decode(140, new byte[]{}), ConfigKeys.StringDecoder.decode(100, new byte[]{}) + instanceId);
                }
            }else{
                notifyError(target, ConfigKeys.StringDecoder.decode(70, new byte[]{}));
                LogUtil2.log(StringDecoderA.StringDecoder.decode(236, new byte[]{}), ConfigKeys.StringDecoder.decode(48, new byte[]{}) + instanceId);
            }
        }catch(Throwable e){
            StringBuilder builder = android.support.v4.media.a_2.l(e, this, target);
            String errorMsg = MessageUtil.appendThrowableMessage(26, new byte[]{}, builder, e);
            LogUtil2.log(ConfigKeys.StringDecoder.decode(58, new byte[]{}), errorMsg);
        }

    }

    /**
     * Each call increments the static baseTimeout and returns the new value as text. Starting from
     * 10000, the first id is "10001" and the next "10002".
     */
    public String nextInstanceId() {
        baseTimeout++;
        return String.valueOf(baseTimeout);
    }


    /**
     * Reads campaignCache, which createBigOfferContainer keys by instance id, even though the
     * parameter is called unitId. It returns null both for an unknown key and for a campaign
     * stored as null.
     */
    public CampaignEx getCampaign(String unitId) {
        if (campaignCache.containsKey(unitId)) {
            return campaignCache.get(unitId);
        }
        return null;
    }

    /**
     * Lets outside code bind an instance id to a rid, replacing any earlier binding, so that later
     * commands for that id use the given rid's view map.
     */
    public void putRid(String instanceId, String rid){
        ridMap.put(instanceId, rid);
    }

    /**
     * Returns an empty string rather than null for an unknown id. Every command treats the empty
     * value as the signal to fall back to the calling web view's rid.
     */
    public String getRid(String instanceId){
        if (ridMap.containsKey(instanceId)) {
            return ridMap.get(instanceId);
        }
        return "";
    }

    /**
     * For a big offer container id this returns its unit id from containerMap; for any other key
     * it returns an empty string.
     */
    public String getStringValue(String key) {
        if (containerMap.containsKey(key)) {
            return containerMap.get(key);
        }

        return "";
    }

    /**
     * Returns the value putPosition stored for the key, or 2 when nothing is stored.
     */
    public int getStatus(String key) {
        if (integerCache.containsKey(key)) {
            return integerCache.get(key);
        }
        return 2;
    }

    /**
     * Removing a key that is not present does nothing.
     */
    public void removeActivity(String Key) {
        activities.remove(Key);
    }

    /**
     * Creates and registers an MBridgeBTLayout after a delay. The parameters are read now, but the
     * rid, the instance id and the view are created on the main thread when the Handler fires, so
     * the page learns the id only then. The layout is registered but not attached to any parent;
     * an attach command must follow.
     */
    public void addLayoutDelayed(final Object target, JSONObject arguments) {
        try{
            final String unitId = arguments.optString(StringDecoderA.StringDecoder.decode(153, new byte[]{}));
            // An empty unitId is rejected at once, before anything is scheduled.
            if(TextUtils.isEmpty(unitId)){
                notifyError(target, ((ConfigKeys.StringDecoder)null).decode(5, new byte[]{}));
                return;
            }
            //region 获取参数
            JSONObject paramJson = arguments.optJSONObject(((ConfigKeys.StringDecoder)null).decode(222, new byte[]{}));
            // paramJson is used without a null check, so a request without it throws
            // NullPointerException and is only logged. A missing duration means 0, which still
            // posts to the main queue instead of running inline.
            int duration = paramJson.optInt(StringDecoderA.StringDecoder.decode(209, new byte[]{}), 0);
            // These three reads discard their values.
            paramJson.optString(((ConfigKeys.StringDecoder)null).decode(96, new byte[]{}));
            paramJson.optString(StringDecoderA.StringDecoder.decode(49, new byte[]{}));
            paramJson.optString(StringDecoderA.StringDecoder.decode(144, new byte[]{}));

            // Without a position object every edge stays -999 and both sizes 0, the same unset
            // state that buildLayoutParams recognises.
            JSONObject position = paramJson.optJSONObject(((ConfigKeys.StringDecoder)null).decode(196, new byte[]{}));
            int left = -999;
            int top = -999;
            int right = -999;
            int bottom = -999;
            int width = 0;
            int height = 0;
            if (position != null) {
                left = position.optInt(((ConfigKeys.StringDecoder)null).decode(230, new byte[]{}), -999);
                top = position.optInt(StringDecoderA.StringDecoder.decode(205, new byte[]{}), -999);
                right = position.optInt(((ConfigKeys.StringDecoder)null).decode(98, new byte[]{}), -999);
                bottom = position.optInt(((ConfigKeys.StringDecoder)null).decode(203, new byte[]{}), -999);
                width = position.optInt(StringDecoderA.StringDecoder.decode(148, new byte[]{}));
                height = position.optInt(((ConfigKeys.StringDecoder)null).decode(114, new byte[]{}));
            }
            //endregion

            final Rect rect = new Rect(left, top, right, bottom);
            // Final copies let the anonymous Runnable capture the size values.
            final int layoutWidth = width;
            final int layoutHeight = height;

            // region runnable的处理
            Runnable processRunnable = new Runnable() {
                @Override
                public void run() {
                    // The context is read again when the runnable runs, so its web view at that
                    // moment supplies the rid.
                    WindVaneWebView webView = ((CallContext)target).webView;

                    String rid = "";
                    if (webView != null) {
                        rid = webView.getRid();
                    }

                    // The map is looked up or created on the main thread, at the time the runnable
                    // runs.
                    LinkedHashMap<String, View> containerMap = getViewMap(unitId, rid);
                    // The id is taken when the runnable runs, so two delayed requests get ids in
                    // the order their timers fire, not the order they arrived.
                    String instanceId = nextInstanceId();
                    // Binding the id to the rid lets later commands that carry only this id find
                    // the same view map through getRid.
                    ridMap.put(instanceId, rid);
                    // The application context from SdkController is used, not an Activity.
                    MBridgeBTLayout layout = new MBridgeBTLayout(SdkController.getInstance().getContext());
                    containerMap.put(instanceId, layout);
                    layout.setInstanceId(instanceId);
                    layout.setUnitId(unitId);
                    layout.setWebView(webView);
                    layout.setRect(rect);
                    // setLayout runs only when at least one size is positive; otherwise the layout
                    // keeps its own size state.
                    if (layoutWidth > 0 || layoutHeight > 0) {
                        layout.setLayout(layoutWidth, layoutHeight);
                    }

                    // The callback is sent from inside the runnable, so the page gets it only
                    // after the delay has passed.
                    notifySuccess(target, instanceId);
                    StringBuilder builder = new StringBuilder();
                    String message = app.text.TextUtil.appendDecodedText(127, new byte[]{}, builder, instanceId);
                    LogUtil2.log(((ConfigKeys.StringDecoder)null).decode(243, new byte[]{}), message);
                }
            };
            // Posting to the main Looper makes the view creation and the callback happen on the UI
            // thread, whatever thread called this command.
            Handler handler = new Handler(Looper.getMainLooper());
            // postDelayed returns at once. An exception thrown in run happens later on the main
            // thread and is not caught by this try.
            handler.postDelayed(processRunnable, duration);
        }catch(Throwable e){
            StringBuilder builder = android.support.v4.media.a_2.l(e, this, target);
            String errorMsg = MessageUtil.appendThrowableMessage(167, new byte[]{}, builder, e);
            LogUtil2.log(StringDecoderA.StringDecoder.decode(111, new byte[]{}), errorMsg);
        }
    }

    // --- Delayed creation commands -----------------------------------------

    public void createWebViewDelayed(final Object target, final JSONObject obj) {
        // Uses the same deferred pattern as addLayoutDelayed, but builds an MBridgeBTWebView with
        // the content sources, the rect, the creator's rid and web view. preload starts before the
        // page gets the new id.
        try {
            final String unitId = obj.optString(I.d_2.a(157, new byte[]{}));
            // An empty unitId fails at once, before anything is scheduled.
            if (TextUtils.isEmpty(unitId)) {
                notifyError(target, I.d_2.a(193, new byte[]{}));
                return;
            }
            // optJSONObject returns null when the key is missing; the next line then throws
            // NullPointerException, which is only logged.
            JSONObject containerObj = obj.optJSONObject(I.d_2.a(220, new byte[]{}));
            // The delay in milliseconds, 0 when missing; even 0 posts to the main queue.
            int timeout = containerObj.optInt(I.d_2.a(77, new byte[]{}), 0);
            final String fileURL = containerObj.optString(((e.a_2) null).c(161, new byte[]{}));
            final String filePath = containerObj.optString(I.d_2.a(187, new byte[]{}));
            final String html = containerObj.optString(I.d_2.a(136, new byte[]{}));
            JSONObject rectObj = containerObj.optJSONObject(I.d_2.a(108, new byte[]{}));
            // Without a rect object every edge stays unset; the values are only stored on the
            // view, which is not attached here.
            Rect rect = new Rect(-999, -999, -999, -999);
            int offsetX = 0;
            int offsetY = 0;
            if (rectObj != null) {
                rect = new Rect(rectObj.optInt(((e.a_2) null).c(148, new byte[]{}), -999),
                    rectObj.optInt(I.d_2.a(81, new byte[]{}), -999),
                    rectObj.optInt(I.d_2.a(120, new byte[]{}), -999),
                    rectObj.optInt(I.d_2.a(158, new byte[]{}), -999));
                // offsetX and offsetY become the width and height arguments of setLayout below,
                // and setLayout only runs when either is positive.
                offsetX = rectObj.optInt(I.d_2.a(41, new byte[]{}));
                offsetY = rectObj.optInt(((e.a_2) null).c(71, new byte[]{}));
            }
            final Rect bounds = rect;
            final int layoutX = offsetX;
            final int layoutY = offsetY;
            // As in addLayoutDelayed, the main-thread runnable creates the rid, the id and the
            // view, and an exception inside it is not caught by this try.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    String rid;
                    // With no web view on the context the rid is empty, and the view gets a null
                    // creating web view.
                    WindVaneWebView windWebView = ((CallContext) target).webView;
                    if (windWebView != null) {
                        rid = windWebView.getRid();
                    } else {
                        rid = "";
                    }
                    LinkedHashMap<String, View> viewMap = BTComponentHandler.this.getViewMap(unitId, rid);
                    String nextInstanceId = BTComponentHandler.this.nextInstanceId();
                    // The rid stored here is also given to the view through setWebViewRid, so both
                    // sides agree on the map the view belongs to.
                    ridMap.put(nextInstanceId, rid);
                    MBridgeBTWebView bTWebView = new MBridgeBTWebView(SdkController.getInstance().getContext());
                    viewMap.put(nextInstanceId, bTWebView);
                    bTWebView.setInstanceId(nextInstanceId);
                    bTWebView.setUnitId(unitId);
                    bTWebView.setFileURL(fileURL);
                    bTWebView.setFilePath(filePath);
                    bTWebView.setHtml(html);
                    bTWebView.setRect(bounds);
                    // The view keeps the creator's rid and web view as well as being registered,
                    // which ties it to the page that asked for it.
                    bTWebView.setWebViewRid(rid);
                    bTWebView.setCreateWebView(windWebView);
                    if (layoutX > 0 || layoutY > 0) {
                        bTWebView.setLayout(layoutX, layoutY);
                    }
                    // preload is started before the success callback, so when the page sees the
                    // id, loading has already begun.
                    bTWebView.preload();
                    // BTComponentHandler.this points at the outer handler from inside the
                    // anonymous Runnable.
                    BTComponentHandler.this.notifySuccess(target, nextInstanceId);
                    StringBuilder builder = new StringBuilder();
                    String message = app.text.TextUtil.appendDecodedText(183, new byte[]{}, builder, nextInstanceId);
                    LogUtil2.d(I.d_2.a(215, new byte[]{}), message);
                }
            }, timeout);
        } catch (Throwable ex) {
            StringBuilder builder = android.support.v4.media.a_2.l(ex, this, target);
            String message = MessageUtil.appendThrowableMessage(150, new byte[]{}, builder, ex);
            LogUtil2.d(((e.a_2) null).c(252, new byte[]{}), message);
        }
    }

    /**
     * Tears down one registered instance. It drops the instance from the view map and detaches it,
     * removes and destroys its direct BT children, then destroys the instance itself according to
     * its type. Both unitId and the parameter object are required.
     */
    public void removeWebViewInstance(Object target, JSONObject obj) {
        try {
            String unitId = obj.optString(I.d_2.a(15, new byte[]{}));
            String instanceId = obj.optString(I.d_2.a(12, new byte[]{}));
            // The parameter object is checked only for presence, and a missing unitId fails here,
            // before any map lookup.
            if (obj.optJSONObject(e.a_2.c(241, new byte[]{})) == null || TextUtils.isEmpty(unitId)) {
                notifyError(target, e.a_2.c(214, new byte[]{}));
                return;
            }
            // The instance's recorded rid wins over the caller's, so any web view can remove an
            // instance it knows the id of.
            String webViewRid = getRid(instanceId);
            if (TextUtils.isEmpty(webViewRid)) {
                WindVaneWebView wbView = ((CallContext) target).webView;
                if (wbView != null) {
                    webViewRid = wbView.getRid();
                }
            }
            LinkedHashMap<String, View> viewMap = getViewMap(unitId, webViewRid);
            // viewMap is never null here; containsKey is the real guard.
            if (viewMap != null && viewMap.containsKey(instanceId)) {
                View view = viewMap.get(instanceId);
                // The instance is removed from the map before the teardown, so an exception
                // further on still leaves it unregistered.
                viewMap.remove(instanceId);
                // Children are processed only when the view had a parent, so an unattached
                // container is destroyed without visiting its children, and those children stay in
                // the map.
                if (!(view == null || view.getParent() == null)) {
                    ViewGroup parent = (ViewGroup) view.getParent();
                    if (parent != null) {
                        parent.removeView(view);
                    }
                    // Only direct children are visited, and only the three BT types; any other
                    // child stays attached to the destroyed container.
                    if ((view instanceof ViewGroup) && ((ViewGroup) view).getChildCount() > 0) {
                        ViewGroup vg = (ViewGroup) view;
                        int count = vg.getChildCount();
                        // The child count is read once before the loop starts.
                        for (int i = 0; i < count; i++) {
                            View child = vg.getChildAt(i);
                            // Each child is removed from the map under its own instance id, then
                            // destroyed.
                            if (child instanceof MBridgeBTWebView) {
                                viewMap.remove(((MBridgeBTWebView) child).getInstanceId());
                                ((MBridgeBTWebView) child).onDestory();
                            } else if (child instanceof MBridgeBTVideoView) {
                                viewMap.remove(((MBridgeBTVideoView) child).getInstanceId());
                                ((MBridgeBTVideoView) child).onDestory();
                            } else if (child instanceof MBTempContainer) {
                                viewMap.remove(((MBTempContainer) child).getInstanceId());
                                ((MBTempContainer) child).onDestroy();
                            }
                        }
                    }
                }
                // Three separate type checks; a view that is none of these types is only
                // unregistered and detached, and nothing is destroyed.
                if (view instanceof MBTempContainer) {
                    ((MBTempContainer) view).onDestroy();
                }
                if (view instanceof MBridgeBTWebView) {
                    ((MBridgeBTWebView) view).onDestory();
                }
                if (view instanceof MBridgeBTVideoView) {
                    ((MBridgeBTVideoView) view).onDestory();
                }
                // The success callback and the result event both carry the removed id.
                notifySuccess(target, instanceId);
                sendResult(target, e.a_2.c(162, new byte[]{}), instanceId);
                LogUtil2.d(I.d_2.a(252, new byte[]{}),
                    I.d_2.a(118, new byte[]{}) + instanceId);
            } else {
                notifyError(target, I.d_2.a(130, new byte[]{}));
                LogUtil2.d(I.d_2.a(136, new byte[]{}), I.d_2.a(26, new byte[]{}));
            }
        } catch (Throwable ex) {
            // Thrown errors answer the page with the exception message; the log line does not
            // include it.
            notifyError(target, ex.getMessage());
            LogUtil2.d(e.a_2.c(141, new byte[]{}), e.a_2.c(86, new byte[]{}));
        }
    }

    /**
     * Answers success with the given instance id whenever the parameter object exists, without
     * checking that the id is registered.
     */
    public void markInstanceReady(Object target, JSONObject obj) {
        try {
            // This read discards its value.
            obj.optString(e.a_2.c(221, new byte[]{}));
            String instanceId = obj.optString(I.d_2.a(240, new byte[]{}));
            if (obj.optJSONObject(e.a_2.c(126, new byte[]{})) == null) {
                notifyError(target, e.a_2.c(234, new byte[]{}));
                return;
            }
            // The id is returned as sent, even if no view with that id exists.
            notifySuccess(target, instanceId);
        } catch (Throwable ex) {
            notifyError(target, ex.getMessage());
        }
    }

    // --- Resource info ---------------------------------------------------

    public void sendResourceInfo(Object target, JSONObject obj) {
        // Answers through WebViewBridge.callback with a Base64 JSON object (flag 2 is
        // Base64.NO_WRAP) that describes each requested resource. A null request gets an error
        // object at once.
        JSONObject data = new JSONObject();
        // The null branch has its own JSONException handler and returns, so the main path below
        // always has a request object.
        if (obj == null) {
            try {
                data.put(e.a_2.c(8, new byte[]{}), 1);
                data.put(e.a_2.c(29, new byte[]{}), e.a_2.c(29, new byte[]{}));
                // Unlike the view commands, replies here go through callback rather than
                // invokeCallback.
                WebViewBridge.getInstance().callback(target, Base64.encodeToString(data.toString().getBytes(), 2));
            } catch (JSONException ex) {
                String msg = ex.getMessage();
                LogUtil2.d(I.d_2.a(155, new byte[]{}), msg);
            }
            return;
        }
        // The status fields are set to success values first; the entries are added to the same
        // object later.
        try {
            data.put(e.a_2.c(208, new byte[]{}), 0);
            data.put(e.a_2.c(188, new byte[]{}), "");
            // getJSONArray throws JSONException when the key is missing or not an array, and the
            // outer catch turns that into an error reply with the exception's localized message.
            // The null check below can therefore only catch an empty array.
            JSONArray resources = obj.getJSONArray(I.d_2.a(81, new byte[]{}));
            // An empty array answers with an error, not an empty list.
            if (resources == null || resources.length() <= 0) {
                try {
                    data.put(e.a_2.c(88, new byte[]{}), 1);
                    data.put(e.a_2.c(174, new byte[]{}), I.d_2.a(97, new byte[]{}));
                    WebViewBridge.getInstance().callback(target, Base64.encodeToString(data.toString().getBytes(), 2));
                } catch (JSONException e2) {
                    LogUtil2.d(I.d_2.a(239, new byte[]{}), e2.getMessage());
                }
            } else {
                JSONArray items = new JSONArray();
                int size = resources.length();
                // Resources are handled in request order, and the reply list keeps that order for
                // the ids that produce an entry.
                for (int idx = 0; idx < size; idx++) {
                    JSONObject resObj = resources.getJSONObject(idx);
                    String id = resObj.optString(e.a_2.c(81, new byte[]{}), "");
                    // getInt throws when type is missing or not numeric. The whole reply then
                    // becomes an error, and entries already built are lost.
                    int type = resObj.getInt(I.d_2.a(210, new byte[]{}));
                    JSONObject entry = new JSONObject();
                    // Type 1: a database record for the id, with its data, path and a state flag.
                    // When no record exists no entry is added, so the id is simply absent from the
                    // reply.
                    if (type == 1 && !TextUtils.isEmpty(id)) {
                        JSONObject info = new JSONObject();
                        // The database lookup runs on the calling thread, once per type-1
                        // resource.
                        ResourceRecord dbCache = ResourceDao.getInstance(
                            DatabaseProvider.getInstance(SdkController.getInstance().getContext())).query(id);
                        if (dbCache != null) {
                            LogUtil2.d(e.a_2.c(181, new byte[]{}), I.d_2.a(182, new byte[]{}));
                            info.put(I.d_2.a(248, new byte[]{}), 1);
                            info.put(e.a_2.c(208, new byte[]{}), dbCache.getData());
                            String data2 = dbCache.getPath();
                            // A record without a path writes empty strings into both path fields
                            // instead of leaving them out, so the page always finds both keys.
                            if (TextUtils.isEmpty(data2)) {
                                LogUtil2.d(I.d_2.a(143, new byte[]{}), e.a_2.c(26, new byte[]{}));
                                info.put(e.a_2.c(159, new byte[]{}), "");
                                info.put(I.d_2.a(110, new byte[]{}), "");
                            } else {
                                LogUtil2.d(e.a_2.c(240, new byte[]{}), I.d_2.a(102, new byte[]{}));
                                info.put(e.a_2.c(130, new byte[]{}), data2);
                                info.put(I.d_2.a(23, new byte[]{}), data2);
                            }
                            // State 5 sets the flag to 1; any other state sets it to 0.
                            if (dbCache.getState() == 5) {
                                info.put(I.d_2.a(219, new byte[]{}), 1);
                            } else {
                                info.put(I.d_2.a(63, new byte[]{}), 0);
                            }
                            entry.put(id, info);
                            items.put(entry);
                        } else {
                            // Only logged; the page sees this id missing from the list.
                            LogUtil2.d(I.d_2.a(237, new byte[]{}), e.a_2.c(163, new byte[]{}));
                        }
                    } else if (type != 2 || TextUtils.isEmpty(id)) {
                        if (type != 3 || TextUtils.isEmpty(id)) {
                            // Type 4: the stored redirection content for the id, or an empty
                            // string when there is none.
                            if (type == 4 && !TextUtils.isEmpty(id)) {
                                JSONObject info = new JSONObject();
                                info.put(I.d_2.a(80, new byte[]{}), 4);
                                info.put(I.d_2.a(10, new byte[]{}),
                                    RedirectionViewUtils.getContent(id) == null ? "" : RedirectionViewUtils.getContent(id));
                                entry.put(id, info);
                                items.put(entry);
                            }
                        } else {
                            // Type 3: the id is a local file path. A readable regular file gives a
                            // fixed prefix followed by the path, anything else gives an empty
                            // value.
                            String data2 = "";
                            try {
                                File file = new File(id);
                                // All three checks must pass; a directory or an unreadable file
                                // gives the empty value.
                                if (file.exists() && file.isFile() && file.canRead()) {
                                    LogUtil2.d(I.d_2.a(8, new byte[]{}), I.d_2.a(140, new byte[]{}) + id);
                                    data2 = I.d_2.a(106, new byte[]{}) + id;
                                }
                            } catch (Throwable e3) {
                                // File errors are swallowed, and the stack trace is printed only
                                // when MBridgeConstans.DEBUG is set; the entry is still added with
                                // the empty value.
                                if (MBridgeConstans.DEBUG) {
                                    e3.printStackTrace();
                                }
                            }
                            JSONObject info = new JSONObject();
                            info.put(e.a_2.c(191, new byte[]{}), 3);
                            info.put(e.a_2.c(254, new byte[]{}), data2);
                            entry.put(id, info);
                            items.put(entry);
                        }
                    } else {
                        // Type 2: the H5 download manager's address for the id, or an empty
                        // string.
                        JSONObject info = new JSONObject();
                        info.put(I.d_2.a(114, new byte[]{}), 2);
                        // getH5ResAddress is called twice, once for the null test and once for the
                        // value.
                        info.put(e.a_2.c(251, new byte[]{}),
                            H5DownLoadManager.getInstance().getH5ResAddress(id) == null ? ""
                                : H5DownLoadManager.getInstance().getH5ResAddress(id));
                        entry.put(id, info);
                        items.put(entry);
                    }
                }
                // Each entry is its own object keyed by the id, so the list holds one-key objects
                // in request order, without the skipped ids.
                data.put(e.a_2.c(141, new byte[]{}), items);
                // Sent only after every resource has been handled; there are no partial replies.
                WebViewBridge.getInstance().callback(target, Base64.encodeToString(data.toString().getBytes(), 2));
            }
        } catch (Throwable e4) {
            // A second JSONException while building the error reply is only logged, and the page
            // then gets no reply.
            try {
                data.put(e.a_2.c(64, new byte[]{}), 1);
                data.put(I.d_2.a(248, new byte[]{}), e4.getLocalizedMessage());
                WebViewBridge.getInstance().callback(target, Base64.encodeToString(data.toString().getBytes(), 2));
            } catch (JSONException e5) {
                String msg2 = e5.getMessage();
                LogUtil2.d(e.a_2.c(254, new byte[]{}), msg2);
            }
        }
    }

    public void hideView(Object control, JSONObject args) {
        // Sets the view GONE, so it gives up its layout space, while it stays registered and
        // attached. showView sets VISIBLE again.
        try {
            String instanceId = args.optString(e.a_2.c(149, new byte[]{}));
            String viewId = args.optString(e.a_2.c(96, new byte[]{}));
            String rid = getRid(viewId);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView mWebView = ((CallContext) control).webView;
                if (mWebView != null) {
                    rid = mWebView.getRid();
                }
            }
            JSONObject content = args.optJSONObject(I.d_2.a(185, new byte[]{}));
            if (content == null) {
                notifyError(control, I.d_2.a(185,
                        new byte[]{}));
                return;
            }

            LinkedHashMap<String, View> viewLinkedMap = getViewMap(instanceId, rid);
            if (viewLinkedMap.containsKey(viewId)) {
                View view = viewLinkedMap.get(viewId);
                if (view != null) {
                    // GONE rather than INVISIBLE, so siblings in a LinearLayout or RelativeLayout
                    // move into the freed space.
                    view.setVisibility(View.GONE);
                    notifySuccess(control, viewId);
                    sendResult(control, I.d_2.a(133,
                            new byte[]{}), viewId);
                    LogUtil2.a(e.a_2.c(80, new byte[]{}),
                            e.a_2.c(226,
                            new byte[]{}) + viewId);
                }
                else {
                    notifyError(control, I.d_2.a(42,
                            new byte[]{}));
                    LogUtil2.a(I.d_2.a(223,
                            new byte[]{}),
                            I.d_2.a(102,
                            new byte[]{}));
                }
            }
            else {
                notifyError(control, I.d_2.a(127,
                        new byte[]{}));
                LogUtil2.a(I.d_2.a(210,
                        new byte[]{}),
                        I.d_2.a(46,
                        new byte[]{}));
            }
        } catch (Throwable ex) {
            StringBuilder builder = android.support.v4.media.a_2.l(ex, this, control);
            String message = app.message.MessageUtil.appendDecodedThrowable(171,
                    new byte[]{}, builder, ex);
            LogUtil2.a(e.a_2.c(149, new byte[]{}), message);
        }
    }

	/**
	 * Parses the parameter object as a campaign, passes it to persistCampaign on a background
	 * thread, and answers success with an empty id right away, before the database work finishes.
	 */
	public void addCampaign(Object control, JSONObject args) {
        try {
            JSONObject content = args.optJSONObject(e.a_2.c(38, new byte[]{}));
            if (content == null) {
                notifyError(control, I.d_2.a(31,
                        new byte[]{}));
                return;
            }
            // A null result means the object could not be read as a campaign, and the request is
            // refused.
            CampaignEx campaignEx = CampaignEx.parseCampaignWithBackData(content);
            if(campaignEx == null) {
                notifyError(control, e.a_2.c(220,
                        new byte[]{}));
                return;
            }
            // Returns at once; database or cache errors on the worker thread are only logged there
            // and never reach the page.
            persistCampaign(campaignEx);
            // The page gets no instance id, since no view is created.
            notifySuccess(control, "");
        } catch (Throwable ex) {
            String errorMessage = ex.getMessage();
            notifyError(control, errorMessage);
        }
    }

    /**
     * Attaches the view named by content's id to the ViewGroup named by pViewId, both taken from
     * the same view map. A temp container goes into the first MBridgeBTContainer instead of
     * pViewId. Other views get layout params for the parent's type, built from the optional rect
     * or from their own stored rect and size.
     */
    public void appendView(Object control, JSONObject args) {
        try {
            String instanceId = args.optString(I.d_2.a(19, new byte[]{}));
            String pViewId = args.optString(e.a_2.c(22, new byte[]{}));
            // The rid is resolved from the parent id, so the child is looked up in the parent's
            // map.
            String rid = getRid(pViewId);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView mWebView = ((CallContext) control).webView;
                if (mWebView != null) {
                    rid = mWebView.getRid();
                }
            }
            JSONObject content = args.optJSONObject(e.a_2.c(13, new byte[]{}));
            if (content == null) {
                notifyError(control, e.a_2.c(171, new byte[]{}));
                return;
            }
            // Both ids must be present in the same map, or the command fails with one shared error
            // string.
            String id = content.optString(I.d_2.a(238, new byte[]{}));
            LinkedHashMap<String, View> viewLinkedMap = getViewMap(instanceId, rid);
            if (viewLinkedMap.containsKey(id) && viewLinkedMap.containsKey(pViewId)) {
                // The parent entry is cast to ViewGroup without a check; a plain View there throws
                // ClassCastException, which is only logged.
                ViewGroup view = (ViewGroup) viewLinkedMap.get(pViewId);
                View childView = viewLinkedMap.get(id);
                if (view == null || childView == null) {
                    notifyError(control, e.a_2.c(34, new byte[]{}));
                    return;
                }
                JSONObject rectObject = content.optJSONObject(e.a_2.c(226, new byte[]{}));
                // The notch padding uses the values updateBounds stored last, or 0 before any
                // call.
                if (childView instanceof MBTempContainer) {
                    LogUtil2.b(e.a_2.c(116, new byte[]{}),
                            e.a_2.c(8,
                            new byte[]{}) + String.format(I.d_2.a(27,
                            new byte[]{}), notchLeft, notchTop, notchRight,
                                    notchBottom, batchLimit));
                    ((MBTempContainer) childView).setNotchPadding(notchLeft, notchTop, notchRight, notchBottom, batchLimit);
                    // temp containers are attached through the first BT container in the map
                    for (View v : viewLinkedMap.values()) {
                        // Only the first container in insertion order is used, and pViewId is
                        // ignored on this path. If the map holds no MBridgeBTContainer, nothing is
                        // attached but success is still reported below.
                        if (v instanceof MBridgeBTContainer) {
                            // The temp container is detached before it moves to the container, so
                            // it can be re-attached from anywhere.
                            ViewUtils.removeFromParent(childView);
                            ((MBridgeBTContainer) v).appendSubView((MBridgeBTContainer) v, (MBTempContainer) childView, rectObject);
                            break;
                        }
                    }
                }
                else {
                    // With no rect object a BTBaseView supplies its own rect and size; any other
                    // child keeps null and 0, which means match-parent with no margins.
                    Rect r = null;
                    int w = 0;
                    int h = 0;
                    // A rect object in the request replaces the view's stored layout completely;
                    // missing edges in it are -999 and missing sizes 0.
                    if (rectObject == null) {
                        if (childView instanceof BTBaseView) {
                            r = ((BTBaseView) childView).getRect();
                            w = ((BTBaseView) childView).getViewWidth();
                            h = ((BTBaseView) childView).getViewHeight();
                        }
                    }
                    else {
                        int left = rectObject.optInt(e.a_2.c(111, new byte[]{}), -999);
                        int top = rectObject.optInt(I.d_2.a(122, new byte[]{}), -999);
                        int right = rectObject.optInt(I.d_2.a(142, new byte[]{}),
                                -999);
                        int bottom = rectObject.optInt(e.a_2.c(78, new byte[]{}), -999);
                        r = new Rect(left, top, right, bottom);
                        w = rectObject.optInt(e.a_2.c(9, new byte[]{}));
                        h = rectObject.optInt(e.a_2.c(121, new byte[]{}));
                    }

                    // The params class must match the parent so buildLayoutParams picks the right
                    // branch; other ViewGroup types keep plain MATCH_PARENT params without
                    // margins.
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                            .MATCH_PARENT);
                    if (view instanceof FrameLayout) {
                        layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    }
                    else if (view instanceof RelativeLayout) {
                        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    }
                    else if (view instanceof LinearLayout) {
                        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    }
                    // buildLayoutParams returns a new object; the seed above only selects its
                    // class.
                    layoutParams = buildLayoutParams(layoutParams, r, w, h);
                    // The child is not detached first here, unlike moveView, so it must have no
                    // parent, or addView throws IllegalStateException and the catch only logs it.
                    view.addView(childView, layoutParams);
                }
                // The callback and the event carry the parent's id, not the child's.
                notifySuccess(control, pViewId);
                sendResult(control, e.a_2.c(222, new byte[]{}), pViewId);
                LogUtil2.a(I.d_2.a(236,
                        new byte[]{}),
                        e.a_2.c(106,
                        new byte[]{}) + pViewId + e.a_2.c(101, new byte[]{})
                        + id);
            }
            else {
                notifyError(control, I.d_2.a(245,
                        new byte[]{}));
                LogUtil2.a(I.d_2.a(187, new byte[]{}),
                        e.a_2.c(93,
                        new byte[]{}));
            }

        } catch (Throwable ex) {
            StringBuilder builder = android.support.v4.media.a_2.l(ex, this, control);
            String message = MessageUtil.appendThrowableMessage(34,
                    new byte[]{}, builder, ex);
            LogUtil2.a(I.d_2.a(97, new byte[]{}), message);
        }

    }

    /**
     * The roles are the reverse of appendView: viewId is the child and content's id is the new
     * parent. The child is detached before it is added, so it can move from any parent. instanceId
     * must be non-empty, unlike in appendView.
     */
    public void moveView(Object control, JSONObject args) {
        try {
            String instanceId = args.optString(I.d_2.a(5, new byte[]{}));
            String viewId = args.optString(I.d_2.a(55, new byte[]{}));
            String rid = getRid(viewId);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView mWebView = ((CallContext) control).webView;
                if (mWebView != null) {
                    rid = mWebView.getRid();
                }
            }
            JSONObject content = args.optJSONObject(e.a_2.c(246, new byte[]{}));
            // A missing parameter object and an empty instanceId share one error.
            if (content == null || TextUtils.isEmpty(instanceId)) {
                notifyError(control, e.a_2.c(228,
                        new byte[]{}));
                return;
            }
            // This id names the destination ViewGroup.
            String id = content.optString(e.a_2.c(139, new byte[]{}));
            LinkedHashMap<String, View> viewLinkedMap = getViewMap(instanceId, rid);
            // Both the child and the destination must be registered in the same map.
            if (viewLinkedMap.containsKey(viewId) && viewLinkedMap.containsKey(id)) {
                // Unchecked cast, as in appendView: a destination that is not a ViewGroup throws
                // ClassCastException, which is only logged.
                ViewGroup view = (ViewGroup) viewLinkedMap.get(id);
                View childView = viewLinkedMap.get(viewId);
                if (view == null || childView == null) {
                    notifyError(control, I.d_2.a(229,
                            new byte[]{}));
                    return;
                }
                JSONObject rectObject = content.optJSONObject(e.a_2.c(85, new byte[]{}));
                // Temp containers skip the setNotchPadding step that appendView performs and keep
                // their earlier padding.
                if (childView instanceof MBTempContainer) {
                    // temp containers are attached through the first BT container in the map
                    for (View v : viewLinkedMap.values()) {
                        if (v instanceof MBridgeBTContainer) {
                            ViewUtils.removeFromParent(childView);
                            ((MBridgeBTContainer) v).appendSubView((MBridgeBTContainer) v, (MBTempContainer) childView, rectObject);
                            break;
                        }
                    }
                }
                else {
                    Rect r = null;
                    int w = 0;
                    int h = 0;
                    if (rectObject == null) {
                        if (childView instanceof BTBaseView) {
                            r = ((BTBaseView) childView).getRect();
                            w = ((BTBaseView) childView).getViewWidth();
                            h = ((BTBaseView) childView).getViewHeight();
                        }
                    }
                    else {
                        int left = rectObject.optInt(e.a_2.c(243, new byte[]{}), -999);
                        int top = rectObject.optInt(I.d_2.a(222, new byte[]{}), -999);
                        int right = rectObject.optInt(e.a_2.c(97, new byte[]{}), -999);
                        int bottom = rectObject.optInt(I.d_2.a(40, new byte[]{}),
                                -999);
                        r = new Rect(left, top, right, bottom);
                        w = rectObject.optInt(I.d_2.a(182, new byte[]{}));
                        h = rectObject.optInt(e.a_2.c(16, new byte[]{}));
                    }

                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                            .MATCH_PARENT);
                    if (view instanceof FrameLayout) {
                        layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    }
                    else if (view instanceof RelativeLayout) {
                        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    }
                    else if (view instanceof LinearLayout) {
                        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    }
                    layoutParams = buildLayoutParams(layoutParams, r, w, h);
                    // Detaching right before addView means a child that is already attached
                    // elsewhere does not make addView fail.
                    ViewUtils.removeFromParent(childView);
                    view.addView(childView, layoutParams);
                }
                notifySuccess(control, viewId);
                sendResult(control, I.d_2.a(244,
                        new byte[]{}), viewId);
                LogUtil2.a(I.d_2.a(161,
                        new byte[]{}),
                        I.d_2.a(12,
                        new byte[]{}) + id + I.d_2.a(172,
                        new byte[]{}) + viewId);
            }
            else {
                notifyError(control, e.a_2.c(174,
                        new byte[]{}));
                LogUtil2.a(e.a_2.c(190, new byte[]{}),
                        I.d_2.a(122,
                        new byte[]{}));
            }
        } catch (Throwable ex) {
            StringBuilder builder = android.support.v4.media.a_2.l(ex, this, control);
            String message = app.message.MessageUtil.appendDecodedThrowable(31,
                    new byte[]{},
                    builder, ex);
            LogUtil2.a(I.d_2.a(255, new byte[]{}), message);
        }
    }

    /**
     * addViewBefore by js layoutView's Id
     */
    public void addViewBefore(Object params, JSONObject jsonObject) {
        // Inserts one registered view into the parent of another registered view, positioned next
        // to it. Both ids must be in the same map, and the anchor must be attached.
        try {
            // 获取上层的params
            String parent = jsonObject.optString(StringDecoderA.StringDecoder.decode(196,new byte[]{}));
            String id = jsonObject.optString(StringDecoderA.StringDecoder.decode(33,new byte[]{}));
            // The rid comes from the inserted view's id, so both views are looked up in its map.
            String rid = getRid(id);
            if (TextUtils.isEmpty(rid)) {
                CallContext p = (CallContext) params;
                WindVaneWebView webView = p.webView;
                if (webView != null) {  // rid为空时从WebView获取
                    rid = webView.getRid();
                }
            }
            // 解析layoutView
            JSONObject jsonLayout = jsonObject.optJSONObject(StringDecoderA.StringDecoder.decode(57,new byte[]{}));
            if (jsonLayout == null) {
                notifyError(params, StringDecoderA.StringDecoder.decode(207,new byte[]{}));
                return;
            }
            // The anchor's id and an optional rect both come from the nested layout object.
            String layoutViewId = jsonLayout.optString(ConfigKeys.StringDecoder.decode(62,new byte[]{}));
            JSONObject viewRect = jsonLayout.optJSONObject(ConfigKeys.StringDecoder.decode(36,new byte[]{}));
            LinkedHashMap<String, View> map = getViewMap(parent, rid);
            if (map.containsKey(id) && map.containsKey(layoutViewId)) {  // 首先都存在
                View view = map.get(id);
                View layoutView = map.get(layoutViewId);
                // The anchor must be attached, because its parent, not a registered container,
                // receives the view.
                if (layoutView != null && layoutView.getParent() != null) {
                    ViewGroup viewGroup = (ViewGroup) layoutView.getParent();
                    // Example: an anchor at index 2 puts the new view at 3 and moves the later
                    // siblings one place on.
                    int index = viewGroup.indexOfChild(layoutView);
                    Rect layoutRect = null;
                    int width = 0;
                    int height = 0;
                    if (viewRect == null) {  // 用view自身的位置
                        if (view instanceof BTBaseView) {
                            layoutRect = ((BTBaseView) view).getRect();
                            width = ((BTBaseView) view).getViewWidth();
                            height = ((BTBaseView) view).getViewHeight();
                        }
                    } else {
                        int left = viewRect.optInt(StringDecoderA.StringDecoder.decode(43,new byte[]{}), -999);
                        int top = viewRect.optInt(ConfigKeys.StringDecoder.decode(208,new byte[]{}), -999);
                        int right = viewRect.optInt(StringDecoderA.StringDecoder.decode(235,new byte[]{}), -999);
                        int bottom = viewRect.optInt(StringDecoderA.StringDecoder.decode(177,new byte[]{}), -999);
                        layoutRect = new Rect(left, top, right, bottom);
                        width = viewRect.optInt(StringDecoderA.StringDecoder.decode(76,new byte[]{}));
                        height = viewRect.optInt(ConfigKeys.StringDecoder.decode(131,new byte[]{}));
                    }
                    // The view is not detached before addView, so it must have no parent yet, or
                    // addView throws IllegalStateException and the catch only logs it.
                    ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                    // 按父布局类型创建对应的LayoutParams
                    if (viewGroup instanceof FrameLayout) {
                        p = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    } else if (viewGroup instanceof RelativeLayout) {
                        p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    } else if (viewGroup instanceof LinearLayout) {
                        p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    }
                    // 为view加到viewGroup上，紧跟在layoutView之后
                    viewGroup.addView(view, index + 1, buildLayoutParams(p, layoutRect, width, height));
                    notifySuccess(params, id);
                    sendResult(params, StringDecoderA.StringDecoder.decode(34,new byte[]{}), id);
                    LogUtil2.log(ConfigKeys.StringDecoder.decode(151,new byte[]{}), ConfigKeys.StringDecoder.decode(55,new byte[]{}) + id + ConfigKeys.StringDecoder.decode(65,new byte[]{}) + layoutViewId);
                } else {
                    notifyError(params, ConfigKeys.StringDecoder.decode(62,new byte[]{}));
                    LogUtil2.log(StringDecoderA.StringDecoder.decode(131,new byte[]{}), StringDecoderA.StringDecoder.decode(88,new byte[]{}) + id);
                }
            } else {
                notifyError(params, ConfigKeys.StringDecoder.decode(90,new byte[]{}));
                LogUtil2.log(StringDecoderA.StringDecoder.decode(196,new byte[]{}), StringDecoderA.StringDecoder.decode(191,new byte[]{}) + id);
            }
        } catch (Throwable throwable) {
            StringBuilder builder = android.support.v4.media.a_2.l(throwable, this, params);
            String message = MessageUtil.appendThrowableMessage(82, new byte[]{}, builder, throwable);
            LogUtil2.log(ConfigKeys.StringDecoder.decode(118,new byte[]{}), message);
        }
    }

    /**
     * reportMuteState by parent,id
     */
    public void reportMuteState(Object params, JSONObject jsonObject) {
        // Reads the mute state of a registered MBridgeBTVideoView and returns it through
        // WebViewBridge.sendResponse rather than the usual invokeCallback. The reply is an object
        // with counter and a nested object holding the id and the mute value. No separate success
        // callback is sent on this path.
        try {
            String parent = jsonObject.optString(ConfigKeys.StringDecoder.decode(133,new byte[]{}));
            String id = jsonObject.optString(ConfigKeys.StringDecoder.decode(68,new byte[]{}));
            String rid = getRid(id);
            if (TextUtils.isEmpty(rid)) {
                CallContext p = (CallContext) params;
                WindVaneWebView webView = p.webView;
                if (webView != null) {  // rid为空时从WebView获取
                    rid = webView.getRid();
                }
            }
            JSONObject jsonOptions = jsonObject.optJSONObject(ConfigKeys.StringDecoder.decode(212,new byte[]{}));
            if (jsonOptions == null) {
                notifyError(params, StringDecoderA.StringDecoder.decode(198,new byte[]{}));
                return;
            }
            LinkedHashMap<String, View> map = getViewMap(parent, rid);
            if (map.containsKey(id)) {
                View view = map.get(id);
                // Only video views have a mute state; other types get an error.
                if (view instanceof MBridgeBTVideoView) {  // view type is videoView
                    MBridgeBTVideoView videoView = (MBridgeBTVideoView) view;
                    // getMute returns an int, which goes into the reply without conversion.
                    int mute = videoView.getMute();
                    JSONObject result = new JSONObject();
                    // counter is the static field, which stays 0 throughout this class.
                    result.put(StringDecoderA.StringDecoder.decode(216,new byte[]{}), counter);
                    JSONObject jsonResult = new JSONObject();
                    jsonResult.put(StringDecoderA.StringDecoder.decode(155,new byte[]{}), id);
                    jsonResult.put(StringDecoderA.StringDecoder.decode(46,new byte[]{}), mute);
                    result.put(StringDecoderA.StringDecoder.decode(231,new byte[]{}), jsonResult);
                    // Base64 without line breaks, as in the other replies.
                    WebViewBridge.getInstance().sendResponse(params, Base64.encodeToString(result.toString().getBytes(), Base64.NO_WRAP));
                    LogUtil2.log(ConfigKeys.StringDecoder.decode(142,new byte[]{}), ConfigKeys.StringDecoder.decode(127,new byte[]{}) + mute);
                } else {
                    notifyError(params, ConfigKeys.StringDecoder.decode(221,new byte[]{}));
                    LogUtil2.log(StringDecoderA.StringDecoder.decode(111,new byte[]{}), StringDecoderA.StringDecoder.decode(57,new byte[]{}));
                }
            } else {
                notifyError(params, ConfigKeys.StringDecoder.decode(224,new byte[]{}));
                LogUtil2.log(ConfigKeys.StringDecoder.decode(72,new byte[]{}), StringDecoderA.StringDecoder.decode(254,new byte[]{}));
            }

        } catch (Throwable throwable) {
            StringBuilder builder = android.support.v4.media.a_2.l(throwable, this, params);
            String message = MessageUtil.appendThrowableMessage(144, new byte[]{}, builder, throwable);
            LogUtil2.log(StringDecoderA.StringDecoder.decode(25,new byte[]{}), message);
        }
    }

    /**
     * playMuted by parent,id
     */
    public void playMuted(Object params, JSONObject jsonObject) {
        // Calls playMute on a registered video view. A false result is an error here, unlike
        // playUnMuteVideo, which still answers success.
        try {
            String parent = jsonObject.optString(ConfigKeys.StringDecoder.decode(88,new byte[]{}));
            String id = jsonObject.optString(ConfigKeys.StringDecoder.decode(115,new byte[]{}));
            String rid = getRid(id);
            if (TextUtils.isEmpty(rid)) {
                CallContext p = (CallContext) params;
                WindVaneWebView webView = p.webView;
                if (webView != null) {  // rid为空时从WebView获取
                    rid = webView.getRid();
                }
            }
            JSONObject jsonOptions = jsonObject.optJSONObject(StringDecoderA.StringDecoder.decode(96,new byte[]{}));
            if (jsonOptions == null) {
                notifyError(params, StringDecoderA.StringDecoder.decode(49,new byte[]{}));
                return;
            }
            LinkedHashMap<String, View> map = getViewMap(parent, rid);
            if (map.containsKey(id)) {
                View view = map.get(id);
                if (view instanceof MBridgeBTVideoView) {  // view type is videoView
                    MBridgeBTVideoView videoView = (MBridgeBTVideoView) view;
                    // The boolean from playMute decides between the success callback and the error
                    // callback.
                    boolean flag = videoView.playMute();
                    if (flag) {
                        notifySuccess(params, id);
                        LogUtil2.log(ConfigKeys.StringDecoder.decode(241,new byte[]{}), ConfigKeys.StringDecoder.decode(39,new byte[]{}));
                    } else {
                        notifyError(params, StringDecoderA.StringDecoder.decode(231,new byte[]{}));
                        LogUtil2.log(ConfigKeys.StringDecoder.decode(124,new byte[]{}), ConfigKeys.StringDecoder.decode(52,new byte[]{}));
                    }
                } else {
                    notifyError(params, ConfigKeys.StringDecoder.decode(204,new byte[]{}));
                    LogUtil2.log(ConfigKeys.StringDecoder.decode(89,new byte[]{}), ConfigKeys.StringDecoder.decode(193,new byte[]{}));
                }
            } else {
                notifyError(params, ConfigKeys.StringDecoder.decode(57,new byte[]{}));
                LogUtil2.log(ConfigKeys.StringDecoder.decode(73,new byte[]{}), StringDecoderA.StringDecoder.decode(211,new byte[]{}));
            }

        } catch (Throwable throwable) {
            StringBuilder builder = android.support.v4.media.a_2.l(throwable, this, params);
            String message = app.message.MessageUtil.appendThrowableMessage(52, new byte[]{}, builder, throwable);
            LogUtil2.log(StringDecoderA.StringDecoder.decode(227,new byte[]{}), message);
        }
    }

   /**
    * Pauses a registered MBridgeBTVideoView. Here the parameter check wraps the lookup, and a
    * missing object answers an error without a log line.
    */
   public void pauseVideo(Object obj, JSONObject params) {
      try {
         String unitID = params.optString(StringDecoder.decode(24, new byte[]{}));
         String componentName = params.optString(StringCodec.decode(222, new byte[]{}));
         String ridInThread = this.getRid(componentName);
         if (TextUtils.isEmpty(ridInThread)) {
            // fall back to the rid of the calling web view
            WindVaneWebView wvb = ((CallContext)obj).webView;
            if (wvb != null) {
               ridInThread = wvb.getRid();
            }
         }

         // A missing object reaches the last else, which only sends an error.
         JSONObject ja = params.optJSONObject(StringCodec.decode(72, new byte[]{}));
         if (ja != null) {
            LinkedHashMap<String, View> componentViews = this.getViewMap(unitID, ridInThread);
            if (componentViews.containsKey(componentName)) {
               View component = componentViews.get(componentName);
               if (component instanceof MBridgeBTVideoView) {
                  ((MBridgeBTVideoView)component).pause();
                  this.notifySuccess(obj, componentName);
                  LogUtil2.log(StringCodec.decode(40, new byte[]{}), StringDecoder.decode(219, new byte[]{}));
               } else {
                  this.notifyError(obj, StringCodec.decode(76, new byte[]{}));
                  LogUtil2.log(StringCodec.decode(150, new byte[]{}), StringDecoder.decode(106, new byte[]{}) + componentName);
               }
            } else {
               this.notifyError(obj, StringDecoder.decode(68, new byte[]{}));
               LogUtil2.log(StringCodec.decode(166, new byte[]{}), StringDecoder.decode(87, new byte[]{}) + componentName);
            }
         } else {
            this.notifyError(obj, StringCodec.decode(215, new byte[]{}));
         }
      } catch (Throwable error) {
         StringBuilder builder = android.support.v4.media.a_2.l(error, this, obj);
         String message = MessageUtil.appendThrowableMessage(142, new byte[]{}, builder, error);
         LogUtil2.log(StringDecoder.decode(118, new byte[]{}), message);
      }
   }

   /**
    * Plays a registered MBridgeBTVideoView after giving it the ad events, ad session and video
    * events of the first MBridgeBTContainer in the same map. When the map has no container, it
    * plays with whatever it already holds.
    */
   public void playVideo(Object obj, JSONObject params) {
      try {
         String unitID = params.optString(StringDecoder.decode(35, new byte[]{}));
         String componentName = params.optString(StringCodec.decode(93, new byte[]{}));
         String ridInThread = this.getRid(componentName);
         if (TextUtils.isEmpty(ridInThread)) {
            // fall back to the rid of the calling web view
            WindVaneWebView wvb = ((CallContext)obj).webView;
            if (wvb != null) {
               ridInThread = wvb.getRid();
            }
         }

         JSONObject ja = params.optJSONObject(StringDecoder.decode(112, new byte[]{}));
         if (ja != null) {
            LinkedHashMap<String, View> componentViews = this.getViewMap(unitID, ridInThread);
            if (componentViews.containsKey(componentName)) {
               View component = componentViews.get(componentName);
               if (component instanceof MBridgeBTVideoView) {
                  MBridgeBTVideoView btVideoView = (MBridgeBTVideoView)component;
                  // findContainer walks the same map and returns the first MBridgeBTContainer in
                  // insertion order.
                  MBridgeBTContainer btContainer = this.findContainer(unitID, ridInThread);
                  if (btContainer != null) {
                     btVideoView.setAdEvents(btContainer.getAdEvents());
                     btVideoView.setAdSession(btContainer.getAdSession());
                     btVideoView.setVideoEvents(btContainer.getVideoEvents());
                  }

                  // play runs whether or not a container was found.
                  btVideoView.play();
                  this.notifySuccess(obj, componentName);
                  LogUtil2.log(StringDecoder.decode(177, new byte[]{}), StringDecoder.decode(9, new byte[]{}));
               } else {
                  this.notifyError(obj, StringCodec.decode(11, new byte[]{}));
                  LogUtil2.log(StringDecoder.decode(206, new byte[]{}), StringCodec.decode(58, new byte[]{}) + componentName);
               }
            } else {
               this.notifyError(obj, StringCodec.decode(111, new byte[]{}));
               LogUtil2.log(StringCodec.decode(17, new byte[]{}), StringDecoder.decode(208, new byte[]{}) + componentName);
            }
         } else {
            this.notifyError(obj, StringDecoder.decode(34, new byte[]{}));
         }
      } catch (Throwable error) {
         StringBuilder builder = android.support.v4.media.a_2.l(error, this, obj);
         String message = MessageUtil.appendThrowableMessage(199, new byte[]{}, builder, error);
         LogUtil2.log(StringDecoder.decode(140, new byte[]{}), message);
      }
   }

   /**
    * Resumes a registered MBridgeBTVideoView, using the same structure and error handling as
    * pauseVideo.
    */
   public void resumeVideo(Object obj, JSONObject params) {
      try {
         String unitID = params.optString(StringCodec.decode(231, new byte[]{}));
         String componentName = params.optString(StringDecoder.decode(31, new byte[]{}));
         String ridInThread = this.getRid(componentName);
         if (TextUtils.isEmpty(ridInThread)) {
            // fall back to the rid of the calling web view
            WindVaneWebView wvb = ((CallContext)obj).webView;
            if (wvb != null) {
               ridInThread = wvb.getRid();
            }
         }

         JSONObject ja = params.optJSONObject(StringDecoder.decode(211, new byte[]{}));
         if (ja != null) {
            LinkedHashMap<String, View> componentViews = this.getViewMap(unitID, ridInThread);
            if (componentViews.containsKey(componentName)) {
               View component = componentViews.get(componentName);
               if (component instanceof MBridgeBTVideoView) {
                  ((MBridgeBTVideoView)component).resume();
                  this.notifySuccess(obj, componentName);
                  LogUtil2.log(StringDecoder.decode(247, new byte[]{}), StringDecoder.decode(179, new byte[]{}));
               } else {
                  this.notifyError(obj, StringDecoder.decode(207, new byte[]{}));
                  LogUtil2.log(StringCodec.decode(248, new byte[]{}), StringDecoder.decode(79, new byte[]{}) + componentName);
               }
            } else {
               this.notifyError(obj, StringCodec.decode(1, new byte[]{}));
               LogUtil2.log(StringCodec.decode(36, new byte[]{}), StringCodec.decode(66, new byte[]{}) + componentName);
            }
         } else {
            this.notifyError(obj, StringCodec.decode(136, new byte[]{}));
         }
      } catch (Throwable error) {
         StringBuilder builder = android.support.v4.media.a_2.l(error, this, obj);
         String message = MessageUtil.appendThrowableMessage(200, new byte[]{}, builder, error);
         LogUtil2.log(StringDecoder.decode(34, new byte[]{}), message);
      }
   }

   /**
    * Discards two reads and answers success with a fixed string when the parameter object exists;
    * no view lookup takes place.
    */
   public void checkStatus(Object obj, JSONObject params) {
      try {
         params.optString(StringCodec.decode(74, new byte[]{}));
         params.optString(StringDecoder.decode(10, new byte[]{}));
         JSONObject ja = params.optJSONObject(StringDecoder.decode(220, new byte[]{}));
         if (ja != null) {
            this.notifySuccess(obj, StringDecoder.decode(138, new byte[]{}));
         } else {
            this.notifyError(obj, StringDecoder.decode(180, new byte[]{}));
         }
      } catch (Throwable error) {
         this.notifyError(obj, error.getMessage());
      }
   }

   /**
    * Answers only when the parameter object is missing. With the object present, no callback of
    * any kind is sent.
    */
   public void checkParams(Object obj, JSONObject params) {
      try {
         params.optString(StringDecoder.decode(24, new byte[]{}));
         JSONObject ja = params.optJSONObject(StringDecoder.decode(212, new byte[]{}));
         if (ja == null) {
            this.notifyError(obj, StringCodec.decode(16, new byte[]{}));
         }
      } catch (Throwable error) {
         this.notifyError(obj, error.getMessage());
      }
   }

   /**
    * Stops a registered MBridgeBTVideoView, using the same structure as pauseVideo. The view stays
    * registered after stop.
    */
   public void stopVideo(Object obj, JSONObject params) {
      try {
         String unitID = params.optString(StringDecoder.decode(121, new byte[]{}));
         String componentName = params.optString(StringDecoder.decode(196, new byte[]{}));
         String ridInThread = this.getRid(componentName);
         if (TextUtils.isEmpty(ridInThread)) {
            // fall back to the rid of the calling web view
            WindVaneWebView wvb = ((CallContext)obj).webView;
            if (wvb != null) {
               ridInThread = wvb.getRid();
            }
         }

         JSONObject ja = params.optJSONObject(StringDecoder.decode(118, new byte[]{}));
         if (ja != null) {
            LinkedHashMap<String, View> componentViews = this.getViewMap(unitID, ridInThread);
            if (componentViews.containsKey(componentName)) {
               View component = componentViews.get(componentName);
               if (component instanceof MBridgeBTVideoView) {
                  ((MBridgeBTVideoView)component).stop();
                  this.notifySuccess(obj, componentName);
                  LogUtil2.log(StringDecoder.decode(79, new byte[]{}), StringCodec.decode(137, new byte[]{}));
               } else {
                  this.notifyError(obj, StringDecoder.decode(102, new byte[]{}));
                  LogUtil2.log(StringCodec.decode(43, new byte[]{}), StringDecoder.decode(242, new byte[]{}) + componentName);
               }
            } else {
               this.notifyError(obj, StringCodec.decode(249, new byte[]{}));
               LogUtil2.log(StringCodec.decode(99, new byte[]{}), StringCodec.decode(91, new byte[]{}) + componentName);
            }
         } else {
            this.notifyError(obj, StringCodec.decode(234, new byte[]{}));
         }
      } catch (Throwable error) {
         StringBuilder builder = android.support.v4.media.a_2.l(error, this, obj);
         String message = MessageUtil.appendThrowableMessage(92, new byte[]{}, builder, error);
         LogUtil2.log(StringCodec.decode(155, new byte[]{}), message);
      }
   }

   /**
    * Returns the reward setting that createBigOfferContainer stored for an instance id, or null
    * for an unknown id and for a setting stored as null.
    */
   public VideoSetting getSetting(String pid) {
      return rewardSettings.containsKey(pid) ? rewardSettings.get(pid) : null;
   }

    /**
     * Builds and registers an MBTempContainer marked as a big offer, set up from the entry's
     * campaign, reward setting, user id, reward, extra data and mute. The new id is recorded in
     * the view map, ridMap, containerMap, campaignCache and rewardSettings; clearCache later
     * empties all but the view map.
     */
    public void createBigOfferContainer(Object baseObject, JSONObject args) {
        try {
            String unitId = args.optString(StringDecoderA.StringDecoder.decode(12, new byte[]{}));
            JSONObject entry = args.optJSONObject(StringDecoderA.StringDecoder.decode(197, new byte[]{}));
            if (entry == null || TextUtils.isEmpty(unitId)) {
                notifyError(baseObject, StringDecoderA.StringDecoder.decode(85, new byte[]{}));
                return;
            }
            // optInt yields 0 when mute is missing, and the value is set on the container below.
            int mute = entry.optInt(ConfigKeys.StringDecoder.decode(60, new byte[]{}));
            String requestId = "";
            // parseCampaignWithBackData receives null when the campaign object is missing; the
            // null check below allows for a null result.
            CampaignEx campaignEx = CampaignEx.parseCampaignWithBackData(entry.optJSONObject(StringDecoderA.StringDecoder.decode(77, new byte[]{})));
            if (campaignEx != null && !TextUtils.isEmpty(unitId)) {
                campaignEx.setCampaignUnitId(unitId);
                requestId = campaignEx.getRequestId();
            }
            VideoSetting videoSetting = VideoSetting.fromJsonObject(entry.optJSONObject(ConfigKeys.StringDecoder.decode(255, new byte[]{})));
            if (videoSetting != null) {
                videoSetting.setUnitId(unitId);
            }

            String userId = entry.optString(StringDecoderA.StringDecoder.decode(13, new byte[]{}));
            // The rid comes from the campaign's request id and falls back to the calling web
            // view's rid only when that is empty. The map key can therefore differ from the one
            // createVideoView or createNativeEC would use for the same page.
            if (TextUtils.isEmpty(requestId)) {
                WindVaneWebView wv = ((CallContext) baseObject).webView;
                if (wv != null) {
                    requestId = wv.getRid();
                }
            }
            // The map is created here if needed, before the container exists.
            LinkedHashMap<String, View> cacheViews = getViewMap(unitId, requestId);
            String instanceId = this.nextInstanceId();
            ridMap.put(instanceId, requestId);
            MBTempContainer mbTempContainer = new MBTempContainer(SdkController.getInstance().getContext());
            try {
                // The web view's bridged object is expected to be a CampaignSignal. A
                // ClassCastException, or a NullPointerException from a missing web view, is caught
                // and logged, and the container is still created without these event objects.
                BaseJSCommon signal = (CampaignSignal) (((CallContext) baseObject).webView.getObject());
                mbTempContainer.setAdEvents(signal.getAdEvents());
                mbTempContainer.setAdSession(signal.getAdSession());
                mbTempContainer.setVideoEvents(signal.getVideoEvents());
            } catch (Exception e) {
                LogUtil2.error(ConfigKeys.StringDecoder.decode(135, new byte[]{}), e.getMessage());
            }
            // The id and unit id are set before any other state.
            mbTempContainer.setInstanceId(instanceId);
            mbTempContainer.setUnitId(unitId);
            mbTempContainer.setCampaign(campaignEx);
            mbTempContainer.setRewardUnitSetting(videoSetting);
            // The big offer flag is always set by this command.
            mbTempContainer.setBigOffer(true);
            if (!TextUtils.isEmpty(userId)) {
                mbTempContainer.setUserId(userId);
            }
            JSONObject rewards = entry.optJSONObject(StringDecoderA.StringDecoder.decode(72, new byte[]{}));
            if (rewards != null) {
                String rewardId = rewards.optString(StringDecoderA.StringDecoder.decode(188, new byte[]{}));
                // The reward is set only when its name is non-empty and the reward id only when it
                // is non-empty; missing values leave whatever the container already holds.
                UnitEntry unitEntry = new UnitEntry(rewards.optString(ConfigKeys.StringDecoder.decode(236, new byte[]{})), rewards.optInt(StringDecoderA.StringDecoder.decode(79, new byte[]{})));

                if (!TextUtils.isEmpty(rewardId)) {
                    mbTempContainer.setRewardId(rewardId);
                }
                if (!TextUtils.isEmpty(unitEntry.getName())) {
                    mbTempContainer.setReward(unitEntry);
                }
            }

            // Developer extra data is optional and set only when non-empty.
            String extraDatas = entry.optString(StringDecoderA.StringDecoder.decode(35, new byte[]{}));

            if (!TextUtils.isEmpty(extraDatas)) {
                mbTempContainer.setDeveloperExtraData(extraDatas);
            }

            // The container is registered only after it is fully set up, so no other command can
            // see a half-built view.
            mbTempContainer.setMute(mute);
            cacheViews.put(instanceId, mbTempContainer);
            containerMap.put(instanceId, unitId);
            // A null campaign is stored as a null value, which getCampaign returns just like an
            // unknown id.
            campaignCache.put(instanceId, campaignEx);
            rewardSettings.put(instanceId, videoSetting);
            // Success is reported even when the campaign failed to parse.
            notifySuccess(baseObject, instanceId);
            LogUtil2.debug(StringDecoderA.StringDecoder.decode(247, new byte[]{}),
                    StringDecoderA.StringDecoder.decode(67, new byte[]{}) + instanceId);
        } catch (Throwable throwable) {
            StringBuilder builder = android.support.v4.media.a_2.l(throwable, this, baseObject);
            String message = MessageUtil.appendThrowableMessage(217, new byte[]{}, builder, throwable);
            LogUtil2.debug(ConfigKeys.StringDecoder.decode(133, new byte[]{}), message);
        }
    }

    /**
     * Binds an Activity to an instance id, replacing any earlier binding for that id.
     */
    public void putActivity(String instanceId, Activity activity) {
        activities.put(instanceId, activity);
    }

    /**
     * Drops the integerCache entry, so getStatus then falls back to 2.
     */
    public void clearRetryCount(String instanceId) {
        if (integerCache.containsKey(instanceId)) {
            integerCache.remove(instanceId);
        }
    }

    /**
     * Moves a registered, attached container to the end of its parent's child list with
     * bringChildToFront, which also draws it above its siblings. Index-based inserts such as
     * insertViewBefore see it at the last index afterwards.
     */
    public void bringToFront(Object baseObject, JSONObject args) {
        try {
            String unitId = args.optString(StringDecoderA.StringDecoder.decode(62, new byte[]{}));
            String containerId = args.optString(StringDecoderA.StringDecoder.decode(174, new byte[]{}));

            String rid = getRid(containerId);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView wv = ((CallContext) baseObject).webView;
                if (wv != null) {
                    rid = wv.getRid();
                }
            }
            JSONObject layoutParam = args.optJSONObject(StringDecoderA.StringDecoder.decode(42, new byte[]{}));
            if (layoutParam == null) {
                notifyError(baseObject, StringDecoderA.StringDecoder.decode(114, new byte[]{}));
                return;
            }
            LinkedHashMap<String, View> viewLinkedHashMap = getViewMap(unitId, rid);
            if (viewLinkedHashMap.containsKey(containerId)) {
                View view = viewLinkedHashMap.get(containerId);
                // The view must be attached; without a parent there is nothing to reorder.
                if (view != null && view.getParent() != null) {
                    ViewGroup viewGroup = (ViewGroup) view.getParent();
                    if (viewGroup != null) {
                        // In LinearLayout, moving to the last index also changes where the view
                        // appears in the row or column.
                        viewGroup.bringChildToFront(view);
                        notifySuccess(baseObject, containerId);
                        sendResult(baseObject, StringDecoderA.StringDecoder.decode(29, new byte[]{}), containerId);
                        LogUtil2.debug(StringDecoderA.StringDecoder.decode(186, new byte[]{}),
                                ConfigKeys.StringDecoder.decode(152, new byte[]{}) + containerId);
                    } else {
                        notifyError(baseObject, ConfigKeys.StringDecoder.decode(1, new byte[]{}));
                        LogUtil2.debug(StringDecoderA.StringDecoder.decode(73, new byte[]{}), ConfigKeys.StringDecoder.decode(82, new byte[]{}));
                    }
                } else {
                    notifyError(baseObject, ConfigKeys.StringDecoder.decode(232, new byte[]{}));
                    LogUtil2.debug(StringDecoderA.StringDecoder.decode(221, new byte[]{}), StringDecoderA.StringDecoder.decode(210, new byte[]{}));
                }
            } else {
                notifyError(baseObject, StringDecoderA.StringDecoder.decode(56, new byte[]{}));
                LogUtil2.debug(ConfigKeys.StringDecoder.decode(237, new byte[]{}), StringDecoderA.StringDecoder.decode(210, new byte[]{}));
            }
        } catch (Throwable throwable) {
            StringBuilder builder = android.support.v4.media.a_2.l(throwable, this, baseObject);
            String message = MessageUtil.appendThrowableMessage(176, new byte[]{}, builder, throwable);
            LogUtil2.debug(ConfigKeys.StringDecoder.decode(178, new byte[]{}), message);
        }
    }

    /**
     * Tears down every view in one unitId and rid map. Web, video and temp views are destroyed in
     * insertion order while the loop remembers the MBridgeBTContainer. That container then gets
     * onAdClose, and its map is dropped from containerViews.
     */
    public void destroyContainer(Object baseObject, JSONObject args) {
        try {
            String unitId = args.optString(ConfigKeys.StringDecoder.decode(162, new byte[]{}));
            String containerId = args.optString(StringDecoderA.StringDecoder.decode(152, new byte[]{}));

            String rid = getRid(containerId);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView wv = ((CallContext) baseObject).webView;
                if (wv != null) {
                    rid = wv.getRid();
                }
            }
            JSONObject params = args.optJSONObject(StringDecoderA.StringDecoder.decode(186, new byte[]{}));
            if (params == null) {
                notifyError(baseObject, StringDecoderA.StringDecoder.decode(250, new byte[]{}));
                return;
            }
            LinkedHashMap<String, View> viewLinkedHashMap = getViewMap(unitId, rid);
            // An empty or unknown map is an error, and nothing else happens.
            if (viewLinkedHashMap.size() > 0) {
                Collection<View> views = viewLinkedHashMap.values();
                Iterator<View> iterator = views.iterator();
                MBridgeBTContainer view = null;
                while (iterator.hasNext()) {
                    View next = iterator.next();
                    // Each container seen replaces the one remembered before, so with several
                    // containers the last one in insertion order is the one closed, and none of
                    // them is destroyed in the loop.
                    if (next instanceof MBridgeBTContainer) {
                        // MBridgeBTLayout and MBridgeBTNativeEC entries match none of the branches
                        // and are left as they are.
                        view = (MBridgeBTContainer) next;
                    } else if (next instanceof MBridgeBTWebView) {
                        ((MBridgeBTWebView) next).onDestory();
                    } else if (next instanceof MBridgeBTVideoView) {
                        String instanceId = ((MBridgeBTVideoView) next).getInstanceId();
                        // Video views are also unregistered from LegacyRecordFileObserver,
                        // matching the register call in createVideoView.
                        LegacyRecordFileObserver.getInstance().remove(instanceId);
                        ((MBridgeBTVideoView) next).onDestory();
                    } else if (next instanceof MBTempContainer) {
                        ((MBTempContainer) next).onDestroy();
                    }
                }
                // The other views were already destroyed before this test, so the error for a
                // missing container comes after they are gone, and the map still holds their
                // entries.
                if (view != null) {
                    view.onAdClose();
                    // Removes the entry whose value equals this map, clears the map, then removes
                    // by key as well, so the map leaves the registry by either route.
                    containerViews.values().remove(viewLinkedHashMap);
                    viewLinkedHashMap.clear();
                    // After this, a getViewMap call with the same unitId and rid creates a new
                    // empty map.
                    containerViews.remove(unitId + StringDecoderA.StringDecoder.decode(67, new byte[]{}) + rid);
                    notifySuccess(baseObject, containerId);
                } else {
                    notifyError(baseObject, StringDecoderA.StringDecoder.decode(253, new byte[]{}));
                    LogUtil2.debug(StringDecoderA.StringDecoder.decode(135, new byte[]{}), ConfigKeys.StringDecoder.decode(112, new byte[]{}));
                }
            } else {
                notifyError(baseObject, ConfigKeys.StringDecoder.decode(203, new byte[]{}));
                LogUtil2.debug(StringDecoderA.StringDecoder.decode(125, new byte[]{}), StringDecoderA.StringDecoder.decode(205, new byte[]{}) + unitId);
            }
        } catch (Throwable throwable) {
            StringBuilder builder = android.support.v4.media.a_2.l(throwable, this, baseObject);
            String message = MessageUtil.appendThrowableMessage(11, new byte[]{}, builder, throwable);
            LogUtil2.debug(ConfigKeys.StringDecoder.decode(8, new byte[]{}), message);
        }
    }

    /**
     * Registers an MBridgeBTNativeEC built from the entry's campaign and reward setting, with a
     * new CampaignSignal of its own. The view is registered and preLoadData runs even when the
     * campaign is null; the page then gets an error, but the id stays in the map.
     */
    public void createNativeEC(Object baseObject, JSONObject args) {
        // The whole request is logged before the try, so even a request that fails later leaves
        // this record.
        String msg = StringDecoderA.StringDecoder.decode(50, new byte[]{}) + args;
        LogUtil2.debug(ConfigKeys.StringDecoder.decode(0, new byte[]{}), msg);
        try {
            String unitId = args.optString(ConfigKeys.StringDecoder.decode(197, new byte[]{}));

            JSONObject entry = args.optJSONObject(StringDecoderA.StringDecoder.decode(51, new byte[]{}));
            if (entry == null || TextUtils.isEmpty(unitId)) {
                notifyError(baseObject, ConfigKeys.StringDecoder.decode(45, new byte[]{}));
                return;
            }
            String requestId = "";
            CampaignEx campaignEx = CampaignEx.parseCampaignWithBackData(entry.optJSONObject(StringDecoderA.StringDecoder.decode(145, new byte[]{})));
            if (campaignEx != null && !TextUtils.isEmpty(unitId)) {
                campaignEx.setCampaignUnitId(unitId);
                // This request id is used only when no calling web view exists, because the block
                // below replaces it.
                requestId = campaignEx.getRequestId();
            }
            VideoSetting videoSetting = VideoSetting.fromJsonObject(entry.optJSONObject(StringDecoderA.StringDecoder.decode(181, new byte[]{})));
            if (videoSetting != null) {
                videoSetting.setUnitId(unitId);
            }
            MBridgeBTNativeEC mbBTNativeEC = new MBridgeBTNativeEC(SdkController.getInstance().getContext());
            mbBTNativeEC.setCampaign(campaignEx);
            // The signal is built with null as its first argument and the parsed campaign, which
            // may be null.
            CampaignSignal signal = new CampaignSignal(null, campaignEx);
            signal.setUnitId(unitId);
            mbBTNativeEC.setJSCommon(signal);
            mbBTNativeEC.setUnitId(unitId);
            mbBTNativeEC.setRewardUnitSetting(videoSetting);
            // When a calling web view exists its rid always replaces the campaign's request id,
            // unlike in createBigOfferContainer.
            WindVaneWebView windVaneWebView = ((CallContext) baseObject).webView;
            if (windVaneWebView != null) {
                // The calling web view is also kept as the view's creating web view.
                requestId = windVaneWebView.getRid();
                mbBTNativeEC.setCreateWebView(windVaneWebView);
            }
            LinkedHashMap<String, View> cacheViews = getViewMap(unitId, requestId);
            String instanceId = this.nextInstanceId();
            ridMap.put(instanceId, requestId);
            mbBTNativeEC.setInstanceId(instanceId);
            cacheViews.put(instanceId, mbBTNativeEC);
            // preLoadData runs after registration, so the id is already known to the map.
            mbBTNativeEC.preLoadData();
            // The campaign is checked only after the view is registered and loading has started.
            if (campaignEx == null) {
                notifyError(baseObject, StringDecoderA.StringDecoder.decode(179, new byte[]{}));
                LogUtil2.debug(StringDecoderA.StringDecoder.decode(154, new byte[]{}), ConfigKeys.StringDecoder.decode(178, new byte[]{}));
            } else {
                notifySuccess(baseObject, instanceId);
                LogUtil2.debug(ConfigKeys.StringDecoder.decode(209, new byte[]{}),
                        StringDecoderA.StringDecoder.decode(235, new byte[]{}) + instanceId);
            }
        } catch (Throwable throwable) {
            StringBuilder builder = android.support.v4.media.a_2.l(throwable, this, baseObject);
            String message = MessageUtil.appendThrowableMessage(69, new byte[]{}, builder, throwable);
            LogUtil2.debug(ConfigKeys.StringDecoder.decode(135, new byte[]{}), message);
        }
    }

    /**
     * Registers an MBridgeBTVideoView built from the entry's campaign and display flags, tied to
     * the calling web view. The view is registered, preloaded and passed to
     * LegacyRecordFileObserver even when the campaign is null; the page then gets an error, but
     * the id stays in the map.
     */
    public void createVideoView(Object obj, final JSONObject jSONObject) {
        try {
            String optString = jSONObject.optString(ConfigKeys.StringDecoder.decode(211, new byte[]{}));
            JSONObject optJSONObject = jSONObject.optJSONObject(ConfigKeys.StringDecoder.decode(173, new byte[]{}));
            // A missing entry and an empty unit id share one error.
            if (optJSONObject == null || TextUtils.isEmpty(optString)) {
                notifyError(obj, ConfigKeys.StringDecoder.decode(134, new byte[]{}));
                return;
            }
            String str = "";
            CampaignEx parseCampaignWithBackData = CampaignEx.parseCampaignWithBackData(optJSONObject.optJSONObject(StringDecoderA.StringDecoder.decode(25, new byte[]{})));
            // The campaign's request id is used as the rid only when no calling web view exists.
            if (!(parseCampaignWithBackData == null || TextUtils.isEmpty(optString))) {
                parseCampaignWithBackData.setCampaignUnitId(optString);
                str = parseCampaignWithBackData.getRequestId();
            }
            // The five flags are read as ints, each with its own default.
            int optInt = optJSONObject.optInt(StringDecoderA.StringDecoder.decode(180, new byte[]{}), 0);
            int optInt2 = optJSONObject.optInt(ConfigKeys.StringDecoder.decode(152, new byte[]{}), 0);
            int optInt3 = optJSONObject.optInt(ConfigKeys.StringDecoder.decode(87, new byte[]{}), 0);
            // Orientation defaults to 1 while the other flags default to 0.
            int optInt4 = optJSONObject.optInt(ConfigKeys.StringDecoder.decode(66, new byte[]{}), 1);
            int optInt5 = optJSONObject.optInt(StringDecoderA.StringDecoder.decode(216, new byte[]{}), 0);
            MBridgeBTVideoView mBridgeBTVideoView = new MBridgeBTVideoView(SdkController.getInstance().getContext());
            try {
                // As in createBigOfferContainer, a failing cast or a missing web view is caught
                // and logged, and the view is built without these event objects.
                BaseSignal signal = (CampaignSignal) ((CallContext) obj).webView.getObject();
                mBridgeBTVideoView.setAdEvents(signal.getAdEvents());
                mBridgeBTVideoView.setAdSession(signal.getAdSession());
                mBridgeBTVideoView.setVideoEvents(signal.getVideoEvents());
            } catch (Exception e) {
                LogUtil2.logError(StringDecoderA.StringDecoder.decode(136, new byte[]{}), e.getMessage());
            }
            mBridgeBTVideoView.setCampaign(parseCampaignWithBackData);
            mBridgeBTVideoView.setUnitId(optString);
            mBridgeBTVideoView.setShowMute(optInt2);
            mBridgeBTVideoView.setShowTime(optInt);
            mBridgeBTVideoView.setShowClose(optInt3);
            mBridgeBTVideoView.setOrientation(optInt4);
            mBridgeBTVideoView.setProgressBarState(optInt5);
            // A calling web view overrides the request id with its own rid and becomes the view's
            // creating web view.
            WindVaneWebView windVaneWebView = ((CallContext) obj).webView;
            if (windVaneWebView != null) {
                str = windVaneWebView.getRid();
                mBridgeBTVideoView.setCreateWebView(windVaneWebView);
            }
            LinkedHashMap<String, View> viewMap = getViewMap(optString, str);
            String nextInstanceId = nextInstanceId();
            ridMap.put(nextInstanceId, str);
            mBridgeBTVideoView.setInstanceId(nextInstanceId);
            viewMap.put(nextInstanceId, mBridgeBTVideoView);
            // preLoadData runs before the campaign check, so a view with a null campaign is still
            // registered and preloading.
            mBridgeBTVideoView.preLoadData();
            if (parseCampaignWithBackData == null) {
                notifyError(obj, StringDecoderA.StringDecoder.decode(103, new byte[]{}));
                LogUtil2.log(ConfigKeys.StringDecoder.decode(16, new byte[]{}), StringDecoderA.StringDecoder.decode(198, new byte[]{}));
            } else {
                notifySuccess(obj, nextInstanceId);
                LogUtil2.log(ConfigKeys.StringDecoder.decode(98, new byte[]{}), ConfigKeys.StringDecoder.decode(94, new byte[]{}) + nextInstanceId);
            }
            // Registered with LegacyRecordFileObserver after the callback, whatever the outcome;
            // destroyContainer removes it again.
            LegacyRecordFileObserver.getInstance().register(nextInstanceId, mBridgeBTVideoView);
        } catch (Throwable th) {
            StringBuilder builder = android.support.v4.media.a_2.l(th, this, obj);
            String message = MessageUtil.appendThrowableMessage(129, new byte[]{}, builder, th);
            LogUtil2.log(ConfigKeys.StringDecoder.decode(87, new byte[]{}), message);
        }
    }

    /**
     * Stores a value that getStatus returns for the key, replacing any earlier value.
     */
    public void putPosition(String key, int value) {
        integerCache.put(key, Integer.valueOf(value));
    }

    /**
     * Sends one event name and data object to every MBridgeBTWebView and MBridgeBTLayout in the
     * calling web view's map, in insertion order. The rid comes only from the caller.
     */
    public void broadcastEvent(Object obj, JSONObject jSONObject) {
        try {
            String str;
            WindVaneWebView windVaneWebView = ((CallContext) obj).webView;
            if (windVaneWebView != null) {
                str = windVaneWebView.getRid();
            } else {
                str = "";
            }
            String optString = jSONObject.optString(ConfigKeys.StringDecoder.decode(111, new byte[]{}));
            String optString2 = jSONObject.optString(ConfigKeys.StringDecoder.decode(39, new byte[]{}));
            JSONObject optJSONObject = jSONObject.optJSONObject(ConfigKeys.StringDecoder.decode(200, new byte[]{}));
            LinkedHashMap<String, View> viewMap = getViewMap(optString, str);
            // viewMap cannot be null; the size test is what catches an unknown unit id, for which
            // getViewMap has just registered an empty map.
            if (viewMap == null || viewMap.size() <= 0) {
                notifyError(obj, StringDecoderA.StringDecoder.decode(95, new byte[]{}));
                return;
            }
            // Video views and containers in the map do not receive the broadcast.
            for (View view : viewMap.values()) {
                if (view instanceof MBridgeBTWebView) {
                    ((MBridgeBTWebView) view).broadcast(optString2, optJSONObject);
                }
                if (view instanceof MBridgeBTLayout) {
                    ((MBridgeBTLayout) view).broadcast(optString2, optJSONObject);
                }
            }
            // Success with an empty id, sent once after every matching view has been called.
            notifySuccess(obj, "");
        } catch (Throwable th) {
            StringBuilder builder = android.support.v4.media.a_2.l(th, this, obj);
            String message = MessageUtil.appendThrowableMessage(230, new byte[]{}, builder, th);
            LogUtil2.log(StringDecoderA.StringDecoder.decode(176, new byte[]{}), message);
        }
    }

    /**
     * Forgets the per-instance caches for one id: containerMap, rewardSettings, campaignCache and
     * ridMap. The view itself stays in its view map.
     */
    public void clearCache(String str) {
        if (containerMap.containsKey(str)) {
            containerMap.remove(str);
        }
        if (rewardSettings.containsKey(str)) {
            rewardSettings.remove(str);
        }
        if (campaignCache.containsKey(str)) {
            campaignCache.remove(str);
        }
        if (ridMap.containsKey(str)) {
            ridMap.remove(str);
        }
    }

    /**
     * Returns the live map, not a copy; callers add and remove views through it directly. The
     * method locks this handler object, while containerViews is static and shared.
     */
    public synchronized LinkedHashMap<String, View> getViewMap(String unitId, String rid) {
        LinkedHashMap<String, View> map;
        // one key for the check, the read and the store: the page's views live under it
        String key = unitId + ConfigKeys.StringDecoder.decode(129, new byte[]{}) + rid;
        // An unknown pair adds an empty map as a side effect, so lookups with ids that match
        // nothing leave entries in the registry.
        if (containerViews.containsKey(key)) {
            map = containerViews.get(key);
        } else {
            map = new LinkedHashMap<>();
            containerViews.put(key, map);
        }
        return map;
    }

    /**
     * Answers the pending bridge call with a JSON object holding successCode and a nested object
     * with the instance id. The JSON is Base64-encoded without wrapping and passed to
     * invokeCallback.
     */
    public void notifySuccess(Object obj, String instanceId) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(ConfigKeys.StringDecoder.decode(94, new byte[]{}), successCode);
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put(ConfigKeys.StringDecoder.decode(80, new byte[]{}), instanceId);
            jSONObject.put(ConfigKeys.StringDecoder.decode(185, new byte[]{}), jSONObject2);
            // Flag 2 is Base64.NO_WRAP, which keeps the payload on one line for the bridge.
            WebViewBridge.getInstance().invokeCallback(obj, Base64.encodeToString(jSONObject.toString().getBytes(), 2));
        } catch (Exception e) {
            // If building or sending fails, the same call is answered through notifyError with the
            // exception message.
            notifyError(obj, e.getMessage());
            LogUtil2.log(StringDecoderA.StringDecoder.decode(121, new byte[]{}), e.getMessage());
        }
    }

    /**
     * Error reply: failureCode, the message and an empty data object, encoded and sent like
     * notifySuccess. Java selects this overload whenever the argument's static type is Object.
     */
    public void notifyError(Object obj, String msg) {
        try {
            JSONObject jSONObject = new JSONObject();
            // JSONObject.put with a null message, for example from an exception without one,
            // removes the key rather than storing null, so the page may get no message field.
            jSONObject.put(ConfigKeys.StringDecoder.decode(10, new byte[]{}), failureCode);
            jSONObject.put(ConfigKeys.StringDecoder.decode(239, new byte[]{}), msg);
            jSONObject.put(StringDecoderA.StringDecoder.decode(144, new byte[]{}), new JSONObject());
            WebViewBridge.getInstance().invokeCallback(obj, Base64.encodeToString(jSONObject.toString().getBytes(), 2));
        } catch (Exception e) {
            // A failure here is only logged, so the page can be left without a reply.
            LogUtil2.log(ConfigKeys.StringDecoder.decode(91, new byte[]{}), e.getMessage());
        }
    }

    /**
     * Attaches the view named by viewName to the ViewGroup named by the parameter object's
     * layoutName. viewId takes the unit id role in the map key. The child is detached before the
     * null check and again before it is added.
     */
    public void addSubView(Object obj, JSONObject jSONObject) {
        try {
            String viewId = jSONObject.optString(ConfigKeys.StringDecoder.decode(59, new byte[]{}));
            String viewName = jSONObject.optString(ConfigKeys.StringDecoder.decode(230, new byte[]{}));
            String rid = getRid(viewName);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView windVaneWebView = ((CallContext) obj).webView;
                if (windVaneWebView != null) {
                    rid = windVaneWebView.getRid();
                }
            }
            JSONObject optJSONObject = jSONObject.optJSONObject(StringDecoderA.StringDecoder.decode(49, new byte[]{}));
            // An empty viewId is rejected because it forms part of the map key.
            if (optJSONObject == null || TextUtils.isEmpty(viewId)) {
                notifyError(obj, ConfigKeys.StringDecoder.decode(173, new byte[]{}));
                return;
            }
            // The destination id comes from inside the parameter object.
            String layoutName = optJSONObject.optString(StringDecoderA.StringDecoder.decode(18, new byte[]{}));
            LinkedHashMap<String, View> viewMap = getViewMap(viewId, rid);
            if (viewMap.containsKey(viewName) && viewMap.containsKey(layoutName)) {
                // Unchecked cast, as in appendView; a destination that is not a ViewGroup throws
                // ClassCastException, which is only logged.
                ViewGroup viewGroup = (ViewGroup) viewMap.get(layoutName);
                View btBaseView = viewMap.get(viewName);
                // The child is detached even when the null check that follows rejects the request.
                ViewUtils.removeFromParent(btBaseView);
                if (viewGroup == null || btBaseView == null) {
                    notifyError(obj, StringDecoderA.StringDecoder.decode(154, new byte[]{}));
                    return;
                }
                JSONObject jSONObject2 = optJSONObject.optJSONObject(StringDecoderA.StringDecoder.decode(111, new byte[]{}));
                // A temp container goes into the first MBridgeBTContainer and ignores layoutName.
                // Unlike appendView, no notch padding is applied on this path.
                if (btBaseView instanceof MBTempContainer) {
                    // a temp container goes into the first BT container of the map
                    for (View view : viewMap.values()) {
                        if (view instanceof MBridgeBTContainer) {
                            ViewUtils.removeFromParent(btBaseView);
                            ((MBridgeBTContainer) view).appendSubView((MBridgeBTContainer) view, (MBTempContainer) btBaseView, jSONObject2);
                            break;
                        }
                    }
                } else {
                    Rect layoutRep = null;
                    int layoutWidth = 0;
                    int layoutHeight = 0;
                    if (jSONObject2 == null) {
                        if (btBaseView instanceof BTBaseView) {
                            layoutRep = ((BTBaseView) btBaseView).getRect();
                            layoutWidth = ((BTBaseView) btBaseView).getViewWidth();
                            layoutHeight = ((BTBaseView) btBaseView).getViewHeight();
                        }
                    } else {
                        int left = jSONObject2.optInt(StringDecoderA.StringDecoder.decode(235, new byte[]{}), -999);
                        int top = jSONObject2.optInt(ConfigKeys.StringDecoder.decode(170, new byte[]{}), -999);
                        int right = jSONObject2.optInt(ConfigKeys.StringDecoder.decode(244, new byte[]{}), -999);
                        int bottom = jSONObject2.optInt(ConfigKeys.StringDecoder.decode(135, new byte[]{}), -999);
                        layoutRep = new Rect(left, top, right, bottom);
                        layoutWidth = jSONObject2.optInt(StringDecoderA.StringDecoder.decode(210, new byte[]{}));
                        layoutHeight = jSONObject2.optInt(ConfigKeys.StringDecoder.decode(177, new byte[]{}));
                    }
                    // -1 is MATCH_PARENT; as elsewhere, the seed object only selects the params
                    // class for buildLayoutParams.
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
                    if (viewGroup instanceof FrameLayout) {
                        layoutParams = new FrameLayout.LayoutParams(-1, -1);
                    } else if (viewGroup instanceof RelativeLayout) {
                        layoutParams = new RelativeLayout.LayoutParams(-1, -1);
                    } else if (viewGroup instanceof LinearLayout) {
                        layoutParams = new LinearLayout.LayoutParams(-1, -1);
                    }
                    ViewGroup.LayoutParams buildLayoutParams = buildLayoutParams(layoutParams, layoutRep, layoutWidth, layoutHeight);
                    // The second detach keeps addView from failing if the child was attached again
                    // in the meantime.
                    ViewUtils.removeFromParent(btBaseView);
                    viewGroup.addView(btBaseView, buildLayoutParams);
                }
                notifySuccess(obj, viewName);
                sendResult(obj, ConfigKeys.StringDecoder.decode(225, new byte[]{}), viewName);
                LogUtil2.log(ConfigKeys.StringDecoder.decode(160, new byte[]{}), ConfigKeys.StringDecoder.decode(113, new byte[]{}) + layoutName + StringDecoderA.StringDecoder.decode(133, new byte[]{}) + viewName);
            } else {
                notifyError(obj, ConfigKeys.StringDecoder.decode(41, new byte[]{}));
                LogUtil2.log(StringDecoderA.StringDecoder.decode(49, new byte[]{}), ConfigKeys.StringDecoder.decode(13, new byte[]{}));
            }
        } catch (Throwable th) {
            StringBuilder builder = android.support.v4.media.a_2.l(th, this, obj);
            String message = MessageUtil.appendThrowableMessage(61, new byte[]{}, builder, th);
            LogUtil2.log(StringDecoderA.StringDecoder.decode(132, new byte[]{}), message);
        }
    }

    /**
     * Overload for a WebView receiver. Java picks it only when the argument's static type is
     * WebView, as in the catch of sendResult(WebView, ...).
     */
    public void notifyError(WebView webView, String msg) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringDecoderA.StringDecoder.decode(3, new byte[]{}), failureCode);
            jSONObject.put(StringDecoderA.StringDecoder.decode(139, new byte[]{}), msg);
            jSONObject.put(StringDecoderA.StringDecoder.decode(87, new byte[]{}), new JSONObject());
            WebViewBridge.getInstance().invokeCallback(webView, Base64.encodeToString(jSONObject.toString().getBytes(), 2));
        } catch (Exception e) {
            LogUtil2.log(StringDecoderA.StringDecoder.decode(64, new byte[]{}), e.getMessage());
        }
    }

    /**
     * Fires a named event through fireEvent instead of answering the pending call. The payload
     * holds successCode and a nested object with the id. Commands call it after notifySuccess, so
     * both the waiting call and event listeners hear of the change.
     */
    public void sendResult(Object webView, String callbackID, String jsonObj) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(ConfigKeys.StringDecoder.decode(74, new byte[]{}), successCode);
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put(StringDecoderA.StringDecoder.decode(198, new byte[]{}), jsonObj);
            jSONObject.put(StringDecoderA.StringDecoder.decode(24, new byte[]{}), jSONObject2);
            // callbackID is the event name the page listens for, not the id of a pending call.
            WebViewBridge.getInstance().fireEvent(webView, callbackID, Base64.encodeToString(jSONObject.toString().getBytes(), 2));
        } catch (Exception e) {
            notifyError(webView, e.getMessage());
            LogUtil2.log(ConfigKeys.StringDecoder.decode(114, new byte[]{}), e.getMessage());
        }
    }

    /**
     * Same payload for a WebView receiver; Java picks it only when the static type is WebView, and
     * its catch then reaches the WebView overload of notifyError.
     */
    public void sendResult(WebView webView, String callbackID, String jsonObj) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(ConfigKeys.StringDecoder.decode(167, new byte[]{}), successCode);
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put(ConfigKeys.StringDecoder.decode(7, new byte[]{}), jsonObj);
            jSONObject.put(StringDecoderA.StringDecoder.decode(1, new byte[]{}), jSONObject2);
            WebViewBridge.getInstance().fireEvent(webView, callbackID, Base64.encodeToString(jSONObject.toString().getBytes(), 2));
        } catch (Exception e) {
            notifyError(webView, e.getMessage());
            LogUtil2.log(ConfigKeys.StringDecoder.decode(75, new byte[]{}), e.getMessage());
        }
    }

    /**
     * Sends tracking URLs from a JSON array held in the data string. Each item's URL gets the
     * device parameter appended. A non-zero status sets the last boolean passed to ClickHandler.
     * clickType 0 uses sendTrackingUrl, and other values pass the type to sendTrackingUrlWithType.
     */
    public void reportUrls(Object observer, String data) {
        LogUtil2.log(ConfigKeys.StringDecoder.decode(60, new byte[] {}), MessageUtil
                .appendDecodedMessage(203, new byte[] {}, new StringBuilder(), data));
        // Empty data does nothing and sends no reply.
        if (!TextUtils.isEmpty(data)) {
            try {
                // Text that is not a JSON array throws JSONException here, which the catch only
                // logs.
                JSONArray array = new JSONArray(data);
                int i = 0;
                while (i < array.length()) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    int trackingStatus = jsonObject.optInt(StringDecoderA.StringDecoder.decode(126, new byte[] {}));
                    // The URL is taken from the item and the device parameter is appended under a
                    // fixed name before sending.
                    String trackingUrl = CampaignUtils
                            .appendParam(jsonObject.optString(StringDecoderA.StringDecoder.decode(104, new byte[] {})),
                                    ConfigKeys.StringDecoder.decode(12, new byte[] {}),
                                    DeviceUtils.getDeviceParam() + "");
                    int clickType = jsonObject.optInt(StringDecoderA.StringDecoder.decode(107, new byte[] {}));
                    // Example: an item with clickType 0 and status 1 goes to sendTrackingUrl with
                    // the last flag true; clickType 3 goes to sendTrackingUrlWithType with 3.
                    if (clickType == 0) {
                        ClickHandler.sendTrackingUrl(SdkController.getInstance().getContext(), null,
                                "",
                                trackingUrl,
                                false, trackingStatus != 0);
                    } else {
                        ClickHandler.sendTrackingUrlWithType(SdkController.getInstance().getContext(), null,
                                "",
                                trackingUrl,
                                false, trackingStatus != 0, clickType);
                    }
                    i++;
                }
                // Success comes only after every item. A failure partway leaves the earlier URLs
                // sent, skips the rest, and logs without a callback.
                notifySuccess(observer, "");
            } catch (Throwable e2) {
                // The log records the throwable itself, not only its message.
                LogUtil2.logThrowable(StringDecoderA.StringDecoder.decode(18, new byte[] {}),
                        ConfigKeys.StringDecoder.decode(175, new byte[] {}), e2);
            }
        }
    }

    /**
     * 根据组件坐标，尺寸给组件添加布局参数
     */
    public ViewGroup.LayoutParams buildLayoutParams(ViewGroup.LayoutParams lp, Rect rect,
            int measuredWidth, int measuredHeight) {
        // Builds new params of the same class as lp, starting from MATCH_PARENT on both axes; lp's
        // own sizes and margins are not copied. Each rect edge other than -999 becomes a margin
        // converted from dp to px, and a positive size replaces MATCH_PARENT. Example: rect (16,
        // -999, -999, -999), width 0 and height 200 in a FrameLayout give leftMargin dpToPx(16),
        // the other margins 0, width MATCH_PARENT and height dpToPx(200).
        if (rect == null) {
            rect = new Rect(-999, -999, -999, -999); // -999 表示未设置该边距
        }
        // The application context from SdkController supplies the density for the dp conversion.
        Context context = SdkController.getInstance().getContext();
        // Without a context no dp conversion is possible, so lp comes back untouched, rect and
        // sizes ignored.
        if (context == null) {
            return lp;
        }
        // Only FrameLayout, RelativeLayout and LinearLayout params are handled; any other class
        // falls through to the end and is returned as passed in.
        if (lp instanceof FrameLayout.LayoutParams) {
            // FrameLayout params start without a gravity, so the child sits at the top left and
            // its margins push it from there.
            FrameLayout.LayoutParams frameLP = new FrameLayout.LayoutParams(-1,
                    -1);
            if (rect.left != -999) {
                frameLP.leftMargin = CampaignUtils.dpToPx(context, rect.left);
            }
            if (rect.top != -999) {
                frameLP.topMargin = CampaignUtils.dpToPx(context, rect.top);
            }
            if (rect.right != -999) {
                frameLP.rightMargin = CampaignUtils.dpToPx(context, rect.right);
            }
            if (rect.bottom != -999) {
                frameLP.bottomMargin = CampaignUtils.dpToPx(context, rect.bottom);
            }
            // A width of 0 or less is treated as unset; there is no way to request WRAP_CONTENT
            // through this method.
            if (measuredWidth > 0) {
                frameLP.width = CampaignUtils.dpToPx(context,
                        measuredWidth);
            }
            if (measuredHeight > 0) {
                frameLP.height = CampaignUtils.dpToPx(context,
                        measuredHeight);
            }
            return frameLP;
        } else if (lp instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams relativeLP = new RelativeLayout.LayoutParams(-1, -1);
            if (rect.left != -999) {
                relativeLP.leftMargin = CampaignUtils.dpToPx(context, rect.left);
            }
            if (rect.top != -999) {
                relativeLP.topMargin = CampaignUtils.dpToPx(context, rect.top);
            }
            if (rect.right != -999) {
                relativeLP.rightMargin = CampaignUtils.dpToPx(context, rect.right);
            }
            if (rect.bottom != -999) {
                relativeLP.bottomMargin = CampaignUtils.dpToPx(context, rect.bottom);
            }
            if (measuredWidth > 0) {
                relativeLP.width = CampaignUtils.dpToPx(context, measuredWidth);
            }
            if (measuredHeight > 0) {
                relativeLP.height = CampaignUtils.dpToPx(context, measuredHeight);
            }
            return relativeLP;
        } else if (lp instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams linearLP = new LinearLayout.LayoutParams(-1, -1);
            // Assigned to lp so that the shared return below hands back the new LinearLayout
            // params.
            lp = linearLP;
            if (rect.left != -999) {
                linearLP.leftMargin = CampaignUtils.dpToPx(context, rect.left);
            }
            if (rect.top != -999) {
                linearLP.topMargin = CampaignUtils.dpToPx(context, rect.top);
            }
            if (rect.right != -999) {
                linearLP.rightMargin = CampaignUtils.dpToPx(context, rect.right);
            }
            if (rect.bottom != -999) {
                linearLP.bottomMargin = CampaignUtils.dpToPx(context, rect.bottom);
            }
            if (measuredWidth > 0) {
                linearLP.width = CampaignUtils.dpToPx(context, measuredWidth);
            }
            if (measuredHeight > 0) {
                linearLP.height = CampaignUtils.dpToPx(context,
                        measuredHeight);
            }
        }
        // Reached by the LinearLayout branch with the new params, and by any other class with lp
        // as passed in.
        return lp;
    }

    /**
     * Asks every MBridgeBTContainer in the map for conf and rid to add its native close button. An
     * unknown pair only registers an empty map.
     */
    public void addCloseButtonsOnCrash(String conf, String rid) {
        try {
            LinkedHashMap<String, View> viewMap = getViewMap(conf, rid);
            if (viewMap != null && !viewMap.isEmpty()) {
                for (View view : viewMap.values()) {
                    if (view instanceof MBridgeBTContainer) {
                        ((MBridgeBTContainer) view).addNativeCloseButtonWhenWebViewCrash();
                    }
                }
            }
        } catch (Throwable th) {
            LogUtil2.logError(StringDecoderA.StringDecoder.decode(151, new byte[] {}),
                    th.getMessage());
        }
    }

    /**
     * 1.通过js 发过来的data 获取到 id，将id对应的view添加到对应的容器中 2.根据view的layout,更改自身的layoutparams
     */
    public void addComponentView(Object obj, JSONObject jsonObject) {
        // Uses the same attach flow as appendView, but takes the destination from cid and the
        // child from the nested element object. A temp container also gets the ad events, ad
        // session and video events of the calling web view's CampaignSignal just before
        // appendSubView.
        try {
            String conf = jsonObject.optString(ConfigKeys.StringDecoder.decode(45, new byte[] {}));
            String cid = jsonObject.optString(StringDecoderA.StringDecoder.decode(29, new byte[] {}));
            String rid = getRid(cid);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView webView = ((CallContext) obj).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }
            JSONObject element = jsonObject.optJSONObject(StringDecoderA.StringDecoder.decode(207, new byte[] {}));
            if (element == null) {
                notifyError(obj, StringDecoderA.StringDecoder.decode(35, new byte[] {}));
                return;
            }
            // This id names the child, while cid names the destination container.
            String elementCid = element.optString(ConfigKeys.StringDecoder.decode(201, new byte[] {}));
            LinkedHashMap<String, View> viewMap = getViewMap(conf, rid);
            if (!viewMap.containsKey(elementCid) || !viewMap.containsKey(cid)) {
                notifyError(obj, StringDecoderA.StringDecoder.decode(123, new byte[] {}));
                LogUtil2.log(ConfigKeys.StringDecoder.decode(203, new byte[] {}),
                        ConfigKeys.StringDecoder.decode(175, new byte[] {}));
                return;
            }
            // Unchecked cast: a destination that is not a ViewGroup throws ClassCastException,
            // which is only logged.
            ViewGroup container = (ViewGroup) viewMap.get(cid);
            View element2 = viewMap
                    .get(elementCid);
            // The element is detached before the null check and again before each add, so a
            // rejected request still leaves it detached.
            ViewUtils.removeFromParent(element2);
            if (container == null || element2 == null) {
                notifyError(obj,
                        ConfigKeys.StringDecoder.decode(22, new byte[] {}));
                return;
            }
            JSONObject layout = element.optJSONObject(
                    StringDecoderA.StringDecoder.decode(132, new byte[] {}));
            // The notch values stored by updateBounds are logged and applied before the container
            // is attached.
            if (element2 instanceof MBTempContainer) {
                LogUtil2.logError(StringDecoderA.StringDecoder.decode(160, new byte[] {}),
                        ConfigKeys.StringDecoder.decode(27,
                                new byte[] {})
                                + String.format(
                                        StringDecoderA.StringDecoder.decode(79, new byte[] {}),
                                        Integer.valueOf(notchLeft), Integer.valueOf(notchTop),
                                        Integer.valueOf(notchRight),
                                        Integer.valueOf(notchBottom),
                                        Integer.valueOf(batchLimit)));
                ((MBTempContainer) element2).setNotchPadding(notchLeft, notchTop, notchRight, notchBottom,
                        batchLimit);
                // 只挂到第一个 MBridgeBTContainer 上
                for (View view : viewMap.values()) {
                    // Only the first container in insertion order is used, and cid is ignored on
                    // this path. With no container, nothing is attached but success is still
                    // reported.
                    if (view instanceof MBridgeBTContainer) {
                        ViewUtils.removeFromParent(element2);
                        try {
                            // A failing cast or a missing web view is caught and logged, and the
                            // container is appended without the event objects.
                            BaseSignal signal = (CampaignSignal) ((CallContext) obj).webView
                                    .getObject();
                            ((MBTempContainer) element2).setAdEvents(signal.getAdEvents());
                            ((MBTempContainer) element2).setAdSession(signal.getAdSession());
                            ((MBTempContainer) element2).setVideoEvents(signal.getVideoEvents());
                        } catch (Exception th2) {
                            LogUtil2.logError(
                                    ConfigKeys.StringDecoder.decode(177, new byte[] {}),
                                    th2.getMessage());
                        }
                        ((MBridgeBTContainer) view).appendSubView((MBridgeBTContainer) view,
                                (MBTempContainer) element2, layout);
                        break;
                    }
                }
            } else {
                // With no layout object a BTBaseView supplies its stored rect and size; other
                // views fall back to match-parent with no margins.
                Rect rect = null;
                int measuredWidth = 0;
                int measuredHeight = 0;
                if (layout == null) {
                    if (element2 instanceof BTBaseView) {
                        rect = ((BTBaseView) element2).getRect();
                        measuredWidth = ((BTBaseView) element2).getViewWidth();
                        measuredHeight = ((BTBaseView) element2).getViewHeight();
                    }
                } else {
                    int left = layout.optInt(StringDecoderA.StringDecoder.decode(255, new byte[] {}), -999);
                    int top = layout.optInt(StringDecoderA.StringDecoder.decode(84, new byte[] {}), -999);
                    int right = layout.optInt(ConfigKeys.StringDecoder.decode(219, new byte[] {}), -999);
                    int bottom = layout.optInt(ConfigKeys.StringDecoder.decode(42, new byte[] {}), -999);
                    rect = new Rect(left, top, right, bottom);
                    measuredWidth = layout.optInt(StringDecoderA.StringDecoder.decode(221, new byte[] {}));
                    measuredHeight = layout.optInt(ConfigKeys.StringDecoder.decode(32, new byte[] {}));
                }
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(-1, -1);
                if (container instanceof FrameLayout) {
                    lp = new FrameLayout.LayoutParams(-1, -1);
                } else if (container instanceof RelativeLayout) {
                    lp = new RelativeLayout.LayoutParams(-1, -1);
                } else if (container instanceof LinearLayout) {
                    lp = new LinearLayout.LayoutParams(-1, -1);
                }
                // The seed object only picks the params class; buildLayoutParams creates the
                // object that is actually used.
                ViewGroup.LayoutParams lp2 = buildLayoutParams(lp, rect, measuredWidth, measuredHeight);
                ViewUtils.removeFromParent(element2);
                container.addView(element2, lp2);
            }
            notifySuccess(obj, cid);
            sendResult(obj, ConfigKeys.StringDecoder.decode(213, new byte[] {}), cid);
            LogUtil2.log(StringDecoderA.StringDecoder.decode(71, new byte[] {}),
                    StringDecoderA.StringDecoder.decode(153, new byte[] {})
                            + cid
                            + ConfigKeys.StringDecoder.decode(67,
                                    new byte[] {})
                            + elementCid);
        } catch (Throwable th3) {
            StringBuilder builder = android.support.v4.media.a_2.l(th3, this, obj);
            LogUtil2.log(ConfigKeys.StringDecoder.decode(25, new byte[] {}), MessageUtil
                    .appendThrowableMessage(43, new byte[] {}, builder, th3));
        }
    }

    /**
     * Places the target view at the anchor's index in the anchor's parent, so the anchor and later
     * siblings move one place on; for example, an anchor at 2 puts the target at 2 and the anchor
     * at 3. With copy true the target is first detached from its parent. With copy false it must
     * have no parent, or addView throws IllegalStateException, which is only logged.
     */
    public void insertViewBefore(Object dispatcher, JSONObject payload, boolean copy) {
        try {
            String unitId = payload.optString(StringDecoder.decode(161, new byte[]{}));
            String targetId = payload.optString(TextDecoder.decode(169, new byte[]{}));
            String webRid = getRid(targetId);
            if (TextUtils.isEmpty(webRid)) {
                WindVaneWebView web = ((CallContext) dispatcher).webView;
                if (web != null)
                    webRid = web.getRid();
            }

            JSONObject params = payload.optJSONObject(StringDecoder.decode(109, new byte[]{}));
            if (params == null) {
                notifyError(dispatcher, StringDecoder.decode(96, new byte[]{}));
                return;
            }

            // The anchor's id and an optional position object come from the nested parameters.
            String existingId = params.optString(StringDecoder.decode(56, new byte[]{}));
            JSONObject posJson = params.optJSONObject(StringDecoder.decode(53, new byte[]{}));
            LinkedHashMap<String, View> views = getViewMap(unitId, webRid);


            // Both ids must be registered in the same map.
            if (!views.containsKey(targetId) || !views.containsKey(existingId)) {
                notifyError(dispatcher, StringDecoder.decode(172, new byte[]{}));
                LogUtil2.debug(TextDecoder.decode(142, new byte[]{}), TextDecoder.decode(247, new byte[]{}) + targetId);
                return;
            }

            View target = views.get(targetId);
            View neighbor = views.get(existingId);

            // A null anchor or an unattached one shares one error, because its parent is needed as
            // the destination.
            if (neighbor == null || neighbor.getParent() == null) {
                notifyError(dispatcher, StringDecoder.decode(38, new byte[]{}));
                LogUtil2.debug(TextDecoder.decode(247, new byte[]{}), TextDecoder.decode(94, new byte[]{}) + targetId);
                return;
            }

            ViewGroup parentGroup = (ViewGroup) neighbor.getParent();
            // indexOfChild is read before the target is detached below, so the index refers to the
            // parent's children as they are before the insert.
            int anchorPos = parentGroup.indexOfChild(neighbor);
            Rect targetRect = null;
            int targetW = 0;
            int targetH = 0;

            if (posJson != null) {
                int x = posJson.optInt(StringDecoder.decode(79, new byte[]{}), -999);
                int y = posJson.optInt(StringDecoder.decode(123, new byte[]{}), -999);
                int width = posJson.optInt(StringDecoder.decode(35, new byte[]{}), -999);
                int height = posJson.optInt(TextDecoder.decode(247, new byte[]{}), -999);
                // The four position values fill the Rect as left, top, right and bottom, so
                // buildLayoutParams reads them as margins in dp.
                targetRect = new Rect(x, y, width, height);
                targetW = posJson.optInt(TextDecoder.decode(121, new byte[]{}));
                targetH = posJson.optInt(StringDecoder.decode(4, new byte[]{}));
            } else if (target instanceof BTBaseView) {
                targetRect = ((BTBaseView) target).getRect();
                targetW = ((BTBaseView) target).getViewWidth();
                targetH = ((BTBaseView) target).getViewHeight();
            }

            // The params class follows the anchor's parent, so the target gets params that parent
            // understands.
            ViewGroup.LayoutParams currentParams = new ViewGroup.LayoutParams(-1, -1);
            if (parentGroup instanceof FrameLayout)
                currentParams = new FrameLayout.LayoutParams(-1, -1);
            else if (parentGroup instanceof RelativeLayout)
                currentParams = new RelativeLayout.LayoutParams(-1, -1);
            else if (parentGroup instanceof LinearLayout)
                currentParams = new LinearLayout.LayoutParams(-1, -1);

            ViewGroup.LayoutParams newParams = buildLayoutParams(currentParams, targetRect, targetW, targetH);

            // detachFromParent runs only when copy is true; with copy false no detach happens.
            if (copy)
                ViewUtil.detachFromParent(target);

            // the anchor's index puts the view just before it, never negative
            int insertIndex = anchorPos;
            if (insertIndex <= -1)
                insertIndex = 0;

            // The index argument to addView inserts rather than replaces, moving the anchor one
            // place on.
            parentGroup.addView(target, insertIndex, newParams);
            notifySuccess(dispatcher, targetId);
            sendResult(dispatcher, TextDecoder.decode(145, new byte[]{}), targetId);
            LogUtil2.debug(StringDecoder.decode(160, new byte[]{}), StringDecoder.decode(254, new byte[]{}) + targetId);
        } catch (Throwable e) {
            LogUtil2.debug(TextDecoder.decode(88, new byte[]{}), MessageUtil.appendThrowableMessage(142, new byte[]{}, android.support.v4.media.a_2.l(e, this, dispatcher), e));
        }
    }

    /**
     * Mirror of insertViewBefore that adds at anchorPos + 1; for example, an anchor at 2 puts the
     * target at 3. The anchor is known to be attached to parentGroup, so its index is never -1 and
     * needs no clamp. The same copy rule applies.
     */
    public void insertViewAfter(Object dispatcher, JSONObject payload, boolean copy) {
        try {
            String unitId = payload.optString(StringDecoder.decode(168, new byte[]{}));
            String targetId = payload.optString(TextDecoder.decode(142, new byte[]{}));
            String webRid = getRid(targetId);
            if (TextUtils.isEmpty(webRid)) {
                WindVaneWebView web = ((CallContext) dispatcher).webView;
                if (web != null)
                    webRid = web.getRid();
            }

            JSONObject params = payload.optJSONObject(StringDecoder.decode(146, new byte[]{}));
            if (params == null) {
                notifyError(dispatcher, TextDecoder.decode(152, new byte[]{}));
                return;
            }

            String existingId = params.optString(StringDecoder.decode(143, new byte[]{}));
            JSONObject posJson = params.optJSONObject(StringDecoder.decode(184, new byte[]{}));
            LinkedHashMap<String, View> views = getViewMap(unitId, webRid);

            if (!views.containsKey(targetId) || !views.containsKey(existingId)) {
                notifyError(dispatcher, StringDecoder.decode(114, new byte[]{}));
                LogUtil2.debug(TextDecoder.decode(217, new byte[]{}), TextDecoder.decode(7, new byte[]{}) + targetId);
                return;
            }

            View target = views.get(targetId);
            View neighbor = views.get(existingId);

            // As in insertViewBefore, the anchor must exist and be attached.
            if (neighbor == null || neighbor.getParent() == null) {
                notifyError(dispatcher, TextDecoder.decode(65, new byte[]{}));
                LogUtil2.debug(StringDecoder.decode(66, new byte[]{}), TextDecoder.decode(135, new byte[]{}) + targetId);
                return;
            }

            ViewGroup parentGroup = (ViewGroup) neighbor.getParent();
            // The index is read before the optional detach, like in insertViewBefore.
            int anchorPos = parentGroup.indexOfChild(neighbor);
            Rect targetRect = null;
            int targetW = 0;
            int targetH = 0;

            if (posJson != null) {
                int x = posJson.optInt(StringDecoder.decode(208, new byte[]{}), -999);
                int y = posJson.optInt(StringDecoder.decode(53, new byte[]{}), -999);
                int width = posJson.optInt(StringDecoder.decode(129, new byte[]{}), -999);
                int height = posJson.optInt(TextDecoder.decode(103, new byte[]{}), -999);
                targetRect = new Rect(x, y, width, height);
                targetW = posJson.optInt(TextDecoder.decode(137, new byte[]{}));
                targetH = posJson.optInt(StringDecoder.decode(24, new byte[]{}));
            } else if (target instanceof BTBaseView) {
                targetRect = ((BTBaseView) target).getRect();
                targetW = ((BTBaseView) target).getViewWidth();
                targetH = ((BTBaseView) target).getViewHeight();
            }

            ViewGroup.LayoutParams currentParams = new ViewGroup.LayoutParams(-1, -1);
            if (parentGroup instanceof FrameLayout)
                currentParams = new FrameLayout.LayoutParams(-1, -1);
            else if (parentGroup instanceof RelativeLayout)
                currentParams = new RelativeLayout.LayoutParams(-1, -1);
            else if (parentGroup instanceof LinearLayout)
                currentParams = new LinearLayout.LayoutParams(-1, -1);

            ViewGroup.LayoutParams newParams = buildLayoutParams(currentParams, targetRect, targetW, targetH);

            if (copy)
                ViewUtil.detachFromParent(target);

            // At the anchor's last position this appends at the end, because index count is valid
            // for addView.
            parentGroup.addView(target, anchorPos + 1, newParams);

            notifySuccess(dispatcher, targetId);
            sendResult(dispatcher, TextDecoder.decode(89, new byte[]{}), targetId);
            LogUtil2.debug(TextDecoder.decode(22, new byte[]{}), StringDecoder.decode(32, new byte[]{}) + targetId + TextDecoder.decode(174, new byte[]{}) + existingId);
        } catch (Throwable e) {
            LogUtil2.debug(TextDecoder.decode(115, new byte[]{}), MessageUtil.appendThrowableMessage(192, new byte[]{}, android.support.v4.media.a_2.l(e, this, dispatcher), e));
        }
    }

    /**
     * Returns the first MBridgeBTContainer in insertion order, or null when there is none or the
     * map is empty; playVideo uses it to share its events.
     */
    private MBridgeBTContainer findContainer(String unitId, String webRid) {
        LinkedHashMap<String, View> views = getViewMap(unitId, webRid);
        if (views.size() > 0) {
            Iterator<View> iterator = views.values().iterator();
            while (iterator.hasNext()) {
                View v = iterator.next();
                if (v instanceof MBridgeBTContainer) {
                    return (MBridgeBTContainer) v;
                }
            }
        }
        return null;
    }

    /**
     * Runs on a new plain thread for each call. For a campaign id with no record yet, it inserts a
     * record with impression count 1, click count 0 and the current time; otherwise updateRecord
     * handles the existing record. It then caches the campaign under its unit id, and errors are
     * logged on that thread.
     */
    private void persistCampaign(final CampaignEx camp) {
        // A new Thread per call, not a pool; the caller does not wait for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DatabaseProvider p = DatabaseProvider.getInstance(SdkController.getInstance().getContext());
                    DatabaseManager dbMgr = DatabaseManager.getInstance(p);
                    if (dbMgr != null) {
                        // The check and the insert are separate calls, so two calls for the same
                        // id at the same moment can both see no record.
                        if (!dbMgr.hasRecord(camp.getId())) {
                            com.mbridge.msdk.foundation.entity.CampaignRecord record = new com.mbridge.msdk.foundation.entity.CampaignRecord();
                            record.setId(camp.getId());
                            record.setFca(camp.getFca());
                            record.setFcb(camp.getFcb());
                            record.setClickCount(0);
                            // A new record counts one impression and no clicks.
                            record.setImpressionCount(1);
                            record.setTimestamp(System.currentTimeMillis());
                            dbMgr.insertRecord(record);
                        } else {
                            dbMgr.updateRecord(camp.getId());
                        }
                    }
                    // Runs after the database step, whichever branch it took.
                    cacheCampaign(camp.getCampaignUnitId(), camp);
                } catch (Throwable e) {
                    LogUtil2.error(TextDecoder.decode(182, new byte[]{}), e.getMessage(), e);
                }
            }
        }).start();
    }

    /**
     * Does nothing when the registry's rewardRecords is null or the campaign has no id; otherwise
     * adds the campaign under key with a fixed tag.
     */
    private void cacheCampaign(String key, CampaignEx camp) {
        if (com.mbridge.msdk.foundation.same.buffer.CacheRegistry.rewardRecords != null
                && !TextUtils.isEmpty(camp.getId())) {
            com.mbridge.msdk.foundation.same.buffer.CacheRegistry.addRecord(key, camp, StringDecoder.decode(72, new byte[]{}));
        }
    }

    /**
     * Stores the notch insets and the limit that every later temp-container attach uses. Call it
     * before appendView or addComponentView so that new containers get the current padding;
     * containers attached earlier are not updated.
     */
    public void updateBounds(int l, int t, int r, int b, int lmt) {
        LogUtil2.debug(StringDecoder.decode(85, new byte[]{}), TextDecoder.decode(229, new byte[]{})
                + String.format(TextDecoder.decode(250, new byte[]{}), l, t, r, b, lmt));
        // The key is built from the same five values before they are stored in the fields.
        boundsKey = NotchUtil.buildKey(l, t, r, b, lmt);
        notchLeft = l;
        notchTop = t;
        notchRight = r;
        notchBottom = b;
        batchLimit = lmt;
    }

}
