/*
 * Runs a Google Play order through PayManager, PayManagerImpl and the Play agent against the test
 * BillingClient. Orders that finish go to finished and purchases found on resume go to found.
 * setUp initializes the core before the pay manager, registers both callbacks, then resumes a real
 * activity and drains the looper. This way any work the resume posted has run before a test
 * starts.
 */
package com.brilavan.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.brilavan.core.common.router.ManagerService;
import com.brilavan.core.kinetic.api.CoreManager;
import com.brilavan.pay.common.PayCommonServiceImp;
import com.brilavan.pay.bean.ChannelOrderConsumeInfo;
import com.brilavan.pay.gp.GpAgent;
import com.brilavan.pay.manager.OrderManager;
import com.brilavan.pay.manager.PayManager;
import com.brilavan.pay.manager.PayManagerImpl;
import com.brilavan.pay.manager.PayParams;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An order goes PayManager -> PayManagerImpl -> the Play agent -> billing and back. */
@RunWith(RobolectricTestRunner.class)
public class GpOrderTest {
    /**
     * Every order result, paid or not, in the order the callbacks arrive.
     */
    private final List<PayParams> finished = new ArrayList<>();
    /**
     * Purchases reported by the inventory callback, which stays empty while nothing is left to
     * restore.
     */
    private final List<PayParams> found = new ArrayList<>();
    private PayManager payManager;
    private Activity activity;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Core initialization comes before PayManager's init and onCreate hooks, matching the
        // order set out in setUp.
        CoreManager.getInstance().init(app);
        payManager = PayManager.getInstance();
        payManager.init(app);
        payManager.applicationOnCreate(app);
        payManager.addPayResultCallback(finished::add);
        PayManagerImpl.getInstance().addInventoryCallback(found::add);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        payManager.activityOnResume(activity);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void paymentsAreInstalledAsARouterService() {
        // After setUp, the router's pay service must be the common pay implementation.
        assertTrue(ManagerService.payCommonService instanceof PayCommonServiceImp);
    }

    @Test
    public void orderReachesBillingAndComesBackUnpaid() {
        assertEquals(GpAgent.PAYTYPE, payManager.getDefaultPayType());
        // The arguments are the product id, a price of 600, the default pay type and the user data
        // that must come back unchanged.
        payManager.orderPay("gem_pack_1", 600, payManager.getDefaultPayType(), "user-1");
        idle();

        assertEquals(1, finished.size());
        PayParams params = finished.get(0);
        // Result 1 is unpaid. A trade id is still assigned, and the product id, pay type and user
        // data all round-trip.
        assertEquals(1, params.getPayResult());
        assertEquals("gem_pack_1", params.getPayId());
        assertEquals(GpAgent.PAYTYPE, params.getPayType());
        assertEquals("user-1", params.getUserdata());
        assertFalse(params.getTradeId().isEmpty());
        assertTrue(found.isEmpty());
    }

    @Test
    public void purchaseSetPaidByTheTestIsDeliveredAndConsumed() {
        // Marks this product so billing reports its purchase as successful.
        BillingClient.setPurchaseSucceedsForTest("gem_pack_2");
        payManager.orderPay("gem_pack_2", 1200, payManager.getDefaultPayType(), "user-2");
        idle();

        assertEquals(1, finished.size());
        // Result 0 is paid, and PayManager keeps an equal copy as its current params.
        assertEquals(0, finished.get(0).getPayResult());
        assertEquals("gem_pack_2", finished.get(0).getPayId());
        assertEquals(finished.get(0), payManager.getPayParams());

        // consumed: coming back to the game finds no purchase left to restore
        payManager.activityOnResume(activity);
        // Two resumes must both find nothing left to restore.
        payManager.activityOnResume(activity);
        idle();
        assertTrue(found.isEmpty());

        // paid once only: the same product is unpaid again
        payManager.orderPay("gem_pack_2", 1200, payManager.getDefaultPayType(), "user-2");
        idle();
        // The second order of the same product appends a second result, and that one is unpaid.
        assertEquals(2, finished.size());
        assertEquals(1, finished.get(1).getPayResult());
    }

    @Test
    public void consumeInfoIsFoundByItsChannelOrderNumber() {
        // The info is stored under channel "gp" and must be found by its channel order number, not
        // the cp one. assertSame requires the very object that was added.
        ChannelOrderConsumeInfo info = new ChannelOrderConsumeInfo.Builder()
                .setCpOrderNumber("cp-1").setChannelOrderNumber("gp-1").build();
        OrderManager.getInstance().addChannelOrderConsumeInfo("gp", info);
        assertSame(info, OrderManager.getInstance().getChannelOrderConsumeInfo("gp", "gp-1"));
    }
}
