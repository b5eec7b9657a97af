package com.mbridge.msdk.video.bt.component;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.db.DatabaseProvider;
import com.mbridge.msdk.foundation.db.ResourceDao;
import com.mbridge.msdk.foundation.download.download.H5DownLoadManager;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.ResourceRecord;
import com.mbridge.msdk.foundation.tools.LogUtil2;
import com.mbridge.msdk.foundation.tools.RedirectionViewUtils;
import com.mbridge.msdk.mbsignalcommon.windvane.BTClientWebView;
import com.mbridge.msdk.mbsignalcommon.windvane.WindVaneWebView;
import com.mbridge.msdk.mbsignalcommon.windvane.WebViewBridge;
import com.mbridge.msdk.video.bt.module.MBTempContainer;
import com.mbridge.msdk.video.bt.module.MBridgeBTVideoView;
import com.mbridge.msdk.video.bt.module.MBridgeBTWebView;
import com.mbridge.msdk.videocommon.setting.VideoSetting;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles bridge commands for BT components: creating and removing web view
 * instances and reporting resource info.
 */
public class BTComponentHandler {
    private static ConcurrentHashMap<String, LinkedHashMap<String, View>> containerViews =
        new ConcurrentHashMap<>();
    private static LinkedHashMap<String, String> ridMap = new LinkedHashMap<>();
    private static LinkedHashMap<String, CampaignEx> campaignCache = new LinkedHashMap<>();
    private static LinkedHashMap<String, VideoSetting> rewardSettings = new LinkedHashMap<>();
    private static LinkedHashMap<String, Integer> integerCache = new LinkedHashMap<>();
    private static int counter = 0;
    private static int notchTop = 0;
    private static int isNotch = 1;
    private static String boundsKey = "";
    private static int notchLeft = 0;
    private static volatile int baseTimeout = 10000;

    // --- Delayed creation commands -----------------------------------------

    public void createWebViewDelayed(final Object target, final JSONObject obj) {
        try {
            final String unitId = obj.optString(I.d_2.a(157, new byte[]{}));
            if (TextUtils.isEmpty(unitId)) {
                notifyError(target, I.d_2.a(193, new byte[]{}));
                return;
            }
            JSONObject containerObj = obj.optJSONObject(I.d_2.a(220, new byte[]{}));
            int timeout = containerObj.optInt(I.d_2.a(77, new byte[]{}), 0);
            final String fileURL = containerObj.optString(((e.a_2) null).c(161, new byte[]{}));
            final String filePath = containerObj.optString(I.d_2.a(187, new byte[]{}));
            final String html = containerObj.optString(I.d_2.a(136, new byte[]{}));
            JSONObject rectObj = containerObj.optJSONObject(I.d_2.a(108, new byte[]{}));
            Rect rect = new Rect(-999, -999, -999, -999);
            int offsetX = 0;
            int offsetY = 0;
            if (rectObj != null) {
                rect = new Rect(rectObj.optInt(((e.a_2) null).c(148, new byte[]{}), -999),
                    rectObj.optInt(I.d_2.a(81, new byte[]{}), -999),
                    rectObj.optInt(I.d_2.a(120, new byte[]{}), -999),
                    rectObj.optInt(I.d_2.a(158, new byte[]{}), -999));
                offsetX = rectObj.optInt(I.d_2.a(41, new byte[]{}));
                offsetY = rectObj.optInt(((e.a_2) null).c(71, new byte[]{}));
            }
            final Rect bounds = rect;
            final int layoutX = offsetX;
            final int layoutY = offsetY;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    String rid;
                    WindVaneWebView windWebView = ((BTClientWebView) target).webView;
                    if (windWebView != null) {
                        rid = windWebView.getRid();
                    } else {
                        rid = "";
                    }
                    LinkedHashMap<String, View> viewMap = BTComponentHandler.this.getViewMap(unitId, rid);
                    String nextInstanceId = BTComponentHandler.this.nextInstanceId();
                    ridMap.put(nextInstanceId, rid);
                    MBridgeBTWebView bTWebView = new MBridgeBTWebView(SdkController.getInstance().getContext());
                    viewMap.put(nextInstanceId, bTWebView);
                    bTWebView.setInstanceId(nextInstanceId);
                    bTWebView.setUnitId(unitId);
                    bTWebView.setFileURL(fileURL);
                    bTWebView.setFilePath(filePath);
                    bTWebView.setHtml(html);
                    bTWebView.setRect(bounds);
                    bTWebView.setWebViewRid(rid);
                    bTWebView.setCreateWebView(windWebView);
                    if (layoutX > 0 || layoutY > 0) {
                        bTWebView.setLayout(layoutX, layoutY);
                    }
                    bTWebView.preload();
                    BTComponentHandler.this.notifySuccess(target, nextInstanceId);
                    StringBuilder builder = new StringBuilder();
                    String message = app.text.TextUtil.appendDecodedText(183, new byte[]{}, builder, nextInstanceId);
                    LogUtil2.d(I.d_2.a(215, new byte[]{}), message);
                }
            }, timeout);
        } catch (Throwable ex) {
            StringBuilder builder = android.support.v4.media.a_2.l(ex, this, target);
            String message = N.a_2.f(150, new byte[]{}, builder, ex);
            LogUtil2.d(((e.a_2) null).c(252, new byte[]{}), message);
        }
    }

    public void removeWebViewInstance(Object target, JSONObject obj) {
        try {
            String unitId = obj.optString(I.d_2.a(15, new byte[]{}));
            String instanceId = obj.optString(I.d_2.a(12, new byte[]{}));
            if (obj.optJSONObject(e.a_2.c(241, new byte[]{})) == null || TextUtils.isEmpty(unitId)) {
                notifyError(target, e.a_2.c(214, new byte[]{}));
                return;
            }
            String webViewRid = getRid(instanceId);
            if (TextUtils.isEmpty(webViewRid)) {
                WindVaneWebView wbView = ((BTClientWebView) target).webView;
                if (wbView != null) {
                    webViewRid = wbView.getRid();
                }
            }
            LinkedHashMap<String, View> viewMap = getViewMap(unitId, webViewRid);
            if (viewMap != null && viewMap.containsKey(instanceId)) {
                View view = viewMap.get(instanceId);
                viewMap.remove(instanceId);
                if (!(view == null || view.getParent() == null)) {
                    ViewGroup parent = (ViewGroup) view.getParent();
                    if (parent != null) {
                        parent.removeView(view);
                    }
                    if ((view instanceof ViewGroup) && ((ViewGroup) view).getChildCount() > 0) {
                        ViewGroup vg = (ViewGroup) view;
                        int count = vg.getChildCount();
                        for (int i = 0; i < count; i++) {
                            View child = vg.getChildAt(i);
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
                if (view instanceof MBTempContainer) {
                    ((MBTempContainer) view).onDestroy();
                }
                if (view instanceof MBridgeBTWebView) {
                    ((MBridgeBTWebView) view).onDestory();
                }
                if (view instanceof MBridgeBTVideoView) {
                    ((MBridgeBTVideoView) view).onDestory();
                }
                notifySuccess(target, instanceId);
                sendResult(target, e.a_2.c(162, new byte[]{}), instanceId);
                LogUtil2.d(I.d_2.a(252, new byte[]{}),
                    I.d_2.a(118, new byte[]{}) + instanceId);
            } else {
                notifyError(target, I.d_2.a(130, new byte[]{}));
                LogUtil2.d(I.d_2.a(136, new byte[]{}), I.d_2.a(26, new byte[]{}));
            }
        } catch (Throwable ex) {
            notifyError(target, ex.getMessage());
            LogUtil2.d(e.a_2.c(141, new byte[]{}), e.a_2.c(86, new byte[]{}));
        }
    }

    public void markInstanceReady(Object target, JSONObject obj) {
        try {
            obj.optString(e.a_2.c(221, new byte[]{}));
            String instanceId = obj.optString(I.d_2.a(240, new byte[]{}));
            if (obj.optJSONObject(e.a_2.c(126, new byte[]{})) == null) {
                notifyError(target, e.a_2.c(234, new byte[]{}));
                return;
            }
            notifySuccess(target, instanceId);
        } catch (Throwable ex) {
            notifyError(target, ex.getMessage());
        }
    }

    // --- Resource info ---------------------------------------------------

    public void sendResourceInfo(Object target, JSONObject obj) {
        JSONObject data = new JSONObject();
        if (obj == null) {
            try {
                data.put(e.a_2.c(8, new byte[]{}), 1);
                data.put(e.a_2.c(29, new byte[]{}), e.a_2.c(29, new byte[]{}));
                WebViewBridge.getInstance().callback(target, Base64.encodeToString(data.toString().getBytes(), 2));
            } catch (JSONException ex) {
                String msg = ex.getMessage();
                LogUtil2.d(I.d_2.a(155, new byte[]{}), msg);
            }
            return;
        }
        try {
            data.put(e.a_2.c(208, new byte[]{}), 0);
            data.put(e.a_2.c(188, new byte[]{}), "");
            JSONArray resources = obj.getJSONArray(I.d_2.a(81, new byte[]{}));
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
                for (int idx = 0; idx < size; idx++) {
                    JSONObject resObj = resources.getJSONObject(idx);
                    String id = resObj.optString(e.a_2.c(81, new byte[]{}), "");
                    int type = resObj.getInt(I.d_2.a(210, new byte[]{}));
                    JSONObject entry = new JSONObject();
                    if (type == 1 && !TextUtils.isEmpty(id)) {
                        JSONObject info = new JSONObject();
                        ResourceRecord dbCache = ResourceDao.getInstance(
                            DatabaseProvider.getInstance(SdkController.getInstance().getContext())).query(id);
                        if (dbCache != null) {
                            LogUtil2.d(e.a_2.c(181, new byte[]{}), I.d_2.a(182, new byte[]{}));
                            info.put(I.d_2.a(248, new byte[]{}), 1);
                            info.put(e.a_2.c(208, new byte[]{}), dbCache.getData());
                            String data2 = dbCache.getPath();
                            if (TextUtils.isEmpty(data2)) {
                                LogUtil2.d(I.d_2.a(143, new byte[]{}), e.a_2.c(26, new byte[]{}));
                                info.put(e.a_2.c(159, new byte[]{}), "");
                                info.put(I.d_2.a(110, new byte[]{}), "");
                            } else {
                                LogUtil2.d(e.a_2.c(240, new byte[]{}), I.d_2.a(102, new byte[]{}));
                                info.put(e.a_2.c(130, new byte[]{}), data2);
                                info.put(I.d_2.a(23, new byte[]{}), data2);
                            }
                            if (dbCache.getState() == 5) {
                                info.put(I.d_2.a(219, new byte[]{}), 1);
                            } else {
                                info.put(I.d_2.a(63, new byte[]{}), 0);
                            }
                            entry.put(id, info);
                            items.put(entry);
                        } else {
                            LogUtil2.d(I.d_2.a(237, new byte[]{}), e.a_2.c(163, new byte[]{}));
                        }
                    } else if (type != 2 || TextUtils.isEmpty(id)) {
                        if (type != 3 || TextUtils.isEmpty(id)) {
                            if (type == 4 && !TextUtils.isEmpty(id)) {
                                JSONObject info = new JSONObject();
                                info.put(I.d_2.a(80, new byte[]{}), 4);
                                info.put(I.d_2.a(10, new byte[]{}),
                                    RedirectionViewUtils.getContent(id) == null ? "" : RedirectionViewUtils.getContent(id));
                                entry.put(id, info);
                                items.put(entry);
                            }
                        } else {
                            String data2 = "";
                            try {
                                File file = new File(id);
                                if (file.exists() && file.isFile() && file.canRead()) {
                                    LogUtil2.d(I.d_2.a(8, new byte[]{}), I.d_2.a(140, new byte[]{}) + id);
                                    data2 = I.d_2.a(106, new byte[]{}) + id;
                                }
                            } catch (Throwable e3) {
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
                        JSONObject info = new JSONObject();
                        info.put(I.d_2.a(114, new byte[]{}), 2);
                        info.put(e.a_2.c(251, new byte[]{}),
                            H5DownLoadManager.getInstance().getH5ResAddress(id) == null ? ""
                                : H5DownLoadManager.getInstance().getH5ResAddress(id));
                        entry.put(id, info);
                        items.put(entry);
                    }
                }
                data.put(e.a_2.c(141, new byte[]{}), items);
                WebViewBridge.getInstance().callback(target, Base64.encodeToString(data.toString().getBytes(), 2));
            }
        } catch (Throwable e4) {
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
}
