/*
 * Two view helpers that tolerate null: detaching a view from its parent group, and telling
 * portrait from landscape.
 */
package com.brilavan.core.common.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

public class UIConmentUtil {

    /** Takes the view out of its parent, if it has one. */
    public static void removeView(View view) {
        // A parent that is not a ViewGroup leaves the view attached and untouched.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static boolean isScreenPortrait(Context context) {
        // A null context and ORIENTATION_UNDEFINED both count as portrait, since only an explicit
        // landscape orientation returns false.
        return context == null || context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
}
