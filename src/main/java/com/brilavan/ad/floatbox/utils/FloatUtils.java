/*
 * Stateless static helpers around the floating window: user feedback, activity fullscreen setup,
 * time formatting, view styling and hit testing, clipboard access and reading system properties by
 * reflection. The methods do not call each other except the two timeFormat overloads, and most of
 * them return quietly or a fallback value when given a null context or view, or empty input.
 */
package com.brilavan.ad.floatbox.utils;

import strings.StringDecoder;
import text.TextDecoder;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.browser.trusted.d_2;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 作用描述:
 * 一些通用的浮窗工具类
 */
public class FloatUtils {

    /**
     * Toast弹窗
     *
     * @param context 上下文
     * @param msg     需要弹出的消息
     */
    public static void toast(Context context, String msg) {
        if (context == null) {
            return;
        }
        // A null or empty message is replaced by a decoded default, so the toast always has text.
        Toast.makeText(context, TextUtils.isEmpty(msg) ? StringDecoder
                .decode(47,new byte[]{}) : msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 判断当前配置是否为横屏
     *
     * @param context 上下文
     * @return 是否为横屏
     */
    public static boolean isLandscape(Context context) {
        if (context == null) {
            return false;
        }
        // Reads the configuration at call time, so it follows rotations made after the activity
        // started.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 获取TAG
     *
     * @param tag 限定TAG
     * @return tag不为空时返回tag, 为空时返回默认tag
     */
    public static String getTag(String tag) {
        // Callers passing null or an empty tag all share the same decoded default tag.
        return TextUtils.isEmpty(tag) ? TextDecoder.decode(221,new
                byte[]{}) : tag;
    }

    /**
     * 全面屏适配处理
     */
    public static void setFullScreen(Activity activity) {
        if (activity == null) {
            return;
        }
        // On Android P and later the window attributes are read, passed to d_2.r and written back,
        // since changes to that object only take effect through setAttributes.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 调整窗口属性
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            d_2.r(lp);
            activity.getWindow().setAttributes(lp);
        }
        // The layout flags let content draw behind the status and navigation bars, and the sticky
        // immersive flag lets swiped-in bars hide again by themselves.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * 时间格式化
     *
     * @param timeMills 毫秒时间
     * @return 时间字符串
     */
    public static String timeFormat(long timeMills) {
        // Formats with a decoded default pattern.
        return timeFormat(timeMills, TextDecoder.decode(149,new byte[]{}));
    }

    /**
     * 时间格式化
     *
     * @param timeMills 毫秒时间
     * @param format    转换格式
     * @return 时间字符串
     */
    public static String timeFormat(long timeMills, String format) {
        // Zero or negative times return a decoded placeholder instead of formatting a date near
        // the epoch.
        if (timeMills <= 0) {
            return TextDecoder.decode(73,new byte[]{});
        }
        Date              date           = new Date(timeMills);
        // A new formatter per call means none is shared between threads.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());
        return simpleDateFormat.format(date);
    }

    /**
     * 浮窗背景样式设置
     *
     * @param rootView 根布局
     * @param id       控件id
     * @param layoutId 背景资源id
     */
    public static void setFloatViewBackground(View rootView, int id, int layoutId) {
        if (rootView == null) {
            return;
        }
        // A root without a child of that id is left unchanged; DragUtils uses this with
        // float_box_tv.
        View v = rootView.findViewById(id);
        if (v == null) {
            return;
        }
        v.setBackgroundResource(layoutId);
    }

    /**
     * 复制文本到粘贴板
     *
     * @param context    上下文
     * @param copyString 拷贝数据
     */
    public static void copyTextToClipboard(Context context, String copyString) {
        if (context == null) {
            return;
        }
        // The service is cast to ClipboardManager, and the text becomes the single item of a clip
        // with an empty label.
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(TextDecoder.decode(54,new byte[]{}));
        ClipData mClipData = ClipData.newPlainText("", copyString);
        clipboardManager.setPrimaryClip(mClipData);
    }

    /**
     * 判断点 (x,y) 是否在 view 中
     *
     * @param view 控件
     * @param x    x坐标
     * @param y    y坐标
     * @return 点是否在指定 View 中
     */
    public static boolean isPointInsideView(View view, int x, int y) {
        // getHitRect gives bounds in the parent's coordinates, so x and y must be in that space,
        // not raw screen coordinates; the view must not be null.
        Rect rect = new Rect();
        view.getHitRect(rect);
        return rect.contains(x, y);
    }

    /**
     * 通过反射拿系统信息
     *
     * @param key 系统信息key
     * @return 系统信息对应value
     */
    public static String getSystemProperty(final String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        String value = "";
        try {
            // A class and its one-String-argument method are found by decoded names and invoked
            // with the key; any failure, including a missing class or a non-String result, is
            // swallowed and leaves the empty string.
            Class<?> c = Class.forName(TextDecoder.decode(38,new byte[]{}));
            Method   get = c.getMethod(TextDecoder.decode(176,new byte[]{}), String.class);
            value = (String) get.invoke(c, key);
        } catch (Throwable ignored) {

        }
        return value;
    }

}
