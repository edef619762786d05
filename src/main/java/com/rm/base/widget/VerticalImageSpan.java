/*
 * An image span that centers its drawable on the vertical midpoint of the surrounding text rather
 * than resting it on the baseline.
 */
package com.rm.base.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(Drawable d) {
        super(d);
    }

    public VerticalImageSpan(Bitmap b) {
        super(b);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // The text midpoint minus half the drawable's bottom bound gives the image's top edge;
        // e.g. y=40, ascent=-20, descent=6 and bottom=30 give 33-15=18, so the image spans 18 to
        // 48.
        int diff = (fm.descent + y + y + fm.ascent) / 2  - (b.getBounds().bottom / 2);

        canvas.save();
        canvas.translate(x, diff);
        b.draw(canvas);
        canvas.restore();
    }
}
