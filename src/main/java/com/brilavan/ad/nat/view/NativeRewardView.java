/*
 * Builds a native reward-video ad view on top of BaseNativeView. initView inflates the media
 * layout and a separate bottom bar, fills the title, description and button text from the ad data,
 * and registers ids with the ViewBinder builder and views in viewList. When the base class
 * delivers an image, onBitmapLoaded shows it centered over a blurred background. When it delivers
 * a ready media view instead, bindView places that view and loads the icon with Glide. The bottom
 * bar is only exposed through getBottomView, and closeAd frees the background bitmap held in
 * backgroundBitmap.
 */
package com.brilavan.ad.nat.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.appcleaner.applock.msg_style.R;
import com.brilavan.ad.nat.NativeAdData;
import com.brilavan.ad.nat.ViewBinder;
import com.brilavan.ad.nat.base.BaseNativeView;
import com.brilavan.ad.widget.RatioFrameLayout;
import com.brilavan.core.common.img.NewPictureLoader;
import com.brilavan.core.common.utils.LogUtil;

import bytes.ByteDecoder;
import cipher.StringDecoder;
import strings.TextDecoder;

public class NativeRewardView extends BaseNativeView {


    /**
     * The bitmap drawn behind the media: either the RGB_565 copy made in onBitmapLoaded or the one
     * delivered by the asynchronous load in setupBackground; closeAd recycles it and clears the
     * field.
     */
    private Bitmap backgroundBitmap;
    private View inflatedView;
    private RatioFrameLayout mediaContainer;
    private ImageView iconImageView;
    private RelativeLayout bottomView;
    private ImageView adLogoImage;

    /**
     * Fills container with a full-size background layer plus a blur overlay. With a bitmap it uses
     * that bitmap directly, cropped to fill. Without one it falls back to the ad's image URL: a
     * placeholder is added at once and filled if loadImage succeeds, and a solid color is used
     * when the load fails, yields no bitmap, or there is no URL. Layers added here sit beneath
     * whatever is added to container afterwards.
     */
    private void setupBackground(RatioFrameLayout container, Bitmap bitmap) {
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            // 使用 BaseNativeView 的 createPlaceholderImageView 方法
            ImageView bg = BaseNativeView.createPlaceholderImageView(getContext(), bitmap);
            bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(bg, new FrameLayout.LayoutParams(-1, -1));

            // 添加模糊遮罩层
            ImageView blurView = new ImageView(getContext());
            blurView.setScaleType(ImageView.ScaleType.FIT_XY);
            blurView.setImageResource(R.drawable.blur);
            container.addView(blurView, new FrameLayout.LayoutParams(-1, -1));
        } else {
            // 无 Bitmap，尝试异步加载图片
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                // 先添加占位图
                ImageView placeholder = BaseNativeView.createPlaceholderImageView(getContext(), null);
                FrameLayout.LayoutParams bgParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                bgParams.gravity = Gravity.CENTER;
                container.addView(placeholder, bgParams);

                // 添加模糊遮罩
                ImageView blurView = new ImageView(getContext());
                blurView.setScaleType(ImageView.ScaleType.FIT_XY);
                blurView.setImageResource(R.drawable.blur);
                container.addView(blurView, new FrameLayout.LayoutParams(-1, -1));

                // Both callbacks return early when adParam is null, logging an error instead of
                // touching the container or the placeholder.
                loadImage(imageUrl, new NewPictureLoader.PictureBitmapListener() {
                    @Override
                    public void onLoadSuccess(String key, Bitmap bitmap) {
                        if (adParam == null) {
                            LogUtil.e(StringDecoder.decode(196, new byte[]{}),
                                    StringDecoder.decode(180, ByteDecoder.decode(new byte[]{})));
                            return;
                        }
                        // A success that carries no bitmap is handled like a failure: the
                        // container gets a solid color and the placeholder stays empty.
                        if (bitmap == null) {
                            LogUtil.i("NativeRewardView", StringDecoder.decode(15, ByteDecoder.decode(new byte[]{})));
                            int mixColor = Color.parseColor(StringDecoder.decode(223, new byte[]{}));
                            container.setBackgroundColor(mixColor);
                            return;
                        }
                        LogUtil.i("NativeRewardView", StringDecoder.decode(180, new byte[]{}));
                        // Keeping this bitmap in backgroundBitmap means closeAd recycles it as
                        // well.
                        backgroundBitmap = bitmap;
                        placeholder.setImageBitmap(backgroundBitmap);
                    }

                    @Override
                    public void onLoadFail(String key, String reason) {
                        if (adParam == null) {
                            LogUtil.e(TextDecoder.decode(45, new byte[]{}), TextDecoder.decode(33, new byte[]{}));
                            return;
                        }
                        LogUtil.i("NativeRewardView", TextDecoder.decode(37, new byte[]{}) + reason);
                        int mixColor = Color.parseColor(StringDecoder.decode(121, new byte[]{}));
                        container.setBackgroundColor(mixColor);
                    }
                });
            } else {
                // With neither a bitmap nor an image URL, only a solid background color is set,
                // with no blur overlay.
                container.setBackgroundColor(Color.parseColor(StringDecoder.decode(19, ByteDecoder.decode(new byte[]{}))));
            }
        }
        LogUtil.i("NativeRewardView", StringDecoder.decode(131, ByteDecoder.decode(new byte[]{})));
    }

    public NativeRewardView(@NonNull Context context, NativeAdData adData) {
        super(context, adData);
    }

    @Override
    protected final String getViewKey() {
        return StringDecoder.decode(29, new byte[]{});
    }


    @Override
    protected final void initView() {
        // Inflated without a parent so it can be added with explicit match-parent, centered params
        // at the end of this method.
        inflatedView = View.inflate(getContext(), R.layout.native_reward_video_layout, null);
        // The builder's root is inflatedView, while the title, description and call-to-action ids
        // registered below are looked up in bottomView, which is inflated separately.
        viewBinderBuilder = new ViewBinder.Builder(inflatedView).mediaViewId(R.id.media_container);
        mediaContainer =  inflatedView.findViewById(R.id.media_container);
        adLogoImage = inflatedView.findViewById(R.id.ad_logo);
        bottomView = (RelativeLayout) View.inflate(getContext(), R.layout.native_bottom_view, null);
        final TextView title = bottomView.findViewById(R.id.tv_tittle);
        iconImageView = (ImageView) bottomView.findViewById(R.id.img_icon);
        viewBinderBuilder.titleId(R.id.tv_tittle);
        final TextView desc = bottomView.findViewById(R.id.tv_desc);
        viewBinderBuilder.descId(R.id.tv_desc);
        final TextView button = bottomView.findViewById(R.id.tv_btn);
        viewBinderBuilder.callToActionId(R.id.tv_btn);
        viewBinderBuilder.mediaViewId(R.id.media_container);
        title.setText(nativeAdData.getTitle());
        desc.setText(nativeAdData.getDesc());
        button.setText(nativeAdData.getButtonText());

        // Only these three text views go into the viewList inherited from BaseNativeView; the
        // media container is not added.
        viewList.add(title);
        viewList.add(desc);
        viewList.add(button);
        // The ad logo is optional; without one the ad_logo view keeps what the layout gives it.
        if (nativeAdData.getAdLogo() != null) {
            adLogoImage.setImageBitmap(nativeAdData.getAdLogo());
        }
        FrameLayout.LayoutParams params_parent = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params_parent.gravity = Gravity.CENTER;
        addView(inflatedView, params_parent);
    }

    @Override
    public void closeAd() {
        // The bitmap is recycled after the base close, and the field is nulled so a second close
        // skips it.
        LogUtil.e("NativeRewardView", TextDecoder.decode(243, new byte[]{}) + adParam.getId());
        super.closeAd();
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
    }

    @Override
    protected final void onBitmapLoaded(Bitmap bitmap) {
        ImageView bigImageView = new ImageView(this.getContext());
        bigImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        bigImageView.setImageBitmap(bitmap);
        bigImageView.setId(R.id.img_big);
        iconImageView.setImageBitmap(bitmap);
        int imgWidth = bitmap.getWidth();
        int imgHeight = bitmap.getHeight();
        FrameLayout.LayoutParams parentViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        parentViewParams.gravity = Gravity.CENTER;
        // Images under 150 px on either side keep their native size instead of filling the
        // container: a 120x300 image gets a 120x300 box, while a 400x300 one fills it.
        if (imgWidth < 150 || imgHeight < 150) {
            parentViewParams.width = imgWidth;
            parentViewParams.height = imgHeight;
        }
        // The background uses a mutable RGB_565 copy, two bytes per pixel and no alpha; this copy,
        // not the caller's bitmap, is what closeAd later recycles.
        backgroundBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        // Background layers are added first so bigImageView, added next, draws on top of them.
        setupBackground(mediaContainer, backgroundBitmap);
        mediaContainer.addView(bigImageView, parentViewParams);
    }

    @Override
    protected final void bindView(View view) {
        // Used when the ad supplies its own media view: it fills the media container with no blur
        // background, and the icon is loaded from the icon URL only when one is set.
        mediaContainer.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (!TextUtils.isEmpty(nativeAdData.getIconUrl())) {
            com.bumptech.glide.Glide.with(view.getContext()).asDrawable().load(nativeAdData.getIconUrl()).into(iconImageView);
        }
    }

    @Override
    protected final boolean isAdValid() {
        // No check is made here; the ad is always reported as valid.
        return true;
    }

    /**
     * The bar holding the title, description, button and icon is never added to this view here, so
     * a caller must place it for those to be visible.
     */
    public RelativeLayout getBottomView() {
        return bottomView;
    }
}
