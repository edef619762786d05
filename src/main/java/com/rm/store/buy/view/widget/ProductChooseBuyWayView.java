/*
 * Shows a two-option purchase-method picker, normal or exchange, inflated from a layout and hidden
 * until a caller makes it visible. A tap gives the outlined background to the tapped button and
 * the plain one to the other, then reports 0 for normal or 1 for exchange to the listener.
 * setBuyWay applies the same styling without notifying, and setExchangeInfo shows or hides the
 * subsidy hint under the exchange option.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmenix.rule.common.other.CommonSingleListener;
import com.rm.store.R;
import com.rm.store.buy.model.entity.DHExchangeInfoEntity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;

public class ProductChooseBuyWayView extends FrameLayout {

    // 普通采购按钮
    private TextView normalButton;

    // 置换采购按钮
    private TextView exchangeButton;

    // 置换采购提示文案
    private TextView exchangeHint;

    /**
     * Receives 0 from the normal button and 1 from the exchange button; may be null.
     */
    private CommonSingleListener<Integer> changeListener;

    /**
     * Format for the exchange hint, loaded after the views are built; only setExchangeInfo reads
     * it.
     */
    private String subsidyFormat;

    public ProductChooseBuyWayView(@NonNull Context context) {
        super(context);
        initLayout();
        initViews();
        subsidyFormat = getResources().getString(R.string.store_exchange_at_most_subsidy);
    }

    public ProductChooseBuyWayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout();
        initViews();
        subsidyFormat = getResources().getString(R.string.store_exchange_at_most_subsidy);
    }

    public ProductChooseBuyWayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
        initViews();
        subsidyFormat = getResources().getString(R.string.store_exchange_at_most_subsidy);
    }

    private void initLayout() {
        // The cast expects any existing params to be LinearLayout params; width becomes full,
        // height wrap-content.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(layoutParams);
        // 默认隐藏
        setVisibility(GONE);
    }

    private void initViews() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.store_item_product_details_choose_buy_way, this, false);

        // Title
        TextView buyWayTitle = root.findViewById(R.id.tv_buy_way_title);
        buyWayTitle.getPaint().setFakeBoldText(true);

        // 普通采购按钮
        normalButton = root.findViewById(R.id.tv_buy_way_normal);
        normalButton.setOnClickListener(v -> onNormalClick(v));

        // 置换采购按钮
        exchangeButton = root.findViewById(R.id.tv_buy_way_exchange);
        exchangeButton.setOnClickListener(v -> onExchangeClick(v));

        // 置换采购提示文案
        exchangeHint = root.findViewById(R.id.tv_buy_way_exchange_hint);
        addView(root);
    }

    private void onNormalClick(View v) {
        normalButton.setBackgroundResource(R.drawable.store_common_radius8_ffffff_stroke_000000);
        exchangeButton.setBackgroundResource(R.drawable.store_common_radius8_f9f9f9);
        if (changeListener != null) {
            changeListener.change(0);
        }
    }

    private void onExchangeClick(View v) {
        exchangeButton.setBackgroundResource(R.drawable.store_common_radius8_ffffff_stroke_000000);
        normalButton.setBackgroundResource(R.drawable.store_common_radius8_f9f9f9);
        if (changeListener != null) {
            changeListener.change(1);
        }
    }

    /**
     * Programmatic selection: 0 and 1 restyle the buttons as a tap would, any other value leaves
     * them unchanged, and the listener is never called.
     */
    public void setBuyWay(int buyWay) {
        if (buyWay == 0) {
            normalButton.setBackgroundResource(R.drawable.store_common_radius8_ffffff_stroke_000000);
            exchangeButton.setBackgroundResource(R.drawable.store_common_radius8_f9f9f9);
        } else if (buyWay == 1) {
            exchangeButton.setBackgroundResource(R.drawable.store_common_radius8_ffffff_stroke_000000);
            normalButton.setBackgroundResource(R.drawable.store_common_radius8_f9f9f9);
        }
    }

    public void setExchangeInfo(DHExchangeInfoEntity entity) {
        // A null entity or a discount of zero or less hides the hint.
        if (entity == null || entity.discountMoney <= 0) {
            exchangeHint.setVisibility(GONE);
            return;
        }
        exchangeHint.setVisibility(VISIBLE);
        String price = FormatUtil.formatPrice(entity.discountMoney);
        // Filled with the region's currency symbol, the formatted discount and an empty string as
        // the third argument.
        String hint = String.format(subsidyFormat, RegionConfig.getInstance().getCurrencySymbol(), price, "");
        exchangeHint.setText(hint);
    }

    public void setChangeListener(CommonSingleListener<Integer> changeListener) {
        this.changeListener = changeListener;
    }
}
