/*
 * Applies attributes read from an AttributeSet to Android views created at runtime.
 * applyAttributes is the only public method. It looks up each attribute name in the style-type map
 * from DynamicResourceManager and first applies the attributes any view can take: id, background,
 * visibility, content description and padding. It then hands the same attribute to one handler
 * chosen by the view's class. Colors, dimensions, strings, images and reflected constants come
 * from DynamicResourceManager, while tags and content descriptions come from AttributeAliasMap.
 * Most failures are caught and logged, not thrown to the caller.
 */
package com.mbridge.msdk.dycreator.utils;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mbridge.msdk.dycreator.baseview.MBHorizontalScrollView;
import com.mbridge.msdk.dycreator.engine.AttributeType;
import com.mbridge.msdk.dycreator.engine.DynamicResourceManager;
import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.tools.ResourceUtils;
import com.mbridge.msdk.foundation.tools.LogUtil2;

import java.util.HashMap;

/**
 * 将 AttributeSet 中的属性应用到 View 的工具类
 */
public class ViewAttributeApplier {

    /**
     * Does nothing. EditText is tested before TextView in applyAttributes, so EditText views get
     * only the common attributes and none of the TextView ones.
     */
    private static void applyEditTextDefaults() {
    }

    // ========== 通用属性 ========== //

    private static void applyId(View view, String value) {
        // The id is the String hashCode of the text after the first five (or four) characters, so
        // the same name always gives the same int, though distinct names can collide. A value
        // matching neither prefix leaves idValue empty and the id unchanged. A null value throws
        // inside the try and is only logged.
        try {
            String idValue = "";
            if (value.startsWith(StringDecoderA.StringDecoder.decode(209, new byte[]{}))) {
                idValue = value.substring(5);
            } else if (value.startsWith(ConfigKeys.StringDecoder.decode(148, new byte[]{}))) {
                idValue = value.substring(4);
            }
            if (!TextUtils.isEmpty(idValue)) {
                // An empty name after the prefix is skipped here, so the view keeps its current
                // id.
                view.setId(idValue.hashCode());
            }
        } catch (Exception e) {
            LogUtil2.logError(StringDecoderA.StringDecoder.decode(73, new byte[]{}), e.getMessage());
        }
    }

    private static void applyBackground(View view, String value) {
        try {
            // A value with this prefix may carry one color or several parts split on a separator,
            // which decides between a flat color and a gradient.
            if (value.startsWith(StringDecoderA.StringDecoder.decode(76, new byte[]{}))) {
                String[] colorParts = null;
                try {
                    // split never returns null, so colorParts stays null only if split throws. A
                    // value with more than three parts matches neither branch below and sets no
                    // background.
                    colorParts = value.split(StringDecoderA.StringDecoder.decode(32, new byte[]{}));
                } catch (Exception ignored) {
                }
                // With one or two parts, the whole unsplit value goes to parseColor, not its first
                // part.
                if (colorParts != null && colorParts.length <= 2) {
                    view.setBackgroundColor(DynamicResourceManager.getInstance().parseColor(value));
                } else if (colorParts != null && colorParts.length == 3) {
                    // Exactly three parts are handed to createGradientDrawable. When that returns
                    // null, the whole value is parsed as a single color instead.
                    GradientDrawable drawable = DynamicResourceManager.getInstance().createGradientDrawable(colorParts);
                    if (drawable != null) {
                        view.setBackground(drawable);
                    } else {
                        view.setBackgroundColor(DynamicResourceManager.getInstance().parseColor(value));
                    }
                }
            } else if (value.startsWith(StringDecoderA.StringDecoder.decode(47, new byte[]{}))) {
                view.setBackgroundColor(DynamicResourceManager.getInstance().parseColor(value));
            } else if (value.startsWith(StringDecoderA.StringDecoder.decode(217, new byte[]{}))) {
                // The resource name is everything after the first ten characters. It is looked up
                // by name in the app's own package through the SDK context.
                String resourceName = value.substring(10);
                int bgId = SdkController.getInstance().getContext().getResources()
                        .getIdentifier(resourceName, StringDecoderA.StringDecoder.decode(81, new byte[]{}),
                                SdkController.getInstance().getContext().getPackageName());
                // getIdentifier returns 0 when no resource matches, and setBackgroundResource(0)
                // then clears the background rather than throwing.
                view.setBackgroundResource(bgId);
            }
        } catch (Exception e) {
            LogUtil2.logError(ConfigKeys.StringDecoder.decode(138, new byte[]{}), e.getMessage());
        }
    }

    private static void applyVisibility(View view, String value) {
        try {
            if (!TextUtils.isEmpty(value)) {
                // Only two values change visibility: the first is matched case-sensitively and the
                // second ignoring case. Any other value leaves the current visibility as is, so
                // this method never sets VISIBLE.
                if (value.equals(StringDecoderA.StringDecoder.decode(127, new byte[]{}))) {
                    view.setVisibility(View.INVISIBLE);
                } else if (value.equalsIgnoreCase(StringDecoderA.StringDecoder.decode(35, new byte[]{}))) {
                    view.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            LogUtil2.logError(ConfigKeys.StringDecoder.decode(150, new byte[]{}), e.getMessage());
        }
    }

    // ========== 通用 View 属性应用（统一处理） ========== //

    /**
     * 将所有属性应用到指定 View
     */
    public static void applyAttributes(View view, AttributeSet attrs) {
        // Entry point. Attributes are handled in the order the set lists them, and later ones can
        // overwrite earlier ones on the same view.
        if (view == null || attrs == null) return;

        try {
            HashMap<String, AttributeType> styleTypeMap = DynamicResourceManager.getInstance().getStyleTypeMap();
            // Without a style-type map no attribute can be classified, so the view is left
            // untouched.
            if (styleTypeMap == null || styleTypeMap.isEmpty()) return;

            // Padding seen so far in this call starts at zero, not at the view's current padding.
            // Each side attribute rewrites all four sides from these locals, so attribute order
            // decides the result. Example: padding 8 then paddingTop 4 gives (8, 4, 8, 8), while
            // paddingTop 4 then padding 8 gives (8, 8, 8, 8).
            int paddingRect = 0;
            int paddingLeft = 0;
            int paddingTop = 0;
            int paddingRight = 0;
            int paddingBottom = 0;

            int count = attrs.getAttributeCount();
            for (int i = 0; i < count; i++) {
                String name = attrs.getAttributeName(i);
                AttributeType type = styleTypeMap.get(name);
                // Names missing from the map are skipped entirely, including the class-specific
                // handlers below.
                if (type == null) continue;

                switch (type) {
                    case ID:
                        applyId(view, attrs.getAttributeValue(i));
                        break;
                    case BACKGROUND:
                        applyBackground(view, attrs.getAttributeValue(i));
                        break;
                    case VISIBILITY:
                        applyVisibility(view, attrs.getAttributeValue(i));
                        break;
                    case CONTENT_DESCRIPTION:
                        applyContentDescription(view, attrs.getAttributeValue(i));
                        break;
                    case PADDING:
                        // parseDimension runs outside any handler's own catch. A failure here
                        // falls to the outer catch and stops every remaining attribute in the set.
                        paddingRect = DynamicResourceManager.getInstance().parseDimension(attrs.getAttributeValue(i));
                        paddingLeft = paddingTop = paddingRight = paddingBottom = paddingRect;
                        view.setPadding(paddingRect, paddingRect, paddingRect, paddingRect);
                        break;
                    case PADDING_TOP:
                        paddingTop = DynamicResourceManager.getInstance().parseDimension(attrs.getAttributeValue(i));
                        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                        break;
                    case PADDING_BOTTOM:
                        paddingBottom = DynamicResourceManager.getInstance().parseDimension(attrs.getAttributeValue(i));
                        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                        break;
                    case PADDING_LEFT:
                        paddingLeft = DynamicResourceManager.getInstance().parseDimension(attrs.getAttributeValue(i));
                        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                        break;
                    case PADDING_RIGHT:
                        paddingRight = DynamicResourceManager.getInstance().parseDimension(attrs.getAttributeValue(i));
                        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                        break;
                    case PADDING_START:
                        // The start value goes into the left slot but is not kept in paddingLeft.
                        // Example: paddingStart 6 then paddingTop 2 ends as (0, 2, 0, 0), because
                        // the top update rebuilds left from the stored zero.
                        view.setPadding(DynamicResourceManager.getInstance().parseDimension(attrs.getAttributeValue(i)),
                                paddingTop, paddingRight, paddingBottom);
                        break;
                    case PADDING_END:
                        // The end value goes into the right slot and, as with start, is not kept
                        // in paddingRight for later side updates.
                        view.setPadding(paddingLeft, paddingTop,
                                DynamicResourceManager.getInstance().parseDimension(attrs.getAttributeValue(i)), paddingBottom);
                        break;
                }

                // 根据 View 类型转发到对应的专用处理方法
                if (view instanceof EditText) {
                    // Each recognised attribute is also offered to one class-specific handler
                    // after the common switch. Tests run most specific first: EditText and Button
                    // are TextView subclasses and ScrollView is a FrameLayout, so moving a broader
                    // test earlier would route those views to the wrong handler.
                    applyEditTextDefaults();
                } else if (view instanceof Button) {
                    applyButtonAttribute((Button) view, type, attrs, i);
                } else if (view instanceof TextView) {
                    applyTextViewAttribute((TextView) view, type, attrs, i);
                } else if (view instanceof ImageView) {
                    applyImageViewAttribute((ImageView) view, type, attrs, i);
                } else if (view instanceof ListView) {
                    applyListViewAttribute((ListView) view, type, attrs, i);
                } else if (view instanceof GridView) {
                    applyGridViewAttribute((GridView) view, type, attrs, i);
                } else if (view instanceof ScrollView) {
                    applyScrollViewAttribute((ScrollView) view, type, attrs, i);
                } else if (view instanceof com.mbridge.msdk.playercommon.PlayerView) {
                    applyPlayerViewAttribute((com.mbridge.msdk.playercommon.PlayerView) view, type, attrs, i);
                } else if (view instanceof MBHorizontalScrollView) {
                    applyHorizontalScrollViewAttribute((MBHorizontalScrollView) view, type, attrs, i);
                } else if (view instanceof LinearLayout) {
                    applyLinearLayoutAttribute((LinearLayout) view, type, attrs, i);
                } else if (view instanceof RelativeLayout) {
                    applyRelativeLayoutAttribute((RelativeLayout) view, type, attrs, i);
                } else if (view instanceof FrameLayout) {
                    applyFrameLayoutAttribute((FrameLayout) view, type, attrs, i);
                }
            }

        } catch (Exception e) {
            // Reached only by failures outside the handlers, such as padding parsing. The
            // remaining attributes of the set are not applied.
            LogUtil2.logError(ConfigKeys.StringDecoder.decode(172, new byte[]{}), e.getMessage());
        }
    }

    // ========== TextView 专用属性 ========== //

    private static void applyTextViewAttribute(TextView tv, AttributeType type, AttributeSet attrs, int i) {
        try {
            String value;
            // Branches on the ordinal position in AttributeType, not on the constant. Inserting or
            // reordering constants there changes which branch handles which attribute. A type with
            // no case leaves the view unchanged.
            switch (type.ordinal()) {
                case 32:
                    value = attrs.getAttributeValue(i);
                    if (!TextUtils.isEmpty(value)) {
                        // A value with this prefix goes to resolveString. Any other value is shown
                        // as literal text, and an empty or null value leaves the text unchanged.
                        if (value.startsWith(StringDecoderA.StringDecoder.decode(177, new byte[]{}))) {
                            tv.setText(DynamicResourceManager.getInstance().resolveString(attrs.getAttributeValue(i)));
                        } else {
                            tv.setText(value);
                        }
                    }
                    break;
                case 43:
                    value = attrs.getAttributeValue(i);
                    // The constant sits on the left of equalsIgnoreCase, so a null value simply
                    // fails to match. Only bold is applied; any other value keeps the current
                    // typeface.
                    if (StringDecoderA.StringDecoder.decode(22, new byte[]{}).equalsIgnoreCase(value)) {
                        tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }
                    break;
                case 46:
                    // The value names a static int field that getStaticIntField resolves into the
                    // gravity flags.
                    tv.setGravity(DynamicResourceManager.getInstance().getStaticIntField(attrs.getAttributeValue(i)));
                    break;
                case 44:
                    value = attrs.getAttributeValue(i);
                    // Takes the text after the first separator. If there is none, indexOf gives -1
                    // and the +1 turns it into 0, so the whole value is used. That name is
                    // appended to a fixed prefix and resolved by reflection into a style id.
                    String fieldName2 = value.substring(value.indexOf(ConfigKeys.StringDecoder.decode(236, new byte[]{})) + 1);
                    tv.setTextAppearance(SdkController.getInstance().getContext(), DynamicResourceManager.getInstance().getReflectedIntField(ConfigKeys.StringDecoder.decode(27, new byte[]{}) + fieldName2));
                    break;
                case 33:
                    value = attrs.getAttributeValue(i);
                    if (!TextUtils.isEmpty(value)) {
                        // These are four separate equality checks. A value matching none of them
                        // leaves the ellipsize mode unchanged.
                        if (value.equals(StringDecoderA.StringDecoder.decode(20, new byte[]{}))) {
                            tv.setEllipsize(TextUtils.TruncateAt.END);
                        }
                        if (value.equals(ConfigKeys.StringDecoder.decode(4, new byte[]{}))) {
                            tv.setEllipsize(TextUtils.TruncateAt.START);
                        }
                        if (value.equals(StringDecoderA.StringDecoder.decode(230, new byte[]{}))) {
                            tv.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                        }
                        if (value.equals(ConfigKeys.StringDecoder.decode(186, new byte[]{}))) {
                            tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        }
                    }
                    break;
                case 34:
                    // If the boolean cannot be read, it falls back to false. The lines case below
                    // falls back to a single line.
                    tv.setSingleLine(attrs.getAttributeBooleanValue(i, false));
                    break;
                case 36:
                    tv.setLines(attrs.getAttributeIntValue(i, 1));
                    break;
                case 37:
                    tv.setHorizontalFadingEdgeEnabled(attrs.getAttributeBooleanValue(i, false));
                    break;
                case 38:
                    tv.setHorizontallyScrolling(attrs.getAttributeBooleanValue(i, false));
                    break;
                case 39:
                    tv.setTextColor(DynamicResourceManager.getInstance().parseColor(attrs.getAttributeValue(i)));
                    break;
                case 40:
                    value = attrs.getAttributeValue(i);
                    if (!TextUtils.isEmpty(value)) {
                        // parseDimension returns an int, which setTextSize(float) reads in
                        // scaled-pixel units.
                        tv.setTextSize(DynamicResourceManager.getInstance().parseDimension(value));
                    }
                    break;
                case 50:
                    value = attrs.getAttributeValue(i);
                    // return acts like break here because nothing follows the switch. The alias
                    // key is the value after its first eight characters; a shorter value throws
                    // and is logged.
                    if (TextUtils.isEmpty(value)) return;
                    String alias2 = AttributeAliasMap.aliases.get(value.substring(8));
                    if (TextUtils.isEmpty(alias2)) return;
                    tv.setTag(alias2);
                    break;
                case 52:
                    value = attrs.getAttributeValue(i);
                    String resName = "";
                    // Only a value with this prefix yields a resource name, taken after ten
                    // characters. Any other value leaves resName empty and sets no drawable.
                    if (value.startsWith(StringDecoderA.StringDecoder.decode(178, new byte[]{}))) {
                        resName = value.substring(10);
                    }
                    if (!TextUtils.isEmpty(resName)) {
                        int drawableId = ResourceUtils.getResourceId(SdkController.getInstance().getContext(), resName, ConfigKeys.StringDecoder.decode(239, new byte[]{}));
                        Drawable drawable = tv.getResources().getDrawable(drawableId);
                        // The drawable is placed on the left at its intrinsic size, and the top,
                        // right and bottom compound drawables are replaced with null.
                        tv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    }
                    break;
                case 53:
                    tv.setCompoundDrawablePadding(
                            DynamicResourceManager.getInstance().parseDimension(attrs.getAttributeValue(i)));
                    break;
            }
        } catch (Exception e) {
            LogUtil2.logError(ConfigKeys.StringDecoder.decode(223, new byte[]{}), e.getMessage());
        }
    }

    // ========== Button 专用属性 ========== //

    private static void applyButtonAttribute(Button btn, AttributeType type, AttributeSet attrs, int i) {
        try {
            String value;
            // Switches on the constants and covers only its own subset. Buttons never reach
            // applyTextViewAttribute, so attributes handled only there are ignored for buttons.
            switch (type) {
                case TAG:
                    value = attrs.getAttributeValue(i);
                    if (!TextUtils.isEmpty(value)) {
                        // The tag is the alias for the value after its first eight characters. An
                        // empty value or an unknown key leaves the tag unchanged.
                        String alias = AttributeAliasMap.aliases.get(value.substring(8));
                        if (!TextUtils.isEmpty(alias)) {
                            btn.setTag(alias);
                        }
                    }
                    break;
                case TEXT_SIZE:
                    value = attrs.getAttributeValue(i);
                    if (!TextUtils.isEmpty(value)) {
                        // As in the TextView handler, the parsed int is read as scaled pixels.
                        btn.setTextSize(DynamicResourceManager.getInstance().parseDimension(value));
                    }
                    break;
                case MARQUEE:
                    // Marquee text scrolls only while the view is focused or selected, which is
                    // why the button is made focusable and requests focus. It also needs a single
                    // line with horizontal scrolling. A false or unreadable value leaves the
                    // button as is.
                    if (attrs.getAttributeBooleanValue(i, false)) {
                        btn.setFocusable(true);
                        btn.setFocusableInTouchMode(true);
                        btn.setSingleLine(true);
                        btn.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        btn.setMarqueeRepeatLimit(1000);
                        btn.setSingleLine();
                        btn.setHorizontallyScrolling(true);
                        btn.requestFocus();
                    }
                    break;
                case FADING_EDGE:
                    btn.setHorizontalFadingEdgeEnabled(attrs.getAttributeBooleanValue(i, false));
                    break;
                case SCROLL_HORIZONTALLY:
                    btn.setHorizontallyScrolling(attrs.getAttributeBooleanValue(i, false));
                    break;
                case TEXT_APPEARANCE:
                    String appearance = attrs.getAttributeValue(i);
                    // Uses the same rule as the TextView handler: the text after the first
                    // separator, or the whole value when no separator exists.
                    String fieldName = appearance.substring(appearance.indexOf(StringDecoderA.StringDecoder.decode(253, new byte[]{})) + 1);
                    int appearanceId = DynamicResourceManager.getInstance().getReflectedIntField(ConfigKeys.StringDecoder.decode(112, new byte[]{}) + fieldName);
                    btn.setTextAppearance(SdkController.getInstance().getContext(), appearanceId);
                    break;
                case TEXT:
                    // Unlike TextView handling, every value goes through resolveString, with no
                    // prefix check.
                    btn.setText(DynamicResourceManager.getInstance().resolveString(attrs.getAttributeValue(i)));
                    break;
                case GRAVITY:
                    // The attribute value is ignored, so any gravity entry centres the text
                    // horizontally.
                    btn.setGravity(Gravity.CENTER_HORIZONTAL);
                    break;
                case TEXT_COLOR:
                    btn.setTextColor(DynamicResourceManager.getInstance().parseColor(attrs.getAttributeValue(i)));
                    break;
                case TEXT_STYLE:
                    // Bold is the only style applied, and a null value just fails the
                    // case-insensitive match.
                    if (StringDecoderA.StringDecoder.decode(153, new byte[]{}).equalsIgnoreCase(attrs.getAttributeValue(i))) {
                        btn.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }
                    break;
            }
        } catch (Exception e) {
            LogUtil2.logError(ConfigKeys.StringDecoder.decode(182, new byte[]{}), e.getMessage());
        }
    }

    // ========== ImageView 专用属性 ========== //

    private static void applyImageViewAttribute(ImageView iv, AttributeType type, AttributeSet attrs, int i) {
        try {
            String value;
            switch (type) {
                case SCALE_TYPE:
                    value = attrs.getAttributeValue(i);
                    if (!TextUtils.isEmpty(value)) {
                        // Only four scale types are recognised. Other values keep the view's
                        // current scale type.
                        if (value.equals(StringDecoderA.StringDecoder.decode(62, new byte[]{}))) {
                            iv.setScaleType(ImageView.ScaleType.FIT_XY);
                        } else if (value.equals(StringDecoderA.StringDecoder.decode(87, new byte[]{}))) {
                            iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        } else if (value.equals(StringDecoderA.StringDecoder.decode(78, new byte[]{}))) {
                            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        } else if (value.equals(StringDecoderA.StringDecoder.decode(133, new byte[]{}))) {
                            iv.setScaleType(ImageView.ScaleType.FIT_START);
                        }
                    }
                    break;
                case SRC:
                    value = attrs.getAttributeValue(i);
                    // Loading is left entirely to loadImageResource, which gets the raw value and
                    // the target view.
                    DynamicResourceManager.getInstance().loadImageResource(value, iv);
                    break;
            }
        } catch (Exception e) {
            LogUtil2.logError(ConfigKeys.StringDecoder.decode(240, new byte[]{}), e.getMessage());
        }
    }

    // ========== ListView 专用属性 ========== //

    private static void applyListViewAttribute(ListView lv, AttributeType type, AttributeSet attrs, int i) {
        try {
            String value;
            // Branches on ordinal positions, so this depends on the constant order in
            // AttributeType just as the TextView handler does.
            switch (type.ordinal()) {
                case 25:
                    value = attrs.getAttributeValue(i);
                    // Only a value with this prefix removes the divider; no value installs one.
                    if (!TextUtils.isEmpty(value) && value.startsWith(StringDecoderA.StringDecoder.decode(91, new byte[]{}))) {
                        lv.setDivider(null);
                    }
                    break;
                case 27:
                    value = attrs.getAttributeValue(i);
                    if (!TextUtils.isEmpty(value)) {
                        lv.setSelector(DynamicResourceManager.getInstance().parseColor(value));
                    }
                    break;
                case 26:
                    value = attrs.getAttributeValue(i);
                    if (!TextUtils.isEmpty(value)) {
                        // Two independent checks: one turns off the vertical scrollbar, the other
                        // stops it from fading out.
                        if (value.equals(StringDecoderA.StringDecoder.decode(122, new byte[]{}))) {
                            lv.setVerticalScrollBarEnabled(false);
                        }
                        if (value.equals(StringDecoderA.StringDecoder.decode(51, new byte[]{}))) {
                            lv.setScrollbarFadingEnabled(false);
                        }
                    }
                    break;
                case 28:
                    // Splitting is turned off only for an exact match. Any other value turns it
                    // on, and a null value throws and is logged.
                    lv.setMotionEventSplittingEnabled(!attrs.getAttributeValue(i).equals(StringDecoderA.StringDecoder.decode(27, new byte[]{})));
                    break;
                case 29:
                    // The parsed color becomes the cache color hint used behind list items while
                    // scrolling.
                    lv.setCacheColorHint(DynamicResourceManager.getInstance().parseColor(attrs.getAttributeValue(i)));
                    break;

            }
        } catch (Exception e) {
            LogUtil2.logError(ConfigKeys.StringDecoder.decode(68, new byte[]{}), e.getMessage());
        }
    }

    // ========== GridView 专用属性 ========== //

    private static void applyGridViewAttribute(GridView gv, AttributeType type, AttributeSet attrs, int i) {
        try {
            // Ordinal-based like the list handler, so it shares the same dependence on the order
            // of AttributeType constants.
            switch (type.ordinal()) {
                case 0:
                    String value = attrs.getAttributeValue(i);
                    if (value.startsWith(ConfigKeys.StringDecoder.decode(107, new byte[]{}))) {
                        // The id is the hashCode of the text after the first five characters.
                        // Values without the prefix keep the current id.
                        gv.setId(value.substring(5).hashCode());
                    }
                    break;
                case 47:
                    // Falls back to two columns when the value cannot be read as an int.
                    gv.setNumColumns(attrs.getAttributeIntValue(i, 2));
                    break;
                case 28:
                    // Uses the same rule as the list handler: only an exact match turns motion
                    // event splitting off.
                    gv.setMotionEventSplittingEnabled(!attrs.getAttributeValue(i).equals(ConfigKeys.StringDecoder.decode(235, new byte[]{})));
                    break;
                case 29:
                    gv.setCacheColorHint(DynamicResourceManager.getInstance().parseColor(attrs.getAttributeValue(i)));
                    break;
                case 30:
                    // The parsed dimension goes through DensityUtils.pxToDp before it is set. The
                    // horizontal spacing case below does the same.
                    gv.setVerticalSpacing(DensityUtils.pxToDp(SdkController.getInstance().getContext(), DynamicResourceManager.getInstance().parseDimension(attrs.getAttributeValue(i))));
                    break;
                case 31:
                    gv.setHorizontalSpacing(DensityUtils.pxToDp(SdkController.getInstance().getContext(), DynamicResourceManager.getInstance().parseDimension(attrs.getAttributeValue(i))));
                    break;
            }
        } catch (Exception e) {
            LogUtil2.logError(StringDecoderA.StringDecoder.decode(238, new byte[]{}), e.getMessage());
        }
    }

    private static void applyContentDescription(View view, String value) {
        try {
            // As with tags, the value after its first eight characters is a key into
            // AttributeAliasMap. The description is set only when it maps to a non-empty alias.
            if (!TextUtils.isEmpty(value)) {
                String alias = AttributeAliasMap.aliases.get(value.substring(8));
                if (!TextUtils.isEmpty(alias)) {
                    view.setContentDescription(alias);
                }
            }
        } catch (Exception e) {
            LogUtil2.logError(ConfigKeys.StringDecoder.decode(120, new byte[]{}), e.getMessage());
        }
    }

    // ========== ScrollView 专用属性 ========== //

    private static void applyScrollViewAttribute(ScrollView sv, AttributeType type, AttributeSet attrs, int i) {
    }

    // ========== MBHorizontalScrollView 专用属性 ========== //

    private static void applyHorizontalScrollViewAttribute(MBHorizontalScrollView hsv, AttributeType type, AttributeSet attrs, int i) {
    }

    // ========== LinearLayout 专用属性 ========== //

    private static void applyLinearLayoutAttribute(LinearLayout ll, AttributeType type, AttributeSet attrs, int i) {
        try {
            String value;
            // Only orientation is handled; other attribute types pass through unchanged.
            switch (type) {
                case ORIENTATION:
                    value = attrs.getAttributeValue(i);
                    // Only a case-insensitive match with the one constant selects horizontal.
                    // Every other value, including null, gives vertical.
                    if (StringDecoderA.StringDecoder.decode(217, new byte[]{}).equalsIgnoreCase(value)) {
                        ll.setOrientation(LinearLayout.HORIZONTAL);
                    } else {
                        ll.setOrientation(LinearLayout.VERTICAL);
                    }
                    break;
            }
        } catch (Exception e) {
            LogUtil2.logError(StringDecoderA.StringDecoder.decode(200, new byte[]{}), e.getMessage());
        }
    }

    // ========== RelativeLayout 专用属性 ========== //

    private static void applyRelativeLayoutAttribute(RelativeLayout rl, AttributeType type, AttributeSet attrs, int i) {
        try {
            switch (type) {
                case GRAVITY:
                    // The value names a static int field, and its resolved int becomes the
                    // layout's gravity.
                    rl.setGravity(DynamicResourceManager.getInstance().getStaticIntField(attrs.getAttributeValue(i)));
                    break;
            }
        } catch (Exception e) {
            LogUtil2.logError(ConfigKeys.StringDecoder.decode(109, new byte[]{}), e.getMessage());
        }
    }

    // ========== PlayerView 专用属性 ========== //

    private static void applyPlayerViewAttribute(com.mbridge.msdk.playercommon.PlayerView pv, AttributeType type, AttributeSet attrs, int i) {
        try {
            switch (type) {
                case ORIENTATION:
                    String value = attrs.getAttributeValue(i);
                    // Follows the same rule as the LinearLayout handler and passes LinearLayout's
                    // orientation constants to the player view: horizontal on a match, vertical
                    // otherwise.
                    if (StringDecoderA.StringDecoder.decode(64, new byte[]{}).equalsIgnoreCase(value)) {
                        pv.setOrientation(LinearLayout.HORIZONTAL);
                    } else {
                        pv.setOrientation(LinearLayout.VERTICAL);
                    }
                    break;
            }
        } catch (Exception e) {
            LogUtil2.logError(StringDecoderA.StringDecoder.decode(179, new byte[]{}), e.getMessage());
        }
    }

    // ========== FrameLayout 专用属性 ========== //

    private static void applyFrameLayoutAttribute(FrameLayout fl, AttributeType type, AttributeSet attrs, int i) {
    }
}
