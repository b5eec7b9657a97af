/*
 * Tests JustifyTextView drawing and the ViewUtil helpers that put age text on a panel. The first
 * test lays the view out at an exact 1000 px width and captures where each string is drawn. It
 * checks that a line ending a paragraph is not spread across the full width.
 */
package com.brilavan.core.kinetic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class JustifyTextViewTest {

    @Test
    public void lineEndingAParagraphBeforeTheLastLineIsNotSpread() {
        JustifyTextView view = new JustifyTextView(RuntimeEnvironment.getApplication());
        view.setText("ab\ncdef");
        // The width is fixed at exactly 1000 px, and the unspecified height lets the view measure
        // its own height for layout.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 1000, view.getMeasuredHeight());
        final Map<String, Float> xs = new HashMap<>();
        // The Canvas subclass records the x of each drawText call under its text, so "b" is
        // expected to be drawn as a piece of its own.
        view.onDraw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                xs.put(text, x);
            }
        });
        // "b" ends the first paragraph, and an x below half of the 1000 px width shows that this
        // line was left unspread and not pushed to the right edge.
        assertTrue(xs.toString(), xs.get("b") < 500);
    }

    @Test
    public void ageTextThatIsNotGivenLeavesOneEmptyLineOnThePanel() {
        LinearLayout panel = new LinearLayout(RuntimeEnvironment.getApplication());
        ViewUtil.setAgeContentOnJustifyTextView(null, panel);
        ViewUtil.setAgeContentOnTextViewIfNotReturn(null, panel);
        // Each call adds one view even when the text is null, so the two calls leave two children.
        assertEquals(2, panel.getChildCount());
    }
}
