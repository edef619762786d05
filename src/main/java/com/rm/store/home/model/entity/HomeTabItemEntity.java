/*
 * Describes one product tile on a home tab and derives display values from raw server fields. The
 * tag colour is normalised and cached in localTagColor. The price getters choose among coupon,
 * current, MRP and original prices. labelName is split lazily into two labels cached in label1 and
 * label2. Results are computed on first use, so raw fields should be set before the first getter
 * call.
 */
package com.rm.store.home.model.entity;

import android.text.TextUtils;

import com.rm.store.common.entity.RmStoreCommonJumpEntity;

public class HomeTabItemEntity extends RmStoreCommonJumpEntity {
    // 价格标签的字体颜色  config配置
    public String tagColor = "";
    // 标签标题
    public String tag = "";
    // 标签类型
    public String tagType = "";
    // 标签数据
    public String point = "";
    // 商品名称
    public String productName = "";
    // MRP价格
    public float mrpPrice;
    // 原价
    public float originalPrice;
    // 现价
    public float currentPrice;
    // 标签名，以逗号分隔
    public String labelName;
    // 是否已预约
    public boolean isNewReserve;
    // 展示开关
    public boolean showStatus;
    // 展示文案
    public String newBookingShowContent = "";
    // 是否显示库存状态
    public boolean inventoryReminder = true;
    // 库存状态：1 有库存， 2无库存
    public int inventoryStatus = 1;
    // 使用优惠卷需要显示的新价格
    public Float useCouponPrice;
    // 在页面中的位置
    public int positionInPage;
    // 是否价格待定
    public boolean isPricePendingDisplay;
    //  1：给PIC服务上传图片/封面
    //  2：海报中标签库的独立图
    //  3: 原skuId图片
    public int picType = 1;
    // 本地预处理数据
    private String label1, label2;
    /**
     * An empty string means the tag colour has not been computed yet.
     */
    private String localTagColor = "";

    public boolean coverIsUpload() {
        return this.picType == 1;
    }

    /**
     * Falls back to "#222222". Because the fallback is stored in localTagColor, later calls return
     * it without re-reading tagColor.
     */
    public String getTagColorWith222222() {
        if (TextUtils.isEmpty(getTagColor())) {
            localTagColor = "#222222";
        }
        return localTagColor;
    }

    /**
     * Keeps "#rrggbb" as is and expands "#rgb" ("#f00" becomes "#ff0000"). Any other value gives
     * "", which the public getter replaces with its default.
     */
    private String getTagColor() {
        if (!TextUtils.isEmpty(localTagColor)) {
            return localTagColor;
        }
        if (TextUtils.isEmpty(tagColor)) {
            localTagColor = "";
        } else {
            if (tagColor.startsWith("#")) {
                if (tagColor.length() == 7) {
                    //有#的正常色号
                    localTagColor = tagColor;
                } else if (tagColor.length() == 4) {
                    //3位色号 #123 转换成 #112233
                    char r = tagColor.charAt(1);
                    char g = tagColor.charAt(2);
                    char b = tagColor.charAt(3);
                    localTagColor = "#" + r + r + g + g + b + b;
                } else {
                    localTagColor = "";
                }
            } else {
                localTagColor = "";
            }
        }
        return localTagColor;
    }

    /**
     * useCouponPrice is a boxed Float, so null means there is no coupon price. Zero still counts
     * as a valid coupon price.
     */
    public boolean hasCouponPrice() {
        return this.useCouponPrice != null && this.useCouponPrice >= 0;
    }

    /**
     * When a coupon price exists it replaces currentPrice as the price shown.
     */
    public float getCurrentPrice() {
        if (hasCouponPrice()) {
            return this.useCouponPrice;
        }
        return this.currentPrice;
    }

    /**
     * A positive MRP wins first. Otherwise, with a coupon price, a non-positive originalPrice is
     * replaced by currentPrice so the pre-coupon price can be struck through. Example: mrp 0,
     * original 0, current 100, coupon 80 gives original 100 against current 80.
     */
    public float getOriginalPrice() {
        if (mrpPrice > 0) {
            return mrpPrice;
        }
        if (hasCouponPrice()) {
            //优惠卷价格有值，原价为空 ，取currentPrice
            if (originalPrice <= 0) {
                return currentPrice;
            } else {
                return originalPrice;
            }
        }
        return originalPrice;
    }

    /**
     * True only when the derived original price is strictly above the derived current price, so
     * equal prices show no strike-through.
     */
    public boolean hasOriginPrice() {
        return getOriginalPrice() > getCurrentPrice();
    }

    /**
     * Splits on commas and keeps the first two parts; if the first part is empty, label1 takes the
     * second. Example: ",sale" gives "sale" for both labels. A single label such as "new" leaves
     * label2 null, so getLabel2 re-splits and returns null. A bare "," splits to no parts and
     * leaves both labels null.
     */
    private void dealLabel() {
        if (TextUtils.isEmpty(labelName)) {
            label1 = "";
            label2 = "";
            return;
        }
        String[] labelArray = labelName.split(",");
        if (labelArray.length == 1) {
            label1 = labelArray[0];
        } else if (labelArray.length > 1) {
            label1 = labelArray[0];
            label2 = labelArray[1];
            if (TextUtils.isEmpty(label1)) {
                label1 = label2;
            }
        }
    }

    /**
     * Splits lazily, only while label1 is still null.
     */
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
}
