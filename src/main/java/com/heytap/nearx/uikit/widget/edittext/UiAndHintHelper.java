/*
 * Draws a kit field's underline and top hint over its text, and holds the colours, widths and
 * flags both use. The field calls onDraw after its text is drawn. Every setter stores its value
 * and invalidates the field, so the next onDraw picks it up. The underline's colour comes from
 * getBoxStrokeColor and its width from focus, and isTopHintShown decides whether the hint is
 * drawn. The error state lives in an ErrorStateHelper, which reset clears.
 */
package com.heytap.nearx.uikit.widget.edittext;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * Draws a kit text field's underline and its top hint. The underline takes the focused colour
 * and width while the field has focus, the error colour in the error state and the disabled
 * colour when disabled. The top hint is a small label over the text, shown while the field has
 * text or focus (or always, once set shown).
 */
public class UiAndHintHelper {
    public static final int MODE_NONE = 0;
    public static final int MODE_LINE = 1;

    private final NearEditText editText;
    private final ErrorStateHelper errorStateHelper;
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect backgroundRect = new Rect();
    /**
     * Fixed at construction: while it is false, neither setTopHint nor setTopHintShown can make
     * the hint show.
     */
    private final boolean topHintEnabled;

    private CharSequence topHint;
    private boolean topHintShown;
    private boolean hintEnabled = true;
    private boolean hintAnimationEnabled = true;
    private boolean jumpStateChanged;
    private int boxBackgroundMode = MODE_LINE;
    private int defaultStrokeColor = 0x33000000;
    private int focusedStrokeColor = 0xFF2AD181;
    private int disabledStrokeColor = 0x1A000000;
    private int errorColor = 0xFFFF4D4D;
    private ColorStateList strokeColorList;
    private ColorStateList collapsedHintColor;
    private ColorStateList expandedHintColor;
    private int focusStrokeWidth;
    private int unFocusStrokeWidth;
    private final int labelMarginTop;

    public UiAndHintHelper(NearEditText editText, AttributeSet attrs, int defStyleAttr,
                           boolean enableTopHint, int style) {
        this.editText = editText;
        this.topHintEnabled = enableTopHint;
        float density = editText.getResources().getDisplayMetrics().density;
        // Widths are whole pixels, at least 1. At density 2.0 the focused width is 4 and the
        // unfocused width 2; at density 0.4 the unfocused width rounds to 0 and is raised to 1.
        focusStrokeWidth = Math.max(1, Math.round(2 * density));
        unFocusStrokeWidth = Math.max(1, Math.round(density));
        // Not clamped: at density 2.0 it is 8 px, and it sets the top edge of the hint in onDraw.
        labelMarginTop = Math.round(4 * density);
        hintPaint.setTextSize(12 * editText.getResources().getDisplayMetrics().scaledDensity);
        // The helper is given the field's invalidate as its callback.
        errorStateHelper = new ErrorStateHelper(editText::invalidate);
    }

    public ErrorStateHelper getErrorStateHelper() {
        return errorStateHelper;
    }

    /** Before the text is drawn. */
    public void draw(Canvas canvas) {
        // the underline and label are drawn over the text, in onDraw
    }

    /** After the text is drawn: the underline, then the top hint. */
    public void onDraw(Canvas canvas) {
        // The canvas is in the view's scrolled coordinates, so the scroll offsets are added to
        // keep the line and hint fixed on screen while the text scrolls.
        int scrollX = editText.getScrollX();
        int scrollY = editText.getScrollY();
        if (boxBackgroundMode == MODE_LINE) {
            boolean focused = editText.hasFocus();
            int width = focused ? focusStrokeWidth : unFocusStrokeWidth;
            strokePaint.setColor(getBoxStrokeColor());
            // A strip at the bottom edge, width pixels tall: height 120 and width 2 give rows 118
            // to 120, plus scrollY.
            int bottom = scrollY + editText.getHeight();
            canvas.drawRect(scrollX, bottom - width, scrollX + editText.getWidth(), bottom, strokePaint);
        }
        if (isTopHintShown()) {
            // When focused, or when no expanded colours are set, the collapsed colours are used;
            // otherwise the expanded ones. If the chosen list is null, the hint falls back to
            // 0x8C000000.
            ColorStateList colors = editText.hasFocus() || expandedHintColor == null ? collapsedHintColor : expandedHintColor;
            hintPaint.setColor(colors != null ? colors.getColorForState(editText.getDrawableState(),
                    colors.getDefaultColor()) : 0x8C000000);
            // The baseline is labelMarginTop minus the ascent, which is negative, so the glyph
            // tops sit labelMarginTop below the top: margin 8 and ascent -22 give baseline 30.
            canvas.drawText(topHint, 0, topHint.length(), scrollX + editText.getPaddingLeft(),
                    scrollY + labelMarginTop - hintPaint.ascent(), hintPaint);
        }
    }

    public void drawableStateChanged() {
        editText.invalidate();
    }

    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        backgroundRect.set(0, 0, right - left, bottom - top);
    }

    public int getBoxStrokeColor() {
        // Order decides the colour: disabled beats error, error beats the colour list, and the
        // list beats the plain focus choice. A disabled field in error therefore gets the disabled
        // colour.
        if (!editText.isEnabled()) {
            return disabledStrokeColor;
        }
        if (errorStateHelper.isErrorState()) {
            return errorColor;
        }
        if (strokeColorList != null) {
            // States the list does not match fall back to defaultStrokeColor.
            return strokeColorList.getColorForState(editText.getDrawableState(), defaultStrokeColor);
        }
        return editText.hasFocus() ? focusedStrokeColor : defaultStrokeColor;
    }

    public Rect getBackgroundRect() {
        return backgroundRect;
    }

    public boolean isStrokeEnabled() {
        // True for every mode but MODE_NONE.
        return boxBackgroundMode != MODE_NONE;
    }

    public boolean isAnimationEnabled() {
        return hintAnimationEnabled;
    }

    public boolean isHintAnimationEnabled() {
        return hintAnimationEnabled;
    }

    public void setHintAnimationEnabled(boolean enabled) {
        hintAnimationEnabled = enabled;
    }

    public boolean isNoEllipsisTextEnabled() {
        return false;
    }

    public int getLabelMarginTop() {
        return labelMarginTop;
    }

    public CharSequence getTopHint() {
        return topHint;
    }

    public void setTopHint(CharSequence hint) {
        topHint = hint;
        editText.invalidate();
    }

    public boolean isTopHintShown() {
        // Needs the helper built with the top hint on, hints enabled and a non-empty hint. It then
        // also needs any one of: forced shown, focus, or text in the field.
        return topHintEnabled && hintEnabled && !TextUtils.isEmpty(topHint)
                && (topHintShown || editText.hasFocus() || !TextUtils.isEmpty(editText.getText()));
    }

    public void setTopHintShown(boolean shown, boolean animate) {
        topHintShown = shown;
        editText.invalidate();
    }

    public void setHintEnabled(boolean enabled) {
        hintEnabled = enabled;
        editText.invalidate();
    }

    public void setJumpStateChanged(boolean jumpStateChanged) {
        this.jumpStateChanged = jumpStateChanged;
    }

    public void setBoxBackgroundMode(int mode) {
        boxBackgroundMode = mode;
        editText.invalidate();
    }

    public void setCollapsedHintColor(ColorStateList colors) {
        collapsedHintColor = colors;
        editText.invalidate();
    }

    public void setExpandedHintColor(ColorStateList colors) {
        expandedHintColor = colors;
        editText.invalidate();
    }

    public void setStrokeColor(int color, ColorStateList colors) {
        // The colour also becomes the list's fallback for states the list does not cover; disabled
        // and error still override both.
        defaultStrokeColor = color;
        strokeColorList = colors;
        editText.invalidate();
    }

    public void setDefaultStrokeColor(int color) {
        defaultStrokeColor = color;
        editText.invalidate();
    }

    public void setDisabledStrokeColor(int color) {
        disabledStrokeColor = color;
        editText.invalidate();
    }

    public void setFocusedStrokeColor(int color) {
        focusedStrokeColor = color;
        editText.invalidate();
    }

    public void setEditTextErrorColor(int color) {
        errorColor = color;
        editText.invalidate();
    }

    public void setFocusStrokeWidth(int width) {
        focusStrokeWidth = width;
        editText.invalidate();
    }

    public void setUnFocusStrokeWidth(int width) {
        unFocusStrokeWidth = width;
        editText.invalidate();
    }

    /** Back to the field's plain state: no error, top hint shown only with text or focus. */
    public void reset() {
        // Only the forced flag is cleared, so focus or text still show the hint.
        topHintShown = false;
        errorStateHelper.setErrorState(false);
        editText.invalidate();
    }
}
