/*
 * Shows a presale order's deposit, the amount that deposit is worth, the balance due, the sale
 * time window and an optional discount hint. The layout is inflated once in the constructor, and
 * bindData fills every field from one PlaceOrderPresaleEntity. Amounts are formatted with the
 * region currency symbol and FormatUtil.formatPrice. A null entity hides the view without touching
 * the existing texts.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rm.store.R;
import com.rm.store.buy.model.entity.PlaceOrderPresaleEntity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;

/**
 * PlaceOrderPresaleStateView
 */
public class PlaceOrderPresaleStateView extends FrameLayout {

    /**
     * 定金（预付金额，描述为定金）
     */
    private TextView depositPriceView;

    /**
     * 预用金抵用的价格
     */
    private TextView deductionPriceView;

    /**
     * 尾款（到期应付金额，描述为尾款）
     */
    private TextView tailPriceView;

    /**
     * 预售时间提示
     */
    private TextView timelinessView;

    /**
     * 折扣价提示
     */
    private LinearLayout discountHintLayout;


    public PlaceOrderPresaleStateView(@NonNull Context context) {
        super(context);
        // The params are set before the layout is inflated, so the view starts as full width by
        // content height unless a parent supplies its own params.
        adjustLayoutParams();
        initView();
    }

    public PlaceOrderPresaleStateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        adjustLayoutParams();
        initView();
    }

    public PlaceOrderPresaleStateView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        adjustLayoutParams();
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        // A null root means the layout root's own layout_ attributes are ignored; addView applies
        // this FrameLayout's default params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.store_view_place_order_presale_state, null, false);
        TextView depositTitleView = view.findViewById(R.id.tv_deposit_title);
        // Deposit title, deposit price and balance price are drawn in fake bold. The deduction
        // price keeps its normal weight.
        depositTitleView.getPaint().setFakeBoldText(true);
        depositPriceView = view.findViewById(R.id.tv_deposit_price);
        depositPriceView.getPaint().setFakeBoldText(true);
        deductionPriceView = view.findViewById(R.id.tv_deduction_price);
        tailPriceView = view.findViewById(R.id.tv_tail_price);
        tailPriceView.getPaint().setFakeBoldText(true);
        timelinessView = view.findViewById(R.id.tv_timeliness);
        discountHintLayout = view.findViewById(R.id.ll_presale_discount_hint);
        addView(view);
    }

    /**
     * 调整布局的基础参数
     */
    private void adjustLayoutParams() {
        LayoutParams params = (LayoutParams) getLayoutParams();
        if (params == null) {
            params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(params);
    }

    /**
     * 绑定预售信息
     */
    public void bindData(PlaceOrderPresaleEntity presaleEntity, boolean checkDiscount) {
        // This method only ever sets GONE, so showing the view again after a null bind is up to
        // the caller.
        if (presaleEntity == null) {
            setVisibility(GONE);
            return;
        }
        // store_sku_price takes the currency symbol and then the formatted amount, here
        // totalDepositAmount.
        depositPriceView.setText(String.format(getResources().getString(R.string.store_sku_price),
                RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(presaleEntity.totalDepositAmount)));
        // The bracket format wraps the currency and totalDepositWorthAmount, the amount the
        // deposit counts for.
        deductionPriceView.setText(String.format(getResources().getString(R.string.store_worth_brackets_format),
                RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(presaleEntity.totalDepositWorthAmount)));
        // The balance colour is reset on every bind, so it does not depend on an earlier state of
        // the text view.
        tailPriceView.setTextColor(getResources().getColor(R.color.store_color_666666));
        tailPriceView.setText(String.format(getResources().getString(R.string.store_sku_price),
                RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(presaleEntity.totalBalanceAmount)));
        // The hint takes the entity's start and end time strings in that order.
        timelinessView.setText(String.format(getResources().getString(R.string.store_place_order_deposit_presale_time_hint),
                presaleEntity.getStartTime(), presaleEntity.getEndTime()));
        // The discount hint shows only when the caller passes checkDiscount as true.
        discountHintLayout.setVisibility(checkDiscount ? VISIBLE : GONE);
    }
}
