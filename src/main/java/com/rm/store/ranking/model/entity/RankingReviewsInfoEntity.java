/*
 * Holds one review shown on a ranking entry: the reviewer's image URL, the text and its like
 * count.
 */
package com.rm.store.ranking.model.entity;

public class RankingReviewsInfoEntity {

    // 用户头像URL
    public String userImageUrl = "";

    // 评论内容
    public String reviewsContent = "";

    // 评论点赞数
    public int reviewsLikeNum;
}
