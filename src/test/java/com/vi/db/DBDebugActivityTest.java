/*
 * Opens the debug activity under Robolectric after starting the core manager, and checks two
 * things: the password dialog shown at start gates the panel's visibility, and the stored buy id
 * and act fill their fields. The pass flag on DBUtil is static, so the first test resets it before
 * building the activity. Button clicks and selections post work, so the main looper is idled
 * before each check.
 */
package com.vi.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.brilavan.core.kinetic.api.CoreManager;
import com.brilavan.core.kinetic.common.param.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

// 调试面板在输入密码（解码文字 + 当天日期）前保持隐藏
@RunWith(RobolectricTestRunner.class)
public class DBDebugActivityTest {
    @Test
    public void panelStaysHiddenUntilThePasswordIsEntered() {
        // Static and shared across tests, so a pass left set by an earlier run could show the
        // panel at once.
        DBUtil.isInputPass = false;
        // the panel is opened from a started SDK
        CoreManager.getInstance().init(RuntimeEnvironment.getApplication());
        DBDebugActivity activity = Robolectric.buildActivity(DBDebugActivity.class).setup().get();
        View panel = activity.findViewById(R.id.debug_view);
        // The dialog opened during setup() is the latest one shown, and its edit field takes the
        // password.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.dialog_edit);

        input.setText("wrong");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // A wrong entry keeps the panel INVISIBLE and the flag false.
        assertEquals(View.INVISIBLE, panel.getVisibility());
        assertFalse(DBUtil.isInputPass);

        // The password is the decoder's text 31 followed by today's date in pattern 45 with the
        // default locale, so the test passes on any day, but it reads the clock at this moment.
        input.setText(StringDecoderA.StringDecoder.decode(31, new byte[]{})
                + new java.text.SimpleDateFormat(StringDecoderA.StringDecoder.decode(45, new byte[]{}),
                java.util.Locale.getDefault()).format(new java.util.Date()));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertTrue(DBUtil.isInputPass);
    }

    @Test
    public void theStoredBuyIdStaysInItsFieldWhenThePanelOpens() {
        CoreManager.getInstance().init(RuntimeEnvironment.getApplication());
        // Stored before the activity is built, so the values are in place when its fields are
        // filled.
        Utils.setBuyID("buy-77");
        Utils.setBuyAct("act-77");
        DBDebugActivity activity = Robolectric.buildActivity(DBDebugActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("buy-77", ((EditText) activity.findViewById(R.id.debug_buyid)).getText().toString());
        assertEquals("act-77", ((EditText) activity.findViewById(R.id.debug_buyact)).getText().toString());
        // picking an entry still puts it in the field
        android.widget.Spinner spinner = activity.findViewById(R.id.debug_sp_buyid);
        // Index 1 assumes the spinner has at least two entries; the chosen item's text replaces
        // the stored id in the field.
        spinner.setSelection(1);
        ShadowLooper.idleMainLooper();
        assertEquals(String.valueOf(spinner.getItemAtPosition(1)), ((EditText) activity.findViewById(R.id.debug_buyid)).getText().toString());
    }
}
