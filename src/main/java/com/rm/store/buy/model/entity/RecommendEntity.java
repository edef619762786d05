/*
 * Holds one recommended product and works out which prices and which two labels to display.
 * getPrice returns the coupon price when one is set, except for new reservations whose price is
 * pending. getOriginPrice returns mrpPrice when positive, or else price plus offPrice, cached in
 * originPrice. The two labels are split from labelName only when a getter first needs them.
 */
package com.rm.store.buy.model.entity;

import android.text.TextUtils;

import com.rm.store.common.other.DecimalArithmetic;

public class RecommendEntity {
    public String spuId = "";
    public String spuName = "";
    public String imageUrl = "";
    public float price;
    public String currencySymbol = "";
    public String shortDesc = "";
    /**
     * Read only through getLabel1/getLabel2, which split it on commas.
     */
    public String labelName; // 标签,英文逗号分隔
    public boolean isNewReserve; // 是否新品预约
    public boolean isPricePendingDisplay; // 价格待定
    public String newBookingShowContent = "";
    public float mrpPrice;
    public float offPrice;
    private float originPrice;
    public Float useCouponPrice;

    private String label1; // 标签1
    private String label2; // 标签2

    /**
     * Order of choice: mrpPrice when above zero, then the plain price for a pending-price
     * reservation, then price + offPrice; e.g. mrpPrice 0, price 90, offPrice 10 gives 100.
     */
    public float getOriginPrice() {
        if (this.mrpPrice > 0.0F) {
            return this.mrpPrice;
        } else {
            if (isNewReserve && this.isPricePendingDisplay) {
                return this.price;
            } else {
                // Zero means not yet computed; once the sum is non-zero it is kept, so later
                // changes to price or offPrice no longer affect the result.
                if (this.originPrice == 0.0F) {
                    this.originPrice = DecimalArithmetic.addFloat(this.price, this.offPrice);
                }
                // With a coupon price set and a sum of zero or less, e.g. price 0 and offPrice 0,
                // the plain price is returned instead of the sum.
                return (!hasCouponPrice() || originPrice > 0) ? this.originPrice : this.price;
            }
        }
    }

    public float getPrice() {
        // A pending-price reservation shows the plain price even when a coupon price exists.
        if (isNewReserve && this.isPricePendingDisplay) {
            return this.price;
        } else {
            return hasCouponPrice() ? this.useCouponPrice : this.price;
        }
    }

    /**
     * A coupon price of 0 counts as set; only null or a negative value means no coupon.
     */
    public boolean hasCouponPrice() {
        return this.useCouponPrice != null && this.useCouponPrice >= 0;
    }

    /**
     * Fills label1 from the first comma-separated part and label2 from the second; any later parts
     * are ignored.
     */
    private void dealLabel() {
        if (TextUtils.isEmpty(labelName)) {
            this.label1 = "";
            this.label2 = "";
        } else {
            String[] split = labelName.split(","); // 英文逗号分隔
            // An input made only of commas, such as ",,", splits into no parts; neither label is
            // assigned, so both stay null and each getter call splits again.
            if (split.length == 1) {
                this.label1 = split[0];
            } else if (split.length > 1) {
                this.label1 = split[0];
                this.label2 = split[1];
                // An empty first part is replaced by the second, e.g. ",Hot" gives "Hot" for both
                // labels.
                if (TextUtils.isEmpty(this.label1)) {
                    this.label1 = label2;
                }
            }
        }
    }

    /**
     * A null label1 means labelName has not been parsed yet; the first call to either getter fills
     * both labels.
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
