/*
 * Restyles an already inflated dynamic template: it finds child views by resource name, or by the
 * string hash of the name when the caller's params ask for generated ids, then sets colors, text
 * sizes, gradient backgrounds, margins and animators on them. Callers pass the root view, a
 * DynViewConfig that supplies orientation, template type and a target view, and an optional params
 * map. The useAltIds flag is instance state, so whichever of the three params-reading methods sets
 * it last also steers lookups in later calls and in the bottom-bar fade. Animators come from
 * ViewAnimatorFactory and are stored on container or CTA views; this class never calls start on
 * them, apart from the final animateView call.
 */
package com.mbridge.msdk.video.dynview.wrapper;

import decoder.StringDecoder;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cipher.StringCipher;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.dycreator.baseview.MBFrameLayout;
import com.mbridge.msdk.dycreator.baseview.MBStarLevelLayoutView;
import com.mbridge.msdk.dycreator.baseview.MBTextView;
import com.mbridge.msdk.dycreator.baseview.cusview.MBridgeFramLayout;
import com.mbridge.msdk.dycreator.baseview.cusview.MBridgeTextView;
import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.tools.CampaignUtils;
import com.mbridge.msdk.foundation.tools.ResourceUtils;
import com.mbridge.msdk.video.dynview.DynViewConfig;
import com.mbridge.msdk.video.dynview.constant.MarginOffsets;
import com.mbridge.msdk.video.dynview.ui.ViewAnimatorFactory;
import com.mbridge.msdk.video.dynview.util.drawable.GradientBuilder;
import com.mbridge.msdk.video.dynview.widget.MBridgeLevelLayoutView;
import com.mbridge.msdk.video.dynview.widget.MBridgeRelativeLayout;
import com.mbridge.msdk.video.module.MBridgeClickCTAView;

import java.util.Map;

/**
 * 为动态视图模板设置样式、颜色与动画
 */
public class DynViewDecorator {

    /**
     * Child view resource names looked up by the methods below, either through getResourceId or,
     * in the branches that check useAltIds, through safeHashCode.
     */
    private String iconIdPrimary = StringDecoder.decode(23, new byte[]{});
    private String iconIdSecondary = StringCipher.decode(231, new byte[]{});
    private String iconIdTertiary = StringDecoder.decode(55, new byte[]{});
    private String iconIdQuaternary = StringCipher.decode(127, new byte[]{});
    private String titleTextId = StringCipher.decode(143, new byte[]{});
    private String accentColor = StringCipher.decode(231, new byte[]{});
    private String bottomBarId = StringDecoder.decode(197, new byte[]{});
    private String primaryTextId = StringCipher.decode(78, new byte[]{});
    private String secondaryTextId = StringCipher.decode(90, new byte[]{});
    private String ctaViewId = StringDecoder.decode(155, new byte[]{});
    private String levelLayoutId = StringDecoder.decode(20, new byte[]{});
    private String starLayoutId = StringDecoder.decode(188, new byte[]{});
    private String levelViewId = StringDecoder.decode(10, new byte[]{});
    private String progressLayoutId = StringCipher.decode(86, new byte[]{});

    /**
     * Drawable name and color strings; those handed to Color.parseColor must be in a form it
     * accepts, such as #RRGGBB, or it throws IllegalArgumentException.
     */
    private String backgroundDrawableRes = StringDecoder.decode(241, new byte[]{});
    private String mainColor = StringCipher.decode(245, new byte[]{});
    private String accentTextColor = StringCipher.decode(192, new byte[]{});
    private String altColor = StringDecoder.decode(136, new byte[]{});
    private String gradientEndColor = StringDecoder.decode(94, new byte[]{});
    private String textColorAlt = StringDecoder.decode(81, new byte[]{});
    private String gradientStartColor = StringDecoder.decode(221, new byte[]{});
    private String gradientStartHex = StringCipher.decode(63, new byte[]{});
    private String iconColorAlt = StringDecoder.decode(85, new byte[]{});
    private String levelStartColor = StringCipher.decode(251, new byte[]{});
    private String levelEndColor = StringCipher.decode(163, new byte[]{});

    /**
     * Shared across calls: each params-reading method overwrites it only when its map holds the
     * key, so it keeps its last value otherwise, and fadeInView reads it without a map of its own.
     */
    private boolean useAltIds = false;

    /**
     * Does nothing, so it is harmless with any arguments, including null.
     */
    public void applyStyle(View rootView, DynViewConfig config) {
        // 默认不做处理
    }

    /**
     * Orientation value 1 gets a named drawable background and recolored title and description;
     * any other value dims the existing background instead. Both paths then style the CTA and may
     * give the root fixed-height params.
     */
    public void applyBaseStyle(View rootView, DynViewConfig config) {
        if (rootView == null || config == null) return;
        Context context = rootView.getContext();
        if (context == null) return;
        int marginSize = 0;
        if (config.getOrientation() == 1) {
            Drawable background;
            int resourceIdendback = ResourceUtils.getResId(context, backgroundDrawableRes, StringCipher.decode(11, new byte[]{}));
            background = context.getResources().getDrawable(resourceIdendback);
            rootView.setBackground(background);


            TextView appTitle = (TextView) rootView.findViewById(getResourceId(primaryTextId));
            if (appTitle != null) {
                appTitle.setTextColor(Color.parseColor(accentTextColor));
            }
            TextView appDesc = (TextView) rootView.findViewById(getResourceId(secondaryTextId));
            if (appDesc != null) {
                appDesc.setTextColor(Color.parseColor(accentTextColor));
            }
            // Left, top and right margins are 2dp here versus 10dp in the other branch; the bottom
            // margin is always the 8dp held in l.
            marginSize = CampaignUtils.dip2px(context, 2.0f);

        } else {
            marginSize = CampaignUtils.dip2px(context, 10);
            // On the 0–255 alpha scale, 100 leaves the background at about 39% opacity; the root
            // must already have a background.
            rootView.getBackground().setAlpha(100);
        }
        int l = CampaignUtils.dip2px(context, 8.0f);
        View cta = rootView.findViewById(getResourceId(ctaViewId));
        if (cta != null) {
            // The animator moves the CTA child but is stored on the config's target view, and only
            // when that view is the click-CTA type; otherwise no CTA animator is made here.
            if (config.getTargetView() != null && config.getTargetView() instanceof MBridgeClickCTAView) {
                final ObjectAnimator cta1 = new ViewAnimatorFactory().createCtaAnimator(cta);
                ((MBridgeClickCTAView) config.getTargetView()).setObjectAnimator(cta1);
            }
            if (cta instanceof TextView) {
                TextView ctaView = (TextView) cta;
                ctaView.setTextColor(Color.parseColor(mainColor));
                ctaView.setTextSize(15);
                // The CTA gets 15sp text and a left-to-right gradient from gradientStartHex to
                // gradientEndColor, with stroke 1 and radius 5 passed to GradientBuilder.
                String[] ctaColors = {gradientStartHex, gradientEndColor};
                GradientBuilder.applyGradient(
                        ctaView,
                        1,
                        5,
                        gradientEndColor,
                        ctaColors,
                        GradientDrawable.Orientation.LEFT_RIGHT);
            }
        }

        // Only a root without layout params gets new ones, so params a parent already assigned are
        // kept; the new ones are WRAP_CONTENT wide, 60dp high, marginSize on three sides and 8dp
        // at the bottom.
        if (rootView.getLayoutParams() == null) {
            RelativeLayout.LayoutParams l1 = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            l1.setMargins(marginSize, marginSize, marginSize, l);
            l1.height = CampaignUtils.dip2px(context, 60.0f);
            rootView.setLayoutParams(l1);
        }
    }

    /**
     * Gives four icon images alternating animators, odd for primary and tertiary and even for
     * secondary and quaternary, and stores them as one set on the container. A root that isn't the
     * frame-layout container type is ignored.
     */
    public void startImageAnimations(View rootView, Map<String, Object> params) {
        if (rootView == null || !(rootView instanceof MBridgeFramLayout)) return;
        MBridgeFramLayout container = (MBridgeFramLayout) rootView;

        AnimatorSet animatorSet = new AnimatorSet();
        android.content.Context context = rootView.getContext();
        if (context == null) return;
        
        // 检查 useAltIds 标志
        if (params != null && params.containsKey(StringCipher.decode(123,
                new byte[]{}))) {
            useAltIds = (Boolean) params.get(StringDecoder.decode(74,
                    new byte[]{}));
        }
        
        ImageView iv1, iv5, iv6, iv4;
        if (useAltIds) {
            iv1 = rootView.findViewById(safeHashCode(iconIdPrimary));
            iv5 = rootView.findViewById(safeHashCode(iconIdSecondary));
            iv6 = rootView.findViewById(safeHashCode(iconIdTertiary));
            iv4 = rootView.findViewById(safeHashCode(iconIdQuaternary));
        } else {
            iv1 = rootView.findViewById(getResourceId(iconIdPrimary));
            iv5 = rootView.findViewById(getResourceId(iconIdSecondary));
            iv6 = rootView.findViewById(getResourceId(iconIdTertiary));
            iv4 = rootView.findViewById(getResourceId(iconIdQuaternary));
        }

        ObjectAnimator animator1 = iv1 != null ? new ViewAnimatorFactory().createOddImageAnimator(iv1) : null;
        ObjectAnimator animator2 = iv5 != null ? new ViewAnimatorFactory().createEvenImageAnimator(iv5) : null;
        ObjectAnimator animator3 = iv6 != null ? new ViewAnimatorFactory().createOddImageAnimator(iv6) : null;
        ObjectAnimator animator4 = iv4 != null ? new ViewAnimatorFactory().createEvenImageAnimator(iv4) : null;

        // All or nothing: if any of the four images is missing, no set is stored, not even for the
        // images that were found.
        if (animator1 != null && animator3 != null && animator2 != null && animator4 != null) {
            animatorSet.playTogether(animator1, animator3, animator2, animator4);
            container.setAnimatorSet(animatorSet);
        }
    }

    /**
     * Styles the title badge and CTA text, then picks CTA colors, stroke and corner radius by
     * template type, clears the target view's margins and finally runs the bottom-bar fade. A null
     * rootView, context or config returns before any lookup.
     */
    public void applyTextStyles(View rootView, DynViewConfig config, Map<String, Object> params) {
        Context context = rootView != null ? rootView.getContext() : null;
        if (context == null || config == null) return;

        TextView titleView, ctaView;
        
        // 检查 useAltIds 标志
        if (params != null && params.containsKey(StringCipher.decode(195,
                new byte[]{}))) {
            useAltIds = (Boolean) params.get(StringDecoder.decode(117,
                    new byte[]{}));
            // With the key present, true selects hash-derived ids and false selects resource ids;
            // without the key the resource-id branch below runs regardless of any earlier
            // useAltIds value.
            if (useAltIds) {
                // 使用动态生成的viewid
                titleView = rootView.findViewById(safeHashCode(titleTextId));
                ctaView = rootView.findViewById(safeHashCode(StringDecoder.decode(114,
                        new byte[]{})));
            } else {
                titleView = (TextView) rootView.findViewById(getResourceId(titleTextId));
                ctaView = (TextView) rootView.findViewById(getResourceId(StringCipher.decode(9,
                        new byte[]{})));
            }

        } else {
            // 使用原始viewid
            titleView = rootView.findViewById(getResourceId(titleTextId));
            ctaView = rootView.findViewById(getResourceId(StringDecoder.decode(186,
                    new byte[]{})));
        }

        // The title gets a background drawable found by name, mainColor text and an 11sp size.
        if (titleView != null) {
            // 标题/角标
            titleView.setBackgroundResource(ResourceUtils.getResId(context,
                    StringCipher.decode(129,
                            new byte[]{}),
                    StringCipher.decode(221, new byte[]{})));
            titleView.setTextColor(Color.parseColor(mainColor));
            titleView.setTextSize(11);
        }
        // CTA 文本
        if (ctaView != null) {
            // The CTA gets 20sp text; an animator is attached through whichever of the two CTA
            // text types the view is, and a view of neither type gets none.
            ctaView.setTextSize(20);
            if (ctaView instanceof MBridgeTextView) {
                final ObjectAnimator textAnimator = new ViewAnimatorFactory().createCtaAnimator(ctaView);
                ((MBridgeTextView) ctaView).setObjectAnimator(textAnimator);
            }

            if (ctaView instanceof MBTextView) {
                final ObjectAnimator textAnimator = new ViewAnimatorFactory().createCtaAnimator(ctaView);
                ((MBTextView) ctaView).setAnimator(textAnimator);
            }
        }
        // Before the switch, text is accentTextColor, bg is gradientEndColor and radius is 10, so
        // only 802 (25) and the default branch (5) change the radius. For example, template 302
        // ends with mainColor text, a textColorAlt to iconColorAlt gradient, bg
        // gradientStartColor, stroke 1 and radius 10.
        int r = config.getTemplateType();
        String text, ctaHex, bg, bgHex, textHex;
        float stroke, radio;
        text = accentTextColor;
        bg = gradientEndColor;
        radio = 10;
        // 按模板类型选择文字颜色、渐变色、描边与圆角
        switch (r) {
            // Both gradient colors are mainColor here, with a thinner 0.5 stroke and radius 25.
            case 802:
                textHex = mainColor;
                text = accentTextColor;
                bg = altColor;
                float cornerRadius = 25;
                stroke = 0.5f;
                radio = cornerRadius;
                ctaHex = textHex;
                bgHex = textHex;
                break;
            case 302:
                textHex = mainColor;
                ctaHex = textColorAlt;
                bgHex = iconColorAlt;
                stroke = 1;
                text = textHex;
                bg = gradientStartColor;
                break;
            // Both gradient colors and bg are gradientStartHex, with mainColor text.
            case 5002010:
                textHex = gradientStartHex;
                text = mainColor;
                bgHex = textHex;
                stroke = 1;
                ctaHex = bgHex;
                bg = textHex;
                break;
            default:
                textHex = gradientStartHex;
                ctaHex = textHex;
                bgHex = gradientEndColor;
                stroke = 1;
                radio = 5;
        }
        if (ctaView != null) {
            ctaView.setTextColor(Color.parseColor(text));
            GradientBuilder.applyGradient(ctaView,
                    stroke,
                    radio,
                    bg,
                    new String[]{ctaHex, bgHex}, GradientDrawable.Orientation.LEFT_RIGHT);
        }

        if (config.getTargetView() != null) {
            // The cast needs the target view to carry RelativeLayout params; when present, all
            // four margins are reset to 0 and the params set again so the change is applied.
            ViewGroup.MarginLayoutParams l = (RelativeLayout.LayoutParams) config.getTargetView().getLayoutParams();
            if (l != null) {
                l.setMargins(0, 0, 0, 0);
                config.getTargetView().setLayoutParams(l);
            }
        }
        // fadeInView reads useAltIds, which can still hold an earlier call's value when this
        // call's map lacked the key.
        fadeInView(rootView);
    }

    /**
     * Sets the rating layout's orientation, shifts the progress layout by MarginOffsets, styles
     * the level label and stores an animator set for it on the root. The closing animateView runs
     * whenever rootView and config are non-null, even when the context is null.
     */
    public void applyLayoutAnimations(View rootView, DynViewConfig config, Map<String, Object> params) {
        if (rootView == null || config == null) return;


        android.content.Context context = rootView.getContext();
        if (context != null) {
            // 检查 useAltIds 标志
            if (params != null && params.containsKey(StringCipher.decode(197,
                    new byte[]{}))) {
                useAltIds = (Boolean) params.get(StringCipher.decode(103, new byte[]{}));
            }

            LinearLayout rating;
            View view4;

            if (useAltIds) {
                rating = (LinearLayout) rootView.findViewById(safeHashCode(levelLayoutId));
                view4 = rootView.findViewById(safeHashCode(levelViewId));
            } else {
                rating = (LinearLayout) rootView.findViewById(getResourceId(levelLayoutId));
                view4 = rootView.findViewById(getResourceId(levelViewId));
            }


            // The level-layout type follows the config orientation, vertical for value 1 and
            // horizontal otherwise; a star-level layout is then set horizontal regardless of
            // orientation.
            if (rating != null && rating instanceof MBridgeLevelLayoutView) {
                int resOfLevelView;
                if (config.getOrientation() == 1) {
                    resOfLevelView = LinearLayout.VERTICAL;
                    rating.setOrientation(resOfLevelView);
                } else {
                    resOfLevelView = LinearLayout.HORIZONTAL;
                    rating.setOrientation(resOfLevelView);
                }
            }

            // 处理星级布局
            if (rating != null && rating instanceof MBStarLevelLayoutView) {
                MBStarLevelLayoutView starLayout = (MBStarLevelLayoutView) rating;
                starLayout.setOrientation(LinearLayout.HORIZONTAL);
            }


            // This lookup always uses resource ids, even when useAltIds is true.
            applyMarginOffsets(context, rootView, config);

            if (view4 != null) {
                // Level/等级标签
                if (view4 instanceof TextView) {
                    TextView levelText = (TextView) view4;
                    levelText.setTextColor(Color.parseColor(mainColor));
                    levelText.setTextSize(22);
                    String[] levelColors = {levelStartColor, levelEndColor};
                    // The label gets 22sp mainColor text and a levelStartColor to levelEndColor
                    // gradient with radius 25 for template 1302 and 5 for any other.
                    GradientBuilder.applyGradient(view4,
                            1,
                            config.getTemplateType() == 1302 ? 25 : 5,
                            gradientEndColor,
                            levelColors, GradientDrawable.Orientation.LEFT_RIGHT);
                }

                // Any exception while building or attaching the set is swallowed and printed only
                // when the debug constant is on, so the closing animateView still runs.
                try {
                    AnimatorSet levelAnimatorSet = new AnimatorSet();
                    final ObjectAnimator animator = new ViewAnimatorFactory().createCtaAnimator(view4);
                    levelAnimatorSet.playTogether(animator);

                    levelAnimatorSet.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {

                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    // The three type checks are independent: the set goes to each container type
                    // the root matches, and to none if it matches no type.
                    if (rootView instanceof MBFrameLayout) {
                        ((MBFrameLayout) rootView).setAnimator(levelAnimatorSet);

                    }
                    if (rootView instanceof MBridgeFramLayout) {
                        ((MBridgeFramLayout) rootView).setAnimatorSet(levelAnimatorSet);
                    }

                    if (rootView instanceof MBridgeRelativeLayout) {
                        ((MBridgeRelativeLayout) rootView).setAnimatorSet(levelAnimatorSet);
                    }
                } catch (Exception e) {
                    if (MBridgeConstans.DEBUG) {
                        e.printStackTrace();
                    }
                }
            }
        }
        new ViewAnimatorFactory().animateView(rootView, 500);
    }

    // ========== 辅助方法 ==========

    public int getResourceId(String resName) {
        // Resolves names with the SDK-wide context from SdkController rather than a view's
        // context, so it depends on that context having been set.
        return ResourceUtils.getResId(SdkController.getInstance().getContext(), resName, StringCipher.decode(193, new byte[]{}));
    }

    /**
     * Replays a 200 ms alpha animation on the bottom bar only when at least one MarginOffsets side
     * is non-zero; with all four at zero the bar is left as it is. The bar is found through
     * safeHashCode or getResourceId per useAltIds and must be a RelativeLayout for the cast.
     */
    private void fadeInView(View rootView) {
        View scratchBarContainer;
        if (useAltIds) {
            scratchBarContainer = (RelativeLayout) rootView.findViewById(safeHashCode(bottomBarId));
        } else {
            scratchBarContainer = (RelativeLayout) rootView.findViewById(getResourceId(bottomBarId));
        }
        if (scratchBarContainer != null) {
            if (MarginOffsets.left == 0 &&
                    MarginOffsets.right == 0 &&
                    MarginOffsets.top == 0 &&
                    MarginOffsets.bottom == 0) {
                return;
            }
            scratchBarContainer.setVisibility(View.INVISIBLE);
            Animation fadeIn = new AlphaAnimation(0.0f, 100.0f);
            fadeIn.setDuration(200);
            scratchBarContainer.startAnimation(fadeIn);
            scratchBarContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds the MarginOffsets values to the progress layout's current margins, e.g. a left margin
     * of 12 with MarginOffsets.left 8 becomes 20. Each call adds the offsets again on top of the
     * last result. RelativeLayout and FrameLayout params are sibling classes, so at most one
     * branch applies, and other params types are left unchanged.
     */
    private void applyMarginOffsets(Context context, View rootView, DynViewConfig config) {
        View innerlayout = (RelativeLayout) rootView.findViewById(getResourceId(progressLayoutId));
        if (innerlayout != null) {
            if (innerlayout.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) innerlayout.getLayoutParams();
                int l = params.leftMargin + MarginOffsets.left;
                int r = params.rightMargin + MarginOffsets.right;
                int t = params.topMargin + MarginOffsets.top;
                int b = params.bottomMargin + MarginOffsets.bottom;
                params.setMargins(l, t, r, b);
                innerlayout.setLayoutParams(params);
            }
            if (innerlayout.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) innerlayout.getLayoutParams();
                int l = params.leftMargin + MarginOffsets.left;
                int r = params.rightMargin + MarginOffsets.right;
                int t = params.topMargin + MarginOffsets.top;
                int b = params.bottomMargin + MarginOffsets.bottom;
                params.setMargins(l, t, r, b);
                innerlayout.setLayoutParams(params);
            }
        }
    }


    /**
     * Id used when useAltIds is on: the Java String hash of the name, e.g. "ab" gives 97*31+98 =
     * 3105; a null or empty name gives -1.
     */
    public int safeHashCode(String s) {
        return !TextUtils.isEmpty(s) ? s.hashCode() : -1;
    }

}
