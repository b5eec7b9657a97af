/*
 * Full-screen activity laid out as a centered, full-width dialog. Only the huawei_auth_confirm
 * button finishes it, because the back key and the default touch handling are both overridden.
 */
package com.brilavan.pay.common.dialog;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.libPay.common.R;
import com.brilavan.core.kinetic.config.ConfigVigame;

public class HwAuthDialogActivity extends FragmentActivity  implements View.OnClickListener{
    @SuppressLint("WrongConstant")
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // On API 26 a translucent activity that requests a fixed orientation throws, so the
        // configured orientation is applied on every other level only.
        if (Build.VERSION.SDK_INT != 26) {
            this.setRequestedOrientation(ConfigVigame.getInstance().getScreenOrientation());
        }
        ConfigVigame.getInstance().setFullScreen(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hw_auth_dialog);
        findViewById(R.id.huawei_auth_confirm).setOnClickListener(this);

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.huawei_auth_confirm) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    /**
     * Returning false skips Activity's default handling, which can finish a dialog-style activity
     * on an outside touch.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 不交由系统处理
        return false;
    }
}
