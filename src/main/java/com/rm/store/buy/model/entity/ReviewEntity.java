/*
 * Review article data: a title and a description, each empty by default, added to the inherited
 * common jump fields.
 */
package com.rm.store.buy.model.entity;

import com.rm.store.common.entity.RmStoreCommonJumpEntity;

/**
 * 商品详情评测文章：标题、描述、封面图及跳转
 */
public class ReviewEntity extends RmStoreCommonJumpEntity {
    public String title = "";
    public String desc = "";

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
