package com.mbridge.msdk.dycreator.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Xml;
import android.view.InflateException;
import android.view.View;
import android.view.ViewGroup;

import com.mbridge.msdk.dycreator.baseview.MBFrameLayout;
import com.mbridge.msdk.dycreator.baseview.MBStarLevelLayoutView;
import com.mbridge.msdk.dycreator.baseview.MBTextView;

import java.io.StringReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class ViewInflaterTest {
    private static final String NS = " xmlns:android=\"http://schemas.android.com/apk/res/android\"";
    private static final String PKG = "com.mbridge.msdk.dycreator.baseview.";

    // The file reader's encoding name is a hidden string, so the layout is handed over as a parser.
    private XmlPullParser layout(String xml) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        return parser;
    }

    @Test
    public void buildsTheViewTreeOfALayout() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        XmlPullParser parser = layout("<" + PKG + "MBFrameLayout" + NS + ">"
                + "<" + PKG + "MBTextView android:layout_width=\"match_parent\" android:layout_height=\"40\"/>"
                + "<" + PKG + "MBStarLevelLayoutView><" + PKG + "MBTextView/></" + PKG + "MBStarLevelLayoutView>"
                + "</" + PKG + "MBFrameLayout>");

        View root = new ViewInflater(context).inflate(parser, null, false);

        assertTrue(root instanceof MBFrameLayout);
        ViewGroup group = (ViewGroup) root;
        assertEquals(2, group.getChildCount());
        View text = group.getChildAt(0);
        assertTrue(text instanceof MBTextView);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, text.getLayoutParams().width);
        assertEquals(40, text.getLayoutParams().height);
        assertTrue(group.getChildAt(1) instanceof MBStarLevelLayoutView);
        assertEquals(1, ((ViewGroup) group.getChildAt(1)).getChildCount());
    }

    @Test
    public void inflatesIntoAParentWhenAttached() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MBFrameLayout parent = new MBFrameLayout(context, null);
        XmlPullParser parser = layout("<" + PKG + "MBTextView" + NS + "/>");

        View result = new ViewInflater(context).inflate(parser, parent, true);

        assertSame(parent, result);
        assertEquals(1, parent.getChildCount());
        assertTrue(parent.getChildAt(0) instanceof MBTextView);
    }

    @Test(expected = InflateException.class)
    public void anUnknownViewClassFails() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        new ViewInflater(context).inflate(layout("<no.such.WidgetView" + NS + "/>"), null, false);
    }
}
