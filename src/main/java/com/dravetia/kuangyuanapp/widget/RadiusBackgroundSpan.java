/*
 * A ReplacementSpan that draws its text in its own size and colour on a rounded rectangle of
 * bgColor. getSize and draw both measure with a copy of the line's paint set to textSize, so the
 * reserved width and the drawn width agree. getSize also reserves the margin after the tag, which
 * draw leaves blank.
 */
package com.dravetia.kuangyuanapp.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws the spanned text as a tag: text of the given size and colour on a rounded background,
 * with horizontal padding inside and a margin after it.
 */
public class RadiusBackgroundSpan extends ReplacementSpan {
    private final int textSize;
    private final int padding;
    private final int margin;
    private final int radius;
    private final int textColor;
    private final int bgColor;

    public RadiusBackgroundSpan(int textSize, int padding, int radius, int textColor, int bgColor) {
        // The short form puts no margin after the tag.
        this(textSize, padding, 0, radius, textColor, bgColor);
    }

    public RadiusBackgroundSpan(int textSize, int padding, int margin, int radius, int textColor, int bgColor) {
        this.textSize = textSize;
        this.padding = padding;
        this.margin = margin;
        this.radius = radius;
        this.textColor = textColor;
        this.bgColor = bgColor;
    }

    private Paint tagPaint(Paint paint) {
        // Copying leaves the line's paint unchanged while the size and colours are set for the
        // tag.
        Paint p = new Paint(paint);
        p.setTextSize(textSize);
        return p;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The width is the text plus padding on both sides plus margin: text of 40 px with padding
        // 6 and margin 4 gives 56. fm is left as is, so the line height follows the line's paint.
        return (int) tagPaint(paint).measureText(text, start, end) + padding * 2 + margin;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint p = tagPaint(paint);
        float width = p.measureText(text, start, end) + padding * 2;
        Paint.FontMetrics fm = p.getFontMetrics();
        p.setColor(bgColor);
        // The background spans the tag font's ascent to descent around the baseline y, not the
        // whole line from top to bottom.
        canvas.drawRoundRect(new RectF(x, y + fm.ascent, x + width, y + fm.descent), radius, radius, p);
        p.setColor(textColor);
        canvas.drawText(text, start, end, x + padding, y, p);
    }
}
