/*
 * Plain data holder for a user's member card: level name and image, growth totals and ranking
 * percentage, card background, birthday and terms-and-conditions fields, all public and mutable
 * with no logic.
 */
package com.rm.store.membership.model.entity;

/**
 * 会员卡实体类
 **/
public class MemberShipCardEntity {
    /**
     * 会员卡等级url
     */
    public String levelUrl;
    /**
     * 等级名字
     */
    public String levelName;
    /**
     * 总经验值
     */
    public int growth;
    /**
     * 超过用户百分比比例
     */
    public float growthOverPercentage;
    /**
     * 下一等级需要成长值
     */
    public int nextLevelGrowth;

    public String cardBackgroundUrl;
    /**
     * 用户生日，是个时间戳。本地化再处理
     * 0表示用户生日还未设置
     */
    public String birthday = "0";
    /**
     * 条款和协议
     */
    public String tncResource;

    public String tncRedirectType;
    /**
     * 条款和协议的静态地址
     */
    public String tncStaticExtra;

}
