/*
 * A button that draws its own check box as a compound drawable and keeps a three-valued state.
 * Every state change goes through setState, which redraws the box and then tells the listener.
 * Taps reach setState through performClick and toggle.
 */
package com.heytap.nearx.uikit.internal.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

/**
 * A check box with three states: unchecked, partly checked (some of a group) and checked.
 * A tap checks an unchecked or partly checked box and unchecks a checked one.
 */
public class InnerCheckBox extends AppCompatButton {
    public static final int uncheckedState = 0;
    public static final int partialState = 1;
    public static final int checkedState = 2;

    /** Told when the box's state changes. */
    public interface OnStateChangeListener {
        void onStateChanged(InnerCheckBox box, int state);
    }

    /**
     * Starts unchecked; the constructor draws that state before any listener can be set.
     */
    private int state = uncheckedState;
    private OnStateChangeListener onStateChangeListener;

    public InnerCheckBox(Context context) {
        this(context, null);
    }

    public InnerCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InnerCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Removes the button background so only the compound box and the text show.
        setBackground(null);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        refreshButton();
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        // Setting the current state again does nothing, so the listener is told only about real
        // changes.
        if (this.state == state) {
            return;
        }
        this.state = state;
        refreshButton();
        if (onStateChangeListener != null) {
            onStateChangeListener.onStateChanged(this, state);
        }
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        onStateChangeListener = listener;
    }

    public void toggle() {
        // Only checked goes back to unchecked; partial and unchecked both become checked.
        setState(state == checkedState ? uncheckedState : checkedState);
    }

    @Override
    public boolean performClick() {
        // The state changes before super.performClick, so click listeners already see the new
        // state.
        toggle();
        return super.performClick();
    }

    private void refreshButton() {
        // Any state other than checkedState uses the off box. That includes values outside 0 to 2,
        // which draw like unchecked.
        Drawable box = ContextCompat.getDrawable(getContext(), state == checkedState
                ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
        if (box != null && state == partialState) {
            // Mutates before the alpha change so the half-transparent partial box does not fade
            // the shared platform drawable elsewhere. 0x80 is 128 of 255.
            box = box.mutate();
            box.setAlpha(0x80);
        }
        setCompoundDrawablesRelativeWithIntrinsicBounds(box, null, null, null);
    }
}
