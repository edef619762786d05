/*
 * Holds an exchange offer's settings and works out from them which other discounts can be combined
 * with it, which kind of offer it is, and the price to show for it. offerOverlayType is the shared
 * input. The three isSupport checks look for byte codes 1, 2 and 4 in it, and a null or empty list
 * counts as allowing everything. getCanNotBeCombinedWithStr turns the failed checks into one
 * localized sentence. offerType is compared as text against "1", "2" and "3".
 */
package com.rm.store.buy.model.entity;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.rm.store.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换配置
 */
public class SkuExchangeConfigEntity {
    /**
     * 活动编码
     */
    public String actCode = "";
    /**
     * 活动名称
     */
    public String actName = "";
    /**
     * 提示语
     */
    public String remark = "";
    /**
     * 类型 1-普通 2-价格区间 3-机型
     */
    public String offerType = "1";
    /**
     * 组合支持活动集合
     */
    public List<Byte> offerOverlayType;
    //商品详情页是否展示
    public boolean productDetailsShow;
    //最低兑换价格
    public float lowestPrice;
    //最高兑换金额活动价
    public float maxOfferPrice;
    //是否显示了解更多
    public boolean isShowKnowMore;
    // 即时银行卡优惠是否可以组合使用
    public boolean isApplyInstantBankOffer;
    // 零利息是否可以组合使用
    public boolean isApplyNceBankOffer;
    //延期兑换银行卡优惠价格
    public float defferedActPrice;
    //即时兑换银行卡优惠价格
    public float instantActPrice;


    /**
     * 获取组合不可用文案
     */
    public String getCanNotBeCombinedWithStr(Context context) {
        // Without a context there are no resources to read labels from, so the text is empty.
        if (context == null) return "";
        Resources resources = context.getResources();
        List<String> stringList = new ArrayList<>();
        // The bank checks form an else-if chain, so at most one bank label is added. It is the
        // general bank label when code 4 is missing, otherwise the instant-bank label, otherwise
        // the no-cost EMI label. The list therefore ends with at most three entries: bank, coins
        // and coupons.
        if (!isSupportBankOffer()) {
            stringList.add(resources.getString(R.string.store_bank_offers));
        } else if (!isApplyInstantBankOffer) {
            stringList.add(resources.getString(R.string.store_instant_bank_offers));
        } else if (!isApplyNceBankOffer) {
            stringList.add(resources.getString(R.string.store_no_cost_emi));
        }
        if (!isSupportUseCoins()) {
            stringList.add(resources.getString(R.string.store_exchange_coins));
        }
        if (!isSupportUseCoupon()) {
            stringList.add(resources.getString(R.string.store_exchange_coupons));
        }
        // The format string is chosen by how many labels were collected. Example: bank offers
        // allowed, isApplyInstantBankOffer false, code 1 missing, code 2 present gives two
        // entries, the instant-bank label then the coins label, in the "two" template. Zero
        // entries fall through to an empty string.
        switch (stringList.size()) {
            case 1:
                return String.format(resources.getString(R.string.store_coupon_not_available_with_one), stringList.get(0));
            case 2:
                return String.format(resources.getString(R.string.store_coupon_not_available_with_two), stringList.get(0), stringList.get(1));
            case 3:
                return String.format(resources.getString(R.string.store_coupon_not_available_with_three), stringList.get(0), stringList.get(1), stringList.get(2));
        }
        return "";
    }

    /**
     * 是否支持优惠券
     */
    public boolean isSupportUseCoupon() {
        if (offerOverlayType != null && !offerOverlayType.isEmpty()) {
            // The cast is needed because the list holds Byte values; a plain int literal would box
            // to Integer and never be equal to any element.
            return offerOverlayType.contains((byte) 2);
        }
        return true;
    }

    /**
     * 是否是支持积分
     */
    public boolean isSupportUseCoins() {
        if (offerOverlayType != null && !offerOverlayType.isEmpty()) {
            return offerOverlayType.contains((byte) 1);
        }
        return true;
    }


    /**
     * 是否是支持银行卡优惠
     */
    public boolean isSupportBankOffer() {
        if (offerOverlayType != null && !offerOverlayType.isEmpty()) {
            return offerOverlayType.contains((byte) 4);
        }
        return true;
    }

    /**
     * 活动是否是普通的
     */
    public boolean isNormal() {
        return TextUtils.equals(offerType, "1");
    }

    /**
     * 是否是价格指定商品
     */
    public boolean isPriceRange() {
        return TextUtils.equals(offerType, "2");
    }

    /**
     * 是否是机型活动
     */
    public boolean isBrandModel() {
        return TextUtils.equals(offerType, "3");
    }

    /**
     * Returns the larger of the instant and deferred prices, or 0 when both are unset. For
     * example, instant 120 and deferred 150 give 150.
     */
    public float getTrueActPrice() {
        if (instantActPrice == 0 && defferedActPrice == 0) {
            return 0;
        } else {
            return Math.max(instantActPrice, defferedActPrice);
        }
    }
}
