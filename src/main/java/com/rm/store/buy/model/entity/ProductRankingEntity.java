/*
 * Plain holder for a product's ranking type, details title and rank, all kept as strings.
 */
package com.rm.store.buy.model.entity;

public class ProductRankingEntity {
    //排名类型
    public String rankingType;
    //产品详情标题
    public String productDetailsTitle;
    //产品排名
    public String productRank;

    /**
     * Starts every field as an empty string, so an unfilled instance yields "" rather than null.
     */
    public ProductRankingEntity() {
        this.rankingType = "";
        this.productDetailsTitle = "";
        this.productRank = "";
    }
}
