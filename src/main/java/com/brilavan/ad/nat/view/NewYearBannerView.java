package com.brilavan.ad.nat.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.appcleaner.applock.msg_style.R;
import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.nat.NativeAdData;
import com.brilavan.ad.nat.NativeData;
import com.brilavan.ad.nat.ViewBinder;
import com.brilavan.ad.nat.base.BaseNativeView;
import com.brilavan.ad.widget.RatioFrameLayout;
import com.brilavan.core.kinetic.ui.ViewUtil;
import com.brilavan.core.common.utils.LogUtil;

public class NewYearBannerView extends BaseNativeView {
    private ViewGroup contentView;
    private TextView ctaButton;
    private RatioFrameLayout mediaContainer;
    private LinearLayout logoLayout;
    private RelativeLayout dialogLayout;
    /**
     * 作为背景底图的位图副本
     */
    Bitmap blurBitmap;

    static {
        ResourceTextAlt.StringDecoder.decode(127, new byte[]{});
    }

    public NewYearBannerView(@NonNull Context context, NativeAdData adData) {
        super(context, adData);
    }

    @Override
    protected final String getViewKey() {
        return ResourceText.StringDecoder.decode(230, new byte[]{});
    }

    @Override
    protected final void initView() {
        contentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.native_newyear_banner, null);
        FrameLayout.LayoutParams contentLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLp.gravity = Gravity.BOTTOM;
        addView(contentView, contentLp);
        dialogLayout = findViewById(R.id.dialog_layout);
        ctaButton = (TextView) findViewById(R.id.dialog_btn);
        TextView titleView = (TextView) findViewById(R.id.title_text);
        TextView descView = (TextView) findViewById(R.id.desc_text);
        mediaContainer = (RatioFrameLayout) findViewById(R.id.fl_mediaViewContainer);
        ImageView closeView = (ImageView) findViewById(R.id.close_view);
        logoLayout = new LinearLayout(getContext());
        logoLayout.setOrientation(LinearLayout.HORIZONTAL);
        logoLayout.setId(R.id.logo_view);
        RelativeLayout.LayoutParams logoLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        logoLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        logoLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        dialogLayout.addView(logoLayout, logoLp);
        viewBinderBuilder = new ViewBinder.Builder(contentView)
                .callToActionId(R.id.dialog_btn)
                .mediaViewId(R.id.fl_mediaViewContainer)
                .adFlagViewId(R.id.logo_view)
                .titleId(R.id.title_text)
                .descId(R.id.desc_text);
        ViewGroup.LayoutParams containerLp = mediaContainer.getLayoutParams();
        containerLp.width = ViewUtil.dip2px(getContext(), 100) * 16 / 9;
        mediaContainer.setLayoutParams(containerLp);
        viewList.add(dialogLayout);
        viewList.add(mediaContainer);
        viewList.add(ctaButton);
        viewList.add(titleView);
        String descStr = "";
        if (!TextUtils.isEmpty(nativeAdData.getDesc())) {
            descStr = nativeAdData.getDesc();
        }
        if (!TextUtils.isEmpty(descStr)) {
            descView.setText(descStr);
        } else {
            descView.setVisibility(View.INVISIBLE);
        }
        String btnStr = nativeAdData.getButtonText();
        if (!TextUtils.isEmpty(btnStr)) {
            ctaButton.setText(btnStr);
        } else {
            ctaButton.setText(ResourceTextAlt.StringDecoder.decode(44, ResourceTextAlt2.ByteStringDecoder.prepare(new byte[]{})));
        }
        String title = nativeAdData.getTitle();
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setText(ResourceTextAlt.StringDecoder.decode(112, new byte[]{}));
        }
        //空白区域点击无背景点击
        setOnClickListener(new EmptyClickListener());
        closeView.setOnClickListener(new OnClickListener() { //关闭按钮
            @Override
            public void onClick(View v) {
                NewYearBannerView.this.closeAd();
            }
        });
        bindDownloadListener(ctaButton);
    }

    private void addBackground(RatioFrameLayout mediaContainer, Bitmap bitmap) {
        if (bitmap != null) {
            ImageView imgBig = createPlaceholderImageView(getContext(), bitmap);
            mediaContainer.addView(imgBig, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageView imgBlur = new ImageView(getContext());
            imgBlur.setScaleType(ImageView.ScaleType.FIT_XY);
            imgBlur.setImageResource(R.drawable.blur);
            mediaContainer.addView(imgBlur, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            String imgUrl = getImageUrl();
            if (!TextUtils.isEmpty(imgUrl)) {
                ImageView imgBig = createPlaceholderImageView(getContext(), null);
                mediaContainer.addView(imgBig, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                ImageView imgBlur = new ImageView(getContext());
                imgBlur.setScaleType(ImageView.ScaleType.FIT_XY);
                imgBlur.setImageResource(R.drawable.blur);
                mediaContainer.addView(imgBlur, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                loadImage(imgUrl, new BannerPictureListener(this, mediaContainer, imgBig));
            } else {
                mediaContainer.setBackgroundColor(Color.parseColor(ResourceTextAlt.StringDecoder.decode(137, ResourceTextAlt2.ByteStringDecoder.prepare(new byte[]{}))));
            }
        }
        LogUtil.i(ResourceTextAlt.StringDecoder.decode(232, ResourceTextAlt2.ByteStringDecoder.prepare(new byte[]{})), ResourceTextAlt.StringDecoder.decode(96, ResourceTextAlt2.ByteStringDecoder.prepare(new byte[]{})));
    }

    @Override
    public void closeAd() {
        super.closeAd();
        if (blurBitmap != null && !blurBitmap.isRecycled()) {
            blurBitmap.recycle();
            blurBitmap = null;
        }
    }


    @Override
    protected final void onBitmapLoaded(Bitmap bitmap) {
        ImageView imgBig = new ImageView(getContext());
        imgBig.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int bmpWidth = bitmap.getWidth();
        int bmpHeight = bitmap.getHeight();
        imgBig.setImageBitmap(bitmap);
        imgBig.setId(R.id.img_big);
        FrameLayout.LayoutParams bigLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        bigLp.gravity = Gravity.CENTER;
        if (bmpWidth == bmpHeight && (bmpWidth < 150 || bmpHeight < 150)) {
            bigLp.width = bmpWidth;
            bigLp.height = bmpHeight;
        }
        blurBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        addBackground(mediaContainer, blurBitmap);
        mediaContainer.addView(imgBig, bigLp);
        addAdSourceAndLogo(logoLayout);
    }


    @Override
    protected final void bindView(View view) {
        FrameLayout.LayoutParams bigLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Bitmap bitmap = nativeAdData.getBigBitmap();
        addBackground(mediaContainer, bitmap);
        mediaContainer.addView(view, bigLp);
        addAdSourceAndLogo(logoLayout);
    }

    @Override
    protected final boolean isAdValid() {
        FrameLayout.LayoutParams viewLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtil.dip2px(getContext(), 100));
        setLayoutParams(viewLp);
        return true;
    }

    @Override
    protected final void addToContainer(String posId, ADContainer adContainer) {
        super.addToContainer(posId, adContainer);
        AnimatorSet animatorSet = new AnimatorSet();
        ValueAnimator translateX = ObjectAnimator.ofFloat(ctaButton, ResourceTextAlt.StringDecoder.decode(248, new byte[]{}),
                0, 15, 0, -15, 0, 15, 0, -15, 0, 15, 0, -15,0
        );
        translateX.setRepeatCount(ValueAnimator.INFINITE);
        animatorSet.setDuration(1000);
        animatorSet.play(translateX);
        animatorSet.start();
        this.animator = animatorSet;
    }

    @Override
    protected final void bindDownloadListener(final TextView textView) {
        nativeAdData.setDownloadListener(new NativeData.DownloadListener() {
            @Override
            public void downloadActive(int percent) {
            }

            @Override
            public void downloadFailed(int downloadState, String text) {
                if (!TextUtils.isEmpty(nativeAdData.getButtonText())) {
                    if (null != textView)
                        textView.setText(nativeAdData.getButtonText());
                }
            }

            @Override
            public void downloadFinished() {
                if (!TextUtils.isEmpty(nativeAdData.getButtonText())) {
                    if (null != textView) {
                        textView.setText(ResourceTextAlt.StringDecoder.decode(17, new byte[]{}));
                    }
                }
            }

            @Override
            public void appInstalled() {
                if (!TextUtils.isEmpty(nativeAdData.getButtonText())) {
                    if (null != textView) {
                        textView.setText(ResourceText.StringDecoder.decode(57, new byte[]{}));
                    }
                }
            }
        });
    }

}
