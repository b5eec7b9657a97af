package com.brilavan.ad.nat.view;

import com.brilavan.ad.common.SDKManager;

final class ShowBannerTask implements Runnable {
        @Override
        public void run() {
            SDKManager.getInstance().showBanner();
        }
    }
