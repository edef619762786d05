/*
 * Task-centre entry settings: jump fields inherited from RmStoreCommonJumpEntity plus a show
 * switch.
 */
package com.rm.store.home.model.entity;

import com.rm.store.common.entity.RmStoreCommonJumpEntity;

public class MainSettingTaskCenterEntranceEntity extends RmStoreCommonJumpEntity {
    // 展示开关
    public boolean showEntrance;
}
