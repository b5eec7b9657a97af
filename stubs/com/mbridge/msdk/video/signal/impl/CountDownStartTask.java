package com.mbridge.msdk.video.signal.impl;

import android.app.Activity;

import com.mbridge.msdk.click.ClickHandler;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.videocommon.setting.VideoSetting;

import org.json.JSONObject;

// Stand-in for the bundled ad SDK's base of the campaign JS API (missing from the first commit):
// the unit, campaign and settings the page works on, its listener, and the calls the campaign
// API overrides. The base calls do nothing of their own and answer empty text.
public class CountDownStartTask extends BaseSignal {
    public interface Listener {
        void onClick(boolean clicked);

        void onH5Exception(int code, String message);

        void onInitSuccess();

        void onNotify();
    }

    // Whether the count-down of a notice click is running; the click handler reads it.
    public static class CountDownState {
        private volatile boolean value;

        public void setValue(boolean value) { this.value = value; }
        public boolean getValue() { return value; }
    }

    protected Listener listener;
    protected String placementId = "";
    protected String unitId = "";
    protected int adType;
    protected boolean initialized;
    protected VideoSetting videoSetting;
    protected CampaignEx campaign;
    protected ClickHandler clickHandler;
    protected final CountDownState countDownState = new CountDownState();
    private Activity activity;
    private String url;

    public void setListener(Listener listener) { this.listener = listener; }
    public void setUnitId(String unitId) { this.unitId = unitId; }
    public void setPlacementId(String placementId) { this.placementId = placementId; }
    public void setAdType(int adType) { this.adType = adType; }
    public void setVideoSetting(VideoSetting videoSetting) { this.videoSetting = videoSetting; }
    public boolean isInitialized() { return initialized; }
    public void setActivity(Activity activity) { this.activity = activity; }
    public void setUrl(String url) { this.url = url; }
    public String getUrl() { return url; }

    public String init() { return ""; }
    public String getInfoByType(int ctType) { return ""; }
    public String getPlacementInfo() { return ""; }
    public void click(int clickSource, String args) { }
    public void handlerH5Exception(int code, String msg) { }
    public void close() { }
    public void notifyListener() { }
    public void onEvent(int id, String params) { }
    protected void prepareClickArgs(JSONObject args) { }

    // Runs a handler that a page call registers for the click it is handling.
    protected void registerHandler(Runnable handler) {
        if (handler != null) {
            handler.run();
        }
    }
}
