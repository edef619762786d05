/*
 * Shows a bottom-sheet breakdown of a trade-in price: the old device name, its amount, an optional
 * basic fee and the total. initView builds the views once from the constructor, and bindPrices
 * fills them from a PlaceOrderDHExchangeEntity. Every close path simply cancels the dialog.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import com.rm.store.R;
import com.rm.store.app.base.InsetsDialog;
import com.rm.store.buy.model.entity.PlaceOrderDHExchangeEntity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;

/**
 * 换新详情弹窗
 */
public class ExchangePriceDialog extends InsetsDialog {

    /**
     * 旧机名称
     */
    private TextView oldPhoneView;

    /**
     * 旧机价格
     */
    private TextView oldPriceView;

    /**
     * 以旧换新基础费金额
     */
    private TextView basicPriceView;

    /**
     * 总价格
     */
    private TextView totalPriceView;

    /**
     * 确定按钮
     */
    private TextView confirmView;

    /**
     * 基础费组
     */
    private Group basicGroup;

    public ExchangePriceDialog(@NonNull Context context) {
        super(context);
        if (getWindow() != null) {
            // The slide-from-bottom animation is set on the window attributes before the content
            // is attached.
            getWindow().getAttributes().windowAnimations = R.style.StoreDialogAnimTranslateFromBottom;
        }
        setContentView(initView());
        setCancelable(true);
    }

    /**
     * 更新价格
     *
     * @param exchangeEntity 换机价格实体
     */
    public void bindPrices(PlaceOrderDHExchangeEntity exchangeEntity) {
        // A null entity leaves the views showing whatever was bound before. The basic-fee group is
        // visible only when initPrice is above zero, so a zero or negative fee hides its rows.
        // Each amount uses the same store_sku_price format with the region currency symbol and
        // FormatUtil.formatPrice. The old-device amount comes from initRise, not initPrice.
        if (exchangeEntity == null) {
            return;
        }

        // 基础费等组
        basicGroup.setVisibility((exchangeEntity.initPrice > 0) ? View.VISIBLE : View.GONE);

        // 旧机
        oldPhoneView.setText(exchangeEntity.oldDeviceName);
        // 价格
        oldPriceView.setText(String.format(getOwnerActivity().getResources().getString(R.string.store_sku_price)
                , RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(exchangeEntity.initRise)));

        // 基础费用
        basicPriceView.setText(String.format(getOwnerActivity().getResources().getString(R.string.store_sku_price)
                , RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(exchangeEntity.initPrice)));

        // 总计
        totalPriceView.setText(String.format(getOwnerActivity().getResources().getString(R.string.store_sku_price)
                , RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(exchangeEntity.totalAmount)));
    }

    @Override
    public View initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.store_dialog_place_order_dh_exchange_price, null, false);

        // 旧机型号
        oldPhoneView = rootView.findViewById(R.id.tv_old_phone);
        // 旧机金额
        oldPriceView = rootView.findViewById(R.id.tv_old_price);
        // 基础费
        basicPriceView = rootView.findViewById(R.id.tv_basic_price);
        // 总价
        totalPriceView = rootView.findViewById(R.id.tv_total_price);
        // 确定
        confirmView = rootView.findViewById(R.id.tv_confirm);
        // 基础费组
        basicGroup = rootView.findViewById(R.id.group_basic);

        // title
        TextView titleView = rootView.findViewById(R.id.tv_title);
        titleView.getPaint().setFakeBoldText(true);

        // 总金额
        totalPriceView.getPaint().setFakeBoldText(true);

        // 确定
        confirmView.getPaint().setFakeBoldText(true);

        // Taps on the outer frame cancel the dialog.
        rootView.findViewById(R.id.fl_content).setOnClickListener(v -> {
            cancel();
        });

        // The empty click listener makes the card clickable, so taps inside it are consumed there
        // and do not reach the outer frame's cancel handler.
        rootView.findViewById(R.id.cl_content).setOnClickListener(v -> {

        });

        // The close icon and the confirm button below both only cancel; confirming saves nothing.
        rootView.findViewById(R.id.iv_close).setOnClickListener(v -> cancel());

        rootView.findViewById(R.id.tv_confirm).setOnClickListener(v -> cancel());

        return rootView;
    }
}
