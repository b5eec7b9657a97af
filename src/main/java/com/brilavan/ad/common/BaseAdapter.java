/*
 * Provides the base for one ad platform adapter. It routes load, open, close and timeout-cleanup
 * requests to per-format agents, choosing the agent by the ADParam type string. Subclasses supply
 * getName and checkAD and set whichever agent fields they support, while the lifecycle hooks do
 * nothing by default. loadAD holds requests back until the init agent reports success, then
 * applies a one-shot extra delay before routing. A type that matches no branch is reported back
 * through setStatusLoadFail on the param, while a known type whose agent is null is silently
 * ignored.
 */
package com.brilavan.ad.common;

import StringDecoderA.StringDecoder;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.MotionEvent;

import com.brilavan.ad.agent.BaseAd;
import com.brilavan.ad.agent.BaseBannerAgent;
import com.brilavan.ad.agent.BaseInitAgent;
import com.brilavan.ad.agent.BaseIntersitialAgent;
import com.brilavan.ad.agent.BaseMsgAgent;
import com.brilavan.ad.agent.BaseRewardVideoAgent;
import com.brilavan.ad.agent.BaseSplashAgent;
import com.brilavan.ad.nat.NativeAdData;
import com.brilavan.core.common.utils.HandlerUtil;
import com.brilavan.core.common.utils.LogUtil;

public abstract class BaseAdapter {
    
    /**
     * Set by a virtual call during field initialization, so an override of getLogTag runs before
     * the subclass's own fields are assigned and would see only their defaults.
     */
    public String TAG = getLogTag();
    
    /**
     * Null until a subclass assigns it. While it exists and its isInitSuccess is false, loadAD
     * keeps retrying and loadAdSource starts initialization.
     */
    public BaseInitAgent baseInitAgent = null;
    /**
     * Per-format agents. Each may stay null, and every dispatch below checks for null and then
     * does nothing for that format.
     */
    public BaseBannerAgent baseBannerAgent = null;
    public BaseMsgAgent baseMsgAgent = null;
    public BaseRewardVideoAgent baseRewardVideoAgent = null;
    public BaseSplashAgent baseSplashAgent = null;
    public BaseIntersitialAgent baseIntersitialAgent = null;

    /**
     * Extra delay in seconds that loadAD applies once. Zero means none, and loadAD resets it to
     * zero when it uses it.
     */
    private int delayLoadAdTime = 0;

    public String getLogTag() {
        return "BaseAdapter";
    }

    public abstract String getName();

    /**
     * The default reports success without doing any work. Adapters that need activity-level setup
     * override it.
     */
    public boolean init(Activity activity) {
        return true;
    }

    public void applicationAttachBaseContext(Application application, Context base) {

    }

    public void applicationOnCreate(Application application) {

    }

    public void onPause() {

    }

    public void onResume() {

    }

    public void onDestroy() {

    }


    public abstract void checkAD(ADParam adParam);

    // 加载广告
    public void loadAD(final ADParam param) {
        // Routes a load request by type, but first defers itself while init is pending or a delay
        // is set. The deferred call re-enters this method with the same param.
        LogUtil.i(TAG, StringDecoder.decode(174, new byte[]{}) + param.getType());
        String type = param.getType();
        // Deferral happens in two cases: the init agent exists but has not succeeded, or a nonzero
        // one-shot delay is set.
        if ((baseInitAgent!=null&&!baseInitAgent.isInitSuccess) || delayLoadAdTime != 0) {
            LogUtil.i(TAG, param.getPlatformName() + strings.StringDecoder.decode(209, new byte[]{}) + param.getType());
            // Default wait while initialization is still pending. The retry repeats every 2000 ms
            // until isInitSuccess turns true, and delayLoadAdTime is left untouched meanwhile.
            long delayTime = 2000;
            Runnable adRunnable = new Runnable() {
                @Override
                public void run() {
                    loadAD(param);
                }
            };
            // Once init is done, or there is no init agent, the pending delay is converted to
            // milliseconds and cleared so the retry dispatches normally. For example,
            // delayLoadAdTime 3 posts the retry after 3000 ms, and the retry then finds 0.
            if (baseInitAgent == null || baseInitAgent.isInitSuccess) {
                delayTime = delayLoadAdTime * 1000;
                delayLoadAdTime = 0;
            }
            HandlerUtil.postDelayed(adRunnable, delayTime);
            return;
        }
        // Each branch compares the type with a decoded constant and hands off to the matching
        // agent. The message-style formats all go to baseMsgAgent.
        if (type.equals(strings.StringDecoder.decode(73, new byte[]{}))) {
            if (baseBannerAgent != null) {
                baseBannerAgent.loadBanner(param);
            }
        } else if (type.equals(strings.StringDecoder.decode(23, new byte[]{}))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.loadInterstitial(param);
            }
        } else if (type.equals(StringDecoder.decode(112, new byte[]{}))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.loadInterstitialVideo(param);
            }
        } else if (type.equals(StringDecoder.decode(77, new byte[]{}))) {
            if (baseRewardVideoAgent != null) {
                baseRewardVideoAgent.loadRewardVideo(param);
            }
        } else if (type.equals(StringDecoder.decode(46, new byte[]{}))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.loadMsg(param);
            }
        } else if (type.equals(strings.StringDecoder.decode(244, new byte[]{}))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.loadNatSplash(param);
            }
        } else if (type.equals(strings.StringDecoder.decode(91, new byte[]{}))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.loadYuansMsg(param);
            }
        } else if (type.equals(strings.StringDecoder.decode(5, new byte[]{}))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.loadDraw(param);
            }
        } else if (type.equals(StringDecoder.decode(93, new byte[]{}))
                || type.equals(StringDecoder.decode(136, new byte[]{}))) {
            // Two distinct type strings share the icon loader.
            if (baseMsgAgent != null) {
                baseMsgAgent.loadIcon(param);
            }
        } else if (type.equals(strings.StringDecoder.decode(144, new byte[]{}))) {
            if (baseSplashAgent != null) {
                baseSplashAgent.loadSplash(param);
            }
        } else {
            // No branch matched, so the request is marked failed, with an empty first argument,
            // instead of being dropped.
            param.setStatusLoadFail("", strings.StringDecoder.decode(176, new byte[]{}));
        }
    }

    /**
     * Value in seconds, used by the next loadAD after init succeeds; see loadAD for the conversion
     * and reset.
     */
    public void setDelayLoadAdTime(int delayLoadAdTime) {
        this.delayLoadAdTime = delayLoadAdTime;
    }

    public int getDelayLoadAdTime() {
        return delayLoadAdTime;
    }

    public void loadAndShowAD(ADParam param) {

    }

    // 打开广告
    public void openAD(final ADParam param, final ADContainer adContainer) {
        // Opening runs at once with no init check. Banner and splash receive the container, while
        // the interstitial and reward formats receive only the param.
        LogUtil.i(TAG, strings.StringDecoder.decode(111, new byte[]{}) + param.getType());
        String type = param.getType();
        if (type.equals(strings.StringDecoder.decode(211, new byte[]{}))) {
            if (baseBannerAgent != null) {
                baseBannerAgent.openBanner(param, adContainer);
            }
        } else if (type.equals(strings.StringDecoder.decode(131, new byte[]{}))) {
            if (baseSplashAgent != null) {
                baseSplashAgent.openSplash(param, adContainer);
            }
        } else if (type.equals(strings.StringDecoder.decode(58, new byte[]{}))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.openInterstitial(param);
            }
        } else if (type.equals(strings.StringDecoder.decode(48, new byte[]{}))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.openInterstitialVideo(param);
            }
        } else if (type.equals(strings.StringDecoder.decode(215, new byte[]{}))) {
            if (baseRewardVideoAgent != null) {
                baseRewardVideoAgent.openRewardVideo(param);
            }
        } else if (type.equals(strings.StringDecoder.decode(79, new byte[]{}))) {
            // known type with nothing to open here
        } else {
            // Unmatched types are reported as a failure on the param, as in loadAD.
            param.setStatusLoadFail("", strings.StringDecoder.decode(83, new byte[]{}));
        }

    }

    // 关闭广告
    public void closeAD(ADParam param) {
        // Dispatches close requests by type. The splash close call takes no param, and every other
        // close call forwards it.
        LogUtil.i(TAG, StringDecoder.decode(209, new byte[]{}) + param.getType());
        String type = param.getType();
        if (type.equals(StringDecoder.decode(35, new byte[]{}))) {
            if (baseBannerAgent != null) {
                baseBannerAgent.closeBanner(param);
            }
        } else if (type.equals(StringDecoder.decode(39, new byte[]{}))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.closeInterstitialVideo(param);
            }
        } else if (type.equals(StringDecoder.decode(97, new byte[]{}))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.closeInterstitial(param);
            }
        } else if (type.equals(StringDecoder.decode(82, new byte[]{}))) {
            if (baseSplashAgent != null) {
                baseSplashAgent.closeSplash();
            }
        } else if (type.equals(strings.StringDecoder.decode(36, new byte[]{}))) {
            if (baseRewardVideoAgent != null) {
                baseRewardVideoAgent.closeRewardVideo(param);
            }
        } else {
            param.setStatusLoadFail("", StringDecoder.decode(249, new byte[]{}));
        }
    }

    public void clearTimeOutAd(ADParam param) {
        // Picks the agent that owns the type, then asks it to drop the ad object with this param's
        // id.
        LogUtil.i(TAG, StringDecoder.decode(239, new byte[]{}) + param.getType());
        String type = param.getType();
        BaseAd baseAd = null;
        // These two types resolve to the interstitial agent, and the long list below resolves to
        // baseMsgAgent.
        if (type.equals(strings.StringDecoder.decode(253, new byte[]{}))
                || type.equals(strings.StringDecoder.decode(79, new byte[]{}))) {
            baseAd = baseIntersitialAgent;
        } else if (type.equals(StringDecoder.decode(199, new byte[]{}))
                || type.equals(StringDecoder.decode(37, new byte[]{}))
                || type.equals(strings.StringDecoder.decode(81, new byte[]{}))
                || type.equals(strings.StringDecoder.decode(245, new byte[]{}))
                || type.equals(strings.StringDecoder.decode(70, new byte[]{}))
                || type.equals(StringDecoder.decode(124, new byte[]{}))
                || type.equals(strings.StringDecoder.decode(254, new byte[]{}))
                || type.equals(strings.StringDecoder.decode(73, new byte[]{}))) {
            baseAd = baseMsgAgent;
        } else if (type.equals(strings.StringDecoder.decode(238, new byte[]{}))) {
            baseAd = baseRewardVideoAgent;
        } else if (type.equals(strings.StringDecoder.decode(100, new byte[]{}))) {
            baseAd = baseBannerAgent;
        } else if (type.equals(strings.StringDecoder.decode(255, new byte[]{}))) {
            baseAd = baseSplashAgent;
        } else {
            // Unknown type: it is reported as a failure and nothing is removed.
            param.setStatusLoadFail("", StringDecoder.decode(12, new byte[]{}));
            return;
        }
        // A matched type whose agent is null makes the call a no-op.
        if (baseAd != null) {
            baseAd.removeAdObjectById(param.getId());
        }
    }

    /**
     * Returns false by default; subclasses override it when they handle the back press.
     */
    public boolean onBackPressed() {
        return false;
    }

    public void dispatchTouchEvent(MotionEvent ev) {
    }

    public void loadAdSource(ADSourceParam adSourceParam) {
        // Starts SDK initialization only when an init agent exists and has not yet succeeded. The
        // result is ignored here because loadAD's retries read isInitSuccess directly.
        if (baseInitAgent != null && !baseInitAgent.isInitSuccess) {
            baseInitAgent.initSdk(adSourceParam, new NoOpInitListener());
        }
    }

    public NativeAdData getNativeAd(final ADParam adParam){
        // Default offers no native ad data, so callers get null.
        return null;
    }

    public void openSplash(String type, String appid, String key, final String slotId){
        if (baseSplashAgent != null) {
            // Hands the current init agent, possibly null, to the splash agent before
            // coolLoadSplash runs.
            baseSplashAgent.mBaseInitAgent = baseInitAgent;
            baseSplashAgent.coolLoadSplash(type, appid, key, slotId);
        } else {
            // With no splash agent, the request is only logged at debug level.
            LogUtil.d(TAG, strings.StringDecoder.decode(190, new byte[]{}));
        }
    }
}
