/*
 * Draws a feedback status as a rounded pill with text inside a line of text. The constructor maps
 * a status code to a fill color and a text color. getSize reserves the pill width plus trailing
 * spacing, and draw paints the pill and then the text centered in it. Both methods set the same
 * text size on the paint, so the measured width matches the drawn width.
 */
package com.android.realme.view.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.style.ReplacementSpan;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.realme.utils.ResHelper;
import com.lanmenix.community.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 根据反馈状态绘制圆角文字标签
 */

public class FeedbackStatusSpan extends ReplacementSpan {

    private static final float TAG_RADIUS = ResHelper.getDimension(R.dimen.dp_20);
    private static final float TAG_PADDING = ResHelper.getDimension(R.dimen.dp_1);
    /**
     * Horizontal padding, added on both the left and the right of the label text.
     */
    private static final float TAG_TEXT_START_PADDING = ResHelper.getDimension(R.dimen.dp_12);

    /**
     * Fixed pill height, centered against the line's bottom edge in draw rather than following the
     * font height.
     */
    private static final float TAG_HEIGHT = ResHelper.getDimension(R.dimen.dp_24);
    private static final int TAG_TITLE_SIZE = ResHelper.getDimensionPixelSize(R.dimen.font_12);

    private static final int SPACING_SIZE = ResHelper.getDimensionPixelSize(R.dimen.dp_8);

    @ColorInt
    private int mTagInnerColor;
    @ColorInt
    private int mTagStrokeColor;

    /**
     * SOURCE retention makes this annotation a compile-time check on int parameters only; the
     * values are not contiguous and 4 has no constant.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FeedbackStatus {
        int PENDING = 0;
        int PLEASE_ADD = 1;
        int ANSWERED = 2;
        int SOLVED = 3;
        int PROCESSING = 5;
        int CLOSED = 6;
    }

    public FeedbackStatusSpan(@FeedbackStatus int status) {
        initUiData(status);
    }

    private void initUi(@ColorRes int innerColor, @ColorRes int strokeColor) {
        mTagInnerColor = ResHelper.getColor(innerColor);
        mTagStrokeColor = ResHelper.getColor(strokeColor);
    }

    /**
     * PLEASE_ADD and PENDING share one color pair. ANSWERED, PROCESSING and any unlisted value
     * fall through to the default pair.
     */
    private void initUiData(@FeedbackStatus int status) {
        switch (status) {
            case FeedbackStatus.PLEASE_ADD:
            case FeedbackStatus.PENDING:
                initUi(com.lanmenix.community.R.color.color_fff7f9, com.lanmenix.community.R.color.color_ff1a44);
                break;
            case FeedbackStatus.SOLVED:
                initUi(com.lanmenix.community.R.color.color_f9f9f9, com.lanmenix.community.R.color.color_333333);
                break;

            case FeedbackStatus.CLOSED:
                initUi(com.lanmenix.community.R.color.color_f9f9f9, com.lanmenix.community.R.color.color_999999);
                break;
            default:
                initUi(com.lanmenix.community.R.color.color_f5f8ff, com.lanmenix.community.R.color.color_1867ff);
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        paint.setTextSize(TAG_TITLE_SIZE);
        float textWidth = paint.measureText(text, start, end);
        // The vertical position uses only bottom, not top. For example, bottom 40 and height 24
        // give a pill from 8 to 32.
        final float top1 = (bottom - TAG_HEIGHT) / 2;
        // The pill is the text width plus padding on both sides. For example, 30px of text with
        // 12px padding gives a 54px wide pill starting at x.
        RectF rect = new RectF(x, top1, textWidth + TAG_TEXT_START_PADDING * 2 + x, TAG_HEIGHT + top1);

        paint.setColor(mTagInnerColor);
        canvas.drawRoundRect(rect, TAG_RADIUS, TAG_RADIUS, paint);

        paint.setColor(mTagStrokeColor);
        paint.setTypeface(Typeface.DEFAULT);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // The baseline is set to centerY - (top + bottom) / 2 of the font metrics, so the glyphs'
        // vertical middle sits on the pill's center.
        canvas.drawText(text, start, end, x + TAG_TEXT_START_PADDING, (rect.centerY() - fontMetrics.top / 2 - fontMetrics.bottom / 2), paint);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        paint.setTextSize(TAG_TITLE_SIZE);
        // Reports the rounded text width plus both paddings plus SPACING_SIZE, for example 30 + 24
        // + 8 = 62. draw leaves that last 8px empty, so the following text starts after a gap. fm
        // is left untouched, so the line height does not grow to fit the pill.
        return ((int) (Math.round(paint.measureText(text, start, end)) + TAG_TEXT_START_PADDING * 2) + SPACING_SIZE);
    }
}
