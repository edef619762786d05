/*
 * Shows the coin-deduction row of an order detail page. bindEntity reads a
 * PlaceOrderCoinsDeductionEntity and, by its integralShowStatus, hides the row, shows a tickable
 * hint with the price coloured, or shows one of two plain messages. The user's choice is kept only
 * in choiceImage's selected flag: a tap flips it, swaps the icon and tells the optional listener,
 * and getCheckDeductionEntity reads the same flag to return the bound entity or null. Each
 * constructor runs the same three setup steps in the same order.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rm.store.R;
import com.rm.store.buy.model.entity.PlaceOrderCoinsDeductionEntity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;

public class OrderDetailCoinsView extends FrameLayout {
    private ImageView choiceImage;
    private TextView deductionText;
    private TextView expandText;

    /**
     * Format strings are read once at construction and filled in by bindEntity with String.format,
     * so they do not follow a later resource change unless the view is rebuilt.
     */
    private String hintFormat;
    private String skuPriceFormat;
    private String insufficientFormat;
    private String limitFormat;

    /**
     * Holds the last entity passed to bindEntity, which may be null. It is handed out only while
     * the circle is selected.
     */
    private PlaceOrderCoinsDeductionEntity deductionEntity;
    private OrderDetailCoinsListener selectListener;

    public OrderDetailCoinsView(@NonNull Context context) {
        super(context);
        fixLayoutParams();
        loadStrings();
        initView();
    }

    public OrderDetailCoinsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        fixLayoutParams();
        loadStrings();
        initView();
    }

    public OrderDetailCoinsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fixLayoutParams();
        loadStrings();
        initView();
    }

    private void initView() {
        // Inflated without a parent, so addView below gives the root FrameLayout's default params
        // instead of the layout's own size attributes.
        View layoutView = LayoutInflater.from(getContext()).inflate(R.layout.store_view_order_detail_points_deduction, null, false);

        deductionText = layoutView.findViewById(R.id.tv_coins_deduction);
        choiceImage = layoutView.findViewById(R.id.iv_coins_choice_state);
        expandText = layoutView.findViewById(R.id.tv_coins_expand);

        choiceImage.setOnClickListener(this::onChoiceClicked);
        choiceImage.setSelected(false);

        addView(layoutView);
    }

    private void loadStrings() {
        hintFormat = getContext().getResources().getString(R.string.store_coins_deduction_hint);
        skuPriceFormat = getContext().getResources().getString(R.string.store_sku_price);
        insufficientFormat = getContext().getResources().getString(R.string.store_coins_deduction_insufficient);
        limitFormat = getContext().getResources().getString(R.string.store_coins_deduction_limit);
    }

    private void fixLayoutParams() {
        // Forces full width and content height. New params are made when none are assigned yet;
        // otherwise the existing ones are overwritten.
        LayoutParams layoutParams = (LayoutParams) this.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
        }
        this.setLayoutParams(layoutParams);
    }

    private void onChoiceClicked(View v) {
        // The flag is flipped first, so the icon and the listener both see the state after the
        // tap.
        choiceImage.setSelected(!choiceImage.isSelected());
        choiceImage.setImageResource(choiceImage.isSelected() ? R.drawable.store_common_oval2_check : R.drawable.store_common_oval2_uncheck);
        if (selectListener != null) {
            selectListener.onCheckChanged(choiceImage.isSelected());
        }
    }

    public void bindEntity(PlaceOrderCoinsDeductionEntity deductionEntity) {
        this.deductionEntity = deductionEntity;
        // A null entity or status 4 hides the whole row and clears the selection, so
        // getCheckDeductionEntity returns null afterwards.
        if (this.deductionEntity == null || this.deductionEntity.integralShowStatus == 4) {
            this.deductionText.setText("");
            this.choiceImage.setSelected(false);
            this.setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);
            // Only status 1 shows the circle and starts it ticked. Statuses 2 and 3 hide it
            // unticked, so a tap cannot select them.
            this.choiceImage.setVisibility(this.deductionEntity.integralShowStatus == 1 ? View.VISIBLE : View.GONE);
            this.choiceImage.setSelected(this.deductionEntity.integralShowStatus == 1);
            this.choiceImage.setImageResource(this.deductionEntity.integralShowStatus == 1 ? R.drawable.store_common_oval2_check : R.drawable.store_common_oval2_uncheck);
            this.expandText.setVisibility(this.deductionEntity.isIntegralExpansion ? VISIBLE : GONE);
            switch (this.deductionEntity.integralShowStatus) {
                case 1:
                    // The price is built in two stages: the currency symbol and formatted amount
                    // go into skuPriceFormat, then that string goes into hintFormat after the coin
                    // count.
                    String skuPriceString = String.format(skuPriceFormat, RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(this.deductionEntity.availableIntegralAmount));
                    String hintString = String.format(hintFormat, String.valueOf(this.deductionEntity.availableIntegral), skuPriceString);
                    SpannableString hintSpanString = new SpannableString(hintString);
                    // Colours the last skuPriceString.length() characters, which is the price only
                    // when hintFormat ends with it. For example, a 30-character hint with a
                    // 6-character price colours indices 24 to 29.
                    hintSpanString.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.store_color_fe122f)), hintString.length() - skuPriceString.length(), hintString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    this.deductionText.setText(hintSpanString);
                    break;
                case 2:
                    this.deductionText.setText(String.format(insufficientFormat, String.valueOf(this.deductionEntity.availableIntegral)));
                    break;
                case 3:
                    this.deductionText.setText(limitFormat);
                    break;
                // Any status other than 1 to 4 keeps the row visible with an empty message.
                default:
                    this.deductionText.setText("");
                    break;
            }
        }
    }

    public PlaceOrderCoinsDeductionEntity getCheckDeductionEntity() {
        // Reads the live selection, not the status, so unticking a status-1 row makes this return
        // null.
        return choiceImage.isSelected() ? deductionEntity : null;
    }

    public void setOnCoinsDeductionSelectListener(OrderDetailCoinsListener listener) {
        this.selectListener = listener;
    }

    public interface OrderDetailCoinsListener {

        void onCheckChanged(boolean check);

    }
}
