/*
 * Inflates small XML layouts with ViewInflater under Robolectric and checks the views it builds:
 * their classes and nesting, layout sizes, adding to a parent, attributes applied to the views,
 * and the error for a class that cannot be found. Each layout is a plain string joined from PKG,
 * the tag names and NS, and layout() wraps it in a relaxed pull parser. The last test skips the
 * inflater and calls ViewAttributeApplier on one view, to see how a side padding combines with a
 * uniform padding given before it.
 */
package com.mbridge.msdk.dycreator.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Xml;
import android.view.InflateException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mbridge.msdk.dycreator.baseview.MBFrameLayout;
import com.mbridge.msdk.dycreator.baseview.MBStarLevelLayoutView;
import com.mbridge.msdk.dycreator.baseview.MBTextView;
import com.mbridge.msdk.dycreator.utils.ViewAttributeApplier;

import java.io.StringReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class ViewInflaterTest {
    /**
     * It follows a tag name directly, so it starts with a space; it declares the android prefix so
     * attributes such as android:layout_width resolve.
     */
    private static final String NS = " xmlns:android=\"http://schemas.android.com/apk/res/android\"";
    /**
     * Each tag is the full class name of the view to build, so this prefix goes in front of every
     * SDK view name.
     */
    private static final String PKG = "com.mbridge.msdk.dycreator.baseview.";

    // The file reader's encoding name is a hidden string, so the layout is handed over as a parser.
    private XmlPullParser layout(String xml) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature("http://xmlpull.org/v1/doc/features.html#relaxed", true);
        parser.setInput(new StringReader(xml));
        return parser;
    }

    @Test
    public void buildsTheViewTreeOfALayout() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The root frame holds a text view with a set width and height, then a star-level view
        // with one text view inside it, so both order and depth can be checked.
        XmlPullParser parser = layout("<" + PKG + "MBFrameLayout" + NS + ">"
                + "<" + PKG + "MBTextView android:layout_width=\"match_parent\" android:layout_height=\"40\"/>"
                + "<" + PKG + "MBStarLevelLayoutView><" + PKG + "MBTextView/></" + PKG + "MBStarLevelLayoutView>"
                + "</" + PKG + "MBFrameLayout>");

        // With a null parent and false, the view returned is the layout's own root element.
        View root = new ViewInflater(context).inflate(parser, null, false);

        assertTrue(root instanceof MBFrameLayout);
        ViewGroup group = (ViewGroup) root;
        assertEquals(2, group.getChildCount());
        View text = group.getChildAt(0);
        assertTrue(text instanceof MBTextView);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, text.getLayoutParams().width);
        // The bare value 40 is read as a plain number, so the height comes out as exactly 40.
        assertEquals(40, text.getLayoutParams().height);
        assertTrue(group.getChildAt(1) instanceof MBStarLevelLayoutView);
        // The inner text view belongs to the star-level view, so the root counts only 2 children.
        assertEquals(1, ((ViewGroup) group.getChildAt(1)).getChildCount());
    }

    @Test
    public void inflatesIntoAParentWhenAttached() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MBFrameLayout parent = new MBFrameLayout(context, null);
        XmlPullParser parser = layout("<" + PKG + "MBTextView" + NS + "/>");

        // With a parent and true, the text view is added to that parent and the parent itself is
        // returned.
        View result = new ViewInflater(context).inflate(parser, parent, true);

        assertSame(parent, result);
        assertEquals(1, parent.getChildCount());
        assertTrue(parent.getChildAt(0) instanceof MBTextView);
    }

    // The attribute names and value prefixes the SDK reads are hidden strings; their stand-ins give the
    // key numbers as text, so the layout names its attributes by those numbers (54 id, 89 text,
    // 16 padding, 183 orientation, 159 visibility; "209" is the id value prefix, "217" horizontal,
    // "35" gone), which needs the parser's relaxed mode.
    @Test
    public void appliesTheLayoutAttributesToTheBuiltViews() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        XmlPullParser parser = layout("<" + PKG + "MBFrameLayout" + NS + ">"
                + "<" + PKG + "MBTextView 54=\"209+/title\" 89=\"Hello\" 16=\"12\"/>"
                + "<" + PKG + "MBStarLevelLayoutView 54=\"209+/stars\" 183=\"217\" 159=\"35\"/>"
                + "</" + PKG + "MBFrameLayout>");

        View root = new ViewInflater(context).inflate(parser, null, false);

        // A view's id is the String hashCode of the name after "+/", so the test finds the view
        // with "title".hashCode().
        MBTextView title = root.findViewById("title".hashCode());
        assertEquals("Hello", title.getText().toString());
        assertEquals(12, title.getPaddingLeft());
        assertEquals(12, title.getPaddingBottom());
        MBStarLevelLayoutView stars = root.findViewById("stars".hashCode());
        assertEquals(LinearLayout.HORIZONTAL, stars.getOrientation());
        assertEquals(View.GONE, stars.getVisibility());
    }

    @Test(expected = InflateException.class)
    public void anUnknownViewClassFails() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        new ViewInflater(context).inflate(layout("<no.such.WidgetView" + NS + "/>"), null, false);
    }

    @Test
    public void aSidePaddingAfterTheUniformOneKeepsTheOtherSides() throws Exception {
        // the attribute names are the hidden names' placeholders: "16" padding, "98" left padding
        XmlPullParser parser = layout("<View 16=\"10\" 98=\"3\"/>");
        // Moves the parser from the document start onto the View element, whose attributes
        // Xml.asAttributeSet then exposes.
        parser.next();
        View view = new View(RuntimeEnvironment.getApplication());
        ViewAttributeApplier.applyAttributes(view, Xml.asAttributeSet(parser));
        // Left takes the later side value 3, while the other three sides keep the uniform 10.
        assertEquals(3, view.getPaddingLeft());
        assertEquals(10, view.getPaddingTop());
        assertEquals(10, view.getPaddingRight());
        assertEquals(10, view.getPaddingBottom());
    }
}
