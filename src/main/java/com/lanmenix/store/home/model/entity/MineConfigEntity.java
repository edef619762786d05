/*
 * Gathers the mine page's layout data: a top picture, the top activity, game, service and tools
 * entrance groups, an ad item, the trade-in flag and a light-mode flag.
 */
package com.lanmenix.store.home.model.entity;

import com.rm.store.home.model.entity.HomeItemEntity;

public class MineConfigEntity {
    /**
     * 顶部配图
     */
    public String topPictureImg = "";

    /**
     * 顶部活动入口
     */
    public MineCommonEntranceEntity topActivityEntranceEntity;

    /**
     * 是否显示以旧换新入口
     */
    public boolean isTradeInsNeedShow;

    /**
     * 广告
     */
    public HomeItemEntity ads;
    /**
     * 游戏中心入口
     */
    public MineCommonEntranceEntity gameEntranceEntity;

    /**
     * 服务入口
     */
    public MineCommonEntranceEntity serviceEntranceEntity;

    /**
     * 我的工具入口
     */
    public MineCommonEntranceEntity toolsEntranceEntity;

    /**
     * 是否为亮色模式
     */
    public boolean isLight;

    /**
     * Every reference field is non-null after construction (topPictureImg starts as ""), so
     * readers need no null checks until a field is replaced. Each entrance group comes from the
     * no-argument constructor and so has adapterType 2.
     */
    public MineConfigEntity() {
        topActivityEntranceEntity = new MineCommonEntranceEntity();
        ads = new HomeItemEntity();
        gameEntranceEntity = new MineCommonEntranceEntity();
        serviceEntranceEntity = new MineCommonEntranceEntity();
        toolsEntranceEntity = new MineCommonEntranceEntity();
    }
}
