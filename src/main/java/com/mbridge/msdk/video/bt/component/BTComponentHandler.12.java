package com.mbridge.msdk.video.bt.component;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.db.DatabaseManager;
import com.mbridge.msdk.foundation.db.DatabaseProvider;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.LogUtil2;
import com.mbridge.msdk.foundation.tools.NotchUtil;
import com.mbridge.msdk.foundation.tools.ViewUtil;
import com.mbridge.msdk.mbsignalcommon.windvane.WindVaneInvocation;
import com.mbridge.msdk.mbsignalcommon.windvane.WindVaneWebView;
import com.mbridge.msdk.video.bt.module.BTBaseView;
import com.mbridge.msdk.video.bt.module.MBridgeBTContainer;
import com.mbridge.msdk.videocommon.setting.VideoSetting;
import format.ValueFormatter;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONObject;
import strings.StringDecoder;
import text.TextDecoder;

public class BTComponentHandler {

    private static ConcurrentHashMap<String, LinkedHashMap<String, View>> containerViews =
            new ConcurrentHashMap<String, LinkedHashMap<String, View>>();

    private static LinkedHashMap<String, String> ridMap = new LinkedHashMap<>();

    private static LinkedHashMap<String, CampaignEx> campaignCache = new LinkedHashMap<>();
    private static LinkedHashMap<String, VideoSetting> rewardSettings = new LinkedHashMap<>();
    private static LinkedHashMap<String, Integer> intValues = new LinkedHashMap<>();
    private static int notchLeft;
    private static int notchTop;
    private static int notchRight;
    private static int notchBottom;
    private static int batchLimit;
    private static int counter = 0;
    private static String boundsKey = "";

    public void insertViewBefore(Object dispatcher, JSONObject payload, boolean copy) {
        try {
            String unitId = payload.optString(StringDecoder.decode(161, new byte[]{}));
            String targetId = payload.optString(TextDecoder.decode(169, new byte[]{}));
            String webRid = getRid(targetId);
            if (TextUtils.isEmpty(webRid)) {
                WindVaneWebView web = ((WindVaneInvocation) dispatcher).webView;
                if (web != null)
                    webRid = web.getRid();
            }

            JSONObject params = payload.optJSONObject(StringDecoder.decode(109, new byte[]{}));
            if (params == null) {
                notifyError(dispatcher, StringDecoder.decode(96, new byte[]{}));
                return;
            }

            String existingId = params.optString(StringDecoder.decode(56, new byte[]{}));
            JSONObject posJson = params.optJSONObject(StringDecoder.decode(53, new byte[]{}));
            LinkedHashMap<String, View> views = getViewMap(unitId, webRid);


            if (!views.containsKey(targetId) || !views.containsKey(existingId)) {
                notifyError(dispatcher, StringDecoder.decode(172, new byte[]{}));
                LogUtil2.debug(TextDecoder.decode(142, new byte[]{}), TextDecoder.decode(247, new byte[]{}) + targetId);
                return;
            }

            View target = views.get(targetId);
            View neighbor = views.get(existingId);

            if (neighbor == null || neighbor.getParent() == null) {
                notifyError(dispatcher, StringDecoder.decode(38, new byte[]{}));
                LogUtil2.debug(TextDecoder.decode(247, new byte[]{}), TextDecoder.decode(94, new byte[]{}) + targetId);
                return;
            }

            ViewGroup parentGroup = (ViewGroup) neighbor.getParent();
            int anchorPos = parentGroup.indexOfChild(neighbor);
            Rect targetRect = null;
            int targetW = 0;
            int targetH = 0;

            if (posJson != null) {
                int x = posJson.optInt(StringDecoder.decode(79, new byte[]{}), -999);
                int y = posJson.optInt(StringDecoder.decode(123, new byte[]{}), -999);
                int width = posJson.optInt(StringDecoder.decode(35, new byte[]{}), -999);
                int height = posJson.optInt(TextDecoder.decode(247, new byte[]{}), -999);
                targetRect = new Rect(x, y, width, height);
                targetW = posJson.optInt(TextDecoder.decode(121, new byte[]{}));
                targetH = posJson.optInt(StringDecoder.decode(4, new byte[]{}));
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

            // index one below the anchor, never negative
            int insertIndex = anchorPos - 1;
            if (insertIndex <= -1)
                insertIndex = 0;

            parentGroup.addView(target, insertIndex, newParams);
            notifySuccess(dispatcher, targetId);
            sendResult(dispatcher, TextDecoder.decode(145, new byte[]{}), targetId);
            LogUtil2.debug(StringDecoder.decode(160, new byte[]{}), StringDecoder.decode(254, new byte[]{}) + targetId);
        } catch (Throwable e) {
            LogUtil2.debug(TextDecoder.decode(88, new byte[]{}), ValueFormatter.buildMessage(142, new byte[]{}, android.support.v4.media.a_2.l(e, this, dispatcher), e));
        }
    }

    public void insertViewAfter(Object dispatcher, JSONObject payload, boolean copy) {
        try {
            String unitId = payload.optString(StringDecoder.decode(168, new byte[]{}));
            String targetId = payload.optString(TextDecoder.decode(142, new byte[]{}));
            String webRid = getRid(targetId);
            if (TextUtils.isEmpty(webRid)) {
                WindVaneWebView web = ((WindVaneInvocation) dispatcher).webView;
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

            if (neighbor == null || neighbor.getParent() == null) {
                notifyError(dispatcher, TextDecoder.decode(65, new byte[]{}));
                LogUtil2.debug(StringDecoder.decode(66, new byte[]{}), TextDecoder.decode(135, new byte[]{}) + targetId);
                return;
            }

            ViewGroup parentGroup = (ViewGroup) neighbor.getParent();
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

            parentGroup.addView(target, anchorPos + 1, newParams);

            notifySuccess(dispatcher, targetId);
            sendResult(dispatcher, TextDecoder.decode(89, new byte[]{}), targetId);
            LogUtil2.debug(TextDecoder.decode(22, new byte[]{}), StringDecoder.decode(32, new byte[]{}) + targetId + TextDecoder.decode(174, new byte[]{}) + existingId);
        } catch (Throwable e) {
            LogUtil2.debug(TextDecoder.decode(115, new byte[]{}), ValueFormatter.buildMessage(192, new byte[]{}, android.support.v4.media.a_2.l(e, this, dispatcher), e));
        }
    }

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

    private void persistCampaign(final CampaignEx camp) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DatabaseProvider p = DatabaseProvider.getInstance(SdkController.getInstance().getContext());
                    DatabaseManager dbMgr = DatabaseManager.getInstance(p);
                    if (dbMgr != null) {
                        if (!dbMgr.hasRecord(camp.getId())) {
                            com.mbridge.msdk.foundation.entity.FrequencyRecord record = new com.mbridge.msdk.foundation.entity.FrequencyRecord();
                            record.setId(camp.getId());
                            record.setFca(camp.getFca());
                            record.setFcb(camp.getFcb());
                            record.setClickCount(0);
                            record.setImpressionCount(1);
                            record.setTimestamp(System.currentTimeMillis());
                            dbMgr.insertRecord(record);
                        } else {
                            dbMgr.updateRecord(camp.getId());
                        }
                    }
                    cacheCampaign(camp.getCampaignUnitId(), camp);
                } catch (Throwable e) {
                    LogUtil2.error(TextDecoder.decode(182, new byte[]{}), e.getMessage(), e);
                }
            }
        }).start();
    }

    private void cacheCampaign(String key, CampaignEx camp) {
        if (com.mbridge.msdk.foundation.same.buffer.CacheRegistry.rewardRecords != null
                && !TextUtils.isEmpty(camp.getId())) {
            com.mbridge.msdk.foundation.same.buffer.CacheRegistry.addRecord(key, camp, StringDecoder.decode(72, new byte[]{}));
        }
    }

    public void updateBounds(int l, int t, int r, int b, int lmt) {
        LogUtil2.debug(StringDecoder.decode(85, new byte[]{}), TextDecoder.decode(229, new byte[]{})
                + String.format(TextDecoder.decode(250, new byte[]{}), l, t, r, b, lmt));
        boundsKey = NotchUtil.buildKey(l, t, r, b, lmt);
        notchLeft = l;
        notchTop = t;
        notchRight = r;
        notchBottom = b;
        batchLimit = lmt;
    }
}
