/*
 * Holds start, top, end and bottom padding for one state id and sets them on a view as relative
 * padding. The Builder is the only way to create an instance.
 */
package com.garberex.appcompat.state;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

/**
 * Padding状态实现类
 */
public class PaddingState extends BaseState<Integer, View> {
    public static final int KEY_PADDING_TOP = 0;
    public static final int KEY_PADDING_START = 1;
    public static final int KEY_PADDING_BOTTOM = 2;
    public static final int KEY_PADDING_END = 3;

    /**
     * The view must be non-null, because it is dereferenced with no check.
     */
    @Override
    public void applyState(View mView, int id, SparseArray<Integer> values) {
        // Each side falls back to the view's current padding, so only the sides that were set
        // change. Example: setting only top = 8 on a view padded 4, 0, 4, 2 (start, top, end,
        // bottom) gives 4, 8, 4, 2.
        int start = values.get(KEY_PADDING_START) != null ? values.get(KEY_PADDING_START) : mView.getPaddingStart();
        int top = values.get(KEY_PADDING_TOP) != null ? values.get(KEY_PADDING_TOP) : mView.getPaddingTop();
        int btm = values.get(KEY_PADDING_BOTTOM) != null ? values.get(KEY_PADDING_BOTTOM) : mView.getPaddingBottom();
        int end = values.get(KEY_PADDING_END) != null ? values.get(KEY_PADDING_END) : mView.getPaddingEnd();
        // Arguments go in start, top, end, bottom order, not the order in which the locals are
        // read.
        ViewCompat.setPaddingRelative(mView, start, top, end, btm);
    }

    private PaddingState(@Nullable View mView, int stateId, SparseArray<Integer> values) {
        super(mView, stateId, values);
    }

    public static class Builder {
        View view;
        int stateId;
        SparseArray<Integer> values;

        public Builder(int stateId) {
            this.stateId = stateId;
            values = new SparseArray<>();
        }


        /**
         * Passes the builder's own SparseArray, not a copy.
         */
        public PaddingState build() {
            return new PaddingState(view, stateId, values);
        }


        public Builder setPaddingBottom(int paddingBottom) {
            values.put(KEY_PADDING_BOTTOM, paddingBottom);
            return this;
        }


        public Builder setPaddingEnd(int paddingEnd) {
            values.put(KEY_PADDING_END, paddingEnd);
            return this;
        }


        public Builder setPaddingStart(int paddingStart) {
            values.put(KEY_PADDING_START, paddingStart);
            return this;
        }


        public Builder setPaddingTop(int paddingTop) {
            values.put(KEY_PADDING_TOP, paddingTop);
            return this;
        }

        public Builder setView(View mView) {
            this.view = mView;
            return this;
        }
    }
}
