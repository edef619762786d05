/*
 * Sizes and paints a red badge in one of five modes. initAttributes must run first: until then
 * dotSize, pillHeight, textPadding and defaultTextSize are 0, so every size is 0 and text draws at
 * size 0. getViewWidth and getViewHeight give the bounds for the rect that the draw methods then
 * fill. The two paints are shared and reset before each use, because one draw can leave a custom
 * size or alpha behind.
 */
package com.heytap.nearx.uikit.internal.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * Measures and draws the red hint: nothing (mode 0), a dot (modes 1 and 4) or a red pill with
 * white text or a number (modes 2 and 3). Numbers of 1000 and up show as "999+".
 */
public class NearHintRedDotDelegate {
    /**
     * Modes other than 0, 1 and 4 are all treated as pill modes by isDot.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_DOT = 1;
    private static final int MODE_STROKE_CIRCLE = 4;
    private static final int NUMBER_LIMIT = 1000;
    private static final int RED = 0xFFFF4D4D;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float density = 1f;
    private int dotSize;
    private int pillHeight;
    private int textPadding;
    private float defaultTextSize;

    public void initAttributes(Context context, AttributeSet attrs, int[] styleable, int defStyleAttr,
                               int defStyleRes) {
        // Sizes are rounded to whole pixels from dp. At density 2.0 the dot is 12, the pill is 32
        // high and the padding is 10. The text size uses scaledDensity, so it follows the user's
        // font scale while the pill does not.
        density = context.getResources().getDisplayMetrics().density;
        dotSize = Math.round(6 * density);
        pillHeight = Math.round(16 * density);
        textPadding = Math.round(5 * density);
        defaultTextSize = 10 * context.getResources().getDisplayMetrics().scaledDensity;
        fillPaint.setColor(RED);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(defaultTextSize);
    }

    public int getViewWidth(int mode, String text) {
        if (mode == MODE_NONE) {
            return 0;
        }
        if (isDot(mode)) {
            return dotSize;
        }
        // Resets the size, since drawRedPointWithSize may have left a custom one, and the width
        // must match default-size text.
        textPaint.setTextSize(defaultTextSize);
        int width = (int) textPaint.measureText(shownText(text)) + 2 * textPadding;
        // The pill is never narrower than it is tall. A one-digit number that measures 8 plus 20
        // padding still gets 32, a round badge at density 2.
        return Math.max(pillHeight, width);
    }

    public int getViewHeight(int mode, String text) {
        if (mode == MODE_NONE) {
            return 0;
        }
        return isDot(mode) ? dotSize : pillHeight;
    }

    public void drawRedPoint(Canvas canvas, int mode, String text, RectF rect) {
        drawRedPointWithSize(canvas, mode, text, rect, 0, 0);
    }

    /** A text size or radius of 0 keeps the default. */
    public void drawRedPointWithSize(Canvas canvas, int mode, String text, RectF rect, int textSize, int radius) {
        if (mode == MODE_NONE) {
            return;
        }
        // With no radius given, the radius is half the rect's height, so a pill gets fully round
        // ends and a square rect becomes a circle.
        float r = radius > 0 ? radius : rect.height() / 2f;
        fillPaint.setAlpha(0xFF);
        canvas.drawRoundRect(rect, r, r, fillPaint);
        // Dot modes and empty text draw only the red shape.
        if (!isDot(mode) && !TextUtils.isEmpty(text)) {
            textPaint.setAlpha(0xFF);
            textPaint.setTextSize(textSize > 0 ? textSize : defaultTextSize);
            drawCentredText(canvas, shownText(text), rect);
        }
    }

    /** Cross-fades the old number out and the new one in over the pill. */
    public void drawFadeTransition(Canvas canvas, int oldNumber, int oldAlpha, int newNumber, int newAlpha,
                                   RectF rect) {
        // Always drawn as a pill with default-size text, whatever mode the badge is in. Both
        // numbers go through shownText, so 1200 fades as "999+".
        float r = rect.height() / 2f;
        fillPaint.setAlpha(0xFF);
        canvas.drawRoundRect(rect, r, r, fillPaint);
        textPaint.setTextSize(defaultTextSize);
        textPaint.setAlpha(oldAlpha);
        drawCentredText(canvas, shownText(String.valueOf(oldNumber)), rect);
        textPaint.setAlpha(newAlpha);
        drawCentredText(canvas, shownText(String.valueOf(newNumber)), rect);
    }

    private void drawCentredText(Canvas canvas, String text, RectF rect) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative, so this puts the midpoint of the glyph box on the rect's centre. For
        // example, ascent -9 and descent 3 put the baseline 3 below centre.
        float baseline = rect.centerY() - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(text, rect.centerX(), baseline, textPaint);
    }

    private static boolean isDot(int mode) {
        return mode == MODE_DOT || mode == MODE_STROKE_CIRCLE;
    }

    /**
     * Text is parsed as an integer. Anything not parseable, including decimals and numbers too
     * long for an int, is returned as given. Negative numbers pass through unchanged.
     */
    private static String shownText(String text) {
        if (text == null) {
            return "";
        }
        try {
            if (Integer.parseInt(text) >= NUMBER_LIMIT) {
                return (NUMBER_LIMIT - 1) + "+";
            }
        } catch (NumberFormatException ignored) {
            // plain text is shown as given
        }
        return text;
    }
}
