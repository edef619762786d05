/*
 * Maps each grid position to a column span for the page's modules. A missing entity or an
 * unmatched case fills a whole row, and a subclass hook may override the defaults. Product and
 * coupon modules can instead take half-row, third-row or coupon-strip widths. Subclasses supply
 * the entities through getEntity.
 */
package com.rm.store.toybrick.view.adapter;

import androidx.recyclerview.widget.GridLayoutManager;

import com.rm.store.toybrick.model.entity.ToyBrickCouponEntity;
import com.rm.store.toybrick.model.entity.ToyBrickEntity;
import com.rm.store.toybrick.model.entity.ToyBrickProductEntity;

/**
 * 积木页面 GridLayoutManager.SpanSizeLookup 基类
 *
 */
public abstract class ToyBrickGridLayoutManagerSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    @Override
    public int getSpanSize(int position) {
        ToyBrickEntity entity = getEntity(position);
        if (entity == null) {
            // Null entities take the full 360 spans and never reach getCustomSpanSize; the sizes
            // only split a row as described when the GridLayoutManager span count is 360.
            return 360;
        }
        // 子类自定义策略
        int customSize = getCustomSpanSize(position);
        if (customSize > 0) {
            return customSize;
        }
        // 默认策略
        int moduleType = entity.moduleType;
        if (5 == moduleType) {
            // Assumes an entity with moduleType 5 is a ToyBrickProductEntity; any other class
            // throws ClassCastException here, and the same holds for moduleType 8 below.
            ToyBrickProductEntity productEntity = (ToyBrickProductEntity) entity;
            if (productEntity.style == 3) {
                // 占 1/2 行
                return 180;
            } else if (productEntity.style == 4) {
                // 占 1/3 行
                return 120;
            }
            // 其余情况无论 productEntity.style 是什么都占一整行
        } else if (8 == moduleType) {
            ToyBrickCouponEntity couponEntity = (ToyBrickCouponEntity) entity;
            if (couponEntity.style == 2) {
                // 占 1/2 行
                return 180;
            } else if (couponEntity.style == 3) {
                // Three coupons fill 125 + 110 + 125 = 360; for example, insidePosition 4 gives 4
                // % 3 = 1, a middle slot of width 110.
                int insidePosition = couponEntity.localCouponEntity.insidePosition;
                // 第一张和最后一张占 125 / 360，中间的占 110 / 360
                return insidePosition % 3 == 0 || insidePosition % 3 == 2 ? 125 : 110;
            }
        }
        // 其余类型以及未命中策略，占一整行
        return 360;
    }

    /**
     * 自定义 SpanSize 策略
     *
     * @param position 条目序号
     * @return 自定义策略 -> > 0，非自定义策略 -> 0
     */
    public int getCustomSpanSize(int position) {
        return 0;
    }

    /**
     * 获取条目实体
     *
     * @param position 条目序号
     * @return 实体
     */
    public abstract ToyBrickEntity getEntity(int position);
}
