/*
 * Models one order for the order detail screen and turns its raw status codes into what the screen
 * shows. getState and getBlindState map the status codes to localized titles, adjusting for
 * deposit presale orders and, in India, for orders being packaged. getCountDownTimer keeps two
 * private fields between calls: it counts the payment deadline down against the wall clock, and
 * when time runs out it marks the order and any pending presale stage as cancelled (99). That in
 * turn changes what getState and the presale checks return. Other helpers gate buttons and hints
 * by region, order type and status, and prefer the corrected display amounts over the raw totals
 * when those are positive.
 */
package com.rm.store.buy.model.entity;

import android.content.Context;
import android.text.TextUtils;

import com.lanmenix.base.util.AppContextHolder;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.user.model.entity.AddressEntity;
import com.rm.store.user.model.entity.MyOrderProductSkuEntity;

import java.util.List;

public class OrderDetailEntity {
    public String orderNo = "";
    public String id;
    // 1：普通订单 2：盲购订单
    public int type;

    // 0：普通购买 1：官换购买 2：员工购买 3：赠送商品 4：全球路 5：开门红 8：Buyer's Choice 9：补贴活动 12：fanpage 14:1元保 15:印度预售
    //  16:印尼预售 17:印尼钉钉
    public int purchaseType;

    // 状态 11、待支付 21、已支付 31、待发货 40、待配货-待调度 41、待配货-已调度 51、已送达（待收货） 61、已取消
    public int orderStatus;
    // 11、待支付 21、已支付 99、已取消
    public int blindOrderStatus;
    // 订单完结时间
    public long finishedTime;
    /*
    付款方式，支持的取值包括OnlinePayment：在线支付，COD：货到付款，HBPay：花呗分期，BankCard：（马来）银行卡支付
    Method（柬埔寨）支付方式：Visacard、Mastercard、Webot、Atom、Ispay、ABA、ACLEDA、SPAY
    */
    public String payMode = "";
    /*
     * 0：普通退换（默认为0）
     * */
    public byte exchangeType;
    /**
     * 换机补贴信息
     */
    public ExchangeOldDeviceRsp exchangeOldDeviceRsp;
    /**
     * Trade-in order details; see OrderDHExchangeDetailEntity.isSuccessExchangeOrder for when it
     * counts as completed.
     */
    public OrderDHExchangeDetailEntity exchangeCnOrderDetail;

    // 支付渠道
    public String payChannel = "";
    // 支付方式
    public String payMethod = "";
    /**
     * Payment breakdown, including the installment text built by OrderDetailPaymentRspEntity.
     */
    public OrderDetailPaymentRspEntity orderPaymentRsp;
    public List<MyOrderProductSkuEntity> items;
    public DeliveryEntity delivery;
    // 支付跳转url
    public String payUrl = "";
    // 支付结果
    public String payResultUrl = "";
    // 创建时间
    public long createTime;
    // 付款时间
    public long paidTime;
    // 订单取消时间
    public long cancelledTime;
    // 收货时间
    public long deliveredTime;
    // 实际发货时间
    public long pushedTime;
    public long ofdTime;
    public long refundedTime;
    public long returnedTime;
    public String invoiceUrl = "";
    public String deliveryUrl = "";
    // 是否能够取消
    public boolean canCancel;
    // 是否能够退货
    public boolean canReturn;
    // 是否能够换货
    public boolean canExchange;
    // 售后状态(0:已申请 1:退款中 2:退款成功 3:退款关闭 4:商品寄出 5:同意 6:已拒绝 7:待退货质检 8:已拒绝退货
    public int afterSaleStatus;
    // 总商品数量
    public int totalSkuCount;
    // 可评论的商品数量
    public int reviewableNum;
    // 手机号
    public String phone = "";
    // 手机区域号码
    public String phoneAreacode = "";
    // 发票抬头
    public String invoiceTitle = "";
    // 纳税人识别号
    public String invoiceTaxNo = "";
    // PAN 卡号
    public String invoiceCardNumber = "";
    public List<OrderNavigationEntity> navigation;
    /**
     * Seconds left to pay; getCountDownTimer multiplies it by 1000 to get milliseconds.
     */
    public int countDown;
    // 货币
    public String currencySymbol = "";
    /**
     * 商品总额
     */
    public double skuTotalAmount;
    /**
     * 配送费
     */
    public double shippingNowFee;
    /**
     * 订单总金额
     */
    public double orderTotalAmount;
    /**
     * 预估最小送达天数
     */
    public int etaMinDays;
    /**
     * 预估最大送达天数
     */
    public int etaMaxDays;
    /**
     * 预计发货时间
     */
    public long expectShipStartTime;
    /**
     * 定金金额
     */
    public double depositAmount;
    public double presaleDepositAmount;
    public double presaleBalanceAmount;
    public String refundStateflowType = "";
    /**
     * 退款状态 11:退款成功 12:退款中 99:退款失败
     */
    public String refundStatus = "";
    /**
     * 退款金额
     */
    public double refundAmount = 0;
    // 印度订单字段
    // 活动编码
    public String eventCode;
    // TCS，益税
    public double tcsAmount;
    public String tcsPolicy = "";
    // 印度订单退款记录
    public List<OrderRefundNodeEntity> refundTimeline;
    // 联系电话
    public String logisticsPhone = "";
    public String pactUrl = "";
    // 判断是否同意选中
    public boolean isCheckPact;
    // 印度政府补贴信息
    public String govSubsidyDesc = "";
    // 预售订单是否可以继续支付余款(是否在可支付余款的时间内)
    public boolean presaleOrderAllowPay;
    // 印度预售定金订单信息
    public OrderDepositPresaleRspEntity orderDepositPresaleRsp;
    /**
     * Set to 1 by getCountDownTimer once a presale order's payment deadline has passed.
     */
    public int orderPayType;
    // pos 订单发货时间
    public long orderPackagingTime;
    // 印度订单总税金
    public double totalTaxRate;
    // 印度订单是否是政府补贴订单 true是 false 不是
    public boolean isGovSubsidyOrder;
    // 订单地址更改状态 1: 地址修改流程中 not equal 1: 地址修改已关闭
    public int orderAddressModifyStatus = 0;
    public double exchangeAmount;
    public double subsidyReskinOffer;
    // 是否价保 true是价保 false 不是价保
    public boolean isPriceGuarantee;
    // 积分抵扣的金额
    public double integralAmount;
    public AddressEntity orderAddressEntity;
    public String waybillNo;
    // 判断是否能修改印度订单地址页面的开关
    public boolean isCanModifyAddress = false;
    public boolean isCanModifyGst = false;
    // india 抵用券总金额
    public double orderDiscountAmount;
    // 印度 订单 是否用户积分
    public boolean hasUsedIntegral;
    // 印度 订单 抵扣积分数
    public int integral;
    // 印度 订单 是否用了优惠券
    public boolean hasUsedCoupon;
    //印度盲盒下单备注
    public String blindRemark = "";

    //预售超期未支付尾款订单，是否展示花呗余额支付方式
    public boolean showBalancePay;
    //1.校正的订单显示的order_discount_amount字段
    public double showSkuOrderDiscountAmount;
    //2.校正的订单显示的sku_total_amount字段
    public double showSkuTotalAmount;

    /**
     * Maps orderStatus to a localized title; unknown codes give "". Example: status 11 on a
     * presale order whose deposit is paid (21) but whose balance window is closed shows the
     * deposit-paid title instead of to-be-paid.
     */
    public String getState() {
        switch (orderStatus) {
            case 11:
                if (null != orderDepositPresaleRsp && !presaleOrderAllowPay && 21 == orderDepositPresaleRsp.depositStatus) {
                    return AppContextHolder.get().getString(R.string.store_deposit_paid_title);
                }
                return AppContextHolder.get().getString(R.string.store_to_be_paid_title);
            case 61:
            // 99 is also the value getCountDownTimer writes on expiry, so an expired normal order
            // shows as cancelled.
            case 99:
                return AppContextHolder.get().getString(R.string.store_cancelled_title);
            case 40:
                // In India, a non-zero packaging time turns both 40 and 21 into the packaging
                // title.
                if (RegionHelper.get().isIndia() && orderPackagingTime != 0) {
                    return AppContextHolder.get().getString(R.string.store_order_packaging);
                }
                return AppContextHolder.get().getString(R.string.store_to_be_delivered_title);
            case 21:
                if (RegionHelper.get().isIndia() && orderPackagingTime != 0) {
                    return AppContextHolder.get().getString(R.string.store_order_packaging);
                }
                return AppContextHolder.get().getString(R.string.store_paid_title);
            case 31:
                return AppContextHolder.get().getString(R.string.store_paid_title);
            case 41:
                return AppContextHolder.get().getString(R.string.store_shipping_title);
            case 51:
                return AppContextHolder.get().getString(R.string.store_delivered_title);
            default:
                return "";
        }
    }

    /**
     * Normal orders (type 1) have no separate status, so they get ""; otherwise 21 and 31 both
     * show as paid.
     */
    public String getBlindState() {
        if (type == 1) {
            return "";
        }
        switch (blindOrderStatus) {
            case 11:
                return AppContextHolder.get().getString(R.string.store_to_be_paid_title);
            case 99:
                return AppContextHolder.get().getString(R.string.store_cancelled_title);
            case 21:
            case 31:
                return AppContextHolder.get().getString(R.string.store_paid_title);
            default:
                return "";
        }
    }

    /**
     * Wall-clock time of the previous countdown call, in milliseconds; 0 means not yet started.
     */
    private long lastCountDownTime;
    /**
     * Remaining milliseconds as of lastCountDownTime; 0 means it still has to be loaded from
     * countDown.
     */
    private long totalCountDownTime;

    /**
     * Subtracts the time elapsed since the previous call, then stores the new remainder and the
     * current time, so repeated calls stay in step with the real clock. Example: countDown 90
     * gives 90000 ms; a call one second later leaves 89000 ms, formatted by
     * FormatUtil.formatCountDown.
     */
    public String getCountDownTimer(Context context) {
        if (0 == lastCountDownTime) {
            lastCountDownTime = System.currentTimeMillis();
        }
        if (0 == totalCountDownTime) {
            // The 1000L literal makes the multiplication run in long arithmetic, so large second
            // counts do not overflow int.
            totalCountDownTime = countDown * 1000L;
        }
        long thisTotalCountDownTime = totalCountDownTime - (System.currentTimeMillis() - lastCountDownTime);
        lastCountDownTime = System.currentTimeMillis();
        totalCountDownTime = thisTotalCountDownTime;
        // Once the deadline passes, the order changes its own state so that getState,
        // getBlindState and the presale checks report it as cancelled without a reload.
        if (thisTotalCountDownTime < 0) {
            if (type == 1) {
                orderStatus = 99;
            } else if (type == 2) {
                blindOrderStatus = 99;
            }
            if (this.orderDepositPresaleRsp != null) {
                orderPayType = 1;
                // Only the first pending stage is cancelled: a pending deposit (11) becomes 99,
                // and the balance is changed only when the deposit is not pending.
                if (this.orderDepositPresaleRsp.depositStatus == 11) {
                    this.orderDepositPresaleRsp.depositStatus = 99;
                } else if (this.orderDepositPresaleRsp.balanceStatus == 11) {
                    this.orderDepositPresaleRsp.balanceStatus = 99;
                }
            }
            // A fixed zero string is returned instead of formatting a negative remainder.
            return "00:00:00";
        }
        return FormatUtil.formatCountDown(context, thisTotalCountDownTime);
    }

    /**
     * The hint needs both a positive offer and a positive amount to pay; either being 0 hides it.
     */
    public boolean isShowPayAmountHintView() {
        return payOffer > 0 && paymentAmount > 0;
    }

    public double payOffer;
    public double paymentAmount;

    /**
     * China shows the button for shipped (41) or delivered (51) orders except purchaseType 14, and
     * Indonesia only for 41. Elsewhere the button depends only on a delivery URL being present.
     */
    public boolean isShowLogisticsBtn() {
        if (RegionHelper.get().isChina()) {
            if ((orderStatus == 41 || orderStatus == 51)) {
                return purchaseType != 14;
            }
            return false;
        } else if (RegionHelper.get().isIndonesian()) {
            return orderStatus == 41;
        } else {
            return !TextUtils.isEmpty(deliveryUrl);
        }
    }

    /**
     * Null or empty item lists give false; null entries are skipped, and the first item that
     * reports a discount ends the search with true.
     */
    public boolean hasDiscountProduct() {
        if (items == null || items.size() == 0) {
            return false;
        }
        for (MyOrderProductSkuEntity product : items) {
            if (product == null) {
                continue;
            }
            if (product.hasDiscountProduct()) {
                return true;
            }

        }
        return false;
    }

    /**
     * True for the paid and later fulfilment codes 21, 31, 40, 41 and 51; pending (11) and
     * cancelled (61, 99) give false.
     */
    public boolean isSuccess() {
        return orderStatus == 21
                || orderStatus == 40
                || orderStatus == 31
                || orderStatus == 41
                || orderStatus == 51;
    }

    /**
     * Besides the return and exchange permissions, after-sale status 1 or 2 keeps the entry
     * visible so that a refund already under way can be tracked.
     */
    public boolean showReturnOrExchange() {
        return (canReturn || canExchange || afterSaleStatus == 1 || afterSaleStatus == 2);
    }

    /**
     * Shown only in China, for purchaseType 14 orders that carry protection details.
     */
    public boolean isShowProtectionHintInfo() {
        if (!RegionHelper.get().isChina()) {
            return false;
        }
        return purchaseType == 14 && protectionInfo != null;
    }

    public OrderProtectionEntity protectionInfo;

    /**
     * In China a missing channel gives "", and payMethod "hb" overrides the channel. The "alipay",
     * "wechat" and "unionpay" channels map to localized names and any other channel gives "".
     * Outside China the raw payMethod is returned.
     */
    public String getPaymentMethod() {
        if (RegionHelper.get().isChina()) {
            if (TextUtils.isEmpty(payChannel)) {
                return "";
            }
            if (!TextUtils.isEmpty(payMethod) && "hb".equals(payMethod)) {
                return AppContextHolder.get().getString(R.string.store_huabei);
            }
            if ("alipay".equals(payChannel)) {
                return AppContextHolder.get().getString(R.string.store_zfb);
            } else if ("wechat".equals(payChannel)) {
                return AppContextHolder.get().getString(R.string.store_wx_pay);
            } else if ("unionpay".equals(payChannel)) {
                return AppContextHolder.get().getString(R.string.store_union_pay);
            } else {
                return "";
            }

        } else {
            return payMethod;
        }

    }

    public static class ExchangeOldDeviceRsp {
        //机型名称
        public String deviceName = "";
        //补贴机型图标
        public String imageUrl = "";
        //补贴价格
        public String quote = "";
    }

    /**
     * The corrected value is used only when positive, e.g. 0 with orderDiscountAmount 50 returns
     * 50.
     */
    public double getOrderDiscountAmount() {
        if (showSkuOrderDiscountAmount > 0.0d) {
            return showSkuOrderDiscountAmount;
        } else {
            return orderDiscountAmount;
        }
    }

    /**
     * Same rule for the item subtotal: a positive corrected total wins, otherwise skuTotalAmount.
     */
    public double getItemSubTotalPrice() {
        if (showSkuTotalAmount > 0.0d) {
            return showSkuTotalAmount;
        } else {
            return skuTotalAmount;
        }
    }

    /**
     * Only Indian normal orders that are shipped (41) offer confirming receipt.
     */
    public boolean showConfirmReceipt() {
        return RegionHelper.get().isIndia() && (orderStatus == 41) && type == 1;
    }

    /**
     * Every condition must hold: a normal order still pending (11) whose presale deposit is paid,
     * whose balance is pending and payable now, and whose agreement is checked.
     */
    public boolean isShowProtocol() {
        return type == 1 && orderStatus == 11 && presaleOrderAllowPay
                && orderDepositPresaleRsp != null
                && orderDepositPresaleRsp.depositStatus == 21
                && orderDepositPresaleRsp.balanceStatus == 11
                && isCheckPact;
    }

    /**
     * Builds the address from delivery on first use and caches it, so later changes to delivery
     * are not reflected. Without a delivery it returns null, even when an address was already
     * cached.
     */
    public AddressEntity getOrderAddressEntity() {
        if (null == delivery) {
            return null;
        }
        if (null == orderAddressEntity) {
            orderAddressEntity = delivery.getAddressEntity();
        }
        return orderAddressEntity;
    }

    /**
     * 判断是否正在修改地址
     */
    public boolean isModifyingAddress() {
        // A status of 1 counts only while further modification is not allowed; if
        // isCanModifyAddress is true this returns false.
        return !isCanModifyAddress && orderAddressModifyStatus == 1;
    }

    /**
     * Only the first item's type is checked: type 4 hides the button, and an empty list counts as
     * type 0, so the result then rests on reviewableNum alone.
     */
    public boolean showCommentButton() {
        int itemType = 0;
        if (items == null || items.size() <= 0) {
            itemType = 0;
        } else {
            MyOrderProductSkuEntity product = items.get(0);
            itemType = product.itemType;
        }
        return reviewableNum > 0 && itemType != 4;
    }

    /**
     * Returns a prefilled, checked tax entry only for Indian presale orders whose deposit is paid
     * and whose balance can be paid now, and only when a tax number exists; every other case gives
     * null.
     */
    public PlaceOrderInGstEntity getInGstEntity() {
        if (!RegionHelper.get().isIndia()) {
            return null;
        }
        if (null != orderDepositPresaleRsp &&
                orderDepositPresaleRsp.depositStatus == 21 &&
                presaleOrderAllowPay) {
            if (TextUtils.isEmpty(invoiceTaxNo)) {
                return null;
            } else {
                PlaceOrderInGstEntity gstEntity = new PlaceOrderInGstEntity();
                gstEntity.gstNo = invoiceTaxNo;
                gstEntity.businessName = invoiceTitle;
                gstEntity.panCardNumber = invoiceCardNumber;
                gstEntity.isCheck = true;
                return gstEntity;
            }
        } else {
            return null;
        }
    }

    /**
     * 是否是定金预售订单（定金预售订单）
     *
     * @return true表示是预售订单，false表示不是预售订单
     */
    public boolean isDepositPresaleOrder() {
        return orderDepositPresaleRsp != null;
    }

    /**
     * 定金预售订单是否已经支付了定金
     */
    public boolean isDepositPresaleOrderPaidDeposit() {
        return isDepositPresaleOrder() && orderDepositPresaleRsp.depositStatus == 21;
    }

    /**
     * 定金预售订单是否可以继续支付尾款
     */
    public boolean isDepositPresaleOrderCanPayBalance() {
        // Unlike isDepositPresaleOrderPaidDeposit, this also needs presaleOrderAllowPay, so a paid
        // deposit outside the balance window gives false.
        return isDepositPresaleOrder() && presaleOrderAllowPay && orderDepositPresaleRsp.depositStatus == 21;
    }
}
