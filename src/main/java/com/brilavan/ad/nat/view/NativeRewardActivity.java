/*
 * Shows a native ad as a full-screen reward page. onCreate reads an ad id from the launching
 * intent, looks up that ad's data in the shared NativeDispachProxy and renders it through a
 * NativeRewardView into the ad and bottom containers. It then starts a countdown and schedules a
 * task to run after 15 seconds. handleCloseClick stops the countdown and removes the ad data from
 * the proxy by the same id, and the back key does nothing on this page.
 */
package com.brilavan.ad.nat.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import cipher.TextCipher;
import decoder.StringDecoder;

import com.appcleaner.applock.msg_style.R;
import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.NativeDispachProxy;
import com.brilavan.ad.nat.NativeAdData;
import com.brilavan.core.common.utils.HandlerUtil;
import com.brilavan.core.common.utils.LogUtil;

public class NativeRewardActivity extends Activity {

    private static final String TAG = "NativeRewardActivity";

    private NativeAdData adData;
    NativeRewardView rewardView;
    /**
     * The id from the intent, which is also the key used to remove the data from the proxy when
     * the page closes.
     */
    int adId;
    private LinearLayout adContainer;
    private LinearLayout bottomContainer;
    ImageView closeButton;
    CountDownView countDownView;

    @Override
    protected final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(TAG, TextCipher.decode(65, new byte[]{}));
        setContentView(R.layout.reward_activity_layout);
        // -1 marks a missing extra; in that case the page finishes at once without looking
        // anything up in the proxy.
        adId = getIntent().getIntExtra(StringDecoder.decode(148, new byte[]{}), -1);
        if (adId == -1) {
            LogUtil.d(TAG, StringDecoder.decode(218, new byte[]{}));
            finish();
            return;
        }
        //show ad
        adData = (NativeAdData) NativeDispachProxy.getInstance().getNativeDataById(adId);
        rewardView = new NativeRewardView(this, adData);
        adContainer = (LinearLayout) findViewById(R.id.ad_container);
        bottomContainer = (LinearLayout) findViewById(R.id.bottom_layout);
        countDownView = (CountDownView) findViewById(R.id.countDownView);
        closeButton = (ImageView) findViewById(R.id.img_close);
        rewardView.showAd(new ADContainer() {
            @Override
            public final void addADView(View view, String positionName) {
                // Layout params already set on the ad view are kept, and a view without any fills
                // the container. Both containers are cleared first, so a repeated call replaces
                // the views instead of stacking them.
                ViewGroup.LayoutParams params = view.getLayoutParams();
                view.setLayoutParams(params == null ? new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT) : params);
                NativeRewardActivity.this.adContainer.removeAllViews();
                NativeRewardActivity.this.adContainer.addView(view);
                NativeRewardActivity.this.bottomContainer.removeAllViews();
                NativeRewardActivity.this.bottomContainer.addView(rewardView.getBottomView());
            }

            @Override
            public final Activity getActivity() {
                return NativeRewardActivity.this;
            }
        });
        // The delayed task runs after 15 000 ms. The countdown is posted to the view's queue, so
        // it starts after the current layout pass.
        HandlerUtil.postDelayed(new RewardShowCloseRunnable(this), 15 * 1000);
        countDownView.setVisibility(View.VISIBLE);
        countDownView.post(new RewardCountdownRunnable(this));
        closeButton.setOnClickListener(new RewardCloseClickListener(this));
    }


    // after the reward page closed: stop the countdown and forget the ad's native data
    static void handleCloseClick(NativeRewardActivity activity) {
        // The null check lets cleanup run even when the countdown view was never found; the ad
        // data is then removed from the proxy by adId.
        if (activity.countDownView != null) {
            activity.countDownView.stop();
        }
        NativeDispachProxy.getInstance().removeNativeData(activity.adId);
    }

    /**
     * This empty override stops the back key from finishing the activity, which is what the
     * default behaviour would do.
     */
    @Override
    public void onBackPressed() {

    }


}
