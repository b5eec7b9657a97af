/*
 * Builds a small floating card that shows a native ad. initView creates a root frame holding a
 * media container and a label row, registers them with a ViewBinder and applies an opacity taken
 * from the ad parameters. isAdValid then sizes and positions the card on the screen and attaches
 * the media container, the label row and a close button. bindView and onBitmapLoaded fill the
 * media container, and addAdLabel fills the label row with a name, a logo or source text. The
 * layout fields are created only in initView, so the later callbacks depend on it having run
 * first.
 */
package com.brilavan.ad.nat.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cipher.TextCipher;
import decoder.StringDecoder;
import keys.KeyBytes;
import logutil.AppendHelper;

import com.appcleaner.applock.msg_style.R;
import com.brilavan.ad.nat.NativeAdData;
import com.brilavan.ad.nat.NativeData;
import com.brilavan.ad.nat.ViewBinder;
import com.brilavan.ad.nat.base.BaseNativeView;
import com.brilavan.ad.widget.RatioFrameLayout;
import com.brilavan.core.kinetic.ui.ViewUtil;
import com.brilavan.core.common.utils.DeviceUtil;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.common.utils.Size;
import com.brilavan.core.kinetic.api.CoreManager;
import com.brilavan.core.kinetic.common.param.Utils;

public class NativeIconView extends BaseNativeView {

    /**
     * Outer frame added to this view and handed to the ViewBinder as its root; it holds the media
     * container, the label row and the close button.
     */
    private FrameLayout rootLayout;
    /**
     * Receives the ad media view or the loaded bitmap; its id is registered as the binder's media
     * view id.
     */
    private RatioFrameLayout mediaContainer;
    /**
     * Horizontal row at the bottom of the card that holds the ad labels; its id is registered as
     * the binder's ad flag view id.
     */
    private LinearLayout logoLayout;

    public NativeIconView(@NonNull Context context, @NonNull NativeAdData adData) {
        super(context, adData);
    }

    // Forwards a click on one of the label buttons to the ad, chosen by the button's text.
    public static void onLabelClick(NativeIconView view, View clicked) {
        // The cast assumes the clicked view is a TextView, which holds for the label buttons built
        // in addAdLabel; any other view type throws ClassCastException. The checks run in order
        // and the first match wins, so a text found in more than one pair is reported as the
        // earlier type, and a text that matches nothing is ignored.
        String text = ((TextView) clicked).getText().toString();
        if (TextCipher.decode(112, new byte[]{}).equals(text) || TextCipher.decode(29, new byte[]{}).equals(text)) {
            view.nativeAdData.onViewClick(NativeData.RegisterViewClickListener.Type.PRIVACY, clicked);
        } else if (TextCipher.decode(204, new byte[]{}).equals(text) || TextCipher.decode(158, new byte[]{}).equals(text)) {
            view.nativeAdData.onViewClick(NativeData.RegisterViewClickListener.Type.PERMISSION, clicked);
        } else if (TextCipher.decode(29, new byte[]{}).equals(text) || StringDecoder.decode(71, new byte[]{}).equals(text)) {
            view.nativeAdData.onViewClick(NativeData.RegisterViewClickListener.Type.INTRODUCE, clicked);
        }
    }

    @Override
    protected final String getViewKey() {
        // Fixed key that identifies this view style to the base class.
        return StringDecoder.decode(44, new byte[]{});
    }

    @Override
    protected final void bindView(View bindView) {
        // The media fills the whole container; each call adds another child instead of replacing
        // earlier ones.
        mediaContainer.addView(bindView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected final void onBitmapLoaded(Bitmap bitmap) {
        // FIT_CENTER keeps the bitmap's aspect ratio and fits it inside the full-size container,
        // so no part of the image is cropped.
        ImageView iconView = new ImageView(getContext());
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iconView.setImageBitmap(bitmap);
        mediaContainer.addView(iconView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected final boolean isAdValid() {
        // All four values must be present and numeric, because parseInt throws on a missing or
        // non-numeric value before any layout is done. The ratio pair is a position on the screen
        // in percent, and the default pair is a size.
        int ratio_width = Integer.parseInt(adParam.getValue(StringDecoder.decode(174, new byte[]{})));
        int ratio_height = Integer.parseInt(adParam.getValue(StringDecoder.decode(60, KeyBytes.derive(new byte[]{}))));
        int defaultWidth = Integer.parseInt(adParam.getValue(StringDecoder.decode(136, new byte[]{})));
        int defaultHeight = Integer.parseInt(adParam.getValue(StringDecoder.decode(175, KeyBytes.derive(new byte[]{}))));
        // Padding and close-button size are converted from dp to pixels so the card keeps the same
        // proportions at any screen density.
        final int padding = ViewUtil.dip2px(getContext(), 2);
        final int closeH = ViewUtil.dip2px(getContext(), 15);
        StringBuilder builder = new StringBuilder();
        String tag = StringDecoder.decode(31, new byte[]{});
        app.text.TextUtil.appendDecodedInt(163, new byte[]{}, builder, ratio_width);
        app.text.TextUtil.appendDecodedInt(154, new byte[]{}, builder, ratio_height);
        LogUtil.d(tag, builder.append(StringDecoder.decode(217, KeyBytes.derive(new byte[]{}))).append(defaultWidth).append(StringDecoder.decode(197, new byte[]{})).append(defaultHeight).toString());
        // These defaults are used as they stand when the position name matches either excluded
        // value: the raw ratio numbers become the margins and the default size is used directly as
        // pixels.
        int w = defaultWidth;
        int h = defaultHeight;
        int x = ratio_width;
        int y = ratio_height;
        // For any other position, the width is the default width in pixels minus both paddings,
        // and the height is 1.2 times that width minus both paddings. For example, with 6 px
        // padding and a converted width of 312 px, w = 300 and h = 360 - 12 = 348.
        if (adParam != null && !TextUtils.equals(adParam.getPositionName(), StringDecoder.decode(213, KeyBytes.derive(new byte[]{})))
                && !TextUtils.equals(adParam.getPositionName(), StringDecoder.decode(7, KeyBytes.derive(new byte[]{})))) {
            //dip换算成像素
            w = ViewUtil.dip2px(getContext(), defaultWidth) - 2 * padding;
            h = (int) (1.2f * w) - 2 * padding;
            Size size = DeviceUtil.getPhysicalScreenSize(CoreManager.getInstance().getContext());
            int screenW = size.getWidth();
            int screenH = size.getHeight();
            String screenTag = StringDecoder.decode(237, KeyBytes.derive(new byte[]{}));
            StringBuilder screenBuilder = new StringBuilder();
            app.text.TextUtil.appendDecodedInt(74, new byte[]{}, screenBuilder, screenW);
            LogUtil.d(screenTag, screenBuilder.append(StringDecoder.decode(72, KeyBytes.derive(new byte[]{}))).append(screenH).toString());
            // The ratio gives the card's centre as a percentage of the screen, so half the card's
            // size is subtracted to get its left or top edge. With screenW 1080, ratio 50 and w
            // 300, x = 540 - 150 = 390.
            x = (int) (screenW / 100f * ratio_width - w / 2f);
            y = (int) (screenH / 100f * ratio_height - h / 2f);
            // Clamping keeps the whole card on the screen. With ratio 100, the same card gives x =
            // 930, which is cut to 1080 - 300 = 780, and a negative result becomes 0.
            if (x < 0) {
                x = 0;
            } else if (x > screenW - w) {
                x = screenW - w;
            }
            if (y < 0) {
                y = 0;
            } else if (y > screenH - h) {
                y = screenH - h;
            }
        }
        String layoutTag = StringDecoder.decode(220, new byte[]{});
        StringBuilder layoutBuilder = new StringBuilder();
        app.text.TextUtil.appendDecodedInt(80, new byte[]{}, layoutBuilder, x);
        app.text.TextUtil.appendDecodedInt(15, new byte[]{}, layoutBuilder, y);
        app.text.TextUtil.appendDecodedInt(119, new byte[]{}, layoutBuilder, w);
        LogUtil.d(layoutTag, layoutBuilder.append(StringDecoder.decode(203, new byte[]{})).append(h).toString());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(w, h);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.setMargins(padding, padding, padding, padding);
        rootLayout.addView(mediaContainer);
        // The label row sits at the bottom of the root frame, on top of the media, and addAdLabel
        // fills it right after it is attached.
        FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        logoParams.gravity = Gravity.BOTTOM;
        rootLayout.addView(logoLayout, logoParams);
        addAdLabel(logoLayout);
        // A 15 dp close button goes in the top-right corner; it is added after the media so it is
        // drawn on top, and a click closes the ad through the base class.
        ImageView image_close = new ImageView(getContext());
        image_close.setImageResource(R.drawable.native_close);
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(closeH, closeH);
        closeParams.gravity = Gravity.TOP | Gravity.RIGHT;
        closeParams.setMargins(padding, padding, padding, padding);
        rootLayout.addView(image_close, closeParams);
        image_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAd();
            }
        });
        // The card's own size adds the padding back on both sides, and x and y become its left and
        // top margins, which place it on the screen.
        FrameLayout.LayoutParams lpParent = new FrameLayout.LayoutParams(w + 2 * padding, h + 2 * padding);
        lpParent.topMargin = y;
        lpParent.leftMargin = x;
        setLayoutParams(lpParent);
        int cardColor = Color.WHITE;
        this.setBackgroundColor(cardColor);
        // The method reports the ad as valid once layout is finished; only an exception thrown
        // while parsing the parameters keeps it from returning true.
        return true;
    }

    @Override
    protected final void initView() {
        // The view tree is built here, and the ids set below must match the ones given to the
        // ViewBinder so the binder can find the media view and the flag view.
        rootLayout = new FrameLayout(getContext());
        mediaContainer = new RatioFrameLayout(getContext());
        logoLayout = new LinearLayout(getContext());
        logoLayout.setOrientation(LinearLayout.HORIZONTAL);
        rootLayout.setId(R.id.dialog_layout);
        mediaContainer.setId(R.id.fl_mediaViewContainer);
        logoLayout.setId(R.id.logo_view);
        addView(rootLayout);
        // The root is also recorded in the base class's viewList.
        viewList.add(rootLayout);
        viewBinderBuilder = new ViewBinder.Builder(rootLayout)
                .mediaViewId(R.id.fl_mediaViewContainer)
                .adFlagViewId(R.id.logo_view);
        try {
            // Optional opacity given in percent: "50" gives alpha 0.5, "0" is treated as fully
            // opaque (1), and a missing or empty value leaves alpha unchanged. A non-numeric value
            // is caught and only printed.
            String iconBacker = adParam.getValue(StringDecoder.decode(22, KeyBytes.derive(new byte[]{})));
            LogUtil.d(StringDecoder.decode(6, new byte[]{}), StringDecoder.decode(73, new byte[]{}) + iconBacker);
            if (iconBacker != null && !iconBacker.isEmpty()) {
                float rate = Float.parseFloat(iconBacker) / 100f;
                if (rate == 0) {
                    rate = 1;
                }
                setAlpha(rate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected final void addAdLabel(LinearLayout parentLayout) {
        try {
            // No labels are added when the lower-cased slot id contains the excluded token, or
            // when there is no ad data.
            if (adParam != null && adParam.getSid().toLowerCase().contains(TextCipher.decode(219, new byte[]{}))) {
                return;
            }
            if (nativeAdData == null) {
                return;
            }
            // The branch depends on whether the ad has a name. A non-empty name gets a text column
            // ending with that name; an empty name gets the ad logo or a fallback badge, plus the
            // source text when there is one.
            boolean isGoogle = TextUtils.isEmpty(nativeAdData.getAdName());
            String adSource = nativeAdData.getAdSource();
            boolean isShowSource = !TextUtils.isEmpty(adSource);
            LogUtil.d(StringDecoder.decode(143, new byte[]{}), StringDecoder.decode(100, new byte[]{}) + isGoogle);
            String channel = Utils.getChannel();
            LogUtil.d(StringDecoder.decode(62, new byte[]{}), StringDecoder.decode(83, new byte[]{}) + channel);
            if (!isGoogle) {
                LinearLayout nameShowLayout = new LinearLayout(getContext());
                nameShowLayout.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams adParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // Each label button text gets the same styling and a click listener routed to
                // onLabelClick. Entries after the first get a 3 dp gap above them unless their
                // text equals one fixed string.
                String[] btnArray = new String[]{};
                if (!TextUtils.isEmpty(channel) && channel.contains(TextCipher.decode(43, new byte[]{}))) {
                    btnArray = new String[]{};
                }
                for (int i = 0; i < btnArray.length; i++) {
                    TextView resInfo = new TextView(getContext());
                    resInfo.setBackgroundColor(Color.parseColor(StringDecoder.decode(208, new byte[]{})));
                    resInfo.setText(btnArray[i]);
                    resInfo.setPadding(ViewUtil.dip2px(getContext(), 5), 0, ViewUtil.dip2px(getContext(), 5), 0);
                    resInfo.setGravity(Gravity.CENTER);
                    resInfo.setTextColor(Color.WHITE);
                    // The text is 8 sp when the channel contains a given marker, and 10 sp
                    // otherwise.
                    int sizeSource = channel.contains(TextCipher.decode(76, new byte[]{})) ? 8 : 10;
                    resInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSource);
                    resInfo.setSingleLine(true);
                    LinearLayout.LayoutParams sourceLayout = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    if (i > 0 && !btnArray[i].equals(StringDecoder.decode(92, new byte[]{}))) {
                        sourceLayout.topMargin = ViewUtil.dip2px(getContext(), 3);
                    }
                    nameShowLayout.addView(resInfo, sourceLayout);
                    resInfo.setOnClickListener(v -> onLabelClick(this, v));
                }
                // The ad name always comes last in the column, with a 3 dp gap above it.
                TextView sourceInfo = new TextView(getContext());
                sourceInfo.setId(R.id.tv_source);
                sourceInfo.setBackgroundColor(Color.parseColor(StringDecoder.decode(92, new byte[]{})));
                sourceInfo.setText(nativeAdData.getAdName());
                sourceInfo.setPadding(ViewUtil.dip2px(getContext(), 5), 0, ViewUtil.dip2px(getContext(), 5), 0);
                sourceInfo.setGravity(Gravity.CENTER);
                sourceInfo.setTextColor(Color.WHITE);
                int sizeSource = 10;
                sourceInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSource);
                sourceInfo.setSingleLine(true);
                LinearLayout.LayoutParams sourceLayout = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                sourceLayout.topMargin = ViewUtil.dip2px(getContext(), 3);
                nameShowLayout.addView(sourceInfo, sourceLayout);
                parentLayout.addView(nameShowLayout, adParam);
            } else {
                LinearLayout nameShowLayout = new LinearLayout(getContext());
                nameShowLayout.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams adParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                int size = ViewUtil.dip2px(getContext(), 15);
                if (nativeAdData.getAdLogo() != null) {
                    ImageView resInfo = new ImageView(getContext());
                    // The logo is scaled to a 15 dp height, with its width set by the bitmap's
                    // aspect ratio: a 200x100 bitmap with a 45 px size gets w = 2.0 * 45 = 90 px.
                    int w = (int) ((float) nativeAdData.getAdLogo().getWidth() / (float) nativeAdData.getAdLogo().getHeight() * size);
                    resInfo.setImageBitmap(nativeAdData.getAdLogo());
                    resInfo.setLayoutParams(new LinearLayout.LayoutParams(w, size));
                    resInfo.setId(R.id.img_logo);
                    nameShowLayout.addView(resInfo);
                } else {
                    // Without a logo bitmap, a fixed 30 dp by 15 dp text badge takes its place,
                    // and its text depends on whether the channel contains a given marker. Both
                    // the logo and the badge use the img_logo id, so either one is found under the
                    // same id.
                    String defaultTxt = StringDecoder.decode(255, new byte[]{});
                    String goodWord = !channel.contains(StringDecoder.decode(77, new byte[]{})) ? StringDecoder.decode(43, new byte[]{}) : defaultTxt;
                    TextView resInfo = new TextView(getContext());
                    resInfo.setBackgroundColor(Color.parseColor(TextCipher.decode(174, new byte[]{})));
                    resInfo.setText(goodWord);
                    resInfo.setPadding(ViewUtil.dip2px(getContext(), 5), 0, ViewUtil.dip2px(getContext(), 5), 0);
                    resInfo.setGravity(Gravity.CENTER);
                    resInfo.setTextColor(Color.WHITE);
                    int sizeSource = 10;
                    resInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSource);
                    resInfo.setSingleLine(true);
                    resInfo.setLayoutParams(new LinearLayout.LayoutParams(ViewUtil.dip2px(getContext(), 30), size));
                    resInfo.setId(R.id.img_logo);
                    nameShowLayout.addView(resInfo);

                }
                // The source text goes under the logo only when the ad reports a non-empty source.
                if (isShowSource) {
                    TextView sourceInfo = new TextView(getContext());
                    sourceInfo.setId(R.id.tv_source);
                    sourceInfo.setBackgroundColor(Color.parseColor(TextCipher.decode(105, new byte[]{})));
                    sourceInfo.setText(adSource);
                    sourceInfo.setPadding(ViewUtil.dip2px(getContext(), 5), 0, ViewUtil.dip2px(getContext(), 5), 0);
                    sourceInfo.setGravity(Gravity.CENTER);
                    sourceInfo.setTextColor(Color.WHITE);
                    int sizeSource = 10;
                    sourceInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSource);
                    sourceInfo.setSingleLine(true);
                    LinearLayout.LayoutParams sourceLayout = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    sourceLayout.topMargin = ViewUtil.dip2px(getContext(), 3);
                    nameShowLayout.addView(sourceInfo, sourceLayout);
                }
                parentLayout.addView(nameShowLayout, adParam);
            }
        } catch (Throwable throwable) {
            // Any failure while building the labels is printed, logged and swallowed, so the card
            // still shows; the column is attached only at the end, so a failure usually leaves the
            // row empty.
            throwable.printStackTrace();
            LogUtil.d(TextCipher.decode(5, new byte[]{}), TextCipher.decode(61, new byte[]{}) + throwable);
        }

    }


}
