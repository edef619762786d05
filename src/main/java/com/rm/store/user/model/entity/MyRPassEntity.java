/*
 * Holds one code entry for list display, tagged with adapterType 2. The two getters format
 * realmeCode and discount on first use and keep the text in private fields. An empty result is
 * recomputed on the next call.
 */
package com.rm.store.user.model.entity;

import android.text.TextUtils;

import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.widget.recommend.entity.RecommendEntity;

/**
 * 我的r码
 */
public class MyRPassEntity extends RecommendEntity {

    // 唯一编码
    public String uniqueNo = "";
    // 活动编码
    public String actCode = "";
    // 用户编码
    public String userId = "";
    // 奖券编码
    public String prizeCode = "";
    // R码
    public String realmeCode = "";
    // 站点编码
    public String siteCode = "";
    // prize模板编码
    public String prizeTplCode = "";
    // prize模板名称
    public String prizeTplName = "";
    // 使用用户编码
    public String useUserId = "";
    // 使用时间
    public String useTime = "";
    // 满足条件商品id集合
    public String matchProductId = "";
    // 产品名称
    public String productName = "";
    public int codeStatus;
    // 库存活动编码
    public String inventoryActCode = "";
    /**
     * Stored as a fraction; getDiscountStr scales it by 100.
     */
    public float discount;
    // 活动有效期开始时间
    public long validStartTime;
    // 活动有效期结束时间
    public long validEndTime;
    // 是否显示R码适用商品的内容
    public boolean isShowAppliesContent = false;
    // 适用商品请跳转该接口
    public String applyTo = "";
    // 如果装的多个sku 就说明是多个spu
    public boolean isMultipleSpu;

    public long createTime;
    public long updateTime;
    public long obtainTime;
    // 装配商品审批剩余次数
    public int remainCheckCount;

    // 格式化后的R码
    private String formatRPass = "";
    /**
     * Cached percentage text built by getDiscountStr.
     */
    private String discountStr = "";

    public MyRPassEntity() {
        adapterType = 2;
    }

    public String getFormatRPass() {
        if (TextUtils.isEmpty(formatRPass)) {
            // Formatted once; later changes to realmeCode are not picked up after a non-empty
            // result is cached.
            formatRPass = FormatUtil.formatCardNumber(realmeCode);
        }
        return formatRPass;
    }

    public String getDiscountStr() {
        if (TextUtils.isEmpty(discountStr)) {
            // The cast truncates rather than rounds; a discount of 0.125 gives "12".
            discountStr = String.valueOf((int) (discount * 100F));
        }
        return discountStr;
    }

    /**
     * Returns false for every instance; no field is read.
     */
    public Boolean isCnSpecifyProduct() {

        return false;
    }


}
