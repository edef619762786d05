/*
 * Image span that draws a fixed icon before the text, vertically centered on the surrounding text.
 * getDrawable reapplies the configured size each time it is called. getSize reports the icon width
 * plus spacing and adjusts the line metrics, and draw translates the canvas so the icon's middle
 * meets the text's middle.
 */
package com.android.realme.view.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.realme.utils.ResHelper;
import com.lanmenix.community.R;

public class TopPostIconSpan extends ImageSpan {

    /**
     * Both dimensions default to 16dp. setWidth and setHeight change them, and the new size
     * applies on the next getDrawable call.
     */
    private int mWidth = ResHelper.getDimensionPixelOffsets(R.dimen.dp_16);
    private int mHeight = ResHelper.getDimensionPixelOffsets(R.dimen.dp_16);

    private static final int SPACING_SIZE = ResHelper.getDimensionPixelSize(R.dimen.dp_8);

    public TopPostIconSpan() {
        // ALIGN_BASELINE is passed to the superclass, but draw computes its own vertical
        // placement.
        super(ResHelper.getDrawable(com.lanmenix.community.R.drawable.ic_top), ALIGN_BASELINE);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable b = getDrawable();
        canvas.save();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Text middle = y + descent - (descent - ascent) / 2, minus half the icon height. With y =
        // 100, ascent -30, descent 8 and a 16px icon, the middle is 89 and transY is 81.
        int transY = y + fm.descent - (fm.descent - fm.ascent) / 2 - (b.getBounds().bottom - b.getBounds().top) / 2;
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public Drawable getDrawable() {
        Drawable drawable = super.getDrawable();
        // Bounds are reset on every call, so size changes made after construction are honored.
        drawable.setBounds(0, 0, mWidth, mHeight);
        return drawable;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            // Metrics become drHeight/2 plus a quarter of the font height above the baseline, and
            // drHeight/2 minus that quarter below it. With a 16px icon and a 40px font this gives
            // ascent -18 and descent -2.
            int centerY = fontHeight / 4;
            int top = drHeight / 2 - centerY;
            int bottom = drHeight / 2 + centerY;
            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }
        // Width is the icon's right edge, equal to mWidth, plus an 8dp gap before the text.
        return rect.right + SPACING_SIZE;
    }

    public TopPostIconSpan setHeight(int height) {
        mHeight = height;
        return this;
    }

    public TopPostIconSpan setWidth(int width) {
        mWidth = width;
        return this;
    }
}
