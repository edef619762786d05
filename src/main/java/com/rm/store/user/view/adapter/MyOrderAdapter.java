/*
 * Binds a mixed list of RecommendEntity rows for an order list: an empty placeholder, order cards
 * and a blank fallback, plus two background-colour delegates. Each private delegate claims rows by
 * adapterType. The order delegate casts its row to MyOrderItemEntity and fills in the status text
 * and colour, totals, payable-amount hint, products, presale block, buttons and a delivery hint.
 * Taps on the card and its buttons are routed to the abstract callbacks, which a subclass
 * implements to act on the order, while every delegate reads resources through the held Activity.
 */
package com.rm.store.user.view.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lanmenix.base.widget.refresh.recyclerview.adapter.MultiItemTypeAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ItemViewDelegate;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.buy.model.entity.OrderDepositPresaleRspEntity;
import com.rm.store.buy.view.widget.OrderDepositPresaleView;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.common.other.ServerTimeSync;
import com.rm.store.common.widget.recommend.entity.RecommendEntity;
import com.rm.store.user.model.entity.MyOrderItemEntity;
import com.rm.store.user.view.widget.MyOrderButtonView;
import com.rm.store.user.view.widget.MyOrderProductView;
import delegate.ActivityColorDelegate;
import delegate.BackgroundColorDelegate;
import pressfeedback.touch.PressFeedbackTouchListener;

import java.util.List;

/**
 * 订单Adapter
 */
public abstract class MyOrderAdapter<T extends RecommendEntity> extends MultiItemTypeAdapter<T> {

    // 空样式
    public final static int TYPE_EMPTY = 1;
    // 订单
    public final static int TYPE_ORDER_ITEM = 2;

    /**
     * Activity passed to the constructor; the delegates load strings, drawables and colours
     * through it, and it also builds the ActivityColorDelegate.
     */
    private Activity mActivity;

    /**
     * Registers every row delegate before any binding; rows whose adapterType matches none of the
     * specific types fall through to CommonDefaultDelegate.
     */
    public MyOrderAdapter(Activity activity, List<T> datas) {
        super(activity, datas);
        this.mActivity = activity;
        // The raw ItemViewDelegate cast lets these delegates, typed on RecommendEntity, be added
        // to an adapter typed on T.
        addItemViewDelegate((ItemViewDelegate) new CommonDefaultDelegate());
        addItemViewDelegate((ItemViewDelegate) new EmptyOrderDelegate());
        addItemViewDelegate((ItemViewDelegate) new OrderItemDelegate());

        // Both colour delegates are given the same f9f9f9 store colour as their background.
        BackgroundColorDelegate backgroundDelegate = new BackgroundColorDelegate();
        backgroundDelegate.setBackgroundColor(activity.getResources().getColor(R.color.store_color_f9f9f9));
        addItemViewDelegate(backgroundDelegate);

        ActivityColorDelegate activityColorDelegate = new ActivityColorDelegate(mActivity);
        activityColorDelegate.setBackgroundColor(activity.getResources().getColor(R.color.store_color_f9f9f9));
        addItemViewDelegate(activityColorDelegate);
    }

    /**
     * 常规样式
     */
    private class CommonDefaultDelegate implements ItemViewDelegate<RecommendEntity> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_common_default;
        }

        @Override
        public boolean isForViewType(RecommendEntity item, int position) {
            // Fallback that claims every adapterType except the empty, order and two recommend
            // types, so an unknown type still gets a view.
            return item.adapterType != TYPE_EMPTY && item.adapterType != TYPE_ORDER_ITEM
                    && item.adapterType != RecommendEntity.TYPE_RECOMMEND_TITLE && item.adapterType != RecommendEntity.TYPE_RECOMMEND;
        }

        /**
         * Binds nothing; the default layout is shown as inflated.
         */
        @Override
        public void convert(ViewHolder holder, RecommendEntity bean, int position) {

        }
    }

    /**
     * 订单列表空样式
     */
    private class EmptyOrderDelegate implements ItemViewDelegate<RecommendEntity> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_head_empty_content;
        }

        @Override
        public boolean isForViewType(RecommendEntity item, int position) {
            return item.adapterType == TYPE_EMPTY;
        }

        @Override
        public void convert(ViewHolder holder, RecommendEntity empty, int position) {
            // Fills the placeholder layout with the order-specific empty image and no-orders
            // message.
            holder.setImageDrawable(R.id.iv_no_result, mActivity.getResources().getDrawable(R.drawable.store_ic_empty_order));
            holder.setText(R.id.tv_no_result, mActivity.getResources().getString(R.string.store_no_orders));
        }
    }

    /**
     * 订单
     */
    private class OrderItemDelegate implements ItemViewDelegate<RecommendEntity> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_my_order;
        }

        @Override
        public boolean isForViewType(RecommendEntity item, int position) {
            // Only TYPE_ORDER_ITEM rows become order cards, and convert relies on such rows being
            // MyOrderItemEntity instances.
            return item.adapterType == TYPE_ORDER_ITEM;
        }

        @Override
        public void convert(ViewHolder holder, RecommendEntity bean, int position) {
            // The top divider is shown only on the first row of the list.
            holder.setVisible(R.id.view_line_top, position == 0);
            // This cast throws ClassCastException if a TYPE_ORDER_ITEM row is not a
            // MyOrderItemEntity.
            final MyOrderItemEntity orderItem = (MyOrderItemEntity) bean;
            holder.setText(R.id.tv_order_on, String.format(mActivity.getString(R.string.store_order_on_colon_content),
                    FormatUtil.formatDayMonthYearAbbr(orderItem.createTime)));
            // The exchange label appears only when the region is China and the order is flagged as
            // an exchange.
            holder.setVisible(R.id.tv_dh_exchange, RegionHelper.get().isChina() && orderItem.isExchangeOrder);
            holder.setText(R.id.tv_product_total_value, String.valueOf(orderItem.totalSkuCount));
            // 总价
            TextView totalValueTv = ((TextView) holder.getView(R.id.tv_total_value));
            // Fake bold is set on the TextView's Paint, so it stays in effect for any later text
            // on this recycled view.
            totalValueTv.getPaint().setFakeBoldText(true);
            // The total uses the order's own currency symbol, while the pay hint below uses the
            // symbol from RegionConfig.
            totalValueTv.setText(String.format(mActivity.getString(R.string.store_sku_price), orderItem.currencySymbol, FormatUtil.formatPrice(orderItem.orderTotalAmount)));
            // 应付金额提示
            TextView payAmountHintTv = ((TextView) holder.getView(R.id.tv_pay_amount_hint));
            payAmountHintTv.getPaint().setFakeBoldText(true);
            // The entity decides whether the hint is visible, but its text is filled either way,
            // with the offer and payable amounts.
            payAmountHintTv.setVisibility(orderItem.isShowPayAmountHintView() ? View.VISIBLE : View.GONE);
            payAmountHintTv.setText(String.format(mActivity.getResources().getString(R.string.store_pay_amount_hint),
                    RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(orderItem.payOffer),
                    RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(orderItem.paymentAmount)));
            ((MyOrderProductView) holder.getView(R.id.view_product)).setProductData(orderItem.purchaseType, orderItem.items, false);
            ((OrderDepositPresaleView) holder.getView(R.id.view_deposit_presale)).setPresaleData(orderItem.orderDepositPresaleRsp, orderItem.presaleOrderAllowPay, orderItem.hasDiscountProduct());
            // The order is bound to the button view here; the click listener is attached further
            // down, after the status and delivery views are set.
            MyOrderButtonView buttonView = ((MyOrderButtonView) holder.getView(R.id.view_order_button));
            buttonView.bindOrderItem(orderItem);
            TextView stateTv = ((TextView) holder.getView(R.id.tv_state));
            stateTv.getPaint().setFakeBoldText(true);
            // A type 1 order with purchaseType 14 that can be cancelled and is not in status 11
            // shows the refund or status text in black, whatever its status.
            if (orderItem.type == 1 && orderItem.purchaseType == 14
                    && orderItem.canCancel && orderItem.orderStatus != 11) {
                holder.setText(R.id.tv_state, getRefundStatusText(orderItem));
                holder.setTextColorRes(R.id.tv_state, com.lanmenix.base.R.color.color_000000);
            } else if (orderItem.type == 1) {
                // 常规订单
                holder.setText(R.id.tv_state, getRefundStatusText(orderItem));
                holder.setVisible(R.id.tv_blind_remark, false);
                // Status 11, which reads as to be paid or deposit paid, is highlighted orange;
                // every other regular status is black.
                if (orderItem.orderStatus == 11) {
                    holder.setTextColorRes(R.id.tv_state, R.color.store_color_ff8533);
                } else {
                    holder.setTextColorRes(R.id.tv_state, com.lanmenix.base.R.color.color_000000);
                }
            } else if (orderItem.type == 2) {
                // 盲盒
                holder.setText(R.id.tv_state, getBlindStatusText(orderItem));
                // Blind-box rows show the remark by default, and statuses 31 and 99 hide it again
                // below; a blindOrderStatus outside 11, 21, 31 and 99 leaves the text colour
                // untouched.
                holder.setVisible(R.id.tv_blind_remark, true);
                holder.setText(R.id.tv_blind_remark, orderItem.blindRemark);
                if (orderItem.blindOrderStatus == 11) {
                    holder.setTextColorRes(R.id.tv_state, R.color.store_color_ff8533);
                } else if (orderItem.blindOrderStatus == 21) {
                    holder.setTextColorRes(R.id.tv_state, com.lanmenix.base.R.color.color_000000);
                } else if (orderItem.blindOrderStatus == 31) {
                    holder.setTextColorRes(R.id.tv_state, com.lanmenix.base.R.color.color_000000);
                    holder.setVisible(R.id.tv_blind_remark, false);
                } else if (orderItem.blindOrderStatus == 99) {
                    holder.setTextColorRes(R.id.tv_state, com.lanmenix.base.R.color.color_000000);
                    holder.setVisible(R.id.tv_blind_remark, false);
                }
            }
            // 隐藏物流预计送达展示view
            holder.setVisible(R.id.ll_delivery_hint, false);
            // 支持物流预计送达
            if (orderItem.etaMaxDays != 0 && orderItem.type == 1) {
                // Reached only for type 1 orders with a nonzero etaMaxDays. Statuses 21, 31 and 40
                // estimate arrival from the current server time: with server time T and n =
                // getEtaDays(etaMaxDays, etaMinDays), the shown date is T + daysToMillis(n).
                if (orderItem.orderStatus == 21 || orderItem.orderStatus == 31 || orderItem.orderStatus == 40) {
                    // 待发货
                    holder.setVisible(R.id.ll_delivery_hint, true);
                    long expectArriveTime = ServerTimeSync.getInstance().getServerTime() + FormatUtil.daysToMillis(
                            FormatUtil.getEtaDays(orderItem.etaMaxDays, orderItem.etaMinDays));
                    String expectArriveDateStr = FormatUtil.formatDayMonthYearAbbr(expectArriveTime);
                    holder.setText(R.id.tv_delivery_value, String.format(mActivity.getResources()
                            .getString(R.string.store_order_delivery_hint), expectArriveDateStr));
                } else if (orderItem.orderStatus == 41) {
                    // Status 41 counts the same n days from deliveredTime while ofdTime is 0; once
                    // ofdTime is set, a fixed delivered message replaces the date.
                    holder.setVisible(R.id.ll_delivery_hint, true);
                    // 待收货
                    if (orderItem.ofdTime == 0) {
                        // 未配送出库
                        long expectArriveTime = orderItem.deliveredTime + FormatUtil.daysToMillis(
                                FormatUtil.getEtaDays(orderItem.etaMaxDays, orderItem.etaMinDays));
                        String expectArriveDateStr = FormatUtil.formatDayMonthYearAbbr(expectArriveTime);
                        holder.setText(R.id.tv_delivery_value, String.format(mActivity.getResources().getString(R.string.store_order_delivery_hint), expectArriveDateStr));
                    } else {
                        // 配送出库完成
                        holder.setText(R.id.tv_delivery_value, mActivity.getResources().getString(R.string.store_order_delivered_hint));
                    }
                } else {
                    // Any other status keeps the hint hidden, as set by the reset above.
                    holder.setVisible(R.id.ll_delivery_hint, false);
                }
            }
            // 预售定金退还提示
            OrderDepositPresaleRspEntity presaleRspEntity = orderItem.orderDepositPresaleRsp;
            // Runs after the delivery logic, so depositStatus 21 with balanceStatus 99 forces the
            // hint visible and overrides any delivery text with the deposit-return message, even
            // for orders that skipped the ETA block.
            if (presaleRspEntity != null && presaleRspEntity.depositStatus == 21 && presaleRspEntity.balanceStatus == 99) {
                holder.setVisible(R.id.ll_delivery_hint, true);
                holder.setText(R.id.tv_delivery_value, mActivity.getResources().getString(R.string.store_deposit_return_hint));
            }

            // 按钮回调事件
            buttonView.setOnOrderButtonClickListener(new MyOrderButtonView.OnOrderButtonClickListener() {
                // A new listener is built on every bind so that each callback captures the order
                // now bound to this row; the more button forwards its view to onPayClick along
                // with the order.
                @Override
                public void onMoreClick(View v) {
                    MyOrderAdapter.this.onPayClick(orderItem, v);
                }

                @Override
                public void onInvoiceClick(View v) {
                    // The invoice button is routed to onRemindClick.
                    MyOrderAdapter.this.onRemindClick(orderItem);
                }

                @Override
                public void onPayNowClick(View v) {
                    // Balance payment is chosen only when blindOrderStatus is 21 and
                    // showBalancePay is set; otherwise the pay-now button goes to onReceiptClick.
                    if (orderItem.blindOrderStatus == 21 && orderItem.showBalancePay) {
                        MyOrderAdapter.this.onBalancePayClick(orderItem);
                    } else {
                        MyOrderAdapter.this.onReceiptClick(orderItem);
                    }
                }

                @Override
                public void onCancelClick(View v) {
                    MyOrderAdapter.this.onCancelClick(orderItem);
                }

                @Override
                public void onModifyAddressClick(View v) {
                    // The modify-address button is routed to onDeleteClick.
                    MyOrderAdapter.this.onDeleteClick(orderItem);
                }

                @Override
                public void onLogisticsClick(View v) {
                    // The logistics button is routed to onCommentClick.
                    MyOrderAdapter.this.onCommentClick(orderItem);
                }
            });

            // Tapping anywhere on the card sends the bound order to onItemClick.
            holder.itemView.setOnClickListener(v -> onOrderItemClick(orderItem, v));

            // A fresh press-feedback listener wrapping the card view is attached on each bind.
            holder.itemView.setOnTouchListener(new PressFeedbackTouchListener(holder.itemView));
        }

        private void onOrderItemClick(MyOrderItemEntity orderItem, View view) {
            MyOrderAdapter.this.onItemClick(orderItem);
        }

        /**
         * Refund state takes precedence: refundStatus "0" to "3" returns a refund message before
         * orderStatus is checked. refundStatus must be non-null, because a switch on a null String
         * throws NullPointerException.
         */
        private String getRefundStatusText(MyOrderItemEntity orderItem) {
            switch (orderItem.refundStatus) {
                case "3":
                    return mActivity.getString(R.string.store_refund_processing);
                case "2":
                    return mActivity.getString(R.string.store_manual_refund_required);
                case "1":
                    return mActivity.getString(R.string.store_refund_issued);
                case "0":
                    return mActivity.getString(R.string.store_refund_requested);
                default:
                    break;
            }
            // An orderStatus not listed here falls out of the switch, and the method returns an
            // empty string.
            switch (orderItem.orderStatus) {
                // 待支付
                case 11:
                    OrderDepositPresaleRspEntity orderDepositPresaleRspEntity = orderItem.orderDepositPresaleRsp;
                    // A presale order whose deposit is paid (depositStatus 21) but whose balance
                    // may not be paid yet reads as deposit paid instead of to be paid.
                    if (orderDepositPresaleRspEntity != null && !orderItem.presaleOrderAllowPay
                            && orderDepositPresaleRspEntity.depositStatus == 21) {
                        // 如果是预售订单，定金支付成功后需要在尾款支付之前提示已支付定金
                        return mActivity.getString(R.string.store_deposit_paid_title);
                    }
                    return mActivity.getString(R.string.store_to_be_paid_title);
                case 21:
                    // In India, a paid order with a nonzero orderPackagingTime reads as packaging;
                    // in other regions, or with no packaging time, it reads as paid.
                    if (RegionHelper.get().isIndia()) {
                        // 支付成功，印度展示印度包装中
                        if (orderItem.orderPackagingTime != 0) {
                            return mActivity.getString(R.string.store_order_packaging);
                        }
                    }
                    return mActivity.getString(R.string.store_paid_title);
                case 31:
                    return mActivity.getString(R.string.store_paid_title);
                case 61:
                // Statuses 61 and 99 both read as cancelled.
                case 99:
                    return mActivity.getString(R.string.store_cancelled_title);
                case 41:
                    return mActivity.getString(R.string.store_shipping_title);
                case 40:
                    // Status 40 follows the same India packaging rule as 21, and otherwise falls
                    // back to to be delivered.
                    if (RegionHelper.get().isIndia()) {
                        if (orderItem.orderPackagingTime != 0) {
                            return mActivity.getString(R.string.store_order_packaging);
                        }
                    }
                    return mActivity.getString(R.string.store_to_be_delivered_title);
                case 51:
                    return mActivity.getString(R.string.store_delivered_title);
            }
            return "";
        }

        /**
         * Maps blindOrderStatus for blind-box rows: 11 is to be paid, 21 and 31 are paid, 99 is
         * cancelled and anything else is empty; a type 1 order always gets an empty string.
         */
        private String getBlindStatusText(MyOrderItemEntity orderItem) {
            if (orderItem.type == 1) {
                return "";
            }
            switch (orderItem.blindOrderStatus) {
                case 11:
                    return mActivity.getString(R.string.store_to_be_paid_title);
                case 21:
                case 31:
                    return mActivity.getString(R.string.store_paid_title);
                case 99:
                    return mActivity.getString(R.string.store_cancelled_title);
                default:
                    return "";

            }
        }
    }

    /**
     * Callbacks a subclass implements; the card and its buttons call them with the bound
     * MyOrderItemEntity.
     */
    public abstract void onItemClick(MyOrderItemEntity item);

    public abstract void onPayClick(MyOrderItemEntity item, View view);

    public abstract void onRemindClick(MyOrderItemEntity item);

    public abstract void onReceiptClick(MyOrderItemEntity item);

    public abstract void onCancelClick(MyOrderItemEntity item);

    public abstract void onDeleteClick(MyOrderItemEntity item);

    public abstract void onCommentClick(MyOrderItemEntity item);

    /**
     * Called from the pay-now button only when blindOrderStatus is 21 and showBalancePay is set.
     */
    public abstract void onBalancePayClick(MyOrderItemEntity item);
}
