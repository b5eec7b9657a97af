/*
 * Shows a native ad as a centred dialog in one of two layouts picked by substyle. initView
 * inflates the layout, fills the title, description and button text, wires the view binder,
 * download callbacks and close button, and leaves the close button hidden. bindView, given a media
 * view, and onBitmapLoaded, given a loaded image, each put a background, the content and the
 * ad-source logo into the media container. addToContainer reveals the close button at once or
 * after a configured delay and starts an endless pulse on the button area, and closeAd recycles
 * the bitmap held in bigBitmap.
 */
package com.brilavan.ad.nat.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.appcleaner.applock.msg_style.R;
import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.nat.NativeAdData;
import com.brilavan.ad.nat.NativeData;
import com.brilavan.ad.nat.ViewBinder;
import com.brilavan.ad.nat.base.BaseNativeView;
import com.brilavan.ad.widget.RatioFrameLayout;
import com.brilavan.core.common.img.NewPictureLoader;
import com.brilavan.core.common.utils.LogUtil;

public class NewYearPlaqueView extends BaseNativeView {

    private View dialogLayout;

    /**
     * Package-visible close button, hidden at the end of initView and shown directly in
     * addToContainer when no delay is configured.
     */
    ImageView closeButton;

    private TextView ctaButton;
    private TextView titleText;
    private TextView descText;

    private LinearLayout logoLayout;
    private RatioFrameLayout mediaContainer;

    /**
     * Bitmap that closeAd recycles: either the RGB_565 copy made in onBitmapLoaded or the bitmap
     * delivered by the asynchronous background load.
     */
    private Bitmap bigBitmap;

    /**
     * After initView, style is 16 or 17, and it decides whether formatButtonText splits
     * four-character texts.
     */
    private int layoutRes, style;

    public NewYearPlaqueView(@NonNull Context context, @NonNull NativeAdData nativeAdData) {
        super(context, nativeAdData);
    }

    @Override
    protected void initView() {
        this.style = adParam.getSubstyle();
        switch (this.style) {
            case 16:
                layoutRes = R.layout.native_plaque_dialog16;
                break;
            case 17:
                layoutRes = R.layout.native_plaque_dialog17;
                break;
            default:
                // 不支持的样式按样式16处理
                this.style = 16;
                // Besides switching to layout 16, this fallback also writes a value into adParam.
                adParam.setValue(e.a_2.c(91, f.a_2.a(new byte[]{})),
                        e.a_2.c(21, new byte[]{}));
                layoutRes = R.layout.native_plaque_dialog16;
                break;
        }
        // The inflated dialog spans the full width, wraps its height and is centred in this view.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addView(LayoutInflater.from(getContext()).inflate(layoutRes, null), params);
        // The whole view gets a solid colour parsed from a string, and Color.parseColor throws
        // IllegalArgumentException if that string cannot be parsed.
        setBackgroundColor(Color.parseColor(e.a_2.c(189,
                f.a_2.a(new byte[]{}))));
        // viewBinderBuilder is rooted at dialogLayout, so the call-to-action, media, ad-flag,
        // title and description ids resolve inside the dialog.
        dialogLayout = findViewById(R.id.dialog_layout);
        // renderView
        viewBinderBuilder = new ViewBinder.Builder(dialogLayout)
                .callToActionId(R.id.dialog_btn)
                .mediaViewId(R.id.fl_mediaViewContainer)
                .adFlagViewId(R.id.logo_view)
                .titleId(R.id.title_text)
                .descId(R.id.desc_text);
        // 取View
        closeButton = this.findViewById(R.id.close_view);
        logoLayout = new LinearLayout(getContext());
        titleText = this.findViewById(R.id.title_text);
        mediaContainer = this.findViewById(R.id.fl_mediaViewContainer);
        descText = this.findViewById(R.id.desc_text);
        ctaButton = this.findViewById(R.id.dialog_btn);
        // logoLayout设置布局方向
        logoLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The layout built in code takes the logo_view id that the binder uses for adFlagViewId,
        // so it can be found under that id once bindView or onBitmapLoaded adds it.
        logoLayout.setId(R.id.logo_view);
        // 点击View
        viewList.add(dialogLayout);
        // viewList collects the dialog, the media container, the button and, when present, the
        // title; the close button is never added.
        viewList.add(mediaContainer);
        viewList.add(ctaButton);
        //广告内容描述
        String desc = "";
        // desc stays empty when the ad has none, and an empty description makes descText
        // INVISIBLE, which unlike GONE keeps its space in the layout.
        if (!TextUtils.isEmpty(nativeAdData.getDesc()))
            desc = nativeAdData.getDesc();
        //广告内容描述
        if (!TextUtils.isEmpty(desc)) {
            descText.setText(desc);
        } else {
            descText.setVisibility(INVISIBLE);
        }
        //按钮文本
        String buttonText = nativeAdData.getButtonText();
        // A missing button text is replaced by a fixed default, and both paths go through
        // formatButtonText so the style 16 split applies to either.
        if (!TextUtils.isEmpty(buttonText)) {
            buttonText = formatButtonText(buttonText);
        } else {
            buttonText = formatButtonText(e.a_2.c(94, new byte[]{}));
        }
        ctaButton.setText(buttonText);
        //标题
        if (titleText != null) {
            // The title defaults to a fixed string and is replaced by the ad title only when that
            // title is non-empty.
            String titleStr = e.a_2.c(42,
                    f.a_2.a(new byte[]{}));
            if (!TextUtils.isEmpty(nativeAdData.getTitle())) {
                titleStr = nativeAdData.getTitle();
            }
            titleText.setText(titleStr);
            viewList.add(titleText);
        }
        // The empty click listener makes this view clickable, so taps outside the dialog are
        // consumed instead of reaching views behind it.
        setOnClickListener(new NoOpClickFive());
        // The download callbacks touch the button only when the ad has a non-empty button text and
        // ctaButton exists. Progress is ignored, a failure restores the ad's own text, and finish
        // or install switch to fixed texts, each passed through formatButtonText.
        nativeAdData.setDownloadListener(new NativeData.DownloadListener() {
            @Override
            public void downloadActive(int percent) {

            }

            @Override
            public void downloadFailed(int percent, String name) {
                //恢复按钮文本
                String buttonText = nativeAdData.getButtonText();
                if (!TextUtils.isEmpty(buttonText) && ctaButton != null) {
                    ctaButton.setText(formatButtonText(buttonText));
                }
            }

            @Override
            public void downloadFinished() {
                if (!TextUtils.isEmpty(nativeAdData.getButtonText()) && ctaButton != null) {
                    ctaButton.setText(formatButtonText(I.d_2.a(43,
                            new byte[]{})));
                }
            }

            @Override
            public void appInstalled() {
                if (!TextUtils.isEmpty(nativeAdData.getButtonText()) && ctaButton != null) {
                    ctaButton.setText(formatButtonText(e.a_2.c(46,
                            new byte[]{})));
                }

            }
        });
        // 处理dialog内容尺寸不够的问题
        dialogLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // layoutParams is dialogLayout's own params object, and the cast needs the
                // dialog's parent to supply FrameLayout.LayoutParams.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) dialogLayout.getLayoutParams();//获取布局参数
                int dialogLayoutWidth = dialogLayout.getWidth();//获取布局宽度
                int dialogLayoutHeight = dialogLayout.getHeight();
                View sonView = dialogLayout.findViewById(R.id.constraintLayout);//获取子布局
                int sonWidth = sonView.getWidth();//获取子布局宽度
                int sonHeight = sonView.getHeight();
                // Example: a dialog of 600x400 with a child of 600x380 gives the child a copy of
                // the params set to 600x400, and on the next pass the sizes match and the listener
                // removes itself. Assigning width and height here also changes dialogLayout's own
                // params.
                if (sonWidth < dialogLayoutWidth || sonHeight < dialogLayoutHeight) {//如果子布局宽度或高度小于布局
                    layoutParams.width = dialogLayoutWidth;//将布局宽度赋值给子布局宽度
                    layoutParams.height = dialogLayoutHeight;
                    sonView.setLayoutParams(new FrameLayout.LayoutParams(layoutParams));//将布局参数赋值给子布局
                } else {
                    dialogLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);//移除全局布局监听事件，即取消不断设置宽度
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAd();
            }
        });
        // INVISIBLE keeps the button in the layout, so revealing it later does not shift the
        // dialog.
        closeButton.setVisibility(INVISIBLE);
    }

    @Override
    public void closeAd() {
        // super.closeAd runs first, then the held bitmap is recycled and the field is cleared, so
        // a second close skips this step.
        super.closeAd();
        if (bigBitmap != null && !bigBitmap.isRecycled()) {
            bigBitmap.recycle();
            bigBitmap = null;
        }
    }

    //样式16下四字按钮文本从中间分开
    private String formatButtonText(String buttonText) {
        if (!TextUtils.isEmpty(buttonText)) {
            // Example with style 16: the four-character text ABCD becomes AB, then a fixed
            // separator, then CD. Other lengths, style 17, and empty or null input are returned
            // unchanged.
            if (buttonText.length() == 4 && style == 16) {
                return buttonText.substring(0, 2) + e.a_2.c(160, new byte[]{}) + buttonText.substring(2);
            } else {
                return buttonText;
            }
        } else return buttonText;
    }

    @Override
    protected String getViewKey() {
        return I.d_2.a(133, new byte[]{});
    }

    @Override
    protected void bindView(View mediaView) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // The media container gets the ratio 1.6, and the same value is logged.
        mediaContainer.setRatio(1.6f);

        LogUtil.i(e.a_2.c(117, new byte[]{}),
                e.a_2.c(103, new byte[]{}).concat("1.6"));

        // The background comes from the ad's big bitmap if it has one, otherwise from its image
        // URL, and it is added before the media view so it lies beneath it.
        setupBackground(mediaContainer, nativeAdData.getBigBitmap());

        // A ConstraintLayout media view is added with its own layout params, and any other media
        // view fills the container, centred.
        if (mediaView instanceof ConstraintLayout) {
            mediaContainer.addView(mediaView);
        } else {
            mediaContainer.addView(mediaView, layoutParams);
        }

        // The logo layout is added last, so it draws above the media in the bottom-right corner,
        // and it then receives the ad source and logo.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        mediaContainer.addView(logoLayout, lp);

        addAdSourceAndLogo(logoLayout);
    }

    @Override
    protected boolean isAdValid() {
        // Always returns true, and as a side effect sets this view to fill its parent, centred.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;

        setLayoutParams(layoutParams);
        return true;
    }

    @Override
    protected void onBitmapLoaded(Bitmap bitmap) {
        // The loaded image is shown with FIT_CENTER above a background built from a mutable
        // RGB_565 copy, so closeAd recycles the copy rather than the bitmap passed in.
        ImageView bigImageView = new ImageView(getContext());
        bigImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        bigImageView.setImageBitmap(bitmap);
        bigImageView.setId(R.id.img_big);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;

        this.bigBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);

        setupBackground(mediaContainer, this.bigBitmap);

        mediaContainer.addView(bigImageView, layoutParams);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        mediaContainer.addView(logoLayout, lp);

        addAdSourceAndLogo(logoLayout);
    }

    /**
     * There are three cases. With a bitmap, a placeholder image and a blur drawable overlay are
     * added at once. Without one but with an image URL, the same two layers are added and the
     * placeholder is filled when loadImage succeeds, and with neither the layout gets a solid
     * colour. The blur sits above the placeholder because it is added after it.
     */
    private void setupBackground(RatioFrameLayout layout, Bitmap bitmap) {
        if (null != bitmap) {
            ImageView bgImageView = createPlaceholderImageView(getContext(), bitmap);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layout.addView(bgImageView, lp);

            ImageView blurImageView = new ImageView(getContext());
            blurImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            blurImageView.setImageResource(R.drawable.blur);
            layout.addView(blurImageView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {

            String bigImageUrl = getImageUrl();

            if (!TextUtils.isEmpty(bigImageUrl)) {

                ImageView bgImageView = createPlaceholderImageView(getContext(), null);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                layout.addView(bgImageView, lp);

                ImageView blurImageView = new ImageView(getContext());
                blurImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                blurImageView.setImageResource(R.drawable.blur);
                layout.addView(blurImageView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

                // Both callbacks only log when adParam is null, and a failure or a null bitmap
                // sets a solid background colour instead of an image.
                loadImage(bigImageUrl, new NewPictureLoader.PictureBitmapListener() {
                    @Override
                    public void onLoadFail(String s, String msg) {
                        if (adParam == null) {
                            LogUtil.e(e.a_2.c(225, new byte[]{}),
                                    e.a_2.c(20, new byte[]{}));
                        } else {
                            LogUtil.i(I.d_2.a(191, new byte[]{}),
                                    e.a_2.c(213, new byte[]{}) + msg);
                            int colorBackground = Color.parseColor(I.d_2.a(19, new byte[]{}));
                            layout.setBackgroundColor(colorBackground);
                        }
                    }

                    @Override
                    public void onLoadSuccess(String s, Bitmap bitmap) {
                        if (adParam == null) {
                            LogUtil.e(e.a_2.c(204, f.a_2.a(new byte[]{})),
                                    e.a_2.c(221, f.a_2.a(new byte[]{})));
                        } else {
                            if (null == bitmap) {
                                LogUtil.i(e.a_2.c(117, new byte[]{}),
                                        e.a_2.c(204, f.a_2.a(new byte[]{})));

                                int colorBackground = Color.parseColor(e.a_2.c(55, new byte[]{}));
                                layout.setBackgroundColor(colorBackground);
                            } else {
                                LogUtil.i(e.a_2.c(140, f.a_2.a(new byte[]{})),
                                        e.a_2.c(143, f.a_2.a(new byte[]{})));

                                // The loaded bitmap becomes bigBitmap, so closeAd will recycle it.
                                bigBitmap = bitmap;
                                bgImageView.setImageBitmap(bigBitmap);
                            }
                        }
                    }
                });
            } else {
                int colorBackground = Color.parseColor(e.a_2.c(117, new byte[]{}));
                layout.setBackgroundColor(colorBackground);
            }
        }

        LogUtil.i(e.a_2.c(205, new byte[]{}),
                e.a_2.c(175, f.a_2.a(new byte[]{})));
    }

    @Override
    protected void addToContainer(final String url, final ADContainer container) {
        super.addToContainer(url, container);
        // super.addToContainer runs first. A positive value is a delay in milliseconds before
        // ShowYearPlaqueRunnable runs on this thread's Looper, and zero or less shows the close
        // button right away.
        int showCloseTime = getIntValueOrDefault(adParam);

        if (showCloseTime > 0) {
            Handler handler = new Handler();
            Runnable runnable = new ShowYearPlaqueRunnable(this);
            handler.postDelayed(runnable, showCloseTime);
        } else {
            closeButton.setVisibility(VISIBLE);
        }

        View btnView = dialogLayout.findViewById(R.id.btn_layout);
        AnimatorSet animatorSetBtn;
        animatorSetBtn = new AnimatorSet();
        // Both animators take a float property of btn_layout from 1 to 0.8 and back, 1000 ms per
        // cycle, repeating without end, and the set is kept in the inherited animator field.
        ValueAnimator flashAnimatorX = ObjectAnimator.ofFloat(btnView, e.a_2.c(184, new byte[]{}), 1.f, 0.8f, 1.f);
        ValueAnimator flashAnimatorY = ObjectAnimator.ofFloat(btnView, I.d_2.a(253, new byte[]{}), 1.f, 0.8f, 1.f);
        flashAnimatorX.setRepeatCount(ValueAnimator.INFINITE);
        flashAnimatorY.setRepeatCount(ValueAnimator.INFINITE);
        animatorSetBtn.setDuration(1000);
        animatorSetBtn.play(flashAnimatorX).with(flashAnimatorY);
        animatorSetBtn.start();
        this.animator = animatorSetBtn;
    }

}
