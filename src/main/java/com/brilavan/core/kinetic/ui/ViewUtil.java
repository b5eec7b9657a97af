/*
 * Builds child text views inside a LinearLayout panel and converts between dp and pixels using the
 * display density. The two screen-size helpers read the full display size: the API 30 path uses
 * window metrics and the older path uses the default display's real size, and both yield 0 by 0
 * when no window manager is returned. setAgeContentOnTextViewIfNotReturn adds one plain TextView,
 * or hands marked text to setAgeContentOnJustifyTextView. That method splits the text into
 * segments and adds one JustifyTextView per segment through addJustifyTextView. The static
 * lastLineSpacing is shared across all calls and sets the bottom margins between segments.
 */
package com.brilavan.core.kinetic.ui;

import strings.StringDecoder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;
import android.util.Size;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.brilavan.core.common.utils.LogUtil;

import encoding.TextDecoder;

public class ViewUtil {
    /**
     * Starts at -1 so the first segment ever added gets no bottom margin. Afterwards it keeps the
     * last segment's line spacing, even across calls and panels.
     */
    private static float lastLineSpacing = -1f;

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel for non-negative input, e.g. 10
        // dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in reverse, e.g. 28 px at density 2.75 gives 10.18 + 0.5, truncated to 10.
        return (int) (pxValue / scale + 0.5f);
    }

    @RequiresApi(api = Build.VERSION_CODES.R)
    public static Size getPhysicalScreenSize30(Context context) {
        // The service fetched by the decoded name is cast to WindowManager.
        WindowManager windowManager = (WindowManager) context.getSystemService(TextDecoder.decode(128, new byte[]{}));
        if (windowManager == null) {
            return new Size(0, 0);
        }

        WindowMetrics windowMetrics = windowManager.getCurrentWindowMetrics();
        Rect extendedBounds = windowMetrics.getBounds();
        // The bounds of the current window metrics give the full size of the window area as width
        // and height in pixels.
        return new Size(extendedBounds.width(), extendedBounds.height());
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static Size getPhysicalScreenSize29(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(StringDecoder.decode(61, new byte[]{}));
        if (windowManager != null) {
            Point realSize = new Point();
            Display display = windowManager.getDefaultDisplay();
            // getRealSize fills in the full display size rather than the usable area.
            display.getRealSize(realSize);
            return new Size(realSize.x, realSize.y);
        }
        return new Size(0, 0);
    }

    public static Pair<Integer, Integer> getPhysicalScreenSize(Context context) {
        Size screenSize;
        // Chooses the window-metrics path from API 30 on, and the older display path below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            screenSize = getPhysicalScreenSize30(context);
        } else {
            screenSize = getPhysicalScreenSize29(context);
        }
        int x = screenSize.getWidth();
        int y = screenSize.getHeight();
        // The width and height are passed through unless either is -1. A 0 by 0 result from a
        // missing window manager also passes through unchanged.
        if (x != -1 && y != -1) {
            return new Pair<>(x, y);
        }
        return new Pair<>(0, 0);
    }

    /**
     * 将年龄提示文字拆分后逐段以 JustifyTextView 添加到面板中，并设置段落间距
     *
     * @param ageStr 提示信息
     */
    public static void setAgeContentOnJustifyTextView(String ageStr, View agePanel) {
        if (null == agePanel) {
            return;
        }

        // If the text contains one decoded marker, another decoded string is replaced before the
        // text is split.
        if (!TextUtils.isEmpty(ageStr) && ageStr.contains(StringDecoder.decode(89, new byte[]{}))) {
            ageStr = ageStr.replace(StringDecoder.decode(20, new byte[]{}), StringDecoder.decode(192, new byte[]{}));
        }

        if (ageStr != null && ageStr.contains(TextDecoder.decode(113, new byte[]{}))) {
            // String.split treats the separator as a regular expression and drops trailing empty
            // segments. Text made only of separators therefore yields an empty array.
            String[] sts = ageStr.split(StringDecoder.decode(11, new byte[]{}));
            if (sts.length > 0) {
                JustifyTextView first = null;
                for (String st : sts) {
                    // The bottom margin is the previous segment's spacing. With density 2.75,
                    // every segment after the first gets 28 px, and the first segment of the first
                    // call ever gets no margin.
                    JustifyTextView temp = addJustifyTextView(st, agePanel, lastLineSpacing);
                    if (null == first) {
                        first = temp;
                    }
                    if (null != temp) {
                        // Only a view actually added updates the spacing. A panel that is not a
                        // LinearLayout leaves it unchanged.
                        lastLineSpacing = temp.getLineSpacingExtra();
                    }
                }

                if (null != first && lastLineSpacing > 0) {
                    // 如果第一个不为空，同时有lastLineSpacing，在第一个视图的下外边距中加入行间距
                    ViewGroup.MarginLayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(0, 0, 0, (int) lastLineSpacing);
                    // New layout parameters replace the first view's own, so the gap also follows
                    // the first segment.
                    first.setLayoutParams(lp);
                }
                // Returning here skips the single whole-text add below.
                return;
            } else {
                LogUtil.d(StringDecoder.decode(246, new byte[]{}), StringDecoder.decode(191, new byte[]{}));
            }
        } else {
            LogUtil.d(StringDecoder.decode(150, new byte[]{}), StringDecoder.decode(237, new byte[]{}));
        }
        // Reached when there is no separator, when the split is empty, or when the text is null.
        // The whole text is then added with no bottom margin.
        addJustifyTextView(ageStr, agePanel, 0);
    }

    private static JustifyTextView addJustifyTextView(String text, View agePanel, float marginBottom) {
        if (agePanel instanceof LinearLayout) {
            LinearLayout linearLayout = (LinearLayout) agePanel;
            Context context = linearLayout.getContext();
            JustifyTextView justifyTextView = new JustifyTextView(context);
            // 设置行间距
            justifyTextView.setLineSpacing(ViewUtil.dip2px(context, 10), 1f);
            //设置字体颜色
            justifyTextView.setTextColor(Color.BLACK);
            //设置字体大小
            justifyTextView.setTextSize(16);

            LinearLayout.LayoutParams textViewParam = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, // 宽度
                    ViewGroup.LayoutParams.WRAP_CONTENT // 高度
            );

            // 设置底部外边距
            if (marginBottom > 0) {
                textViewParam.setMargins(0, 0, 0, (int) marginBottom);
            }

            // 应用布局参数到TextView
            justifyTextView.setLayoutParams(textViewParam);

            // 设置TextView的文本内容
            justifyTextView.setText(text);
            linearLayout.addView(justifyTextView);
            return justifyTextView;
        }
        // No view is added for panels that are not a LinearLayout.
        return null;
    }

    // 文本含指定标记时交给 setAgeContentOnJustifyTextView 处理，否则直接添加普通 TextView
    public static void setAgeContentOnTextViewIfNotReturn(String ageStr, View agePanel) {
        if (null == agePanel) {
            return;
        }
        // The replacement rule matches the one in setAgeContentOnJustifyTextView, which runs its
        // own replacement again after the delegation below.
        if (!TextUtils.isEmpty(ageStr) && ageStr.contains(TextDecoder.decode(253, new byte[]{}))) {
            ageStr = ageStr.replace(TextDecoder.decode(94, new byte[]{}), TextDecoder.decode(10, new byte[]{}));
        }

        if (ageStr != null && ageStr.contains(StringDecoder.decode(14, new byte[]{}))) {
            setAgeContentOnJustifyTextView(ageStr, agePanel);
            return;
        }
        if (agePanel instanceof LinearLayout) {
            LinearLayout linearLayout = (LinearLayout) agePanel;
            Context context = linearLayout.getContext();
            TextView justifyTextView = new TextView(context);
            // 设置行间距
            justifyTextView.setLineSpacing(ViewUtil.dip2px(context, 10), 1f);
            //设置字体颜色
            justifyTextView.setTextColor(Color.BLACK);
            //设置字体大小
            justifyTextView.setTextSize(16);

            LinearLayout.LayoutParams textViewParam = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, // 宽度
                    ViewGroup.LayoutParams.WRAP_CONTENT // 高度
            );

            // 设置顶部外边距
            textViewParam.setMargins(0, 4, 0, 0);

            // 应用布局参数到TextView
            justifyTextView.setLayoutParams(textViewParam);

            // 设置TextView的文本内容
            justifyTextView.setText(ageStr);
            linearLayout.addView(justifyTextView);
        }
    }
}
