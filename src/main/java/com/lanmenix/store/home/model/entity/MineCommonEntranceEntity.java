/*
 * Describes one entrance group as a RecommendEntity: which group it is (type), shared settings in
 * common, and a list of items. removeUnJumpDpLink prunes the items whose redirect type is "6" and
 * that report no dplink support.
 */
package com.lanmenix.store.home.model.entity;

import com.rm.store.common.widget.recommend.entity.RecommendEntity;

import java.util.List;

public class MineCommonEntranceEntity extends RecommendEntity {
    /**
     * These constants match the codes documented on the type field.
     */
    public static final int MINE_ENTRANCE = 1;
    public static final int GAME_CENTER = 2;
    public static final int SERVICE = 3;
    public static final int MY_TOOLS = 4;

    public MineCommonEntranceCommonEntity common;

    /**
     * 入口的类型
     * 1：我的入口
     * 2：游戏中心入口
     * 3：服务入口
     * 4：我的工具入口
     */
    public int type;

    public List<MineCommonEntranceItemEntity> content;

    /**
     * The no-argument constructor sets adapterType to 2; the other constructor lets the caller
     * choose the value.
     */
    public MineCommonEntranceEntity() {
        adapterType = 2;
    }

    public MineCommonEntranceEntity(int adapterType) {
        this.adapterType = adapterType;
    }

    /**
     * 移除不支持跳转的dplink入口
     */
    public void removeUnJumpDpLink() {
        // A null or empty content list returns at once.
        int count = content == null ? 0 : content.size();
        if (count == 0) {
            return;
        }
        // Walking from the end keeps the indexes still to be visited valid after remove(i); for
        // example, removing index 3 of 5 leaves indexes 0 to 2 where they were.
        for (int i = count - 1; i >= 0; i--) {
            MineCommonEntranceItemEntity itemEntity = content.get(i);
            // Null items are kept; only items with redirectType "6" for which
            // isSupportDpLinkJump() is false are removed.
            if (itemEntity != null
                    && "6".equals(itemEntity.redirectType)
                    && !itemEntity.isSupportDpLinkJump()) {
                content.remove(i);
            }
        }
    }
}
