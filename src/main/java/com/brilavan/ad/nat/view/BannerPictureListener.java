/*
 * Applies the result of a picture load to a banner view. On success the bitmap is stored on the
 * banner view and shown in the image view. On failure, or when the loaded bitmap is null, the
 * background frame gets a fallback color instead. When the banner view has no ad parameter, both
 * callbacks only log, so a load that finishes after that parameter is gone leaves the views
 * untouched.
 */
package com.brilavan.ad.nat.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brilavan.ad.widget.RatioFrameLayout;
import com.brilavan.core.common.img.NewPictureLoader;
import com.brilavan.core.common.utils.LogUtil;

final class BannerPictureListener implements NewPictureLoader.PictureBitmapListener {
    final NewYearBannerView bannerView;
    /**
     * The frame is received as a RatioFrameLayout but kept as a plain FrameLayout, since only its
     * background color is changed here.
     */
    final FrameLayout background;
    final ImageView imageView;

    BannerPictureListener(NewYearBannerView bannerView, RatioFrameLayout background, ImageView imageView) {
        this.bannerView = bannerView;
        this.background = background;
        this.imageView = imageView;
    }

    @Override
    public final void onLoadFail(String url, String reason) {
        if (this.bannerView.adParam == null) {
            LogUtil.e(StringDecoderA.StringDecoder.decode(200, new byte[]{}), ConfigKeys.StringDecoder.decode(15, new byte[]{}));
            return;
        }

        LogUtil.i(ConfigKeys.StringDecoder.decode(211, new byte[]{}), StringDecoderA.StringDecoder.decode(129, new byte[]{}) + reason);

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and
        // nothing here catches it.
        int color = Color.parseColor(StringDecoderA.StringDecoder.decode(208, new byte[]{}));
        this.background.setBackgroundColor(color);
    }

    @Override
    public final void onLoadSuccess(String path, Bitmap bitmap) {
        NewYearBannerView bannerView = this.bannerView;

        if (bannerView.adParam == null) {
            LogUtil.e(ConfigKeys.StringDecoder.decode(172, new byte[]{}), ConfigKeys.StringDecoder.decode(91, bytes.ByteTransformer.transform(new byte[]{})));
            return;
        }

        // A success callback can still carry no bitmap; it is treated like a failure and gets the
        // fallback color.
        if (bitmap == null) {
            LogUtil.i(ConfigKeys.StringDecoder.decode(247, new byte[]{}), ConfigKeys.StringDecoder.decode(80, new byte[]{}));

            int color = Color.parseColor(ConfigKeys.StringDecoder.decode(170, bytes.ByteTransformer.transform(new byte[]{})));
            this.background.setBackgroundColor(color);
            return;
        }

        LogUtil.i(ConfigKeys.StringDecoder.decode(16, new byte[]{}), ConfigKeys.StringDecoder.decode(9, new byte[]{}));

        // The bitmap is stored on the banner view first, so the view keeps a reference to the same
        // bitmap the image view displays.
        bannerView.blurBitmap = bitmap;
        this.imageView.setImageBitmap(bannerView.blurBitmap);
    }
}
