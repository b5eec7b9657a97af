/*
 * Opens the real-name approve dialog and the no-network alert on a resumed activity, checking each
 * one shows and then closes.
 */
package com.brilavan.pay;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.brilavan.pay.common.dialog.ApproveDialog;
import com.brilavan.pay.common.network.NetworkDialogManager;
import com.libPay.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The real-name prompt and the no-network alert open and close. */
@RunWith(RobolectricTestRunner.class)
public class PayDialogTest {
    /**
     * Built, created, started and resumed by setup(), once for each test instance.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void approveDialogClosesOnOk() {
        ApproveDialog dialog = new ApproveDialog(activity, R.style.Approve_Dialog);
        dialog.show();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.approve_ok).performClick();
        // Runs anything the click posted to the main looper before the dialog's state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void networkAlertOpensOnceAndCloses() {
        NetworkDialogManager.getInstance().showNetworkTipDialog(activity, null);
        android.app.AlertDialog alert = (android.app.AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        // A second request while the alert is up must not build a new one. The latest dialog is
        // still the same object, as checked by identity.
        NetworkDialogManager.getInstance().showNetworkTipDialog(activity, null);
        assertTrue(alert == ShadowAlertDialog.getLatestDialog());
        // Closing through the manager must hide the alert it opened.
        NetworkDialogManager.getInstance().closeNetworkTipDialog();
        assertFalse(alert.isShowing());
    }
}
