/*
 * Builds and sizes a native ad shown as a popup message dialog. initView picks a layout from the
 * ad's substyle, inflates it, and fills in the title, description, button, icon and the optional
 * app-info and extra-info rows. It registers their ids on viewBinderBuilder and adds the clickable
 * views to viewList. isAdValid uses the views found by initView: it works out the popup's width,
 * height and margins from adParam values and the display size, sets text and button sizes per
 * substyle, writes the final geometry back into adParam, and returns false on bad configuration.
 * The big image arrives through onBitmapLoaded or bindView; both lay a blurred backdrop into the
 * media container before the content. addToContainer decides how the close button is handled, and
 * closeAd recycles the bitmap copy this view holds.
 */
package com.brilavan.ad.nat.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.util.TypedValue;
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
import com.bumptech.glide.Glide;
import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.SDKManager;
import com.brilavan.ad.nat.NativeAdData;
import com.brilavan.ad.nat.NativeData;
import com.brilavan.ad.nat.ViewBinder;
import com.brilavan.ad.nat.base.BaseNativeView;
import com.brilavan.ad.nat.util.TransAdUtils;
import com.brilavan.ad.widget.RatioFrameLayout;
import com.brilavan.core.common.img.NewPictureLoader;
import com.brilavan.core.kinetic.ui.ViewUtil;
import com.brilavan.core.common.ui.UIConmentUtil;
import com.brilavan.core.common.utils.DeviceUtil;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.common.utils.Size;
import com.brilavan.core.kinetic.api.CoreManager;
import com.brilavan.core.kinetic.common.param.Utils;

public class NewNativeMsgView extends BaseNativeView {
    /**
     * Root of the inflated substyle layout. All child lookups in this class go through it, and
     * initView adds it to this view as its last step.
     */
    private ViewGroup rootView;
    /**
     * Close button. initView hides it; addToContainer later shows it, removes it with GONE, or
     * schedules NativeMsgShowRunnable.
     */
    ImageView closeView;
    /**
     * Ratio container for the big image. It is fixed to portrait in initView, gets a 16:9 ratio
     * for substyle 1, and receives the blur backdrop followed by the image or the bound view.
     */
    private RatioFrameLayout mediaContainer;
    private TextView descText;
    private TextView dialogButton;
    private ImageView iconImage;
    private TextView titleText;
    private TextView appNameText;
    private TextView companyText;
    // 版本号
    private TextView versionText;
    // 隐私保护
    private TextView privacyText;
    // 权限
    private TextView permissionText;
    // 功能介绍
    private TextView introduceText;

    /**
     * Bitmap released in closeAd. onBitmapLoaded sets it to an RGB_565 mutable copy, and the
     * asynchronous backdrop load in setupBlurBackground replaces it with the loaded bitmap.
     */
    private Bitmap copiedBitmap;
    /**
     * Layout resource chosen from substyle in initView.
     */
    private int layoutId;
    /**
     * Normalised substyle. Unknown values are reset to 0, while 7 keeps its own value even though
     * it shares layout 3, which matters for the size branches in isAdValid.
     */
    private int substyle;

    /**
     * Pixel size of the default display, read in initView. isAdValid uses it to centre a shrunk
     * popup and to size substyle 1 to full screen.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Popup margins. isAdValid reads them from adParam, may adjust them, and writes them back to
     * adParam.
     */
    private int marginLeft;
    private int marginTop;
    /**
     * Popup size. adHeight is set equal to adWidth, except in substyle 1 (screen size) and
     * substyle 3 (three quarters of the width).
     */
    private int adWidth;
    private int adHeight;
    /**
     * Container passed to addAdSourceAndLogo after the media content is placed.
     */
    private LinearLayout logoView;

    public NewNativeMsgView(@NonNull Context context, @NonNull NativeAdData nativeAdData) {
        super(context, nativeAdData);
    }

    /**
     * Returns a constant string key for this view class.
     */
    @Override
    protected final String getViewKey() {
        return ConfigKeys.StringDecoder.decode(134, new byte[]{});
    }

    @Override
    protected final void initView() {
        // Maps substyle to a layout. For example, substyle 7 inflates the same layout as 3, but
        // substyle stays 7, so isAdValid later sizes it through its default branch rather than the
        // case 3 branch.
        this.substyle = adParam.getSubstyle();
        switch (substyle) {
            case 0:
                this.layoutId = R.layout.native_msg_dialog0;
                break;
            case 1:
                this.layoutId = R.layout.native_msg_dialog1;
                break;
            case 2:
                this.layoutId = R.layout.native_msg_dialog2;
                break;
            case 3:
            case 7:
                this.layoutId = R.layout.native_msg_dialog3;
                break;
            case 4:
                this.layoutId = R.layout.native_msg_dialog4;
                break;
            case 5:
                this.layoutId = R.layout.native_msg_dialog5;
                break;
            case 6:
                this.layoutId = R.layout.native_msg_dialog6;
                break;
            default:
                // Any value outside 0..7, for example 9, becomes 0 so that the later substyle
                // switches only ever see known values.
                this.substyle = 0;
                this.layoutId = R.layout.native_msg_dialog0;
                break;
        }

        // Gets the window service through a configured key and reads the default display's pixel
        // metrics into screenWidth and screenHeight.
        WindowManager wm = (WindowManager)getContext().getSystemService(ConfigKeys.StringDecoder.decode(133, KeyBytes.ByteDecoder.decode(new byte[]{})));
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        this.screenWidth = dm.widthPixels;
        this.screenHeight = dm.heightPixels;

        // Inflating with a null parent drops the root's XML layout params. The FrameLayout params
        // built at the end of initView replace them.
        this.rootView = (ViewGroup)LayoutInflater.from(getContext()).inflate(this.layoutId, null);
        // findViewById returns null for ids a layout lacks. The icon, title, description and
        // button are null-checked below, but closeView and mediaContainer are used directly, so
        // every substyle layout must contain those two ids.
        this.closeView = this.rootView.findViewById(R.id.close_view);
        this.mediaContainer = this.rootView.findViewById(R.id.fl_mediaViewContainer);
        this.descText = this.rootView.findViewById(R.id.desc_text);
        this.dialogButton = this.rootView.findViewById(R.id.dialog_btn);
        this.iconImage = this.rootView.findViewById(R.id.img_icon);
        this.titleText = this.rootView.findViewById(R.id.title_text);
        this.logoView = this.rootView.findViewById(R.id.logo_view);

        // The dialog body becomes the first click target and, for one platform, the host of the
        // extra-info block.
        View clickView = this.rootView.findViewById(R.id.dialog_layout);

        // Must run after inflation, because bindAppInfo looks up its rows inside rootView.
        bindAppInfo();

        // The media and ad-flag ids are always registered. The icon id is registered only when the
        // chosen layout has an icon view.
        this.viewBinderBuilder = (new ViewBinder.Builder(this.rootView))
                .mediaViewId(R.id.fl_mediaViewContainer)
                .adFlagViewId(R.id.logo_view);
        if (this.iconImage != null) {
            this.viewBinderBuilder.iconImageId(this.iconImage.getId());
        }

        // The extra-info block is added only when the lower-cased platform name equals one
        // configured name. clickView is cast to ViewGroup for that.
        if(TextUtils.equals(adParam.getPlatformName().toLowerCase(), ConfigKeys.StringDecoder.decode(87, KeyBytes.ByteDecoder.decode(new byte[]{})))){
            addExtraInfoView((ViewGroup) clickView);
        }

        // The media container is told the orientation is portrait regardless of the device's
        // actual orientation.
        this.mediaContainer.setScreenOrientation(Configuration.ORIENTATION_PORTRAIT);

        // viewList collects click targets in this order: the dialog body, the media container and,
        // when present, the button.
        this.viewList.add(clickView);
        this.viewList.add(this.mediaContainer);

        if (this.iconImage != null) {
            if (!TextUtils.isEmpty(this.nativeAdData.getIconUrl())) {
                // The icon is loaded only when a URL exists. On success the bitmap is kept in the
                // inherited bitmap field and shown, unless adParam has become null by then, in
                // which case the result is only logged. A failed load leaves the icon as laid out.
                loadImage(this.nativeAdData.getIconUrl(), new NewPictureLoader.PictureBitmapListener() {
                    public final void onLoadSuccess(String str, Bitmap bitmap) {
                        if (NewNativeMsgView.this.adParam == null) {
                            LogUtil.e(ConfigKeys.StringDecoder.decode(201, new byte[]{}),
                                    ConfigKeys.StringDecoder.decode(141, KeyBytes.ByteDecoder.decode(new byte[]{})));
                            return;
                        }
                        NewNativeMsgView.this.bitmap = bitmap;
                        NewNativeMsgView.this.iconImage.setImageBitmap(NewNativeMsgView.this.bitmap);
                    }

                    public final void onLoadFail(String str, String str2) {
                    }
                });
            }
        }

        final String title;
        // An empty title falls back to a default string. An empty description stays as an empty
        // string, and the button text has its own default that the ad's button text overrides.
        if (!TextUtils.isEmpty(this.nativeAdData.getTitle())) {
            title = this.nativeAdData.getTitle();
        } else {
            title = ConfigKeys.StringDecoder.decode(32, new byte[]{});
        }
        String desText = "";
        if (!TextUtils.isEmpty(this.nativeAdData.getDesc())) {
            desText = this.nativeAdData.getDesc();
        }

        String btnText = ConfigKeys.StringDecoder.decode(246, KeyBytes.ByteDecoder.decode(new byte[]{}));
        if (!TextUtils.isEmpty(this.nativeAdData.getButtonText())) {
            btnText = this.nativeAdData.getButtonText();
        }

        if (this.titleText != null) {
            this.titleText.setText(title);
            this.viewBinderBuilder.titleId(this.titleText.getId());
        }
        // The description view shows the description, or the title when the description is empty.
        // For example, an empty description with title "X" shows "X" twice. If both are empty, the
        // view is left untouched and no descId is registered.
        String shownText = desText;
        if (!TextUtils.isEmpty(desText) || !TextUtils.isEmpty(title)) {
            if (TextUtils.isEmpty(desText)) {
                shownText = title;
            }
            if (this.descText != null) {
                this.descText.setVisibility(View.VISIBLE);
                this.descText.setText(shownText);
                this.viewBinderBuilder.descId(this.descText.getId());
            }
        }

        // The button is added as a third click target and registered as the call-to-action.
        if (this.dialogButton != null) {
            this.viewList.add(this.dialogButton);
            this.dialogButton.setText(btnText);
            this.viewBinderBuilder.callToActionId(R.id.dialog_btn);
        }

        // INVISIBLE keeps the close button's space in the layout while it is hidden.
        // addToContainer decides whether it appears.
        this.closeView.setVisibility(View.INVISIBLE);
        setOnClickListener(new NoOpClickFour());
        // The close listener receives this view. The download listener is attached only when the
        // layout has a button.
        this.closeView.setOnClickListener(new CloseMsgClickListener(NewNativeMsgView.this));
        if (this.dialogButton != null) {
            bindDownloadListener(this.dialogButton);
        }

        FrameLayout.LayoutParams lp_rootview = new FrameLayout.LayoutParams(-1, -1);
        // Gravity 17 is Gravity.CENTER (CENTER_VERTICAL 16 | CENTER_HORIZONTAL 1), so the inflated
        // root is centred and fills this view.
        lp_rootview.gravity = 17;
        addView(this.rootView, lp_rootview);
    }

    /**
     * Inserts the extra-info block as the first child (index 0) of the dialog body, full width and
     * wrap height, using layout params that match the parent's type. It then fills the domain,
     * warning and source texts and registers their ids. Any exception, such as the inflated root
     * not being a RelativeLayout or a missing id, is logged and swallowed. In that case the block
     * may be absent or partly filled, and the ids may be unregistered.
     */
    private void addExtraInfoView(ViewGroup moreview){
        try {
            RelativeLayout extraInfoView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.native_ad_extra_info, null);
            if(moreview instanceof LinearLayout){
                ((LinearLayout) moreview).addView(extraInfoView, 0, new LinearLayout.LayoutParams(-1, -2));
            } else if(moreview instanceof RelativeLayout){
                ((RelativeLayout) moreview).addView(extraInfoView, 0, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            } else{
                // Generic fallback params, where -1 is MATCH_PARENT and -2 is WRAP_CONTENT.
                moreview.addView(extraInfoView, 0, new ViewGroup.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            }
            // These lookups search the dialog body, which now contains the inflated block.
            TextView domainView = moreview.findViewById(R.id.ad_domain);
            TextView warningView = moreview.findViewById(R.id.ad_warning);
            TextView adFromView = moreview.findViewById(R.id.ad_from);
            final String domain = nativeAdData.getAdDomain();
            final String warning = nativeAdData.getAdWarning();
            final String platform = nativeAdData.getAdFrom();
            domainView.setText(domain);
            warningView.setText(warning);
            adFromView.setText(platform);
            viewBinderBuilder.adDoMainId(R.id.ad_domain).adWarningId(R.id.ad_warning).adFromId(R.id.ad_from);

        } catch (Exception e) {
            LogUtil.e(ResourceText.StringDecoder.decode(250, new byte[]{}), ResourceText.StringDecoder.decode(218, new byte[]{}), e);
        }
    }

    /**
     * Fills the app-info rows only when the ad has an app name; otherwise it just logs. The
     * privacy, permission and introduction labels use one default set of strings, replaced by
     * another set when the build channel contains a configured marker. Any Throwable, for example
     * from a layout without these ids, is printed and logged, leaving the rows as far as they got.
     */
    private void bindAppInfo() {
        try {
            String appName =  nativeAdData.getAdName();
            if (!TextUtils.isEmpty(appName)) {
                String channel = Utils.getChannel();
                LogUtil.d(ResourceText.StringDecoder.decode(194, new byte[]{}), ResourceText.StringDecoder.decode(122, new byte[]{}) + channel);
                String privacy = ResourceText.StringDecoder.decode(26, new byte[]{});
                String permission = ResourceText.StringDecoder.decode(13, new byte[]{});
                String introduce = ConfigKeys.StringDecoder.decode(210, new byte[]{});
                // The channel check selects which of the two label sets is used.
                if (channel.contains(ConfigKeys.StringDecoder.decode(177, new byte[]{}))) {
                    privacy = ResourceText.StringDecoder.decode(242, new byte[]{});
                    permission = ConfigKeys.StringDecoder.decode(140, new byte[]{});
                    introduce = ResourceText.StringDecoder.decode(63, new byte[]{});
                }
                RelativeLayout bottomLayout = rootView.findViewById(R.id.six_elements);
                this.appNameText = rootView.findViewById(R.id.ad_app_name);
                this.companyText = rootView.findViewById(R.id.ad_company);
                this.versionText = rootView.findViewById(R.id.ad_app_version);
                this.privacyText = rootView.findViewById(R.id.ad_privacy);
                this.permissionText = (TextView)rootView.findViewById(R.id.ad_permission);
                this.introduceText = (TextView)rootView.findViewById(R.id.ad_introduce);
                // The block becomes visible only after all six lookups have run without throwing.
                bottomLayout.setVisibility(View.VISIBLE);
                String company =  nativeAdData.getAdCompany();
                String version =  nativeAdData.getAdVersion();

                this.appNameText.setText(appName);
                this.companyText.setText(company);
                this.versionText.setText(version);
                LogUtil.e(ResourceText.StringDecoder.decode(74, new byte[]{}),
                        ResourceText.StringDecoder.decode(1, new byte[]{}) + appName + ResourceText.StringDecoder.decode(58, new byte[]{}) + company + ConfigKeys.StringDecoder.decode(246, new byte[]{}) + version);

                this.privacyText.setText(privacy);
                // Each label forwards its click to nativeAdData with its own type: PRIVACY,
                // PERMISSION or INTRODUCE.
                this.privacyText.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        nativeAdData.onViewClick(NativeData.RegisterViewClickListener.Type.PRIVACY, view);
                    }
                });
                this.permissionText.setText(permission);
                this.permissionText.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        nativeAdData.onViewClick(NativeData.RegisterViewClickListener.Type.PERMISSION, view);
                    }
                });
                this.introduceText.setText(introduce);
                this.introduceText.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        nativeAdData.onViewClick(NativeData.RegisterViewClickListener.Type.INTRODUCE, view);
                    }
                });
            } else {
                LogUtil.e(ConfigKeys.StringDecoder.decode(136, new byte[]{}), ConfigKeys.StringDecoder.decode(58, new byte[]{}));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            LogUtil.i(ResourceText.StringDecoder.decode(189, new byte[]{}),
                    ConfigKeys.StringDecoder.decode(187, new byte[]{}) + t);
        }
    }

    @Override
    public void closeAd() {
        LogUtil.e(ResourceText.StringDecoder.decode(164, new byte[]{}), ResourceText.StringDecoder.decode(173, new byte[]{})
                + adParam.getId());
        // The base close runs first. The bitmap is then recycled only if it is still live, and the
        // field is cleared so that a second closeAd skips it.
        super.closeAd();

        if (this.copiedBitmap != null && !this.copiedBitmap.isRecycled()) {
            // 回收图片资源
            this.copiedBitmap.recycle();
            this.copiedBitmap = null;
        }
    }

    @Override
    protected final boolean isAdValid() {
        try {
            LogUtil.i(ResourceText.StringDecoder.decode(182, new byte[]{}),
                    ResourceText.StringDecoder.decode(33, new byte[]{}) + adParam.getId());
            // Display size comes from the activity the SDK reports as current. These values, not
            // screenWidth and screenHeight, drive the percent-based placement.
            Size displaySize = DeviceUtil.getDisplaySize(SDKManager.getInstance().getCurrentActivity());
            final int displayWidth = displaySize.getWidth();
            final int displayHeight = displaySize.getHeight();
            boolean isVertical = false;
            // Integer.parseInt throws NumberFormatException on a null or non-numeric value. The
            // catch at the end of the method turns that into openFail and a false result.
            int msgWidth = Integer.parseInt(adParam.getValue(ResourceText.StringDecoder.decode(60, new byte[]{})));
            int msgHeight = Integer.parseInt(adParam.getValue(ConfigKeys.StringDecoder.decode(102, new byte[]{})));
            // If either message dimension is zero, both are replaced according to orientation. For
            // example, in portrait with a display 1080 wide, msgWidth becomes 880 and msgHeight
            // becomes -2 (WRAP_CONTENT); in landscape the roles swap.
            if (msgWidth == 0 || msgHeight == 0) {
                isVertical = UIConmentUtil.isScreenPortrait(CoreManager.getInstance().getContext());//信息框横竖屏
                if (isVertical) {
                    msgHeight = -2;
                    msgWidth = displayWidth - 200;
                } else {
                    msgWidth = -2;
                    msgHeight = displayHeight - 200;
                }
            }

            // posX and posY are percentages of the display, and -1 marks an unset axis, as the
            // layout listener below handles it.
            Pair<Integer, Integer> adPosition = TransAdUtils.getAdPosition(adParam.getValue(ResourceText.StringDecoder.decode(173, new byte[]{
                    122, 114, 118, 73, 118, 78, 79, 43, 52, 90, 72, 119, 103, 117, 79, 79, 10
            })));
            final int posX = adPosition.first;
            final int posY = adPosition.second;
            // One percent of each display side. For example, 1080 x 1920 gives 10.8 and 19.2.
            final float percentWidth = displayWidth / 100.0F;
            final float percentHeight =(float)displayHeight / 100.0F;

            // These configured margins are used only by the layout listener when no position is
            // given and the position name matches none of the three known names.
            final int configLeftMargin = Integer.parseInt(adParam.getValue(ConfigKeys.StringDecoder.decode(53, new byte[]{})));
            final int configTopMargin = Integer.parseInt(adParam
                    .getValue(ResourceText.StringDecoder.decode(141, new byte[]{57, 65, 61, 61, 10})));
            // adWidth and the margins come straight from adParam, and any of them may be adjusted
            // below before they are written back.
            adWidth = Integer.parseInt(adParam
                    .getValue(ResourceText.StringDecoder.decode(42, new byte[]{88, 84, 82, 81, 74, 69, 119, 61, 10})));

            marginLeft = Integer.parseInt(adParam.getValue(ConfigKeys.StringDecoder.decode(49, new byte[]{})));
            this.marginTop = Integer.parseInt(adParam.getValue(ConfigKeys.StringDecoder.decode(46, new byte[]{})));
            LogUtil.i(ConfigKeys.StringDecoder.decode(113, new byte[]{
                    63, 90, 45, 99, 2, 118, 31, 105, 12, 65, 50, 85, 3, 106, 15, 120
            }), ConfigKeys.StringDecoder.decode(41, new byte[]{
                    90, 50, 93, 42, 107, 15, 47, 30, 119, 19, 46
            }) + adParam.getId());
            LogUtil.i(ResourceText.StringDecoder.decode(86, new byte[]{71, 72, 48, 75, 82, 67, 86, 82, 79, 69, 52, 114, 90,
                    104, 86, 121, 74, 69, 48, 111, 88, 119, 61, 61, 10}),
                    ConfigKeys.StringDecoder.decode(175, new byte[]{
                            -36, -65, -51, -88, -51, -93, -12, -99, -7, -115, -27
                    }) + displayWidth);
            LogUtil.i(ConfigKeys.StringDecoder.decode(74, new byte[]{
                    4, 97, 22, 88, 57, 77, 36, 82, 55, 122, 9, 110, 56, 81, 52, 67
            }), ResourceText.StringDecoder.decode(208, new byte[]{111, 56, 67, 121, 49, 55, 76, 99, 108, 80, 71, 89, 47,
                    53, 102, 106, 10}) + displayHeight);
            LogUtil.i(ConfigKeys.StringDecoder.decode(137, new byte[]{
                    -57, -94, -43, -101, -6, -114, -25, -111, -12, -71, -54, -83, -5, -110, -9, -128
            }), ConfigKeys.StringDecoder.decode(205, new byte[]{
                    -70, -45, -73, -61, -85
            }) + msgWidth);
            LogUtil.i(ConfigKeys.StringDecoder.decode(202, new byte[]{
                    -124, -31, -106, -40, -71, -51, -92, -46, -73, -6, -119, -18, -72, -47, -76, -61
            }), ResourceText.StringDecoder.decode(113, new byte[]{71, 88, 119, 86, 99, 104, 112, 117, 10}) + msgHeight);
            LogUtil.i(ConfigKeys.StringDecoder.decode(25, new byte[]{
                    87, 50, 69, 11, 106, 30, 119, 1, 100, 41, 90, 61, 107, 2, 103, 16
            }), ResourceText.StringDecoder.decode(82, new byte[]{74, 85, 119, 105, 102, 81, 85, 61, 10}) + posX);
            LogUtil.i(ResourceText.StringDecoder.decode(202, new byte[]{104, 79, 71, 87, 50, 76, 110, 78, 112, 78, 75, 51, 43,
                    111, 110, 117, 117, 78, 71, 48, 119, 119, 61, 61, 10}),
                    ResourceText.StringDecoder.decode(24, new byte[]{98, 119, 90, 111, 78, 48, 52, 61, 10}) + posY);
            LogUtil.i(ResourceText.StringDecoder.decode(116, new byte[]{79, 108, 56, 111, 90, 103, 100, 122, 71, 109, 119, 74,
                    82, 68, 100, 81, 66, 109, 56, 75, 102, 81, 61, 61, 10}),
                    ResourceText.StringDecoder.decode(36, new byte[]{86, 122, 82, 71, 73, 48, 89, 111, 102, 119, 61, 61,
                            10}) + screenWidth);
            LogUtil.i(ConfigKeys.StringDecoder.decode(189, new byte[]{
                    -13, -106, -31, -81, -50, -70, -45, -91, -64, -115, -2, -103, -49, -90, -61, -76
            }), ConfigKeys.StringDecoder.decode(48, new byte[]{
                    67, 32, 82, 55, 82, 60, 116
            }) + screenHeight);

            // If the width plus the top margin runs past the display height, the width is cut to
            // the remaining height and the popup is centred horizontally. For example, with
            // displayHeight 1920, marginTop 1000, adWidth 1000 and screenWidth 1080, the sum 2000
            // exceeds 1920, so adWidth becomes 920 and marginLeft becomes 80.
            if (adWidth + marginTop > displayHeight) {//指定宽高超限
                adWidth = displayHeight - marginTop;
                marginLeft = (screenWidth - adWidth) / 2;
            } else if (marginTop > displayHeight) {
                adParam.openFail(ResourceText.StringDecoder.decode(41, new byte[]{}),
                        ConfigKeys.StringDecoder.decode(5, new byte[]{}), "", "");
                this.imageLoaded = false;
                return false;
            }
            adHeight = adWidth;

            LogUtil.i(ConfigKeys.StringDecoder.decode(80, new byte[]{
                    30, 123, 12, 66, 35, 87, 62, 72, 45, 96, 19, 116, 34, 75, 46, 89
            }), ResourceText.StringDecoder.decode(146, new byte[]{52, 89, 110, 109, 107, 99, 103, 61, 10}) + marginTop);
            LogUtil.i(ResourceText.StringDecoder.decode(98, new byte[]{76, 69, 107, 43, 99, 66, 70, 108, 68, 72, 111, 102,
                    85, 105, 70, 71, 69, 72, 107, 99, 97, 119, 61, 61, 10}),
                    ConfigKeys.StringDecoder.decode(168, new byte[]{
                            -37, -77, -36, -85, -13
                    }) + marginLeft);
            LogUtil.i(ResourceText.StringDecoder.decode(201, new byte[]{104, 43, 75, 86, 50, 55, 114, 79, 112, 57, 71, 48, 43, 89, 114,
                    116, 117, 57, 75, 51, 119, 65, 61, 61, 10}),
                    ConfigKeys.StringDecoder.decode(42, new byte[]{
                            89, 49, 94, 41, 126
                    }) + adWidth);
            LogUtil.i(ResourceText.StringDecoder.decode(222, new byte[]{107, 80, 87, 67, 122, 75, 51, 90, 115, 77, 97, 106,
                    55, 112, 51, 54, 114, 77, 87, 103, 49, 119, 61, 61, 10}),
                    ConfigKeys.StringDecoder.decode(9, new byte[]{
                            122, 18, 125, 10, 66
                    }) + adHeight);
            boolean bLayout;

            // bLayout is set to true and never changed, so every path that reaches the end returns
            // true.
            bLayout = true;
            FrameLayout.LayoutParams lp;
            // A non-zero configured size gives a fixed square. Otherwise the square is sized from
            // the fallback message dimension, and a layout listener places the popup once its real
            // size is known. For example, if msgWidth and msgHeight were configured non-zero but
            // adWidth is 0, isVertical stays false, so msgHeight is used for both sides.
            if (adWidth != 0 && adHeight != 0) {
                lp = new FrameLayout.LayoutParams(adWidth, adHeight);
            } else {
                if (isVertical) {
                    lp = new FrameLayout.LayoutParams(msgWidth, msgWidth);
                } else {
                    lp = new FrameLayout.LayoutParams(msgHeight, msgHeight);
                }
                // Runs on every global layout, but recomputes only when this view's measured size
                // has changed, caching the last size in the listener.
                getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    int lastHeight = 0;
                    int lastWidth = 0;

                    int topMargin;
                    int leftMargin;

                    @Override
                    public void onGlobalLayout() {
                        if ((lastHeight == getHeight()) && (lastWidth == getWidth()))
                            return;
                        lastHeight = getHeight();
                        lastWidth = getWidth();
                        LogUtil.d(ResourceText.StringDecoder.decode(94, new byte[]{}),
                                ConfigKeys.StringDecoder.decode(14, new byte[]{}) + adParam.getPositionName()
                                        + this);
                        String widthTag = ConfigKeys.StringDecoder.decode(125, new byte[]{});
                        app.text.TextUtil.logAppendInt(new StringBuilder()
                                .append(ResourceText.StringDecoder.decode(188, new byte[]{})), displayWidth, widthTag);
                        String heightTag = ResourceText.StringDecoder.decode(134, new byte[]{});
                        app.text.TextUtil.logAppendInt(new StringBuilder()
                                .append(ConfigKeys.StringDecoder.decode(45, new byte[]{})), displayHeight, heightTag);
                        String posXTag = ConfigKeys.StringDecoder.decode(4, new byte[]{});
                        app.text.TextUtil.logAppendInt(new StringBuilder()
                                .append(ConfigKeys.StringDecoder.decode(128, new byte[]{})), posX, posXTag);
                        String posYTag = ConfigKeys.StringDecoder.decode(159, new byte[]{});
                        app.text.TextUtil.logAppendInt(new StringBuilder()
                                .append(ConfigKeys.StringDecoder.decode(93, new byte[]{})), posY, posYTag);
                        String lastWidthTag = ResourceText.StringDecoder.decode(202, new byte[]{});
                        app.text.TextUtil.logAppendInt(new StringBuilder()
                                .append(ResourceText.StringDecoder.decode(95, new byte[]{})), lastWidth, lastWidthTag);
                        String lastHeightTag = ResourceText.StringDecoder.decode(131, new byte[]{});
                        app.text.TextUtil.logAppendInt(new StringBuilder()
                                .append(ResourceText.StringDecoder.decode(157, new byte[]{})), lastHeight, lastHeightTag);
                        int x = posX;
                        int y = posY;
                        // With no position at all, three known position names pick a fixed centre
                        // point, swapping axes between portrait and landscape. Any other name uses
                        // the configured margins. For example, with the first name in portrait,
                        // y=20 and percentHeight 19.2 give a centre at 384 px, so a 600 px tall
                        // view gets topMargin 84.
                        if (y == -1 && x == -1) {
                            String posName = adParam.getPositionName();
                            if (ConfigKeys.StringDecoder.decode(224, new byte[]{}).equals(posName)) {
                                if (displayHeight > displayWidth) {
                                    y = 20;
                                    x = 50;
                                } else {
                                    x = 20;
                                    y = 50;
                                }
                                topMargin = (int) (y * percentHeight) - lastHeight / 2;
                                leftMargin = (int) (x * percentWidth) - lastWidth / 2;
                            } else if (ResourceText.StringDecoder.decode(149, new byte[]{}).equals(posName)) {
                                if (displayHeight > displayWidth) {
                                    y = 80;
                                    x = 50;
                                } else {
                                    x = 80;
                                    y = 50;
                                }
                                topMargin = (int) (y * percentHeight) - lastHeight / 2;
                                leftMargin = (int) (x * percentWidth) - lastWidth / 2;
                            } else if (adParam.getPositionName().equals(ConfigKeys.StringDecoder.decode(150, new byte[]{}))) {
                                topMargin = (int) (percentHeight * 50) - lastHeight / 2;
                                leftMargin = (int) (50 * percentWidth) - lastWidth / 2;
                                y = 50;
                                x = 50;
                            } else {
                                topMargin = configTopMargin;
                                leftMargin = configLeftMargin;
                            }
                        } else {
                            // With an explicit position, a missing axis defaults to 50. Y is
                            // flipped because it counts from the bottom; for example, y=30 becomes
                            // 70, placing the view's centre 70% down the display.
                            if (y == -1) y = 50;
                            // y is measured from the bottom
                            y = 100 - y;
                            topMargin = (int) (y * percentHeight) - lastHeight / 2;
                            if (x == -1) x = 50;
                            leftMargin = (int) (x * percentWidth) - lastWidth / 2;
                        }
                        // Only FrameLayout params are updated. setLayoutParams requests another
                        // layout, which calls this listener again, and the unchanged-size check
                        // returns early, so the loop stops.
                        ViewGroup.LayoutParams layoutParams = getLayoutParams();
                        if (layoutParams instanceof FrameLayout.LayoutParams) {
                            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) layoutParams;
                            lp.topMargin = topMargin;
                            lp.leftMargin = leftMargin;
                        }
                        LogUtil.d(ConfigKeys.StringDecoder.decode(215, new byte[]{}), ResourceText.StringDecoder.decode(45, new byte[]{}) + x);
                        LogUtil.d(ResourceText.StringDecoder.decode(40, new byte[]{}), ResourceText.StringDecoder.decode(15, new byte[]{}) + y);
                        String leftTag = ResourceText.StringDecoder.decode(204, new byte[]{});
                        app.text.TextUtil.logAppendInt(new StringBuilder()
                                .append(ResourceText.StringDecoder.decode(227, new byte[]{})), leftMargin, leftTag);
                        String topTag = ConfigKeys.StringDecoder.decode(100, new byte[]{});
                        app.text.TextUtil.logAppendInt(new StringBuilder()
                                .append(ResourceText.StringDecoder.decode(38, new byte[]{})), topMargin, topTag);
                        String paramsWidthTag = ResourceText.StringDecoder.decode(208, new byte[]{});
                        app.text.TextUtil.logAppendInt(new StringBuilder()
                                .append(ResourceText.StringDecoder.decode(80, new byte[]{})), layoutParams.width, paramsWidthTag);
                        String paramsHeightTag = ResourceText.StringDecoder.decode(10, new byte[]{});
                        app.text.TextUtil.logAppendInt(new StringBuilder()
                                .append(ResourceText.StringDecoder.decode(78, new byte[]{})), layoutParams.height, paramsHeightTag);
                        String viewWidthTag = ResourceText.StringDecoder.decode(8, new byte[]{});
                        app.text.TextUtil.logAppendInt(new StringBuilder()
                                .append(ConfigKeys.StringDecoder.decode(46, new byte[]{})), lastWidth, viewWidthTag);
                        LogUtil.d(ResourceText.StringDecoder.decode(130, new byte[]{}),
                                ConfigKeys.StringDecoder.decode(122, new byte[]{}) + lastHeight);
                        setLayoutParams(layoutParams);
                    }
                });
            }
            // These initial margins hold until the listener, if any, overwrites them after
            // measurement.
            lp.topMargin = marginTop;
            lp.leftMargin = marginLeft;

            // Substyles 4 to 6 scale the button from the popup size. The button and the
            // description view are used without null checks, so those layouts must contain them.
            // For example, for substyle 4 with lp.width 880, buttonW is 377 and buttonH is 167.
            if (substyle > 3 && substyle < 7) {
                ViewGroup.LayoutParams buttonLp = this.dialogButton.getLayoutParams();
                int buttonW = buttonLp.width;
                int buttonH = buttonLp.height;

                switch (substyle) {
                    case 4:
                        buttonW = lp.width * 3 / 7;
                        buttonH = buttonW * 4 / 9;
                        break;
                    case 5:
                        // Substyle 5 changes only the height target, one sixth of the popup
                        // height; the width stays as set in the layout XML.
                        buttonH = lp.height / 6;
                        break;
                    case 6:

                        try {
                            // The cast assumes the media container sits in a RelativeLayout.
                            // Otherwise the exception is printed and the margin is skipped, while
                            // button sizing still runs.
                            RelativeLayout.LayoutParams mediaContainerLP =
                                    (RelativeLayout.LayoutParams)this.mediaContainer.getLayoutParams();
                            mediaContainerLP.topMargin = lp.height / 20;
                            this.mediaContainer.setLayoutParams(mediaContainerLP);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        buttonW = lp.width * 3 / 7;
                        buttonH = buttonW * 4 / 9;
                        break;
                }

                // The height is only ever reduced to the target, never enlarged, while the width
                // is always replaced.
                if (buttonLp.height > buttonH) {
                    buttonLp.height = buttonH;
                }
                buttonLp.width = buttonW;

                // The text size is two fifths of the button height, converted from px to dp, and
                // setTextSize(float) applies it in sp. For example, if this gives 24, the button
                // gets 18 (the cap), the description gets 24 and the title gets 29.
                float textSize = (float)(ViewUtil.px2dip(this.getContext(), buttonLp.height * 2 / 5));
                this.dialogButton.setTextSize(textSize > 18.0F ? 18.0F : textSize);
                this.dialogButton.setLayoutParams(buttonLp);
                this.descText.setTextSize(textSize);
                TextView tv = (TextView)this.rootView.findViewById(R.id.title_text);
                if (tv != null) {
                    tv.setTextSize(textSize + 5.0F);
                }
            } else {
                switch (substyle) {
                    case 1:
                        // Substyle 1 fills the screen with zero margins. The stored geometry is
                        // set to the screen size so that the values written back match, and the
                        // media ratio becomes 16:9 (1.7777778 = 16 / 9).
                        lp.width = -1;
                        lp.height = -1;
                        lp.topMargin = 0;
                        lp.leftMargin = 0;
                        adWidth = this.screenWidth;
                        adHeight = this.screenHeight;
                        marginLeft = 0;
                        marginTop = 0;
                        this.mediaContainer.setRatio(1.7777778F);
                        break;
                    case 2:
                        break;
                    case 3: {
                        // Substyle 3 makes the popup three quarters as tall as it is wide and
                        // scales fonts in px against a 720-wide design. For example, a width of
                        // 880 gives a height of 660, title 48 px, description 40 px, and a button
                        // 440 px wide and 161 px tall.
                        lp.height = adHeight = lp.width * 3 / 4;
                        if (this.titleText != null) {
                            this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, lp.width * 40 / 720);
                        }
                        if (this.descText != null) {
                            this.descText.setTextSize(TypedValue.COMPLEX_UNIT_PX, lp.width * 33 / 720);
                        }
                        if (this.dialogButton != null) {
                            ViewGroup.LayoutParams btnLP = this.dialogButton.getLayoutParams();
                            btnLP.width = lp.width / 2;
                            btnLP.height = lp.width * 110 / 598;
                            this.dialogButton.setTextSize(ViewUtil.px2dip(this.getContext(), lp.width * 110.0F / 598.0F) * 4 / 10);
                            this.dialogButton.setLayoutParams(btnLP);
                        }
                        ImageView animView = rootView.findViewById(R.id.gif_image);
                        // Glide plays the border animation into gif_image, so layouts reaching
                        // this branch need that id.
                        Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(animView);
                        break;
                    }
                    // Covers substyles 0 and 7. With a width of 880, the title is 36 px and the
                    // icon is a 66 px square (880 * 54 / 720).
                    default: {
                        if (this.titleText != null) {
                            this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, lp.width * 30 / 720);
                        }
                        if (this.descText != null) {
                            this.descText.setTextSize(TypedValue.COMPLEX_UNIT_PX, lp.width * 33 / 720);
                        }
                        if (this.iconImage != null) {
                            ViewGroup.LayoutParams iconLp = this.iconImage.getLayoutParams();
                            iconLp.height = iconLp.width = lp.width * 18 * 3 / 720;
                            this.iconImage.setLayoutParams(iconLp);
                        }
                        if (this.dialogButton != null) {
                            ViewGroup.LayoutParams btnLP = this.dialogButton.getLayoutParams();
                            btnLP.width = lp.width / 2;
                            btnLP.height = lp.width * 110 / 598;
                            this.dialogButton.setTextSize(ViewUtil.px2dip(this.getContext(), lp.width * 110.0F / 598.0F) * 4 / 10);
                            this.dialogButton.setLayoutParams(btnLP);
                        }
                        ImageView animView = rootView.findViewById(R.id.gif_image);
                        Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(animView);
                        break;
                    }
                }
            }
            // Margins are reapplied after the substyle changes, which keeps the zeros set for
            // substyle 1. The final size and margins are then stored back into adParam as strings.
            lp.topMargin = marginTop;
            lp.leftMargin = marginLeft;
            this.setLayoutParams(lp);
            this.adParam.setValue(ResourceText.StringDecoder.decode(150, new byte[]{}), adWidth + "");
            this.adParam.setValue(ConfigKeys.StringDecoder.decode(93, new byte[]{}), adHeight + "");
            this.adParam.setValue(ConfigKeys.StringDecoder.decode(193, new byte[]{}), marginLeft + "");
            this.adParam.setValue(ResourceText.StringDecoder.decode(19, new byte[]{}), marginTop + "");
            LogUtil.i(ConfigKeys.StringDecoder.decode(54, new byte[]{
                    120, 29, 106, 36, 69, 49, 88, 46, 75, 6, 117, 18, 68, 45, 72, 63
            }), ConfigKeys.StringDecoder.decode(33, new byte[]{}) + marginLeft);
            LogUtil.i(ResourceText.StringDecoder.decode(236, new byte[]{}),
                    ConfigKeys.StringDecoder.decode(32, new byte[]{}) + marginTop);
            LogUtil.i(ConfigKeys.StringDecoder.decode(7, new byte[]{}),
                    ConfigKeys.StringDecoder.decode(9, new byte[]{}) + adWidth);
            LogUtil.i(ConfigKeys.StringDecoder.decode(10, new byte[]{}),
                    ResourceText.StringDecoder.decode(234, new byte[]{}) + adHeight);
            LogUtil.i(ResourceText.StringDecoder.decode(143, new byte[]{}), ResourceText.StringDecoder.decode(84, new byte[]{})
                    + lp.width);
            LogUtil.i(ConfigKeys.StringDecoder.decode(145, new byte[]{}),
                    ResourceText.StringDecoder.decode(233, new byte[]{}) + lp.height);
            return bLayout;
        } catch (Exception e) {
            // Any Exception, including parse errors and missing views, reports openFail and logs
            // the ad id before the method returns false.
            adParam.openFail(ConfigKeys.StringDecoder.decode(120, new byte[]{}),
                    ResourceText.StringDecoder.decode(116, new byte[]{}), "", "");
            LogUtil.e(ConfigKeys.StringDecoder.decode(53, new byte[]{}), ResourceText.StringDecoder.decode(253, new byte[]{}) + adParam.getId()
                    + ResourceText.StringDecoder.decode(14, new byte[]{}), e);
        }
        return false;
    }

    @Override
    protected final void onBitmapLoaded(Bitmap bitmap) {
        // The image is fitted and centred, filling the media container. An image smaller than 150
        // px on either side is shown at its own pixel size; for example, 120 x 300 stays 120 x
        // 300.
        final ImageView imgImage = new ImageView(getContext());
        imgImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imgImage.setImageBitmap(bitmap);
        imgImage.setId(R.id.img_big);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        layoutParams.gravity = 17;
        if (w < 150.0F || h < 150.0F) {
            layoutParams.width = w;
            layoutParams.height = h;
        }
        String tag = ConfigKeys.StringDecoder.decode(92, KeyBytes.ByteDecoder.decode(new byte[]{}));
        StringBuilder builder = new StringBuilder();
        TextFormat.TextAppender.appendDecoded(new byte[]{}, 100, builder);
        builder.append(this.substyle);
        TextFormat.TextAppender.appendDecoded(new byte[]{}, 70, builder);
        LogUtil.i(tag, builder.append(mediaContainer.getRatio()).toString());
        // The backdrop uses a mutable RGB_565 copy kept in copiedBitmap so that closeAd can
        // recycle it. The backdrop is added before the image view, so the image draws on top.
        this.copiedBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        setupBlurBackground(this.mediaContainer, copiedBitmap);

        this.mediaContainer.addView(imgImage, layoutParams);

        addAdSourceAndLogo(this.logoView);
    }

    @Override
    protected final void bindView(View view) {
        // The bound view is centred at full width and wrap height, above a backdrop built from the
        // ad's big bitmap. When that bitmap is null, setupBlurBackground falls back to loading the
        // image URL.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
        layoutParams.gravity = 17;
        setupBlurBackground(this.mediaContainer, this.nativeAdData.getBigBitmap());

        this.mediaContainer.addView(view, layoutParams);

        addAdSourceAndLogo(this.logoView);
    }

    /**
     * With a bitmap, it adds a centre-cropped copy plus a stretched blur overlay, both filling the
     * container. Without one, it adds an empty placeholder and the overlay, then loads the image
     * URL asynchronously. A null result or a failed load sets a solid background colour instead,
     * as does having no URL. The loaded bitmap is dropped when adParam is null by the time it
     * arrives.
     */
    private void setupBlurBackground(RatioFrameLayout parentLayout, Bitmap bitmap) {
        if (bitmap != null) {
            bitmap.getWidth();
            bitmap.getHeight();
            ImageView view1 = BaseNativeView.createPlaceholderImageView(getContext(), bitmap);
            view1.setScaleType(ImageView.ScaleType.CENTER_CROP);
            parentLayout.addView(view1, new FrameLayout.LayoutParams(-1, -1));
            ImageView view2 = new ImageView(getContext());
            view2.setScaleType(ImageView.ScaleType.FIT_XY);
            view2.setImageResource(R.drawable.blur);
            parentLayout.addView(view2, new FrameLayout.LayoutParams(-1, -1));
        } else {
            String urlBlur = getImageUrl();
            if (!TextUtils.isEmpty(urlBlur)) {
                ImageView view = BaseNativeView.createPlaceholderImageView(getContext(), null);
                FrameLayout.LayoutParams vlp = new FrameLayout.LayoutParams(-1, -1);
                vlp.gravity = 17;
                parentLayout.addView(view, vlp);
                ImageView view2 = new ImageView(getContext());
                view2.setScaleType(ImageView.ScaleType.FIT_XY);
                view2.setImageResource(R.drawable.blur);
                parentLayout.addView(view2, new FrameLayout.LayoutParams(-1, -1));

                loadImage(urlBlur, new NewPictureLoader.PictureBitmapListener() {
                    public void onLoadSuccess(String str, Bitmap bitmap) {
                        if (adParam == null) {
                            LogUtil.e(ConfigKeys.StringDecoder.decode(155, KeyBytes.ByteDecoder.decode(new byte[]{})),
                                    ConfigKeys.StringDecoder.decode(122, KeyBytes.ByteDecoder.decode(new byte[]{})));
                            return;
                        }
                        if (bitmap == null) {
                            LogUtil.i(ConfigKeys.StringDecoder.decode(94, KeyBytes.ByteDecoder.decode(new byte[]{})),
                                    ConfigKeys.StringDecoder.decode(61, new byte[]{}));
                            parentLayout.setBackgroundColor(Color.parseColor(ConfigKeys.StringDecoder.decode(223, KeyBytes.ByteDecoder.decode(new byte[]{}))));
                            return;
                        }
                        LogUtil.i(ConfigKeys.StringDecoder.decode(137, KeyBytes.ByteDecoder.decode(new byte[]{})),
                                ConfigKeys.StringDecoder.decode(246, new byte[]{}));
                        // The loaded bitmap replaces copiedBitmap, so it is the one closeAd
                        // recycles.
                        copiedBitmap = bitmap;
                        view.setImageBitmap(copiedBitmap);
                    }

                    public void onLoadFail(String str, String str2) {
                        if (adParam == null) {
                            LogUtil.e(ConfigKeys.StringDecoder.decode(30, new byte[]{}), ConfigKeys.StringDecoder.decode(113, new byte[]{}));
                            return;
                        }
                        LogUtil.i(ConfigKeys.StringDecoder.decode(77, new byte[]{}), ConfigKeys.StringDecoder.decode(124, new byte[]{}) + str2);
                        parentLayout.setBackgroundColor(Color.parseColor(ResourceText.StringDecoder.decode(51, new byte[]{})));
                    }
                });
            } else {
                parentLayout.setBackgroundColor(Color.parseColor(ConfigKeys.StringDecoder.decode(12, KeyBytes.ByteDecoder.decode(new byte[]{}))));
            }
        }

        LogUtil.i(ConfigKeys.StringDecoder.decode(224, new byte[]{}),
                ConfigKeys.StringDecoder.decode(11, new byte[]{}));
    }

    @Override
    protected final void addToContainer(String position, ADContainer aDContainer) {
        // The base container setup runs first. The close button is then handled according to an
        // extra-map flag: when the flag matches a configured value, the button is removed with
        // GONE.
        super.addToContainer(position, aDContainer);
        try {
            ArrayMap<String, String> extraMap = adParam.getExtraMap();
            boolean action = false;
            if (extraMap != null && extraMap.size() > 0) {
                String click = extraMap.get(ConfigKeys.StringDecoder.decode(109, new byte[]{}));
                if (TextUtils.equals(click, ConfigKeys.StringDecoder.decode(137, new byte[]{}))) {
                    action = true;
                }
            }
            LogUtil.d(ConfigKeys.StringDecoder.decode(88, new byte[]{}),
                    ResourceText.StringDecoder.decode(14, new byte[]{}) + action);
            if (!action) {
                // Otherwise a positive delay from adParam posts NativeMsgShowRunnable after that
                // many milliseconds, using a Handler on the calling thread's Looper. A delay of
                // zero or less shows the close button immediately.
                int inetial = getIntValueOrDefault(adParam);
                if (inetial > 0) {
                    new Handler().postDelayed(new NativeMsgShowRunnable(this), (long)inetial);
                } else {
                    this.closeView.setVisibility(View.VISIBLE);
                }
            } else {
                this.closeView.setVisibility(View.GONE);
            }
        } catch (Throwable t) {
            // Any Throwable from the flag or delay handling is printed, and the close button stays
            // as initView left it.
            t.printStackTrace();
        }
    }
}
