/*
 * Connects signal callbacks to the host Activity and the container view, and builds the JSON
 * payload that describes the container's current campaign. Each override runs the superclass
 * version first and then acts locally, mostly by forwarding to the container view. To build the
 * payload, buildSignalData takes the campaign and unit id from the container, loads the unit's
 * video setting, and passes both to buildCampaignJson. That method adds device info and values
 * read from preferences. The two fields are set only by the constructor and may be null, so every
 * method checks them before use.
 */
package com.mbridge.msdk.video.signal.impl;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.LogUtil2;
import com.mbridge.msdk.foundation.tools.PreferenceStore;
import com.mbridge.msdk.setting.SettingManager;
import com.mbridge.msdk.videocommon.setting.VideoSetting;
import com.mbridge.msdk.videocommon.setting.VideoSettingManager;
import com.mbridge.msdk.video.module.MBridgeContainerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoSignalHandler extends SignalBase {

    /**
     * Used for the orientation change and as a precondition in the exception and close-button
     * handlers.
     */
    private Activity activity;
    private MBridgeContainerView containerView;

    public VideoSignalHandler(Activity activity,MBridgeContainerView containerView) {
        this.activity=activity;
        this.containerView = containerView;
    }

    /**
     * An empty orientation, or one that matches neither of the two known values, leaves the
     * requested orientation unchanged. Any failure is printed and swallowed.
     */
    @Override
    public void handleOrientation(String orientation) {
        super.handleOrientation(orientation);
        try {
            if(activity!=null){
                if(!TextUtils.isEmpty(orientation)){
                    if(orientation.equals(Keys.StringDecoder.decode(146, new byte[]{}))){
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }else if(orientation.equals(Keys.StringDecoder.decode(194, new byte[]{}))){
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Returns the campaign JSON when a container is present. With no container, or if building
     * throws, the superclass result is returned instead.
     */
    @Override
    public String buildSignalData() {
        if(containerView!=null) {
            try {
                List<CampaignEx> campaignExList = new ArrayList<>();
                // The list always holds exactly one entry, the container's current campaign, so
                // the size check in buildCampaignJson passes.
                campaignExList.add(containerView.getCampaign());
                String unitId = containerView.getUnitID();
                String playerType = ConfigKeys.StringDecoder.decode(78, new byte[]{});
                VideoSetting setting = getUnitSetting(unitId);
                JSONObject settingObj = new JSONObject();
                // Without a unit setting, an empty JSON object is sent so the payload key is still
                // present.
                if (setting != null) {
                    settingObj = setting.toJson();
                }
                LogUtil2.debug(ConfigKeys.StringDecoder.decode(167, new byte[]{}), Keys.StringDecoder.decode(62, new byte[]{}) + containerView.getCampaign());
                // A null result from buildCampaignJson is returned as is; it does not fall back to
                // the superclass.
                return buildCampaignJson(campaignExList, unitId, playerType, settingObj);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }else{
            super.buildSignalData();
        }
        return super.buildSignalData();
    }

    /**
     * The message is forwarded to the container only when an Activity is attached, the message is
     * non-empty, and a container exists.
     */
    @Override
    public void handlerPlayableException(String s) {
        super.handlerPlayableException(s);

        try {
            if(activity!=null){
                if(!TextUtils.isEmpty(s)){
                    if(containerView!=null){
                        containerView.handlerPlayableException(s);
                    }
                }
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Forwarded without an Activity check or exception guard, unlike the other handlers.
     */
    @Override
    public void notifyCloseBtn(int state) {
        super.notifyCloseBtn(state);

        if(containerView!=null){
            containerView.notifyCloseBtn(state);
        }
    }

    @Override
    public void toggleCloseBtn(int state) {
        super.toggleCloseBtn(state);
        if(containerView!=null){
            containerView.toggleCloseBtn(state);
        }
    }

    @Override
    public void triggerCloseBtn(String code) {
        super.triggerCloseBtn(code);
        try {
            if(activity!=null){
                // Only one specific code value triggers the close. Any other value is handled by
                // the superclass call alone.
                if(!TextUtils.isEmpty(code) && code.equals(Keys.StringDecoder.decode(213, new byte[]{}))){
                    if(containerView!=null){
                        containerView.triggerCloseBtn(code);
                    }
                }
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    // Serializes the campaigns, unit, device info and stored settings into one JSON string; null when there is nothing to send.
    private String buildCampaignJson(List<CampaignEx> campaignList, String unitId, String playerType, JSONObject settingObj) {
        try {
            // A null or empty list skips all work and yields null.
            if(campaignList!=null && campaignList.size()>0) {
                JSONArray campaigns = CampaignEx.parseCamplistToJson(campaignList);
                JSONObject dataObj = new JSONObject();
                dataObj.put(ConfigKeys.StringDecoder.decode(145, new byte[]{}), campaigns);
                // Device info goes in before the unit fields. A JSON failure there is rethrown
                // unchecked, caught below, and the method returns null.
                addDeviceInfo(dataObj);

                dataObj.put(ConfigKeys.StringDecoder.decode(146, new byte[]{}), unitId);
                dataObj.put(Keys.StringDecoder.decode(142, new byte[]{}), playerType);
                dataObj.put(Keys.StringDecoder.decode(141, new byte[]{}), settingObj);

                // The stored-settings block is added only when the SDK-level setting string for
                // this app id is non-empty. A malformed string throws while parsing and makes the
                // whole result null.
                if (SettingManager.getInstance() != null) {
                    String dic = SettingManager.getInstance().getStoredSetting(SdkController.getInstance().getAppId());
                    if (!TextUtils.isEmpty(dic)) {
                        JSONObject dicObj = new JSONObject(dic);
                        addStoredSettings(dicObj, unitId);
                        // The unit-level setting string is nested inside the SDK-level object, not
                        // placed at the top level of the payload.
                        String setting = SettingManager.getInstance().getSettingString(unitId);
                        if (!TextUtils.isEmpty(setting)) {
                            JSONObject settingDicObj = new JSONObject(setting);
                            dicObj.put(Keys.StringDecoder.decode(167, new byte[]{}), settingDicObj);
                        }
                        dataObj.put(Keys.StringDecoder.decode(203, new byte[]{}), dicObj);
                    }
                }
                return dataObj.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns null when no settings manager exists. Otherwise it returns whatever the manager
     * yields for this app and unit.
     */
    private VideoSetting getUnitSetting(String unitId) {
        VideoSetting setting = null;
        if(VideoSettingManager.getInstance()==null)return setting;
        setting = VideoSettingManager.getInstance().getUnitSetting(SdkController.getInstance().getAppId(), unitId, false);
        return setting;
    }

    // Copies the per-unit values kept in preferences into the given object, skipping empty ones.
    private void addStoredSettings(JSONObject obj, String unitId) {
        try {
            Context context = SdkController.getInstance().getContext();
            // Each preference key is a fixed prefix followed by the unit id, so values are kept
            // per unit. A missing entry defaults to an empty string.
            String switchStr = PreferenceStore.get(context, ConfigKeys.StringDecoder.decode(209, new byte[]{}) + unitId, "").toString();
            String ruleStr = PreferenceStore.get(context, ConfigKeys.StringDecoder.decode(39, new byte[]{}) + unitId, "").toString();
            String lastPlayStr = PreferenceStore.get(context, Keys.StringDecoder.decode(172, new byte[]{}) + unitId, "").toString();
            String countDownStr = PreferenceStore.get(context, Keys.StringDecoder.decode(10, new byte[]{}) + unitId, "").toString();
            // Only non-empty values are written, so absent preferences leave no key at all rather
            // than an empty string.
            if (!TextUtils.isEmpty(switchStr)) {
                obj.put(Keys.StringDecoder.decode(207, new byte[]{}), switchStr);
            }
            if (!TextUtils.isEmpty(ruleStr)) {
                obj.put(ConfigKeys.StringDecoder.decode(159, new byte[]{}), ruleStr);
            }
            if (!TextUtils.isEmpty(lastPlayStr)) {
                obj.put(ConfigKeys.StringDecoder.decode(161, new byte[]{}), lastPlayStr);
            }
            // The same value is stored under two keys.
            if (!TextUtils.isEmpty(countDownStr)) {
                obj.put(ConfigKeys.StringDecoder.decode(208, new byte[]{}), countDownStr);
            }
            if (!TextUtils.isEmpty(countDownStr)) {
                obj.put(Keys.StringDecoder.decode(105, new byte[]{}), countDownStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
