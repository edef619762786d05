package com.rm.store.buy.model.entity;

import java.util.List;

/**
 * @Description 产品QA详情全部外层数据
 */
public class ProductDetailQAOuterEntity {
    /**
     * 问答数量
     */
    public int questionTotalNum;
    /**
     * 问答回答
     */
    public List<ProductDetailQAEntity> questionRspDtos;
}
