/*
 * Pairs a reward's display name, empty by default, with its numeric type.
 */
package com.rm.store.taskcenter.model.entity;

public class RewardEntity {

    public String awardName = "";

    /**
     * 奖励类型
     */
    public int awardType;
}
