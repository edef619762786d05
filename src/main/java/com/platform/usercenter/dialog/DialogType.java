/*
 * Lists the two dialog placements.
 */
package com.platform.usercenter.dialog;

/**
 * The kinds of dialog an IDialog builds.
 */
public enum DialogType {
    BOTTOM,
    CENTER
}
