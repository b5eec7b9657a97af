/*
 * Static helpers for building views: a division and a dp-to-pixel conversion that return fallback
 * values instead of throwing, reading selected layout attributes into a string map, triggering
 * BindingManager calls from the keys of a map, and turning a separated flag string into a map of
 * true values. The methods keep no state of their own; they only read the shared
 * AttributeAliasMap.aliases table and call the BindingManager singleton.
 */
package com.mbridge.msdk.dycreator.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.mbridge.msdk.dycreator.binding.BindingManager;
import com.mbridge.msdk.foundation.tools.LogUtil2;

import decoder.StringDecoder;
import decoding.StringDecoderA;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * view util
 */
public class ViewUtils {
    /**
     * Divides f1 by f2, rounded half-up to the given scale.
     * Returns 1.0 for a negative scale or when the division fails.
     *
     * @param f1 numerator
     * @param f2 denominator
     * @param scale accuracy
     * @return result
     */
    public static double safeDivide(double f1, double f2, int scale) {
        // A negative scale returns the fallback before any BigDecimal work.
        if (scale < 0) {
            return 1.0;
        }
        try {
            // Going through Double.toString uses the short decimal form of the double, so 0.1
            // becomes exactly 0.1 instead of its long binary expansion.
            BigDecimal b1 = new BigDecimal(Double.toString(f1));
            BigDecimal b2 = new BigDecimal(Double.toString(f2));
            // For example f1=2, f2=3, scale=2 gives 0.666… rounded half-up to 0.67. A zero divisor
            // throws ArithmeticException and ends in the catch.
            return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
        } catch (Exception ignore) {
            // NaN or infinite inputs also land here, because their strings cannot be parsed as
            // BigDecimal.
            LogUtil2.log(StringDecoderA.decode(250, new byte[]{}), ignore.getMessage());
            return 1.0;
        }
    }

    /**
     * dp to px
     *
     * @param context  context
     * @param paramFloat value in dp
     * @return value in px, 0 if no resources are available
     */
    public static int dpToPx(Context context, float paramFloat) {
        if(context == null){
            return 0;
        }
        try {
            Resources localResources = context.getResources();
            if(localResources == null){
                return 0;
            }
            float f = localResources.getDisplayMetrics().density;
            // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10 dp
            // at density 2.75 is 27.5, plus 0.5 is 28.0, giving 28.
            return (int)(paramFloat * f + 0.5F);
        }catch (Exception e){
            LogUtil2.log(StringDecoder.decode(171, new byte[]{}),e.getMessage());
            return 0;
        }

    }

    /**
     * Collects selected attributes of the set into a map. Aliased values are
     * looked up by the part of the attribute value after its first eight characters.
     *
     * @param context   context
     * @param attrs     attrs
     * @return map
     */
    public static Map<String,String> parseAttributes(Context context, AttributeSet attrs){
        // The map is always returned, possibly empty, and never null.
        Map<String,String> map = new HashMap<>();
        if(context == null || attrs == null){
            return map;
        }
        int count = attrs.getAttributeCount();
        // Each of the five name checks below is a separate if, not else-if, so every attribute is
        // tested against all of them.
        for(int i = 0;i<count;i++){
            String name = attrs.getAttributeName(i);
            if(!TextUtils.isEmpty(name)){
                if(name.equals(StringDecoderA.decode(100, new byte[]{}))){
                    String attributeValue = attrs.getAttributeValue(i);
                    try {
                        // A value shorter than eight characters, or a null value, throws here and
                        // is caught, so no entry is stored. A suffix missing from the alias table
                        // stores null under the key.
                        attributeValue = AttributeAliasMap.aliases.get(attributeValue.substring(8));
                        map.put(StringDecoder.decode(125, new byte[]{}),attributeValue);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                if(name.equals(StringDecoder.decode(112, new byte[]{}))){
                    String attributeValue = attrs.getAttributeValue(i);
                    try {
                        attributeValue = AttributeAliasMap.aliases.get(attributeValue.substring(8));
                        map.put(StringDecoderA.decode(205, new byte[]{}),attributeValue);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                if(name.equals(StringDecoder.decode(9, new byte[]{}))){
                    String attributeValue = attrs.getAttributeValue(i);
                    try {
                        attributeValue = AttributeAliasMap.aliases.get(attributeValue.substring(8));
                        map.put(StringDecoderA.decode(154, new byte[]{}),attributeValue);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                if(name.equals(StringDecoder.decode(140, new byte[]{}))){
                    String attributeValue = attrs.getAttributeValue(i);
                    try {
                        attributeValue = AttributeAliasMap.aliases.get(attributeValue.substring(8));
                        map.put(StringDecoder.decode(194, new byte[]{}),attributeValue);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                if(name.equals(StringDecoder.decode(108, new byte[]{}))){
                    String attributeValue = attrs.getAttributeValue(i);
                    try {
                        // This attribute is stored as read, without the alias lookup.
                        map.put(StringDecoderA.decode(166, new byte[]{}),attributeValue);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

            }
        }
        return map;
    }

    /**
     * bind actions
     *
     * @param data      data
     * @param view      view
     */
    public static void bindActions(Map<String,String> data, View view){
        // Each present key below triggers its own call, so a map holding several keys calls
        // bindView, attachView, registerView and trackView in that order on the same view.
        if(data == null || view == null){
            return;
        }
        if(data.containsKey(StringDecoder.decode(93, new byte[]{}))){
            BindingManager.getInstance().bindView(view);

        }
        if(data.containsKey(StringDecoder.decode(95, new byte[]{}))){
            BindingManager.getInstance().attachView(view);
        }
        if(data.containsKey(StringDecoder.decode(39, new byte[]{}))){
            BindingManager.getInstance().registerView(view);
        }
        if(data.containsKey(StringDecoder.decode(85, new byte[]{}))){
            BindingManager.getInstance().trackView(view);
        }
    }

    /**
     * parse boolean flags
     *
     * @param booleanFlags booleanFlags
     * @return map
     */
    public static Map<String,Boolean> parseBooleanFlags(String booleanFlags){

        Map<String,Boolean> map = new HashMap<>();
        if(TextUtils.isEmpty(booleanFlags)){
            return map;
        }
        // String.split takes a regular expression and drops trailing empty pieces, so a string
        // made only of separators yields an empty array and falls to the else branch.
        String[] boolFlags = booleanFlags.split(StringDecoderA.decode(247, new byte[]{}));
        if(boolFlags!=null && boolFlags.length>0){
            // Only exact matches count; unknown flags are ignored and a repeated flag just
            // overwrites the same true entry.
            for(String flag:boolFlags){
                if(flag.equals(StringDecoder.decode(115, new byte[]{}))){
                    map.put(StringDecoder.decode(68, new byte[]{}),true);
                }
                if(flag.equals(StringDecoder.decode(131, new byte[]{}))){
                    map.put(StringDecoder.decode(10, new byte[]{}),true);
                }

            }
        }else {
            // Reached only when splitting left no pieces, so the whole original string is compared
            // here.
            if(booleanFlags.equals(StringDecoderA.decode(151, new byte[]{}))){
                map.put(StringDecoder.decode(41, new byte[]{}),true);
            }
            if(booleanFlags.equals(StringDecoder.decode(0, new byte[]{}))){
                map.put(StringDecoder.decode(57, new byte[]{}),true);
            }
        }
        return map;
    }

}
