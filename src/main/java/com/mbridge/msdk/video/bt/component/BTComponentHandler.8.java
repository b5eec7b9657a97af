package com.mbridge.msdk.video.bt.component;
import android.text.TextUtils;
import android.view.View;
import codec.StringCodec;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.LogUtil2;
import com.mbridge.msdk.mbsignalcommon.windvane.WindVaneBridge;
import com.mbridge.msdk.mbsignalcommon.windvane.WindVaneWebView;
import com.mbridge.msdk.video.bt.module.MBridgeBTContainer;
import com.mbridge.msdk.video.bt.module.MBridgeBTVideoView;
import com.mbridge.msdk.videocommon.setting.VideoSetting;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;
import app.message.MessageUtil;
import org.json.JSONObject;
import strings.StringDecoder;

public class BTComponentHandler {
   private static ConcurrentHashMap<String, LinkedHashMap<String, View>> containerViews = new ConcurrentHashMap();
   private static LinkedHashMap<String, String> ridMap = new LinkedHashMap();
   private static LinkedHashMap<String, CampaignEx> campaignCache = new LinkedHashMap();
   private static LinkedHashMap<String, VideoSetting> rewardSettings = new LinkedHashMap();
   private static int notchLeft = 0;

   public void pauseVideo(Object obj, JSONObject params) {
      try {
         String unitID = params.optString(StringDecoder.decode(24, new byte[]{}));
         String componentName = params.optString(StringCodec.decode(222, new byte[]{}));
         String ridInThread = this.getRid(componentName);
         if (TextUtils.isEmpty(ridInThread)) {
            // fall back to the rid of the calling web view
            WindVaneWebView wvb = ((WindVaneBridge)obj).webView;
            if (wvb != null) {
               ridInThread = wvb.getRid();
            }
         }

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
         String message = MessageUtil.buildErrorMessage(142, new byte[]{}, builder, error);
         LogUtil2.log(StringDecoder.decode(118, new byte[]{}), message);
      }
   }

   public void playVideo(Object obj, JSONObject params) {
      try {
         String unitID = params.optString(StringDecoder.decode(35, new byte[]{}));
         String componentName = params.optString(StringCodec.decode(93, new byte[]{}));
         String ridInThread = this.getRid(componentName);
         if (TextUtils.isEmpty(ridInThread)) {
            // fall back to the rid of the calling web view
            WindVaneWebView wvb = ((WindVaneBridge)obj).webView;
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
                  MBridgeBTContainer btContainer = this.findContainer(unitID, ridInThread);
                  if (btContainer != null) {
                     btVideoView.setAdEvents(btContainer.getAdEvents());
                     btVideoView.setAdSession(btContainer.getAdSession());
                     btVideoView.setVideoEvents(btContainer.getVideoEvents());
                  }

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
         String message = MessageUtil.buildErrorMessage(199, new byte[]{}, builder, error);
         LogUtil2.log(StringDecoder.decode(140, new byte[]{}), message);
      }
   }

   public void resumeVideo(Object obj, JSONObject params) {
      try {
         String unitID = params.optString(StringCodec.decode(231, new byte[]{}));
         String componentName = params.optString(StringDecoder.decode(31, new byte[]{}));
         String ridInThread = this.getRid(componentName);
         if (TextUtils.isEmpty(ridInThread)) {
            // fall back to the rid of the calling web view
            WindVaneWebView wvb = ((WindVaneBridge)obj).webView;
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
         String message = MessageUtil.buildErrorMessage(200, new byte[]{}, builder, error);
         LogUtil2.log(StringDecoder.decode(34, new byte[]{}), message);
      }
   }

   public void checkStatus(Object obj, JSONObject params) {
      try {
         params.optString(StringCodec.decode(74, new byte[]{}));
         params.optString(StringDecoder.decode(10, new byte[]{}));
         JSONObject ja = params.optJSONObject(StringDecoder.decode(220, new byte[]{}));
         if (ja != null) {
            this.notifyError(obj, StringDecoder.decode(138, new byte[]{}));
         } else {
            this.notifyError(obj, StringDecoder.decode(180, new byte[]{}));
         }
      } catch (Throwable error) {
         this.notifyError(obj, error.getMessage());
      }
   }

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

   public void stopVideo(Object obj, JSONObject params) {
      try {
         String unitID = params.optString(StringDecoder.decode(121, new byte[]{}));
         String componentName = params.optString(StringDecoder.decode(196, new byte[]{}));
         String ridInThread = this.getRid(componentName);
         if (TextUtils.isEmpty(ridInThread)) {
            // fall back to the rid of the calling web view
            WindVaneWebView wvb = ((WindVaneBridge)obj).webView;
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
         String message = MessageUtil.buildErrorMessage(92, new byte[]{}, builder, error);
         LogUtil2.log(StringCodec.decode(155, new byte[]{}), message);
      }
   }

   public VideoSetting getSetting(String pid) {
      return rewardSettings.containsKey(pid) ? rewardSettings.get(pid) : null;
   }
}
