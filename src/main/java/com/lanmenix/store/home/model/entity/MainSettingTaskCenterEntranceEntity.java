/*
 * Holds a single boolean flag, showEntrance, that defaults to false.
 */
package com.lanmenix.store.home.model.entity;

public class MainSettingTaskCenterEntranceEntity {
    public boolean showEntrance;

    public MainSettingTaskCenterEntranceEntity() {
    }
}
