/*
 * Tests the floating debug windows. These are a FloatAdLayout log shown through AdFloat and
 * tracked by tag in FloatingWindowManager, and the float box whose log gains an entry when an
 * ADParam changes status. The tests also cover the default tag for untagged windows and the
 * touch-slop rule in TouchUtils. Each test builds a fresh Activity through Robolectric, and views
 * attach only after the main looper idles.
 */
package com.brilavan.ad.floatbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.floatbox.bean.FloatAdItem;
import com.brilavan.ad.floatbox.utils.TouchUtils;
import com.brilavan.ad.floatbox.view.FloatAdLayout;
import com.brilavan.ad.floatbox.view.FloatBoxLayout;
import com.brilavan.mediation.ad.manager.R;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FloatLogTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Builds a single-pointer event whose down time and event time are the same current uptime,
     * with no meta state.
     */
    private static MotionEvent event(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    @Test
    public void logWindowOpensShowsAnAddedEventAndClearEmptiesIt() {
        FloatAdLayout log = new FloatAdLayout(activity);
        AdFloat.with(activity).setFloatTag("log").setFloatLayout(log).show();
        FloatingWindowHelper helper = FloatingWindowManager.instance.getHelper("log");
        assertNotNull(helper);
        assertTrue(helper.getConfig().isShow);
        // isShow is already true at this point, but the log view is attached only after the main
        // looper idles.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(log.isAttachedToWindow());

        log.addItemData(new FloatAdItem.Builder().setAdType("plaque").setAdPos("home")
                .setAdSid("sid-1").setAdStatue("show").setTime(1000L).build());
        // The looper is idled again before counting, so the added item has reached the list.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, log.getDataSize());
        RecyclerView list = log.getRecycleView();
        assertEquals(View.VISIBLE, list.getVisibility());
        // A RecyclerView lays out no rows until it is measured and laid out, so the test does both
        // at a fixed 480 by 800 before counting children.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(1, list.getChildCount());
        TextView sid = list.getChildAt(0).findViewById(R.id.float_ad_item_sid);
        // Only the end of the sid text is checked; any label placed before sid-1 is ignored.
        assertTrue(sid.getText().toString().endsWith("sid-1"));

        // One ACTION_DOWN on the clear view empties the data, and the list is then hidden with
        // GONE.
        log.getClearView().dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 1, 1));
        assertEquals(0, log.getDataSize());
        assertEquals(View.GONE, list.getVisibility());

        // hide only clears isShow and keeps the helper registered; dismiss is what removes it from
        // the manager.
        AdFloat.hide("log");
        assertFalse(helper.getConfig().isShow);
        FloatingWindowManager.instance.dismiss("log");
        assertNull(FloatingWindowManager.instance.getHelper("log"));
    }

    @Test
    public void theFloatButtonLogsTheAdLayersEvents() {
        AdFloat.showBox(activity);
        FloatingWindowHelper box = FloatingWindowManager.instance.getHelper(AdFloat.BOX_TAG);
        assertNotNull(box);
        // The log inside the float box is reached through the box's layout view, and its current
        // size is taken as the baseline.
        FloatAdLayout log = ((FloatBoxLayout) box.getConfig().layoutView).getFloatAdLayout();
        int before = log.getDataSize();

        HashMap<String, String> config = new HashMap<>();
        config.put(ADParam.KEY_POSITION, "home");
        // Setting a new ADParam to loading adds exactly one entry to the box's log, with no looper
        // idle needed.
        new ADParam(config).setStatusLoading();
        assertEquals(before + 1, log.getDataSize());
    }

    @Test
    public void aWindowWithoutTagIsFoundAndRemovedUnderTheDefaultTag() {
        AdFloat.with(activity).setFloatLayout(new TextView(activity)).show();
        assertNotNull(FloatingWindowManager.instance.getHelper(null));
        // A window shown without setFloatTag is found with a null tag and removed with an empty
        // one, so both reach the same default tag.
        FloatingWindowManager.instance.dismiss("");
        assertNull(FloatingWindowManager.instance.getHelper(null));
    }

    @Test
    public void aMoveShorterThanTheTouchSlopIsNoDrag() {
        FloatConfig config = new FloatConfig();
        TouchUtils touch = new TouchUtils(activity, config);
        View view = new View(activity);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        WindowManager windowManager = activity.getWindowManager();
        touch.updateFloat(view, event(MotionEvent.ACTION_DOWN, 100, 300), windowManager, params);
        // A 4-pixel move on x after the down is meant to stay within the touch slop, so isDrag
        // must remain false.
        touch.updateFloat(view, event(MotionEvent.ACTION_MOVE, 104, 300), windowManager, params);
        assertFalse(config.isDrag);
    }
}
