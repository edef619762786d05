/*
 * Shows a horizontal row of action buttons for one order: cancel, modify address, pay, logistics,
 * invoice, chat and more. bindOrderDetail serves an order-detail entity and bindOrderItem serves
 * an order-list item. Each picks the cancel and pay texts, sets each button's visibility, then
 * calls the matching pay-text updater, which appends a countdown when a status is 11. The chosen
 * pay text resource is kept in a field, so the updaters can be called again later to rebuild the
 * text. Clicks go to one OnOrderButtonClickListener, except the chat icon, which opens the chat
 * screen itself.
 */
package com.rm.store.user.view.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.buy.model.entity.OrderDepositPresaleRspEntity;
import com.rm.store.buy.model.entity.OrderDetailEntity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.home.model.entity.CustomerConfigEntity;
import com.rm.store.user.model.entity.MyOrderItemEntity;
import com.rm.store.web.EchatActivty;

/**
 * The view acts as its own click listener for the five text buttons and the more icon.
 */
public class MyOrderButtonView extends LinearLayout implements View.OnClickListener {
    private TextView cancelButton;
    private TextView modifyAddressButton;
    private TextView payNowButton;
    private TextView logisticsButton;
    private TextView invoiceButton;
    private ImageView chatButton;
    private ImageView moreButton;
    /**
     * Stays null until setOnOrderButtonClickListener is called; while it is null, every forwarded
     * click is dropped.
     */
    private OnOrderButtonClickListener clickListener;
    // 支付按钮text，绑定数据时默认“立即支付”
    @StringRes
    private int payButtonTextRes;
    /**
     * Localized day words. The pay-text updaters look for either one in the countdown text to
     * decide whether the countdown goes on a new line.
     */
    private String dayText;
    private String daysText;

    public MyOrderButtonView(Context context) {
        this(context, null);
    }

    public MyOrderButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyOrderButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Any exception from reading these strings or inflating the children is caught and
        // dropped, so the constructor returns normally.
        try {
            dayText = getResources().getString(R.string.store_day);
            daysText = getResources().getString(R.string.store_days);

            // 自身属性设置
            initViews(context);
        } catch (Exception ignore) {

        }
    }

    /**
     * 界面样式初始化
     */
    private void initViews(Context context) {
        // Width matches the parent and height wraps the content; these params are set from inside
        // the constructor.
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        );
        setLayoutParams(layoutParams);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        // 初始化子视图
        LayoutInflater.from(context).inflate(R.layout.store_item_my_order_buttons, this, true);
        // The layout is inflated with attachToRoot true, so its children become children of this
        // row and findViewById on this view finds them. The five text buttons are drawn in fake
        // bold.
        cancelButton = findViewById(R.id.tv_order_button_cancel);
        cancelButton.getPaint().setFakeBoldText(true);
        modifyAddressButton = findViewById(R.id.tv_order_button_modify_address);
        modifyAddressButton.getPaint().setFakeBoldText(true);
        payNowButton = findViewById(R.id.tv_order_button_pay_now);
        payNowButton.getPaint().setFakeBoldText(true);
        logisticsButton = findViewById(R.id.tv_order_button_logistics);
        logisticsButton.getPaint().setFakeBoldText(true);
        invoiceButton = findViewById(R.id.tv_order_button_invoice);
        invoiceButton.getPaint().setFakeBoldText(true);
        chatButton = findViewById(R.id.iv_order_button_chat);
        moreButton = findViewById(R.id.iv_order_button_more);

        // 设置点击事件
        cancelButton.setOnClickListener(this);
        payNowButton.setOnClickListener(this);
        modifyAddressButton.setOnClickListener(this);
        logisticsButton.setOnClickListener(this);
        invoiceButton.setOnClickListener(this);
        // The chat icon has its own handler, so onClick needs no branch for it.
        chatButton.setOnClickListener(this::startChat);
        moreButton.setOnClickListener(this);
    }


    private void startChat(View view) {
        // getContext() is cast to Activity, so this view must be created with an Activity context.
        // The arguments 1 and an empty string are passed as they stand.
        EchatActivty.start((Activity) getContext(), 1, "");
    }

    /**
     * 刷新支付按钮状态
     */
    public void updatePayText(OrderDetailEntity orderDetailEntity) {
        // payButtonTextRes is set only by bindOrderDetail or bindOrderItem, so one of them must
        // run first. The text is rebuilt from the resource on each call, so repeated calls never
        // stack countdowns.
        String payText = getContext().getString(payButtonTextRes);
        // The countdown is added when either status is 11, whatever the order type. With pay text
        // T and countdown 00:12:30 the result is "T 00:12:30". A countdown that contains a day
        // word goes on a second line, and 00:00:00 leaves just T.
        if (orderDetailEntity.orderStatus == 11 || orderDetailEntity.blindOrderStatus == 11) {
            String timeText = orderDetailEntity.getCountDownTimer(getContext());
            if (!timeText.equals("00:00:00")) { //倒计时结束，不拼接
                if (timeText.contains(daysText) || timeText.contains(dayText)) {
                    payText = String.format("%1$s\n%2$s", payText, timeText);
                } else {
                    payText = String.format("%1$s %2$s", payText, timeText);
                }
            }
        }
        // The text is set even when the pay button is hidden.
        payNowButton.setText(payText);
    }

    /**
     * 刷新支付按钮状态
     */
    public void updateItemPayText(MyOrderItemEntity myOrderItemEntity) {
        // Follows the same rules as updatePayText, but reads the list-item entity's statuses and
        // countdown.
        String payText = getContext().getString(payButtonTextRes);
        if (myOrderItemEntity.orderStatus == 11 || myOrderItemEntity.blindOrderStatus == 11) {
            String timeText = myOrderItemEntity.getCountDownTimer(getContext());
            if (!timeText.equals("00:00:00")) { //倒计时结束，不拼接
                if (timeText.contains(daysText) || timeText.contains(dayText)) {
                    payText = String.format("%1$s\n%2$s", payText, timeText);
                } else {
                    payText = String.format("%1$s %2$s", payText, timeText);
                }
            }
        }
        payNowButton.setText(payText);
    }


    /**
     * 订单详情页面的子订单显示
     */
    public void bindOrderDetail(OrderDetailEntity orderDetailEntity) {
        //调整cancel按钮文案
        @StringRes int cancelButtonTextRes = R.string.store_cancel_order;
        // The returning text is used only for type 1, purchaseType 14, cancellable orders whose
        // orderStatus is not 11. Every other order gets the cancel-order text.
        if (orderDetailEntity.type == 1 &&
                orderDetailEntity.purchaseType == 14 && orderDetailEntity.canCancel && orderDetailEntity.orderStatus != 11) {
            cancelButtonTextRes = R.string.store_returning;
        }

        // Starts from canCancel. A status of 99 in the switch below turns it off.
        boolean isShowCancelBtn = orderDetailEntity.canCancel;

        //调整支付按钮
        boolean isShowPayBtn = false;
        // Reset on every bind, so a reused view does not keep the previous order's pay text.
        payButtonTextRes = R.string.store_pay_now;
        // Type 1 reads orderStatus and type 2 reads blindOrderStatus. Any other type shows no pay
        // button and leaves cancel to canCancel alone.
        if (orderDetailEntity.type == 1) {
            switch (orderDetailEntity.orderStatus) {
                case 11:
                    // Type 1 with status 11 works like this. With no deposit data, the button
                    // shows the default text. A depositStatus of 21 shows the advance-balance text
                    // only when presaleOrderAllowPay is set. Any other depositStatus shows the
                    // deposit text. For example, depositStatus 21 with presaleOrderAllowPay false
                    // hides the button.
                    if (orderDetailEntity.orderDepositPresaleRsp != null) {
                        if (orderDetailEntity.orderDepositPresaleRsp.depositStatus == 21) {
                            if (orderDetailEntity.presaleOrderAllowPay) {
                                isShowPayBtn = true;
                                payButtonTextRes = R.string.store_pay_the_balance_advance;
                            }
                        } else {
                            isShowPayBtn = true;
                            payButtonTextRes = R.string.store_pay_deposit;
                        }
                    } else {
                        isShowPayBtn = true;
                    }
                    break;
                case 99:
                    isShowCancelBtn = false;
                    break;
            }
        } else if (orderDetailEntity.type == 2) {
            switch (orderDetailEntity.blindOrderStatus) {
                case 11:
                    isShowPayBtn = true;
                    break;
                case 21:
                    // Status 21 shows the balance text only when showBalancePay is set; otherwise
                    // the button stays hidden.
                    if (orderDetailEntity.showBalancePay) {
                        isShowPayBtn = true;
                        payButtonTextRes = R.string.store_pay_the_balance;
                    }
                    break;
                case 99:
                    isShowCancelBtn = false;
                    break;
            }
        }

        //调整修改地址按钮
        boolean isShowModifyAddressBtn;
        // Status 51, 99 or 61 always hides the address button. Otherwise, isCanModifyAddress shows
        // it in black with the modify text. Failing that, orderAddressModifyStatus 1 shows it in
        // grey with the modifying text, and anything else hides it.
        if (orderDetailEntity.orderStatus != 51 && orderDetailEntity.orderStatus != 99 && orderDetailEntity.orderStatus != 61) {
            isShowModifyAddressBtn = orderDetailEntity.isCanModifyAddress;
            if (isShowModifyAddressBtn) {
                modifyAddressButton.setText(getContext().getResources().getString(R.string.store_order_modify_address));
                modifyAddressButton.setTextColor(getContext().getResources().getColor(com.lanmenix.base.R.color.color_000000));
                modifyAddressButton.setVisibility(View.VISIBLE);
            } else {
                boolean isModifyAddressSuccess = (orderDetailEntity.orderAddressModifyStatus == 1);
                if (isModifyAddressSuccess) {
                    modifyAddressButton.setText(getContext().getResources().getString(R.string.store_order_modifying_address));
                    modifyAddressButton.setTextColor(getContext().getResources().getColor(R.color.store_color_999999));
                    modifyAddressButton.setVisibility(View.VISIBLE);
                } else {
                    modifyAddressButton.setVisibility(View.GONE);
                }
            }
        } else {
            modifyAddressButton.setVisibility(View.GONE);
        }

        //显示与隐藏
        cancelButton.setVisibility(isShowCancelBtn ? View.VISIBLE : View.GONE);
        // The text is resolved from the resource id chosen above, so it is reset on every bind.
        cancelButton.setText(cancelButtonTextRes);
        payNowButton.setVisibility(isShowPayBtn ? View.VISIBLE : View.GONE);
        updatePayText(orderDetailEntity);  //支付按钮文本
        // The invoice button needs a non-empty invoiceUrl and a status other than 99. The
        // logistics button is not touched in this method and keeps its current visibility.
        boolean isShowInvoice = !TextUtils.isEmpty(orderDetailEntity.invoiceUrl) && orderDetailEntity.orderStatus != 99;
        invoiceButton.setVisibility(isShowInvoice ? View.VISIBLE : View.GONE);
        // More is shown when any one applies: GST can be modified, price guarantee while the
        // region is China, a comment, a confirm-receipt or a return/exchange action.
        boolean showMoreButton = orderDetailEntity.isCanModifyGst || (RegionHelper.get().isChina() && orderDetailEntity.isPriceGuarantee) || orderDetailEntity.showCommentButton() || orderDetailEntity.showConfirmReceipt() || orderDetailEntity.showReturnOrExchange();
        //是否显示客服按钮
        CustomerConfigEntity customerConfigEntity = FormatUtil.customerConfigList.get(1);
        // Chat is shown only when the customerConfigList entry for 1 exists and is enabled.
        boolean showChatButton = customerConfigEntity != null && customerConfigEntity.isEnable;
        // Chat counts toward the final check, which hides the whole row when no button shows.
        // Modify address is read from its view state because its flag is not set on every path.
        chatButton.setVisibility(showChatButton ? View.VISIBLE : View.GONE);
        //更多按钮显示与隐藏
        moreButton.setVisibility(showMoreButton ? View.VISIBLE : View.GONE);

        //隐藏条件
        setVisibility(!isShowCancelBtn && !isShowPayBtn && !isShowInvoice && !showChatButton && !showMoreButton
                && modifyAddressButton.getVisibility() != View.VISIBLE ? View.GONE : View.VISIBLE);
    }


    /**
     * 我的订单页面的子订单显示
     */
    public void bindOrderItem(MyOrderItemEntity myOrderItemEntity) {
        //取消按钮文案调整
        @StringRes int cancelButtonTextRes = R.string.store_cancel_order;

        // Same cancel-text rule as bindOrderDetail, applied to the list-item entity.
        if (myOrderItemEntity.type == 1 && myOrderItemEntity.purchaseType == 14 && myOrderItemEntity.canCancel && myOrderItemEntity.orderStatus != 11) {
            cancelButtonTextRes = R.string.store_returning;
        }
        //显示隐藏控制
        boolean isShowCancelBtn = myOrderItemEntity.canCancel;

        //支付按钮文案调整
        boolean isShowPayBtn = false;
        // The pay-button rules below match bindOrderDetail branch for branch.
        payButtonTextRes = R.string.store_pay_now;
        if (myOrderItemEntity.type == 1) {
            switch (myOrderItemEntity.orderStatus) {
                case 11:
                    if (myOrderItemEntity.orderDepositPresaleRsp != null) {
                        if (myOrderItemEntity.orderDepositPresaleRsp.depositStatus == 21) {
                            if (myOrderItemEntity.presaleOrderAllowPay) {
                                isShowPayBtn = true;
                                payButtonTextRes = R.string.store_pay_the_balance_advance;
                            }
                        } else {
                            isShowPayBtn = true;
                            payButtonTextRes = R.string.store_pay_deposit;
                        }
                    } else {
                        isShowPayBtn = true;
                    }
                    break;
                case 99:
                    isShowCancelBtn = false;
                    break;
            }
        } else if (myOrderItemEntity.type == 2) {
            switch (myOrderItemEntity.blindOrderStatus) {
                case 11:
                    isShowPayBtn = true;
                    break;
                case 21:
                    if (myOrderItemEntity.showBalancePay) {
                        isShowPayBtn = true;
                        payButtonTextRes = R.string.store_pay_the_balance;
                    }
                    break;
                case 99:
                    isShowCancelBtn = false;
                    break;
            }
        }

        //调整修改地址按钮
        boolean isShowModifyAddressBtn;
        // Same address-button rules as bindOrderDetail: status 51, 99 or 61 hides it, otherwise it
        // shows the modify or modifying state.
        if (myOrderItemEntity.orderStatus != 51 && myOrderItemEntity.orderStatus != 99 && myOrderItemEntity.orderStatus != 61) {
            isShowModifyAddressBtn = myOrderItemEntity.isCanModifyAddress;
            if (isShowModifyAddressBtn) {
                modifyAddressButton.setText(getContext().getResources().getString(R.string.store_order_modify_address));
                modifyAddressButton.setTextColor(getContext().getResources().getColor(com.lanmenix.base.R.color.color_000000));
                modifyAddressButton.setVisibility(View.VISIBLE);
            } else {
                boolean isModifyAddressSuccess = (myOrderItemEntity.orderAddressModifyStatus == 1);
                if (isModifyAddressSuccess) {
                    modifyAddressButton.setText(getContext().getResources().getString(R.string.store_order_modifying_address));
                    modifyAddressButton.setTextColor(getContext().getResources().getColor(R.color.store_color_999999));
                    modifyAddressButton.setVisibility(View.VISIBLE);
                } else {
                    modifyAddressButton.setVisibility(View.GONE);
                }
            }
        } else {
            modifyAddressButton.setVisibility(View.GONE);
        }

        //显示与隐藏
        cancelButton.setVisibility(isShowCancelBtn ? View.VISIBLE : View.GONE);
        cancelButton.setText(cancelButtonTextRes);
        payNowButton.setVisibility(isShowPayBtn ? View.VISIBLE : View.GONE);
        updateItemPayText(myOrderItemEntity);  //支付按钮文本
        boolean showLogiscitsButton = myOrderItemEntity.isShowLogisticsBtn() && myOrderItemEntity.orderStatus != 99
                && myOrderItemEntity.orderStatus != 11 && myOrderItemEntity.orderStatus != 21;  //后台状态为显示并且订单状态不为下列状态（取消、待支付、待尾款支付）时显示
        logisticsButton.setVisibility(showLogiscitsButton ? View.VISIBLE : View.GONE);
        boolean isShowInvoice = !TextUtils.isEmpty(myOrderItemEntity.invoiceUrl) && myOrderItemEntity.orderStatus != 99;
        invoiceButton.setVisibility(isShowInvoice ? View.VISIBLE : View.GONE);
        // Unlike bindOrderDetail, this method neither shows nor hides the chat button and leaves
        // it out of the final hide check, while logistics counts toward that check.
        boolean showMoreButton = myOrderItemEntity.isCanModifyGst || (RegionHelper.get().isChina() && myOrderItemEntity.isPriceGuarantee) || myOrderItemEntity.showCommentButton() || myOrderItemEntity.showConfirmReceipt() || myOrderItemEntity.showReturnOrExchange();
        moreButton.setVisibility(showMoreButton ? View.VISIBLE : View.GONE);

        //隐藏条件 没有取消、没有支付、没有物流、没有发票、没有更多功能、没有修改地址
        setVisibility(!isShowCancelBtn && !isShowPayBtn && !showLogiscitsButton && !isShowInvoice && !showMoreButton
                && modifyAddressButton.getVisibility() != View.VISIBLE ? View.GONE : View.VISIBLE);
    }


    @Override
    public void onClick(View v) {
        // With no listener set, clicks on the text buttons and the more icon do nothing.
        if (clickListener == null) {
            return;
        }

        // Dispatch is by view id. Any id not listed, including the chat icon's, is ignored.
        int id = v.getId();
        if (id == R.id.tv_order_button_cancel) {
            clickListener.onCancelClick(v);

        } else if (id == R.id.tv_order_button_pay_now) {
            clickListener.onPayNowClick(v);

        } else if (id == R.id.tv_order_button_modify_address) {
            clickListener.onModifyAddressClick(v);
        } else if (id == R.id.tv_order_button_logistics) {
            clickListener.onLogisticsClick(v);

        } else if (id == R.id.tv_order_button_invoice) {
            clickListener.onInvoiceClick(v);
        } else if (id == R.id.iv_order_button_more) {
            clickListener.onMoreClick(v);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns click forwarding off.
     */
    public void setOnOrderButtonClickListener(OnOrderButtonClickListener listener) {
        clickListener = listener;
    }


    /**
     * 按钮点击事件
     */
    public interface OnOrderButtonClickListener {

        /**
         * Each callback receives the button view that was clicked.
         */
        void onCancelClick(View buttonCancel);

        void onPayNowClick(View buttonPayNow);

        void onModifyAddressClick(View buttonModifyAddress);

        void onLogisticsClick(View buttonLogistics);

        void onInvoiceClick(View buttonInvoice);

        void onMoreClick(View buttonMore);
    }

}
