/*
 * Describes one product in the live product list, with prices, reservation and tag data, an
 * optional benefit package and a comma-separated label string. The two label getters split that
 * string lazily through dealLabel and cache the parts in private fields. The price methods pick
 * which original price to show.
 */
package com.rm.store.live.model.entity;

import android.text.TextUtils;

public class LiveProductListEntity {

    /**
     * 商品ID
     */
    public String productId = "";

    /**
     * skuId
     */
    public String skuId = "";

    /**
     * 商品名称
     */
    public String productName;

    /**
     * skuName
     */
    public String skuName;

    /**
     * 币种
     */
    public String currencySymbol;

    /**
     * skuColor
     */
    public String skuColor;

    /**
     * 规格说明
     */
    public String skuSpec;

    /**
     * SKU 头图
     */
    public String firstOverviewUrl;

    /**
     * 顺位号
     */
    public int serialNumber;

    /**
     * 直播中的商品描述
     */
    public String liveSkuDesc;

    /**
     * 角标文案，多个逗号分隔
     */
    public String labelName;

    /**
     * 直播商品标签
     */
    public String tag = "";

    /**
     * 直播商品标签类型
     */
    public String tagType = "";

    private String label1;

    private String label2;

    /**
     * 现售价
     */
    public float nowPrice;

    /**
     * 原销售价
     */
    public float originPrice;

    /**
     * 原 mrp 价格
     */
    public float mrpPrice;

    /**
     * 新预约逻辑预约成功的文案
     */
    public String newBookingShowContent = "";

    /**
     * 是否新版预约
     */
    public boolean isNewReserve;

    /**
     * 价格是否待公布
     */
    public boolean isPricePendingDisplay;

    /**
     * benefitPackageConfig
     */
    public LiveProductListBenefitPackageEntity benefitPackageConfig;

    public boolean hasBenefitPackage() {
        // A package counts only when the object exists and its actCode is non-empty.
        return benefitPackageConfig != null && !TextUtils.isEmpty(benefitPackageConfig.actCode);
    }

    private void dealLabel() {
        if (TextUtils.isEmpty(labelName)) {
            label1 = "";
            label2 = "";
        } else {
            String[] label = labelName.split(",");
            // With one item, such as "A", or "A," once split drops the trailing empty part, label2
            // stays null. Each getLabel2 call then runs the split again and returns null.
            if (label.length == 1) {
                label1 = label[0];
            } else if (label.length > 1) {
                label1 = label[0];
                label2 = label[1];
                // ",B" splits into ["","B"], so both labels become "B". Any parts after the second
                // are ignored.
                if (TextUtils.isEmpty(label1)) {
                    label1 = label2;
                }
            }
        }
    }

    public String getLabel1() {
        if (label1 == null) {
            dealLabel();
        }
        return label1;
    }

    public String getLabel2() {
        if (label2 == null) {
            dealLabel();
        }
        return label2;
    }

    public float getOriginPrice() {
        float originPrice;
        // A positive MRP takes precedence over originPrice, and hasOriginPrice then compares the
        // result with nowPrice.
        if (mrpPrice > 0) {
            originPrice = mrpPrice;
        } else {
            originPrice = this.originPrice;
        }
        return originPrice;
    }

    /**
     * 是否展示原价
     */
    public boolean hasOriginPrice() {
        return getOriginPrice() > nowPrice;
    }
}
