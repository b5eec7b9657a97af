package com.brilavan.ad.floatbox;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a String that holds the status of an ad event in the float log (see FloatAdItem.adStatue).
 */
@Retention(RetentionPolicy.SOURCE)
public @interface FloatAdStatue {
}
