/*
 * Page-level settings: a site code, a title, a remark and a background color. getBackgroundColor
 * expands the color once, caches it, and replaces it with white #ffffff when the expansion is
 * empty.
 */
package com.rm.store.toybrick.model.entity;

import android.text.TextUtils;

import com.rm.store.common.other.FormatUtil;

/**
 * @desc ：页面配置
 */
public class ToyBrickPageConfigEntity {
    /**
     * 站点code
     */
    public String siteCode = "";

    /**
     * 页面标题
     */
    public String title = "";

    /**
     * 背景颜色
     */
    public String backgroundColor = "";

    /**
     * 页面备注
     */
    public String remark = "";

    private String localBackgroundColor = "";

    /**
     * 背景颜色
     */
    public String getBackgroundColor() {
        // Once the cache is filled, later edits to backgroundColor are not picked up.
        if (TextUtils.isEmpty(localBackgroundColor)) {
            localBackgroundColor = FormatUtil.expandHexColor(backgroundColor);
            if (TextUtils.isEmpty(localBackgroundColor)) {
                localBackgroundColor = "#ffffff";
            }
        }
        return localBackgroundColor;
    }
}
