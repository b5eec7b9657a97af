/*
 * Click listener whose onClick is empty, so the clicks it handles have no effect.
 */
package com.brilavan.ad.nat.view;

import android.view.View;

final class NoOpClickFour implements View.OnClickListener {
   @Override
   public final void onClick(View view) {
   }
}
