/*
 * Horizontal platform progress bar whose track and fill colours are set as plain colour ints and
 * read back as the last ints set.
 */
package com.heytap.nearx.uikit.widget.progress;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The kit's horizontal bar: a track in the bar colour filled in the progress colour. */
public class NearHorizontalProgressBar extends ProgressBar {
    /**
     * Kept only to answer the getters; both read 0 until their setter runs.
     */
    private int barColor;
    private int progressColor;

    public NearHorizontalProgressBar(Context context) {
        this(context, null);
    }

    public NearHorizontalProgressBar(Context context, AttributeSet attrs) {
        // The platform horizontal style, so the bar draws as a filled track rather than a spinner.
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public NearHorizontalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBarColor(int color) {
        barColor = color;
        // Tints the background layer, the unfilled track.
        setProgressBackgroundTintList(ColorStateList.valueOf(color));
    }

    public int getBarColor() {
        return barColor;
    }

    public void setProgressColor(int color) {
        progressColor = color;
        // Tints only the progress layer, the filled part.
        setProgressTintList(ColorStateList.valueOf(color));
    }

    public int getProgressColor() {
        return progressColor;
    }
}
