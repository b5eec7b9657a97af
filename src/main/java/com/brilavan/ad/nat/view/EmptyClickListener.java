package com.brilavan.ad.nat.view;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
        }
    }
