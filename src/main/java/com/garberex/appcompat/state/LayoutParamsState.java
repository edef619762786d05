/*
 * Holds width, height and LinearLayout weight values for one state id and writes the ones present
 * into a view's layout params. The Builder collects the values under the KEY_ constants and is the
 * only way to create an instance.
 */
package com.garberex.appcompat.state;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * LayoutParams状态
 */
public class LayoutParamsState extends BaseState<Object, View> {
    public static final int KEY_WIDTH = 0;
    public static final int KEY_HEIGHT = 1;
    public static final int KEY_WEIGHT = 2;


    @Override
    public void applyState(View mView, int id, SparseArray<Object> values) {
        // Does nothing when the view or its layout params are missing.
        if (mView != null && mView.getLayoutParams() != null) {
            ViewGroup.LayoutParams layoutParams = mView.getLayoutParams();
            // Keys that were never set leave the current dimension untouched.
            if (values.get(KEY_WIDTH) != null) {
                layoutParams.width = (int) values.get(KEY_WIDTH);
            }
            if (values.get(KEY_HEIGHT) != null) {
                layoutParams.height = (int) values.get(KEY_HEIGHT);
            }
            // Weight is dropped silently unless the params are LinearLayout params.
            if (values.get(KEY_WEIGHT) != null && layoutParams instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) layoutParams).weight = (float) values.get(KEY_WEIGHT);
            }
            // Reassigning the params makes the view request a new layout.
            mView.setLayoutParams(layoutParams);
        }
    }

    private LayoutParamsState(@Nullable View mView, int stateId, SparseArray<Object> values) {
        super(mView, stateId, values);
    }

    public static class Builder {
        View view;
        int stateId;
        SparseArray<Object> values;

        public Builder(int stateId) {
            this.stateId = stateId;
            values = new SparseArray<>();
        }


        public LayoutParamsState build() {
            return new LayoutParamsState(view, stateId, values);
        }


        public Builder setHeight(int height) {
            values.put(KEY_HEIGHT, height);
            return this;
        }


        /**
         * Weight is stored boxed as a Float, matching the float cast in applyState, while width
         * and height are stored as Integers.
         */
        public Builder setWeight(float weight) {
            values.put(KEY_WEIGHT, weight);
            return this;
        }


        public Builder setWidth(int width) {
            values.put(KEY_WIDTH, width);
            return this;
        }

        public Builder setView(View mView) {
            this.view = mView;
            return this;
        }
    }
}
