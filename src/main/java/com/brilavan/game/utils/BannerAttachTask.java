/*
 * A Runnable that walks a view tree through BannerUtil.searchViewTree. For a container the search
 * reports, it tries to attach a banner to it for the held activity, and when
 * BannerUtil.attachBanner returns true it asks GameApiImpl to open an ad. Log tags and messages
 * come from ConfigKeyDecoder.
 */
package com.brilavan.game.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.game.GameApiImpl;

import configkeys.ConfigKeyDecoder;
import keypool.ByteStringDecoder;

final class BannerAttachTask implements Runnable {
    interface BannerFoundCallback {
        void onBannerFound(ViewGroup viewGroup);
    }

    final View view;
    final Activity activity;

    BannerAttachTask(View view, Activity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public final void run() {
        BannerUtil.searchViewTree(view, new BannerFoundCallback() {
            @Override
            public final void onBannerFound(ViewGroup viewGroup) {
                // A null container gives nothing to attach to, so the callback returns before
                // logging or attaching.
                if (viewGroup == null)
                    return;
                LogUtil.d(ConfigKeyDecoder.decode(10, ByteStringDecoder.decode(new byte[]{})), ConfigKeyDecoder.decode(254, ByteStringDecoder.decode(new byte[]{})) + viewGroup.getClass());
                boolean attachState = BannerUtil.attachBanner(viewGroup, activity);
                LogUtil.d(ConfigKeyDecoder.decode(46, new byte[] {}), ConfigKeyDecoder.decode(51, new byte[] {}) + attachState);
                if (attachState)
                    GameApiImpl.getInstance().openAd(ConfigKeyDecoder.decode(13, new byte[] {}));
            }
        });
    }
}
