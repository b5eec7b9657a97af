package com.brilavan.ad.floatbox;

import android.content.Context;
import android.view.View;

import com.brilavan.ad.floatbox.bean.FloatAdItem;
import com.brilavan.ad.floatbox.view.FloatBoxLayout;

/**
 * Entry of the debug float log: {@code AdFloat.with(ctx).setFloatTag(tag).setFloatLayout(view).show()}
 * opens a floating window; {@link #showBox} opens the draggable button that toggles the ad event
 * list, and {@link #addAdEvent} adds an ad event to that list.
 */
public class AdFloat {
    public static final String BOX_TAG = "float_box";

    private static FloatBoxLayout boxLayout;

    private final Context context;
    private final FloatConfig config = new FloatConfig();

    private AdFloat(Context context) {
        this.context = context;
    }

    public static AdFloat with(Context context) {
        return new AdFloat(context);
    }

    public AdFloat setFloatTag(String tag) {
        config.floatTag = tag;
        return this;
    }

    public AdFloat setFloatLayout(View layoutView) {
        config.layoutView = layoutView;
        return this;
    }

    public void show() {
        FloatingWindowManager.instance.create(context, config);
    }

    public static void hide(String tag) {
        FloatingWindowManager.instance.hide(tag);
    }

    /** Opens the float button (debug mode), once. */
    public static void showBox(Context context) {
        if (boxLayout == null) {
            boxLayout = new FloatBoxLayout(context);
        }
        with(context).setFloatTag(BOX_TAG).setFloatLayout(boxLayout).show();
    }

    /** Adds an ad event to the list of the float button; does nothing while the button is not open. */
    public static void addAdEvent(String adType, String adPos, String adSid, String adStatue) {
        FloatBoxLayout box = boxLayout;
        if (box == null) {
            return;
        }
        box.getFloatAdLayout().addItemData(new FloatAdItem.Builder().setAdType(adType).setAdPos(adPos)
                .setAdSid(adSid).setAdStatue(adStatue).setTime(System.currentTimeMillis()).build());
    }
}
