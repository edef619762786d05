/*
 * A quantity stepper: the minus and plus icons move num by one within [minNum, maxNum], dim to 0.3
 * alpha when a bound is reached, and report each click through QuantityChangeListener. setRange
 * and setRangeKeepNum let the owner move the bounds, and setNum redraws the count and both icons.
 * None of these programmatic paths fires the listener.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.rm.store.R;

import pressfeedback.touch.PressFeedbackViewTouchListener;

public class ProductChooseQuantityView extends FrameLayout {

    private TextView mostText;

    private ImageView subtractIcon;

    private ImageView addIcon;

    private TextView numText;

    /**
     * Resource format string that setRange fills with maxNum, so it must accept one integer
     * argument.
     */
    private String maxNumFormat;

    /**
     * num, minNum and maxNum all start at 1, so both clicks return early until setRange widens the
     * range.
     */
    private int num = 1;

    private int minNum = 1;

    private int maxNum = 1;

    private QuantityChangeListener changeListener;

    public ProductChooseQuantityView(Context context) {
        super(context);
        initView();
    }

    public ProductChooseQuantityView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ProductChooseQuantityView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        maxNumFormat = getResources().getString(R.string.store_quantity_most);
        View quantityView = LayoutInflater.from(getContext()).inflate(R.layout.store_view_product_details_quantity, this, false);
        TextView nameText = quantityView.findViewById(R.id.tv_quantity_name);
        nameText.getPaint().setFakeBoldText(true);
        mostText = quantityView.findViewById(R.id.tv_quantity_most);
        subtractIcon = quantityView.findViewById(R.id.iv_quantity_subtract);
        addIcon = quantityView.findViewById(R.id.iv_quantity_add);
        subtractIcon.setOnClickListener(this::onSubtractClick);
        subtractIcon.setOnTouchListener(new PressFeedbackViewTouchListener(subtractIcon));
        addIcon.setOnClickListener(this::onAddClick);
        addIcon.setOnTouchListener(new PressFeedbackViewTouchListener(addIcon));
        numText = quantityView.findViewById(R.id.tv_quantity_num);
        numText.getPaint().setFakeBoldText(true);
        numText.setText(String.valueOf(num));
        addView(quantityView);
    }

    private void onSubtractClick(View v) {
        // A click at the lower bound is ignored. Otherwise both icons are undimmed first, since
        // leaving a bound must re-enable that side, and the minus icon is dimmed again if the new
        // value reaches minNum. Example: minNum 1 and num 2 give num 1 with minus dimmed.
        if (minNum == num) {
            return;
        }
        subtractIcon.setAlpha(1f);
        addIcon.setAlpha(1f);
        num = num - 1;
        if (minNum == num) {
            subtractIcon.setAlpha(0.3f);
        }
        numText.setText(String.valueOf(num));
        if (changeListener != null) {
            changeListener.onChange(num);
        }
    }

    private void onAddClick(View v) {
        // Mirrors onSubtractClick against maxNum: with maxNum 5 and num 4, one click gives 5 and
        // dims the plus icon.
        if (maxNum == num) {
            return;
        }
        subtractIcon.setAlpha(1f);
        addIcon.setAlpha(1f);
        num = num + 1;
        if (maxNum == num) {
            addIcon.setAlpha(0.3f);
        }
        numText.setText(String.valueOf(num));
        if (changeListener != null) {
            changeListener.onChange(num);
        }
    }

    /**
     * num is reset to the new minimum when a refresh is requested or when the current value
     * falls outside the new range. setNum then redraws the count and alpha state against the new
     * bounds.
     */
    public void setRange(int minNum, int maxNum, boolean isNeedRefreshNum) {
        if (isNeedRefreshNum || num > maxNum || num < minNum) {
            num = minNum;
        }
        this.minNum = minNum;
        this.maxNum = maxNum;
        mostText.setText(String.format(maxNumFormat, maxNum));
        // When minNum is at most maxNum, num lies in the new range here, so setNum passes its
        // check and redraws the text and icons.
        setNum(num);
    }

    /**
     * Resets to minNum through setRange, then tries to restore the previous count; setNum ignores
     * it if it falls outside the new range. Example: num 4 with a new range of 1 to 3 ends at 1,
     * while num 2 stays 2.
     */
    public void setRangeKeepNum(int minNum, int maxNum) {
        int currentNum = num;
        setRange(minNum, maxNum, true);
        setNum(currentNum);
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        // Out-of-range values are dropped silently, leaving num and the display unchanged.
        if (num < this.minNum || num > this.maxNum) {
            return;
        }
        this.num = num;
        numText.setText(String.valueOf(num));
        // A single-value range dims both icons; otherwise only the icon at a reached bound is
        // dimmed.
        if (this.minNum == maxNum) {
            subtractIcon.setAlpha(0.3f);
            addIcon.setAlpha(0.3f);
        } else if (this.minNum == this.num) {
            subtractIcon.setAlpha(0.3f);
            addIcon.setAlpha(1f);
        } else if (this.maxNum == this.num) {
            subtractIcon.setAlpha(1f);
            addIcon.setAlpha(0.3f);
        } else {
            subtractIcon.setAlpha(1f);
            addIcon.setAlpha(1f);
        }
    }

    public void setOnChangeListener(QuantityChangeListener onChangeListener) {
        this.changeListener = onChangeListener;
    }

    /**
     * 调整数量变度监听
     */
    public interface QuantityChangeListener {

        /**
         * Called with the new count after each accepted minus or plus click.
         */
        void onChange(int num);

    }
}
