/*
 * Holds one entrance item: an icon resource id, a title, a background colour string, status-mark
 * and needs-login flags, and an image size. It also inherits jump fields such as redirectType,
 * which MineCommonEntranceEntity.removeUnJumpDpLink checks.
 */
package com.lanmenix.store.home.model.entity;

import com.rm.store.common.entity.RmStoreCommonJumpEntity;

public class MineCommonEntranceItemEntity extends RmStoreCommonJumpEntity {
    /**
     * 图标资源id
     */
    public int iconResId;
    /**
     * 标题
     */
    public String title = "";
    /**
     * 背景色
     */
    public String backGround = "";
    /**
     * 是否显示状态标记
     */
    public boolean showStatus;
    /**
     * 是否需要登录
     */
    public boolean needLogin;

    public float imageWidth;

    public float imageHeight;
}
