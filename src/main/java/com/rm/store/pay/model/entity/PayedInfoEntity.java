/*
 * Holds an order's payment details and works out from them the amount due and which payment
 * options to offer. getPayPrice and isDepositPresaleDepositState read the nested presale deposit
 * data. The isSupport methods each combine the payMethod list with the order's fixed payChannel,
 * and isSupportHb also excludes the unpaid-deposit state. An empty payChannel leaves every listed
 * method open.
 */
package com.rm.store.pay.model.entity;

import android.app.Activity;
import android.text.TextUtils;

import com.rm.store.common.other.RmStoreActivityStartHelper;

import java.util.ArrayList;
import java.util.List;

public class PayedInfoEntity {

    /**
     * 订单类型
     */
    public int orderType = 1;

    /**
     * 订单状态
     */
    public String orderStatus = "";

    /**
     * 订单sku数据
     */
    public List<PayedInfoSkuEntity> items = new ArrayList<>();

    /**
     * 配送信息
     */
    public PayedInfoDeliveryEntity delivery;

    /**
     * 订单总额(现金)
     */
    public double orderTotalAmount;

    /**
     * 商品金额(现金)
     */
    public double skuTotalAmount;

    /**
     * 优惠金额(现金)
     */
    public double orderDiscountAmount;

    /**
     * 订单余额(现金)
     */
    public double presaleBalanceAmount;

    /**
     * 定金
     */
    public double depositAmount;

    /**
     * 网页支付地址
     */
    public String payUrl = "";

    /**
     * 支付结果页面地址
     */
    public String payResultUrl = "";

    /**
     * 支付渠道标识
     */
    public String payChannel = "";

    /**
     * 剩余支付倒计时
     */
    public long countDown;

    /**
     * 多渠道支付方式数据
     */
    public List<String> payMethod;

    /**
     * 支付期数
     */
    public int payPeriod;

    /**
     * 是否支持cod支付
     */
    public boolean isSupportCod;

    /**
     * 是否支持prepaid支付
     */
    public boolean isSupportPrepaid;

    /**
     * 是否支持内嵌H5
     */
    public boolean isSupportNative;

    /**
     * 和分期信息
     */
    public PayedInfoHtInstalmentEntity htInstalment;

    /**
     * 花呗分期信息
     */
    public PayedInfoHbInstalmentEntity hbInstalment;

    /**
     * 订单支付类型
     */
    public int orderPayType = 1;

    /**
     * 手续费
     */
    public double tcsAmount;
    
    /**
     * 政府补贴——订单实付金额文本
     */
    public String govSubsidyPayDesc = "";

    /**
     * 是否为政府补贴订单
     */
    public boolean isGovSubsidyOrder;

    /**
     * 预售订单定金数据
     */
    public PayedInfoDepositPresaleEntity orderDepositPresaleRsp;

    /**
     * 购买类型
     */
    public int purchaseType;

    /**
     * 获取真实支付价格
     *
     * @return 真实支付价格
     */
    public double getPayPrice() {
        // A presale counts only when the deposit data exists and has a non-empty actCode. Example:
        // actCode set with depositStatus 11 returns totalDepositAmount. actCode set with status 12
        // returns presaleBalanceAmount. No deposit data, or an empty actCode, returns
        // orderTotalAmount.
        if (orderDepositPresaleRsp != null
                && !TextUtils.isEmpty(orderDepositPresaleRsp.actCode)) {
            if (orderDepositPresaleRsp.depositStatus == 11) {
                return orderDepositPresaleRsp.totalDepositAmount;
            } else {
                return presaleBalanceAmount;
            }
        }
        return orderTotalAmount;
    }

    /**
     * 订单是否为预售定金待支付状态
     */
    public boolean isDepositPresaleDepositState() {
        // This is the same test as the deposit branch of getPayPrice, so the two agree on when the
        // deposit is the amount due.
        return orderDepositPresaleRsp != null
                && !TextUtils.isEmpty(orderDepositPresaleRsp.actCode)
                && orderDepositPresaleRsp.depositStatus == 11;
    }

    /**
     * 是否支持 HeyTap 支付
     */
    public boolean isSupportHeytap(Activity activity) {
        boolean isSupportHeytap;
        // An empty payChannel means no channel is fixed for the order. Otherwise only the finshell
        // channel allows the heytap method.
        isSupportHeytap = TextUtils.isEmpty(payChannel)
                || "finshell".equals(payChannel);
        // The check also needs the device test from RmStoreActivityStartHelper for this activity,
        // and "heytap" in the payMethod list.
        if (RmStoreActivityStartHelper.get().isSupportHeyTapPay(activity)
                && payMethod != null
                && !payMethod.isEmpty()
                && payMethod.contains("heytap")
                && isSupportHeytap) {
            return true;
        }
        return false;
    }

    /**
     * 是否支持银联
     */
    public boolean isSupportUnion() {
        boolean isSupportUnion;
        // Each check pairs a channel name with a method name, and the two can differ:
        // unionpay/unionpay, wechat/wxpay, alipay/alipay, alipay/huabei. A null or empty payMethod
        // list always gives false.
        isSupportUnion = TextUtils.isEmpty(payChannel)
                || "unionpay".equals(payChannel);
        return payMethod != null
                && !payMethod.isEmpty()
                && payMethod.contains("unionpay")
                && isSupportUnion;
    }

    /**
     * 是否支持微信
     */
    public boolean isSupportWechat() {
        boolean isSupportWX;
        isSupportWX = TextUtils.isEmpty(payChannel)
                || "wechat".equals(payChannel);
        return payMethod != null
                && !payMethod.isEmpty()
                && payMethod.contains("wxpay")
                && isSupportWX;
    }

    /**
     * 是否支持支付宝
     */
    public boolean isSupportAli() {
        boolean isSupportAli;
        isSupportAli = TextUtils.isEmpty(payChannel)
                || "alipay".equals(payChannel);
        return payMethod != null
                && !payMethod.isEmpty()
                && payMethod.contains("alipay")
                && isSupportAli;
    }

    /**
     * 是否支持花呗分期
     */
    public boolean isSupportHb() {
        // Huabei instalments are never offered while a presale deposit is unpaid, even if "huabei"
        // is in the list.
        if (isDepositPresaleDepositState()) {
            return false;
        }
        boolean isSupportAli;
        isSupportAli = TextUtils.isEmpty(payChannel)
                || "alipay".equals(payChannel);
        return payMethod != null
                && !payMethod.isEmpty()
                && payMethod.contains("huabei")
                && isSupportAli;
    }
}
