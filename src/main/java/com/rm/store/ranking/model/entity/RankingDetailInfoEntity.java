/*
 * Holds a ranked product's total heat and its list of review snippets.
 */
package com.rm.store.ranking.model.entity;

import java.util.List;

public class RankingDetailInfoEntity {

    // 热度
    public int totalHeat;

    public List<RankingReviewsInfoEntity> rankingReviewsInfoList;
}
