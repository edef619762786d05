/*
 * The button is a private Drawable set as the field's end compound drawable. refresh recomputes
 * its text and bounds and sets or clears it whenever the text, enablement, typeface or size
 * change, while colour changes only invalidate the field. Because the start, top and bottom slots
 * are passed as null, refresh also clears those compound drawables on the field. onTouchEvent
 * splits touches by x: left of the button they go to the field's super, and on the button they are
 * consumed.
 */
package com.heytap.nearx.uikit.widget.edittext;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A field's operate button: a small filled button with a word at the end of the field (for
 * example "Send"); a tap on it goes to its click listener instead of the text.
 */
public class OperateButtonHelper {
    private final NearEditText editText;
    private final ButtonDrawable button = new ButtonDrawable();
    private boolean enabled;
    private String text = "";
    private View.OnClickListener listener;

    public OperateButtonHelper(NearEditText editText, AttributeSet attrs, boolean enabled) {
        this.editText = editText;
        this.enabled = enabled;
        float density = editText.getResources().getDisplayMetrics().density;
        // 8 dp of padding, for example 24 px at density 3.
        button.padding = Math.round(8 * density);
        button.textPaint.setTextSize(14 * editText.getResources().getDisplayMetrics().scaledDensity);
        button.textPaint.setColor(0xFFFFFFFF);
        button.fillPaint.setColor(0xFF2AD181);
        refresh();
    }

    public boolean isShowing() {
        // Hidden while disabled or when the text is empty, which setText(null) also produces.
        return enabled && !text.isEmpty();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        refresh();
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        refresh();
    }

    public void setTextColor(int color) {
        button.textPaint.setColor(color);
        editText.invalidate();
    }

    public void setBold(boolean bold) {
        button.textPaint.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        refresh();
    }

    /** The word's size in pixels. */
    public void setTextSize(int size) {
        button.textPaint.setTextSize(size);
        refresh();
    }

    public void setBackgroundColor(int color) {
        button.fillPaint.setColor(color);
        editText.invalidate();
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    /** A tap that ends on the button clicks it; other touches go to the text. */
    public boolean onTouchEvent(MotionEvent event) {
        // For example, a width of 1000, right padding of 40 and a button 200 wide put the button's
        // left edge at 760, so touches at x < 760 go to the text.
        int buttonLeft = editText.getWidth() - editText.getPaddingRight() - button.getIntrinsicWidth();
        if (event.getX() < buttonLeft) {
            return editText.superOnTouchEvent(event);
        }
        // Only ACTION_UP clicks. DOWN and MOVE over the button are consumed without effect.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
            listener.onClick(editText);
        }
        return true;
    }

    private void refresh() {
        button.text = text;
        // Bounds are reset on each refresh because the size depends on the text and the paint.
        button.setBounds(0, 0, button.getIntrinsicWidth(), button.getIntrinsicHeight());
        editText.setCompoundDrawablesRelative(null, null, isShowing() ? button : null, null);
    }

    /** The button as a drawable: a rounded fill with the word centred on it. */
    private static final class ButtonDrawable extends Drawable {
        final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int padding;
        String text = "";

        @Override
        public int getIntrinsicWidth() {
            // Text width plus padding on both sides, for example 100 + 2 × 24 = 148 px.
            return (int) textPaint.measureText(text) + 2 * padding;
        }

        @Override
        public int getIntrinsicHeight() {
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Font height plus one padding, which leaves half a padding above and below the
            // centred text.
            return (int) (fm.descent - fm.ascent) + padding;
        }

        @Override
        public void draw(Canvas canvas) {
            RectF r = new RectF(getBounds());
            // A radius of half the height gives the fill fully rounded ends.
            canvas.drawRoundRect(r, r.height() / 2, r.height() / 2, fillPaint);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Subtracting the average of ascent and descent from centerY places the middle of the
            // glyph box on the vertical centre.
            canvas.drawText(text, r.left + padding, r.centerY() - (fm.ascent + fm.descent) / 2, textPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            fillPaint.setAlpha(alpha);
            textPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            // The colour filter applies only to the text, and the fill keeps its colour.
            textPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
