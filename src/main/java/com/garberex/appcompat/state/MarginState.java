/*
 * Holds start, end, top and bottom margins for one state id and writes the ones present into a
 * view's MarginLayoutParams. apply rejects a view without such params before handing over to the
 * base class. The Builder is the only way to create an instance.
 */
package com.garberex.appcompat.state;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

/**
 * Margin状态实现类
 */
public class MarginState extends BaseState<Integer, View> {
    public static final int KEY_MARGIN_TOP = 0;
    public static final int KEY_MARGIN_START = 1;
    public static final int KEY_MARGIN_BOTTOM = 2;
    public static final int KEY_MARGIN_END = 3;

    @Override
    public void applyState(View mView, int id, SparseArray<Integer> values) {
        // This cast relies on the check in apply. Called directly with other params it throws
        // ClassCastException, and with a null view it throws NullPointerException.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mView.getLayoutParams();
        // Start and end use the relative setters, while top and bottom use the plain fields; unset
        // keys keep their current margin.
        if (values.get(KEY_MARGIN_START) != null) {
            layoutParams.setMarginStart(values.get(KEY_MARGIN_START));
        }
        if (values.get(KEY_MARGIN_END) != null) {
            layoutParams.setMarginEnd(values.get(KEY_MARGIN_END));
        }
        if (values.get(KEY_MARGIN_TOP) != null) {
            layoutParams.topMargin = values.get(KEY_MARGIN_TOP);
        }
        if (values.get(KEY_MARGIN_BOTTOM) != null) {
            layoutParams.bottomMargin = values.get(KEY_MARGIN_BOTTOM);
        }
        // Writes the params back so the view lays out again with the new margins.
        mView.setLayoutParams(layoutParams);
    }

    @Override
    public void apply(View mView) {
        // Throws IllegalArgumentException for a null view, which includes the null host view that
        // StateDispatcher supplies by default.
        if (mView == null || !(mView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            throw new IllegalArgumentException("mView == null, or layoutParams is wrong");
        }
        super.apply(mView);
    }

    /**
     * Private, so instances come only from Builder.build.
     */
    private MarginState(@Nullable View mView, int stateId, SparseArray<Integer> values) {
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


        public MarginState build() {
            return new MarginState(view, stateId, values);
        }


        public Builder setBottomMargin(int bottomMargin) {
            values.put(KEY_MARGIN_BOTTOM, bottomMargin);
            return this;
        }


        public Builder setEndMargin(int endMargin) {
            values.put(KEY_MARGIN_END, endMargin);
            return this;
        }


        public Builder setStartMargin(int startMargin) {
            values.put(KEY_MARGIN_START, startMargin);
            return this;
        }


        public Builder setTopMargin(int topMargin) {
            values.put(KEY_MARGIN_TOP, topMargin);
            return this;
        }


        public Builder setView(View view) {
            this.view = view;
            return this;
        }
    }
}
