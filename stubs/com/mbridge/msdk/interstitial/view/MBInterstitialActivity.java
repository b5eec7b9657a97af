package com.mbridge.msdk.interstitial.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.mbridge.msdk.interstitial.controller.InterstitialController;

// Stand-in for the bundled ad SDK's MBInterstitialActivity (missing from the first commit): shows the
// interstitial as a plain blank screen, reporting the show when created and the close when finished,
// to the show callback its controller registered for the unit (the unit id comes under the same
// extra key the controller puts it with).
public class MBInterstitialActivity extends Activity {
    private InterstitialController.ShowCallback showCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new View(this));
        String unitId = getIntent().getStringExtra(StringDecoderA.StringDecoder.decode(187, new byte[]{}));
        showCallback = unitId == null ? null : InterstitialController.showCallbacks.get(unitId);
        if (showCallback == null) {
            finish();
            return;
        }
        showCallback.onShowSucceeded();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (showCallback != null) {
            showCallback.onClosed();
        }
    }
}
