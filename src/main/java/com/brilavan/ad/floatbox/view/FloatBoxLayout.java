/*
 * A small floating button that opens the ad panel or toggles it. initView inflates the button and
 * creates one FloatAdLayout up front. A click looks up the window helper by a decoded tag. If none
 * exists, it builds and shows a floating window holding that panel; otherwise it flips the
 * window's visibility from the config's isShow flag. On configuration change it ends any drag on
 * its parent, and on detach it removes its entry from FloatingWindowManager.
 */
package com.brilavan.ad.floatbox.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brilavan.ad.floatbox.AdFloat;
import com.brilavan.ad.floatbox.FloatConfig;
import com.brilavan.ad.floatbox.FloatingWindowHelper;
import com.brilavan.ad.floatbox.FloatingWindowManager;
import com.brilavan.ad.floatbox.utils.DragUtils;
import com.brilavan.mediation.ad.manager.R;

import stringcipher.StringCipher;

public class FloatBoxLayout extends FrameLayout implements AbstractBoxLayout {

    private View rootView;
    private TextView textView;
    private FloatAdLayout floatAdLayout; // 加载广告的布局，点击float按钮显示

    public FloatBoxLayout(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public FloatBoxLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FloatBoxLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.float_box_layout, this);
        textView = rootView.findViewById(R.id.float_box_tv);
        // Created once per button and passed to every new window, so the same panel instance and
        // its adapter are reused.
        floatAdLayout = new FloatAdLayout(context);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FloatingWindowHelper helper = FloatingWindowManager.instance.getHelper(StringCipher.decode(212, new byte[]{}));
                // A missing helper means no window exists yet under that tag, so this click
                // creates and shows it.
                if (helper == null) {
                    AdFloat.with(getContext()).setFloatTag(StringCipher.decode(136, new byte[]{}))
                            .setFloatLayout(floatAdLayout).show();
                } else {
                    FloatConfig config = helper.getConfig();
                    if (config != null) {
                        // A shown window is set INVISIBLE and a hidden one VISIBLE. A null config
                        // leaves it untouched.
                        helper.setVisible(config.isShow ? INVISIBLE : VISIBLE);
                    }
                }
            }
        });
    }

    public FloatAdLayout getFloatAdLayout() {
        return floatAdLayout;
    }

    @Override
    protected final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ViewParent parent = getParent();
        // Only a ViewGroup parent is passed to DragUtils.dragEnd; instanceof also rules out null.
        if (parent != null && parent instanceof ViewGroup) {
            DragUtils.dragEnd((ViewGroup) parent);
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        FloatingWindowManager.instance.remove(StringCipher.decode(223, new byte[]{}));
    }

    @Override
    public void onLayout() {
        setVisibility(VISIBLE);
    }
}
