/*
 * Holds one product card from the page data and derives what the card shows. The price methods
 * work out a current price and a crossed-out price from nowPrice, originPrice, mrpPrice and the
 * optional useCouponPrice, and hasOriginPrice compares the two. getSpuInfoList parses the
 * productSpecs JSON into "title：content" lines and caches them. getLabelList merges custom tags
 * with the comma-split labelName, under an optional limit.
 */
package com.rm.store.toybrick.model.entity;

import android.text.TextUtils;

import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.util.StringArrayUtil;
import com.rm.store.buy.model.entity.SkuListSpecsEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ToyBrickCommonProductEntity {
    /**
     * spuId
     */
    public String productId = "";

    /**
     * storeProduct埋点用
     */
    public String tag = "";

    /**
     * 商品名称 & appName
     */
    public String productName = "";

    /**
     * skuId
     */
    public String skuId = "";

    /**
     * skuName
     */
    public String skuName = "";

    /**
     * 货币符号
     */
    public String currencySymbol = "";

    /**
     * 商品当前价格
     */
    public float nowPrice;

    /**
     * 商品原现价 （活动价）
     */
    public float originPrice;

    /**
     * 商品建议零售价 （mrpPrice>0时，显示原价和现价，划掉价格）
     */
    public float mrpPrice;

    /**
     * 弱品显示 特惠：售价<原价 折扣：售价*折扣（如：0.某）或 xx.xax% 满减：满X-Y（如：满199-15） 满赠：满X赠送（如：满199赠送）
     */
    public String labelName = "";

    /**
     * 优惠价格信息
     */
    public Float useCouponPrice;

    /**
     * 标签数量上限 大于0时生效
     */
    public int custom_tags_limit;

    /**
     * 自定义标记
     */
    public String[] custom_tags = new String[0];

    /**
     * 第一个大图
     */
    public ToyBrickCommonImageInfoEntity large_image;

    /**
     * 评论总分
     */
    public float reviewTotalScore;

    /**
     * 参与评论人数
     */
    public int reviewTotalNum;

    /**
     * 商品分类code
     */
    public String productCategoryCode = "";

    /**
     * 商品的平均分
     * 用于商品列表页面展示,小于0.0f 时候页面不显示 <br/>
     * -1.0f:没有大于0的数据
     */
    public float reviewScoreAvg;

    /**
     * 这个是位置埋点使用的，只有使用此模块的地方才有效
     */
    public int insidePosition;

    /**
     * 商品颜色
     */
    public String skuColor = "";

    /**
     * 商品规格
     */
    public String skuSpec = "";

    /**
     * 主图
     */
    public String firstOverviewUrl = "";

    /**
     * 商品描述
     */
    public String shortDesc = "";

    /**
     * 是否是新预约入口
     */
    public boolean isNewReserve;

    /**
     * 新预约入口显示文案
     */
    public String newBookingShowContent = "";

    /**
     * 新价格逻辑： mrpPrice、useCouponPrice（不存在：使用nowPrice、originPrice的显示逻辑）
     */
    public boolean hasCouponPrice() {
        // A null coupon price means none was sent; zero still counts, so a coupon price of 0 takes
        // precedence over nowPrice.
        return useCouponPrice != null && useCouponPrice >= 0f;
    }

    /**
     * Returns the coupon price when present, else nowPrice; useCouponPrice is unboxed only after
     * hasCouponPrice has ruled out null.
     */
    public float getCurrentPrice() {
        if (hasCouponPrice()) {
            return useCouponPrice;
        }
        return nowPrice;
    }

    /**
     * Picks the crossed-out price: mrpPrice first when it is positive; then nowPrice, if a coupon
     * price exists and originPrice is not positive; otherwise originPrice. Example: mrp 0, coupon
     * 80, origin 0 and now 100 give 100 against a current price of 80.
     */
    public float getOriginalPrice() {
        if (mrpPrice > 0f) {
            return mrpPrice;
        }
        if (hasCouponPrice() && originPrice <= 0f) {
            return nowPrice;
        }
        return originPrice;
    }

    /**
     * True only when the original price is strictly higher, so equal prices show no
     * strike-through; in the example above, 100 > 80 gives true.
     */
    public boolean hasOriginPrice() {
        return getOriginalPrice() > getCurrentPrice();
    }

    /**
     * 商品规格，用于分期弹窗
     */
    public List<SkuListSpecsEntity> listSpecsDtoList;

    /**
     * 价格是否待定 true：待定
     */
    public boolean isPricePendingDisplay;

    /**
     * cms 商品规格内容
     */
    public String productSpecs = "";

    /**
     * Lazily filled cache of spec lines, kept for the object's lifetime.
     */
    private List<String> spuInfoList = new ArrayList<>();

    /**
     * Parses only on a call that finds the cache empty; after that the cached list is returned as
     * is, so a later, larger maxSize adds no lines. A failed or empty parse leaves the cache
     * empty, and the next call parses again. Callers get the cached list itself.
     */
    public List<String> getSpuInfoList(int maxSize) {
        if (spuInfoList.isEmpty()) {
            List<ToyBrickCommonProductSpuEntity> list = JsonUtil2.fromJsonArray(productSpecs, ToyBrickCommonProductSpuEntity.class);
            if (list != null && !list.isEmpty()) {
                // Keeps at most maxSize entries; a maxSize of 0 or less adds none. For example, 5
                // specs with maxSize 3 give three lines.
                int maxList = Math.min(list.size(), maxSize);
                for (int i = 0; i < maxList; i++) {
                    spuInfoList.add(String.format("%s：%s", list.get(i).title, list.get(i).content));
                }
            }
        }
        return spuInfoList;
    }

    /**
     * When both sources are empty, an empty array is returned before labelName is split.
     */
    public String[] getLabelList() {
        if (TextUtils.isEmpty(labelName) && custom_tags.length == 0) {
            return new String[]{};
        }
        // 自定义标记在前，labelName拆分的标签在后
        String[] splitLabels = StringArrayUtil.filterEmpty(labelName.split(","));
        // Sized for both sources, so the two arraycopy calls fill it exactly.
        String[] readyResult = new String[custom_tags.length + splitLabels.length];
        System.arraycopy(custom_tags, 0, readyResult, 0, this.custom_tags.length);
        System.arraycopy(splitLabels, 0, readyResult, custom_tags.length, splitLabels.length);
        // Example: custom_tags {"A"}, labelName "X,Y" and custom_tags_limit 2 give {"A", "X"}; a
        // limit of 0 or less returns all three tags.
        if (custom_tags_limit > 0) {
            return Arrays.copyOfRange(readyResult, 0, Math.min(custom_tags_limit, readyResult.length));
        } else {
            return readyResult;
        }
    }
}
