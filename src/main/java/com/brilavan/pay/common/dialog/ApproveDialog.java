/*
 * Builds a dialog from the approve_dialog layout whose OK button stores a true boolean through
 * SPUtil, sends a Umeng event and dismisses. Both constructors run initView after super, so the
 * content is set before any show().
 */
package com.brilavan.pay.common.dialog;

import StringDecoderA.StringDecoder;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.libPay.common.R;
import com.brilavan.core.common.utils.SPUtil;
import com.brilavan.core.kinetic.jni.UmengNative;

public class ApproveDialog extends Dialog {

  public ApproveDialog(@NonNull Context context) {
    super(context);
    initView();
  }

  public ApproveDialog(@NonNull Context context, int themeResId) {
    super(context, themeResId);
    initView();
  }

  final void initView() {
      LayoutInflater inflater = LayoutInflater.from(getContext());
      View rootView = inflater.inflate(R.layout.approve_dialog, null);
      rootView.findViewById(R.id.approve_ok).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              SPUtil.setBoolean(StringDecoder.decode(15, new byte[]{}), StringDecoder.decode(42, new byte[]{}), true);
              UmengNative.event(StringDecoder.decode(36, new byte[]{}));
              dismiss();
          }
      });
      // Back and outside touches cannot close it, so the OK handler, with its stored flag and
      // event, is the only way out.
      setCancelable(false);
      setCanceledOnTouchOutside(false);
      setContentView(rootView);
  }
}
