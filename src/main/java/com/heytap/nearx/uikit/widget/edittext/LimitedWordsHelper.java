/*
 * Owns one LengthFilter in the field's filter list and a paint for the counter. setMaxWords swaps
 * out that filter while keeping all other filters. draw uses the field's canvas to paint
 * "count/max" right-aligned at the field's bottom right, for example "5/20" for five characters
 * under a limit of 20.
 */
package com.heytap.nearx.uikit.widget.edittext;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.InputFilter;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A word limit: the field takes at most max characters and shows "count/max" at its end. */
public class LimitedWordsHelper {
    private final NearEditText editText;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int maxWords;
    private InputFilter.LengthFilter lengthFilter;

    public LimitedWordsHelper(NearEditText editText, AttributeSet attrs, int maxWords, int textColor) {
        this.editText = editText;
        // The counter text is 12 sp, converted to pixels with scaledDensity.
        paint.setTextSize(12 * editText.getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setColor(textColor);
        setMaxWords(maxWords);
    }

    public int getMaxWords() {
        return maxWords;
    }

    /** Replaces the field's length limit with the new one. */
    public void setMaxWords(int maxWords) {
        this.maxWords = maxWords;
        List<InputFilter> filters = new ArrayList<>(Arrays.asList(editText.getFilters()));
        // Removes only the filter this helper added earlier. On the first call lengthFilter is
        // null, so no existing filter is removed.
        filters.remove(lengthFilter);
        lengthFilter = new InputFilter.LengthFilter(maxWords);
        filters.add(lengthFilter);
        editText.setFilters(filters.toArray(new InputFilter[0]));
        editText.invalidate();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        editText.invalidate();
    }

    public void draw(Canvas canvas) {
        // A null text counts as 0 characters.
        int count = editText.getText() == null ? 0 : editText.getText().length();
        // The scroll offsets keep the counter at the visible edge while the text scrolls. x is the
        // right edge because the paint aligns text to the right.
        float x = editText.getScrollX() + editText.getWidth() - editText.getPaddingRight();
        // Subtracting descent lifts the text so its lowest glyph parts sit on the bottom padding
        // line.
        float y = editText.getScrollY() + editText.getHeight() - editText.getPaddingBottom() - paint.descent();
        canvas.drawText(count + "/" + maxWords, x, y, paint);
    }
}
