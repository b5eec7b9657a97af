/*
 * Annotation type declaring the in-app and subscription product-type string constants.
 */
package com.brilavan.pay.gp;

import androidx.annotation.NonNull;

public @interface GpPayType {
    @NonNull String INAPP = null;
    @NonNull String SUBS = null;
}
