package com.mbridge.msdk.dycreator.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Xml;
import android.view.InflateException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.StringReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class ViewInflaterTest {
    private static final String NS = " xmlns:android=\"http://schemas.android.com/apk/res/android\"";
    private static final String WRAP = " android:layout_width=\"wrap_content\" android:layout_height=\"wrap_content\"";

    // The file reader's encoding name is a hidden string, so the layout is handed over as a parser.
    private XmlPullParser layout(String xml) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        return parser;
    }

    @Test
    public void buildsTheViewTreeOfALayoutFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        XmlPullParser parser = layout("<android.widget.LinearLayout" + NS + WRAP + ">"
                + "<android.widget.TextView" + WRAP + "/>"
                + "<android.widget.FrameLayout" + WRAP + "><android.widget.ImageView" + WRAP + "/></android.widget.FrameLayout>"
                + "</android.widget.LinearLayout>");

        View root = new ViewInflater(context).inflate(parser, null, false);

        assertTrue(root instanceof LinearLayout);
        ViewGroup group = (ViewGroup) root;
        assertEquals(2, group.getChildCount());
        assertTrue(group.getChildAt(0) instanceof TextView);
        assertTrue(group.getChildAt(1) instanceof FrameLayout);
        assertEquals(1, ((ViewGroup) group.getChildAt(1)).getChildCount());
        assertTrue(((ViewGroup) group.getChildAt(1)).getChildAt(0) instanceof ImageView);
    }

    @Test
    public void inflatesIntoAParentWhenAttached() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(context);
        XmlPullParser parser = layout("<android.widget.TextView" + NS + WRAP + "/>");

        View result = new ViewInflater(context).inflate(parser, parent, true);

        assertTrue(result == parent);
        assertEquals(1, parent.getChildCount());
        assertTrue(parent.getChildAt(0) instanceof TextView);
    }

    @Test(expected = InflateException.class)
    public void anUnknownViewClassFails() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        XmlPullParser parser = layout("<no.such.WidgetView" + NS + WRAP + "/>");
        new ViewInflater(context).inflate(parser, null, false);
    }
}
