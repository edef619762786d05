/*
 * A text span that redraws its characters at a fixed pixel size and centers them vertically in the
 * line instead of leaving them on the shared baseline.
 */
package com.rm.base.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

public class VerticalCenterSpan extends ReplacementSpan {
    private float fontSizePx;

    public VerticalCenterSpan(float fontSizePx) {
        this.fontSizePx = fontSizePx;
    }

    private TextPaint getCustomTextPaint(Paint srcPaint) {
        TextPaint paint = new TextPaint(srcPaint);
        paint.setTextSize(fontSizePx);
        return paint;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        CharSequence charSequence = text.subSequence(start, end);
        Paint bottomPaint = getCustomTextPaint(paint);
        Paint.FontMetricsInt bottomMetricsInt = bottomPaint.getFontMetricsInt();
        // The text midpoint is y plus the average of ascent and descent, and the line midpoint is
        // the average of top and bottom; e.g. y=40, ascent=-20, descent=6 gives 33, top=0,
        // bottom=50 gives 25, so diff=8 and the baseline moves up to 32.
        int diff = (bottomMetricsInt.descent + y + y + bottomMetricsInt.ascent) / 2 - (bottom + top) / 2;
        canvas.drawText(charSequence.toString(), x, y - diff, bottomPaint);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        CharSequence charSequence = text.subSequence(start, end);
        // Measures with the resized paint so the reserved width matches what draw paints; fm is
        // left unchanged.
        return (int) getCustomTextPaint(paint).measureText(charSequence.toString());
    }
}
