/*
 * Order-confirmation data: items, amounts, payment methods, presale, exchange, GST invoice and
 * points fields, plus helpers that decide what the page shows. Item-level checks loop over
 * confirmItems and delegate to PlaceOrderDetailSkuEntity, which in turn scans its additionItems.
 * Several getters use the display amounts when they are positive and fall back to the raw amounts
 * otherwise. The constructor creates userGstInvoiceDto, so a freshly built instance never has it
 * null.
 */
package com.rm.store.buy.model.entity;

import android.text.TextUtils;

import com.rm.base.app.helper.RegionHelper;

import java.util.ArrayList;
import java.util.List;

public class PlaceOrderDetailEntity {

    public String recyclingPolicy = "";

    /**
     * True when recycling-policy text is present; null and empty both give false.
     */
    public boolean isRecyclingPolicy() {
        return !TextUtils.isEmpty(recyclingPolicy);
    }

    public String tcsPolicy = "";

    public List<PlaceOrderDetailSkuEntity> confirmItems = new ArrayList<>();

    public String balancePayMode = "";

    public String balancePayChannel = "";

    public String userAccount = "";

    public String prepaidRemark = "";

    public List<String> payMethod;

    public boolean isSupportNative;

    /**
     * Boxed Boolean, so null (never set) stays distinct from false; the same holds for the two
     * flags below.
     */
    public Boolean isSupportCoupon;

    public Boolean isSupportIntegral;

    public Boolean hasBankOffer;

    public double deliveryFee;

    public double skuTotalAmount;

    public double totalDiscountAmount;

    public double tcsAmount;

    public double orderDiscountAmount;

    public double orderTotalAmount;

    public double depositAmount;

    public int integral;

    public int discountIntegral;

    public double discountIntegralAmount;

    public double exchangeDiscountAmount;

    public PlaceOrderPresaleEntity depositPresale;

    public PlaceOrderFullPresaleEntity fullBookPresale;

    /**
     * Selected exchange mode: 1 picks exchangeInstantDetailRsp, 2 picks exchangeDeferredDetailRsp,
     * and any other value selects neither.
     */
    public byte chooseSupportType;

    public PlaceOrderExchangeEntity exchangeInstantDetailRsp;

    public PlaceOrderExchangeEntity exchangeDeferredDetailRsp;

    public PlaceOrderDHExchangeEntity danghuanExchangeOldDeviceInfo;

    public boolean hasPrepaidOffer;

    public PlaceOrderInGstEntity userGstInvoiceDto;

    public int quantity;

    public boolean isCnDHExchange() {
        if (danghuanExchangeOldDeviceInfo != null) {
            return true;
        }
        return false;
    }

    public PlaceOrderDetailEntity() {
        userGstInvoiceDto = new PlaceOrderInGstEntity();
    }

    public boolean hasExchange() {
        return exchangeInstantDetailRsp != null || exchangeDeferredDetailRsp != null;
    }

    /**
     * The exchange discount shows only in instant mode, and only when the instant detail exists.
     */
    public boolean isShowExchangeDiscount() {
        return exchangeInstantDetailRsp != null && chooseSupportType == 1;
    }

    /**
     * Returns the detail that matches chooseSupportType, or null for any value other than 1 or 2,
     * including the default 0.
     */
    public PlaceOrderExchangeEntity getChooseExchangeEntity() {
        if (chooseSupportType == 1) {
            return exchangeInstantDetailRsp;
        } else if (chooseSupportType == 2) {
            return exchangeDeferredDetailRsp;
        }
        return null;
    }

    /**
     * True if any non-null item is a protection-service product or carries one among its
     * additions. Null items are skipped, and a null or empty list gives false.
     */
    public boolean hasProtectionServiceProduct() {
        if (confirmItems == null || confirmItems.size() == 0) {
            return false;
        }
        for (PlaceOrderDetailSkuEntity placeOrderDetailSkuEntity : confirmItems) {
            if (placeOrderDetailSkuEntity == null) {
                continue;
            }
            if (placeOrderDetailSkuEntity.hasProtectionServiceProduct()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True if any non-null item carries a promotional addition (itemType 3); the item's own type
     * is not checked here.
     */
    public boolean hasDiscountProduct() {
        if (confirmItems == null || confirmItems.size() == 0) {
            return false;
        }
        for (PlaceOrderDetailSkuEntity placeOrderDetailSkuEntity : confirmItems) {
            if (placeOrderDetailSkuEntity == null) {
                continue;
            }
            if (placeOrderDetailSkuEntity.hasDiscountProduct()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The full-payment presale agreement shows only when presale data exists, purchaseType is 4,
     * and the presale requires the agreement to be checked.
     */
    public boolean isShowPrePaleProtocol() {
        if (fullBookPresale == null) {
            return false;
        }
        if (purchaseType != 4) {
            return false;
        }
        if (!fullBookPresale.isCheckPact) {
            return false;
        }
        return true;
    }

    /**
     * Deposit presale counterpart: it needs depositPresale, purchaseType 9 and that presale's
     * isCheckPact flag.
     */
    public boolean isShowDepositPresaleProtocol() {
        if (depositPresale == null) {
            return false;
        }
        if (purchaseType != 9) {
            return false;
        }
        if (!depositPresale.isCheckPact) {
            return false;
        }
        return true;
    }


    public boolean isShowProtocol() {
        return isShowPrePaleProtocol() || isShowDepositPresaleProtocol();
    }

    /**
     * Shows the rewards row when points deduction is usable and something is deducted, or when any
     * points or growth are awarded. For example, discountIntegral 50 with deduction off and no
     * awards gives false.
     */
    public boolean isShowShippingRights(boolean isCanUseCoinsDeduction) {
        return (isCanUseCoinsDeduction && discountIntegral > 0) || awardIntegral > 0 || awardGrowth > 0;
    }

    /**
     * Offers the payment-method dialog only in the India region, and only when payMethod is
     * exactly "cod" and "juspay" in any order. A list with a third method or a repeated entry
     * gives false.
     */
    public boolean isSupportShowPaymentMethodInDialog() {
        //支持cod+Prepaid的方式
        if (!RegionHelper.get().isIndia()) {
            return false;
        }
        if (payMethod == null) {
            return false;
        }
        if (payMethod.size() == 2 && payMethod.contains("cod") && payMethod.contains("juspay")) {
            return true;
        }
        return false;
    }

    /**
     * The four exchange support checks return false when the matching detail is missing. Otherwise
     * they return that detail's flag, which starts as true in PlaceOrderExchangeEntity.
     */
    public boolean isExchangeDeferredSupportIntegral() {
        if (exchangeDeferredDetailRsp == null) {
            return false;
        }
        return exchangeDeferredDetailRsp.isSupportIntegral;
    }

    public boolean isExchangeDeferredSupportCoupon() {
        if (exchangeDeferredDetailRsp == null) {
            return false;
        }
        return exchangeDeferredDetailRsp.isSupportCoupon;
    }

    public boolean isExchangeInstantSupportCoupon() {
        if (exchangeInstantDetailRsp == null) {
            return false;
        }
        return exchangeInstantDetailRsp.isSupportCoupon;
    }

    public boolean isExchangeInstantSupportIntegral() {
        if (exchangeInstantDetailRsp == null) {
            return false;
        }
        return exchangeInstantDetailRsp.isSupportIntegral;
    }

    public int awardIntegral;

    public int awardGrowth;


    /**
     * Provinces that get the subsidy styling, matched against provinceName by
     * isSubsidyReskinProvince.
     */
    public List<String> targetProvinceList = new ArrayList<>();
    public boolean isCouponSharable = false;
    public boolean isIntegralSharable = false;
    public double integralAmount;
    public double subsidyAmount = 0.0;
    public double discountRate = 1.0;
    public double showSkuTotalAmount;
    public double showSkuOrderDiscountAmount;
    public double showSkuTotalDiscountAmount;
    public double totalTaxRate;
    public String provinceName = "";
    public String addressId = "";


    public int purchaseType;
    /**
     * Exact, case-sensitive list lookup; an empty provinceName matches only if the list holds an
     * empty string.
     */
    public boolean isSubsidyReskinProvince(){
        return targetProvinceList.contains(provinceName);
    }
    //节省金额
    public double getAmountSaveAmount() {
        // Uses the display discount when it is positive, otherwise totalDiscountAmount, then adds
        // subsidyAmount. For example, 0, 30 and 5 give 35.
        return (showSkuTotalDiscountAmount > 0 ? showSkuTotalDiscountAmount : totalDiscountAmount) + subsidyAmount;
    }
    // 是否支持GST发票
    public boolean isSupportGstInvoice() {
        // Requires the India region, a non-empty item list and GST support on every item. A null
        // item fails the whole check rather than being skipped.
        if (!RegionHelper.get().isIndia()) {
            return false;
        }
        if (confirmItems == null || confirmItems.size() == 0) {
            return false;
        }
        for (PlaceOrderDetailSkuEntity skuEntity : confirmItems) {
            if (skuEntity == null) {
                return false;
            }
            if (!skuEntity.isSupportGstInvoice) {
                return false;
            }
            if (skuEntity.additionItems == null || skuEntity.additionItems.size() == 0) {
                continue;
            }
            for (PlaceOrderDetailSkuAdditionEntity additionEntity : skuEntity.additionItems) {
                if (additionEntity == null) {
                    continue;
                }
                // Only additions of type 1 or 3 must support GST invoices; other types and null
                // additions are ignored.
                if (additionEntity.itemType == 1
                        || additionEntity.itemType == 3) {
                    if (!additionEntity.isSupportGstInvoice) {
                        return false;
                    }
                }
            }
        }
        return true;
    }
    /**
     * The subtotal uses showSkuTotalAmount when it is positive; for example, 0 and 999 give 999.
     */
    public double getItemSubTotalPrice() {
        return showSkuTotalAmount > 0 ? showSkuTotalAmount : skuTotalAmount;
    }
    /**
     * Same rule for the order discount: a zero or negative display value falls back to
     * orderDiscountAmount.
     */
    public double getOrderDiscountAmount() {
        return showSkuOrderDiscountAmount > 0 ? showSkuOrderDiscountAmount : orderDiscountAmount;
    }
}
