package com.rm.store.home.model.entity;

/**
 * 是否展示webp相关
 */
public class MainSettingWebpSwitchEntity {
    // 是否展示webp
    public boolean isShowWebp;
}
