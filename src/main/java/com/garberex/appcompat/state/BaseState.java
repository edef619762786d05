/*
 * Puts a state's values on a view and can later undo the layout part of that change. apply takes a
 * snapshot of the target's padding, layout params and linear weight, calls the subclass's
 * applyState, and records the target. restore writes the snapshot back and clears that record, so
 * each restore matches the latest apply. Only padding, size, margins and weight come back;
 * anything else applyState changes stays. destroy drops the record without restoring anything.
 */
package com.garberex.appcompat.state;

import android.content.res.Configuration;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * One look of a view for a state id: values the subclass puts on the view. Applying it first
 * keeps the view's padding and layout params (sizes, margins, weight), and restoring puts them back.
 *
 * @param <V> the type of the values
 * @param <T> the view type
 */
public abstract class BaseState<V, T extends View> {
    private final T view;
    private final int stateId;
    private final SparseArray<V> values;
    /**
     * Set by apply and cleared by restore and destroy; it marks which view the snapshot belongs
     * to.
     */
    private T appliedView;
    /**
     * Kept in relative order (start, top, end, bottom) to match setPaddingRelative in restore.
     */
    private int[] savedPadding;
    private ViewGroup.LayoutParams savedParams;
    /**
     * Stays 0 when the params were not LinearLayout params.
     */
    private float savedWeight;

    protected BaseState(T view, int stateId, SparseArray<V> values) {
        this.view = view;
        this.stateId = stateId;
        this.values = values;
    }

    /** Puts the values on the view. */
    public abstract void applyState(T view, int id, SparseArray<V> values);

    public int getStateId() {
        return stateId;
    }

    public SparseArray<V> getValues() {
        return values;
    }

    /** Whether the state is on its view now (so the next dispatch restores it). */
    public boolean isApplicable() {
        return appliedView != null;
    }

    /** Applies the state to its own view, or to the host view when it was built without one. */
    @SuppressWarnings("unchecked")
    public void apply(View hostView) {
        T target = view != null ? view : (T) hostView;
        if (target == null) {
            return;
        }
        // Each apply replaces the snapshot. After two applies with no restore between them,
        // restore returns to the look between the two, not to the original.
        savedPadding = new int[]{target.getPaddingStart(), target.getPaddingTop(),
                target.getPaddingEnd(), target.getPaddingBottom()};
        ViewGroup.LayoutParams params = target.getLayoutParams();
        // The params are copied rather than kept because applyState may change the same object in
        // place. A MarginLayoutParams copy keeps the margins; other params keep only width and
        // height.
        savedParams = params instanceof ViewGroup.MarginLayoutParams
                ? new ViewGroup.MarginLayoutParams((ViewGroup.MarginLayoutParams) params)
                : params != null ? new ViewGroup.LayoutParams(params) : null;
        savedWeight = params instanceof LinearLayout.LayoutParams ? ((LinearLayout.LayoutParams) params).weight : 0f;
        applyState(target, stateId, values);
        appliedView = target;
    }

    /** Puts back the padding and layout params the view had before the state was applied. */
    public void restore() {
        T target = appliedView;
        if (target == null) {
            return;
        }
        // savedPadding is always set here, because apply fills it before it sets appliedView.
        target.setPaddingRelative(savedPadding[0], savedPadding[1], savedPadding[2], savedPadding[3]);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        // If either the current or the saved params are null, only the padding is restored.
        if (params != null && savedParams != null) {
            params.width = savedParams.width;
            params.height = savedParams.height;
            if (params instanceof ViewGroup.MarginLayoutParams && savedParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams now = (ViewGroup.MarginLayoutParams) params;
                ViewGroup.MarginLayoutParams was = (ViewGroup.MarginLayoutParams) savedParams;
                // Start and end margins are set after left and right, so relative margins come
                // back too when the view had them.
                now.setMargins(was.leftMargin, was.topMargin, was.rightMargin, was.bottomMargin);
                now.setMarginStart(was.getMarginStart());
                now.setMarginEnd(was.getMarginEnd());
            }
            if (params instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) params).weight = savedWeight;
            }
            // Setting the same params object again makes the view lay itself out with the restored
            // values.
            target.setLayoutParams(params);
        }
        appliedView = null;
    }

    /**
     * Does nothing here; a subclass can override it to react to a configuration change.
     */
    public void onConfigurationChanged(Configuration configuration) {
    }

    public void destroy() {
        appliedView = null;
        savedParams = null;
    }
}
