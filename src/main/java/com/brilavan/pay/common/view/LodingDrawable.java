/*
 * A Drawable that animates itself. Each draw paints a 270-degree arc whose start angle comes from
 * the uptime clock, then schedules run() 16 ms later. run() invalidates the drawable, which makes
 * its host call draw again, so the loop lasts as long as the host keeps drawing.
 */
package com.brilavan.pay.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * Loading indicator: an arc that turns once a second, with a line of text under it.
 */
public class LodingDrawable extends Drawable implements Runnable {
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String text;
    private final RectF arcBounds = new RectF();

    public LodingDrawable(Context context, String text) {
        this.text = text;
        // The stroke width and text size are given in dp and scaled by density; at density 2 that
        // is a 6 px stroke and 28 px text.
        float density = context.getResources().getDisplayMetrics().density;
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(3 * density);
        arcPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(14 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // The arc's square is half the smaller side of the bounds and centred in them; 200x100
        // bounds give a square with 50 px sides.
        float size = Math.min(b.width(), b.height()) / 2f;
        arcBounds.set(b.centerX() - size / 2, b.centerY() - size / 2, b.centerX() + size / 2, b.centerY() + size / 2);
        // Gives one full turn per 1000 ms of uptime; at uptime 12345 ms, 345 * 360 / 1000 = 124.2
        // degrees.
        float start = (SystemClock.uptimeMillis() % 1000) * 360f / 1000f;
        canvas.drawArc(arcBounds, start, 270, false, arcPaint);
        if (text != null) {
            // Places the text baseline one and a half text sizes below the arc's bottom edge.
            canvas.drawText(text, b.centerX(), arcBounds.bottom + textPaint.getTextSize() * 1.5f, textPaint);
        }
        scheduleSelf(this, SystemClock.uptimeMillis() + 16);
    }

    @Override
    public void run() {
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        arcPaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        arcPaint.setColorFilter(colorFilter);
        textPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
