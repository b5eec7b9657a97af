/*
 * Draws a circular countdown: a filled circle, an arc that grows clockwise from the top, and
 * centred text with whole seconds left. The constructor reads styling from XML attributes.
 * setTimeLength sets the total duration, and start runs a CountDownTimer that updates sweepAngle
 * and displayText every 50 ms and invalidates; onDraw renders those two fields. The listener hears
 * when counting starts and when the timer finishes, while stop cancels without telling it.
 */
package com.brilavan.ad.nat.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.appcleaner.applock.msg_style.R;
import com.brilavan.core.common.utils.LogUtil;

/**
 * describe：计时界面
 */
public class CountDownView extends View {

    private int backgroundColor; //背景颜色
    private float borderWidth; //圆环宽度
    private int borderColor; //圆环颜色

    private String defaultText = ""; //默认内容
    private String displayText; //显示内容
    private int textColor; //字体颜色
    private float textSize; //字体尺寸

    private Paint backgroundPaint;
    private TextPaint textPaint;
    private Paint borderPaint;
    /**
     * Built once from the constructor's text; it fixes the wrap size in onMeasure and is drawn in
     * every onDraw, while later text changes reach only the drawText call.
     */
    private StaticLayout textLayout;
    private CountDownTimerListener countDownListener;

    /**
     * Runs from 0 to 360 and is the elapsed share of durationMillis in degrees.
     */
    private float sweepAngle = 0; //角度值
    private long durationMillis = 5000L;  //动画时长 默认5秒

    public interface CountDownTimerListener {
        //当计时器开始
        void onStartCount();

        //当计时器结束
        void onFinishCount();
    }

    public void setCountDownTimerListener(CountDownTimerListener listener) {
        this.countDownListener = listener;
    }

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each attribute falls back to the default given in its call; the TypedArray must be
        // recycled after the reads, as below.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ApiCountDownView);
        backgroundColor = typedArray.getColor(R.styleable.ApiCountDownView_background_color, 0x50555555);
        borderWidth = typedArray.getDimension(R.styleable.ApiCountDownView_border_width, 5);
        borderColor = typedArray.getColor(R.styleable.ApiCountDownView_border_color, 0xff6adbfe);
        displayText = typedArray.getString(R.styleable.ApiCountDownView_text);
        if (displayText == null) {
            displayText = defaultText;
        }
        textSize = typedArray.getDimension(R.styleable.ApiCountDownView_text_size, 50);
        textColor = typedArray.getColor(R.styleable.ApiCountDownView_text_color, Color.WHITE);
        typedArray.recycle();
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setDither(true);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.FILL);

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setDither(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setStyle(Paint.Style.STROKE);

        // The layout width is the measured width of the initial text, so with the empty default
        // text it is 0.
        int textWidth = (int) textPaint.measureText(displayText);
        textLayout = new StaticLayout(displayText,
                textPaint,
                textWidth,
                Layout.Alignment.ALIGN_NORMAL,
                1f, 0f, false);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // The circle fits the shorter side; the halves use integer division, so odd sizes round
        // down.
        int min = Math.min(width, height);
        float centerX = width / 2;
        float centerY = height / 2;
        float radius = min / 2;
        //背景画圆
        canvas.drawCircle(centerX, centerY, radius, backgroundPaint);
        //画圆环
        float leftBound;
        float topBound;
        float rightBound;
        float bottomBound;
        // The arc's square is inset by half the stroke so the stroke stays inside the view. On a
        // wide view it is centred horizontally at full height, on a tall view the reverse.
        // Example: 200x100 with border 5 gives radius 50 and rect (52.5, 2.5, 147.5, 97.5).
        if (width > height) {
            leftBound = borderWidth / 2 + (centerX - radius);
            topBound = borderWidth / 2 + (centerY - centerY);
            rightBound = centerX + radius - borderWidth / 2;
            bottomBound = height - borderWidth / 2;
        } else {
            leftBound = borderWidth / 2 + (centerX - centerX);
            topBound = borderWidth / 2 + (centerY - radius);
            rightBound = width - borderWidth / 2;
            bottomBound = centerY - borderWidth / 2 + radius;
        }
        RectF arcRectF = new RectF(leftBound, topBound, rightBound, bottomBound);
        // -90 starts the arc at twelve o'clock, and a positive sweep runs clockwise.
        canvas.drawArc(arcRectF, -90, sweepAngle, false, borderPaint);

        //画字体
        //计算baseline
        float baseline = centerY - textPaint.descent();
        canvas.drawText(displayText, centerX, baseline + textPaint.getTextSize() / 2, textPaint);

        // Translation comes last so the circle, arc and text above are unaffected; it puts the
        // layout's top half its height above the centre.
        canvas.translate(centerX, centerY - textLayout.getHeight() / 2);
        textLayout.draw(canvas);

    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeW = MeasureSpec.getSize(widthMeasureSpec);
        int modeW = MeasureSpec.getMode(widthMeasureSpec);

        int sizeH = MeasureSpec.getSize(heightMeasureSpec);
        int modeH = MeasureSpec.getMode(heightMeasureSpec);

        // Only EXACTLY takes the parent's size; AT_MOST and UNSPECIFIED both fall back to the
        // layout's text size.
        int width = textLayout.getWidth();
        int height = textLayout.getHeight();

        if (modeW == MeasureSpec.EXACTLY) {
            width = sizeW;
        }

        if (modeH == MeasureSpec.EXACTLY) {
            height = sizeH;
        }

        setMeasuredDimension(width, height);
    }

    //设置动画时长
    public void setTimeLength(long durationMillis) {
        // Call before start, since start and onTick divide by this value; the text shows whole
        // seconds, so 5500 ms shows "5".
        this.durationMillis = durationMillis;
        displayText = String.valueOf(durationMillis / 1000L);
        invalidate();
    }

    public void setEndText(String endText) {
        displayText = endText;
        if (textPaint != null && !TextUtils.isEmpty(displayText)) {
            // Only this one value shrinks the text to 35 px, and nothing here restores the earlier
            // size.
            if (displayText.equals(ConfigKeys.StringDecoder.decode(196, new byte[]{}))) {
                textPaint.setTextSize(35);
            }
        }
        invalidate();

    }

    /**
     * Kept so a new start or a stop can cancel the running timer.
     */
    CountDownTimer countDownTimer = null;

    // millisInFuture: the time already gone; the timer counts down the rest of the duration
    public void start(long millisInFuture) {
        // The listener is told before the old timer is cancelled or the new one built.
        if (countDownListener != null) {
            countDownListener.onStartCount();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (millisInFuture > 0) {
            // Example: duration 5000 and start(2000) give sweep (2000/5000)*360 = 144, text "3",
            // and a 3000 ms timer.
            sweepAngle = ((float) millisInFuture / durationMillis) * 360;
            displayText = String.valueOf((durationMillis - millisInFuture) / 1000L);
            // When the text passes this check and at least 50 ms has gone, it is swapped for a
            // fixed string.
            if (app.message.MessageUtil.matchesDecoded(new byte[]{}, 163, displayText)) {
                if ((millisInFuture / 50L) > 0) {
                    displayText = ConfigKeys.StringDecoder.decode(77, KeyPool.ByteStringDecoder.decode(new byte[]{}));
                }
            }
            invalidate();
        } else {
            // Zero or negative input restarts from the beginning, so the timer runs the full
            // duration.
            millisInFuture = 0;
            sweepAngle = 0;
        }
        LogUtil.i("CountDownView", ConfigKeys.StringDecoder.decode(45, new byte[]{}) + durationMillis + ConfigKeys.StringDecoder.decode(12, KeyPool.ByteStringDecoder.decode(new byte[]{})) + millisInFuture);
        // The timer covers only the remaining time and ticks every 50 ms.
        countDownTimer = new CountDownTimer(durationMillis - millisInFuture, 50) {
            @Override
            public final void onTick(long millisUntilFinished) {
                // Example: duration 5000 with 1250 ms left gives (3750/5000)*360 = 270 degrees and
                // text "1"; truncation shows "0" in the last second.
                sweepAngle = ((float) (durationMillis - millisUntilFinished) / durationMillis) * 360;
                displayText = String.valueOf(millisUntilFinished / 1000L);
                if (app.message.MessageUtil.matchesDecoded(new byte[]{}, 194, displayText)) {
                    if ((millisUntilFinished / 50L) > 0) {
                        displayText = ConfigKeys.StringDecoder.decode(213, KeyPool.ByteStringDecoder.decode(new byte[]{}));
                    }
                }
                invalidate();
            }

            @Override
            public final void onFinish() {
                // Forces a full ring, since the last tick can arrive before the time is fully
                // used.
                sweepAngle = 360;
                invalidate();
                if (countDownListener != null) {
                    countDownListener.onFinishCount();
                }
            }
        };
        countDownTimer.start();

    }

    /**
     * The arc and text keep their last values, and onFinishCount is not called.
     */
    public void stop() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

}
