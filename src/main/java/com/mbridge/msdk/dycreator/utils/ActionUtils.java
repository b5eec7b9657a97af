package com.mbridge.msdk.dycreator.utils;

import android.text.TextUtils;
import android.view.View;

import com.mbridge.msdk.dycreator.baseview.inter.InterBase;
import com.mbridge.msdk.dycreator.viewdata.base.ViewData;

import decoder.StringDecoder;
import decoding.StringDecoderA;
import factory.BuilderFactory;
import finisher.TextFinisher;

import java.lang.reflect.Method;

/**
 * action util
 */
public class ActionUtils {
    /**
     * Returns the click-screen flag of the view data's effect data when the
     * view's action description matches; true in every other case.
     *
     * @param view     view
     * @param viewData viewData
     * @return isClickScreen
     */
    public static boolean isClickScreen2(View view, ViewData viewData) {
        if (view == null) {
            return true;
        }
        try {
            if (view instanceof InterBase) {
                if (viewData == null) {
                    return true;
                }
                String actionDes = ((InterBase) view).getActionDes();
                if (!TextUtils.isEmpty(actionDes)) {
                    String[] split = actionDes.split(StringDecoderA.decode(30, new byte[]{}));
                    if (split != null && split.length >= 2 && !TextUtils.isEmpty(split[0]) && split[0].startsWith(StringDecoderA.decode(40, new byte[]{}))
                            && !TextUtils.isEmpty(split[1]) && split[1].equals(StringDecoderA.decode(105, new byte[]{}))) {
                        if (viewData.getEffectData() == null) {
                            return true;
                        } else {
                            return viewData.getEffectData().isClickScreen();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Hides the view when its action description matches and isFinish is set.
     *
     * @param actionDes actionDes
     * @param view      view
     * @param isFinish  isFinish
     */
    public static void applyGone(String actionDes, View view, boolean isFinish) {
        if (view == null || !(view instanceof InterBase)) {
            return;
        }
        if (TextUtils.isEmpty(actionDes)) {
            return;
        }
        try {

            String[] split = actionDes.split(StringDecoder.decode(35, new byte[]{}));
            if (split != null && split.length >= 2 && !TextUtils.isEmpty(split[0]) && split[0].startsWith(StringDecoderA.decode(209, new byte[]{}))
                    && !TextUtils.isEmpty(split[1]) && split[1].equals(StringDecoder.decode(14, new byte[]{}))) {
                if (isFinish) {
                    view.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Invokes a public no-arg method by name on the object; if it has none and
     * is view data, the method is looked up on its bind data instead.
     *
     * @param viewData   viewData
     * @param methodName methodName
     * @return Object
     */
    public static Object invokeNoArgMethod(Object viewData, String methodName) {
        try {
            Method m = null;
            try {
                m = viewData.getClass().getMethod(methodName);
                if (m == null) {
                    return null;
                }
                return m.invoke(viewData);
            } catch (NoSuchMethodException e) {
                if (viewData instanceof ViewData) {
                    ViewData tempData = ((ViewData) viewData);
                    m = tempData.getBindData().getClass().getMethod(methodName);
                }
                if (m != null) {
                    ViewData tempData = ((ViewData) viewData);
                    return m.invoke(tempData.getBindData());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * join text
     *
     * @param isContentFirst whether rawContent comes before value
     * @param value          value
     * @param rawContent     rawContent
     * @param separator      separator
     * @return text
     */
    public static String joinText(boolean isContentFirst, int value, String rawContent, String separator) {
        if (TextUtils.isEmpty(rawContent)) {
            rawContent = "";
        }
        String newTitle;
        if (!TextUtils.isEmpty(separator) && separator.contains(StringDecoder.decode(64, new byte[]{}))) {
            if(isContentFirst){
                StringBuilder sb = new StringBuilder();
                sb.append(rawContent);
                sb.append(value);
                newTitle = TextFinisher.finish(96, new byte[]{19}, sb);
            }else{
                StringBuilder sb = BuilderFactory.fromInt(value);
                newTitle = app.text.TextUtil.appendDecodedText(233, new byte[]{-102, -70}, sb, rawContent);
            }
        } else {
            StringBuilder sb = android.support.v4.media.a_2.i(rawContent);
            app.text.TextUtil.appendDecodedInt(128, new byte[]{-96}, sb, value);
            newTitle = TextFinisher.finish(14, new byte[]{125}, sb);
        }
        return newTitle;
    }
}
