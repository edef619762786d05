/*
 * Shows the coin-deduction row of the place-order page and lets the user tick it. bindEntity uses
 * integralShowStatus to decide which of the check circle, the deducted amount and the hint text
 * appear. choiceImage's selected flag is the only record of the user's choice; it is read by
 * getCheckDeduction and getCheckDeductionEntity and sent to the listener on each toggle.
 * updateOfferMoney rewrites the amount after binding. showCoins, showCannotUseCoins and
 * showNotSupport replace the row's content for other cases without touching the bound entity or
 * the selection.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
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

public class PlaceOrderCoinsView extends FrameLayout {
    private TextView titleText;
    private ImageView choiceImage;
    private TextView expandText;
    private TextView notSupportText;
    private TextView moneyText;
    private TextView deductionText;

    /**
     * Resource format strings are read once at construction. discountPriceFormat feeds moneyText,
     * and the others feed deductionText.
     */
    private String hintFormat;
    private String discountPriceFormat;
    private String skuPriceFormat;
    private String insufficientFormat;
    private String limitFormat;

    /**
     * Holds the last bound entity. While it is null, taps on the circle do nothing.
     */
    private PlaceOrderCoinsDeductionEntity deductionEntity;
    private PlaceOrderCoinsListener selectListener;

    public PlaceOrderCoinsView(@NonNull Context context) {
        super(context);
        fixLayoutParams();
        loadStrings();
        initView();
    }

    public PlaceOrderCoinsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        fixLayoutParams();
        loadStrings();
        initView();
    }

    public PlaceOrderCoinsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fixLayoutParams();
        loadStrings();
        initView();
    }

    private void initView() {
        View layoutView = LayoutInflater.from(getContext()).inflate(R.layout.store_view_place_order_points_deduction, null, false);

        titleText = layoutView.findViewById(R.id.tv_coins_title);
        // Bold is simulated on the text paint in code, whatever typeface the layout gives.
        titleText.getPaint().setFakeBoldText(true);

        expandText = layoutView.findViewById(R.id.tv_coins_expand);
        moneyText = layoutView.findViewById(R.id.tv_coins_money);
        moneyText.getPaint().setFakeBoldText(true);
        notSupportText = layoutView.findViewById(R.id.tv_coins_not_support);
        choiceImage = layoutView.findViewById(R.id.iv_coins_choice_state);
        choiceImage.setOnClickListener(this::onChoiceClicked);
        choiceImage.setSelected(false);
        // Taps on the amount go through onMoneyClicked to the circle, so both targets share one
        // toggle path.
        moneyText.setOnClickListener(this::onMoneyClicked);
        deductionText = layoutView.findViewById(R.id.tv_coins_deduction);

        addView(layoutView);
    }

    private void loadStrings() {
        hintFormat = getContext().getResources().getString(R.string.store_coins_deduction_hint);
        discountPriceFormat = getContext().getResources().getString(R.string.store_discount_price);
        skuPriceFormat = getContext().getResources().getString(R.string.store_sku_price);
        insufficientFormat = getContext().getResources().getString(R.string.store_coins_deduction_insufficient);
        limitFormat = getContext().getResources().getString(R.string.store_coins_deduction_limit);
    }

    private void fixLayoutParams() {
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
        // With no entity there is no status to decide the amount's visibility, so the tap is
        // ignored.
        if (deductionEntity == null) {
            return;
        }
        choiceImage.setSelected(!choiceImage.isSelected());
        choiceImage.setImageResource(choiceImage.isSelected() ? R.drawable.store_common_oval3_check : R.drawable.store_common_oval2_uncheck);
        // For status 1, an unticked row keeps the amount INVISIBLE so the layout keeps its space
        // between ticks. Other statuses remove the amount entirely.
        if (deductionEntity.integralShowStatus == 1) {
            moneyText.setVisibility(choiceImage.isSelected() ? View.VISIBLE : View.INVISIBLE);
        } else {
            moneyText.setVisibility(View.GONE);
        }
        if (selectListener != null) {
            selectListener.onCheckChanged(choiceImage.isSelected());
        }
    }

    private void onMoneyClicked(View v) {
        // performClick runs onChoiceClicked, so the same entity guard and listener call apply
        // here.
        choiceImage.performClick();
    }

    public boolean getCheckDeduction() {
        // Reports the flag even when no entity is bound. getCheckDeductionEntity pairs the same
        // flag with the entity.
        return choiceImage.isSelected();
    }

    public PlaceOrderCoinsDeductionEntity getCheckDeductionEntity() {
        return choiceImage.isSelected() ? deductionEntity : null;
    }

    public void updateOfferMoney(boolean hasOffer, double offerMoney) {
        // Acts only while status 1 is bound and the amount is visible, which after a bind or tap
        // means the row is ticked. Otherwise the earlier text stays. hasOffer selects offerMoney;
        // without it the text falls back to the entity's availableIntegralAmount.
        if (deductionEntity != null && deductionEntity.integralShowStatus == 1 && moneyText.getVisibility() == View.VISIBLE) {
            if (hasOffer) {
                moneyText.setText(String.format(discountPriceFormat, RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(offerMoney)));
            } else {
                moneyText.setText(String.format(discountPriceFormat, RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(deductionEntity.availableIntegralAmount)));
            }
        }
    }

    public void bindEntity(PlaceOrderCoinsDeductionEntity deductionEntity) {
        this.deductionEntity = deductionEntity;
        // A null entity or status 4 hides the row and unticks it, so both getters report no
        // deduction.
        if (this.deductionEntity == null || this.deductionEntity.integralShowStatus == 4) {
            this.deductionText.setText("");
            this.choiceImage.setSelected(false);
            this.setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);
            this.choiceImage.setVisibility(this.deductionEntity.integralShowStatus == 1 ? View.VISIBLE : View.GONE);
            // Status 1 starts ticked, so the amount shows at once. Other statuses hide the circle
            // and leave it unticked.
            this.choiceImage.setSelected(this.deductionEntity.integralShowStatus == 1);
            this.choiceImage.setImageResource(this.deductionEntity.integralShowStatus == 1 ? R.drawable.store_common_oval3_check : R.drawable.store_common_oval2_not);
            this.expandText.setVisibility(this.deductionEntity.isIntegralExpansion ? VISIBLE : GONE);
            if (this.deductionEntity.integralShowStatus == 1) {
                this.moneyText.setVisibility(this.choiceImage.isSelected() ? VISIBLE : View.INVISIBLE);
            } else {
                this.moneyText.setVisibility(View.GONE);
            }
            switch (this.deductionEntity.integralShowStatus) {
                case 1:
                    // The amount and the hint both use availableIntegralAmount. The hint is set as
                    // plain text, with no coloured range.
                    this.moneyText.setText(String.format(discountPriceFormat, RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(this.deductionEntity.availableIntegralAmount)));
                    String skuPriceString = String.format(skuPriceFormat, RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(this.deductionEntity.availableIntegralAmount));
                    String hintString = String.format(hintFormat, String.valueOf(this.deductionEntity.availableIntegral), skuPriceString);
                    this.deductionText.setText(hintString);
                    // Each branch sets deductionText's visibility because showCoins and
                    // showNotSupport may have hidden it.
                    this.deductionText.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    this.deductionText.setText(String.format(insufficientFormat, String.valueOf(this.deductionEntity.availableIntegral)));
                    this.deductionText.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    this.deductionText.setText(limitFormat);
                    this.deductionText.setVisibility(View.VISIBLE);
                    break;
                // Unknown statuses hide the message but keep the row visible.
                default:
                    this.deductionText.setText("");
                    this.deductionText.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * 显示币数
     */
    public void showCoins(int coins) {
        // Turns the row into a read-only coin count, with the circle hidden. The circle's selected
        // flag is kept, so getCheckDeduction still reports the earlier choice.
        this.setVisibility(VISIBLE);
        this.expandText.setVisibility(View.GONE);
        this.notSupportText.setVisibility(View.GONE);

        this.moneyText.setVisibility(View.VISIBLE);
        // bindEntity sets no text colour, so this black stays on moneyText after a later bind.
        this.moneyText.setTextColor(getContext().getResources().getColor(com.lanmenix.base.R.color.color_000000));
        this.moneyText.setText(String.format(this.getContext().getResources().getString(R.string.store_task_center_progressbar_coins), String.valueOf(coins)));

        this.choiceImage.setVisibility(View.GONE);
        this.deductionText.setVisibility(View.GONE);
    }


    /**
     * 显示不能使用币的提示
     */
    public void showCannotUseCoins() {
        this.setVisibility(VISIBLE);
        this.choiceImage.setVisibility(GONE);
        this.expandText.setVisibility(View.GONE);

        this.moneyText.setVisibility(View.GONE);
        // Neither of these colours is reset by bindEntity, so they stay until the view is rebuilt.
        this.titleText.setTextColor(getContext().getResources().getColor(R.color.store_color_999999));

        this.deductionText.setVisibility(VISIBLE);
        this.deductionText.setText(getContext().getString(R.string.store_place_order_exchange_cannot_use_realme_coins));
        this.deductionText.setTextColor(getContext().getResources().getColor(R.color.store_color_ff8533));
    }

    /**
     * 显示不支持的提示
     */
    public void showNotSupport() {
        this.setVisibility(VISIBLE);
        // Among the shown methods, only showCoins hides notSupportText again; bindEntity never
        // touches it.
        this.notSupportText.setVisibility(VISIBLE);

        this.moneyText.setVisibility(View.GONE);
        this.choiceImage.setVisibility(View.GONE);
        this.deductionText.setVisibility(View.GONE);
    }

    public void setOnCoinsDeductionSelectListener(PlaceOrderCoinsListener listener) {
        this.selectListener = listener;
    }

    public interface PlaceOrderCoinsListener {

        void onCheckChanged(boolean check);

    }
}
