/*
 * Pairs a module type string with an allSetting holder that carries a title, a show flag and the
 * inherited jump fields.
 */
package com.lanmenix.store.home.model.entity;

import com.rm.store.common.entity.RmStoreCommonJumpEntity;

public class MineCommonEntranceCommonEntity {
    /**
     * 入口模块
     */
    public String moduleType = "";

    public MineCommonEntranceCommonAllSettingEntity allSetting;

    /**
     * Declared static, so it can be created without an outer MineCommonEntranceCommonEntity
     * instance.
     */
    public static class MineCommonEntranceCommonAllSettingEntity extends RmStoreCommonJumpEntity {
        public String title = "";
        public boolean show;
    }
}
