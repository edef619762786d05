package com.lanmenix.store.home.model.entity;

/**
 * 会员信息
 */
public class MineMemberInfoEntity {

    /**
     * 会员等级编码
     */
    public String levelCode = "";

    /**
     * 会员等级名称
     */
    public String levelName = "";

    /**
     * 当前成长值
     */
    public long growth;

    /**
     * 距下一等级成长值
     */
    public long nextLevelGrowth;

    /**
     * 会员等级图标
     */
    public String levelUrl = "";

    /**
     * 卡片背景图
     */
    public String cardBackgroundUrl = "";

    /**
     * 客户等级权益数量
     */
    public int levelRightsNum;

    /**
     * Rights and interests跳转规则类型
     */
    public String tncRedirectType = "";

    /**
     * 静态资源id
     */
    public String tncResource = "";

    /**
     * 静态跳转类型
     */
    public String tncStaticExtra = "";

    /**
     * 已超过成长值比例
     */
    public String growthOverPercentage = "";
}
