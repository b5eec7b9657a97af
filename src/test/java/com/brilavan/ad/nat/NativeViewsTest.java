/*
 * Robolectric tests that open native ad views into a FrameLayout shown by a real activity, then
 * check the view tree, the ADParam status and the open results reported through ADManager. setUp
 * builds the activity, initialises CoreManager, wraps the root layout in an ADContainer and
 * registers a callback that files each open result into the succeeded or failed list. The tests
 * then assert membership in those lists. The helpers loaded and embeddedAd build NativeAdData
 * carrying a 320 by 200 bitmap. Delayed behaviour, such as the close that follows a click or the
 * reward countdown, runs only when a test advances the main looper.
 */
package com.brilavan.ad.nat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.appcleaner.applock.msg_style.R;
import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADDefine;
import com.brilavan.ad.common.ADError;
import com.brilavan.ad.common.ADManager;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.NativeDispachProxy;
import com.brilavan.ad.common.SDKManager;
import com.brilavan.ad.nat.view.NativeEmbeddedAdView;
import com.brilavan.ad.nat.view.MixNativeBannerView;
import com.brilavan.ad.nat.view.NativeIconView;
import com.brilavan.ad.nat.view.NativeRewardActivity;
import com.brilavan.ad.nat.view.NewNativeYuansView;
import com.brilavan.ad.nat.view.NewYearBannerView;
import com.brilavan.core.kinetic.api.CoreManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeViewsTest {
    private Activity activity;
    private FrameLayout root;
    private ADContainer container;
    /**
     * JUnit creates a new test instance for each method, so both lists start empty in every test;
     * succeeded collects params whose open result is SUCCESS and failed collects those reported as
     * FAIL.
     */
    private final List<ADParam> succeeded = new ArrayList<>();
    private final List<ADParam> failed = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // CoreManager is initialised with the activity before any ad view or proxy call runs.
        CoreManager.getInstance().init(activity);
        root = new FrameLayout(activity);
        activity.setContentView(root);
        // addADView ignores positionName and adds the view straight to root, so
        // root.getChildCount() shows whether an ad is on screen.
        container = new ADContainer() {
            @Override
            public void addADView(View view, String positionName) {
                root.addView(view);
            }

            @Override
            public Activity getActivity() {
                return activity;
            }
        };
        // The callback is added to the ADManager singleton, and onOpenResult is the only method
        // that records anything.
        ADManager.getInstance().addADParamCallback(new ADManager.ADParamCallback() {
            @Override
            public void onStatusChanged(ADParam param, int status) {
            }

            @Override
            public void onOpenResult(ADParam param, ADDefine.ADResult result, ADError error) {
                if (result == ADDefine.ADResult.SUCCESS) {
                    succeeded.add(param);
                } else if (result == ADDefine.ADResult.FAIL) {
                    failed.add(param);
                }
            }

            @Override
            public void onNativeLoaded(ADParam param) {
            }

            @Override
            public void onClicked(ADParam param) {
            }
        });
    }

    // a loaded native ad as an ad network hands it over: the param and its picture
    private NativeAdData loaded(ADParam adParam) {
        NativeAdData data = new NativeAdData(activity, adParam);
        // The views under test get a real ARGB_8888 bitmap of 320 by 200 pixels to display as the
        // ad picture.
        data.setBigBitmap(Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888));
        return data;
    }

    private NativeAdData embeddedAd() {
        ADParam adParam = new ADParam(new HashMap<>());
        // the overlay is placed from a JSON template; an empty one keeps the default place
        adParam.setValue(ConfigKeys.StringDecoder.decode(92, new byte[]{}), "{}");
        return loaded(adParam);
    }

    @Test
    public void embeddedAdOpensIntoItsContainerAndClosesWithSuccess() {
        NativeAdData data = embeddedAd();
        ADParam adParam = data.getADParam();

        // openEmbeddedAd returns true and adds exactly one NativeEmbeddedAdView through the
        // container, and the param moves to the Opening status.
        assertTrue(NativeDispachProxy.getInstance().openEmbeddedAd(data, container));
        assertEquals(1, root.getChildCount());
        assertTrue(root.getChildAt(0) instanceof NativeEmbeddedAdView);
        assertEquals(ADParam.ADItemStaus_Opening, adParam.getStatus());

        // Closing by id removes the view from root, sets the status to Closed and reports SUCCESS
        // through the callback.
        NativeDispachProxy.getInstance().closeNativeAdById(adParam.getId());
        assertEquals(0, root.getChildCount());
        assertEquals(ADParam.ADItemStaus_Closed, adParam.getStatus());
        assertTrue(succeeded.contains(adParam));
    }

    @Test
    public void aClickOnTheAdClosesItShortlyAfter() {
        NativeAdData data = embeddedAd();
        ADParam adParam = data.getADParam();
        NativeDispachProxy.getInstance().openEmbeddedAd(data, container);

        // The click does not remove the view at once, and the view stays in root until the main
        // looper runs its delayed work.
        NativeDispachProxy.getInstance().onClicked(adParam.getId());
        assertEquals(1, root.getChildCount());
        // idleFor advances the paused main looper clock by 500 ms and runs every task due in that
        // window, including the delayed close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0, root.getChildCount());
        assertTrue(succeeded.contains(adParam));
    }

    @Test
    public void iconAdOpensAndItsXClosesIt() {
        ADParam adParam = new ADParam(new HashMap<>());
        // position in percent of the screen and size in dp
        adParam.setValue(decoder.StringDecoder.decode(174, new byte[]{}), "50");
        adParam.setValue(decoder.StringDecoder.decode(60, keys.KeyBytes.derive(new byte[]{})), "50");
        adParam.setValue(decoder.StringDecoder.decode(136, new byte[]{}), "60");
        adParam.setValue(decoder.StringDecoder.decode(175, keys.KeyBytes.derive(new byte[]{})), "60");
        // The icon view reads the position and size values set above from the param inside the
        // loaded data.
        NativeIconView view = new NativeIconView(activity, loaded(adParam));
        final boolean[] closed = {false};
        view.setOnCloseListener(() -> closed[0] = true);

        view.showAd(container);
        assertSame(view, root.getChildAt(0));

        ViewGroup card = view.findViewById(R.id.dialog_layout);
        // The close X is expected to be the last child of the dialog_layout card, so this lookup
        // depends on that child order.
        View x = card.getChildAt(card.getChildCount() - 1);
        assertTrue(x instanceof ImageView);
        x.performClick();
        assertEquals(0, root.getChildCount());
        assertTrue(closed[0]);
        assertTrue(succeeded.contains(adParam));
    }

    @Test
    public void yuansAdWithoutSizeOrMarginFailsToOpen() {
        NativeAdData data = loaded(new ADParam(new HashMap<>()));
        // Only the constructor runs and showAd is never called, so the FAIL must be reported while
        // the view is built without size or margin values.
        new NewNativeYuansView(activity, data);
        assertTrue(failed.contains(data.getADParam()));
    }

    @Test
    public void bannersOpenAndTheirCloseButtonsCloseThem() {
        NativeAdData mixData = loaded(new ADParam(new HashMap<>()));
        MixNativeBannerView mix = new MixNativeBannerView(activity, mixData);
        mix.showAd(container);
        assertSame(mix, root.getChildAt(0));
        // Closing the mix banner empties root, which is why the year banner is again checked as
        // child 0 below.
        mix.findViewById(R.id.mix_img_close).performClick();
        assertEquals(0, root.getChildCount());
        assertTrue(succeeded.contains(mixData.getADParam()));

        NativeAdData yearData = loaded(new ADParam(new HashMap<>()));
        NewYearBannerView year = new NewYearBannerView(activity, yearData);
        year.showAd(container);
        assertSame(year, root.getChildAt(0));
        year.findViewById(R.id.close_view).performClick();
        assertEquals(0, root.getChildCount());
        assertTrue(succeeded.contains(yearData.getADParam()));
    }

    @Test
    public void rewardPageOffersCloseAfterTheCountdownAndClosingFinishesIt() {
        ADParam adParam = new ADParam(new HashMap<>());
        // The reward activity looks up the param in the SDKManager map and the ad data in the
        // proxy, both under the same id that the intent extra carries.
        SDKManager.getInstance().getMAdParamMap().put(adParam.getId(), adParam);
        NativeDispachProxy.getInstance().putNativeData(adParam.getId(), loaded(adParam));
        Intent intent = new Intent(activity, NativeRewardActivity.class)
                .putExtra(decoder.StringDecoder.decode(148, new byte[]{}), adParam.getId());
        NativeRewardActivity page = Robolectric.buildActivity(NativeRewardActivity.class, intent).setup().get();

        ViewGroup adContainer = page.findViewById(R.id.ad_container);
        assertEquals(1, adContainer.getChildCount());
        View close = page.findViewById(R.id.img_close);
        View countDown = page.findViewById(R.id.countDownView);
        assertEquals(View.GONE, close.getVisibility());
        assertEquals(View.VISIBLE, countDown.getVisibility());

        // The back press during the countdown is ignored, and the page keeps running.
        page.onBackPressed();
        assertTrue(!page.isFinishing());

        // Fifteen seconds of looper time lets the countdown finish, which swaps the countdown view
        // for the close button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(View.VISIBLE, close.getVisibility());
        assertEquals(View.GONE, countDown.getVisibility());

        close.performClick();
        assertTrue(page.isFinishing());
        assertTrue(succeeded.contains(adParam));
        // Closing the finished page removes the ad data from the proxy, so a lookup by the same id
        // returns null.
        assertEquals(null, NativeDispachProxy.getInstance().getNativeDataById(adParam.getId()));
    }
}
