/*
 * Image-load callback for the splash view. A failure is only logged with its message. A success
 * sets the bitmap on the target ImageView only when the splash view still has an adParam and the
 * bitmap is non-null, and otherwise it logs and leaves the image unchanged.
 */
package com.brilavan.ad.nat.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.brilavan.core.common.img.NewPictureLoader;
import com.brilavan.core.common.utils.LogUtil;

final class SplashImageLoadListener implements NewPictureLoader.PictureBitmapListener {
   final NativeSplashView splashView;
   final ImageView imageView;

   SplashImageLoadListener(NativeSplashView splashView, ImageView imageView) {
      this.splashView = splashView;
      this.imageView = imageView;
   }

   @Override
   public final void onLoadFail(String url, String msg) {
      LogUtil.i(
         I.d_2.a(66, new byte[]{}), I.d_2.a(174, new byte[]{}) + msg
      );
   }

   @Override
   public final void onLoadSuccess(String url, Bitmap bitmap) {
      if (this.splashView.adParam == null) {
         LogUtil.e(I.d_2.a(157, new byte[]{}), e.a_2.c(139, new byte[]{}));
      } else if (bitmap == null) {
         LogUtil.i(I.d_2.a(175, new byte[]{}), e.a_2.c(66, new byte[]{}));
      } else {
         LogUtil.i(e.a_2.c(175, new byte[]{}), I.d_2.a(106, new byte[]{}));
         this.imageView.setImageBitmap(bitmap);
      }
   }
}
