/*
 * Builds an ad layout in code and positions its media, background and call-to-action areas from a
 * JSON template in the ad parameters. initView creates the views and a ViewBinder builder that
 * finds them by resource id. isAdValid relies on those views: it reads the template, works out the
 * rectangle that encloses the root, button and image areas, and places each child relative to that
 * rectangle's top-left corner. onBitmapLoaded or bindView later put the ad content into the media
 * container, and isAdValid gathers the three areas into viewList.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.appcleaner.applock.msg_style.R;
import com.brilavan.ad.nat.NativeAdData;
import com.brilavan.ad.nat.ViewBinder;
import com.brilavan.ad.nat.base.BaseNativeView;
import com.brilavan.core.common.utils.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeEmbeddedAdView extends BaseNativeView {

    /**
     * Full-area backdrop behind the button, transparent unless the template's root entry gives a
     * colour.
     */
    private View backgroundView;
    /**
     * Transparent text view placed over the button area of the template, registered as the
     * call-to-action view with the binder.
     */
    private TextView callToActionView;
    /**
     * Holds the ad image or bound media view, plus the logo row that isAdValid adds.
     */
    private FrameLayout mediaContainer;
    /**
     * Single child of this view that holds the three areas, so the binder can be built on one
     * root.
     */
    private FrameLayout container;
    /**
     * Horizontal row for the ad source and logo, attached to the media container in isAdValid
     * rather than here.
     */
    private LinearLayout logoLayout;

    public NativeEmbeddedAdView(@NonNull Context context, NativeAdData nativeAdData) {
        super(context, nativeAdData);
        // Logs the ad data at error level with a decoded tag and prefix.
        LogUtil.e(ConfigKeys.StringDecoder.decode(1, new byte[]{}), StringDecoderA.StringDecoder.decode(66, new byte[]{}) + nativeAdData);
    }

    @Override
    protected final String getViewKey() {
        return ConfigKeys.StringDecoder.decode(131, new byte[]{});
    }

    @Override
    protected final void initView() {
        mediaContainer = new FrameLayout(getContext());
        backgroundView = new View(getContext());
        callToActionView = new TextView(getContext());
        container = new FrameLayout(getContext());

        logoLayout = new LinearLayout(getContext());
        logoLayout.setOrientation(LinearLayout.HORIZONTAL);

        // FrameLayout draws later children on top, so this order leaves the media at the bottom,
        // the background above it and the call-to-action area uppermost.
        container.addView(mediaContainer);
        container.addView(backgroundView);
        container.addView(callToActionView);
        // Wrap-content is only a starting size, because isAdValid later gives the container's
        // children fixed sizes and margins.
        addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));


        // These ids must match the ones passed to the ViewBinder builder below, because the binder
        // finds the views by id inside the container.
        mediaContainer.setId(R.id.fl_mediaViewContainer);
        backgroundView.setId(R.id.dialog_layout);
        callToActionView.setId(R.id.dialog_btn);
        // Both start transparent so the media shows through until isAdValid applies any template
        // colours.
        backgroundView.setBackgroundColor(Color.TRANSPARENT);
        callToActionView.setBackgroundColor(Color.TRANSPARENT);
        logoLayout.setId(R.id.logo_view);
        viewBinderBuilder = new ViewBinder.Builder(container).callToActionId(R.id.dialog_btn)
                .mediaViewId(R.id.fl_mediaViewContainer)
                .adFlagViewId(R.id.logo_view);
    }

    @Override
    protected final void onBitmapLoaded(Bitmap bitmap) {
        // FIT_CENTER scales the bitmap to fit the media container's bounds while keeping its
        // aspect ratio.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setId(R.id.img_big);
        imageView.setImageBitmap(bitmap);
        // 将ImageView添加到FrameLayout中
        FrameLayout.LayoutParams mediaParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mediaParams.gravity = Gravity.CENTER; // 设置媒体视图在中心位置
        mediaContainer.addView(imageView, mediaParams);
    }

    @Override
    protected final void bindView(View view) {
        // 将视图添加到FrameLayout中
        FrameLayout.LayoutParams mediaParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mediaParams.gravity = Gravity.CENTER; // 设置媒体视图在中心位置
        // The passed view is added with match-parent size, so it takes whatever size isAdValid
        // gave the media container.
        mediaContainer.addView(view, mediaParams);
    }

    @Override
    protected final boolean isAdValid() {
        try {
            // Only JSONException is caught below, so a JSON parse error skips all sizing, but the
            // method still attaches the logo and returns true.
            String originJson = adParam.getValue(ConfigKeys.StringDecoder.decode(92, new byte[]{}));
            JSONObject jsonObject = new JSONObject(originJson);
            LogUtil.e(ConfigKeys.StringDecoder.decode(144, new byte[]{}), ConfigKeys.StringDecoder.decode(7, ByteKeys.Transformer.transform(new byte[]{})) + originJson);
            JSONObject buttonObj = jsonObject.optJSONObject(ConfigKeys.StringDecoder.decode(65, ByteKeys.Transformer.transform(new byte[]{})));
            JSONArray cellTemplateJsonArray = jsonObject.optJSONArray(ConfigKeys.StringDecoder.decode(217, ByteKeys.Transformer.transform(new byte[]{})));
            // Sizing runs only when the cell array has at least one entry and the separate object
            // is present; otherwise the views keep their initial layout.
            if (cellTemplateJsonArray != null && cellTemplateJsonArray.length() > 0 && buttonObj != null) {
                // Entry 0 is the root area and entry 1, if present, is the button area.
                JSONObject rootObj = cellTemplateJsonArray.optJSONObject(0);
                JSONObject buttonObj1;
                if (cellTemplateJsonArray.length() > 1) {
                    buttonObj1 = cellTemplateJsonArray.optJSONObject(1);
                    if (buttonObj1 != null) {
                        String buttonBackgroundStyle = buttonObj1.optString(ConfigKeys.StringDecoder.decode(140, new byte[]{}));
                        // The colour is applied only when the string is non-empty and contains the
                        // decoded marker; otherwise the view stays transparent.
                        if (!TextUtils.isEmpty(buttonBackgroundStyle) && buttonBackgroundStyle.contains(ConfigKeys.StringDecoder.decode(71, ByteKeys.Transformer.transform(new byte[]{})))) {
                            callToActionView.setBackgroundColor(Color.parseColor(buttonBackgroundStyle));
                        }
                    }
                } else {
                    // A one-entry array leaves this null, which makes the button area fall back to
                    // the root area below.
                    buttonObj1 = null;
                }
                String backgroundStyle = rootObj.optString(ConfigKeys.StringDecoder.decode(235, ByteKeys.Transformer.transform(new byte[]{})));
                if (!TextUtils.isEmpty(backgroundStyle) && backgroundStyle.contains(ConfigKeys.StringDecoder.decode(199, new byte[]{}))) {
                    backgroundView.setBackgroundColor(Color.parseColor(backgroundStyle));
                }

                // optInt returns 0 for a missing or non-numeric key, so absent coordinates become
                // zero.
                int rootLeft = rootObj.optInt(ConfigKeys.StringDecoder.decode(73, new byte[]{}));
                int rootTop = rootObj.optInt(ConfigKeys.StringDecoder.decode(9, ByteKeys.Transformer.transform(new byte[]{})));
                int rootWidth = rootObj.optInt(ConfigKeys.StringDecoder.decode(198, new byte[]{}));
                int rootHeight = rootObj.optInt(ConfigKeys.StringDecoder.decode(0, new byte[]{}));

                int rootRight = rootLeft + rootWidth;
                int rootBottom = rootTop + rootHeight;

                // 没有按钮配置时按钮区域与根区域相同
                int buttonLeft;
                int buttonTop;
                int buttonWidth;
                int buttonHeight;
                int buttonRight;
                int buttonBottom;
                if (buttonObj1 != null) {
                    buttonLeft = buttonObj1.optInt(ConfigKeys.StringDecoder.decode(189, new byte[]{}));
                    buttonTop = buttonObj1.optInt(ConfigKeys.StringDecoder.decode(24, ByteKeys.Transformer.transform(new byte[]{})));
                    buttonWidth = buttonObj1.optInt(ConfigKeys.StringDecoder.decode(187, ByteKeys.Transformer.transform(new byte[]{})));
                    buttonHeight = buttonObj1.optInt(ConfigKeys.StringDecoder.decode(120, new byte[]{}));
                    buttonRight = buttonWidth + buttonLeft;
                    buttonBottom = buttonHeight + buttonTop;
                } else {
                    buttonLeft = rootLeft;
                    buttonHeight = rootHeight;
                    buttonTop = rootTop;
                    buttonWidth = rootWidth;
                    buttonRight = rootRight;
                    buttonBottom = rootBottom;
                }

                // The image rectangle comes from the object read before the array, not from the
                // cell entries.
                int imgLeft = buttonObj.optInt(ConfigKeys.StringDecoder.decode(33, ByteKeys.Transformer.transform(new byte[]{})));
                int imgTop = buttonObj.optInt(ConfigKeys.StringDecoder.decode(250, ByteKeys.Transformer.transform(new byte[]{})));
                int imgWidth = buttonObj.optInt(ConfigKeys.StringDecoder.decode(135, new byte[]{}));
                int imgHeight = buttonObj.optInt(ConfigKeys.StringDecoder.decode(29, new byte[]{}));

                // 计算所有区域的外接矩形
                int left = Math.min(Math.min(rootLeft, buttonLeft), imgLeft);
                int top = Math.min(Math.min(rootTop, buttonTop), imgTop);
                int width = Math.max(Math.max(rootRight, buttonRight), imgWidth + imgLeft) - left;
                int height = Math.max(Math.max(rootBottom, buttonBottom), imgHeight + imgTop) - top;

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
                layoutParams.topMargin = top;
                layoutParams.leftMargin = left;
                // The whole ad view is sized to the enclosing rectangle and offset by its corner
                // in its parent, so the child margins below are measured from that corner.
                this.setLayoutParams(layoutParams);

                layoutParams = new FrameLayout.LayoutParams(rootWidth, rootHeight);
                // Subtracting the enclosing corner turns absolute template coordinates into
                // offsets inside this view; in the example above the background lands at top 20,
                // left 10.
                layoutParams.topMargin = rootTop - top;
                layoutParams.leftMargin = rootLeft - left;
                backgroundView.setLayoutParams(layoutParams);

                layoutParams = new FrameLayout.LayoutParams(buttonWidth, buttonHeight);
                layoutParams.topMargin = buttonTop - top;
                layoutParams.leftMargin = buttonLeft - left;
                callToActionView.setLayoutParams(layoutParams);

                layoutParams = new FrameLayout.LayoutParams(imgWidth, imgHeight);
                layoutParams.topMargin = imgTop - top;
                layoutParams.leftMargin = imgLeft - left;
                mediaContainer.setLayoutParams(layoutParams);
            }

        } catch (JSONException e) {
            // Parse failures are only printed; the logo row and viewList are still set up after
            // this block.
            e.printStackTrace();
        }


        FrameLayout.LayoutParams logoParms = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The logo row is anchored to the bottom-right of the media area, so it moves with the
        // image rectangle.
        logoParms.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        mediaContainer.addView(logoLayout, logoParms);
        addAdSourceAndLogo(logoLayout);
        // All three areas go into viewList whether or not the template was applied.
        viewList.add(backgroundView);
        viewList.add(mediaContainer);
        viewList.add(callToActionView);
        // Returns true on every path, so this check never rejects the ad.
        return true;
    }
}
