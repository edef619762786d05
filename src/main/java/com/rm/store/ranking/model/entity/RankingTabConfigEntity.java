/*
 * Holds a ranking tab's display config as parsed from JSON and resolves its background and title
 * colors, falling back to fixed defaults and caching each resolved value.
 */
package com.rm.store.ranking.model.entity;

import android.text.TextUtils;

import com.rm.store.common.other.FormatUtil;

public class RankingTabConfigEntity {

    public String listTitle = "";

    public String listIcon = "";

    public String titleColor = "";

    public String navIcon = "";

    public String backgroundColor = "";

    public String backgroundHeaderImage = "";

    /**
     * Caches for the resolved colors; once set they are returned without reading backgroundColor
     * or titleColor again.
     */
    private String localBackgroundColor;

    private String localTitleColor;


    /**
     * 获取背景颜色，默认 #f5f5f5
     */
    public String getBackgroundColorWithF5() {
        if (!TextUtils.isEmpty(localBackgroundColor)) {
            return localBackgroundColor;
        }
        String colorHex = FormatUtil.expandHexColor(backgroundColor);
        // An empty expandHexColor result falls back to the default; either way the value is
        // cached, so later changes to backgroundColor are ignored.
        if (TextUtils.isEmpty(colorHex)) {
            localBackgroundColor = "#f5f5f5";
        } else {
            localBackgroundColor = colorHex;
        }
        return localBackgroundColor;
    }

    /**
     * 获取标题颜色，默认 #ffffff
     */
    public String getTitleColorWithFf() {
        if (!TextUtils.isEmpty(localTitleColor)) {
            return localTitleColor;
        }
        String colorHex = FormatUtil.expandHexColor(titleColor);
        // Same fallback and caching as the background color, with #ffffff as the default.
        if (TextUtils.isEmpty(colorHex)) {
            localTitleColor = "#ffffff";
        } else {
            localTitleColor = colorHex;
        }
        return localTitleColor;
    }
}
