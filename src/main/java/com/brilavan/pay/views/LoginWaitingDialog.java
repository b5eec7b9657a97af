/*
 * Full-screen dialog that cannot be cancelled and shows an animated LodingDrawable in an image
 * view. Both constructors run the same window setup. It inflates the waiting layout and puts the
 * drawable behind the image view. It then makes the window transparent, full-screen and
 * match-parent, and hides the system bars with immersive sticky flags.
 */
package com.brilavan.pay.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.browser.trusted.d_2;

import com.libPay.manager.R;
import com.brilavan.pay.common.view.LodingDrawable;

import KeyPool.ByteStringDecoder;
import KeyPool.StringDecoder;

public class LoginWaitingDialog extends Dialog {

    /**
     * Uses the library's dialogStyle theme; the other constructor lets the caller choose one.
     */
    public LoginWaitingDialog(@NonNull Context context) {
        super(context, R.style.dialogStyle);
        setupWindow();
    }

    public LoginWaitingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setupWindow();
    }

    private void setupWindow() {
        // Neither back press nor outside touches dismiss it, so the owner must call dismiss().
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Context context = getContext();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(StringDecoder.decode(16, ByteStringDecoder.decodeBytes(new byte[]{})));
        // Inflated with a null parent, so the root's XML layout params are ignored; setLayout
        // below sizes the window instead.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.layout_login_waiting, null);
        ImageView iv = rootView.findViewById(R.id.login_waite_img);
        LodingDrawable loadDrawable = new LodingDrawable(context, StringDecoder.decode(207, ByteStringDecoder.decodeBytes(new byte[]{})));
        iv.setBackground(loadDrawable);
        setContentView(rootView);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // On Android P and later a helper adjusts the window attributes, which are then written
        // back; earlier versions skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            d_2.r(params);
            getWindow().setAttributes(params);
        }
        // Runs after setContentView, so the decor view already exists.
        hideVirtualButton();
    }

    public void hideVirtualButton() {
        // Immersive sticky lets the bars show briefly on a swipe and then hide again; the layout
        // flags keep content laid out as if the bars were hidden.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }
}
