package com.brilavan.ad.floatbox;

import android.content.Context;
import android.view.View;

import com.brilavan.ad.common.ADDefine;
import com.brilavan.ad.common.ADError;
import com.brilavan.ad.common.ADManager;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.floatbox.bean.FloatAdItem;
import com.brilavan.ad.floatbox.view.FloatBoxLayout;

/**
 * Entry of the debug float log: {@code AdFloat.with(ctx).setFloatTag(tag).setFloatLayout(view).show()}
 * opens a floating window; {@link #showBox} opens the draggable button that toggles the ad event
 * list, fed with the ad layer's events.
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

    /** Opens the float button (debug mode); the first call also starts logging the ad events. */
    public static void showBox(Context context) {
        if (boxLayout == null) {
            boxLayout = new FloatBoxLayout(context.getApplicationContext());
            ADManager.getInstance().addADParamCallback(new ADManager.ADParamCallback() {
                @Override
                public void onStatusChanged(ADParam param, int status) {
                    addAdEvent(param, "status " + status);
                }

                @Override
                public void onOpenResult(ADParam param, ADDefine.ADResult result, ADError error) {
                    addAdEvent(param, "open " + result);
                }

                @Override
                public void onNativeLoaded(ADParam param) {
                    addAdEvent(param, "native loaded");
                }

                @Override
                public void onClicked(ADParam param) {
                    addAdEvent(param, "click");
                }
            });
        }
        with(context).setFloatTag(BOX_TAG).setFloatLayout(boxLayout).show();
    }

    /** Adds an ad event to the list of the float button. */
    private static void addAdEvent(ADParam param, String statue) {
        boxLayout.getFloatAdLayout().addItemData(new FloatAdItem.Builder().setAdType(param.getType())
                .setAdPos(param.getPositionName()).setAdSid(param.getSid()).setAdStatue(statue)
                .setTime(System.currentTimeMillis()).build());
    }
}
