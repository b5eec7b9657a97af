/*
 * Drives the template bridge handler through a call context whose web view carries a fixed rid,
 * then reads back what the handler sent to the page. Each test creates views by command, looks
 * them up in the handler's view map by unit and rid, and checks the native hierarchy after append,
 * insert, move and remove commands. setUp sets the SDK context and clears the shared bridge
 * message log before each test, so lastAnswer only sees this test's messages. A reply is told
 * apart from a pushed event by its null event name. The last test checks the setting cache keyed
 * by unit id.
 */
package com.mbridge.msdk.video.bt.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.mbridge.msdk.foundation.controller.BaseController;
import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.mbsignalcommon.windvane.CallContext;
import com.mbridge.msdk.mbsignalcommon.windvane.WebViewBridge;
import com.mbridge.msdk.mbsignalcommon.windvane.WindVaneWebView;
import com.mbridge.msdk.video.bt.module.MBridgeBTLayout;
import com.mbridge.msdk.video.bt.module.MBridgeBTVideoView;
import com.mbridge.msdk.videocommon.setting.VideoSetting;

import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The web-template bridge builds native views on the page's commands and takes them down again.
// The commands' keys are hidden strings: the decoder stand-ins give the key number as text, so
// the page's JSON here uses those numbers (e.g. "211" is createVideoView's unit id key).
@RunWith(RobolectricTestRunner.class)
public class BTComponentHandlerTest {
    /**
     * Views are looked up by this unit and by RID, the rid set on the call's web view in setUp, so
     * getViewMap needs both to match what the commands carried.
     */
    private static final String UNIT = "unit-bt";
    private static final String RID = "rid-bt";

    private BTComponentHandler handler;
    private CallContext call;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        // The SDK controller is a singleton that keeps state across tests, so it is pointed at
        // this test's application each time.
        SdkController.getInstance().setContext(context);
        // The bridge's message log is a singleton that outlives a test; without clearing it,
        // lastAnswer and the size checks could read earlier tests' messages.
        WebViewBridge.getInstance().clearMessages();
        WindVaneWebView webView = new WindVaneWebView(context);
        webView.setRid(RID);
        call = new CallContext(webView);
        handler = new BTComponentHandler();
    }

    /**
     * Pairs alternate key, value, so json("209", 0) gives {"209":0}; an odd count throws
     * ArrayIndexOutOfBoundsException when the last key's value is read.
     */
    private static JSONObject json(Object... pairs) throws Exception {
        JSONObject o = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.put((String) pairs[i], pairs[i + 1]);
        }
        return o;
    }

    // The answer to the last call, as the page would read it.
    private static JSONObject lastAnswer() throws Exception {
        List<WebViewBridge.Message> sent = WebViewBridge.getInstance().getMessages();
        // Walks backward so the newest reply wins, skipping messages that carry an event name.
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (sent.get(i).event == null) {
                // The data is Base64 with flag 2, Base64.NO_WRAP, decoded back to the JSON text
                // the page would parse.
                return new JSONObject(new String(Base64.decode(sent.get(i).data, 2)));
            }
        }
        // Fails the test instead of returning null when nothing has been answered yet.
        throw new AssertionError("no answer");
    }

    // notifySuccess answers {"94": 0, "185": {"80": id}}
    private static String answeredId() throws Exception {
        JSONObject answer = lastAnswer();
        // Checks the success code first, so an error reply fails here with a clear value instead
        // of at getJSONObject.
        assertEquals(0, answer.getInt("94"));
        return answer.getJSONObject("185").getString("80");
    }

    private String createLayout() throws Exception {
        handler.addLayoutDelayed(call, json("153", UNIT, "222", json("209", 0)));
        // addLayoutDelayed posts its work to the main looper, so the looper is drained before the
        // answer is read.
        shadowOf(Looper.getMainLooper()).idle();
        return answeredId();
    }

    private String createVideo() throws Exception {
        // No looper step is needed here, unlike createLayout; each call yields a new id, which the
        // insert test relies on to make three distinct views.
        handler.createVideoView(call, json("211", UNIT, "173",
                json("25", json("id", "c-1", "requestId", "q-1"))));
        return answeredId();
    }

    private void append(String parentId, String childId) throws Exception {
        // The child id sits in a nested object under "13", while the unit and parent id are
        // top-level keys.
        handler.appendView(call, json("19", UNIT, "22", parentId, "13", json("238", childId)));
    }

    @Test
    public void videoViewIsCreatedAddedAndRemovedByCommands() throws Exception {
        String layoutId = createLayout();
        String videoId = createVideo();
        // The views fetched here are the live objects the later commands act on, so their parents
        // can be checked directly.
        LinkedHashMap<String, View> views = handler.getViewMap(UNIT, RID);
        assertTrue(views.get(layoutId) instanceof MBridgeBTLayout);
        assertTrue(views.get(videoId) instanceof MBridgeBTVideoView);

        append(layoutId, videoId);
        ViewGroup layout = (ViewGroup) views.get(layoutId);
        View video = views.get(videoId);
        assertSame(layout, video.getParent());

        handler.removeVideoView(call, json("74", UNIT, "146", videoId, "225", new JSONObject()));
        assertNull(video.getParent());
        assertEquals(0, layout.getChildCount());
        // The success reply names the removed view's id.
        assertEquals(videoId, answeredId());
    }

    @Test
    public void removingAViewThatIsNotShownAnswersAnError() throws Exception {
        String videoId = createVideo();
        // The video was created but never appended, so it has no parent, and the remove command
        // answers with "10" set to 1.
        handler.removeVideoView(call, json("74", UNIT, "146", videoId, "225", new JSONObject()));
        assertEquals(1, lastAnswer().getInt("10"));
    }

    @Test
    public void commandThatFailsAnswersThePageWithTheError() throws Exception {
        // not a bridge call: the command's own cast fails and the catch block answers the page
        WebView plain = new WebView(RuntimeEnvironment.getApplication());
        // The error reply goes to the plain view itself, and its message under "239" contains the
        // name of the class the cast wanted.
        handler.removeVideoView(plain, json("74", UNIT, "146", "none", "225", new JSONObject()));
        List<WebViewBridge.Message> sent = WebViewBridge.getInstance().getMessages();
        assertSame(plain, sent.get(sent.size() - 1).target);
        JSONObject answer = lastAnswer();
        assertEquals(1, answer.getInt("10"));
        assertTrue(answer.getString("239").contains("CallContext"));
    }

    @Test
    public void insertBeforePutsTheViewJustBeforeItsAnchor() throws Exception {
        String layoutId = createLayout();
        String first = createVideo();
        String second = createVideo();
        String inserted = createVideo();
        append(layoutId, first);
        append(layoutId, second);

        // The anchor is second, at index 1; the inserted view takes that index and pushes second
        // to 2, giving first, inserted, second.
        handler.insertViewBefore(call, json("161", UNIT, "169", inserted, "109", json("56", second)), true);
        LinkedHashMap<String, View> views = handler.getViewMap(UNIT, RID);
        ViewGroup layout = (ViewGroup) views.get(layoutId);
        assertEquals(3, layout.getChildCount());
        assertSame(views.get(first), layout.getChildAt(0));
        assertSame(views.get(inserted), layout.getChildAt(1));
        assertSame(views.get(second), layout.getChildAt(2));
    }

    @Test
    public void moveTakesAShownViewIntoAnotherLayout() throws Exception {
        String fromId = createLayout();
        String toId = createLayout();
        String videoId = createVideo();
        append(fromId, videoId);

        // The video must already be shown in fromId; afterwards toId is its parent and fromId has
        // no children.
        handler.moveView(call, json("5", UNIT, "55", videoId, "246", json("139", toId)));
        LinkedHashMap<String, View> views = handler.getViewMap(UNIT, RID);
        assertSame(views.get(toId), views.get(videoId).getParent());
        assertEquals(0, ((ViewGroup) views.get(fromId)).getChildCount());
    }

    @Test
    public void statusCheckWithParamsAnswersSuccess() throws Exception {
        // A params object under "220" gives success; with that key missing, the reply is an error.
        handler.checkStatus(call, json("220", new JSONObject()));
        assertEquals(0, lastAnswer().getInt("94"));
        handler.checkStatus(call, new JSONObject());
        assertEquals(1, lastAnswer().getInt("10"));
    }

    @Test
    public void aSettingReadFromJsonIsCachedUnderTheUnitItIsThenGiven() throws Exception {
        // The value is parsed into the setting here but appears in BaseController's static cache
        // only under the unit id that setUnitId supplies next.
        VideoSetting setting = VideoSetting.fromJsonObject(new JSONObject().put(strings.StringDecoder.decode(70, new byte[]{}), "bid-3"));
        setting.setUnitId("bt-unit-3");
        assertEquals("bid-3", BaseController.staticCache.get("bt-unit-3"));
    }
}
