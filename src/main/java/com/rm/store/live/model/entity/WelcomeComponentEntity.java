/*
 * Holds a welcome text with two int values, one for the background and one for the icon.
 */
package com.rm.store.live.model.entity;

public class WelcomeComponentEntity {
    /**
     * 欢迎词
     */
    public String content = "";

    /**
     * 背景资源
     */
    public int background;

    /**
     * 图标资源
     */
    public int icon;
}
