/*
 * One membership level as shown in the rights list: name and order code, its rights, level and
 * card images, the user's growth and level code, birthday, ranking percentage, terms resources and
 * growth targets. Fields with empty-string defaults stay non-null when the JSON omits them;
 * birthday has no default and can be null.
 */
package com.rm.store.membership.model.entity;

import java.util.List;

/**
 * desc   : 会员列表详情数据
 */
public class MembershipListEntity {

    /**
     * 等级名称
     */
    public String levelName = "";

    /**
     * 等级排序
     */
    public int levelCode;

    /**
     * 会员权益信息
     */
    public List<MembershipInterestEntity> rightsList;

    /**
     * 等级背景url
     */
    public String levelUrl = "";

    /**
     * 卡片背景
     */
    public String cardBackgroundUrl = "";

    /**
     * 当前用户经验值
     */
    public int myGrowth;

    /**
     * 升级所需经验值
     */
    public int upgradeGrowth;

    public int myLevelCode;

    /**
     * 生日
     */
    public String birthday;

    /**
     *  超过用户百分比
     */
    public float growthOverPercentage;

    /**
     * 条款和条件static URl
     */
    public String tncStaticExtra = "";

    /**
     * 条款和约束
     */
    public String tncResource = "";

    /**
     * Held as an int here, while MemberShipCardEntity holds a field of the same name as a String.
     */
    public int tncRedirectType;

    /**
     * 下一等级所需成长值
     */
    public int nextLevelGrowth;

}
