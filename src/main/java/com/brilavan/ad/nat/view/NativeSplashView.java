/*
 * Builds a full-screen native splash ad. initView picks a landscape or portrait layout from the
 * configured screen orientation. It then fills the title, description, button and the host app's
 * name, version and icon, and sets up a four-second countdown that shows a close label and closes
 * the ad when it ends. Media arrives either as a bitmap through onBitmapLoaded, where null is
 * reported as a load failure, or as a ready view through bindView, which adds a blurred background
 * first. In both cases the logo strip is pinned bottom-right over the media. The countdown starts
 * only in addToContainer, and closeAd cancels it.
 */
package com.brilavan.ad.nat.view;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appcleaner.applock.msg_style.R;
import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.nat.NativeAdData;
import com.brilavan.ad.nat.ViewBinder;
import com.brilavan.ad.nat.base.BaseNativeView;
import com.brilavan.ad.widget.DYButtonView;
import com.brilavan.ad.widget.RatioFrameLayout;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.kinetic.config.ConfigVigame;

import builders.StringAppender;
import bytes.ByteDecoder;
import cipher.StringDecoder;
import strings.TextDecoder;

public class NativeSplashView extends BaseNativeView {


    /**
     * Adds nothing when there is no image URL. Otherwise a placeholder and a blur overlay fill the
     * container, and the placeholder is handed to SplashImageLoadListener along with this view. It
     * must run before the media view is added so these layers end up underneath.
     */
    private void addBlurBackground(RatioFrameLayout container) {
        String imageUrl = getImageUrl();
        if (!TextUtils.isEmpty(imageUrl)) {
            // 使用 BaseNativeView 的 createPlaceholderImageView 方法
            ImageView placeholder = createPlaceholderImageView(getContext(), null);
            container.addView(placeholder, new FrameLayout.LayoutParams(-1, -1));

            // 添加模糊遮罩层
            ImageView blurView = new ImageView(getContext());
            blurView.setScaleType(ImageView.ScaleType.FIT_XY);
            blurView.setImageResource(R.drawable.blur);
            container.addView(blurView, new FrameLayout.LayoutParams(-1, -1));

            // 加载图片并处理回调
            loadImage(imageUrl, new SplashImageLoadListener(this, placeholder));
        }
        LogUtil.i(StringDecoder.decode(95, ByteDecoder.decode(new byte[]{})),
                StringDecoder.decode(59, ByteDecoder.decode(new byte[]{})));
    }

    /**
     * The inflated layout, attached to this view at the end of initView.
     */
    private ViewGroup rootView;
    /**
     * The close label, made visible and updated by the countdown; clicks go to
     * SplashCloseListener.
     */
    private 
    TextView closeView;
    private RatioFrameLayout mediaContainer;
    /**
     * Created in initView, started in addToContainer and cancelled in closeAd.
     */
    private 
    CountDownTimer countDownTimer;
    /**
     * Horizontal strip created in code with id logo_view, registered as the ad flag view, filled
     * by addAdSourceAndLogo and pinned bottom-right inside the media container.
     */
    private LinearLayout bottomLayout;


    public NativeSplashView(Context context, NativeAdData adData) {
        super(context, adData);
    }

    @Override
    protected final String getViewKey() {
        return TextDecoder.decode(64, new byte[]{});
    }

    @Override
    protected final void initView() {
        // Orientation 0 selects the landscape layout and is passed on to the media container
        // below; any other value is treated as portrait.
        int orientation = ConfigVigame.getInstance().getScreenOrientation();
        if (orientation == 0) {
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.native_splash_view_landscape, null);
        } else {
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.native_splash_view, null);
        }
        final TextView title = rootView.findViewById(R.id.title_text); //标题
        closeView = rootView.findViewById(R.id.close_view); //关闭按钮
        mediaContainer = rootView.findViewById(R.id.fl_mediaViewContainer); //图片
        final TextView desc = rootView.findViewById(R.id.desc_text); //描述
        final DYButtonView adButton = rootView.findViewById(R.id.dialog_dy_btn); //行动按钮
        // The inner button gets dialog_btn so the builder's call-to-action id refers to the
        // clickable view rather than the DYButtonView wrapper.
        adButton.getButtonView().setId(R.id.dialog_btn); //行动按钮
        bottomLayout = new LinearLayout(getContext());
        bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        // bottomLayout is not part of rootView; it gets its id here so adFlagViewId can refer to
        // it once it is added to the media container.
        bottomLayout.setId(R.id.logo_view);
        viewBinderBuilder = new ViewBinder.Builder(rootView)
                .callToActionId(R.id.dialog_btn)
                .titleId(R.id.title_text)
                .descId(R.id.desc_text)
                .mediaViewId(R.id.fl_mediaViewContainer)
                .adFlagViewId(R.id.logo_view)
        ;

        if (orientation == 0) {
            mediaContainer.setScreenOrientation(0);
        } else {
            mediaContainer.setScreenOrientation(1);
        }
        // 4000 ms in total with 100 ms ticks. The label stays hidden while seconds is still 4. At
        // 3950 ms left, seconds is 3 and the label shows 4; at 450 ms left, seconds is 0 and it
        // shows 1.
        countDownTimer = new CountDownTimer(4000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                if (closeView != null && seconds < 4) {
                    closeView.setVisibility(View.VISIBLE);
                    closeView.setText(TextDecoder.decode(174, new byte[]{}) +
                            (seconds + 1) + TextDecoder.decode(118, new byte[]{}));
                }
            }

            @Override
            public void onFinish() {
                closeAd();
            }
        };

        final View dialogLayout = rootView.findViewById(R.id.dialog_layout);
        // The dialog layout is made white and edge to edge. The cast below requires its parent in
        // the layout to be a FrameLayout, otherwise a ClassCastException is thrown.
        dialogLayout.setBackgroundColor(0xffffffff);
        dialogLayout.setPadding(0, 0, 0, 0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) dialogLayout.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        dialogLayout.setLayoutParams(params);
        viewList.add(dialogLayout);

        //填充数据
        if (nativeAdData == null) return;
        final int buttonNormalColor = Color.parseColor(StringDecoder.decode(66, ByteDecoder.decode(new byte[]{})));//按钮正常颜色
        int buttonHoverColor = Color.parseColor(StringDecoder.decode(121, ByteDecoder.decode(new byte[]{}))); //按钮按下颜色

        adButton.setButtonColor(buttonNormalColor);
        adButton.setRipplesColor(buttonHoverColor);

        // A missing description becomes empty, while a missing title or button text falls back to
        // fixed defaults.
        String msgContent = TextUtils.isEmpty(nativeAdData.getDesc()) ? "" : nativeAdData.getDesc();
        String title_content = TextUtils.isEmpty(nativeAdData.getTitle())
                ? StringDecoder.decode(90, ByteDecoder.decode(new byte[]{})) : nativeAdData.getTitle();
        String button_content = TextUtils.isEmpty(nativeAdData.getButtonText()) ? StringDecoder.decode(228, new byte[]{}) : nativeAdData.getButtonText();

        // For one ad type the title and button text are cleared, so the title keeps its layout
        // text and the description shows only if the ad has one.
        if (adParam != null && TextUtils.equals(adParam.getType(), StringDecoder.decode(210, new byte[]{}))) {
            title_content = "";
            button_content = "";
        }
        if (title != null && !TextUtils.isEmpty(title_content)) {
            title.setText(title_content);
        }
        // The description is shown whenever there is a description or a title; with only a title,
        // the title text is repeated there.
        if (!TextUtils.isEmpty(msgContent) || !TextUtils.isEmpty(title_content)) {
            if (TextUtils.isEmpty(msgContent)) {
                msgContent = title_content;
            }
            desc.setVisibility(View.VISIBLE);
            desc.setText(msgContent);
        }
        viewList.add(mediaContainer);
        viewList.add(adButton);


        adButton.getButtonView().setText(button_content);
        final TextView appName = rootView.findViewById(R.id.app_name);
        final TextView appVersion = rootView.findViewById(R.id.app_version);
        final ImageView appIcon = rootView.findViewById(R.id.app_icon);
        // If the package lookup fails, the name, version and icon views keep their layout content
        // and only a stack trace is printed.
        try {
            PackageManager pm = getContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getContext().getPackageName(), 0);
            String appNameTxt = getContext().getResources().getString(pi.applicationInfo.labelRes);
            appName.setText(appNameTxt);
            appVersion.setText(pi.versionName);
            Drawable icon = pi.applicationInfo.loadIcon(pm);
            appIcon.setImageDrawable(icon);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        setOnClickListener(new NoOpClickTwo());
        closeView.setOnClickListener(new SplashCloseListener(this));

        bindDownloadListener(adButton.getButtonView());


        LogUtil.i(StringDecoder.decode(157, ByteDecoder.decode(new byte[]{})), StringDecoder.decode(193, new byte[]{}));
        String typeTag = StringDecoder.decode(156, new byte[]{});
        StringBuilder typeMessage = new StringBuilder();
        StringAppender.appendDecoded(new byte[]{}, 172, typeMessage);
        LogUtil.i(typeTag, typeMessage.append(adParam.getType()).toString());
        // For the matched type or an empty type, the description and button are hidden with
        // INVISIBLE, so they keep their space in the layout.
        if (adParam != null && TextUtils.equals(adParam.getType(), StringDecoder.decode(26, new byte[]{}))
                || TextUtils.isEmpty(adParam.getType())) {
            if (desc != null) {
                desc.setVisibility(View.INVISIBLE);
            }
            adButton.setVisibility(View.INVISIBLE);
        }
        FrameLayout.LayoutParams params_parent = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(rootView, params_parent);
    }


    @Override
    public void closeAd() {
        // Cancelling first stops a pending countdown from reaching onFinish and calling closeAd
        // again.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.closeAd();
    }

    @Override
    protected final void onBitmapLoaded(Bitmap bitmap) {
        // A null bitmap counts as a failure. Ads with an id other than -1 report through openFail,
        // and id -1 is reported through splashTrack with a LOADFAIL event. imageLoaded is then
        // cleared.
        if (bitmap == null) {
            LogUtil.i(StringDecoder.decode(129, new byte[]{}), StringDecoder.decode(104, new byte[]{}));
            if (adParam.getId() != -1) {
                adParam.openFail(StringDecoder.decode(150, new byte[]{}), "");
            } else {
                ADParam.splashTrack(adParam.getValue(StringDecoder.decode(153, ByteDecoder.decode(new byte[]{}))),
                        ADParam.EVENTStatus.LOADFAIL, adParam.getCode());
            }
            imageLoaded = false;
            return;
        }

        ImageView bigImageView = new ImageView(this.getContext());
        bigImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        bigImageView.setImageBitmap(bitmap);
        bigImageView.setId(R.id.img_big);
        int imgWidth = bitmap.getWidth();
        int imgHeight = bitmap.getHeight();
        FrameLayout.LayoutParams modeFlag = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        modeFlag.gravity = Gravity.CENTER;
        // The same 150 px rule as the reward view: smaller images keep their native size instead
        // of filling the container.
        if (imgWidth < 150 || imgHeight < 150) {
            modeFlag.width = imgWidth;
            modeFlag.height = imgHeight;
        }
        // Only landscape images change the container ratio, to width over height, so 1200x628
        // gives about 1.91; portrait and square images keep the current ratio.
        if (imgWidth > imgHeight) {
            float ratio = (imgWidth * 1.0f) / (imgHeight);
            mediaContainer.setRatio(ratio);
        }
        mediaContainer.addView(bigImageView, modeFlag);

        FrameLayout.LayoutParams bottomContainerParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomContainerParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        // Added after the image so the strip draws over it. A view with a parent cannot be added
        // again without an IllegalStateException, so only one of onBitmapLoaded and bindView may
        // add bottomLayout per view.
        mediaContainer.addView(bottomLayout, bottomContainerParams);

        addAdSourceAndLogo(bottomLayout);
    }

    @Override
    protected final void bindView(View view) {
        FrameLayout.LayoutParams parentViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        parentViewParams.gravity = Gravity.CENTER;
        // Supplied media views always get a fixed 4:3 ratio and are centered at full width with
        // wrapped height.
        mediaContainer.setRatio(1.33333333f);
        LogUtil.i(StringDecoder.decode(155, ByteDecoder.decode(new byte[]{})),
                StringDecoder.decode(39, ByteDecoder.decode(new byte[]{})).concat(""));
         // The blur layers go in before the media view so the view draws on top of them.
         addBlurBackground(mediaContainer);
        mediaContainer.addView(view, parentViewParams);

        // 将附件view容器添加到mediaContainer的右下角
        FrameLayout.LayoutParams bottomContainerParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomContainerParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mediaContainer.addView(bottomLayout, bottomContainerParams);

        // 加载附件logo
        addAdSourceAndLogo(bottomLayout);
    }

    @Override
    protected final boolean isAdValid() {
        // Besides always returning true, this sets this view's own layout params to match-parent
        // and centered.
        FrameLayout.LayoutParams params_parent = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params_parent.gravity = Gravity.CENTER;
        setLayoutParams(params_parent);
        return true;
    }

    @Override
    protected final void addToContainer(String placeId, ADContainer adContainer) {
        // The timer starts only after the base class has added the view, so the four seconds count
        // from placement rather than from initView.
        super.addToContainer(placeId, adContainer);
        if (this.countDownTimer != null) {
            this.countDownTimer.start();
        }
    }
}
