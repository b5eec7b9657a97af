/*
 * Shows a fixed-proportion banner ad inflated from a layout, with a background image loaded
 * through Glide, a media container and a close button. isAdValid picks the banner height from the
 * ad's substyle, makes the width six times that height and sizes both this view and the background
 * to match. If the banner is wider than a parent layout fetched from SDKManager, it widens that
 * parent and keeps the old width in originalWidth. closeAd fetches a layout from SDKManager and
 * puts that width back before handing over to the base close. Media content arrives later through
 * onBitmapLoaded or bindView.
 */
package com.brilavan.ad.nat.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.appcleaner.applock.msg_style.R;
import com.brilavan.ad.common.SDKManager;
import com.brilavan.ad.nat.NativeAdData;
import com.brilavan.ad.nat.ViewBinder;
import com.brilavan.ad.nat.base.BaseNativeView;
import com.brilavan.ad.widget.RatioFrameLayout;
import com.brilavan.core.kinetic.ui.ViewUtil;

public class NativeGifBannerView extends BaseNativeView {
    private View rootView;
    private RatioFrameLayout mediaContainer;

    public NativeGifBannerView(@NonNull Context context, NativeAdData nativeAdData) {
        super(context, nativeAdData);
    }

    @Override
    protected final String getViewKey() {
        return StringDecoderA.StringDecoder.decode(113, new byte[]{});
    }

    /**
     * Stays 0 unless isAdValid widened the parent; closeAd restores the width only when this is
     * positive.
     */
    private int originalWidth;
    private ImageView bannerBackground;
    private ImageView closeView;

    @Override
    protected final void initView() {
        // Inflating with a null root drops the layout attributes of the inflated root, so addView
        // gives it default params.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.native_gif_banner, null);
        addView(rootView);
        mediaContainer = rootView.findViewById(R.id.fl_mediaViewContainer);
        closeView = rootView.findViewById(R.id.close_view);
        LinearLayout logoLayout = rootView.findViewById(R.id.logo_view);
        bannerBackground = rootView.findViewById(R.id.banner_bg);
        viewBinderBuilder = new ViewBinder.Builder(rootView).mediaViewId(R.id.fl_mediaViewContainer).adFlagViewId(R.id.logo_view);
        mediaContainer.setRatio(1.6f);
        mediaContainer.setScreenOrientation(0);
        // The background is loaded through Glide rather than set directly, so Glide handles
        // decoding the drawable resource.
        com.bumptech.glide.Glide.with(getContext()).load(R.drawable.native_msg_gif_bg).into(bannerBackground);
        addAdSourceAndLogo(logoLayout);
        viewList.add(rootView);
        viewList.add(mediaContainer);
        // 关闭广告
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAd();
            }
        });
    }

    @Override
    public void closeAd() {
        View parentLayout = SDKManager.getInstance().getLayout(StringDecoderA.StringDecoder.decode(214, new byte[]{}));
        // The width is restored only when a positive width was recorded; otherwise the parent is
        // left as it is.
        if (parentLayout != null && originalWidth > 0) {
            ViewGroup.LayoutParams layoutParams = parentLayout.getLayoutParams();
            layoutParams.width = originalWidth;
            parentLayout.setLayoutParams(layoutParams);
        }
        // The parent width is restored before the base close runs.
        super.closeAd();
    }

    @Override
    protected final void onBitmapLoaded(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        // Wrap-content width with full height lets FIT_CENTER size the image by the container's
        // height.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mediaContainer.addView(imageView, layoutParams);
    }

    @Override
    protected final void bindView(View view) {
        // 将视图添加到FrameLayout中
        FrameLayout.LayoutParams mediaParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mediaContainer.addView(view, mediaParams);
    }

    @Override
    protected final boolean isAdValid() {
        int bannerSubStyle = adParam.getSubstyle();
        // 50dp is the banner height for every substyle other than 7 and 8, and those other
        // substyles keep the close button's layout height.
        int adX = ViewUtil.dip2px(getContext(), 50.0F);
        ViewGroup.LayoutParams layoutParams = closeView.getLayoutParams();
        switch (bannerSubStyle) {
            case 7:
                adX = ViewUtil.dip2px(getContext(), 80.0F);
                // Substyle 7 gives an 80dp banner with a close button a quarter as tall (20dp).
                // Substyle 8 gives a 100dp banner with a close button a fifth as tall, also 20dp.
                layoutParams.height = adX / 4;
                closeView.setLayoutParams(layoutParams);
                break;
            case 8:
                adX = ViewUtil.dip2px(getContext(), 100.0F);
                layoutParams.height = adX / 5;
                closeView.setLayoutParams(layoutParams);
                break;
        }
        // The width is six times the height, so the default gives a 300dp by 50dp banner.
        int bannerWidth = adX * 6;
        int bannerHeight = adX;

        FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(bannerWidth, bannerHeight);
        layoutParam.gravity = Gravity.CENTER_HORIZONTAL;
        this.setLayoutParams(layoutParam);
        layoutParams = bannerBackground.getLayoutParams();
        layoutParams.width = bannerWidth;
        layoutParams.height = bannerHeight;
        bannerBackground.setLayoutParams(layoutParams);
        // 先获取最外层父容器SDK图层
        View parentLayout = SDKManager.getInstance().getLayout(ConfigKeys.StringDecoder.decode(130, new byte[]{}));
        if (parentLayout != null) {
            layoutParams = parentLayout.getLayoutParams();
            // A MATCH_PARENT (-1) or WRAP_CONTENT (-2) width compares as smaller than any banner
            // width, so it is replaced by the fixed banner width. In that case originalWidth holds
            // the negative constant, and closeAd does not restore it.
            int parentWidth = layoutParams.width;
            if (bannerWidth > parentWidth) {
                // 记录原始宽度，关闭时恢复
                originalWidth = parentWidth;
                layoutParams.width = bannerWidth;
                parentLayout.setLayoutParams(layoutParams);
            }
        }
        // Returns true whatever the substyle or parent, so this check never rejects the ad.
        return true;
    }
}
