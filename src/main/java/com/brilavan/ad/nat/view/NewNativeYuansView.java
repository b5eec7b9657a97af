/*
 * Builds and places a native ad view inside a FrameLayout parent, sizing and positioning it from
 * values held in adParam. initView creates the container (a plain white frame for one open type,
 * otherwise an inflated dialog layout with close views), and bindView and onBitmapLoaded then add
 * ad content to mediaContainer. isAdValid computes the first layout and updateNatAdCoordinates
 * recomputes it later; both write the computed size and margins back into adParam and, for the
 * default open type, register a global-layout listener that recentres the view on percentage
 * positions. The openType field is shared state: initView sets it, isAdValid or
 * updateNatAdCoordinates may overwrite it, and bindView, onClick and updateNatAdCoordinates branch
 * on it, so initView must run before the others.
 */
package com.brilavan.ad.nat.view;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.appcleaner.applock.msg_style.R;
import com.brilavan.ad.common.SDKManager;
import com.brilavan.ad.nat.NativeAdData;
import com.brilavan.ad.nat.ViewBinder;
import com.brilavan.ad.nat.base.BaseNativeView;
import com.brilavan.ad.util.NativeYuansUtil;
import com.brilavan.ad.widget.RatioFrameLayout;
import com.brilavan.core.common.router.ManagerService;
import com.brilavan.core.common.router.service.X4HelperManagerService;
import com.brilavan.core.kinetic.ui.ViewUtil;
import com.brilavan.core.common.ui.UIConmentUtil;
import com.brilavan.core.common.utils.DeviceUtil;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.common.utils.Size;
import com.brilavan.core.kinetic.api.CoreManager;
import com.brilavan.core.kinetic.config.ConfigVigame;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import app.text.TextUtil;
import bytes.ByteDecoder;

public class NewNativeYuansView extends BaseNativeView {
    /**
     * Set in initView from adParam.getOpenType(); the fallback branches of isAdValid and
     * updateNatAdCoordinates overwrite it, which changes what onClick and later
     * updateNatAdCoordinates calls see.
     */
    private String openType;
    /**
     * Root view added to this view by initView; in the inflated case its layout params are
     * FrameLayout.LayoutParams, which the container-height adjustment in the layout methods casts
     * to.
     */
    private ViewGroup container;
    /**
     * This close view, the four numbered ones and dialogLayout are looked up only in the inflated
     * layout; for the plain-frame open type they stay null.
     */
    private ImageView closeView;
    /**
     * Holds the ad content; bindView and onBitmapLoaded add children to it, and the layout methods
     * change its width and ratio.
     */
    private RatioFrameLayout mediaContainer;
    private ImageView closeView2;
    private ImageView closeView3;
    private ImageView closeView4;
    private ImageView closeView5;
    private RelativeLayout dialogLayout;

    public NewNativeYuansView(@NonNull Context context, NativeAdData nad) {
        super(context, nad);
    }

    /**
     * 按权重随机解析一个 left,top 对
     *
     * @param array 包含位置数组和权重数组的字符串
     * @return pair.first 是 left, pair.second 是 top
     */
    protected static Pair<Integer, Integer> parseWeightedPair(String array) {
        // Expects a JSON object with a positions array and a parallel weights array; any parse
        // error, missing weights array or length mismatch is caught below and turns into (-1, -1),
        // the value callers read as "no position".
        try {
            LogUtil.d(StringDecoderA.StringDecoder.decode(193, new byte[]{}), ConfigKeys.StringDecoder.decode(61, new byte[]{}) + array);
            JSONObject jsonObject = new JSONObject(array);
            LogUtil.d(ConfigKeys.StringDecoder.decode(94, new byte[]{}), ConfigKeys.StringDecoder.decode(222, new byte[]{}) + jsonObject);
            JSONArray positions = jsonObject.optJSONArray(ConfigKeys.StringDecoder.decode(7, new byte[]{}));
            JSONArray weights = jsonObject.optJSONArray(StringDecoderA.StringDecoder.decode(243, new byte[]{}));
            // A missing positions array is not an error and short-circuits before weights is
            // touched.
            if (positions == null) {
                return new Pair<>(-1, -1);
            }
            // If weights is absent this length() call throws a NullPointerException, which the
            // catch handles the same way as the mismatch exception.
            if (weights.length() != positions.length()) {
                throw new Exception(ConfigKeys.StringDecoder.decode(125, new byte[]{}));
            }
            if (positions.length() == 0) {
                return new Pair<>(-1, -1);
            }
            // A single entry is returned directly; its weight is never read, so any weight value,
            // even zero, is accepted. Missing left or top fields default to -1.
            if (positions.length() == 1) {
                JSONObject obj2 = positions.getJSONObject(0);
                int left = obj2.optInt(StringDecoderA.StringDecoder.decode(116, new byte[]{}), -1);
                int top = obj2.optInt(ConfigKeys.StringDecoder.decode(85, new byte[]{}), -1);
                return new Pair<>(left, top);
            }

            // 计算总权重
            int totalWeight = 0;
            // The sum is the exclusive upper bound for the random draw below.
            for (int i = 0; i < weights.length(); i++) {
                totalWeight += weights.getInt(i);
            }

            // 生成一个随机数
            Random random = new Random();
            // Random.nextInt throws IllegalArgumentException when totalWeight is zero or negative,
            // so all-zero weights end in the catch and yield (-1, -1).
            int randomValue = random.nextInt(totalWeight);
            LogUtil.d(ConfigKeys.StringDecoder.decode(167, new byte[]{}), StringDecoderA.StringDecoder.decode(253, new byte[]{}) + totalWeight);
            LogUtil.d(ConfigKeys.StringDecoder.decode(9, new byte[]{}), ConfigKeys.StringDecoder.decode(27, new byte[]{}) + randomValue);

            // 选择元素
            int cumulativeWeight = 0;
            // Picks the first entry whose running weight sum exceeds the draw. Example: weights
            // [3, 1] give totalWeight 4; draws 0, 1 and 2 select index 0 and draw 3 selects index
            // 1, so index 0 wins three times in four.
            for (int i = 0; i < weights.length(); i++) {
                cumulativeWeight += weights.getInt(i);
                if (randomValue < cumulativeWeight) {
                    JSONObject tj = positions.getJSONObject(i);
                    int left = tj.optInt(ConfigKeys.StringDecoder.decode(32, new byte[]{}), -1);
                    int top = tj.optInt(StringDecoderA.StringDecoder.decode(198, new byte[]{}), -1);
                    LogUtil.d(StringDecoderA.StringDecoder.decode(112, new byte[]{}), ConfigKeys.StringDecoder.decode(38, new byte[]{}) + left);
                    LogUtil.d(ConfigKeys.StringDecoder.decode(171, new byte[]{}), ConfigKeys.StringDecoder.decode(155, new byte[]{}) + top);
                    LogUtil.d(ConfigKeys.StringDecoder.decode(108, new byte[]{}), ConfigKeys.StringDecoder.decode(239, new byte[]{}) + i);
                    LogUtil.d(ConfigKeys.StringDecoder.decode(78, new byte[]{}), ConfigKeys.StringDecoder.decode(199, new byte[]{}) + weights.getInt(i));

                    return new Pair<>(left, top);
                }
            }
        } catch (Exception e) {
            LogUtil.e(StringDecoderA.StringDecoder.decode(25, new byte[]{}), ConfigKeys.StringDecoder.decode(41, new byte[]{}) + e.getMessage(), e);
        }

        // Reached after an exception, or if the loop selects nothing.
        return new Pair<>(-1, -1);
    }

    /**
     * 解析尺寸字符串信息
     *
     * @param array 待解析的字符串
     * @return pair.first 是宽, pair.second 是高
     */
    protected static Pair<Integer, Integer> parseSizePair(String array) {

        // Reads two integers from a nested object in the JSON; unlike parseWeightedPair there is
        // no randomness, and the pair is returned in field order as first and second.
        try {
            LogUtil.d(ConfigKeys.StringDecoder.decode(156, ByteDecoder.decode(new byte[]{})), ConfigKeys.StringDecoder.decode(212, ByteDecoder.decode(new byte[]{})) + array);
            JSONObject jsonObject = new JSONObject(array);
            LogUtil.d(ConfigKeys.StringDecoder.decode(48, new byte[]{}), ConfigKeys.StringDecoder.decode(254, new byte[]{}) + jsonObject);
            // getJSONObject and getInt throw when the key is absent or not convertible, so a
            // missing nested object or field yields (-1, -1) through the catch rather than a
            // partial result.
            JSONObject sizeObject = jsonObject.getJSONObject(ConfigKeys.StringDecoder.decode(207, new byte[]{}));
            int width = sizeObject.getInt(ConfigKeys.StringDecoder.decode(137, new byte[]{}));
            int height = sizeObject.getInt(ConfigKeys.StringDecoder.decode(206, new byte[]{}));
            LogUtil.d(ConfigKeys.StringDecoder.decode(27, ByteDecoder.decode(new byte[]{})), ConfigKeys.StringDecoder.decode(107, new byte[]{}) + width);
            LogUtil.d(ConfigKeys.StringDecoder.decode(116, ByteDecoder.decode(new byte[]{})), ConfigKeys.StringDecoder.decode(69, ByteDecoder.decode(new byte[]{})) + height);

            return new Pair<>(width, height);

        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.e(ConfigKeys.StringDecoder.decode(25, new byte[]{}), ConfigKeys.StringDecoder.decode(230, ByteDecoder.decode(new byte[]{})) + e.getMessage(), e);
        }

        // Reached only after a failure; callers treat -1 in either slot as "not set".
        return new Pair<>(-1, -1);
    }

    /**
     * Resizes closeView5 to a square of value dp, as converted by ViewUtil.dip2px; callers clamp
     * value to the range 10 to 20 before calling.
     */
    private void setCloseSize(float value) {
        if (value <= 10) {
            // This copy constructor takes a ViewGroup.LayoutParams, so only width and height carry
            // over; the 22 px top and left margins set next are the only margins the small button
            // keeps.
            RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
                    closeView5.getLayoutParams());
            layout.setMargins(22, 22, 0, 0);
            closeView5.setLayoutParams(layout);
        }
        // Width and height are then overwritten, so the copy above matters only for replacing
        // margins and placement rules.
        closeView5.getLayoutParams().width = ViewUtil.dip2px(CoreManager.getInstance().getApplication(), value);
        closeView5.getLayoutParams().height = ViewUtil.dip2px(CoreManager.getInstance().getApplication(), value);
        closeView5.requestLayout();
    }

    @Override
    protected final String getViewKey() {
        // The open type doubles as the key this view is registered under by the base class.
        return adParam.getOpenType();
    }

    @Override
    protected final void initView() {
        // Cached so the layout methods and onClick compare against the same value without asking
        // adParam again.
        openType = adParam.getOpenType();
        FrameLayout.LayoutParams lp;
        // For this open type no layout is inflated: only a white frame and the media container
        // exist, and every close view plus dialogLayout stays null.
        if (TextUtils.equals(openType, ConfigKeys.StringDecoder.decode(79, new byte[]{}))) {
            container = new FrameLayout(getContext());
            container.setBackgroundColor(Color.WHITE);
            mediaContainer = new RatioFrameLayout(getContext());
            container.addView(mediaContainer);
            lp = new FrameLayout.LayoutParams(-2, -2);
        } else {
            // Inflated without a parent, so the container has no layout params until addView below
            // gives it the FrameLayout params lp.
            container = (ViewGroup) LayoutInflater.from(getContext()).inflate(
                    R.layout.native_yuans_view, null);
            dialogLayout = (RelativeLayout) container.findViewById(R.id.dialog_layout);
            mediaContainer = (RatioFrameLayout) container.findViewById(R.id.fl_mediaViewContainer);
            closeView = (ImageView) container.findViewById(R.id.close_view);
            closeView2 = (ImageView) container.findViewById(R.id.close_view2);
            closeView3 = (ImageView) container.findViewById(R.id.close_view3);
            closeView4 = (ImageView) container.findViewById(R.id.close_view4);
            closeView5 = (ImageView) container.findViewById(R.id.close_view5);
            lp = new FrameLayout.LayoutParams(-2, -2);
        }
        // The binder is given the root and the media container's id; the id comes from the
        // inflated layout, and the programmatic RatioFrameLayout in the first branch is created
        // without an id.
        viewBinderBuilder = new ViewBinder.Builder(container)
                .mediaViewId(R.id.fl_mediaViewContainer);
        // Listeners are attached only to views that were found, which is what keeps the
        // plain-frame branch from failing on null close views.
        if (closeView != null) {
            closeView.setOnClickListener(new YuansCloseClickListener(this));
        }
        if (closeView2 != null) {
            closeView2.setOnClickListener(new YuansCloseButtonListener(this));
        }
        if (closeView3 != null) {
            // closeView3 receives a touch listener rather than a click listener, and closeView4
            // gets no listener here at all.
            closeView3.setOnTouchListener(new TouchConsumeListener());
        }
        if (closeView5 != null) {
            closeView5.setOnClickListener(new YuansLogCloseListener(this));
        }
        // Clicks on this view itself go to a listener of its own; the layout methods also disable
        // and unclick this view before sizing.
        setOnClickListener(new NoopYuansClickListener());
        // Both views are handed to the base class's view list; dialogLayout is null in the
        // plain-frame branch.
        viewList.add(dialogLayout);
        viewList.add(mediaContainer);
        // Wrap-content and centred, so the container sits in the middle of this view whatever size
        // the layout methods give it.
        lp.gravity = Gravity.CENTER;
        addView(container, lp);
    }

    @Override
    public void closeAd() {
        super.closeAd();
    }

    @Override
    protected final void onBitmapLoaded(Bitmap bitmap) {
        // Shows the loaded image full width with its aspect ratio kept by FIT_CENTER and
        // wrap-content height, centred in the media container.
        ImageView view = new ImageView(getContext());
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setImageBitmap(bitmap);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -2);
        lp.gravity = Gravity.CENTER;
        mediaContainer.addView(view, lp);
    }

    /**
     * 将广告 View 居中添加到媒体容器中
     *
     * @param v 广告 View
     */
    @Override
    protected final void bindView(View v) {
        // Chooses the child's size by whether the lower-cased sid contains a given substring; the
        // null check on adParam covers only this condition, and the else branch does not read
        // adParam.
        if (adParam != null && adParam.getSid().toLowerCase().contains(ConfigKeys.StringDecoder.decode(223, new byte[]{}))) {
            // -1 is MATCH_PARENT, the default for this branch unless the open type below sets an
            // explicit width.
            int width = -1;
            int height = -1;
            if (ConfigKeys.StringDecoder.decode(121, new byte[]{}).equals(openType)) {
                Size size = DeviceUtil.getDisplaySize(v.getContext());
                int miniSide = Math.min(size.getHeight(), size.getWidth());
                // 80% of the shorter screen side keeps the same width in both orientations.
                // Example: a 1080 x 2340 display gives min 1080 and width 864 px, with height -2
                // (WRAP_CONTENT).
                width = (int) (miniSide * 0.8);
                height = -2;
            }
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
            lp.gravity = Gravity.CENTER;
            mediaContainer.addView(v, lp);
            // Both branches end by passing the added view to NativeYuansUtil.setWidth after it has
            // been attached.
            NativeYuansUtil.setWidth(v);
        } else {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2);
            lp.gravity = Gravity.CENTER;
            mediaContainer.addView(v, lp);
            NativeYuansUtil.setWidth(v);
        }
    }

    /**
     * 计算布局参数，参数解析出错时调用 openFail 并返回 false
     */
    @Override
    protected final boolean isAdValid() {
        // Computes the initial layout; returns true after installing lp, or false after reporting
        // openFail when any value cannot be parsed.
        setEnabled(false);
        setClickable(false);

        // Screen size comes from the current activity, and every percentage and clamp below is
        // measured against it.
        Size screenSize = DeviceUtil.getDisplaySize(SDKManager.getInstance().getCurrentActivity());

        try {
            // Integer.parseInt throws NumberFormatException for a null or non-numeric value, which
            // the catch turns into openFail and a false result.
            int adW = Integer.parseInt(adParam.getValue(ConfigKeys.StringDecoder.decode(157, new byte[]{})));
            int adH = Integer.parseInt(adParam.getValue(StringDecoderA.StringDecoder.decode(253, new byte[]{})));
            int curScreenW = screenSize.getWidth();
            int curScreenH = screenSize.getHeight();
            // If either dimension is zero both are replaced: in portrait the width becomes the
            // screen width and the height WRAP_CONTENT; in landscape both become the screen
            // height, giving a square.
            if (adW == 0 || adH == 0) {
                if (UIConmentUtil.isScreenPortrait(CoreManager.getInstance().getContext())) {
                    adH = -2;
                    adW = curScreenW;
                } else {
                    adW = curScreenH;
                    adH = adW;
                }
            }

            // left and top are percentages of the screen, or -1 when unset; only the global-layout
            // listener of the fallback branch reads them.
            Pair<Integer, Integer> pair = parseWeightedPair(adParam.getValue(ConfigKeys.StringDecoder.decode(11, new byte[]{})));
            int left = pair.first;
            int top = pair.second;

            // One percent of the screen in pixels, so percent * unit gives a pixel offset; for
            // example a 1080 px width gives 10.8 px per percent.
            float unitWidth = curScreenW / 100.0f;
            float unitHeight = curScreenH / 100.0f;

            // These parsed margins are interpreted differently per branch: as screen percentages
            // in the margin-clamping branch, and as pixels elsewhere.
            int leftMargin = Integer.parseInt(adParam.getValue(StringDecoderA.StringDecoder.decode(143, new byte[]{})));
            int topMargin = Integer.parseInt(adParam.getValue(ConfigKeys.StringDecoder.decode(22, new byte[]{})));


            FrameLayout.LayoutParams lp;
            // Two position names get a wrap-content box; all others start full width. Some
            // branches below replace lp entirely.
            if (adParam.getPositionName().equalsIgnoreCase(StringDecoderA.StringDecoder.decode(69, new byte[]{})) || adParam.getPositionName().equalsIgnoreCase(ConfigKeys.StringDecoder.decode(179, new byte[]{}))) {
                lp = new FrameLayout.LayoutParams(-2, -2);
            } else {
                lp = new FrameLayout.LayoutParams(-1, -2);
            }


            LogUtil.i(StringDecoderA.StringDecoder.decode(160, new byte[]{}), StringDecoderA.StringDecoder.decode(190, new byte[]{}) + adParam.getId());
            LogUtil.i(ConfigKeys.StringDecoder.decode(205, new byte[]{}), StringDecoderA.StringDecoder.decode(99, new byte[]{}) + curScreenW);
            LogUtil.i(StringDecoderA.StringDecoder.decode(123, new byte[]{}), ConfigKeys.StringDecoder.decode(162, new byte[]{}) + curScreenH);
            LogUtil.i(ConfigKeys.StringDecoder.decode(208, new byte[]{}), ConfigKeys.StringDecoder.decode(158, new byte[]{}) + adW);
            LogUtil.i(ConfigKeys.StringDecoder.decode(96, new byte[]{}), ConfigKeys.StringDecoder.decode(81, new byte[]{}) + adH);
            LogUtil.i(ConfigKeys.StringDecoder.decode(15, new byte[]{}), StringDecoderA.StringDecoder.decode(214, new byte[]{}) + left);
            LogUtil.i(ConfigKeys.StringDecoder.decode(50, new byte[]{}), StringDecoderA.StringDecoder.decode(23, new byte[]{}) + top);

            String platformName = "";
            if (!TextUtils.isEmpty(adParam.getPlatformName())) {
                platformName = adParam.getPlatformName().toLowerCase();
            }
            LogUtil.i(StringDecoderA.StringDecoder.decode(212, new byte[]{}), StringDecoderA.StringDecoder.decode(255, new byte[]{}) + adParam.getPositionName() + ConfigKeys.StringDecoder.decode(132, new byte[]{}) + openType);
            // In this branch the width stays as chosen above and adW and adH are not applied to
            // lp; only the height, background and dialog decorations change.
            if (openType.equals(ConfigKeys.StringDecoder.decode(39, new byte[]{}))) {
                int padding = ViewUtil.dip2px(getContext(), 10);
                // Named positions keep wrap height and are centred; every other position fills the
                // height over a background colour parsed from a string.
                if (adParam.getPositionName().equalsIgnoreCase(ConfigKeys.StringDecoder.decode(230, new byte[]{})) || adParam.getPositionName().equalsIgnoreCase(StringDecoderA.StringDecoder.decode(250, new byte[]{}))) {
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    lp.gravity = Gravity.CENTER;
                } else {
                    setBackgroundColor(Color.parseColor(ConfigKeys.StringDecoder.decode(215, new byte[]{})));
                    lp.height = -1;
                }
                // For one platform the dialog becomes a square as wide as the screen.
                if (TextUtils.equals(platformName, ConfigKeys.StringDecoder.decode(0, new byte[]{}))) {
                    ViewGroup.LayoutParams params = dialogLayout.getLayoutParams();
                    params.width = screenSize.getWidth();
                    params.height = params.width;
                    dialogLayout.setLayoutParams(params);
                }
                String strategyName = adParam.getStrategyName();
                int orientation = CoreManager.getInstance().getActivity().getResources().getConfiguration().orientation;
                // Landscape only, for one platform and strategy: the dialog takes 3/4 of the
                // screen width and a 4:3 shape. Example: 2340 px wide gives 1755 x 1316 px after
                // integer division.
                if (TextUtils.equals(platformName, StringDecoderA.StringDecoder.decode(71, new byte[]{})) && strategyName.contains(StringDecoderA.StringDecoder.decode(241, new byte[]{}))
                        && orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ViewGroup.LayoutParams params = dialogLayout.getLayoutParams();
                    params.width = screenSize.getWidth() * 3 / 4;
                    params.height = params.width * 3 / 4;
                    dialogLayout.setLayoutParams(params);
                }
                // The close view shown depends on the configured screen orientation from
                // ConfigVigame, not on the live orientation read just above.
                if (TextUtils.equals(platformName, StringDecoderA.StringDecoder.decode(217, new byte[]{})) || TextUtils.equals(platformName, StringDecoderA.StringDecoder.decode(190, new byte[]{})) || TextUtils.equals(platformName, ConfigKeys.StringDecoder.decode(90, new byte[]{}))) {
                    dialogLayout.setPadding(padding, padding, padding, padding);
                    dialogLayout.setBackgroundResource(R.drawable.plaque_bg9);
                    if (ConfigVigame.getInstance().getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        closeView2.setVisibility(View.VISIBLE);
                    } else {
                        container.findViewById(R.id.img_line).setVisibility(View.VISIBLE);
                        closeView.setVisibility(View.VISIBLE);
                    }
                }
                if (TextUtils.equals(platformName, StringDecoderA.StringDecoder.decode(104, new byte[]{}))) {
                    dialogLayout.setPadding(padding, padding, padding, padding);
                    dialogLayout.setBackgroundResource(R.drawable.plaque_bg9);
                    container.findViewById(R.id.img_line).setVisibility(View.VISIBLE);
                    closeView2.setVisibility(View.VISIBLE);
                }
                // closeDelay is read as an int and used as a close-button size clamped to 10..20
                // dp. Example: 5 gives 10, 15 stays 15, 25 gives 20; zero or less leaves all three
                // views hidden.
                if (TextUtils.equals(platformName, StringDecoderA.StringDecoder.decode(195, new byte[]{}))) {
                    int closeDelay = adParam.getIntValue(ConfigKeys.StringDecoder.decode(118, new byte[]{}));
                    LogUtil.d(StringDecoderA.StringDecoder.decode(244, new byte[]{}), StringDecoderA.StringDecoder.decode(128, new byte[]{}) + closeDelay);
                    if (closeDelay > 0) {
                        closeView3.setVisibility(View.VISIBLE);
                        closeView4.setVisibility(View.VISIBLE);
                        closeView5.setVisibility(View.VISIBLE);
                        if (closeDelay >= 20) {
                            setCloseSize(20);
                        } else if (closeDelay < 10) {
                            setCloseSize(10);
                        } else {
                            setCloseSize(closeDelay);
                        }
                    }

                }
            } else if (openType.equals(StringDecoderA.StringDecoder.decode(201, new byte[]{}))) {
                // FrameLayout.LayoutParams takes pixels, so these are 250 or 200 px, not dp; the
                // earlier lp is discarded here.
                int endH = TextUtils.equals(platformName, ConfigKeys.StringDecoder.decode(76, new byte[]{})) ? 250 : 200;
                lp = new FrameLayout.LayoutParams(-1, endH);
                lp.gravity = Gravity.CENTER;
            } else if (openType.equals(ConfigKeys.StringDecoder.decode(74, new byte[]{}))) {
                LogUtil.d(StringDecoderA.StringDecoder.decode(132, new byte[]{}), ConfigKeys.StringDecoder.decode(69, new byte[]{}) + leftMargin + ConfigKeys.StringDecoder.decode(112, new byte[]{}) + topMargin + ConfigKeys.StringDecoder.decode(111, new byte[]{}) + adW + StringDecoderA.StringDecoder.decode(37, new byte[]{}) + adH);
                // Two position names skip the conversion below, keeping adW, adH and the margins
                // exactly as parsed.
                if (adParam != null && !TextUtils.equals(adParam.getPositionName(), ConfigKeys.StringDecoder.decode(229, new byte[]{}))
                        && !TextUtils.equals(adParam.getPositionName(), ConfigKeys.StringDecoder.decode(253, new byte[]{}))) {
                    int leftDp = ViewUtil.dip2px(getContext(), 2);
                    // adW is treated as dp and shrunk by 2 dp on each side; the height is 6/5 of
                    // the new width minus another 4 dp.
                    int adWPx = ViewUtil.dip2px(getContext(), adW);
                    adW = adWPx - leftDp * 2;
                    adH = (int) (6.0f * adW / 5.0f) - leftDp * 2;

                    int slW = screenSize.getWidth();
                    int slH = screenSize.getHeight();
                    LogUtil.d(StringDecoderA.StringDecoder.decode(219, new byte[]{}), StringDecoderA.StringDecoder.decode(250, new byte[]{}) + slW + ConfigKeys.StringDecoder.decode(10, new byte[]{}) + slH);

                    // 按屏幕百分比计算边距，并限制在屏幕范围内
                    int leftPx = (int) (leftMargin * (slW / 100f) - (adW / 2f));
                    int topPx = (int) (topMargin * (slH / 100f) - (adH / 2f));
                    if (leftPx < 0) {
                        leftMargin = 0;
                    } else if (leftPx > slW - adW) {
                        leftMargin = slW - adW;
                    } else {
                        leftMargin = leftPx;
                    }
                    if (topPx < 0) {
                        topMargin = 0;
                    } else if (topPx > slH - adH) {
                        topMargin = slH - adH;
                    } else {
                        topMargin = topPx;
                    }
                }
                LogUtil.d(ConfigKeys.StringDecoder.decode(113, new byte[]{}), StringDecoderA.StringDecoder.decode(234, new byte[]{}) + leftMargin + ConfigKeys.StringDecoder.decode(49, new byte[]{}) + topMargin + ConfigKeys.StringDecoder.decode(4, new byte[]{}) + adW + ConfigKeys.StringDecoder.decode(91, new byte[]{}) + adH);
                // A zero margin is not written, so lp keeps its default of 0 either way.
                lp.width = adW;
                lp.height = adH;
                if (leftMargin != 0) {
                    lp.leftMargin = leftMargin;
                }
                if (topMargin != 0) {
                    lp.topMargin = topMargin;
                }
                // Writes the final pixel values back into adParam as strings, so later reads of
                // these keys return pixels, not the original inputs.
                adParam.setValue(ConfigKeys.StringDecoder.decode(152, new byte[]{}), adW + "");
                adParam.setValue(ConfigKeys.StringDecoder.decode(110, new byte[]{}), adH + "");
                adParam.setValue(StringDecoderA.StringDecoder.decode(27, new byte[]{}), leftMargin + "");
                adParam.setValue(StringDecoderA.StringDecoder.decode(40, new byte[]{}), topMargin + "");

                // getLayoutParams is null before this view is attached, in which case this step is
                // skipped; either way setLayoutParams(lp) at the end replaces these params with
                // lp, which carries the same non-zero margins.
                ViewGroup.LayoutParams params1 = getLayoutParams();
                if (params1 instanceof FrameLayout.LayoutParams) {
                    ((FrameLayout.LayoutParams) params1).topMargin = topMargin;
                    ((FrameLayout.LayoutParams) params1).leftMargin = leftMargin;
                    LogUtil.d(StringDecoderA.StringDecoder.decode(111, new byte[]{}), StringDecoderA.StringDecoder.decode(227, new byte[]{}) + adW + ConfigKeys.StringDecoder.decode(147, new byte[]{}) + adH);
                    setLayoutParams(params1);
                }
            } else {
                // Resets the shared field, so onClick and updateNatAdCoordinates afterwards see
                // this value rather than the open type adParam reported.
                openType = StringDecoderA.StringDecoder.decode(100, new byte[]{});
                // For one platform, outside positions containing a given substring, the ad is
                // enforced to be at least 240 dp square.
                if (!adParam.getPositionName().contains(StringDecoderA.StringDecoder.decode(104, new byte[]{})) && TextUtils.equals(platformName, StringDecoderA.StringDecoder.decode(43, new byte[]{}))) {
                    if (adW < ViewUtil.dip2px(CoreManager.getInstance().getContext(), 240)) {
                        adW = ViewUtil.dip2px(CoreManager.getInstance().getContext(), 240);
                        adH = adW;
                    }
                }
                if (adParam.getPositionName().contains(ConfigKeys.StringDecoder.decode(35, new byte[]{}))) {
                    X4HelperManagerService x4Helper = ManagerService.x4HelperManagerService;
                    // When the helper exists and isCanSimuClick returns false for this position,
                    // the ad shrinks to a square one third of the screen width; without the helper
                    // the size is left unchanged.
                    if (x4Helper != null && !x4Helper.isCanSimuClick(adParam.getPositionName(), adParam.getOpenType(), true, true, false)) {
                        LogUtil.d(ConfigKeys.StringDecoder.decode(71, new byte[]{}), ConfigKeys.StringDecoder.decode(168, new byte[]{}));
                        adW = screenSize.getWidth() / 3;
                        adH = adW;
                    }
                }
                // A zero size would hide the view, so it is replaced with WRAP_CONTENT.
                if (adH == 0) {
                    adH = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                if (adW == 0) {
                    adW = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                lp.width = adW;
                lp.height = adH;
                if (leftMargin != 0) {
                    lp.leftMargin = leftMargin;
                }
                if (topMargin != 0) {
                    lp.topMargin = topMargin;
                }
                // The cast holds because initView added the container with
                // FrameLayout.LayoutParams. Height becomes 90% of the width, e.g. adW 720 gives
                // 648 px, and lp uses the same height.
                if (TextUtils.equals(platformName, ConfigKeys.StringDecoder.decode(104, new byte[]{}))) {
                    FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) container.getLayoutParams();
                    containerParams.height = (int) (adW * .9);
                    lp.height = containerParams.height;
                    container.setLayoutParams(containerParams);
                }
                // Stores the final values so later reads of these keys reflect this layout.
                adParam.setValue(ConfigKeys.StringDecoder.decode(249, new byte[]{}), adW + "");
                adParam.setValue(StringDecoderA.StringDecoder.decode(202, new byte[]{}), adH + "");
                adParam.setValue(StringDecoderA.StringDecoder.decode(201, new byte[]{}), leftMargin + "");
                adParam.setValue(StringDecoderA.StringDecoder.decode(11, new byte[]{}), topMargin + "");
                // Three platforms get a 5 dp padded dialog background and the second close view.
                if (TextUtils.equals(platformName, ConfigKeys.StringDecoder.decode(251, new byte[]{})) || TextUtils.equals(platformName, ConfigKeys.StringDecoder.decode(146, new byte[]{})) || TextUtils.equals(platformName, StringDecoderA.StringDecoder.decode(11, new byte[]{}))) {
                    int padding1 = ViewUtil.dip2px(getContext(), 5);
                    dialogLayout.setPadding(padding1, padding1, padding1, padding1);
                    dialogLayout.setBackgroundResource(R.drawable.plaque_bg9);
                    closeView2.setVisibility(View.VISIBLE);
                }
                // The media container always fills the width; in landscape it is also forced to a
                // 1:1 ratio through setRatio and setScreenOrientation.
                ViewGroup.LayoutParams mediaParams = mediaContainer.getLayoutParams();
                if (!UIConmentUtil.isScreenPortrait(CoreManager.getInstance().getActivity())) {
                    mediaParams.width = -1;
                    mediaContainer.setRatio(1.0f);
                    mediaContainer.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    mediaParams.width = -1;
                }
                mediaContainer.setLayoutParams(mediaParams);
                // The listener stays registered after it runs, so each later size change
                // repositions the view again, and each call of this method adds another listener.
                ViewTreeObserver oretation = getViewTreeObserver();

                int x = leftMargin;
                int y = topMargin;
                // 尺寸变化后按百分比位置重新计算边距
                oretation.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    // lastHeight and lastWidth start at 0, so the first layout with a non-zero
                    // size always runs; these margin fields shadow the method's locals of the same
                    // names.
                    int lastHeight = 0;
                    int lastWidth = 0;
                    int topMargin;
                    int leftMargin;

                    @Override
                    public void onGlobalLayout() {
                        // Skipping unchanged sizes stops the setLayoutParams call at the end from
                        // retriggering this work in an endless layout loop.
                        if (lastHeight == getHeight() && lastWidth == getWidth()) {
                            return;
                        }
                        lastHeight = getHeight();
                        lastWidth = getWidth();
                        LogUtil.d(ConfigKeys.StringDecoder.decode(89, new byte[]{}), ConfigKeys.StringDecoder.decode(208, new byte[]{}) + adParam.getPositionName() + this);
                        TextUtil.logAppendInt(new StringBuilder().append(ConfigKeys.StringDecoder.decode(84, new byte[]{})), curScreenW, StringDecoderA.StringDecoder.decode(148, new byte[]{}));
                        TextUtil.logAppendInt(new StringBuilder().append(StringDecoderA.StringDecoder.decode(171, new byte[]{})), curScreenH, ConfigKeys.StringDecoder.decode(137, new byte[]{}));
                        // Percentages come from the weighted pair parsed before the listener was
                        // registered.
                        int leftPercent = left;
                        TextUtil.logAppendInt(new StringBuilder().append(ConfigKeys.StringDecoder.decode(220, new byte[]{})), leftPercent, StringDecoderA.StringDecoder.decode(93, new byte[]{}));
                        int topPercent = top;
                        TextUtil.logAppendInt(new StringBuilder().append(ConfigKeys.StringDecoder.decode(148, new byte[]{})), topPercent, ConfigKeys.StringDecoder.decode(187, new byte[]{}));
                        TextUtil.logAppendInt(new StringBuilder().append(StringDecoderA.StringDecoder.decode(91, new byte[]{})), lastWidth, StringDecoderA.StringDecoder.decode(65, new byte[]{}));
                        TextUtil.logAppendInt(new StringBuilder().append(ConfigKeys.StringDecoder.decode(252, new byte[]{})), lastHeight, StringDecoderA.StringDecoder.decode(189, new byte[]{}));

                        // With no position configured, three named positions use fixed
                        // percentages: 20% or 80% along the long axis and 50% on the other, or the
                        // centre; any other position falls back to the margins computed before
                        // registration.
                        if (topPercent == -1 && leftPercent == -1) {
                            if (ConfigKeys.StringDecoder.decode(87, new byte[]{}).equals(adParam.getPositionName())) {
                                if (curScreenH > curScreenW) {
                                    topPercent = 20;
                                    leftPercent = 50;
                                } else {
                                    leftPercent = 20;
                                    topPercent = 50;
                                }
                                // Centres the view on the percentage point. Example: screen 1080 x
                                // 2340 and view 600 x 400 at top 20%, left 50% give top 468 - 200
                                // = 268 and left 540 - 300 = 240.
                                topMargin = (int) (topPercent * unitHeight) - lastHeight / 2;
                                leftMargin = (int) (leftPercent * unitWidth) - lastWidth / 2;
                            } else if (ConfigKeys.StringDecoder.decode(90, new byte[]{}).equals(adParam.getPositionName())) {
                                if (curScreenH > curScreenW) {
                                    topPercent = 80;
                                    leftPercent = 50;
                                } else {
                                    leftPercent = 80;
                                    topPercent = 50;
                                }
                                topMargin = (int) (topPercent * unitHeight) - lastHeight / 2;
                                leftMargin = (int) (leftPercent * unitWidth) - lastWidth / 2;
                            } else if (adParam.getPositionName().equals(StringDecoderA.StringDecoder.decode(81, new byte[]{}))) {
                                topMargin = (int) (50 * unitHeight) - lastHeight / 2;
                                leftMargin = (int) (50 * unitWidth) - lastWidth / 2;
                                topPercent = 50;
                                leftPercent = 50;
                            } else {
                                // x and y hold leftMargin and topMargin as they stood when the
                                // listener was created.
                                topMargin = y;
                                leftMargin = x;
                            }
                        } else {
                            // A missing coordinate defaults to 50, and the top percentage is
                            // inverted to measure from the bottom. Example: top 30 becomes 70, so
                            // on a 2340 px screen a 400 px view gets topMargin 1638 - 200 = 1438.
                            if (topPercent == -1)
                                topPercent = 50;
                            topPercent = 100 - topPercent;
                            topMargin = (int) (topPercent * unitHeight) - lastHeight / 2;
                            if (leftPercent == -1)
                                leftPercent = 50;
                            leftMargin = (int) (leftPercent * unitWidth) - lastWidth / 2;
                        }
                        // Only FrameLayout params receive the margins, but setLayoutParams below
                        // is called either way to request a new layout.
                        ViewGroup.LayoutParams params1 = getLayoutParams();
                        if (params1 instanceof FrameLayout.LayoutParams) {
                            ((FrameLayout.LayoutParams) params1).topMargin = topMargin;
                            ((FrameLayout.LayoutParams) params1).leftMargin = leftMargin;
                        }
                        LogUtil.d(StringDecoderA.StringDecoder.decode(234, new byte[]{}), ConfigKeys.StringDecoder.decode(163, new byte[]{}) + leftPercent);
                        LogUtil.d(StringDecoderA.StringDecoder.decode(185, new byte[]{}), StringDecoderA.StringDecoder.decode(11, new byte[]{}) + topPercent);
                        TextUtil.logAppendInt(new StringBuilder().append(ConfigKeys.StringDecoder.decode(238, new byte[]{})), leftMargin, StringDecoderA.StringDecoder.decode(105, new byte[]{}));
                        TextUtil.logAppendInt(new StringBuilder().append(StringDecoderA.StringDecoder.decode(119, new byte[]{})), topMargin, StringDecoderA.StringDecoder.decode(74, new byte[]{}));
                        TextUtil.logAppendInt(new StringBuilder().append(ConfigKeys.StringDecoder.decode(81, new byte[]{})), params1.width, StringDecoderA.StringDecoder.decode(184, new byte[]{}));
                        TextUtil.logAppendInt(new StringBuilder().append(StringDecoderA.StringDecoder.decode(82, new byte[]{})), params1.height, StringDecoderA.StringDecoder.decode(9, new byte[]{}));
                        TextUtil.logAppendInt(new StringBuilder().append(ConfigKeys.StringDecoder.decode(119, new byte[]{})), lastWidth, ConfigKeys.StringDecoder.decode(20, new byte[]{}));
                        LogUtil.d(ConfigKeys.StringDecoder.decode(150, new byte[]{}), StringDecoderA.StringDecoder.decode(89, new byte[]{}) + lastHeight);
                        setLayoutParams(params1);
                    }
                });
            }

            // lp replaces whatever params this view had, so the branches above determine its final
            // size and margins.
            setLayoutParams(lp);
            return true;
        } catch (Exception e) {
            // Any exception from parsing or from a missing view ends here; openFail is reported
            // before returning false, and lp is not installed.
            adParam.openFail(ConfigKeys.StringDecoder.decode(173, new byte[]{}), StringDecoderA.StringDecoder.decode(122, new byte[]{}), "", "");
            LogUtil.e(StringDecoderA.StringDecoder.decode(16, new byte[]{}), StringDecoderA.StringDecoder.decode(226, new byte[]{}) + adParam.getId() + StringDecoderA.StringDecoder.decode(181, new byte[]{}), e);
            return false;
        }
    }

    @Override
    public void onClick() {
        // After the base click handling, one platform with one open type enlarges the small close
        // view to its 20 dp maximum.
        super.onClick();
        String platformName = "";
        if (!TextUtils.isEmpty(adParam.getPlatformName())) {
            platformName = adParam.getPlatformName().toLowerCase();
        }
        if (TextUtils.equals(platformName, StringDecoderA.StringDecoder.decode(16, new byte[]{}))) {
            if (StringDecoderA.StringDecoder.decode(188, new byte[]{}).equals(openType)) {
                LogUtil.d(ConfigKeys.StringDecoder.decode(30, new byte[]{}), ConfigKeys.StringDecoder.decode(53, new byte[]{}));
                setCloseSize(20);
            }
        }

    }


    /**
     * 重新计算广告坐标与布局参数，参数解析出错时调用 openFail 并返回 false
     */
    @Override
    public boolean updateNatAdCoordinates() {
        // Recomputes size and margins on the same rules as isAdValid, with these differences: the
        // landscape zero-size fallback, fixed instead of weighted percentages, no margin-clamping
        // branch, and 300 px in the fixed-height branch.
        setEnabled(false);
        setClickable(false);

        Size screenSize = DeviceUtil.getDisplaySize(SDKManager.getInstance().getCurrentActivity());

        try {
            // Parsing failures here also lead to openFail and false through the catch at the end.
            int adW = Integer.parseInt(adParam.getValue(ConfigKeys.StringDecoder.decode(243, new byte[]{})));
            int adH = Integer.parseInt(adParam.getValue(ConfigKeys.StringDecoder.decode(152, new byte[]{})));
            int curScreenW = screenSize.getWidth();
            int curScreenH = screenSize.getHeight();
            // Unlike isAdValid, landscape uses the full screen height with a WRAP_CONTENT width
            // instead of a square.
            if (adW == 0 || adH == 0) {
                if (UIConmentUtil.isScreenPortrait(CoreManager.getInstance().getContext())) {
                    adW = curScreenW;
                    adH = -2;
                } else {
                    adH = curScreenH;
                    adW = -2;
                }
            }

            // left and top come from parseSizePair, so the position is fixed by the stored values;
            // -1 means unset exactly as in the weighted case.
            Pair<Integer, Integer> pair = parseSizePair(adParam.getValue(StringDecoderA.StringDecoder.decode(123, new byte[]{})));
            int left = pair.first;
            int top = pair.second;

            float unitWidth = curScreenW / 100.0f;
            float unitHeight = curScreenH / 100.0f;

            int leftMargin = Integer.parseInt(adParam.getValue(ConfigKeys.StringDecoder.decode(224, new byte[]{})));
            int topMargin = Integer.parseInt(adParam.getValue(StringDecoderA.StringDecoder.decode(166, new byte[]{})));


            FrameLayout.LayoutParams lp;
            if (adParam.getPositionName().equalsIgnoreCase(ConfigKeys.StringDecoder.decode(58, new byte[]{})) || adParam.getPositionName().equalsIgnoreCase(ConfigKeys.StringDecoder.decode(234, new byte[]{}))) {
                lp = new FrameLayout.LayoutParams(-2, -2);
            } else {
                lp = new FrameLayout.LayoutParams(-1, -2);
            }


            LogUtil.i(ConfigKeys.StringDecoder.decode(39, new byte[]{}), ConfigKeys.StringDecoder.decode(230, new byte[]{}) + adParam.getId());
            LogUtil.i(ConfigKeys.StringDecoder.decode(93, new byte[]{}), StringDecoderA.StringDecoder.decode(66, new byte[]{}) + curScreenW);
            LogUtil.i(StringDecoderA.StringDecoder.decode(119, new byte[]{}), StringDecoderA.StringDecoder.decode(56, new byte[]{}) + curScreenH);
            LogUtil.i(StringDecoderA.StringDecoder.decode(138, new byte[]{}), ConfigKeys.StringDecoder.decode(100, new byte[]{}) + adW);
            LogUtil.i(ConfigKeys.StringDecoder.decode(128, new byte[]{}), ConfigKeys.StringDecoder.decode(252, new byte[]{}) + adH);
            LogUtil.i(ConfigKeys.StringDecoder.decode(149, new byte[]{}), ConfigKeys.StringDecoder.decode(12, new byte[]{}) + left);
            LogUtil.i(ConfigKeys.StringDecoder.decode(243, new byte[]{}), ConfigKeys.StringDecoder.decode(131, new byte[]{}) + top);

            String platformName = "";
            if (!TextUtils.isEmpty(adParam.getPlatformName())) {
                platformName = adParam.getPlatformName().toLowerCase();
            }
            // openType is read from the field, which isAdValid may have reset, so which branch
            // runs depends on the earlier layout pass.
            if (openType.equals(StringDecoderA.StringDecoder.decode(235, new byte[]{}))) {
                int padding = ViewUtil.dip2px(getContext(), 10);
                LogUtil.i(StringDecoderA.StringDecoder.decode(84, new byte[]{}), ConfigKeys.StringDecoder.decode(39, new byte[]{}) + adParam.getPositionName());
                if (adParam.getPositionName().equalsIgnoreCase(ConfigKeys.StringDecoder.decode(61, new byte[]{})) || adParam.getPositionName().equalsIgnoreCase(ConfigKeys.StringDecoder.decode(233, new byte[]{}))) {
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    lp.gravity = Gravity.CENTER;
                } else {
                    setBackgroundColor(Color.parseColor(StringDecoderA.StringDecoder.decode(166, new byte[]{})));
                    lp.height = -1;
                }
                if (TextUtils.equals(platformName, ConfigKeys.StringDecoder.decode(82, new byte[]{}))) {
                    ViewGroup.LayoutParams params = dialogLayout.getLayoutParams();
                    params.width = screenSize.getWidth();
                    params.height = params.width;
                    dialogLayout.setLayoutParams(params);
                }
                String strategyName = adParam.getStrategyName();
                int orientation = CoreManager.getInstance().getActivity().getResources().getConfiguration().orientation;
                if (TextUtils.equals(platformName, ConfigKeys.StringDecoder.decode(32, new byte[]{})) && strategyName.contains(ConfigKeys.StringDecoder.decode(145, new byte[]{}))
                        && orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ViewGroup.LayoutParams params = dialogLayout.getLayoutParams();
                    params.width = screenSize.getWidth() * 3 / 4;
                    params.height = params.width * 3 / 4;
                    dialogLayout.setLayoutParams(params);
                }
                if (TextUtils.equals(platformName, StringDecoderA.StringDecoder.decode(180, new byte[]{})) || TextUtils.equals(platformName, StringDecoderA.StringDecoder.decode(226, new byte[]{})) || TextUtils.equals(platformName, StringDecoderA.StringDecoder.decode(69, new byte[]{}))) {
                    dialogLayout.setPadding(padding, padding, padding, padding);
                    dialogLayout.setBackgroundResource(R.drawable.plaque_bg9);
                    if (ConfigVigame.getInstance().getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        closeView2.setVisibility(View.VISIBLE);
                    } else {
                        container.findViewById(R.id.img_line).setVisibility(View.VISIBLE);
                        closeView.setVisibility(View.VISIBLE);
                    }
                }
                if (TextUtils.equals(platformName, ConfigKeys.StringDecoder.decode(87, new byte[]{}))) {
                    int closeDelay = adParam.getIntValue(StringDecoderA.StringDecoder.decode(157, new byte[]{}));
                    LogUtil.d(StringDecoderA.StringDecoder.decode(87, new byte[]{}), ConfigKeys.StringDecoder.decode(43, new byte[]{}) + closeDelay);
                    if (closeDelay > 0) {
                        closeView3.setVisibility(View.VISIBLE);
                        closeView4.setVisibility(View.VISIBLE);
                        closeView5.setVisibility(View.VISIBLE);
                        if (closeDelay >= 20) {
                            setCloseSize(20);
                        } else if (closeDelay < 10) {
                            setCloseSize(10);
                        } else {
                            setCloseSize(closeDelay);
                        }
                    }

                }
            } else if (openType.equals(ConfigKeys.StringDecoder.decode(122, new byte[]{}))) {
                // Raw pixels again: 300 or 200 px tall and full width, centred.
                int dp = TextUtils.equals(platformName, ConfigKeys.StringDecoder.decode(255, new byte[]{})) ? 300 : 200;
                lp = new FrameLayout.LayoutParams(-1, dp);
                lp.gravity = Gravity.CENTER;
            } else {
                // Same reset of the shared field as in isAdValid.
                openType = ConfigKeys.StringDecoder.decode(138, new byte[]{});
                if (!adParam.getPositionName().contains(ConfigKeys.StringDecoder.decode(36, new byte[]{70, 51, 71, 51, 92, 50, 109, 0, 115, 20})) && TextUtils.equals(platformName, StringDecoderA.StringDecoder.decode(246, new byte[]{}))) {
                    if (adW < ViewUtil.dip2px(CoreManager.getInstance().getContext(), 240)) {
                        adW = ViewUtil.dip2px(CoreManager.getInstance().getContext(), 240);
                        adH = adW;
                    }
                }
                // Same rule as isAdValid: a one-third screen-width square when the helper exists
                // and isCanSimuClick returns false.
                if (adParam.getPositionName().contains(ConfigKeys.StringDecoder.decode(123, new byte[]{25, 108, 24, 108, 3, 109, 50, 95, 44, 75}))) {
                    X4HelperManagerService x4Helper = ManagerService.x4HelperManagerService;
                    if (x4Helper != null && !x4Helper.isCanSimuClick(adParam.getPositionName(), adParam.getOpenType(), true, true, false)) {
                        LogUtil.d(ConfigKeys.StringDecoder.decode(165, new byte[]{-21, -118, -2, -105, -31, -124, -35, -88, -55, -89, -44, -126, -21, -114, -7}),
                                StringDecoderA.StringDecoder.decode(81, new byte[]{77, 48, 89, 121, 82, 105, 108, 72, 71, 72, 85, 71, 89, 85, 71,
                                        110, 79, 53, 70, 48, 53, 86, 105, 56, 66, 75, 108, 79, 122, 72, 87, 81, 70, 54, 120, 75, 55, 71, 54, 74, 66,
                                        52, 65, 61, 10}));
                        adH = screenSize.getWidth() / 3;
                        adW = adH;
                    }
                }
                if (adH == 0) {
                    adH = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                if (adW == 0) {
                    adW = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                lp.width = adW;
                lp.height = adH;
                // Here the 90% container height is applied before the margins; the container cast
                // relies on the params from initView as before.
                if (TextUtils.equals(platformName, ConfigKeys.StringDecoder.decode(175, new byte[]{}))) {
                    FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) container.getLayoutParams();
                    containerParams.height = (int) (adW * .9);
                    lp.height = containerParams.height;
                    container.setLayoutParams(containerParams);
                }
                if (leftMargin != 0) {
                    lp.leftMargin = leftMargin;
                }
                if (topMargin != 0) {
                    lp.topMargin = topMargin;
                }
                // Final values are written back to adParam so the next pass starts from them.
                adParam.setValue(StringDecoderA.StringDecoder.decode(80, new byte[]{74, 48, 52, 113, 88, 106, 89, 61, 10}), adW + "");
                adParam.setValue(ConfigKeys.StringDecoder.decode(199, new byte[]{}), adH + "");
                adParam.setValue(StringDecoderA.StringDecoder.decode(238, new byte[]{108, 103, 61, 61, 10}), leftMargin + "");
                adParam.setValue(StringDecoderA.StringDecoder.decode(98, new byte[]{71, 119, 61, 61, 10}), topMargin + "");
                // Two platforms here get the 5 dp padded dialog and the second close view.
                if (TextUtils.equals(platformName, ConfigKeys.StringDecoder.decode(198, new byte[]{})) || TextUtils.equals(platformName, StringDecoderA.StringDecoder.decode(219, new byte[]{118, 78, 105, 115, 10}))) {
                    int padding1 = ViewUtil.dip2px(getContext(), 5);
                    dialogLayout.setPadding(padding1, padding1, padding1, padding1);
                    dialogLayout.setBackgroundResource(R.drawable.plaque_bg9);
                    closeView2.setVisibility(View.VISIBLE);
                }
                // Media container rules match isAdValid: full width, and a 1:1 landscape ratio
                // when not in portrait.
                ViewGroup.LayoutParams mediaParams = mediaContainer.getLayoutParams();
                if (!UIConmentUtil.isScreenPortrait(CoreManager.getInstance().getActivity())) {
                    mediaParams.width = -1;
                    mediaContainer.setRatio(1.0f);
                    mediaContainer.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    mediaParams.width = -1;
                }
                mediaContainer.setLayoutParams(mediaParams);
                ViewTreeObserver oretation = getViewTreeObserver();

                int x = leftMargin;
                int y = topMargin;
                // 尺寸变化后按百分比位置重新计算边距
                oretation.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    int lastHeight = 0;
                    int lastWidth = 0;
                    int topMargin;
                    int leftMargin;

                    @Override
                    public void onGlobalLayout() {
                        // The size check prevents the setLayoutParams below from looping the
                        // layout pass.
                        if (lastHeight == getHeight() && lastWidth == getWidth()) {
                            return;
                        }
                        lastHeight = getHeight();
                        lastWidth = getWidth();
                        LogUtil.d(StringDecoderA.StringDecoder.decode(136, new byte[]{}), ConfigKeys.StringDecoder.decode(50, new byte[]{}) + adParam.getPositionName() + this);
                        TextUtil.logAppendInt(new StringBuilder().append(StringDecoderA.StringDecoder.decode(64, new byte[]{})), curScreenW, StringDecoderA.StringDecoder.decode(47, new byte[]{}));
                        TextUtil.logAppendInt(new StringBuilder().append(ConfigKeys.StringDecoder.decode(58, new byte[]{})), curScreenH, StringDecoderA.StringDecoder.decode(73, new byte[]{}));
                        int leftPercent = left;
                        TextUtil.logAppendInt(new StringBuilder().append(ConfigKeys.StringDecoder.decode(126, new byte[]{})), leftPercent, ConfigKeys.StringDecoder.decode(163, new byte[]{}));
                        int topPercent = top;
                        TextUtil.logAppendInt(new StringBuilder().append(ConfigKeys.StringDecoder.decode(70, new byte[]{})), topPercent, StringDecoderA.StringDecoder.decode(252, new byte[]{}));
                        TextUtil.logAppendInt(new StringBuilder().append(ConfigKeys.StringDecoder.decode(64, new byte[]{})), lastWidth, StringDecoderA.StringDecoder.decode(98, new byte[]{}));
                        TextUtil.logAppendInt(new StringBuilder().append(StringDecoderA.StringDecoder.decode(253, new byte[]{})), lastHeight, StringDecoderA.StringDecoder.decode(81, new byte[]{}));

                        // Defaults when no position is stored: same 20%, 80% and centre rules for
                        // the named positions, otherwise the margins captured at registration.
                        if (topPercent == -1 && leftPercent == -1) {
                            if (StringDecoderA.StringDecoder.decode(130, new byte[]{}).equals(adParam.getPositionName())) {
                                if (curScreenH > curScreenW) {
                                    topPercent = 20;
                                    leftPercent = 50;
                                } else {
                                    leftPercent = 20;
                                    topPercent = 50;
                                }
                                topMargin = (int) (topPercent * unitHeight) - lastHeight / 2;
                                leftMargin = (int) (leftPercent * unitWidth) - lastWidth / 2;
                            } else if (ConfigKeys.StringDecoder.decode(196, new byte[]{}).equals(adParam.getPositionName())) {
                                if (curScreenH > curScreenW) {
                                    topPercent = 80;
                                    leftPercent = 50;
                                } else {
                                    leftPercent = 80;
                                    topPercent = 50;
                                }
                                topMargin = (int) (topPercent * unitHeight) - lastHeight / 2;
                                leftMargin = (int) (leftPercent * unitWidth) - lastWidth / 2;
                            } else if (adParam.getPositionName().equals(ConfigKeys.StringDecoder.decode(250, new byte[]{}))) {
                                topMargin = (int) (50 * unitHeight) - lastHeight / 2;
                                leftMargin = (int) (50 * unitWidth) - lastWidth / 2;
                                topPercent = 50;
                                leftPercent = 50;
                            } else {
                                topMargin = y;
                                leftMargin = x;
                            }
                        } else {
                            // Missing coordinates default to 50%, and the top value is flipped to
                            // measure from the bottom before centring the view on that point.
                            if (topPercent == -1)
                                topPercent = 50;
                            topPercent = 100 - topPercent;
                            topMargin = (int) (topPercent * unitHeight) - lastHeight / 2;
                            if (leftPercent == -1)
                                leftPercent = 50;
                            leftMargin = (int) (leftPercent * unitWidth) - lastWidth / 2;
                        }
                        ViewGroup.LayoutParams params1 = getLayoutParams();
                        if (params1 instanceof FrameLayout.LayoutParams) {
                            ((FrameLayout.LayoutParams) params1).topMargin = topMargin;
                            ((FrameLayout.LayoutParams) params1).leftMargin = leftMargin;
                        }
                        LogUtil.d(ConfigKeys.StringDecoder.decode(15, new byte[]{}), StringDecoderA.StringDecoder.decode(209, new byte[]{}) + leftPercent);
                        LogUtil.d(StringDecoderA.StringDecoder.decode(165, new byte[]{}), ConfigKeys.StringDecoder.decode(119, new byte[]{}) + topPercent);
                        TextUtil.logAppendInt(new StringBuilder().append(StringDecoderA.StringDecoder.decode(224, new byte[]{})), leftMargin, ConfigKeys.StringDecoder.decode(76, new byte[]{}));
                        TextUtil.logAppendInt(new StringBuilder().append(ConfigKeys.StringDecoder.decode(127, new byte[]{})), topMargin, StringDecoderA.StringDecoder.decode(184, new byte[]{}));
                        TextUtil.logAppendInt(new StringBuilder().append(StringDecoderA.StringDecoder.decode(46, new byte[]{})), params1.width, ConfigKeys.StringDecoder.decode(101, new byte[]{}));
                        TextUtil.logAppendInt(new StringBuilder().append(ConfigKeys.StringDecoder.decode(221, new byte[]{})), params1.height, StringDecoderA.StringDecoder.decode(11, new byte[]{}));
                        TextUtil.logAppendInt(new StringBuilder().append(StringDecoderA.StringDecoder.decode(133, new byte[]{})), lastWidth, ConfigKeys.StringDecoder.decode(60, new byte[]{}));
                        LogUtil.d(StringDecoderA.StringDecoder.decode(21, new byte[]{}), ConfigKeys.StringDecoder.decode(80, new byte[]{}) + lastHeight);
                        setLayoutParams(params1);
                    }
                });
            }

            // Installs the recomputed params; a failure earlier skips this and leaves the previous
            // layout.
            setLayoutParams(lp);
            return true;
        } catch (Exception e) {
            // Failures report openFail with their own codes and return false, leaving the view's
            // layout as it was.
            adParam.openFail(ConfigKeys.StringDecoder.decode(214, new byte[]{}), ConfigKeys.StringDecoder.decode(64, new byte[]{}), "", "");
            LogUtil.e(StringDecoderA.StringDecoder.decode(58, new byte[]{}), ConfigKeys.StringDecoder.decode(222, new byte[]{}) + adParam.getId() + StringDecoderA.StringDecoder.decode(114, new byte[]{}), e);
            return false;
        }
    }
}
