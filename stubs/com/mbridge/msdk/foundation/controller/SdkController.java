package com.mbridge.msdk.foundation.controller;

import android.content.Context;
import android.graphics.Rect;

// Stand-in for the bundled ad SDK's SdkController (missing from the first commit): the SDK's process-wide
// holder of its context and ids; the shared getters come from BaseController.
public class SdkController extends BaseController {
    private static final SdkController INSTANCE = new SdkController();
    private String appId = "";
    private String appKey = "";
    private String appSecret = "";
    private String customId = "";
    private String channel = "";
    private String extraId = "";
    private String customPackage = "";
    private String currentUnitId = "";
    private Rect safeArea;
    private BaseController.InitCallback initCallback;

    public static SdkController getInstance() { return INSTANCE; }
    public static SdkController m() { return INSTANCE; }
    public Context d() { return getContext(); }

    @Override
    protected void doInit(InitCallback callback) {
        this.initCallback = callback;
    }

    public Context getAppContext() {
        Context context = getContext();
        return context == null ? null : context.getApplicationContext();
    }

    public Context getCurrentContext() {
        Context activity = getActivityContext();
        return activity != null ? activity : getContext();
    }

    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public String getAppKey() { return appKey; }
    public void setAppKey(String appKey) { this.appKey = appKey; }
    public String getAppSecret() { return appSecret; }
    public String getCustomId() { return customId; }
    public void setCustomId(String customId) { this.customId = customId; }
    public void setChannel(String channel) { this.channel = channel; }
    public String getChannel() { return channel; }
    public void setExtraId(String extraId) { this.extraId = extraId; }
    public void setCustomPackage(String customPackage) { this.customPackage = customPackage; }
    public String getCurrentUnitId() { return currentUnitId; }
    public void setCurrentUnitId(String unitId) { this.currentUnitId = unitId; }
    public Rect getSafeArea() { return safeArea; }
    public void setSafeArea(Rect safeArea) { this.safeArea = safeArea; }
    public void setInitCallback(BaseController.InitCallback callback) { this.initCallback = callback; }
}
