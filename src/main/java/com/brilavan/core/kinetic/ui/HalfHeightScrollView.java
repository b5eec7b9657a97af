/*
 * Caps a ScrollView's height at half the screen height by replacing the incoming height spec with
 * an AT_MOST spec of the display's heightPixels / 2 before ScrollView measures, so a
 * 1920-pixel-tall display gives at most 960.
 */
package com.brilavan.core.kinetic.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.ScrollView;

public class HalfHeightScrollView extends ScrollView {
    private Context context;

    public HalfHeightScrollView(Context context,AttributeSet Set,int defStyle){
        super(context,Set,defStyle);
        this.context = context;
    }
    public HalfHeightScrollView(Context context,AttributeSet Set){
        super(context,Set,0);
        this.context = context;
    }
    public HalfHeightScrollView(Context context){
        super(context);
        this.context = context;
    }
    @Override
    protected final void onMeasure(int Width, int Height){
        // The cast throws when the context is not an Activity; the exception is swallowed and the
        // parent's original height spec is passed through unchanged.
        try{
            Activity activity = (Activity)(this.context);
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            // 高度修改一半
            Height = MeasureSpec.makeMeasureSpec(metrics.heightPixels / 2, MeasureSpec.AT_MOST);
        }catch(Exception e){}
        super.onMeasure(Width, Height);
    }

}
