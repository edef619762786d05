/*
 * Shows the two stages of a deposit presale order, deposit and balance, each with an icon, a
 * status text and an amount. It also shows a connecting line, a balance payment time hint and a
 * discount hint. Every constructor sets the size, then inflates the layout in getView, which
 * stores the child references that bindStatus needs. setPresaleData hides the view for a null
 * entity; otherwise it shows the view and runs bindStatus, which styles the deposit stage first
 * and the balance stage second. Because the balance branch runs last, its settings for the
 * connecting line and the time hint override those made by the deposit branch.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import com.rm.store.R;
import com.rm.store.buy.model.entity.OrderDepositPresaleRspEntity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;

/**
 * 订单定金预售信息展示
 */
public class OrderDepositPresaleView extends LinearLayout {
    // 定金状态
    private ImageView depositStateIcon;
    private TextView depositStateText;
    private TextView depositPriceText;
    // 尾款状态
    private Group balanceStateGroup;

    private ImageView balanceStateIcon;
    private TextView balanceStateText;
    private TextView balancePriceText;
    // 尾款支付提示
    private LinearLayout payTimeHintLayout;
    private TextView payTimeHintText;
    // 状态之间的连接线
    private View lineStateView;

    private LinearLayout presaleDiscountHintLayout;

    public OrderDepositPresaleView(Context context) {
        super(context);
        initLayoutParams();
        // getView must run here, before any setPresaleData call, because bindStatus uses every
        // field it assigns.
        addView(getView());
    }

    public OrderDepositPresaleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayoutParams();
        addView(getView());
    }

    public OrderDepositPresaleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayoutParams();
        addView(getView());
    }

    private void initLayoutParams() {
        // 设置布局宽度
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
        if (params == null) {
            // When no params exist yet, the view fills the parent's width and wraps its content
            // height; existing params are set to the same two sizes.
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        } else {
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(params);
        setOrientation(VERTICAL);
    }

    /**
     * 绑定状态数据
     *
     * @param presaleInfoEntity 数据实体
     */
    private void bindStatus(OrderDepositPresaleRspEntity presaleInfoEntity, boolean isPresaleOrderAllowBalancePay, boolean isAllSkuDiscount) {
        // 尾款时间提示
        payTimeHintText.setText(String.format(getResources().getString(R.string.store_pay_balance_time_hint),
                FormatUtil.formatMonthDayYearTimeAbbr(presaleInfoEntity.balanceStartTime),
                FormatUtil.formatMonthDayYearTimeAbbr(presaleInfoEntity.balanceEndTime)));
        // The hint text is always made visible, but whether it actually shows depends on
        // payTimeHintLayout, which the status branches below toggle.
        payTimeHintText.setVisibility(VISIBLE);

        // 优惠状态：定金待支付(11)或已支付(21)，且尾款未开始(0)或待支付(11)
        boolean isDiscounted = isAllSkuDiscount &&
                ((presaleInfoEntity.balanceStatus == 11 && (presaleInfoEntity.depositStatus == 11 || presaleInfoEntity.depositStatus == 21)) ||
                        (presaleInfoEntity.depositStatus == 11 && presaleInfoEntity.balanceStatus == 0) ||
                        (presaleInfoEntity.depositStatus == 21 && presaleInfoEntity.balanceStatus == 0));

        // The condition reduces to isAllSkuDiscount, with depositStatus 11 or 21 and balanceStatus
        // 0 or 11. For example, a deposit of 21 with a balance of 0 shows the hint, while a
        // deposit of 21 with a balance of 21 hides it.
        presaleDiscountHintLayout.setVisibility(isDiscounted ? VISIBLE : GONE);

        // 支付状态 待支付
        if (presaleInfoEntity.depositStatus == 11) {
            // 图标
            depositStateIcon.setImageResource(com.lanmenix.base.R.color.color_000000);
            // 状态文本
            depositStateText.setText(getResources().getString(R.string.store_deposit_to_be_paid_hint));
            // Pending and paid deposits get the same dark colour and bold text; they differ only
            // in the status string.
            depositStateText.setTextColor(getResources().getColor(com.lanmenix.base.R.color.color_000000));
            depositStateText.getPaint().setFakeBoldText(true);
            // 价格
            depositPriceText.setText(String.format(getResources().getString(R.string.store_sku_price), RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(presaleInfoEntity.totalDepositAmount)));
            // The amount uses the region-wide currency symbol from RegionConfig, not a symbol
            // carried by the entity.
            depositPriceText.setTextColor(getResources().getColor(com.lanmenix.base.R.color.color_000000));
            // 尾款布局
            balanceStateGroup.setVisibility(VISIBLE);
            // 提示布局
            payTimeHintLayout.setVisibility(VISIBLE);
            // 连接线
            lineStateView.setBackground(getResources().getDrawable(R.drawable.store_common_gradient_tb_000000_000000_20));

            // 已支付
        } else if (presaleInfoEntity.depositStatus == 21) {
            // 图标
            depositStateIcon.setImageResource(com.lanmenix.base.R.color.color_000000);
            // 状态文本
            depositStateText.setText(getResources().getString(R.string.store_deposit_paid_hint));
            // The styling matches the pending branch, so the balance group, the time hint layout
            // and the gradient line are all shown for a paid deposit too.
            depositStateText.setTextColor(getResources().getColor(com.lanmenix.base.R.color.color_000000));
            depositStateText.getPaint().setFakeBoldText(true);
            // 价格
            depositPriceText.setText(String.format(getResources().getString(R.string.store_sku_price), RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(presaleInfoEntity.totalDepositAmount)));
            depositPriceText.setTextColor(getResources().getColor(com.lanmenix.base.R.color.color_000000));
            // 尾款布局
            balanceStateGroup.setVisibility(VISIBLE);
            // 提示布局
            payTimeHintLayout.setVisibility(VISIBLE);
            // 连接线
            lineStateView.setBackground(getResources().getDrawable(R.drawable.store_common_gradient_tb_000000_000000_20));

            // 已取消
        } else if (presaleInfoEntity.depositStatus == 99) {
            // 图标
            depositStateIcon.setImageResource(R.color.store_color_000000_20);
            // 状态文本
            depositStateText.setText(getResources().getString(R.string.store_deposit_canceled_hint));
            // A cancelled deposit greys out its text and drops the bold. Deposit values outside
            // 11, 21 and 99 match no branch, so the deposit views keep whatever an earlier bind
            // set.
            depositStateText.setTextColor(getResources().getColor(R.color.store_color_666666));
            depositStateText.getPaint().setFakeBoldText(false);
            // 价格
            depositPriceText.setText(String.format(getResources().getString(R.string.store_sku_price), RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(presaleInfoEntity.totalDepositAmount)));
            // Cancelling hides the balance group and the time hint, but the balance branch below
            // still writes to those hidden views; the line background is not changed by this
            // branch.
            depositPriceText.setTextColor(getResources().getColor(R.color.store_color_666666));
            // 尾款布局
            balanceStateGroup.setVisibility(GONE);
            // 提示布局
            payTimeHintLayout.setVisibility(GONE);
        }
        // 尾款未开始，或尾款待支付但订单不允许支付尾款时，按未开始展示
        if (presaleInfoEntity.balanceStatus == 0 || (presaleInfoEntity.balanceStatus == 11 && !isPresaleOrderAllowBalancePay)) {
            // 图标
            balanceStateIcon.setImageResource(R.color.store_color_000000_20);
            // 状态文本
            balanceStateText.setText(getResources().getString(R.string.store_balance_no_start_hint));
            // This branch covers a balance that has not started, and also a pending balance when
            // isPresaleOrderAllowBalancePay is false. For example, a balance of 11 with the flag
            // false is shown greyed out as not started. It leaves the line and the time hint as
            // the deposit branch set them.
            balanceStateText.setTextColor(getResources().getColor(R.color.store_color_666666));
            balanceStateText.getPaint().setFakeBoldText(false);
            // 价格
            balancePriceText.setText(String.format(getResources().getString(R.string.store_sku_price), RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(presaleInfoEntity.totalBalanceAmount)));
            // The net result is that the time hint stays visible only for a pending or paid
            // deposit whose balance has not started or cannot be paid yet.
            balancePriceText.setTextColor(getResources().getColor(R.color.store_color_666666));
            // 待支付
        } else if (presaleInfoEntity.balanceStatus == 11) {
            // 图标
            balanceStateIcon.setImageResource(com.lanmenix.base.R.color.color_000000);
            // 状态文本
            balanceStateText.setText(getResources().getString(R.string.store_balance_to_be_paid_hint));
            // A payable pending balance is shown dark and bold, the line becomes a solid colour
            // instead of the gradient, and the payment time hint is hidden.
            balanceStateText.setTextColor(getResources().getColor(com.lanmenix.base.R.color.color_000000));
            balanceStateText.getPaint().setFakeBoldText(true);
            // 价格
            balancePriceText.setText(String.format(getResources().getString(R.string.store_sku_price), RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(presaleInfoEntity.totalBalanceAmount)));
            balancePriceText.setTextColor(getResources().getColor(com.lanmenix.base.R.color.color_000000));
            // 连接线
            lineStateView.setBackgroundColor(getResources().getColor(com.lanmenix.base.R.color.color_000000));
            // 提示布局
            payTimeHintLayout.setVisibility(GONE);
            // 已支付
        } else if (presaleInfoEntity.balanceStatus == 21) {
            // 图标
            balanceStateIcon.setImageResource(com.lanmenix.base.R.color.color_000000);
            // 状态文本
            balanceStateText.setText(getResources().getString(R.string.store_balance_paid_hint));
            // A paid balance is styled like the payable pending one, with the same solid line and
            // hidden time hint.
            balanceStateText.setTextColor(getResources().getColor(com.lanmenix.base.R.color.color_000000));
            balanceStateText.getPaint().setFakeBoldText(true);
            // 价格
            balancePriceText.setText(String.format(getResources().getString(R.string.store_sku_price), RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(presaleInfoEntity.totalBalanceAmount)));
            balancePriceText.setTextColor(getResources().getColor(com.lanmenix.base.R.color.color_000000));
            // 连接线
            lineStateView.setBackgroundColor(getResources().getColor(com.lanmenix.base.R.color.color_000000));
            // 提示布局
            payTimeHintLayout.setVisibility(GONE);
            // 已取消
        } else if (presaleInfoEntity.balanceStatus == 99) {
            // 图标
            balanceStateIcon.setImageResource(R.color.store_color_000000_20);
            // 状态文本
            balanceStateText.setText(getResources().getString(R.string.store_balance_canceled));
            // A cancelled balance is greyed out, the line reverts to the gradient, and the time
            // hint is hidden. A balance status outside 0, 11, 21 and 99 matches no branch, so the
            // balance views keep their earlier state.
            balanceStateText.setTextColor(getResources().getColor(R.color.store_color_666666));
            balanceStateText.getPaint().setFakeBoldText(false);
            // 价格
            balancePriceText.setText(String.format(getResources().getString(R.string.store_sku_price), RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(presaleInfoEntity.totalBalanceAmount)));
            balancePriceText.setTextColor(getResources().getColor(R.color.store_color_666666));
            //连接线
            lineStateView.setBackground(getResources().getDrawable(R.drawable.store_common_gradient_tb_000000_000000_20));
            // 提示布局
            payTimeHintLayout.setVisibility(GONE);
        }
    }

    /**
     * 获取展示View
     *
     * @return View
     */
    private View getView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.store_view_order_deposit_presale, this, false);
        // The price texts are made bold once here; bindStatus toggles bold only on the two status
        // texts.
        depositStateIcon = view.findViewById(R.id.iv_deposit_state);
        depositStateText = view.findViewById(R.id.tv_deposit_state);
        depositPriceText = view.findViewById(R.id.tv_deposit_price);
        depositPriceText.getPaint().setFakeBoldText(true);

        balanceStateGroup = view.findViewById(R.id.group_balance_state);
        balanceStateIcon = view.findViewById(R.id.iv_balance_state);
        balanceStateText = view.findViewById(R.id.tv_balance_state);
        balancePriceText = view.findViewById(R.id.tv_balance_price);
        balancePriceText.getPaint().setFakeBoldText(true);

        payTimeHintLayout = view.findViewById(R.id.ll_pay_time_hint);
        payTimeHintText = view.findViewById(R.id.tv_pay_time_hint);

        lineStateView = view.findViewById(R.id.view_line_state);

        // This field must be assigned before bindStatus runs, because bindStatus shows or hides it
        // from isDiscounted.
        presaleDiscountHintLayout = view.findViewById(R.id.ll_presale_discount_hint);
        return view;
    }

    /**
     * 设置数据
     *
     * @param presaleInfoEntity             数据实体，为空时隐藏
     * @param isPresaleOrderAllowBalancePay 订单是否允许支付尾款
     * @param isAllSkuDiscount              是否展示预售优惠提示
     */
    public void setPresaleData(OrderDepositPresaleRspEntity presaleInfoEntity, boolean isPresaleOrderAllowBalancePay, boolean isAllSkuDiscount) {
        // A null entity only hides the view; the child views keep their previous content until the
        // next non-null bind.
        if (presaleInfoEntity == null) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            bindStatus(presaleInfoEntity, isPresaleOrderAllowBalancePay, isAllSkuDiscount);
        }
    }
}
