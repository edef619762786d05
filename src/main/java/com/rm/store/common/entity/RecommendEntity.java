package com.rm.store.common.entity;

import com.rm.store.user.model.entity.RecommendItemProductEntity;

/**
 * 推荐实体类
 */
public class RecommendEntity {

    /**
     * 是否需要显示标题
     */
    public int type;

    /**
     * 标题的文字
     */
    public String content;

    /**
     * 左边商品的推荐信息
     */
    public RecommendItemProductEntity leftRecommendData;

    /**
     * 右边商品的推荐信息
     */
    public RecommendItemProductEntity rightRecommendData;
}
