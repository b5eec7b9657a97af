package com.brilavan.ad.nat.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.appcleaner.applock.msg_style.R;
import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.SDKManager;
import com.brilavan.ad.nat.NativeAdData;
import com.brilavan.ad.nat.base.IBaseView;
import com.brilavan.ad.nat.base.OnCloseListener;
import com.brilavan.core.common.ui.UIConmentUtil;
import com.brilavan.core.common.utils.HandlerUtil;
import com.brilavan.core.common.utils.LogUtil;

import java.util.List;

public class NewMoreNativePlaqueView extends FrameLayout implements IBaseView {
    private Context context;
    private NativeAdData firstAdData, secondAdData;
    NewNativePlaqueView firstPlaqueView, secondPlaqueView;
    private View rootView;
    private NewMoreNativePlaqueView adView;
    private LinearLayout contentLayout;
    private LinearLayout dialogLayout;
    private ImageView closeView;
    private List<ADParam> adParams;
    private int remainingAds;
    private int firstEcpm;
    private int secondEcpm;


    public NewMoreNativePlaqueView(@NonNull Context context, String posId) {
        super(context);
        this.context = context;
        adParams = SDKManager.getInstance().getAdParams(posId);
        firstAdData = SDKManager.getInstance().getNativeData(adParams.get(0));
        firstEcpm = adParams.get(0).getEcpm();
        secondEcpm = adParams.get(1).getEcpm();
        secondAdData = SDKManager.getInstance().getNativeData(adParams.get(1));
        firstAdData.getAdParam().setValue(ResourceTextAlt.StringDecoder.decode(144, new byte[]{}), ResourceText.StringDecoder.decode(31, new byte[]{}));
        secondAdData.getAdParam().setValue(ResourceTextAlt.StringDecoder.decode(66, new byte[]{}), ResourceTextAlt.StringDecoder.decode(35, new byte[]{}));
        firstPlaqueView = new NewNativePlaqueView(context, firstAdData);
        secondPlaqueView = new NewNativePlaqueView(context, secondAdData);
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.native_plaque_dialog27, null);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.li_layout);
        dialogLayout = rootView.findViewById(R.id.dialog_layout);
        firstPlaqueView.setBackgroundColor(Color.parseColor(ResourceText.StringDecoder.decode(195, new byte[]{})));
        secondPlaqueView.setBackgroundColor(Color.parseColor(ResourceTextAlt.StringDecoder.decode(188, new byte[]{})));
        setBackgroundColor(Color.parseColor(ResourceTextAlt.StringDecoder.decode(223, new byte[]{})));
        closeView = rootView.findViewById(R.id.dialog_close);
        closeView.setOnClickListener(new OnClickListener() { //关闭按钮
            @Override
            public void onClick(View v) {
                contentLayout.setBackgroundColor(Color.TRANSPARENT);
                contentLayout.setClickable(false);
                closeView.setVisibility(View.GONE);
                if(firstPlaqueView != null) {
                    firstPlaqueView.closeAd();
                }
                if(secondPlaqueView != null) {
                    secondPlaqueView.closeAd();
                }
                closeAd();
            }
        });
        //点击内容区域时只触发其中一个广告的点击
        contentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.i(ResourceText.StringDecoder.decode(237, new byte[]{}), ResourceTextAlt.StringDecoder.decode(5, new byte[]{}) + adParams.get(0).getPlatformName() + ResourceTextAlt.StringDecoder.decode(30, new byte[]{}) + adParams.get(1).getPlatformName());
                //两个都是广告平台，则点击ECPM较高的。如果ECPM相同，则点击第一个
                if (isMatch(adParams.get(0).getPlatformName(), adParams.get(1).getPlatformName())) {
                    //都是广告平台
                    LogUtil.i(ResourceTextAlt.StringDecoder.decode(202, new byte[]{}), ResourceText.StringDecoder.decode(215, new byte[]{}) + firstEcpm + ResourceTextAlt.StringDecoder.decode(162, new byte[]{}) + secondEcpm);
                    if (firstEcpm >= secondEcpm) {
                        firstPlaqueView.getClickViewList().get(0).callOnClick();
                    } else
                        secondPlaqueView.getClickViewList().get(0).callOnClick();
                } else {
                    if (isAdPlatform(adParams.get(0).getPlatformName())) {
                        firstPlaqueView.getClickViewList().get(0).callOnClick();
                    } else if (isAdPlatform(adParams.get(1).getPlatformName())) {
                        secondPlaqueView.getClickViewList().get(0).callOnClick();
                    }
                }
            }
        });
        closeView.setVisibility(View.INVISIBLE);
        int codeDelay = adParams.get(0).getIntValue(ResourceTextAlt.StringDecoder.decode(122, new byte[]{}));
        if (codeDelay < 0) {
            codeDelay = 1000;
        }
        if (codeDelay > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (closeView != null)
                        closeView.setVisibility(View.VISIBLE);
                }
            }, codeDelay);
        } else {
            if (closeView != null)
                closeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 关闭广告
     */
    @Override
    public void closeAd() {
        String tag = ResourceTextAlt.StringDecoder.decode(144, new byte[]{});
        StringBuilder builder = new StringBuilder();
        LogTextAppender.Decoder.append(new byte[]{}, 130, builder);
        LogUtil.i(tag, builder.append(firstPlaqueView != null).append(secondPlaqueView != null).toString());
        if (firstPlaqueView != null) {
            firstPlaqueView.closeAd();
        } else {
            adParams.get(0).openSuccess();
            adParams.get(0).setStatusClosed();
        }
        if (secondPlaqueView != null) {
            secondPlaqueView.closeAd();
        } else {
            adParams.get(1).openSuccess();
            adParams.get(1).setStatusClosed();
        }
        HandlerUtil.postDelayed(new ShowBannerTask(), 500);
        this.removeAllViews();
        UIConmentUtil.removeView(this);
    }

    public boolean isAdPlatform(String platform) {
        return (platform.equalsIgnoreCase(ResourceText.StringDecoder.decode(243, new byte[]{}))
                || platform.equalsIgnoreCase(ResourceTextAlt.StringDecoder.decode(157, new byte[]{}))
                || platform.equalsIgnoreCase(ResourceTextAlt.StringDecoder.decode(75, new byte[]{})));
    }

    public boolean isMatch(String platform1, String platform2) {
        return isAdPlatform(platform1) && isAdPlatform(platform2);
    }

    @Override
    public void onClick() {
        LogUtil.i(ResourceText.StringDecoder.decode(66, new byte[]{}), ResourceTextAlt.StringDecoder.decode(69, new byte[]{}));
        closeView.setScaleX(2.0f);
        closeView.setScaleY(2.0f);
    }

    @Override
    public void setOnCloseListener(OnCloseListener onCloseListener) {

    }


    /**
     * 展示广告
     */
    @Override
    public void showAd(ADContainer adContainer) {
        adView = this;
        firstPlaqueView.registerView(firstPlaqueView.getBuilder().build());
        secondPlaqueView.registerView(secondPlaqueView.getBuilder().build());
        adParams.get(0).setStatusOpening();
        adParams.get(1).setStatusOpening();

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        String tag = ResourceTextAlt.StringDecoder.decode(186, ResourceTextAlt2.ByteStringDecoder.prepare(new byte[]{}));
        StringBuilder builder = new StringBuilder();
        app.text.TextUtil.appendDecodedInt(175, new byte[]{}, builder, widthPixels);
        Log.d(tag, builder.append(ResourceTextAlt.StringDecoder.decode(99, ResourceTextAlt2.ByteStringDecoder.prepare(new byte[]{}))).append(heightPixels).toString());
        if (heightPixels > 1356 && heightPixels <= 1900) {
            firstPlaqueView.getMediaLayout().setRatio(3f);
            secondPlaqueView.getMediaLayout().setRatio(3f);
        } else if (heightPixels <= 1356) {
            firstPlaqueView.getMediaLayout().setRatio(3f);
            secondPlaqueView.getMediaLayout().setRatio(3f);
        }
        dialogLayout.addView(firstPlaqueView);
        dialogLayout.addView(secondPlaqueView, 1);
        setOnClickListener(new NoOpClickThree());
        addView(rootView);
        firstPlaqueView.getViewTreeObserver().addOnPreDrawListener(new PlaqueWidthPreDrawListener(adView));
        secondPlaqueView.getViewTreeObserver().addOnPreDrawListener(new PlaqueWidthSecondPreDrawListener(adView));
        adContainer.addADView(adView, ResourceTextAlt.StringDecoder.decode(135, ResourceTextAlt2.ByteStringDecoder.prepare(new byte[]{})));
        AnimatorSet animatorSet = new AnimatorSet();
        ValueAnimator scaleX = ObjectAnimator.ofFloat(firstPlaqueView.getButtonView(), ResourceTextAlt.StringDecoder.decode(26, new byte[]{}), 0.8f, 0.6f, 0.8f);
        ValueAnimator scaleY = ObjectAnimator.ofFloat(firstPlaqueView.getButtonView(), ResourceTextAlt.StringDecoder.decode(36, new byte[]{}), 0.8f, 0.6f, 0.8f);
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        animatorSet.setDuration(1000);
        animatorSet.play(scaleX).with(scaleY);
        animatorSet.start();

        AnimatorSet animatorSet1 = new AnimatorSet();
        ValueAnimator scaleX1 = ObjectAnimator.ofFloat(secondPlaqueView.getButtonView(), ResourceTextAlt.StringDecoder.decode(19, ResourceTextAlt2.ByteStringDecoder.prepare(new byte[]{})), 0.8f, 0.6f, 0.8f);
        ValueAnimator scaleY1 = ObjectAnimator.ofFloat(secondPlaqueView.getButtonView(), ResourceTextAlt.StringDecoder.decode(57, new byte[]{}), 0.8f, 0.6f, 0.8f);
        scaleX1.setRepeatCount(ValueAnimator.INFINITE);
        scaleY1.setRepeatCount(ValueAnimator.INFINITE);
        animatorSet1.setDuration(1000);
        animatorSet1.play(scaleX1).with(scaleY1);
        animatorSet1.start();
        remainingAds = 2;
        firstPlaqueView.setChildViewCloseListener(new NewNativePlaqueView.ChildViewCloseListener() {
            @Override
            public int close(ADParam adParam) {
                contentLayout.setBackgroundColor(Color.TRANSPARENT);
                contentLayout.setClickable(false);
                closeView.setVisibility(View.GONE);
                remainingAds--;
                if (remainingAds == 0) {
                    closeAd();
                }
                firstPlaqueView = null;
                return remainingAds;
            }
        });
        secondPlaqueView.setChildViewCloseListener(new NewNativePlaqueView.ChildViewCloseListener() {
            @Override
            public int close(ADParam adParam) {
                contentLayout.setBackgroundColor(Color.TRANSPARENT);
                contentLayout.setClickable(false);
                closeView.setVisibility(View.GONE);
                remainingAds--;
                if (remainingAds == 0) {
                    closeAd();
                }
                secondPlaqueView = null;
                return remainingAds;
            }
        });
    }
}
