package com.rm.store.qa.model.entity;

import java.util.List;

/**
 * 问答首页顶部
 */
public class QAListTopEntity {
    /**
     * 商品productName
     */
    public String productName = "";
    /**
     * 商品图片url,取第一张overviewurl
     */
    public String firstOverviewUrl = "";
    /**
     * 总问题
     */
    public int totalCount;
    /**
     * 问题标签
     */
    public List<QATagItemEntity> questionLabelDetails;
}
