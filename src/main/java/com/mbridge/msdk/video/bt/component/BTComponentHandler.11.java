package com.mbridge.msdk.video.bt.component;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.mbridge.msdk.click.ClickHandler;
import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.ViewUtils;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.foundation.tools.LogUtil2;
import com.mbridge.msdk.foundation.tools.CampaignUtils;
import com.mbridge.msdk.mbsignalcommon.windvane.WindVaneCallContext;
import com.mbridge.msdk.mbsignalcommon.windvane.WindVaneWebView;
import com.mbridge.msdk.video.bt.module.BTBaseView;
import com.mbridge.msdk.video.bt.module.MBTempContainer;
import com.mbridge.msdk.video.bt.module.MBridgeBTContainer;
import com.mbridge.msdk.video.signal.impl.BaseSignal;
import com.mbridge.msdk.video.signal.impl.CampaignSignal;
import com.mbridge.msdk.videocommon.setting.VideoSetting;
import app.message.MessageUtil;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class BTComponentHandler {
    // notch屏的参数
    private static int notchLeft;
    private static int notchTop;
    private static int notchRight;
    private static int notchBottom;
    private static int adBatchType;
    private static ConcurrentHashMap<String, LinkedHashMap<String, View>> containerViewMap =
            new ConcurrentHashMap<String, LinkedHashMap<String, View>>();
    private static LinkedHashMap<String, String> originRidMap = new LinkedHashMap<String, String>();
    private static LinkedHashMap<String, CampaignEx> campaignMap = new LinkedHashMap<String, CampaignEx>();
    private static LinkedHashMap<String, VideoSetting> settingMap = new LinkedHashMap<String, VideoSetting>();
    private static int counter = 0;
    private static int tickCount = 1;
    private static String currentConf = "";

    public void reportUrls(Object observer, String data) {
        LogUtil2.log(ConfigKeys.StringDecoder.decode(60, new byte[] {}), MessageUtil
                .appendDecodedMessage(203, new byte[] {}, new StringBuilder(), data));
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONArray array = new JSONArray(data);
                int i = 0;
                while (i < array.length()) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    int trackingStatus = jsonObject.optInt(StringDecoderA.StringDecoder.decode(126, new byte[] {}));
                    String trackingUrl = CampaignUtils
                            .appendParam(jsonObject.optString(StringDecoderA.StringDecoder.decode(104, new byte[] {})),
                                    ConfigKeys.StringDecoder.decode(12, new byte[] {}),
                                    DeviceUtils.getDeviceParam() + "");
                    int clickType = jsonObject.optInt(StringDecoderA.StringDecoder.decode(107, new byte[] {}));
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
                notifySuccess(observer, "");
            } catch (Throwable e2) {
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
        if (rect == null) {
            rect = new Rect(-999, -999, -999, -999); // -999 表示未设置该边距
        }
        Context context = SdkController.getInstance().getContext();
        if (context == null) {
            return lp;
        }
        if (lp instanceof FrameLayout.LayoutParams) {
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
        return lp;
    }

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
        try {
            String conf = jsonObject.optString(ConfigKeys.StringDecoder.decode(45, new byte[] {}));
            String cid = jsonObject.optString(StringDecoderA.StringDecoder.decode(29, new byte[] {}));
            String rid = getRid(cid);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView webView = ((WindVaneCallContext) obj).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }
            JSONObject element = jsonObject.optJSONObject(StringDecoderA.StringDecoder.decode(207, new byte[] {}));
            if (element == null) {
                notifyError(obj, StringDecoderA.StringDecoder.decode(35, new byte[] {}));
                return;
            }
            String elementCid = element.optString(ConfigKeys.StringDecoder.decode(201, new byte[] {}));
            LinkedHashMap<String, View> viewMap = getViewMap(conf, rid);
            if (!viewMap.containsKey(elementCid) || !viewMap.containsKey(cid)) {
                notifyError(obj, StringDecoderA.StringDecoder.decode(123, new byte[] {}));
                LogUtil2.log(ConfigKeys.StringDecoder.decode(203, new byte[] {}),
                        ConfigKeys.StringDecoder.decode(175, new byte[] {}));
                return;
            }
            ViewGroup container = (ViewGroup) viewMap.get(cid);
            View element2 = viewMap
                    .get(elementCid);
            ViewUtils.removeFromParent(element2);
            if (container == null || element2 == null) {
                notifyError(obj,
                        ConfigKeys.StringDecoder.decode(22, new byte[] {}));
                return;
            }
            JSONObject layout = element.optJSONObject(
                    StringDecoderA.StringDecoder.decode(132, new byte[] {}));
            if (element2 instanceof MBTempContainer) {
                LogUtil2.logError(StringDecoderA.StringDecoder.decode(160, new byte[] {}),
                        ConfigKeys.StringDecoder.decode(27,
                                new byte[] {})
                                + String.format(
                                        StringDecoderA.StringDecoder.decode(79, new byte[] {}),
                                        Integer.valueOf(notchLeft), Integer.valueOf(notchTop),
                                        Integer.valueOf(notchRight),
                                        Integer.valueOf(notchBottom),
                                        Integer.valueOf(adBatchType)));
                ((MBTempContainer) element2).setNotchPadding(notchLeft, notchTop, notchRight, notchBottom,
                        adBatchType);
                // 只挂到第一个 MBridgeBTContainer 上
                for (View view : viewMap.values()) {
                    if (view instanceof MBridgeBTContainer) {
                        ViewUtils.removeFromParent(element2);
                        try {
                            BaseSignal signal = (CampaignSignal) ((WindVaneCallContext) obj).webView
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

}
