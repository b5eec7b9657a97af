package com.brilavan.ad.nat.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.appcleaner.applock.msg_style.R;
import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.nat.NativeAdData;
import com.brilavan.ad.nat.NativeData;
import com.brilavan.ad.nat.ViewBinder;
import com.brilavan.ad.nat.base.BaseNativeView;
import com.brilavan.ad.nat.util.ConfigUtil;
import com.brilavan.ad.widget.DYButtonView;
import com.brilavan.ad.widget.RatioFrameLayout;
import com.brilavan.core.common.img.NewPictureLoader;
import com.brilavan.core.kinetic.ui.ViewUtil;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.common.utils.MMKVUtils;
import com.brilavan.core.common.utils.NotchUtil;

import java.util.List;
import java.util.Random;

public class NewNativePlaqueView extends BaseNativeView {

    private TextView appNameView;
    private TextView companyView;
    private TextView versionView;
    private TextView privacyView;
    private TextView permissionView;
    private TextView introduceView;
    private TextView descView;
    private View contentView;
    private RatioFrameLayout mediaLayout;
    private int screenHeight;
    private TextView titleView;
    private LinearLayout logoView;
    FrameLayout closeLayout;
    private View dialogLayout;
    private TextView buttonView;
    private View closeView;
    private int layoutResId;
    private int substyle;
    // 0 = landscape, 1 = portrait
    private int screenOrientation;
    private int closeTopMargin;
    private int preDrawCount;
    ChildViewCloseListener childCloseListener;

    public NewNativePlaqueView(@NonNull Context context, @NonNull NativeAdData nativeAdData) {
        super(context, nativeAdData);
    }

    private void addExtraInfo(ViewGroup dialogLayout) {
        try {
            RelativeLayout extraLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.native_ad_extra_info, null);
            if (dialogLayout instanceof LinearLayout) {
                ((LinearLayout) dialogLayout).addView(extraLayout, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else if (dialogLayout instanceof RelativeLayout) {
                ((RelativeLayout) dialogLayout).addView(extraLayout, 0, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                dialogLayout.addView(extraLayout, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            int adDoMainId = R.id.ad_domain;
            TextView tvADDoMain = (TextView) dialogLayout.findViewById(adDoMainId);
            int adWarningId = R.id.ad_warning;
            TextView tvADWarning = (TextView) dialogLayout.findViewById(adWarningId);
            int adFromId = R.id.ad_from;
            TextView tvAdFrom = (TextView) dialogLayout.findViewById(adFromId);
            String adDoMain = this.nativeAdData.getAdDomain();
            String adWarning = this.nativeAdData.getAdWarning();
            String adFrom = this.nativeAdData.getAdFrom();

            tvADDoMain.setText(adDoMain);
            tvADWarning.setText(adWarning);
            tvAdFrom.setText(adFrom);

            this.viewBinderBuilder.adDoMainId(adDoMainId).adWarningId(adWarningId).adFromId(adFromId);
        } catch (Exception ex) {
            LogUtil.e(e.a_2.c(141, new byte[]{}), e.a_2.c(14, new byte[]{}), ex);
        }
    }

    private void adjustCloseView() {
        int expectSize = 0;
        if ((this.substyle == 19)) {
            expectSize = ViewUtil.dip2px(getContext(), 11);
            LogUtil.i(I.d_2.a(53, new byte[]{}), e.a_2.c(124, new byte[]{}));
        } else if ((this.substyle == 20 || this.substyle == 23)) {
            expectSize = ViewUtil.dip2px(getContext(), 15);
            LogUtil.i(I.d_2.a(2, new byte[]{}), I.d_2.a(105, new byte[]{}));
        } else if ((this.substyle == 21)) {
            expectSize = ViewUtil.dip2px(getContext(), 20);
            LogUtil.i(e.a_2.c(4, new byte[]{}), I.d_2.a(227, new byte[]{}));
        } else if ((this.substyle == 22)) {
            expectSize = ViewUtil.dip2px(getContext(), 10);
            LogUtil.i(e.a_2.c(161, new byte[]{}), I.d_2.a(238, new byte[]{}));
        } else if ((this.substyle == 32)) {
            expectSize = ViewUtil.dip2px(getContext(), 32);
            LogUtil.i(I.d_2.a(77, new byte[]{}), I.d_2.a(132, new byte[]{}));
        } else if ((this.substyle == 33 || this.substyle == 34 || this.substyle == 35)) {
            this.closeView.setVisibility(View.GONE);
            this.closeView.setAlpha(0f);
            this.closeLayout.setVisibility(View.GONE);
        } else if ((this.substyle == 37)) {
            expectSize = ViewUtil.dip2px(getContext(), 40);
            LogUtil.i(I.d_2.a(242, new byte[]{}), I.d_2.a(5, new byte[]{}));
        } else {
            LogUtil.i(I.d_2.a(203, new byte[]{}), I.d_2.a(75, new byte[]{}));
        }
        if (expectSize > 0) {
            try {
                ViewGroup.LayoutParams layoutParams = this.closeView.getLayoutParams();
                layoutParams.width = expectSize;
                layoutParams.height = expectSize;
                this.closeView.setLayoutParams(layoutParams);
                String platformName = adParam.getPlatformName().toLowerCase();
                if (!TextUtils.isEmpty(platformName) && e.a_2.c(59, new byte[]{}).equals(platformName) && this.closeLayout != null) {
                    LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) closeLayout.getLayoutParams();
                    layoutParams2.gravity = Gravity.RIGHT;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (this.closeLayout != null) {
            this.closeLayout.setVisibility(View.INVISIBLE);
        }
    }

    private void bindAppInfo() {
        try {
            String appName = nativeAdData.getAdName();
            if (TextUtils.isEmpty(appName)) {
                LogUtil.d(e.a_2.c(129, new byte[]{}), I.d_2.a(35, new byte[]{}));
                return;
            }
            String channel = com.brilavan.core.kinetic.common.param.Utils.getChannel();
            LogUtil.d(I.d_2.a(60, new byte[]{}), I.d_2.a(12, new byte[]{}) + channel);
            String permission = I.d_2.a(52, new byte[]{});
            String privacy = e.a_2.c(170, new byte[]{});
            String introduce = e.a_2.c(150, new byte[]{});
            if (channel.contains(e.a_2.c(238, new byte[]{}))) {
                permission = e.a_2.c(155, new byte[]{});
                privacy = I.d_2.a(122, new byte[]{});
                introduce = e.a_2.c(135, new byte[]{});

            }
            RelativeLayout appLayout;
            appLayout = (RelativeLayout) contentView.findViewById(R.id.six_elements);
            appNameView = contentView.findViewById(R.id.ad_app_name);
            companyView = contentView.findViewById(R.id.ad_company);
            versionView = contentView.findViewById(R.id.ad_app_version);
            privacyView = contentView.findViewById(R.id.ad_privacy);
            permissionView = contentView.findViewById(R.id.ad_permission);
            introduceView = contentView.findViewById(R.id.ad_introduce);
            appLayout.setVisibility(View.VISIBLE);
            String company = nativeAdData.getAdCompany();
            String appVersion = nativeAdData.getAdVersion();
            appNameView.setText(appName);
            companyView.setText(company);
            versionView.setText(appVersion);
            LogUtil.d(I.d_2.a(133, new byte[]{}), e.a_2.c(30, new byte[]{}) + appName + e.a_2.c(230, new byte[]{}) + company + e.a_2.c(252, new byte[]{}) + appVersion);
            privacyView.setText(permission);
            privacyView.setOnClickListener(v -> {
                nativeAdData.onViewClick(NativeData.RegisterViewClickListener.Type.PRIVACY,v);
            });
            permissionView.setText(privacy);
            permissionView.setOnClickListener(v -> {
                nativeAdData.onViewClick(NativeData.RegisterViewClickListener.Type.PERMISSION,v);
            });
            introduceView.setText(introduce);
            introduceView.setOnClickListener(v -> {
                nativeAdData.onViewClick(NativeData.RegisterViewClickListener.Type.INTRODUCE,v);
            });
        } catch (Throwable ex) {
            ex.printStackTrace();
            LogUtil.i(e.a_2.c(180, new byte[]{}), I.d_2.a(153, new byte[]{}) + ex);
        }
    }

    @Override
    protected String getViewKey() {
        return e.a_2.c(134, new byte[]{});
    }

    @Override
    protected void initView() {
        this.substyle = adParam.getSubstyle();
        switch (substyle) {
            case 1:
                layoutResId = R.layout.native_plaque_dialog1;
                break;
            case 2:
                layoutResId = R.layout.native_plaque_dialog2;
                break;
            case 3:
                layoutResId = R.layout.native_plaque_dialog3;
                break;
            case 4:
                layoutResId = R.layout.native_plaque_dialog4;
                break;
            case 5:
                layoutResId = R.layout.native_plaque_dialog5;
                break;
            case 8:
                layoutResId = R.layout.native_plaque_dialog8;
                break;
            case 9:
            case 10:
                layoutResId = R.layout.native_plaque_dialog910;
                break;
            case 11:
            case 12:
                layoutResId = R.layout.native_plaque_dialog1112;
                break;
            case 13:
            case 14:
                layoutResId = R.layout.native_plaque_dialog1314;
                break;
            case 15:
                layoutResId = R.layout.native_plaque_dialog15;
                break;

            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
                layoutResId = R.layout.native_plaque_dialog3;
                break;
            case 24:
            case 25:
            case 26:
                layoutResId = R.layout.native_plaque_dialog1112;
                break;
            case 32:
                layoutResId = R.layout.native_plaque_dialog3;
                break;
            case 6:
                layoutResId = R.layout.native_plaque_dialog6;
                break;
            case 7:
                layoutResId = R.layout.native_plaque_dialog7;
                break;
            case 33:
                layoutResId = R.layout.native_plaque_dialog5;
                break;
            case 34:
                layoutResId = R.layout.native_plaque_dialog7;
                break;
            case 35:
                layoutResId = R.layout.native_plaque_dialog8;
                break;
            case 36:
                layoutResId = R.layout.native_plaque_dialog36;
                break;
            case 37:
                layoutResId = R.layout.native_plaque_dialog37;
                break;
            case 38:
                layoutResId = R.layout.native_plaque_dialog38;
                break;
            default:
                adParam.setValue(e.a_2.c(168, f.a_2.a(new byte[]{})), e.a_2.c(20, f.a_2.a(new byte[]{})));
                substyle = 3;
                layoutResId = R.layout.native_plaque_dialog3;
                break;
        }
        contentView = LayoutInflater.from(getContext()).inflate(layoutResId, null);
        if (!adParam.getPositionName().equalsIgnoreCase(e.a_2.c(202, f.a_2.a(new byte[]{})))
                || !adParam.getPositionName().equalsIgnoreCase(e.a_2.c(251, f.a_2.a(new byte[]{})))) {
            this.setBackgroundColor(Color.parseColor(e.a_2.c(220, new byte[]{})));
        }

        viewBinderBuilder = new ViewBinder.Builder(contentView)
                .mediaViewId(R.id.fl_mediaViewContainer)
                .adFlagViewId(R.id.logo_view)
                .callToActionId(R.id.dialog_btn)
                .titleId(R.id.title_text)
                .descId(R.id.desc_text);
        titleView = contentView.findViewById(R.id.title_text);
        closeView = contentView.findViewById(R.id.close_view);

        closeLayout = contentView.findViewById(R.id.close_layout);
        mediaLayout = contentView.findViewById(R.id.fl_mediaViewContainer);
        descView = contentView.findViewById(R.id.desc_text);
        buttonView = contentView.findViewById(R.id.dialog_btn);
        bindAppInfo();

        if (buttonView == null) {
            DYButtonView dyButtonView = contentView.findViewById(R.id.dialog_dy_btn);
            buttonView = dyButtonView.getButtonView();
            buttonView.setId(R.id.dialog_btn);
            dyButtonView.setButtonColor(Color.parseColor(e.a_2.c(177, f.a_2.a(new byte[]{}))));
            dyButtonView.setRipplesColor(Color.parseColor(e.a_2.c(153, f.a_2.a(new byte[]{}))));
        }

        logoView = new LinearLayout(getContext());
        logoView.setOrientation(LinearLayout.HORIZONTAL);
        logoView.setId(R.id.logo_view);
        View pTitleView = contentView.findViewById(R.id.p_titleveiw);
        dialogLayout = contentView.findViewById(R.id.dialog_layout);
        viewList.add(dialogLayout);
        viewList.add(mediaLayout);
        if (substyle == 38) { // 仅仅这种布局添加关闭按钮点击范围
            viewList.add(closeLayout);
            viewList.add(closeView);
        }
        if (pTitleView != null) {
            if (substyle == 10 || substyle == 12 || substyle == 14 || substyle == 36) {
                pTitleView.setVisibility(View.GONE);
                RelativeLayout.LayoutParams titleLayoutParam = (RelativeLayout.LayoutParams) dialogLayout.getLayoutParams();
                titleLayoutParam.topMargin = 0;
                dialogLayout.setLayoutParams(titleLayoutParam);
            } else {
                viewList.add(pTitleView);
            }
        }
        if (TextUtils.equals(adParam.getPlatformName().toLowerCase(), e.a_2.c(192, f.a_2.a(new byte[]{})))) {
            addExtraInfo((ViewGroup) dialogLayout);
        }
        if (substyle == 15) {
            final String imgUrl = nativeAdData.getIconUrl();
            if (!TextUtils.isEmpty(imgUrl)) {
                int imgId = R.id.img_icon;
                final ImageView imageView = contentView.findViewById(imgId);
                imageView.setVisibility(View.VISIBLE);
                viewBinderBuilder.iconImageId(imgId);
                NewPictureLoader.getInstance().downPictureBitmap(getContext(), imgUrl, new NewPictureLoader.PictureBitmapListener() {

                    @Override
                    public void onLoadSuccess(String url, Bitmap bitmap) {
                        if (imageView != null) {
                            NewNativePlaqueView.this.bitmap = bitmap;
                            imageView.setImageBitmap(NewNativePlaqueView.this.bitmap);
                        }
                    }

                    @Override
                    public void onLoadFail(String url, String msg) {

                    }
                });
            }
        }
        String desc = "";
        String title = "";
        String buttonText = "";
        if (!TextUtils.isEmpty(nativeAdData.getDesc())) {
            desc = nativeAdData.getDesc();
        }
        if (!TextUtils.isEmpty(nativeAdData.getTitle())) {
            title = nativeAdData.getTitle();
        } else {
            title = e.a_2.c(224, new byte[]{});
        }
        if (!TextUtils.isEmpty(nativeAdData.getButtonText())) {
            buttonText = nativeAdData.getButtonText();
        } else {
            buttonText = e.a_2.c(190, f.a_2.a(new byte[]{}));
        }
        // set title and desc and button text
        if (titleView != null) {
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
                titleView.setVisibility(View.VISIBLE);
            }
            viewBinderBuilder.titleId(R.id.title_text);
        }
        if (TextUtils.isEmpty(desc) && TextUtils.isEmpty(title)) {
        } else {
            if (substyle == 3 || substyle == 6) {
                desc = app.text.TextUtil.appendDecodedText(88, new byte[]{}, android.support.v4.media.a_2.i(title), desc);
            } else if (TextUtils.isEmpty(desc)) {
                desc = title;
            }
            if (descView != null) {
                descView.setVisibility(View.VISIBLE);
                descView.setText(desc);
                viewBinderBuilder.descId(R.id.desc_text);
            }
        }

        if (buttonView != null) {
            viewList.add(buttonView);
            buttonView.setText(buttonText);
            viewBinderBuilder.callToActionId(buttonView.getId());
        }
        String adKey = e.a_2.c(68, new byte[]{});
        int displayCount = MMKVUtils.getInt(adKey, 0);
        int wrongCount = MMKVUtils.getInt(e.a_2.c(106, f.a_2.a(new byte[]{})), 0);
        int currentCount = displayCount + 1;
        boolean isRightCase;
        int rateFala = 0;
        if (displayCount <= wrongCount) {
            rateFala = 0;
            currentCount = displayCount + 1;
            MMKVUtils.putInt(e.a_2.c(225, new byte[]{}), 0);
        } else {
            rateFala = ConfigUtil.getMF_R() * currentCount - 100 * wrongCount;
        }
        MMKVUtils.putInt(e.a_2.c(63, new byte[]{}), currentCount);
        Random random = new Random();
        int flag = random.nextInt(100);
        isRightCase = flag >= rateFala;
        String tag = e.a_2.c(166, f.a_2.a(new byte[]{}));
        StringBuilder countBuilder = new StringBuilder();
        countBuilder.append(e.a_2.c(191, f.a_2.a(new byte[]{})));
        countBuilder.append(currentCount);
        app.text.TextUtil.appendDecodedInt(222, new byte[]{}, countBuilder, wrongCount);
        app.text.TextUtil.appendDecodedInt(19, new byte[]{}, countBuilder, rateFala);
        app.text.TextUtil.appendDecodedInt(52, new byte[]{}, countBuilder, flag);
        LogUtil.d(tag, countBuilder.append(e.a_2.c(107, f.a_2.a(new byte[]{}))).toString());
        LogUtil.d(e.a_2.c(247, f.a_2.a(new byte[]{})), e.a_2.c(72, new byte[]{}) + ConfigUtil.getMF_R() + e.a_2.c(194, new byte[]{}) + isRightCase + e.a_2.c(89, f.a_2.a(new byte[]{})));

        boolean isShowCloseView = isRightCase;

        // either the close button closes the ad, or it counts as part of the clickable ad area
        if (!isShowCloseView) {
            viewList.add(closeView);
        } else {
            closeView.setOnClickListener(new PlaqueCloseClickListener(this));
        }
        bindDownloadListener(buttonView);
        setOnClickListener(new NoopPlaqueClickListener());
        adjustCloseView();
        FrameLayout.LayoutParams contentViewParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        adjustMediaSize(mediaLayout, contentViewParam);
        if (substyle == 15) {
            contentViewParam.height = FrameLayout.LayoutParams.MATCH_PARENT;
            contentViewParam.topMargin = NotchUtil.getStatusBarHeight(getContext());
        } else {
            contentViewParam.gravity = Gravity.CENTER;
            if (screenOrientation == 1) {
                try {
                    String platformName = adParam.getPlatformName().toLowerCase();
                    if (TextUtils.equals(platformName, e.a_2.c(50, new byte[]{}))) {
                        contentViewParam.leftMargin = contentViewParam.rightMargin = ViewUtil.dip2px(getContext(), 10);
                    } else if (TextUtils.equals(platformName, e.a_2.c(93, new byte[]{}))) {
                        contentViewParam.leftMargin = contentViewParam.rightMargin = ViewUtil.dip2px(getContext(), 10);
                    } else if (TextUtils.equals(platformName, e.a_2.c(65, f.a_2.a(new byte[]{})))) {
                        contentViewParam.leftMargin = contentViewParam.rightMargin = ViewUtil.dip2px(getContext(), 10);
                    } else if (TextUtils.equals(platformName, e.a_2.c(133, f.a_2.a(new byte[]{})))) {
                        contentViewParam.leftMargin = contentViewParam.rightMargin = ViewUtil.dip2px(getContext(), 10);
                    }
                } catch (Exception e) {

                }
            }
        }
        addView(contentView, contentViewParam);
        int showFlowId = getIntValueOrDefault(adParam);
        if (showFlowId > 0) {
            new Handler().postDelayed(() -> {
                if (closeLayout != null && substyle != 33 && substyle != 34 && substyle != 35) {
                    closeLayout.setVisibility(View.VISIBLE);
                }
            }, showFlowId);
        } else {
            if (closeLayout != null) {
                closeLayout.setVisibility(View.VISIBLE);
            }
        }
        try {
            boolean canInv = false;
            ArrayMap<String, String> extraMap = adParam.getExtraMap();
            if (extraMap != null && extraMap.size() > 0) {
                String noAdsCanClickInvalid = extraMap.get(e.a_2.c(28, new byte[]{}));
                if (TextUtils.equals(noAdsCanClickInvalid, e.a_2.c(208, f.a_2.a(new byte[]{})))) {
                    canInv = true;
                }
            }
            if ((substyle == 33 || substyle == 34 || substyle == 35)) {
                canInv = true;
            }
            LogUtil.d(e.a_2.c(42, new byte[]{}), e.a_2.c(143, new byte[]{}) + canInv);
            if (!canInv) {
                if (showFlowId > 0) {
                    new Handler().postDelayed(() -> {
                        try {
                            if (adParam != null) {
                                ArrayMap<String, String> extraMap1 = adParam.getExtraMap();
                                if (extraMap1 != null && extraMap1.size() > 0) {
                                    String noAdsCanClickInvalid = extraMap1.get(e.a_2.c(46, new byte[]{}));
                                    LogUtil.d(e.a_2.c(204, new byte[]{}), e.a_2.c(168, new byte[]{}) + noAdsCanClickInvalid);
                                    if (TextUtils.equals(noAdsCanClickInvalid, e.a_2.c(168, new byte[]{}))) {
                                        return;
                                    }
                                }
                            }
                            if (closeLayout != null) {
                                closeLayout.setVisibility(View.VISIBLE);
                            }
                        } catch (Throwable ex) {
                            ex.printStackTrace();

                        }
                    }, showFlowId);
                } else {
                    if (closeLayout != null) {
                        closeLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                closeLayout.setVisibility(View.INVISIBLE);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();

        }
        applyStyleExtras();
        if (substyle == 15) {
            final View contentView = NewNativePlaqueView.this.contentView.findViewById(R.id.dialog_layout);
            animator = ObjectAnimator.ofFloat(contentView, e.a_2.c(197, f.a_2.a(new byte[]{})), screenHeight, 0);
            animator.setDuration(500);
            animator.start();
        } else if (substyle != 37) {
            AnimatorSet animatorSet = new AnimatorSet();
            ValueAnimator transXAnimator = ObjectAnimator.ofFloat(buttonView, e.a_2.c(62, f.a_2.a(new byte[]{})), 1f, 0.8f, 1f);
            ValueAnimator transYAnimator = ObjectAnimator.ofFloat(buttonView, e.a_2.c(232, f.a_2.a(new byte[]{})), 1f, 0.8f, 1f);
            transXAnimator.setRepeatCount(ValueAnimator.INFINITE);
            transYAnimator.setRepeatCount(ValueAnimator.INFINITE);
            animatorSet.setDuration(1000);
            animatorSet.play(transXAnimator).with(transYAnimator);
            animator = animatorSet;
            animator.start();
        }
        showLoadingPlaceholder();
    }

    private void showLoadingPlaceholder() {
        FrameLayout.LayoutParams loadImageParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 100);
        loadImageParams.gravity = Gravity.CENTER;

        FrameLayout frameLayout = new FrameLayout(getContext());
        LoadingView loadingView = new LoadingView(getContext());
        frameLayout.setId(R.id.image_placeholder_parent);
        loadingView.setId(R.id.image_placeholder_view);

        FrameLayout.LayoutParams loadingLayoutParam = new FrameLayout.LayoutParams(60, 60);
        loadingLayoutParam.gravity = Gravity.CENTER;
        frameLayout.addView(loadingView, loadingLayoutParam);

        mediaLayout.addView(frameLayout, loadImageParams);

        loadingView = frameLayout.findViewById(R.id.image_placeholder_view);
        loadingView.onLoading();
    }

    private void adjustMediaSize(RatioFrameLayout plaqueLayout, FrameLayout.LayoutParams contentViewParam) {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(e.a_2.c(59, f.a_2.a(new byte[]{})));
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        if (metrics.widthPixels > metrics.heightPixels) {
            LogUtil.i(e.a_2.c(206, new byte[]{}), e.a_2.c(13, f.a_2.a(new byte[]{})));
            this.screenOrientation = 0;
            this.screenHeight = metrics.heightPixels;
            ViewGroup.LayoutParams lp = plaqueLayout.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            plaqueLayout.setLayoutParams(lp);
        } else {
            LogUtil.i(e.a_2.c(130, new byte[]{}), e.a_2.c(172, new byte[]{}));
            this.screenHeight = metrics.heightPixels;
            this.screenOrientation = 1;
        }
        plaqueLayout.setScreenOrientation(screenOrientation);
        if (screenOrientation == 0) {
            contentViewParam.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            contentViewParam.height = FrameLayout.LayoutParams.MATCH_PARENT;
            LogUtil.i(e.a_2.c(210, f.a_2.a(new byte[]{})), e.a_2.c(141, f.a_2.a(new byte[]{})));
            preDrawCount = 0;
            if (substyle == 2 || substyle == 5 || substyle == 33) {
                View dialogLayout2 = contentView.findViewById(R.id.dialog_layout_2);
                if (dialogLayout2 != null) {
                    ViewGroup.LayoutParams params = dialogLayout2.getLayoutParams();
                    params.width = FrameLayout.LayoutParams.WRAP_CONTENT;
                    dialogLayout2.setLayoutParams(params);
                }
            }
            plaqueLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                @Override
                public boolean onPreDraw() {
                    if (preDrawCount > 1) {
                        plaqueLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                    }
                    ViewGroup.LayoutParams params = dialogLayout.getLayoutParams();
                    if (params != null) {
                        int paddingLeft = dialogLayout.getPaddingLeft();
                        int paddingRight = dialogLayout.getPaddingRight();
                        int dialogLayoutWeight = plaqueLayout.getWidth() + paddingLeft + paddingRight;
                        if (substyle >= 9 && substyle <= 17) {
                            dialogLayoutWeight += ViewUtil.dip2px(getContext(), 10) * 2;
                        }
                        int maxWidth = contentView.getHeight() * 9 / 10;
                        ViewGroup.LayoutParams plaqueParam = plaqueLayout.getLayoutParams();
                        LogUtil.i(e.a_2.c(103, f.a_2.a(new byte[]{})), e.a_2.c(79, f.a_2.a(new byte[]{})) + dialogLayoutWeight + e.a_2.c(110, new byte[]{}) + plaqueLayout.getHeight() + e.a_2.c(93, f.a_2.a(new byte[]{})) + plaqueLayout.getRatio());
                        LogUtil.i(e.a_2.c(45, f.a_2.a(new byte[]{})), e.a_2.c(244, f.a_2.a(new byte[]{})) + dialogLayoutWeight + e.a_2.c(185, new byte[]{}) + maxWidth);
                        if (dialogLayoutWeight < maxWidth) {
                            plaqueParam.width = maxWidth - paddingLeft - paddingRight;
                            if (substyle >= 9 && substyle <= 17) {
                                plaqueParam.width -= ViewUtil.dip2px(getContext(), 10) * 2;
                            }
                            StringBuilder builder = new StringBuilder();
                            N.a_2.r(new byte[]{}, 86, builder);
                            LogUtil.i(e.a_2.c(42, new byte[]{}), builder.append(plaqueParam.width).toString());
                            plaqueLayout.setRatio((float) plaqueParam.width / plaqueLayout.getHeight());
                            plaqueLayout.setLayoutParams(plaqueParam);
                            dialogLayoutWeight = maxWidth;
                        } else {
                            float ratio = plaqueLayout.getWidth() * 1.0f / plaqueLayout.getHeight();
                            if (plaqueLayout.getRatio() != 0 && (ratio > plaqueLayout.getRatio() * 1.0f + 1 || ratio < plaqueLayout.getRatio() - 1)) {
                                Log.d(e.a_2.c(70, new byte[]{}), e.a_2.c(88, f.a_2.a(new byte[]{})) + plaqueLayout.getRatio());
                                plaqueParam.width = (int) (plaqueLayout.getHeight() * plaqueLayout.getRatio());
                                plaqueLayout.setRatio(0);
                                plaqueLayout.setLayoutParams(plaqueParam);
                                if (substyle >= 9 && substyle <= 17) {
                                    dialogLayoutWeight = plaqueParam.width + paddingLeft + paddingRight + ViewUtil.dip2px(getContext(), 10) * 2;
                                } else {
                                    dialogLayoutWeight = plaqueParam.width + paddingLeft + paddingRight;
                                }
                            } else if (plaqueLayout.getRatio() == 0) {
                                Log.d(e.a_2.c(254, new byte[]{}), e.a_2.c(151, f.a_2.a(new byte[]{})) + plaqueLayout.getRatio());
                                plaqueParam.width = (int) (plaqueLayout.getHeight() * 1.6);
                                plaqueLayout.setRatio(1.6f);
                                plaqueLayout.setLayoutParams(plaqueParam);
                                StringBuilder builder = new StringBuilder();
                                builder.append(e.a_2.c(139, new byte[]{}));
                                builder.append(plaqueParam.width);
                                N.a_2.r(new byte[]{}, 218, builder);
                                Log.d(e.a_2.c(244, f.a_2.a(new byte[]{})), builder.append(plaqueParam.height).toString());
                                if (substyle >= 9 && substyle <= 17) {
                                    dialogLayoutWeight = plaqueParam.width + paddingLeft + paddingRight + ViewUtil.dip2px(getContext(), 10) * 2;
                                } else {
                                    dialogLayoutWeight = plaqueParam.width + paddingLeft + paddingRight;
                                }
                            } else if (plaqueLayout.getRatio() == 0) {
                                LogUtil.d(e.a_2.c(169, f.a_2.a(new byte[]{})), e.a_2.c(136, f.a_2.a(new byte[]{})) + plaqueLayout.getRatio());
                                plaqueParam.width = (int) (plaqueLayout.getHeight() * 1.6);
                                plaqueLayout.setRatio(1.6f);
                                plaqueLayout.setLayoutParams(plaqueParam);
                                String logTag = e.a_2.c(187, f.a_2.a(new byte[]{}));
                                StringBuilder builder = new StringBuilder();
                                N.a_2.r(new byte[]{}, 165, builder);
                                app.text.TextUtil.logAppendInt(builder.append(plaqueParam.width).append(e.a_2.c(249, new byte[]{})), plaqueParam.height, logTag);
                                if (substyle >= 9 && substyle <= 17) {
                                    dialogLayoutWeight = plaqueParam.width + paddingLeft + paddingRight + ViewUtil.dip2px(getContext(), 10) * 2;
                                } else {
                                    dialogLayoutWeight = plaqueParam.width + paddingLeft + paddingRight;
                                }
                            } else if (plaqueLayout.getRatio() == 0) {
                                LogUtil.d(e.a_2.c(146, f.a_2.a(new byte[]{})), e.a_2.c(221, new byte[]{}) + plaqueLayout.getRatio());
                                plaqueParam.width = (int) (plaqueLayout.getHeight() * 1.6);
                                plaqueLayout.setRatio(1.6f);
                                plaqueLayout.setLayoutParams(plaqueParam);
                                String logTag = e.a_2.c(68, f.a_2.a(new byte[]{}));
                                StringBuilder builder = new StringBuilder();
                                N.a_2.r(new byte[]{}, 74, builder);
                                builder.append(plaqueParam.width);
                                N.a_2.r(new byte[]{}, 131, builder);
                                app.text.TextUtil.logAppendInt(builder, plaqueParam.height, logTag);
                                if (substyle >= 9 && substyle <= 17) {
                                    dialogLayoutWeight = plaqueParam.width + paddingLeft + paddingRight + ViewUtil.dip2px(getContext(), 10) * 2;
                                } else {
                                    dialogLayoutWeight = plaqueParam.width + paddingLeft + paddingRight;
                                }
                            }
                        }
                        params.width = dialogLayoutWeight;
                        params.height = FrameLayout.LayoutParams.MATCH_PARENT;
                        dialogLayout.setLayoutParams(params);
                    }
                    preDrawCount++;
                    return false;
                }
            });
        }
    }

    @Override
    protected void onBitmapLoaded(Bitmap banner) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(banner);
        imageView.setId(R.id.img_big);
        int bannerWidth = banner.getWidth();
        int bannerHeight = banner.getHeight();
        FrameLayout.LayoutParams mediaViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mediaViewParams.gravity = Gravity.CENTER;
        {
            if (bannerWidth == bannerHeight && (bannerWidth < 150 || bannerHeight < 150)) {
                mediaViewParams.width = bannerWidth;
                mediaViewParams.height = bannerHeight;
            }
        }
        if (this.substyle >= 9 && this.substyle <= 17) {
            if (this.substyle == 15) {
                int vertical = ViewUtil.dip2px(getContext(), 4);
                int level = ViewUtil.dip2px(getContext(), 2);
                imageView.setPadding(level, vertical, level, vertical);
                imageView.setBackgroundResource(R.drawable.plaque_media_bg15);
            }
        } else {
            float ratio = bannerWidth * 1.0f / bannerHeight;
            if (ratio == 0) {
                mediaLayout.setRatio(1.6f);
            } else {
                mediaLayout.setRatio(ratio);
            }
        }
        LogUtil.i(e.a_2.c(234, new byte[]{}), e.a_2.c(117, new byte[]{}) + substyle + e.a_2.c(58, new byte[]{}) + mediaLayout.getRatio());
        if (this.substyle != 15) {
            Bitmap backgroud = banner.copy(Bitmap.Config.RGB_565, true);

            this.nativeAdData.setBigBitmap(backgroud);
            setMediaBackground(mediaLayout, backgroud);
        }
        View loadingView = mediaLayout.findViewById(R.id.image_placeholder_parent);
        if (loadingView != null) {
            mediaLayout.removeView(loadingView);
        }
        mediaLayout.addView(imageView, mediaViewParams);
        FrameLayout.LayoutParams logoViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        logoViewParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        mediaLayout.addView(logoView, logoViewParams);
        addAdSourceAndLogo(logoView);
    }


    private void setMediaBackground(RatioFrameLayout mediaLayout, Bitmap banner) {
        if (banner != null) {
            float bannerWidth = banner.getWidth();
            float bannerHeight = banner.getHeight();
            if (screenOrientation == 1) {
                if (substyle >= 9 && substyle <= 17) {
                    ImageView placeImageView = createPlaceholderImageView(getContext(), banner);
                    mediaLayout.addView(placeImageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    ImageView mediaBg = new ImageView(getContext());
                    mediaBg.setScaleType(ImageView.ScaleType.FIT_XY);
                    mediaBg.setImageResource(R.drawable.blur);
                    mediaLayout.addView(mediaBg, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                } else if ((bannerWidth / bannerHeight) < (5f / 3f) || bannerWidth < 150 || bannerHeight < 150) {
                    LogUtil.i(e.a_2.c(129, new byte[]{}), e.a_2.c(129, f.a_2.a(new byte[]{})).concat(""));
                    float ratio = 5f / 3f;
                    mediaLayout.setRatio(ratio);
                    ImageView placeImageView = createPlaceholderImageView(getContext(), banner);
                    placeImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    mediaLayout.addView(placeImageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    ImageView mediaBg = new ImageView(getContext());
                    mediaBg.setScaleType(ImageView.ScaleType.FIT_XY);
                    mediaBg.setImageResource(R.drawable.blur);
                    mediaLayout.addView(mediaBg, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            } else {
                ImageView placeImageView = createPlaceholderImageView(getContext(), banner);
                mediaLayout.addView(placeImageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                ImageView mediaBg = new ImageView(getContext());
                mediaBg.setScaleType(ImageView.ScaleType.FIT_XY);
                mediaBg.setImageResource(R.drawable.blur);
                mediaLayout.addView(mediaBg, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } else {
            String imgUrl = getImageUrl();
            if (!TextUtils.isEmpty(imgUrl)) {
                final ImageView placeImageView = createPlaceholderImageView(getContext(), null);
                mediaLayout.addView(placeImageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                ImageView mediaBg = new ImageView(getContext());
                mediaBg.setScaleType(ImageView.ScaleType.FIT_XY);
                mediaBg.setImageResource(R.drawable.blur);
                mediaLayout.addView(mediaBg, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                loadImage(imgUrl, new NewPictureLoader.PictureBitmapListener() {
                    @Override
                    public void onLoadSuccess(String url, Bitmap bitmap) {
                        if (adParam == null) {
                            LogUtil.e(e.a_2.c(34, new byte[]{}), e.a_2.c(153, new byte[]{}));
                            return;
                        }
                        if (bitmap == null) {
                            LogUtil.i(e.a_2.c(237, new byte[]{}), I.d_2.a(211, new byte[]{}));
                            int color = Color.parseColor(I.d_2.a(4, new byte[]{}));
                            mediaLayout.setBackgroundColor(color);
                            return;
                        }
                        LogUtil.i(e.a_2.c(48, new byte[]{}), e.a_2.c(165, new byte[]{}));
                        //替换placeImageView
                        nativeAdData.setBigBitmap(bitmap);
                        placeImageView.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadFail(String url, String msg) {
                        if (adParam == null) {
                            LogUtil.e(e.a_2.c(169, new byte[]{}), e.a_2.c(118, new byte[]{}));
                            return;
                        }
                        LogUtil.i(e.a_2.c(253, new byte[]{}), I.d_2.a(197, new byte[]{}) + msg);
                        int color = Color.parseColor(I.d_2.a(68, new byte[]{}));
                        mediaLayout.setBackgroundColor(color);
                    }
                });
            } else {
                int color = Color.parseColor(e.a_2.c(48, f.a_2.a(new byte[]{})));
                mediaLayout.setBackgroundColor(color);
            }
        }
        LogUtil.i(e.a_2.c(139, new byte[]{}), e.a_2.c(138, new byte[]{}));
    }

    @Override
    protected void bindView(View containerView) {
        ViewGroup placeView = (ViewGroup) mediaLayout.findViewById(R.id.image_placeholder_parent);
        if (placeView != null) {
            mediaLayout.removeView(placeView);
        }
        FrameLayout.LayoutParams frameLayoutPars = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        frameLayoutPars.gravity = Gravity.CENTER;
        mediaLayout.setRatio(1.6f);
        LogUtil.i(e.a_2.c(163, f.a_2.a(new byte[]{})), e.a_2.c(237, new byte[]{}).concat("1.6"));
        setMediaBackground(mediaLayout, nativeAdData.getBigBitmap());
        mediaLayout.addView(containerView, frameLayoutPars);

        FrameLayout.LayoutParams logoViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        logoViewParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        mediaLayout.addView(logoView, logoViewParams);
        addAdSourceAndLogo(logoView);
        if (substyle == 15) {
            RelativeLayout.LayoutParams mediaLayoutParams = (RelativeLayout.LayoutParams) mediaLayout.getLayoutParams();
            mediaLayoutParams.topMargin += ViewUtil.dip2px(getContext(), 44);
            mediaLayout.setLayoutParams(mediaLayoutParams);
            RelativeLayout topLayout = (RelativeLayout) contentView.findViewById(R.id.top_layout);
            LinearLayout.LayoutParams topParam = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
            topParam.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            topParam.weight = 0;
            topLayout.setLayoutParams(topParam);
            RelativeLayout bottomLayout = (RelativeLayout) contentView.findViewById(R.id.bottom_layout);
            LinearLayout.LayoutParams bottomParam = (LinearLayout.LayoutParams) bottomLayout.getLayoutParams();
            bottomParam.height = FrameLayout.LayoutParams.MATCH_PARENT;
            bottomLayout.setLayoutParams(bottomParam);
        }

    }

    /**
     * getBuilder
     *
     * @return Builder
     */
    public ViewBinder.Builder getBuilder() {
        if (viewBinderBuilder != null) {
            return viewBinderBuilder;
        }
        viewBinderBuilder = new ViewBinder.Builder(contentView)
                .mediaViewId(R.id.fl_mediaViewContainer)
                .adFlagViewId(R.id.logo_view)
                .callToActionId(R.id.dialog_btn)
                .titleId(R.id.title_text)
                .descId(R.id.desc_text);
        return viewBinderBuilder;
    }

    /**
     * get button
     *
     * @return Button
     */
    public TextView getButtonView() {
        return buttonView;
    }

    /**
     * get your click view list
     *
     * @return List<View>
     */
    public List<View> getClickViewList() {
        return viewList;
    }

    @Override
    protected boolean isAdValid() {
        {
            if (!TextUtils.isEmpty(adParam.getValue(I.d_2.a(158, new byte[]{})))) {
                closeTopMargin = Integer.parseInt(adParam.getValue(I.d_2.a(59, new byte[]{})));
            }
            FrameLayout.LayoutParams contentViewParam;
            if (adParam.getPositionName().equalsIgnoreCase(I.d_2.a(73, new byte[]{}))
                    || adParam.getPositionName().equalsIgnoreCase(I.d_2.a(163, new byte[]{}))) {
                contentViewParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            } else {
                contentViewParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            }
            contentViewParam.gravity = Gravity.CENTER;
            if (getChildCount() == 1 && closeTopMargin > 0) {
                FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) getChildAt(0).getLayoutParams();
                param.gravity = Gravity.CENTER_HORIZONTAL;
                param.topMargin = closeTopMargin;
            }
            setLayoutParams(contentViewParam);
        }
        return true;
    }

    /**
     * addToContainer
     */
    @Override
    protected void addToContainer(String adBackId, final ADContainer adContainer) {
        super.addToContainer(adBackId, adContainer);
        try {
            boolean canInv = false;
            ArrayMap<String, String> extraMap = adParam.getExtraMap();
            if (extraMap != null && extraMap.size() > 0) {
                String noAdsCanClickInvalid = extraMap.get(I.d_2.a(176, new byte[]{}));
                if (TextUtils.equals(noAdsCanClickInvalid, e.a_2.c(84, new byte[]{}))) {
                    canInv = true;
                }
            }
            if ((substyle == 33) || (substyle == 34) || (substyle == 35)) {
                canInv = true;
            }
            LogUtil.d(e.a_2.c(180, new byte[]{}), e.a_2.c(211, new byte[]{}) + canInv);
            if (!canInv) {
                int showFlowId = getIntValueOrDefault(adParam);
                if (showFlowId > 0) {
                    new Handler().postDelayed(new ShowPlaqueRunnable(this), showFlowId);
                } else {
                    if (closeLayout != null) {
                        closeLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                closeLayout.setVisibility(View.INVISIBLE);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        if (animator != null) {
            animator.cancel();
        }
        if (substyle == 15) {
            final View contentView = NewNativePlaqueView.this.contentView.findViewById(R.id.dialog_layout);
            animator = ObjectAnimator.ofFloat(contentView, I.d_2.a(96, new byte[]{}), screenHeight, 0);
            animator.setDuration(500);
            animator.start();
        } else {
            AnimatorSet animatorSet = new AnimatorSet();
            ValueAnimator transXAnimator = ObjectAnimator.ofFloat(buttonView, I.d_2.a(159, new byte[]{}), 1f, 0.8f, 1f);
            ValueAnimator transYAnimator = ObjectAnimator.ofFloat(buttonView, I.d_2.a(124, new byte[]{}), 1f, 0.8f, 1f);
            transXAnimator.setRepeatCount(ValueAnimator.INFINITE);
            transYAnimator.setRepeatCount(ValueAnimator.INFINITE);
            animatorSet.setDuration(1000);
            animatorSet.play(transXAnimator).with(transYAnimator);
            animator = animatorSet;
            animator.start();
        }
    }

    public View getCloseView() {
        return closeView;
    }

    public RatioFrameLayout getMediaLayout() {
        return mediaLayout;
    }

    @Override
    public void onClick() {
        super.onClick();
        try {
            String adKey = I.d_2.a(241, new byte[]{});
            int displayCount = MMKVUtils.getInt(adKey, 0);
            displayCount++;
            MMKVUtils.putInt(e.a_2.c(74, new byte[]{}), displayCount);
            LogUtil.d(I.d_2.a(171, new byte[]{}), e.a_2.c(246, new byte[]{}) + displayCount);
            if (this.substyle == 19 || this.substyle == 20 || this.substyle == 21) {
                int disPlay = ViewUtil.dip2px(getContext(), 25);
                ViewGroup.LayoutParams closeParams = closeView.getLayoutParams();
                closeParams.width = disPlay;
                closeParams.height = disPlay;
                closeView.setLayoutParams(closeParams);
                LogUtil.i(I.d_2.a(136, new byte[]{}), e.a_2.c(232, new byte[]{}));
            }
        } catch (Exception ex) {

        }
    }

    private void applyStyleExtras() {
        if (substyle == 33 || substyle == 34 || substyle == 35) {
            if (this.closeView != null) {
                this.closeView.setVisibility(View.INVISIBLE);
            }
            String channel = com.brilavan.core.kinetic.common.param.Utils.getChannel();
            LogUtil.d(e.a_2.c(176, f.a_2.a(new byte[]{})), e.a_2.c(203, new byte[]{}) + channel);
            String buttonText = e.a_2.c(100, new byte[]{});
            if (!TextUtils.isEmpty(channel) && I0.a_2.o(new byte[]{}, 149, channel)) {
                buttonText = e.a_2.c(200, f.a_2.a(new byte[]{}));
            }
            if (this.buttonView != null) {
                this.buttonView.setText(buttonText);
            }
            adParam.setExtraInfo(e.a_2.c(96, new byte[]{}), e.a_2.c(213, new byte[]{}));
        }
        if (substyle == 36) {
            if (closeLayout != null) {
                closeLayout.setOnClickListener(new ClickConsumer());
            }
            RelativeLayout contentLayout = contentView.findViewById(R.id.dialog_container);
            if (contentLayout != null) {
                contentLayout.setOnTouchListener(new TouchConsumer());
                contentLayout.postDelayed(new ClearTouchTask(contentLayout), 2000);
            }
        }
    }

    @Override
    public void closeAd() {
        super.closeAd();
    }

    @Override
    public void closeAd(int type) {
        super.closeAd(type);
    }

    public void setChildViewCloseListener(ChildViewCloseListener closeListener) {
        this.childCloseListener = closeListener;
    }

    public interface ChildViewCloseListener {
        int close(ADParam adParam);
    }

}
