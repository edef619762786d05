/*
 * Floor-navigation module: item_list holds the navigation entries, and two getters resolve the
 * normal and selected text colors. Each color is expanded from its raw field by
 * FormatUtil.expandHexColor and cached in its own field. It falls back to black #000000 when the
 * expansion is empty.
 */
package com.rm.store.toybrick.model.entity;

import android.text.TextUtils;

import com.rm.store.common.other.FormatUtil;

import java.util.List;

/**
 * @desc ：楼层
 */
public class ToyBrickFloorEntity extends ToyBrickEntity {
    /**
     * 正常状态的文字颜色
     */
    public String default_text_color = "";
    /**
     * 选中状态的文字颜色
     */
    public String selected_text_color = "";

    /**
     * 列表
     */
    public List<ToyBrickCommonFloorEntity> item_list;

    /**
     * 本地正常的色值
     */
    private String localDefaultTextColor = "";

    /**
     * 获取正常状态的文字颜色
     */
    public String getDefaultTextColor() {
        if (TextUtils.isEmpty(localDefaultTextColor)) {
            localDefaultTextColor = FormatUtil.expandHexColor(default_text_color);
            if (TextUtils.isEmpty(localDefaultTextColor)) {
                localDefaultTextColor = "#000000";
            }
        }
        return localDefaultTextColor;
    }

    /**
     * 本地选中状态的色值
     */
    private String localSelectedTextColor = "";

    /**
     * 获取选中状态的文字颜色
     */
    public String getSelectedTextColor() {
        // Cached apart from the default color, so resolving one state never overwrites the other.
        if (TextUtils.isEmpty(localSelectedTextColor)) {
            localSelectedTextColor = FormatUtil.expandHexColor(selected_text_color);
            if (TextUtils.isEmpty(localSelectedTextColor)) {
                localSelectedTextColor = "#000000";
            }
        }
        return localSelectedTextColor;
    }
}
