/*
 * Holds the fields of a review being written or edited: ids, text, image list, star scores and
 * tags.
 */
package com.rm.store.user.model.entity;

import com.rm.store.buy.model.entity.ReviewsTagEntity;

import java.util.List;

public class EditReviewEntity {
    /**
     *评论No
     */
    public String reviewsNo;
    /**
     * 订单No
     */

    public String orderNo;
    /**
     * 产品id（spuId）
     */

    public String productId;
    /**
     * skuid
     */

    public String skuId;
    /**
     * 评论内容
     */

    public String content;
    /**
     * 评论图片  ':'分割
     */

    public String imageUrls;
    /**
     * 综合评分星级
     */
    public int score;
    /**
     * 是否匿名评论
     */
    public int isAnonymous;
    /**
     * 配送效率评分(总分5分)
     */
    public int deliveryEfficiencyScore;
    /**
     *客服评分(总分10分)
     */
    public int customerServiceScore;
    /**
     *配送满意度评分（总分10分）
     */
    public int distributionSatisfactionScore;
    /**
     *评论标签
     */
    public List<ReviewsTagEntity> labelIds;

    /**
     * reviewsNo alone starts as null, so code reading it must check for null. The other strings
     * start as "", the scores and isAnonymous at 0, and labelIds stays null.
     */
    public EditReviewEntity(){
        reviewsNo = null;
        orderNo = "";
        productId = "";
        skuId = "";
        content = "";
        imageUrls = "";
    }
}
