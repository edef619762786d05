/*
 * Holds one order's data for list display, plus helpers that work out what the list shows.
 * getCountDownTimer keeps a running countdown in two private fields. Once the countdown goes below
 * zero, it rewrites status fields on this same object, so later reads of orderStatus,
 * blindOrderStatus or the presale statuses see the new values. getExpensiveImageUrl and
 * getOrderAddressEntity store their first result in fields and return that from then on. The
 * button predicates combine status codes, flags and the region from RegionHelper.
 */
package com.rm.store.user.model.entity;

import android.content.Context;
import android.text.TextUtils;

import com.rm.base.app.helper.RegionHelper;
import com.rm.store.buy.model.entity.DeliveryEntity;
import com.rm.store.buy.model.entity.OrderDepositPresaleRspEntity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.widget.recommend.entity.RecommendEntity;

import java.util.List;

/**
 * 我的订单Item model
 */
public class MyOrderItemEntity extends RecommendEntity {

    // 我的订单id
    public String id = "";
    // 订单号
    public String orderNo = "";
    // 订单状态
    public int orderStatus;
    // 订单支付方式
    public int orderPayType;
    // 盲盒订单状态
    public int blindOrderStatus;
    // 锁定剩余时间 （秒数)
    public int countDown;
    // 超出最大限购的提示拼接文案 前面的
    public String blindRemark = "";
    // 订单应付多少钱
    public double paymentAmount;
    // 下单时间
    public long createTime;
    // 超值采货商品是否享有价格保护 true：有 false：无
    public boolean isPriceGuarantee;
    // 退款状态
    public String refundStatus = "";
    // 支付渠道
    public String payChannel = "";
    // 支付方式
    public String payMode = "";
    // 省略号显示的商品图片url
    public String expensiveImageUrl;
    // 售后状态
    public int afterSaleStatus;
    // 是否可以申请退货
    public boolean canCancel;

    public boolean canReturn;
    // 是否可以申请换货
    public boolean canExchange;
    // 预计送达天数范围
    public int etaMinDays;
    public int etaMaxDays;
    public double orderTotalAmount;
    // 商品数量
    public int totalSkuCount;
    // 商品列表
    public List<MyOrderProductSkuEntity> items;
    // 超值采货类型
    public int purchaseType;

    //优惠金额
    public double payOffer;
    public String waybillNo;

    //订单类型
    public int type;

    // 是否换货订单
    public boolean isExchangeOrder;
    public long pushedTime;
    public long ofdTime;
    public DeliveryEntity delivery;
    public long deliveredTime;

    //当前订单可评价的商品数量，当无可评论商品时不展示“评论”入口
    public int reviewableNum;

    public long orderPackagingTime;

    // 支付链接
    public String payUrl = "";
    // 支付结果回传地址
    public String payResultUrl = "";
    // 查看发票
    public String invoiceUrl = "";
    // 物流查询URL
    public String deliveryUrl = "";
    // 商品定金预售
    public OrderDepositPresaleRspEntity orderDepositPresaleRsp;
    // 定金金额
    public double depositAmount;
    // 收货人手机号
    public String phone = "";
    // 收货人手机号区号
    public String phoneAreacode = "";
    // 是否补贴订单
    public boolean isGovSubsidyOrder;

    //是否展示余额支付 及支付提示
    public boolean showBalancePay;
    public boolean presaleOrderAllowPay;

    // 是否可以修改开票信息（例如修改GST）
    public boolean isCanModifyGst = false;
    // 是否可修改收货地址
    public boolean isCanModifyAddress = false;
    // 修改收货地址状态 1 审核中
    public int orderAddressModifyStatus;
    // 印度开票 抬头
    public String invoiceTitle = "";
    // 印度开票Gst
    public String invoiceTaxNo = "";
    //开票身份证卡号
    public String invoiceCardNumber = "";

    /**
     * Remaining milliseconds; zero means not started, so the next getCountDownTimer call seeds it
     * from countDown.
     */
    private long totalCountDownTime;
    /**
     * Time of the previous getCountDownTimer call; each call subtracts the time elapsed since
     * then.
     */
    private long lastCountDownTime;

    // 订单地址信息
    public AddressEntity orderAddressEntity;

    public MyOrderItemEntity() {
        adapterType = 2;
    }

    /**
     * Advances the countdown by the time since the last call and returns the remainder as text, so
     * it is meant to be called on each tick. With countDown 90, the first call formats 90000 ms
     * and a call 1000 ms later formats 89000 ms. A negative remainder returns "00:00:00" and sets
     * the matching statuses to 99.
     */
    public String getCountDownTimer(Context context) {
        if (lastCountDownTime == 0) {
            lastCountDownTime = System.currentTimeMillis();
        }

        if (totalCountDownTime == 0) {
            totalCountDownTime = countDown * 1000L;
        }


        long currentTime = System.currentTimeMillis();
        long deltaTime = currentTime - lastCountDownTime;
        long countDownTime = totalCountDownTime - deltaTime;

        // Both fields are overwritten on every call, so elapsed time is measured between
        // consecutive calls.
        lastCountDownTime = System.currentTimeMillis();
        totalCountDownTime = countDownTime;

        if (countDownTime < 0) {
            // type 1 rewrites orderStatus and type 2 rewrites blindOrderStatus; any other type
            // rewrites neither.
            if (type == 1) {
                orderStatus = 99;
            } else if (type == 2) {
                blindOrderStatus = 99;
            }

            // For a deposit presale order, the pay type becomes 1 and at most one stage changes:
            // the deposit status if it is 11, otherwise the balance status if it is 11.
            if (orderDepositPresaleRsp != null) {
                orderPayType = 1;
                if (orderDepositPresaleRsp.depositStatus == 11) {
                    // 定金未支付下，定金支付超时或尾款支付超时，修改订单状态为关闭
                    orderDepositPresaleRsp.depositStatus = 99;

                } else if (orderDepositPresaleRsp.balanceStatus == 11) {
                    orderDepositPresaleRsp.balanceStatus = 99;
                }
            }

            return "00:00:00";
        } else {
            return FormatUtil.formatCountDown(context, countDownTime);
        }
    }

    /**
     * Picks the image of the highest nowPrice, computed once into expensiveImageUrl. The strict
     * comparison keeps the first of equal prices; for prices 10, 30, 30 the second item wins, and
     * if no price exceeds 0 the first item is used. Null or empty items leave the field as it is.
     */
    public String getExpensiveImageUrl() {
        if (TextUtils.isEmpty(expensiveImageUrl)) {
            if (items != null && items.size() > 0) {
                double expensivePrice = 0;
                int imageUrlIndex = 0;
                for (int index = 0; index < items.size(); index++) {
                    double nowPrice = items.get(index).nowPrice;
                    if (expensivePrice < nowPrice) {
                        expensivePrice = nowPrice;
                        imageUrlIndex = index;
                    }
                }
                expensiveImageUrl = items.get(imageUrlIndex).imageUrl;
            }
        }
        return this.expensiveImageUrl;
    }

    /**
     * 获取收货地址
     */
    public AddressEntity getOrderAddressEntity() {

        // Without delivery this returns null even if orderAddressEntity is set; otherwise the
        // address is taken from delivery once and kept.
        if (delivery == null) {
            return null;
        }
        if (orderAddressEntity == null) {
            orderAddressEntity = delivery.getAddressEntity();
        }
        return orderAddressEntity;
    }

    /**
     * 订单是否包含优惠商品
     */
    public boolean hasDiscountProduct() {
        if (items != null && items.size() != 0) {
            for (MyOrderProductSkuEntity entity : items) {
                if (entity != null && entity.hasDiscountProduct()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only the first item's itemType is checked; with no items the type counts as 0 and
     * reviewableNum alone decides.
     */
    public boolean showCommentButton() {
        int itemType = 0;
        if (items != null && items.size() > 0) {
            itemType = items.get(0).itemType;
        }
        return reviewableNum > 0 && (itemType != 4);
    }

    /**
     * True for exactly these five values; 99 written by getCountDownTimer gives false.
     */
    public boolean isSuccess() {
        return orderStatus == 21
                || orderStatus == 31
                || orderStatus == 40
                || orderStatus == 41
                || orderStatus == 51;
    }

    //是否展示印度确认收货
    public boolean showConfirmReceipt() {
        boolean result = false;
        // 仅印度且订单状态为41时展示
        if (RegionHelper.get().isIndia() && orderStatus == 41) {
            if (type == 1) {
                result = true;
            }
        }
        return result;
    }

    public boolean isShowPayAmountHintView() {
        return payOffer > 0 && paymentAmount > 0;
    }

    /**
     * In China, status 41 or 51 unless purchaseType is 14; in Indonesia, status 41 only; in other
     * regions, a non-empty deliveryUrl.
     */
    public boolean isShowLogisticsBtn() {
        if (RegionHelper.get().isChina()) {
            return (orderStatus == 41 || orderStatus == 51) && purchaseType != 14;
        }
        if (RegionHelper.get().isIndonesian()) {
            return orderStatus == 41;
        }
        return !TextUtils.isEmpty(deliveryUrl);
    }

    public boolean isModifyingAddress() {
        return !isCanModifyAddress && orderAddressModifyStatus == 1;
    }


    /**
     * Also true while afterSaleStatus is 1 or 2, even when neither return nor exchange is allowed.
     */
    public boolean showReturnOrExchange() {
        return canReturn || canExchange || afterSaleStatus == 1 || afterSaleStatus == 2;
    }
}
