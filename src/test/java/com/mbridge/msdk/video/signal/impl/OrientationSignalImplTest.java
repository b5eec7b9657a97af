/*
 * Wraps a plain WebView in the orientation signal and checks what it pushes to the page through
 * the shared bridge log, which setUp clears. Configuration changes are fed as bare Configuration
 * objects with only the orientation set, and lifecycle calls change the signal's state and also
 * send a message.
 */
package com.mbridge.msdk.video.signal.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.content.res.Configuration;
import android.webkit.WebView;

import com.mbridge.msdk.mbsignalcommon.windvane.WebViewBridge;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The reward template's activity JS module tells its page of orientation and lifecycle changes.
@RunWith(RobolectricTestRunner.class)
public class OrientationSignalImplTest {
    private WebView webView;
    private OrientationSignalImpl signal;

    @Before
    public void setUp() {
        WebViewBridge.getInstance().clearMessages();
        webView = new WebView(RuntimeEnvironment.getApplication());
        signal = new OrientationSignalImpl(webView);
    }

    /**
     * Only orientation is set; every other field keeps Configuration's defaults.
     */
    private static Configuration orientation(int value) {
        Configuration config = new Configuration();
        config.orientation = value;
        return config;
    }

    @Test
    public void orientationChangeReachesThePageWithItsDirection() {
        signal.onConfigurationChanged(orientation(Configuration.ORIENTATION_LANDSCAPE));
        signal.onConfigurationChanged(orientation(Configuration.ORIENTATION_PORTRAIT));

        List<WebViewBridge.Message> sent = WebViewBridge.getInstance().getMessages();
        // One message per change: both use the same event name and differ only in data, which
        // carries the direction.
        assertEquals(2, sent.size());
        assertSame(webView, sent.get(0).target);
        assertEquals(sent.get(0).event, sent.get(1).event);
        assertNotEquals(sent.get(0).data, sent.get(1).data);
    }

    @Test
    public void resumeAndStopSetTheStateAndTellThePage() {
        signal.onResume();
        // onResume sets state 1 and onStop sets 0; each sends its own event, so the two event
        // names differ.
        assertEquals(1, signal.getState());
        signal.onStop();
        assertEquals(0, signal.getState());

        List<WebViewBridge.Message> sent = WebViewBridge.getInstance().getMessages();
        assertEquals(2, sent.size());
        assertNotEquals(sent.get(0).event, sent.get(1).event);
    }
}
