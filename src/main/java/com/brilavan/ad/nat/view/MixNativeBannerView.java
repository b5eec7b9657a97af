/*
 * Builds and shows a native-ad banner in one of two shapes, picked by the ad's sub-style.
 * Sub-styles 9, 10 and 11 build a bare frame holding only the ad's media view and a close button,
 * and every other sub-style inflates a full layout with title, description, call-to-action button,
 * logo row and app-info links. The call order is `initView` to build views and the view binder,
 * then `showAd`, which calls `isAdValid` to size and scale the banner before either rendering or
 * registering and attaching it. `bindView` or `onBitmapLoaded` later fill the media container with
 * a background, the media and the logo. The loaded big bitmap is shared in a field and recycled by
 * `closeAd`.
 */
package com.brilavan.ad.nat.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appcleaner.applock.msg_style.R;
import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.nat.NativeAdData;
import com.brilavan.ad.nat.NativeData;
import com.brilavan.ad.nat.ViewBinder;
import com.brilavan.ad.nat.base.BaseNativeView;
import com.brilavan.ad.widget.RatioFrameLayout;
import com.brilavan.core.common.img.NewPictureLoader;
import com.brilavan.core.kinetic.ui.ViewUtil;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.kinetic.common.param.Utils;
import com.brilavan.core.kinetic.config.ConfigVigame;

import org.json.JSONObject;

import app.text.TextUtil;
import transform.ByteTransform;

/**
 * Sizes itself from the ad parameters: `subStyle` picks the layout and height, and
 * `bannerMarginPercent` (1 to 100) scales the content and sets the width used for media.
 */
public class MixNativeBannerView extends BaseNativeView {
    private ViewGroup adContainer;
    private ImageView closeButton;
    private TextView callToActionView;
    private TextView appNameView;
    private TextView companyView;
    private TextView versionView;
    private TextView privacyView;
    private TextView permissionView;
    private TextView introduceView;
    private LinearLayout logoLayout;
    /**
     * Holds the bitmap this view owns: either a copy made in `onBitmapLoaded` or one delivered by
     * the async image load. `closeAd` recycles it.
     */
    private Bitmap bigBitmap;
    private TextView titleView;
    private TextView descView;
    private RatioFrameLayout mediaContainer;
    /**
     * Read from the ad parameters in `initView` and switched on again in `isAdValid`, so both must
     * see the same value.
     */
    int subStyle;

    /**
     * Always in 1..100 because `getBannerMargin` clamps it, and 100 means no scaling.
     */
    private int bannerMarginPercent;
    /**
     * Banner height in pixels, set in `isAdValid` and reused as the bottom pivot when the content
     * is scaled.
     */
    int bannerHeight;

    public MixNativeBannerView(Context context, NativeAdData nativeAdData) {
        super(context, nativeAdData);
        ResourceText.StringDecoder.decode(1, new byte[]{});
    }

    @Override
    protected final void initView() {
        // Both values must be read first, because the branch below and `isAdValid` depend on them.
        subStyle = adParam.getSubstyle();
        bannerMarginPercent = getBannerMargin(adParam);
        String marginTag = ResourceTextAlt.StringDecoder.decode(40, ByteTransform.apply(new byte[]{}));
        TextUtil.logAppendInt(new StringBuilder().append(ResourceTextAlt.StringDecoder.decode(13, new byte[]{})), bannerMarginPercent, marginTag);
        // Sub-styles 9 to 11 get a minimal frame with no text views, so `titleView`, `descView`,
        // `callToActionView` and `logoLayout` stay null on this path.
        if (subStyle == 9 || subStyle == 10 || subStyle == 11) {
            FrameLayout ba = new FrameLayout(getContext());
            addView(this.adContainer = ba, new FrameLayout.LayoutParams(-1, -1));
            // Only the media view id is bound here, since this path has no title, button or logo
            // views.
            viewBinderBuilder = new ViewBinder.Builder(ba).mediaViewId(R.id.fl_mediaViewContainer);
            // The 18dp value serves both as the close button's size and, halved, as the media
            // container's top and left offset.
            int mCloseButtonPadding = ViewUtil.dip2px(getContext(), 18f);
            if (nativeAdData.getMediaView() != null) {
                View mediaView = nativeAdData.getMediaView();
                try {
                    // A View can have only one parent, and `addView` throws
                    // `IllegalStateException` otherwise, so the media view is detached from any
                    // earlier container first.
                    if (mediaView.getParent() != null) {
                        ((ViewGroup) mediaView.getParent()).removeView(mediaView);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                FrameLayout md = new FrameLayout(getContext());
                md.setId(R.id.fl_mediaViewContainer);
                // The media container is a 2dp square at the top-left, offset by half the
                // close-button size (9dp).
                int imgWidth = ViewUtil.dip2px(getContext(), 2f);
                FrameLayout.LayoutParams imgParam = new FrameLayout.LayoutParams(imgWidth, imgWidth);
                imgParam.gravity = Gravity.TOP | Gravity.LEFT;
                imgParam.topMargin = mCloseButtonPadding / 2;
                imgParam.leftMargin = mCloseButtonPadding / 2;

                md.addView(mediaView);
                ba.addView(md, imgParam);
            }
            // The close button is added after the media container, so it is drawn above it.
            ImageView iv = new ImageView(getContext());
            iv.setImageResource(R.drawable.native_close);
            closeButton = iv;
            FrameLayout.LayoutParams imgParam = new FrameLayout.LayoutParams(mCloseButtonPadding, mCloseButtonPadding);
            imgParam.gravity = Gravity.TOP | Gravity.LEFT;
            ba.addView(iv, imgParam);
        } else {
            // Inflating with a null root drops the root's own layout params, so it is given
            // match-parent params explicitly when added.
            ViewGroup adRootLayout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.mix_native_all_banner, null);
            adContainer = adRootLayout;
            addView(adRootLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            titleView = findViewById(R.id.mix_tv_tittle);
            descView = findViewById(R.id.mix_tv_desc);

            closeButton = findViewById(R.id.mix_img_close);
            // Brings the close button above its siblings in drawing order so the media and text
            // cannot cover it.
            closeButton.bringToFront();

            logoLayout = findViewById(R.id.logo_view);
            mediaContainer = findViewById(R.id.fl_mediaViewContainer);

            View mTitleLayout = findViewById(R.id.mix_title_layout);

            // Registers the ids the ad SDK binds to. The call-to-action id is added below once the
            // sub-style picks which button is used.
            viewBinderBuilder = new ViewBinder.Builder(adRootLayout)
                    .mediaViewId(R.id.fl_mediaViewContainer)
                    .adFlagViewId(R.id.logo_view)
                    .titleId(R.id.mix_tv_tittle);

            // A built-in default label, replaced by the ad's own button text when that is
            // non-empty.
            String btnText = ResourceTextAlt.StringDecoder.decode(27, ByteTransform.apply(new byte[]{}));
            if (!TextUtils.isEmpty(nativeAdData.getButtonText())) {
                btnText = nativeAdData.getButtonText();
            }
            if (!TextUtils.isEmpty(nativeAdData.getTitle())) {
                titleView.setVisibility(VISIBLE);
                titleView.setText(nativeAdData.getTitle());
            } else {
                titleView.setVisibility(GONE);
            }
            if (!TextUtils.isEmpty(nativeAdData.getDesc())) {
                descView.setVisibility(VISIBLE);
                descView.setText(nativeAdData.getDesc());
            } else {
                descView.setVisibility(GONE);
            }
            // This runs after the visibility check above, so an empty title never stays hidden: it
            // is shown with built-in fallback text instead.
            if (TextUtils.isEmpty(nativeAdData.getTitle())) {
                titleView.setVisibility(VISIBLE);
                titleView.setText(ResourceTextAlt.StringDecoder.decode(225, ByteTransform.apply(new byte[]{})));
            }

            ViewGroup.LayoutParams titleLayoutParams = mTitleLayout.getLayoutParams();
            // Sub-style 4 uses a different button and lets the title block fill the width. Every
            // other inflated sub-style uses the dialog button with a wrap-content title block.
            if (subStyle == 4) {
                callToActionView = findViewById(R.id.mix_tv_btn1);
                viewBinderBuilder.callToActionId(R.id.mix_tv_btn1);
                titleLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                callToActionView = findViewById(R.id.dialog_btn);
                viewBinderBuilder.callToActionId(R.id.dialog_btn);
                titleLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            callToActionView.setVisibility(VISIBLE);
            callToActionView.setText(btnText);
            mTitleLayout.setLayoutParams(titleLayoutParams);

            String platform = adParam.getPlatformName();
            // For one platform name the close button is moved to the right edge. Any non-zero
            // subject passed to `addRule` switches on the boolean rule `ALIGN_PARENT_RIGHT`.
            if (!TextUtils.isEmpty(platform) && ResourceTextAlt.StringDecoder.decode(192, ByteTransform.apply(new byte[]{})).equals(platform)) {
                RelativeLayout.LayoutParams closeParams = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
                closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, closeButton.getId());
            }
            // Matches the lower-cased platform name, so the extra domain, warning and source info
            // is added whatever the name's case.
            if (TextUtils.equals(adParam.getPlatformName().toLowerCase(), ResourceTextAlt.StringDecoder.decode(109, ByteTransform.apply(new byte[]{})))) {
                addExtraInfo(this);
            }
            // Fills the app-info row, which only appears when the ad has an app name.
            bindAppInfo();
        }
        // Adds the whole banner to the list of views registered with the ad data.
        viewList.add(this);
        if (this.closeButton != null) {
            this.closeButton.setOnClickListener(new BannerCloseListener(MixNativeBannerView.this));
        }
        // Setting any click listener also makes the view clickable, so taps on blank banner areas
        // stop at this view.
        setOnClickListener(new NoOpClickOne());
        if (callToActionView != null) {
            // Skipped on the minimal path, where no call-to-action view exists.
            bindDownloadListener(callToActionView);
        }
    }


    @Override
    protected final String getViewKey() {
        // Fixed key passed to `addToContainer` from `showAd`.
        return ResourceTextAlt.StringDecoder.decode(132, new byte[]{});
    }

    @Override
    protected final boolean isAdValid() {
        // Sets the banner height in dp and the text line counts from `subStyle`, applies the
        // height and optional scaling, and returns false only for sub-styles 9 to 11. `showAd`
        // then skips `renderAd` and attaches the view directly.
        int numLines = 1;
        boolean autoSize = true;
        int height = 50;
        switch (this.subStyle) {
            case 1:
                numLines = 2;
                height = 80;
                // Sub-styles 1 to 4 only change the description's lines, because only those
                // sub-styles have an inflated `descView`.
                descView.setLines(numLines);
                break;
            case 2:
                numLines = 2;
                height = 100;
                descView.setLines(numLines);
                break;
            case 3:
                numLines = 3;
                height = 120;
                descView.setLines(numLines);
                break;
            case 4:
                numLines = 3;
                height = 150;
                descView.setLines(numLines);
                break;

            // The minimal sub-styles must not touch `titleView` or `descView`, which are null for
            // them.
            case 9:
                autoSize = false;
                break;
            case 10:
                height = 80;
                autoSize = false;
                break;
            case 11:
                height = 100;
                autoSize = false;
                break;
            // Any sub-style not listed, such as 0 or 5 to 8, gets one-line title and description
            // and a 50dp height.
            default:
                titleView.setLines(numLines);
                descView.setLines(numLines);
                autoSize = true;
                height = 50;
                break;
        }

        LogUtil.d(ResourceText.StringDecoder.decode(179, new byte[]{}), ResourceTextAlt.StringDecoder.decode(42, new byte[]{}) + height);
        // For example, at a density of 3, sub-style 1's 80dp becomes 240px.
        bannerHeight = ViewUtil.dip2px(getContext(), height);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, bannerHeight);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        LogUtil.d(ResourceTextAlt.StringDecoder.decode(54, new byte[]{}), ResourceText.StringDecoder.decode(153, new byte[]{}) + bannerHeight);
        this.setLayoutParams(params);

        //百分比参数 改变
        View changeViewGroup = this.adContainer;
        try {
            // Runs only when the margin shrinks the banner. At 100 the container keeps the layout
            // params it got in `initView`.
            if (this.bannerMarginPercent != 100) {
                int screenWidth = getResources().getDisplayMetrics().widthPixels;
                // `bh` is only used in the log below.
                int bh = (int) (bannerHeight * (this.bannerMarginPercent / 100f));
                int bw = (int) (screenWidth * (this.bannerMarginPercent / 100f));
                // Example: a 1080px-wide screen at 80 percent gives `bw` 864 and `paddingWidth`
                // (1080 − 864) / 2 = 108.
                int paddingWidth = (screenWidth - bw) / 2;

                FrameLayout.LayoutParams paramsChange = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                paramsChange.leftMargin = paddingWidth;
                // Orientation 0 centres only vertically. Horizontal placement then comes from the
                // left margin and the left pivot below.
                if (ConfigVigame.getInstance().getScreenOrientation() == 0) {
                    paramsChange.gravity = Gravity.CENTER_VERTICAL;
                } else {
                    paramsChange.gravity = Gravity.CENTER;
                }
                changeViewGroup.setLayoutParams(paramsChange);

                float scale = this.bannerMarginPercent / 100f;
                changeViewGroup.setScaleX(scale);
                changeViewGroup.setScaleY(scale);
                // With pivot X at 0, the container shrinks toward its left edge, which starts at
                // `paddingWidth`. The 864px-wide content in the example then sits 108px from each
                // side.
                changeViewGroup.setPivotX(0f);

                int brcenter = getCenter_flag(adParam);
                LogUtil.i(ResourceText.StringDecoder.decode(55, new byte[]{}), ResourceTextAlt.StringDecoder.decode(180, new byte[]{}) + brcenter + ResourceTextAlt.StringDecoder.decode(134, new byte[]{}) + this.subStyle);
                // Flag 1 keeps the top edge fixed while scaling. Any other value, including the
                // default 0, keeps the bottom edge at `bannerHeight` fixed.
                if (brcenter == 1) {
                    changeViewGroup.setPivotY(0);
                } else {
                    changeViewGroup.setPivotY(bannerHeight);
                }
                LogUtil.i(ResourceTextAlt.StringDecoder.decode(166, new byte[]{}), ResourceTextAlt.StringDecoder.decode(162, new byte[]{}) + scale + ResourceText.StringDecoder.decode(2, new byte[]{}) + paddingWidth
                        + ResourceText.StringDecoder.decode(26, new byte[]{}) + bw + ResourceTextAlt.StringDecoder.decode(210, new byte[]{}) + bh);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.i(ResourceTextAlt.StringDecoder.decode(250, new byte[]{}), ResourceTextAlt.StringDecoder.decode(17, new byte[]{}) + e);
        }
        return autoSize;
    }

    @Override
    protected final void bindView(View nativeAdView) {
        // Used on the inflated path to place the SDK-supplied ad view.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Gives the media a fixed 1.6 ratio at the scaled width. At 1080px and 100 percent that is
        // 1080 by 675 px.
        int bw = (int) (screenWidth * bannerMarginPercent / 100f);
        float imgRatio = 1.6f;
        mediaContainer.setRatio(imgRatio);
        int bh = (int) (bw / imgRatio);
        FrameLayout.LayoutParams ivParams = new FrameLayout.LayoutParams(bw, bh);
        ivParams.gravity = Gravity.CENTER;
        // The background and blur overlay are added before the ad view, so they sit beneath it.
        setupBackground(mediaContainer, nativeAdData.getBigBitmap());
        mediaContainer.addView(nativeAdView, ivParams);
        addSourceAndLogo(logoLayout);
    }


    @Override
    public void closeAd() {
        // Only the bitmap this view holds is recycled, and the field is cleared so a later call
        // cannot recycle it twice.
        super.closeAd();
        if (bigBitmap != null && !bigBitmap.isRecycled()) {
            bigBitmap.recycle();
            bigBitmap = null;
        }
    }

    /**
     * Fills the container's bottom layers in one of three ways. A given bitmap gives a placeholder
     * image under a blur overlay. With no bitmap but a non-empty image URL, the same two layers
     * are added at once and the image is loaded asynchronously. With neither, only a background
     * colour is set. Callers add the media view after this, so it stays on top.
     */
    private void setupBackground(RatioFrameLayout container, Bitmap mediaBitmap) {
        if (mediaBitmap != null) {
            LogUtil.d(ResourceTextAlt.StringDecoder.decode(230, new byte[]{}), ResourceTextAlt.StringDecoder.decode(119, ByteTransform.apply(new byte[]{})));
            int srcWidth = mediaBitmap.getWidth();
            int srcHeight = mediaBitmap.getHeight();

            // `CENTER_CROP` fills the whole container with the bitmap, cropping its overflow
            // instead of leaving bars.
            ImageView blurBackground = BaseNativeView.createPlaceholderImageView(getContext(), mediaBitmap);
            blurBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(blurBackground, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            ImageView blurOverlay = new ImageView(getContext());
            blurOverlay.setScaleType(ImageView.ScaleType.FIT_XY);
            blurOverlay.setImageResource(R.drawable.blur);
            container.addView(blurOverlay, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                LogUtil.d(ResourceTextAlt.StringDecoder.decode(77, new byte[]{}), ResourceTextAlt.StringDecoder.decode(63, new byte[]{}));
                // Added with no bitmap now, so the layering is in place before the async load
                // fills it.
                ImageView blurBackground = BaseNativeView.createPlaceholderImageView(getContext(), null);

                FrameLayout.LayoutParams bkgLayoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                bkgLayoutParams.gravity = Gravity.CENTER;
                container.addView(blurBackground, bkgLayoutParams);

                ImageView blurOverlay = new ImageView(getContext());
                blurOverlay.setScaleType(ImageView.ScaleType.FIT_XY);
                blurOverlay.setImageResource(R.drawable.blur);
                container.addView(blurOverlay, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                loadImage(imageUrl, new NewPictureLoader.PictureBitmapListener() {
                    @Override
                    public void onLoadSuccess(String url, Bitmap bitmap) {
                        // A null `adParam` makes both callbacks return without touching views.
                        if (adParam == null) {
                            LogUtil.e(ResourceTextAlt.StringDecoder.decode(11, ByteTransform.apply(new byte[]{})), ResourceTextAlt.StringDecoder.decode(19, new byte[]{}));
                            return;
                        }
                        if (bitmap == null) {
                            LogUtil.i(ResourceTextAlt.StringDecoder.decode(243, ByteTransform.apply(new byte[]{})), ResourceTextAlt.StringDecoder.decode(172, new byte[]{}));
                            // A successful load with a null bitmap falls back to a solid colour on
                            // the container.
                            int c = Color.parseColor(ResourceTextAlt.StringDecoder.decode(35, ByteTransform.apply(new byte[]{})));
                            container.setBackgroundColor(c);
                        } else {
                            LogUtil.i(ResourceTextAlt.StringDecoder.decode(218, new byte[]{}), ResourceTextAlt.StringDecoder.decode(188, ByteTransform.apply(new byte[]{})));
                            // The loaded bitmap becomes the owned `bigBitmap`, so `closeAd`
                            // recycles it.
                            bigBitmap = bitmap;
                            blurBackground.setImageBitmap(bigBitmap);
                        }
                    }

                    @Override
                    public void onLoadFail(String url, String message) {
                        if (adParam == null) {
                            LogUtil.e(ResourceText.StringDecoder.decode(227, new byte[]{}), ResourceText.StringDecoder.decode(216, new byte[]{}));
                            return;
                        }
                        LogUtil.i(ResourceTextAlt.StringDecoder.decode(197, new byte[]{}), ResourceTextAlt.StringDecoder.decode(153, new byte[]{}) + message);
                        int c = Color.parseColor(ResourceTextAlt.StringDecoder.decode(87, new byte[]{}));
                        container.setBackgroundColor(c);
                    }
                });
            } else {
                String error = ResourceTextAlt.StringDecoder.decode(200, new byte[]{});
                app.text.TextUtil.logDecoded(new byte[]{}, 224, error);
                int color = Color.parseColor(ResourceTextAlt.StringDecoder.decode(143, new byte[]{}));
                container.setBackgroundColor(color);
            }
        }
        LogUtil.i(ResourceTextAlt.StringDecoder.decode(160, new byte[]{}), ResourceTextAlt.StringDecoder.decode(196, new byte[]{}));
    }

    @Override
    protected final void onBitmapLoaded(Bitmap bitmap) {
        // Handles a loaded big image: the media container takes the image's own aspect ratio, then
        // gets the background, the image and the logo, in that order.
        ImageView iv = new ImageView(getContext());
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setImageBitmap(bitmap);
        iv.setId(R.id.img_big);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int bw = (int) (screenWidth * bannerMarginPercent / 100f);
        // Example: a 1200 by 600 bitmap gives ratio 2.0, so on a 1080px screen at 100 percent the
        // image is 1080 by 540 px.
        float imgRatio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
        mediaContainer.setRatio(imgRatio);
        int bh = (int) (bw / imgRatio);
        FrameLayout.LayoutParams ivParams = new FrameLayout.LayoutParams(bw, bh);
        ivParams.gravity = Gravity.CENTER;
        // `RGB_565` uses 2 bytes per pixel instead of ARGB_8888's 4 and drops alpha. The copy is
        // what this view owns and recycles; the passed bitmap is not kept.
        bigBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        setupBackground(mediaContainer, bigBitmap);
        // The image is added after `setupBackground`, so it lies above the background and blur
        // overlay.
        mediaContainer.addView(iv, ivParams);
        LogUtil.d(ResourceTextAlt.StringDecoder.decode(89, new byte[]{}), ResourceTextAlt.StringDecoder.decode(225, ByteTransform.apply(new byte[]{})) + mediaContainer.getChildCount());

        addSourceAndLogo(logoLayout);
    }

    private void bindAppInfo() {
        // Shows app name, company and version, and wires three text links to the ad data. Any
        // failure, including a missing view in the layout, is logged and leaves the row as it was.
        try {
            String adName = nativeAdData.getAdName();
            // Without an app name the row stays in its layout-defined state and no link is wired.
            if (!TextUtils.isEmpty(adName)) {
                String cl = Utils.getChannel();
                LogUtil.d(ResourceTextAlt.StringDecoder.decode(71, new byte[]{}), ResourceTextAlt.StringDecoder.decode(175, new byte[]{}) + cl);
                String privaryText = ResourceTextAlt.StringDecoder.decode(110, new byte[]{});
                String permissionText = ResourceTextAlt.StringDecoder.decode(81, new byte[]{});
                String introduceText = ResourceTextAlt.StringDecoder.decode(33, new byte[]{});
                // A channel containing a given token swaps in a second set of link labels.
                if (cl.contains(ResourceText.StringDecoder.decode(106, new byte[]{}))) {
                    privaryText = ResourceText.StringDecoder.decode(191, new byte[]{});
                    permissionText = ResourceText.StringDecoder.decode(86, new byte[]{});
                    introduceText = ResourceText.StringDecoder.decode(210, new byte[]{});
                }
                RelativeLayout sixLayout = findViewById(R.id.six_elements);
                appNameView = (TextView) findViewById(R.id.ad_app_name);
                companyView = (TextView) findViewById(R.id.ad_company);
                versionView = (TextView) findViewById(R.id.ad_app_version);
                privacyView = (TextView) findViewById(R.id.ad_privacy);
                permissionView = (TextView) findViewById(R.id.ad_permission);
                introduceView = (TextView) findViewById(R.id.ad_introduce);

                // The row is made visible before the texts are set. A null company or version just
                // shows empty text.
                sixLayout.setVisibility(View.VISIBLE);
                String adCompany = nativeAdData.getAdCompany();
                String version = nativeAdData.getAdVersion();
                appNameView.setText(adName);
                companyView.setText(adCompany);
                versionView.setText(version);
                LogUtil.e(ResourceTextAlt.StringDecoder.decode(87, new byte[]{}), ResourceText.StringDecoder.decode(25, new byte[]{}) + adName + ResourceText.StringDecoder.decode(162, new byte[]{}) + adCompany + ResourceText.StringDecoder.decode(222, new byte[]{}) + version);
                privacyView.setText(privaryText);
                // Each link passes its own type, privacy, permission or introduce, to
                // `onViewClick`, and the ad data handles the tap.
                privacyView.setOnClickListener(v -> {
                    nativeAdData.onViewClick(NativeData.RegisterViewClickListener.Type.PRIVACY, v);
                });
                permissionView.setText(permissionText);
                permissionView.setOnClickListener(v -> {
                    nativeAdData.onViewClick(NativeData.RegisterViewClickListener.Type.PERMISSION, v);
                });
                introduceView.setText(introduceText);
                introduceView.setOnClickListener(v -> {
                    nativeAdData.onViewClick(NativeData.RegisterViewClickListener.Type.INTRODUCE, v);
                });
            } else {
                LogUtil.e(ResourceTextAlt.StringDecoder.decode(204, new byte[]{}), ResourceText.StringDecoder.decode(103, new byte[]{}));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            LogUtil.i(ResourceTextAlt.StringDecoder.decode(36, new byte[]{}), ResourceText.StringDecoder.decode(159, new byte[]{}) + t);
        }
    }


    /**
     * Called with this view as the root, so the lookups below search the whole tree, including the
     * layout added just before them.
     */
    private void addExtraInfo(ViewGroup adRootLayout) {
        try {
            LogUtil.d(ResourceTextAlt.StringDecoder.decode(194, new byte[]{}), ResourceText.StringDecoder.decode(78, new byte[]{}));
            // Inflated with a null root and added to `extra_layout` with that container's default
            // layout params.
            RelativeLayout mLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.native_ad_extra_info, null);
            LinearLayout extraLayout = this.findViewById(R.id.extra_layout);
            extraLayout.addView(mLayout);
            int adDomainId = R.id.ad_domain;
            int adWarningId = R.id.ad_warning;
            int adFromId = R.id.ad_from;
            TextView adDomainTv = (TextView) adRootLayout.findViewById(adDomainId);
            TextView adWarningTv = (TextView) adRootLayout.findViewById(adWarningId);
            TextView adFromTv = (TextView) adRootLayout.findViewById(adFromId);
            String adDomain = this.nativeAdData.getAdDomain();
            String adWarning = this.nativeAdData.getAdWarning();
            String adFrom = this.nativeAdData.getAdFrom();
            adDomainTv.setText(adDomain);
            adWarningTv.setText(adWarning);
            adFromTv.setText(adFrom);
            // Registers the three ids with the binder so the SDK binds them along with the other
            // ad views. This must happen before `showAd` builds the binder.
            this.viewBinderBuilder.adDoMainId(adDomainId).adWarningId(adWarningId).adFromId(adFromId);
            LogUtil.d(ResourceText.StringDecoder.decode(28, new byte[]{}), ResourceTextAlt.StringDecoder.decode(15, new byte[]{}));
        } catch (Exception e) {
            LogUtil.e(ResourceTextAlt.StringDecoder.decode(146, new byte[]{}), ResourceTextAlt.StringDecoder.decode(165, new byte[]{}), e);
        }
    }

    @Override
    public void showAd(ADContainer adContainer) {
        // A view already attached somewhere cannot be added again, so the open is reported as
        // failed and nothing is shown.
        if (this.getParent() != null) {
            LogUtil.e(ResourceTextAlt.StringDecoder.decode(127, new byte[]{}), ResourceText.StringDecoder.decode(48, new byte[]{}) + this);
            adParam.openFail(ResourceText.StringDecoder.decode(36, new byte[]{}), ResourceTextAlt.StringDecoder.decode(189, new byte[]{}), "", "");
            return;
        }
        // `isAdValid` also applies the size and scaling, so it must run before either attach path.
        if(isAdValid()){
            renderAd(adContainer);
        }else{
            // For the minimal sub-styles there is no image step, so the view is marked loaded and
            // registered with the binder right away before being attached.
            imageLoaded = true;
            if(viewBinderBuilder != null) {
                registerView(viewBinderBuilder.build());
            }
            this.addToContainer(getViewKey(), adContainer);
        }
    }

    @Override
    protected final void addToContainer(String key, ADContainer adContainer) {
        // After attaching, starts a looping pulse on the call-to-action button. The minimal
        // sub-styles have no button and return here.
        super.addToContainer(key, adContainer);
        if (this.callToActionView == null) {
            return;
        }
        AnimatorSet anim = new AnimatorSet();
        // Each animator goes 1.0 → 0.8 → 1.0. A repeat count of -1 is `ValueAnimator.INFINITE`, so
        // the pulse loops until the animator is stopped.
        ValueAnimator valueAnimatorX = ObjectAnimator.ofFloat(this.callToActionView, ResourceTextAlt.StringDecoder.decode(83, new byte[]{}), new float[]{1.0F, 0.8F, 1.0F});
        ValueAnimator valueAnimatorY = ObjectAnimator.ofFloat(this.callToActionView, ResourceTextAlt.StringDecoder.decode(34, new byte[]{}), new float[]{1.0F, 0.8F, 1.0F});
        valueAnimatorX.setRepeatCount(-1);
        valueAnimatorY.setRepeatCount(-1);
        // An `AnimatorSet` duration applies to each child animator, so each cycle takes 1000 ms
        // and both animators run together.
        anim.setDuration(1000L);
        anim.play(valueAnimatorX).with(valueAnimatorY);
        // Kept in the shared `animator` field.
        this.animator = anim;
        anim.start();
    }

    /**
     * 百分比
     */
    public int getBannerMargin(ADParam adParam) {
        int bannerMargin = 100;
        try {
            String fl = adParam.getValue(ResourceTextAlt.StringDecoder.decode(94, new byte[]{}));
            if (TextUtils.isEmpty(fl)) {
                LogUtil.d(ResourceText.StringDecoder.decode(227, new byte[]{}), adParam.getPositionName() + ResourceText.StringDecoder.decode(153, new byte[]{}) + fl);
                return 100;
            }
            JSONObject jfl = new JSONObject(fl);
            bannerMargin = jfl.optInt(ResourceText.StringDecoder.decode(93, new byte[]{}));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            LogUtil.d(ResourceTextAlt.StringDecoder.decode(5, new byte[]{}), ResourceTextAlt.StringDecoder.decode(198, new byte[]{}) + throwable);
            return 100;
        }
        if (bannerMargin > 100 || bannerMargin <= 0) {
            bannerMargin = 100;
        }

        return bannerMargin;
    }

    /**
     * Reads the vertical anchor flag from a JSON value in the ad parameters. An empty value, a
     * parse failure or a missing key all give 0, which `isAdValid` treats as bottom-anchored.
     */
    public int getCenter_flag(ADParam adParam) {
        try {
            int brcenter = 0;
            String fl = adParam.getValue(ResourceTextAlt.StringDecoder.decode(144, new byte[]{}));
            if (TextUtils.isEmpty(fl)) {
                LogUtil.d(ResourceTextAlt.StringDecoder.decode(63, new byte[]{}), adParam.getPositionName() + ResourceText.StringDecoder.decode(151, new byte[]{}) + fl);
                return 0;
            }
            JSONObject jfl = new JSONObject(fl);
            brcenter = jfl.optInt(ResourceTextAlt.StringDecoder.decode(87, new byte[]{}));
            return brcenter;
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.d(ResourceText.StringDecoder.decode(115, new byte[]{}), ResourceTextAlt.StringDecoder.decode(187, new byte[]{}) + e);
            return 0;
        }
    }

    /**
     * Appends an optional source label and then a logo, either the ad's logo image or a text
     * badge, to the given row. Nothing is added when the slot id contains a given token or there
     * is no ad data, and any failure is only logged.
     */
    protected final void addSourceAndLogo(LinearLayout logoLayout) {
        try {
            ADParam adParam = this.adParam;
            if (adParam != null && adParam.getSid().toLowerCase().contains(ResourceTextAlt.StringDecoder.decode(53, new byte[]{})))
                return;
            if (nativeAdData == null) return;
            String cl = Utils.getChannel();
            LogUtil.d(ResourceText.StringDecoder.decode(213, new byte[]{}), ResourceText.StringDecoder.decode(224, new byte[]{}) + cl);
            // For channels containing a given token, the row is laid out horizontally and centred
            // at the bottom. The row's layout params are changed whether the row sits in a
            // FrameLayout or a RelativeLayout.
            if (cl.contains(ResourceTextAlt.StringDecoder.decode(151, new byte[]{}))) {
                logoLayout.setOrientation(LinearLayout.HORIZONTAL);
                logoLayout.setGravity(Gravity.CENTER);
                ViewGroup.LayoutParams vp0 = logoLayout.getLayoutParams();
                if (vp0 instanceof FrameLayout.LayoutParams) {
                    FrameLayout.LayoutParams vp = (FrameLayout.LayoutParams) vp0;
                    vp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                } else if (vp0 instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams vp = (RelativeLayout.LayoutParams) vp0;
                    vp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    vp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                }
                // Setting the params again makes the parent re-layout with the changed gravity or
                // rules.
                logoLayout.setLayoutParams(vp0);
            }
            // The source label comes first, so it sits to the left of the logo, with a 5dp gap.
            if (!TextUtils.isEmpty(nativeAdData.getAdSource())) {
                TextView tv = new TextView(getContext());
                tv.setId(R.id.tv_source);
                tv.setBackgroundColor(Color.parseColor(ResourceTextAlt.StringDecoder.decode(64, new byte[]{})));
                tv.setText(nativeAdData.getAdSource());
                tv.setPadding(ViewUtil.dip2px(getContext(), 5), 0, ViewUtil.dip2px(getContext(), 5f), 0);
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(Color.WHITE);
                tv.setTextSize(10);
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                llp.setMargins(0, 0, ViewUtil.dip2px(getContext(), 5f), 0);
                logoLayout.addView(tv, llp);
            }

            // With a logo bitmap its aspect ratio is kept at a 15dp height. Example: a 60 by 30
            // bitmap at density 3 gives 45px high and 90px wide. Without a logo the width is 30dp.
            int logoH = ViewUtil.dip2px(getContext(), 15f);
            int logoW = 0;
            if (nativeAdData.getAdLogo() != null) {
                // keep the logo's aspect ratio at the fixed logo height
                logoW = (int) ((float) nativeAdData.getAdLogo().getWidth() / nativeAdData.getAdLogo().getHeight() * logoH);
            } else {
                logoW = ViewUtil.dip2px(getContext(), 30f);
            }

            if (nativeAdData.getAdLogo() != null) {
                ImageView iv = new ImageView(getContext());
                iv.setId(R.id.img_logo);
                iv.setImageBitmap(nativeAdData.getAdLogo());
                logoLayout.addView(iv, new LinearLayout.LayoutParams(logoW, logoH));
            } else {
                // With no logo bitmap, a text badge is shown. Which built-in label it uses depends
                // on the channel.
                String logoStr = ResourceText.StringDecoder.decode(157, new byte[]{});
                if (cl.contains(ResourceTextAlt.StringDecoder.decode(246, new byte[]{}))) {
                    logoStr = logoStr;
                } else {
                    logoStr = ResourceText.StringDecoder.decode(105, new byte[]{});
                }
                TextView tv = new TextView(getContext());
                tv.setBackgroundColor(Color.parseColor(ResourceTextAlt.StringDecoder.decode(250, new byte[]{})));
                tv.setText(logoStr);
                tv.setPadding(ViewUtil.dip2px(getContext(), 5), 0, ViewUtil.dip2px(getContext(), 5f), 0);
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(Color.WHITE);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                tv.setSingleLine(true);
                tv.setLayoutParams(new LinearLayout.LayoutParams(ViewUtil.dip2px(getContext(), 30F), logoH));
                tv.setId(R.id.img_logo);
                // The params passed to `addView` replace those set just above. Both are 30dp by
                // 15dp here, because `logoW` is 30dp when there is no logo.
                logoLayout.addView(tv, new LinearLayout.LayoutParams(logoW, logoH));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.d(ResourceText.StringDecoder.decode(193, new byte[]{}), ResourceTextAlt.StringDecoder.decode(187, new byte[]{}) + e);
        }
    }
}
