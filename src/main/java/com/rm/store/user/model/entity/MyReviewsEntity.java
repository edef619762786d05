/*
 * Holds one of the user's reviews for list display, with getters that parse its image lists.
 * reviewUrls and reviewUrlsCompress are ";"-separated strings. getCycleEntities turns the first
 * into carousel entries, and getUrls turns the second into plain strings. Both build their list on
 * the first call and return the same list afterwards. getColorName likewise caches the first color
 * part.
 */
package com.rm.store.user.model.entity;

import android.text.TextUtils;

import com.lanmenix.base.widget.cycleview.CycleEntity;
import com.rm.store.buy.model.entity.ReviewsReplyEntity;
import com.rm.store.buy.model.entity.ReviewsTagEntity;
import com.rm.store.common.widget.recommend.entity.RecommendEntity;

import java.util.ArrayList;

/**
 * 我的评论 Item
 */
public class MyReviewsEntity extends RecommendEntity {
    // 订单号
    public String orderNo = "";
    // 用户头像
    public String avatar = "";
    // 用户名
    public String userName = "";
    // 评论编码
    public String reviewsNo = "";
    // 评论分数
    public float score;
    // 评论标签
    public ArrayList<ReviewsTagEntity> reviewsLabelDtoList;
    // 点赞数
    public int likeNum;
    // 回复数
    public String replyNum = "";
    // 当前登录人是否点赞
    public boolean isLike;
    // 评论内容
    public String content = "";
    /**
     * Timestamp of the review; its unit is not fixed here.
     */
    public long reviewTime;
    // 评论图片地址
    public String reviewUrls = "";
    // 评论图片缩小地址
    public String reviewUrlsCompress = "";
    // 商品id
    public String productId = "";
    // 商品名称
    public String productName = "";
    // 商品SKUid
    public String skuId = "";
    // 商品规格
    public String skuSpec = "";
    // 商品颜色
    public String color = "";
    // 商品列表图片地址
    public String skuImageUrl = "";
    //评论和回复积分
    public String commentPoints = "";
    // 官方评论
    public ReviewsReplyEntity replyInfo;
    //是否评论过订单商品
    public boolean isOrderScored;

    public float nowPrice;
    public long orderTime;

    /**
     * Cache for getColorName; empty means not yet derived.
     */
    private String colorName = "";

    /**
     * Every branch keeps colors[0], so one part or many give the same first-part result.
     */
    public String getColorName() {
        if (TextUtils.isEmpty(colorName)) {
            String[] colors = color.split("\\|");
            if (colors.length == 0) {
                colorName = "";
            } else if (colors.length == 1) {
                colorName = colors[0];
            } else {
                colorName = colors[0];
            }
        }
        return colorName;
    }

    /**
     * Public cache for getCycleEntities; null means not yet built.
     */
    public ArrayList<CycleEntity> mCycleEntities;

    /**
     * Returns null when reviewUrls is empty. Otherwise it builds the list once: "a.jpg;;b.jpg"
     * gives two entries because empty parts are skipped, and a string without ";" gives one entry
     * holding the whole string.
     */
    public ArrayList<CycleEntity> getCycleEntities() {
        if (TextUtils.isEmpty(reviewUrls)) {
            return null;
        }

        if (mCycleEntities == null) {

            mCycleEntities = new ArrayList<>();

            if (reviewUrls.contains(";")) {
                String[] infos = reviewUrls.split(";");
                // Reached for a value made only of ";". This call returns null, but the empty list
                // already stored makes later calls return that empty list.
                if (infos == null || infos.length == 0) {
                    return null;
                }

                for (String image : infos) {
                    if (!TextUtils.isEmpty(image)) {
                        CycleEntity cycleEntity = new CycleEntity();
                        cycleEntity.image = image;

                        mCycleEntities.add(cycleEntity);
                    }
                }
            } else {
                CycleEntity cycleEntity = new CycleEntity();
                cycleEntity.image = reviewUrls;

                mCycleEntities.add(cycleEntity);
            }
        }
        return mCycleEntities;
    }

    private ArrayList<String> mUrls;

    /**
     * Parses reviewUrlsCompress exactly as getCycleEntities parses reviewUrls, but yields the URL
     * strings themselves.
     */
    public ArrayList<String> getUrls() {
        if (TextUtils.isEmpty(reviewUrlsCompress)) {
            return null;
        }

        if (mUrls == null) {

            mUrls = new ArrayList<>();

            if (reviewUrlsCompress.contains(";")) {
                String[] infos = reviewUrlsCompress.split(";");
                if (infos == null || infos.length == 0) {
                    return null;
                }

                for (String image : infos) {
                    if (!TextUtils.isEmpty(image)) {
                        mUrls.add(image);
                    }
                }
            } else {
                mUrls.add(reviewUrlsCompress);
            }
        }
        return mUrls;
    }

}
