/*
 * An image span that draws its drawable centred vertically on the line's text instead of resting
 * it on the baseline.
 */
package com.android.realme2.home.view.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
            int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();

        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // The text centre is the mean of baseline plus descent and baseline plus ascent, and
        // subtracting half the drawable's bottom centres it; e.g. y 100, ascent -30 and descent 10
        // give a centre of 90, so a 20 px tall drawable starts at 80.
        int v = (y + fm.descent + y + fm.ascent) / 2 - drawable.getBounds().bottom / 2;

        // 平移坐标系，使图片与文字垂直居中
        canvas.translate(x, v);

        drawable.draw(canvas);
        // Restoring undoes the translate, so later drawing on the same canvas is not shifted.
        canvas.restore();
    }
}
