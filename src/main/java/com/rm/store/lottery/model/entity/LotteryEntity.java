/*
 * Holds one lottery activity as a recommendation-list item, with its timing, prize product, user
 * participation and rank fields, and picks which price to show as the original.
 */
package com.rm.store.lottery.model.entity;

import com.rm.store.common.widget.recommend.entity.RecommendEntity;

public class LotteryEntity extends RecommendEntity {

    /**
     * 开售活动状态
     */
    public static final int ACT_START_NEXT = 0;
    /**
     * These three values match the actStatus codes documented below.
     */
    public static final int ACT_START_LIVE = 1;
    public static final int ACT_START_PAST = 2;

    public String actCode;
    public String actName;
    public long beginTime;
    public String communityLink;
    public long endTime;
    public int applyCategory;
    public boolean isReserve;
    public int reserveNums;
    public boolean isDraw;
    public int inviteNums;
    public int inviteLimit;
    public boolean isJoin;
    public String productBigImage;
    public float skuPrize;
    public String skuName;
    public String prizeTplName = "";
    public boolean isWinPrize;
    public float mrpPrice;
    public int prizeNums;
    public String productImage;
    public int phase;
    public int integral;
    public int skuId;
    /**
     * 分享得摇号码的数量
     */
    public int shareNums;
    public int shareLimit;
    /**
     * 活动状态：0:即将开始 1:进行中 2：过往开启
     */
    public int actStatus;
    public int rank;
    public String userAvatar;
    public String userName;
    public String rankShow;
    public int lotteryCodeNums;

    public LotteryEntity() {
        // Every new instance carries the inherited adapterType 2 without the caller having to set
        // it.
        adapterType = 2;
    }

    // 有划线价时取划线价，否则取商品价
    public float getLotteryOriginPrice() {
        // Worked example: mrpPrice 129 with skuPrize 99 gives 129; an mrpPrice of 0 or below falls
        // back to 99.
        return (mrpPrice > 0) ? mrpPrice : skuPrize;
    }
}
