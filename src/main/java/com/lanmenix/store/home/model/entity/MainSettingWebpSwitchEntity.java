/*
 * Holds a single boolean flag, isShowWebp, that defaults to false.
 */
package com.lanmenix.store.home.model.entity;

public class MainSettingWebpSwitchEntity {
    public boolean isShowWebp;

    public MainSettingWebpSwitchEntity() {
    }
}
