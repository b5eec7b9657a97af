package com.vi.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.brilavan.core.kinetic.api.CoreManager;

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
        DBUtil.isInputPass = false;
        // the panel is opened from a started SDK
        CoreManager.getInstance().init(RuntimeEnvironment.getApplication());
        DBDebugActivity activity = Robolectric.buildActivity(DBDebugActivity.class).setup().get();
        View panel = activity.findViewById(R.id.debug_view);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.dialog_edit);

        input.setText("wrong");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.INVISIBLE, panel.getVisibility());
        assertFalse(DBUtil.isInputPass);

        input.setText(StringDecoderA.StringDecoder.decode(31, new byte[]{})
                + new java.text.SimpleDateFormat(StringDecoderA.StringDecoder.decode(45, new byte[]{}),
                java.util.Locale.getDefault()).format(new java.util.Date()));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertTrue(DBUtil.isInputPass);
    }
}
