/*
 * Runnable that makes the message view's closeView visible when it runs and keeps a reference to
 * the view until then.
 */
package com.brilavan.ad.nat.view;

import android.view.View;

final class NativeMsgShowRunnable implements Runnable {
   final NewNativeMsgView msgView;

   NativeMsgShowRunnable(NewNativeMsgView msgView) {
      this.msgView = msgView;
   }

   @Override
   public final void run() {
      this.msgView.closeView.setVisibility(View.VISIBLE);
   }
}
