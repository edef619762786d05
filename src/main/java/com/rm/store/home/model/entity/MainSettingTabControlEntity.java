package com.rm.store.home.model.entity;

/**
 * Defaults to 2 when the server omits the field.
 */
public class MainSettingTabControlEntity {
    // 默认强行显示个人中心
    // 1为各个tab均显示
    // 2为仅显示个人中心
    public int tab = 2;
}
