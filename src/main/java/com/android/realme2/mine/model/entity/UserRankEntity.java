/*
 * Groups the current and next rank levels with the user's growth value.
 */
package com.android.realme2.mine.model.entity;

public class UserRankEntity {
    public RankingEntity currentRank;
    public RankingEntity nextRank;
    public int growthValue;
}
