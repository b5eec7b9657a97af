/*
 * Draws multi-line text with both edges aligned by placing each character separately and spreading
 * a line's spare width evenly across its character gaps. onMeasure sizes the view from a
 * StaticLayout built at the available width, and onDraw walks the widget's own Layout line by
 * line, choosing for each line between justifyLine, drawUnjustified and drawWithIndent. These
 * helpers share mutable fields with onDraw: the current baseline, the line index and count, the
 * view width, and a spacing value that one line leaves behind for the next unjustified line. The
 * penultimate and last lines are drawn together, and a last line under three characters borrows a
 * character from the line above.
 */
package com.brilavan.core.kinetic.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.brilavan.core.common.utils.LogUtil;

import ConfigKeys.StringDecoder;
import decoding.MessageDecoder;
import textbuild.DecodedAppender;
import textlog.TextLogAppender;

public class JustifyTextView extends TextView {
    /**
     * Holds the gap most recently used between characters; drawUnjustified reuses it so an
     * unjustified line keeps roughly the spacing of the justified line before it.
     */
    private float wordSpacing = 0;
    /**
     * The y coordinate of the line being drawn, starting at the text size and advanced by
     * lineHeight after each line.
     */
    private int baseline;
    private int lineIndex = 0;
    private int nextIndex = 0;

    private int lineStart;
    private int lineEnd;
    private int nextLineStart;
    private int nextLineEnd;

    private float lineWidth;
    private int lineHeight;
    private int lineCount;

    private String lineText;
    private String lastLineText;

    /**
     * Taken from getMeasuredWidth in onDraw, so it includes padding; both justifyLine and
     * drawUnjustified measure against it.
     */
    private int viewWidth;
    private CharSequence text;

    public JustifyTextView(Context context) {
        super(context);
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JustifyTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public JustifyTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Draws currentLine one character at a time at y = start from baseX, spacing characters so the
     * line's measured lineWidth grows to viewWidth, and returns that spacing for onDraw to store.
     */
    private float justifyLine(Canvas canvas, String currentLine, float lineWidth, int start, float baseX) {
        float wordSpacing = 0; // 初始化词间距
        // A line beginning with two ASCII spaces and longer than three characters gets a decoded
        // prefix drawn first, x advanced by the width of a second decoded prefix, and its first
        // three characters dropped.
        boolean isNumberedItem = currentLine.length() > 3 && currentLine.charAt(0) == ' ' && currentLine.charAt(1) == ' ';
        if (isNumberedItem) {
            canvas.drawText(MessageDecoder.decode(193, new byte[]{}), baseX, start, this.getPaint());
            String prefix = MessageDecoder.decode(147, new byte[]{});
            float prefixWidth = Layout.getDesiredWidth(prefix, getPaint());
            baseX += prefixWidth;
            currentLine = currentLine.substring(3);
        }
        // Characters before this index were already drawn as the indent and are skipped by the
        // loop below.
        int leadingSpaces = 0;
        int textIndex = currentLine.length() - 1;
        // 行首2个字符是全角空格时缩进
        if (currentLine.length() > 2 && currentLine.charAt(0) == '\u3000' && currentLine.charAt(1) == '\u3000') { // 全角空格
            // 先绘制缩进部分
            String indentString = currentLine.substring(0, 2); // 取前两个全角空格进行单独绘制
            float widthIndent = Layout.getDesiredWidth(indentString, getPaint());
            canvas.drawText(indentString, baseX, start, this.getPaint());
            baseX += widthIndent;

            // 跳过已绘制的两个全角空格
            leadingSpaces = 2;
        }
        // 计算词间距——即“多出空间的均分值”
        wordSpacing = textIndex > 0 ? (viewWidth - lineWidth) / textIndex : 0;
        for (int j = leadingSpaces; j < currentLine.length(); j++) {
            String c = String.valueOf(currentLine.charAt(j));
            float cw = Layout.getDesiredWidth(c, getPaint());
            canvas.drawText(c, baseX, start, this.getPaint());
            baseX += (cw + wordSpacing);
        }
        return wordSpacing;
    }

    /**
     * onDraw runs many times on the same instance, so every positional field is zeroed before each
     * pass; without this, baseline would keep growing and text would drift downward.
     */
    private void resetState() {
        baseline = 0;
        this.wordSpacing = 0;
        lineStart = 0;
        lineEnd = 0;
        nextLineStart = 0;
        nextLineEnd = 0;
        lineWidth = 0;
        lineText = "";
        lastLineText = "";
        this.lineHeight = 0;
        lineIndex = 0;
        nextIndex = 0;
    }

    /**
     * Draws the first two characters unspaced at x 0, then lays out the rest after their combined
     * width, justified unless the rest ends in a newline or this is the last line.
     */
    private void drawWithIndent(Canvas canvas, String lineText, float baseline) {
        if (lineText == null || lineText.isEmpty()) {
            return;
        }
        // 双字符缩进处理逻辑
        if (lineText.length() >= 2) {
            String indentString = lineText.substring(0, 2);
            String remainingText = lineText.substring(2);
            canvas.drawText(indentString, 0, baseline, this.getPaint());
            float widthIndent = Layout.getDesiredWidth(indentString.substring(0, 1), getPaint())
                    + Layout.getDesiredWidth(indentString.substring(1, 2), getPaint());
            // 判断缩进后的文本是否需要两端对齐
            boolean justify = remainingText != null && !remainingText.isEmpty() && remainingText.charAt(remainingText.length() - 1) != '\n';
            if (justify && lineIndex != lineCount - 1) {
                this.wordSpacing = justifyLine(canvas, remainingText, this.lineWidth, this.baseline, widthIndent);
            } else {
                drawUnjustified(canvas, remainingText, widthIndent);
            }
        }
    }

    /**
     * Draws lineText from startX with the stored spacing instead of computing one for this line,
     * clamped to at least 0 so characters never overlap.
     */
    private void drawUnjustified(Canvas canvas, String lineText, float startX) {
        float wordSpacing = this.wordSpacing;
        if (wordSpacing < 0) {
            wordSpacing = 0;
        }
        this.wordSpacing = wordSpacing;
        if (lineText != null && !TextUtils.isEmpty(lineText)) {
            float lastWidth = Layout.getDesiredWidth(lineText.substring(lineText.length() - 1), getPaint());
            float contentWidth = startX;
            for (int i = 0; i < lineText.length(); i++) {
                contentWidth += (Layout.getDesiredWidth(String.valueOf(lineText.charAt(i)), getPaint()) + wordSpacing);
            }
            // If the text plus one extra final-character width would reach viewWidth, the gap
            // shrinks by a third, for example from 9 to 6, to keep the line inside the view.
            if (contentWidth + lastWidth >= viewWidth) {
                wordSpacing -= (wordSpacing / 3f);
            }
        }
        this.wordSpacing = wordSpacing;
        for (int j = 0; j < lineText.length(); j++) {
            String wordText = String.valueOf(lineText.charAt(j));
            float wordWidth = Layout.getDesiredWidth(wordText, getPaint());
            canvas.drawText(wordText, startX, this.baseline, this.getPaint());
            startX += (wordWidth + this.wordSpacing);
        }
    }

    /**
     * True only for a digit followed by a period with more text after it: "1.ab" matches, while
     * "1." is too short and "12." fails because its second character is not a period.
     */
    private static boolean isNumberedItem(String lineText) {
        if (lineText == null) {
            return false;
        }
        return !lineText.isEmpty() && lineText.length() > 2 && Character.isDigit(lineText.charAt(0))
                && lineText.charAt(1) == '.';
    }

    // to display justified text
    @Override
    protected final void onDraw(Canvas canvas) {
        // 重置状态变量
        resetState();
        // 设置画笔属性
        TextPaint paint = this.getPaint();
        // The paint is shared with TextView, so the current color and drawable state are copied in
        // before any drawing.
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        this.viewWidth = this.getMeasuredWidth();
        // 获取文本内容
        String textContent = this.getText().toString();
        // drawText takes a baseline rather than a top edge, so the first line starts one text size
        // down.
        this.baseline += (int) this.getTextSize();
        // 调试
        String contentTag = StringDecoder.decode(34, new byte[]{});
        StringBuilder contentLog = new StringBuilder();
        // The content length is logged only when TextLogAppender returns non-null; otherwise a
        // decoded fallback message is logged instead.
        LogUtil.d(contentTag, TextLogAppender.appendText(new byte[]{}, 82, contentLog, textContent) != null
                ? "" + textContent.length()
                : StringDecoder.decode(252, KeyPool.ByteStringDecoder.transform(new byte[]{})));
        // 获取Layout对象
        Layout layout = this.getLayout();
        // The layout is null until TextView has measured and laid out its text; nothing is drawn
        // in that case.
        if (layout == null) {
            return;
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Line height is the font's ascent-to-descent span, scaled by the layout's spacing
        // multiplier and offset by its extra spacing: ascent -28 and descent 7 give 35, and a
        // multiplier of 1.2 with no extra gives 42.
        float fontHeight = this.lineHeight = (int) Math.ceil(fm.descent - fm.ascent); // 先做初步计算
        float spacedHeight = layout.getSpacingMultiplier() * fontHeight;
        this.lineHeight = (int) (layout.getSpacingAdd() + spacedHeight);

        // 得到lineCount
        this.lineCount = layout.getLineCount();
        StringBuilder countLog = new StringBuilder();
        DecodedAppender.appendDecoded(new byte[]{}, 41, countLog);
        String countMessage = countLog.append(this.lineCount).toString();
        app.text.TextUtil.logDecoded(new byte[]{}, 196, countMessage);

        // A single line is drawn whole at x 0 with no justification; a line count of 0 draws
        // nothing.
        if (this.lineCount == 1) {
            canvas.drawText(textContent, 0, this.baseline, this.getPaint());
        } else if (this.lineCount > 1) {
            // Numbered-item indentation for the penultimate line applies only when the text has
            // exactly two lines.
            boolean isSecondNumberedItem = (this.lineCount == 2);
            for (this.lineIndex = 0; this.lineIndex < this.lineCount; this.lineIndex++) {
                this.nextIndex = this.lineIndex + 1;
                // When the next line is the last, both lines are drawn in this pass and the loop
                // breaks, so the regular branch below never draws the final line.
                if (this.nextIndex == (this.lineCount - 1)) { // 判断下一行是否是最后一行
                    // 调试
                    LogUtil.d(StringDecoder.decode(95, KeyPool.ByteStringDecoder.transform(new byte[]{})), StringDecoder.decode(127, new byte[]{}));
                    this.lineStart = layout.getLineStart(this.lineIndex);
                    this.lineEnd = layout.getLineEnd(this.lineIndex);
                    this.nextLineStart = layout.getLineStart(this.nextIndex);
                    this.nextLineEnd = layout.getLineEnd(this.nextIndex);
                    // 调试
                    StringBuilder lineLog = new StringBuilder();
                    DecodedAppender.appendDecoded(new byte[]{}, 78, lineLog);
                    String lineMessage = lineLog.append(this.lineStart).append(StringDecoder.decode(153, new byte[]{})).append(this.lineEnd).toString();
                    LogUtil.d(StringDecoder.decode(81, new byte[]{}), lineMessage);
                    StringBuilder nextLineLog = new StringBuilder();
                    DecodedAppender.appendDecoded(new byte[]{}, 234, nextLineLog);
                    nextLineLog.append(this.nextLineStart);
                    nextLineLog.append(StringDecoder.decode(34, new byte[]{}));
                    nextLineLog.append(this.nextLineEnd);
                    DecodedAppender.appendDecoded(new byte[]{}, 162, nextLineLog);
                    String nextLineMessage = nextLineLog.append(this.nextLineEnd - this.nextLineStart).toString();
                    LogUtil.d(StringDecoder.decode(226, new byte[]{}), nextLineMessage);
                    // 最后一行少于3个字符时，把上一行的末字符移到最后一行
                    if ((this.nextLineEnd - this.nextLineStart) < 3) {
                        String shortLineMessage = StringDecoder.decode(180, KeyPool.ByteStringDecoder.transform(new byte[]{}));
                        app.text.TextUtil.logDecoded(new byte[]{}, 207, shortLineMessage);
                        this.lineWidth = Layout.getDesiredWidth(textContent, this.lineStart, this.lineEnd - 1, this.getPaint());
                        this.lineText = textContent.substring(this.lineStart, this.lineEnd - 1);
                        this.lastLineText = textContent.substring(this.nextLineStart - 1, this.nextLineEnd);
                        StringBuilder textLog = new StringBuilder();
                        DecodedAppender.appendDecoded(new byte[]{}, 252, textLog);
                        textLog.append(this.lastLineText);
                        DecodedAppender.appendDecoded(new byte[]{}, 191, textLog);
                        textLog.append(this.lineText);
                        DecodedAppender.appendDecoded(new byte[]{}, 81, textLog);
                        String textMessage = textLog.append(this.lineWidth).toString();
                        LogUtil.d(StringDecoder.decode(114, new byte[]{}), textMessage);
                    } else {
                        LogUtil.d(StringDecoder.decode(149, KeyPool.ByteStringDecoder.transform(new byte[]{})), StringDecoder.decode(70, new byte[]{}));
                        this.lineWidth = Layout.getDesiredWidth(textContent, this.lineStart, this.lineEnd, this.getPaint());
                        this.lineText = textContent.substring(this.lineStart, this.lineEnd);
                        this.lastLineText = textContent.substring(this.nextLineStart, this.nextLineEnd);
                        StringBuilder textLog = new StringBuilder();
                        DecodedAppender.appendDecoded(new byte[]{}, 133, textLog);
                        textLog.append(this.lastLineText);
                        DecodedAppender.appendDecoded(new byte[]{}, 162, textLog);
                        String textMessage = textLog.append(this.lineText).append(StringDecoder.decode(22, new byte[]{})).append(this.lineWidth).toString();
                        LogUtil.d(StringDecoder.decode(78, new byte[]{}), textMessage);
                    }

                    if (isSecondNumberedItem && isNumberedItem(this.lineText)) {
                        LogUtil.d(StringDecoder.decode(101, KeyPool.ByteStringDecoder.transform(new byte[]{})), StringDecoder.decode(68, new byte[]{}));
                        StringBuilder indentLog = new StringBuilder();
                        indentLog.append(StringDecoder.decode(193, new byte[]{}));
                        indentLog.append(this.lineText);
                        indentLog.append(StringDecoder.decode(250, new byte[]{}));
                        indentLog.append(this.lineWidth);
                        DecodedAppender.appendDecoded(new byte[]{}, 63, indentLog);
                        String logMsg = indentLog.append(this.baseline).toString();
                        LogUtil.d(StringDecoder.decode(61, new byte[]{}), logMsg);
                        drawWithIndent(canvas, this.lineText, this.baseline);
                    } else if (textContent.charAt(this.lineEnd - 1) != '\n') {
                        this.wordSpacing = justifyLine(canvas, this.lineText, this.lineWidth, this.baseline, 0);
                    } else {
                        drawUnjustified(canvas, this.lineText, 0);
                    }
                    // 调整baseline位置，为最后一行绘制做准备
                    this.baseline += this.lineHeight;
                    // 单独绘制最后一行，不需要两端对齐处理
                    drawUnjustified(canvas, this.lastLineText, 0);
                    break; // 跳出循环
                } else {
                    // 常规行处理流程
                    this.lineStart = layout.getLineStart(this.lineIndex);
                    this.lineEnd = layout.getLineEnd(this.lineIndex);
                    this.lineWidth = Layout.getDesiredWidth(textContent, this.lineStart, this.lineEnd, this.getPaint());
                    StringBuilder rangeLog = new StringBuilder();
                    DecodedAppender.appendDecoded(new byte[]{}, 220, rangeLog);
                    rangeLog.append(this.lineEnd - this.lineStart);
                    DecodedAppender.appendDecoded(new byte[]{}, 32, rangeLog);
                    rangeLog.append(this.lineStart);
                    DecodedAppender.appendDecoded(new byte[]{}, 105, rangeLog);
                    String rangeMessage = rangeLog.append(this.lineEnd).toString();
                    app.text.TextUtil.logDecoded(new byte[]{}, 153, rangeMessage);
                    this.lineText = textContent.substring(this.lineStart, this.lineEnd);
                    // 首行缩进处理
                    if ((this.lineIndex == 0) && isNumberedItem(this.lineText)) {
                        LogUtil.d(StringDecoder.decode(73, KeyPool.ByteStringDecoder.transform(new byte[]{})), StringDecoder.decode(71, KeyPool.ByteStringDecoder.transform(new byte[]{})));
                        StringBuilder indentLog = new StringBuilder();
                        indentLog.append(StringDecoder.decode(213, new byte[]{}));
                        indentLog.append(this.lineText);
                        DecodedAppender.appendDecoded(new byte[]{}, 172, indentLog);
                        indentLog.append(this.lineWidth);
                        DecodedAppender.appendDecoded(new byte[]{}, 27, indentLog);
                        String logMsg = indentLog.append(this.baseline).toString();
                        app.text.TextUtil.logDecoded(new byte[]{}, 44, logMsg);
                        drawWithIndent(canvas, this.lineText, this.baseline);
                    } else {
                        // 正常行绘制
                        boolean justify = this.lineText != null && !this.lineText.isEmpty() && this.lineText.charAt(this.lineText.length() - 1) != '\n';
                        if (justify && this.lineIndex != this.lineCount - 1) {
                            this.wordSpacing = justifyLine(canvas, this.lineText, this.lineWidth, this.baseline, 0);
                        } else {
                            drawUnjustified(canvas, this.lineText, 0);
                        }
                    }
                    this.baseline += this.lineHeight;
                }
            }
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super runs first so TextView builds its own layout and a fallback size is already
        // recorded if the StaticLayout step returns early.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        text = getText();
        // Layout width is the spec size minus horizontal padding, so a 720-pixel spec with 20
        // pixels of padding on each side lays out text 680 pixels wide.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int measuredWidth;
        int measuredHeight;
        if (text != null && text.length() != 0 && maxWidth > 0) {
            StaticLayout staticLayout;
            try {
                // The layout uses the view's paint and line spacing, plus font padding, so its
                // height matches the line spacing onDraw applies.
                staticLayout = new StaticLayout(text, this.getPaint(), maxWidth, Layout.Alignment.ALIGN_NORMAL, getLineSpacingMultiplier(),
                        getLineSpacingExtra(), true);
            } catch (Exception e) {
                String errorMessage = MessageDecoder.decode(30, new byte[]{}) + e.getMessage();
                LogUtil.d(MessageDecoder.decode(109, new byte[]{}), errorMessage);
                // Returning here keeps the dimensions super.onMeasure already set.
                return;
            }
            int layoutHeight = staticLayout.getHeight();
            measuredWidth = resolveSizeAndState(maxWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec, 0);
            // Vertical padding is added back to the text height, and resolveSizeAndState then
            // respects an EXACTLY or AT_MOST limit from the parent.
            measuredHeight = resolveSizeAndState((layoutHeight + getPaddingTop() + getPaddingBottom()), heightMeasureSpec, 0);
        } else {
            // Empty text or no usable width falls back to the suggested minimum size.
            measuredWidth = resolveSizeAndState(getSuggestedMinimumWidth(), widthMeasureSpec, 0);
            measuredHeight = resolveSizeAndState(getSuggestedMinimumHeight(), heightMeasureSpec, 0);
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
}
