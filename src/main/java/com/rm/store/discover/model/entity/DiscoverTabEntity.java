/*
 * Holds one tab's settings for the discover home page and resolves the tab's title color once,
 * caching it with a black fallback.
 */
package com.rm.store.discover.model.entity;

import android.text.TextUtils;

import com.rm.store.common.other.FormatUtil;

/**
 * 发现主页TAB数据
 */
public class DiscoverTabEntity {
    //TAB 名称
    public String moduleName = "";
    //是否默认选中
    public boolean isDefault;
    //页面id
    public String pageId = "";
    //页面类型
    public byte type;
    //导航栏字体颜色
    public String titleColor = "";
    //状态栏背景设置，默认为1
    public int statusBarColor = 1;
    //是否开启沉浸式
    public boolean isImmersive;

    private String localTitleColor = "";

    /**
     * Returns the cached value once it is non-empty, so later changes to titleColor are not seen.
     * Otherwise it caches what FormatUtil.expandHexColor returns for titleColor, or "#000000" if
     * that is empty.
     */
    public String getTitleColor() {
        if (!TextUtils.isEmpty(localTitleColor)) {
            return localTitleColor;
        }
        localTitleColor = FormatUtil.expandHexColor(titleColor);
        if (TextUtils.isEmpty(localTitleColor)) {
            localTitleColor = "#000000";
        }
        return localTitleColor;
    }
}
