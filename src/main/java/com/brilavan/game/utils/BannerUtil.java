/*
 * Finds the container of an ad banner inside an activity's view tree and adds a solid-colour strip
 * below a view, pushing that view up by the banner height. init records the banner height and
 * probes which of three ad classes are on the classpath. It then hands the content view to
 * BannerAttachTask on the main thread. searchViewTree walks the tree depth-first, reports the
 * first container that matches to a callback, and latches bannerFound. attachBanner sets a bottom
 * margin on a view and adds the coloured strip to that view's parent, choosing layout params to
 * suit the parent's type.
 */
package com.brilavan.game.utils;

import StringDecoderA.StringDecoder;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.brilavan.core.common.router.ManagerService;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.kinetic.api.CoreManager;
import com.brilavan.core.kinetic.config.ConfigVigame;
import com.brilavan.game.GameApiImpl;

import app.logutil.AppendHelper;

public class BannerUtil {

    public static final int baseOffset = 0;
    /**
     * Bound to the main looper, so the content-view lookup in init runs on the UI thread whichever
     * thread calls init.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * These three flags are set only in init from classExists, and they choose which name
     * comparisons searchViewTree makes.
     */
    private static boolean hasFirstAdClass = false;
    private static boolean hasSecondAdClass = false;
    private static boolean hasThirdAdClass = false;
    private static boolean singleHJEnabled = false;
    /**
     * Latched true on the first match, and no shown code resets it, so every later searchViewTree
     * call returns at once.
     */
    private static boolean bannerFound = false;
    private static boolean initialized = false;
    private static int bannerHeightDp = 0;

    static {
        StringDecoder.a(31, new byte[]{});
        ConfigKeys.StringDecoder.c(214, new byte[]{});
        StringDecoder.a(241, new byte[]{});
        StringDecoder.a(169, new byte[]{});
        ConfigKeys.StringDecoder.c(209, new byte[]{});
        ConfigKeys.StringDecoder.c(107, new byte[]{});
        ConfigKeys.StringDecoder.c(94, new byte[]{});
    }

    /**
     * Does nothing, and leaves initialized false, when activity or its resources are null. A later
     * initInternal call can therefore retry.
     */
    public static void init(final Activity activity, int heightDp) {
        if (activity == null || activity.getResources() == null) {
            LogUtil.d(ConfigKeys.StringDecoder.c(24, new byte[]{}), StringDecoder.a(177, new byte[]{}));
            return;
        }
        // Set before the class probes and the posted task, so initInternal skips this method even
        // if the attach later fails.
        initialized = true;
        bannerHeightDp = heightDp;
        hasFirstAdClass = classExists(ConfigKeys.StringDecoder.c(100, new byte[]{}));
        hasSecondAdClass = classExists(StringDecoder.a(30, new byte[]{}));
        hasThirdAdClass = classExists(StringDecoder.a(24, new byte[]{}));
        boolean isSingleHJ = GameApiImpl.getInstance().isSingleHJ();
        // Only ever switches singleHJEnabled on; a later init with the condition false does not
        // clear it.
        if (ManagerService.ttWebViewService != null && isSingleHJ) {
            singleHJEnabled = true;
        }
        LogUtil.d(StringDecoder.a(20, new byte[]{}), StringDecoder.a(125, new byte[]{}) + hasFirstAdClass + StringDecoder.a(129, new byte[]{}) + hasSecondAdClass + StringDecoder.a(143, new byte[]{}) + singleHJEnabled + ConfigKeys.StringDecoder.c(47, new byte[]{}) + hasThirdAdClass);
        mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                View view = activity.findViewById(android.R.id.content);
                if (view == null) {
                    LogUtil.d(StringDecoder.a(168, new byte[]{}), ConfigKeys.StringDecoder.c(188, new byte[]{}));
                } else {
                    LogUtil.d(ConfigKeys.StringDecoder.c(188, new byte[]{}), StringDecoder.a(55, new byte[]{}) + String.valueOf(view.getClass()));
                    // View.post queues BannerAttachTask on the content view's own message queue,
                    // so the task runs after the current main-thread work.
                    view.post(new BannerAttachTask(view, activity));
                }
            }
        });
    }

    /**
     * Guard against repeated setup: it takes the activity from CoreManager and calls init only if
     * no earlier init got past its null check.
     */
    public static void initInternal(int heightDp) {
        if (initialized) return;
        init(CoreManager.getInstance().getActivity(), heightDp);
    }

    /**
     * Returns true only when the strip was added to the parent. The bottom margin set on the view
     * stays in place even when a later step returns false.
     */
    static boolean attachBanner(View view, Activity activity) {
        if (view == null) {
            LogUtil.d(ConfigKeys.StringDecoder.c(207, new byte[]{}), ConfigKeys.StringDecoder.c(49, new byte[]{}));
            return false;
        }

        // Converts dp to pixels, rounding half up: 50 dp at density 2.75 gives 137.5 + 0.5 =
        // 138.0, so 138 px. A height of 0 dp gives a zero margin and a zero-height strip.
        int bannerHeightPx = (int) ((bannerHeightDp * activity.getResources().getDisplayMetrics().density) + 0.5f);
        LogUtil.d(StringDecoder.a(19, new byte[]{}), StringDecoder.a(17, new byte[]{}) + bannerHeightPx);

        // 设置底部边距
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Requires the view's layout params to be MarginLayoutParams, because the cast above
        // throws otherwise. The margin is the same bannerHeightPx given to the strip.
        marginLayoutParams.bottomMargin = bannerHeightPx;
        view.setLayoutParams(marginLayoutParams);
        view.invalidate();

        // Reads the view's current laid-out width, which is 0 if the view has not been measured
        // yet.
        int width = view.getWidth();

        // An empty config value selects the fixed fallback colour. Otherwise the value gets a
        // prefix if it lacks one, and if Color.parseColor rejects it, the same fallback is logged
        // and used.
        String value = ConfigVigame.getInstance().getValue(ConfigKeys.StringDecoder.c(226, new byte[]{}));
        int parseColor;
        if (!TextUtils.isEmpty(value)) {
            if (!value.startsWith(StringDecoder.a(48, new byte[]{}))) {
                value = StringDecoder.a(196, new byte[]{}) + value;
            }
            try {
                parseColor = Color.parseColor(value);
            } catch (Exception e) {
                LogUtil.e(StringDecoder.a(192, new byte[]{}), ConfigKeys.StringDecoder.c(221, new byte[]{}) + e);
                parseColor = -1645340;
            }
        } else {
            parseColor = -1645340;
        }

        // The strip is a plain TextView with no text, used only for its background colour and
        // fixed size.
        TextView textView = new TextView(activity);
        textView.setBackgroundColor(parseColor);
        textView.setWidth(width);
        textView.setHeight(bannerHeightPx);

        ViewParent parent = view.getParent();
        if (parent == null) {
            LogUtil.d(StringDecoder.a(222, new byte[]{}), StringDecoder.a(108, new byte[]{}));
            return false;
        }

        ConfigKeys.StringDecoder.c(4, new byte[]{});
        String name = parent.getClass().getName();

        ViewGroup.LayoutParams layoutParams = null;
        // This exact-name check runs before the instanceof tests, so a parent of that specific
        // class takes this branch even if it is not a FrameLayout.
        if (StringDecoder.a(80, new byte[]{}).equals(name)) {
            LogUtil.d(ConfigKeys.StringDecoder.c(43, new byte[]{}), StringDecoder.a(96, new byte[]{}));
            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(-2, -2);
            // 81 is Gravity.BOTTOM (80) | CENTER_HORIZONTAL (1), so the wrap-content strip sits
            // centred at the parent's bottom.
            layoutParams2.gravity = 81;
            layoutParams = layoutParams2;
        } else if (parent instanceof FrameLayout) {
            LogUtil.d(StringDecoder.a(154, new byte[]{}), ConfigKeys.StringDecoder.c(19, new byte[]{}));
            FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(-2, -2);
            layoutParams3.gravity = 81;
            layoutParams = layoutParams3;
        } else if (parent instanceof ConstraintLayout) {
            LogUtil.d(ConfigKeys.StringDecoder.c(58, new byte[]{}), ConfigKeys.StringDecoder.c(64, new byte[]{}));
            ConstraintLayout.LayoutParams layoutParams4 = new ConstraintLayout.LayoutParams(-2, -2);
            // 0 is ConstraintLayout.LayoutParams.PARENT_ID, so the strip's bottom is tied to the
            // parent's bottom.
            layoutParams4.bottomToBottom = 0;
            layoutParams = layoutParams4;
        } else if (parent instanceof LinearLayout) {
            LogUtil.d(ConfigKeys.StringDecoder.c(139, new byte[]{}), StringDecoder.a(103, new byte[]{}));
            LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(-2, -2);
            // 80 is Gravity.BOTTOM; within a LinearLayout this gravity applies only on the cross
            // axis.
            layoutParams5.gravity = 80;
            layoutParams = layoutParams5;
        } else {
            LogUtil.d(ConfigKeys.StringDecoder.c(91, new byte[]{}), StringDecoder.a(28, new byte[]{}));
        }

        // Reached for any parent type not handled above; the strip is discarded and nothing is
        // added.
        if (layoutParams == null) {
            LogUtil.d(StringDecoder.a(183, new byte[]{}), StringDecoder.a(28, new byte[]{}));
            return false;
        }

        // A ViewParent need not be a ViewGroup, so this check guards the cast needed for addView.
        if (parent instanceof ViewGroup) {
            LogUtil.d(StringDecoder.a(24, new byte[]{}), StringDecoder.a(167, new byte[]{}));
            ((ViewGroup) parent).addView(textView, layoutParams);
            return true;
        }

        LogUtil.d(ConfigKeys.StringDecoder.c(46, new byte[]{}), ConfigKeys.StringDecoder.c(241, new byte[]{}));
        return false;
    }

    /**
     * Class.forName also initialises the class when found. Only ClassNotFoundException is caught;
     * any other error from loading propagates.
     */
    private static boolean classExists(String str) {
        try {
            Class.forName(str);
            return true;
        } catch (ClassNotFoundException e) {
            LogUtil.d(ConfigKeys.StringDecoder.c(47, new byte[]{}), ConfigKeys.StringDecoder.c(44, new byte[]{}) + e);
            return false;
        }
    }

    /**
     * Depth-first, pre-order search that stops at the first match. When that match is a leaf view,
     * its parent is cast to ViewGroup and passed instead.
     */
    static void searchViewTree(View view, BannerAttachTask.BannerFoundCallback bannerFoundCallback) {
        if (view == null) {
            LogUtil.d(ConfigKeys.StringDecoder.c(98, new byte[]{}), ConfigKeys.StringDecoder.c(115, new byte[]{}));
            return;
        }
        // This check is also what cuts off the sibling loop below: once a deeper call sets
        // bannerFound, each remaining recursive call returns here.
        if (bannerFound) return;

        String s = ConfigKeys.StringDecoder.c(2, KeyPool.ByteStringDecoder.a(new byte[]{}));
        StringBuilder sb = new StringBuilder();
        StringDecoderC.ValueFormatter.r(new byte[]{}, 247, sb);
        LogUtil.d(s, sb.append(bannerFound).toString());

        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            String name = viewGroup.getClass().getName();
            String tag = ConfigKeys.StringDecoder.c(176, new byte[]{});
            StringBuilder sb2 = new StringBuilder();
            app.text.TextUtil.appendDecodedText(217, new byte[]{}, sb2, name);
            LogUtil.d(tag, sb2.append(ConfigKeys.StringDecoder.c(8, KeyPool.ByteStringDecoder.a(new byte[]{}))).append(childCount).toString());

            // When hasFirstAdClass is true, only this one name is tested for groups; the singleHJ
            // names are never tried, even when no group matches.
            if (hasFirstAdClass) {
                if (ConfigKeys.StringDecoder.c(113, new byte[]{}).equals(name)) {
                    LogUtil.d(ConfigKeys.StringDecoder.c(121, KeyPool.ByteStringDecoder.a(new byte[]{})), ConfigKeys.StringDecoder.c(227, new byte[]{}));
                    bannerFound = true;
                    bannerFoundCallback.onBannerFound(viewGroup);
                    return;
                }
            } else if (singleHJEnabled && (ConfigKeys.StringDecoder.c(198, KeyPool.ByteStringDecoder.a(new byte[]{})).equals(name) || ConfigKeys.StringDecoder.c(248, new byte[]{}).equals(name))) {
                LogUtil.d(ConfigKeys.StringDecoder.c(94, new byte[]{}), ConfigKeys.StringDecoder.c(156, new byte[]{}));
                bannerFound = true;
                bannerFoundCallback.onBannerFound(viewGroup);
                return;
            }

            // Visits children in index order, so the lowest-index matching branch wins.
            for (int i = 0; i < childCount; i++) {
                searchViewTree(viewGroup.getChildAt(i), bannerFoundCallback);
            }
        } else {
            String name2 = view.getClass().getName();
            LogUtil.d(ConfigKeys.StringDecoder.c(99, KeyPool.ByteStringDecoder.a(new byte[]{})), ConfigKeys.StringDecoder.c(231, new byte[]{}).concat(name2));

            // As with groups, hasSecondAdClass being true excludes the hasThirdAdClass test
            // entirely, even if the name here does not match.
            if (hasSecondAdClass) {
                if (ConfigKeys.StringDecoder.c(217, KeyPool.ByteStringDecoder.a(new byte[]{})).equals(name2)) {
                    String str = ConfigKeys.StringDecoder.c(108, KeyPool.ByteStringDecoder.a(new byte[]{}));
                    AppendHelper.logDecodedDebug(new byte[]{}, 253, str);
                    bannerFound = true;
                    // Unlike the group branch, there is no return here, but leaves have no
                    // children to visit, so the search still ends.
                    bannerFoundCallback.onBannerFound((ViewGroup) view.getParent());
                }
            } else if (hasThirdAdClass && ConfigKeys.StringDecoder.c(174, KeyPool.ByteStringDecoder.a(new byte[]{})).equals(name2)) {
                String str2 = ConfigKeys.StringDecoder.c(111, KeyPool.ByteStringDecoder.a(new byte[]{}));
                AppendHelper.logDecodedDebug(new byte[]{}, 112, str2);
                bannerFound = true;
                bannerFoundCallback.onBannerFound((ViewGroup) view.getParent());
            }
        }
    }
}
