/*
 * Shows a native ad once its main visual is ready, then registers its clickable views and hands
 * the whole view to a container. The constructor picks the visual in a fixed order: the ad's own
 * media view, then a preloaded bitmap, then an image downloaded from a URL, and reports a load
 * failure when none exists. The imageLoaded flag it sets gates renderAd, which builds the
 * ViewBinder, registers views with nativeAdData and calls addToContainer. The nativeAdData,
 * adParam, viewBinderBuilder, viewList and imageLoaded members come from IBaseNativeView and are
 * shared by all these steps. Helpers add download-progress text to a button and a row with the ad
 * source and logo.
 */
package com.brilavan.ad.nat.base;

import StringDecoderA.StringDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bytecodec.ByteTransformer;

import com.appcleaner.applock.msg_style.R;
import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.SDKManager;
import com.brilavan.ad.nat.NativeAdData;
import com.brilavan.ad.nat.NativeData;
import com.brilavan.ad.nat.ViewBinder;
import com.brilavan.core.common.img.NewPictureLoader;
import com.brilavan.core.kinetic.ui.ViewUtil;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.kinetic.common.param.Utils;

import java.util.List;


public abstract class BaseNativeView extends IBaseNativeView {

    /**
     * Both shorter constructors end in the four-argument one, so the visual-selection logic runs
     * on every construction path.
     */
    public BaseNativeView(@NonNull Context context, NativeAdData adView) {
        this(context, null, adView);
    }

    public BaseNativeView(@NonNull Context context, @Nullable AttributeSet attrs, NativeAdData adView) {
        this(context, attrs, 0, adView);
    }

    /**
     * Only a valid ad gets a visual; for an invalid one imageLoaded stays as the parent left it,
     * and renderAd acts on that value.
     */
    public BaseNativeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, NativeAdData adView) {
        super(context, attrs, defStyleAttr, adView);
        if (isAdValid()) {
            View view = nativeAdData.getMediaView();
            if (view != null) {
                ViewParent parent = view.getParent();
                // An Android view with a parent cannot be added to another parent, so the media
                // view is detached first to let it be bound here.
                if (parent != null) {
                    ((ViewGroup) parent).removeView(view);
                }
                // Marks the ad ready at once, because a media view needs no download.
                imageLoaded = true;
                bindView(view);
            } else {
                String imgUrl = getImageUrl();
                // A preloaded bitmap wins over the URL, so no network request is made when the ad
                // data already carries one.
                if (nativeAdData.getBigBitmap() != null) {
                    imageLoaded = true;
                    onBitmapLoaded(nativeAdData.getBigBitmap());
                } else if (!TextUtils.isEmpty(imgUrl)) {
                    // The download is asynchronous; the listener built around this view receives
                    // the result.
                    loadImage(imgUrl, new ImageLoadListener(this));
                } else {
                    // An id of -1 sends the failure through the static splashTrack with a LOADFAIL
                    // event; any other id reports it through openFail on the ADParam itself.
                    if (adParam.getId() != -1) {
                        adParam.openFail(ConfigKeys.StringDecoder.decode(33, new byte[]{}), ConfigKeys.StringDecoder.decode(9, new byte[]{}), "", "");
                    } else {
                        ADParam.splashTrack(adParam.getValue(ConfigKeys.StringDecoder.decode(21, new byte[]{})),
                                ADParam.EVENTStatus.LOADFAIL, adParam.getCode());
                    }
                }

            }
        }
    }

    /**
     * 创建默认ImageView
     */
    protected static ImageView createPlaceholderImageView(Context context, Bitmap bitmap) {
        // With a null bitmap the view shows a solid background colour instead of an image. The tag
        // lets other code pick out this view as the placeholder.
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setTag(ConfigKeys.StringDecoder.decode(129, new byte[]{}));
        if (bitmap != null) {
            image.setImageBitmap(bitmap);
        } else {
            image.setBackgroundColor(Color.parseColor(ConfigKeys.StringDecoder.decode(127, new byte[]{})));
        }
        return image;
    }

    @Override
    protected final void renderAd(ADContainer adContainer) {
        // Called before the visual is ready, this shows nothing. With no builder the view is still
        // added, but no views are registered.
        if (imageLoaded) {
            if (viewBinderBuilder != null) {
                ViewBinder viewBinder = viewBinderBuilder.build();
                registerView(viewBinder);
            }
            addToContainer(getViewKey(), adContainer);
        }
    }

    /**
     * Shows the ad and records it. Self-show and opening status are always set first; the show
     * event and the container add follow.
     */
    protected void addToContainer(String viewKey, @Nullable ADContainer adContainer) {
        if (adParam != null) {
            adParam.onSelfShow();
            adParam.setStatusOpening();
            if (adParam.getId() != -1) {
                // onADShow fires only when all six configuration values differ, ignoring case,
                // from their paired constants. A missing value gives false from
                // equalsIgnoreCase(null), so it never blocks the event.
                if (!StringDecoder.decode(21, new byte[]{}).equalsIgnoreCase(adParam.getValue(StringDecoder.decode(117, new byte[]{})))
                        &&
                        !ConfigKeys.StringDecoder.decode(172, new byte[]{}).equalsIgnoreCase(adParam.getValue(StringDecoder.decode(123, new byte[]{})))
                        && !ConfigKeys.StringDecoder.decode(18, new byte[]{}).equalsIgnoreCase(adParam.getValue(ConfigKeys.StringDecoder.decode(91, new byte[]{})))
                        && !StringDecoder.decode(229, new byte[]{}).equalsIgnoreCase(adParam.getValue(ConfigKeys.StringDecoder.decode(85, new byte[]{})))
                        && !ConfigKeys.StringDecoder.decode(221, new byte[]{}).equalsIgnoreCase(adParam.getValue(ConfigKeys.StringDecoder.decode(33, new byte[]{})))
                        && !ConfigKeys.StringDecoder.decode(129, new byte[]{}).equalsIgnoreCase(adParam.getValue(ConfigKeys.StringDecoder.decode(148, new byte[]{})))
                ) {
                    adParam.onADShow();
                }
            } else {
                // Ads with id -1 are tracked through splashTrack as SELFSHOW instead of onADShow.
                ADParam.splashTrack(adParam.getValue(ConfigKeys.StringDecoder.decode(234, new byte[]{})), ADParam.EVENTStatus.SELFSHOW, adParam.getCode());
            }
        }
        // A failure while adding is logged and swallowed, so the caller carries on as if the ad
        // was shown.
        try {
            if (adContainer != null) {
                adContainer.addADView(this, viewKey);
            } else {
                // With no container given, the view goes to the shared SDKManager instance.
                SDKManager.getInstance().addADView(this, viewKey);
            }
        } catch (Exception exp) {
            LogUtil.e(StringDecoder.decode(100, new byte[]{}), ConfigKeys.StringDecoder.decode(158, new byte[]{}), exp);
        }
    }

    /**
     * Returns the first non-empty entry in the image list, otherwise the icon URL. For example,
     * ["", "b"] gives "b", while a null or all-empty list gives getIconUrl(), which may itself be
     * empty. With no ad data it returns null.
     */
    protected final String getImageUrl() {
        String imgUrl = null;
        if (nativeAdData != null) {
            List<String> imageList = nativeAdData.getImageList();
            boolean canShow = false;
            if (imageList != null && imageList.size() > 0) {
                for (int i = 0; i < imageList.size(); i++) {
                    String item = imageList.get(i);
                    if (!TextUtils.isEmpty(item)) {
                        canShow = true;
                        imgUrl = item;
                        break;
                    }
                }
            }
            if (!canShow) {
                imgUrl = nativeAdData.getIconUrl();
            }
        }
        return imgUrl;
    }

    /**
     * A negative configured value becomes 1000; zero and positive values pass through unchanged,
     * so -1 gives 1000 and 0 gives 0.
     */
    protected final int getIntValueOrDefault(ADParam adParam) {
        int showTimer = adParam.getIntValue(ConfigKeys.StringDecoder.decode(248, new byte[]{}));
        if (showTimer < 0) {
            showTimer = 1000;
        }
        return showTimer;
    }

    protected final void loadImage(String imgUrl, NewPictureLoader.PictureBitmapListener imageLoadListener) {
        NewPictureLoader.getInstance().downPictureBitmap(getContext(), imgUrl, imageLoadListener);
    }

    /**
     * Turns the given TextView into a live download-status label. Each callback ignores a null
     * view.
     */
    protected void bindDownloadListener(final TextView textView) {
        nativeAdData.setDownloadListener(new NativeData.DownloadListener() {
            @Override
            public void downloadActive(int percent) {
                if (textView != null) {
                    StringBuilder builder = new StringBuilder();
                    // The progress label is fixed text with the percent appended, then a fixed
                    // suffix.
                    app.text.TextUtil.appendDecodedInt(26, new byte[]{}, builder, percent);
                    textView.setText(builder.append(StringDecoder.decode(3, new byte[]{})).toString());
                }
            }

            @Override
            public void downloadFailed(int what, String msg) {
                if (textView != null) {
                    // Restores the button text only when the ad has some; otherwise the last
                    // progress text stays shown.
                    if (!TextUtils.isEmpty(nativeAdData.getButtonText())) {
                        textView.setText(nativeAdData.getButtonText());
                    }
                }
            }

            @Override
            public void downloadFinished() {
                if (textView != null) {
                    textView.setText(StringDecoder.decode(218, new byte[]{}));
                }
            }

            @Override
            public void appInstalled() {
                if (textView != null) {
                    textView.setText(StringDecoder.decode(197, new byte[]{}));
                }
            }
        });
    }

    /**
     * Appends an optional ad-source label and then a logo to the given row. Any failure is caught
     * and logged, and views added before it stay in the row.
     */
    protected final void addAdSourceAndLogo(LinearLayout linearLayout) {

        try {
            // Ads whose sid contains either of two markers get no source or logo.
            if (adParam != null && adParam.getSid().toLowerCase().contains(StringDecoder.decode(137, new byte[]{}))
                    || adParam.getSid().toLowerCase().contains(ConfigKeys.StringDecoder.decode(155, new byte[]{}))) {
                return;
            }

            if (nativeAdData == null) {
                return;
            }

            // The source label is white 10-size text, centred (gravity 17 is Gravity.CENTER), with
            // horizontal padding from ViewUtil.dip2px(…, 5).
            if (!TextUtils.isEmpty(nativeAdData.getAdSource())) {
                TextView textView = new TextView(getContext());
                textView.setId(R.id.tv_source);
                textView.setBackgroundColor(Color.parseColor(StringDecoder.decode(154, new byte[]{})));
                textView.setText(nativeAdData.getAdSource());
                textView.setPadding(ViewUtil.dip2px(getContext(), 5), 0, ViewUtil.dip2px(getContext(), 5), 0);
                textView.setGravity(17);
                textView.setTextColor(Color.WHITE);
                textView.setTextSize(10);
                textView.setText(nativeAdData.getAdSource());
                linearLayout.addView(textView,
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }

            String channel = Utils.getChannel();
            int LogoHeight = ViewUtil.dip2px(getContext(), 15);

            int LogoWidth;
            // Keeps the logo bitmap's aspect ratio at the fixed height. If LogoHeight is 30, a
            // 60×20 logo gives 60 / 20 × 30 = 90.
            if (nativeAdData.getAdLogo() != null) {
                // keep the logo's aspect ratio at the fixed height
                LogoWidth = (int) ((float) nativeAdData.getAdLogo().getWidth()
                        / nativeAdData.getAdLogo().getHeight() * LogoHeight);
            } else {
                // Without a bitmap the width comes from ViewUtil.dip2px(…, 30).
                LogoWidth = ViewUtil.dip2px(getContext(), 30);
            }

            if (nativeAdData.getAdLogo() != null) {
                ImageView adLogo = new ImageView(getContext());
                adLogo.setId(R.id.img_logo);
                adLogo.setImageBitmap(nativeAdData.getAdLogo());
                linearLayout.addView(adLogo,
                        new LinearLayout.LayoutParams(LogoWidth,
                                LogoHeight));
            } else {
                String logoStr = "";
                // Without a logo bitmap, a text badge stands in, and the channel decides which of
                // two texts it shows.
                if (channel.contains(ConfigKeys.StringDecoder.decode(121, new byte[]{}))) {
                    logoStr = StringDecoder.decode(189, new byte[]{});
                } else {
                    logoStr = StringDecoder.decode(125, new byte[]{});
                }
                TextView textView = new TextView(getContext());
                textView.setBackgroundColor(Color.parseColor(StringDecoder.decode(213, new byte[]{})));
                textView.setText(logoStr);
                textView.setPadding(ViewUtil.dip2px(getContext(), 5), 0, ViewUtil.dip2px(getContext(), 5), 0);
                textView.setGravity(17);
                textView.setTextColor(Color.WHITE);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                textView.setSingleLine(true);
                textView.setLayoutParams(new LinearLayout.LayoutParams(ViewUtil.dip2px(getContext(), 30),
                        LogoHeight));
                // The image and the text badge share the id R.id.img_logo, so a lookup by that id
                // finds the logo in either form.
                textView.setId(R.id.img_logo);
                linearLayout.addView(textView,
                        new LinearLayout.LayoutParams(LogoWidth,
                                LogoHeight));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            LogUtil.e(ConfigKeys.StringDecoder.decode(115, new byte[]{}), ConfigKeys.StringDecoder.decode(150, new byte[]{}), t);
        }

    }


    /**
     * Registers the bound views with the ad data in two independent attempts, and the second runs
     * whatever the first does. A failure in either one, such as a failed cast, is logged and
     * swallowed.
     */
    public void registerView(ViewBinder viewBinder) {
        try {
            // This cast fails unless the ad view's layout params are FrameLayout params.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewBinder.getLoayView().getLayoutParams();
            nativeAdData.registerView(viewBinder, viewList, layoutParams);
        } catch (Exception exp) {
            LogUtil.e(ConfigKeys.StringDecoder.decode(170, ByteTransformer.transform(new byte[]{})),
                    ConfigKeys.StringDecoder.decode(173, ByteTransformer.transform(new byte[]{})), exp);
        }

        try {
            // This attempt needs the ad view to be a ViewGroup and passes its generic layout
            // params.
            ViewGroup viewGroup = (ViewGroup) viewBinder.getLoayView();
            ViewGroup.LayoutParams layoutParams = viewBinder.getLoayView().getLayoutParams();
            nativeAdData.registerView(viewGroup, viewList, layoutParams);
        } catch (Exception exp) {
            LogUtil.e(ConfigKeys.StringDecoder.decode(182, ByteTransformer.transform(new byte[]{})),
                    ConfigKeys.StringDecoder.decode(236, ByteTransformer.transform(new byte[]{})), exp);
        }

    }
}
