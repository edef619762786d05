package com.rm.store.home.model.entity;

/**
 * Fold settings for the order detail overview.
 */
public class MainSettingOverviewFoldEntity {
    // 是否折叠
    public boolean isFold;
    // 折叠的入口
    public int foldNum;
    // 详情中付款状态下的折叠  true 不折叠 false 折叠
    public boolean isSubItemNotFold;
}
