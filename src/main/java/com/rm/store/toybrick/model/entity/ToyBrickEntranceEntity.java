/*
 * Entrance-list module with a title color, a style and image items; getTitleColor expands
 * title_color once, caches it, and falls back to dark grey #333333.
 */
package com.rm.store.toybrick.model.entity;

import android.text.TextUtils;

import com.rm.store.common.other.FormatUtil;

import java.util.List;

/**
 * @desc ：入口列表
 */
public class ToyBrickEntranceEntity extends ToyBrickEntity {
    /**
     * 标题颜色
     */
    public String title_color = "";

    /**
     * 样式
     */
    public byte style;

    /**
     * 列表
     */
    public List<ToyBrickCommonImageInfoEntity> item_list;

    private String localTitleColor = "";

    /**
     * 获取标题颜色
     */
    public String getTitleColor() {
        // Expansion runs only while the cache is empty, so title_color changes after the first
        // call are ignored.
        if (TextUtils.isEmpty(localTitleColor)) {
            localTitleColor = FormatUtil.expandHexColor(title_color);
            if (TextUtils.isEmpty(localTitleColor)) {
                localTitleColor = "#333333";
            }
        }
        return localTitleColor;
    }
}
