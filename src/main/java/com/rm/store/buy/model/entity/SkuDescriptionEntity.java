/*
 * Describes one product highlight: title, short text, link, colour and a popup payload held as a
 * JSON string, with getters that derive and cache the colour and the parsed popup list.
 */
package com.rm.store.buy.model.entity;

import android.text.TextUtils;

import com.lanmenix.base.network.JsonUtil2;

import java.util.List;

public class SkuDescriptionEntity {

    /**
     * 标题
     */
    public String title = "";

    /**
     * 描述
     */
    public String shortDesc = "";

    /**
     * 链接
     */
    public String jumpUrl = "";

    /**
     * 颜色
     */
    public String colorCode = "";

    /**
     * 1-只展示 2-链接 3-弹窗
     */
    public byte redirectType;

    /**
     * 弹窗内容
     */
    public String popupMsg;

    /**
     * 弹窗内容列表
     */
    private List<SkuDescriptionPopupDetailItemEntity> popupMsgList;

    private String color = "";


    /**
     * Normalises colorCode to seven characters: "#abc" becomes "#aabbcc", a seven-character value
     * starting with '#' is kept, and empty input, a missing '#', or any other length gives
     * "#6a6a6a".
     */
    public String getColor() {
        // A cached seven-character result wins, so changes to colorCode after the first call are
        // not seen.
        if (!TextUtils.isEmpty(color) && color.length() == 7) {
            return color;
        }
        if (TextUtils.isEmpty(colorCode)) {
            color = "#6a6a6a";
            return color;
        }
        if (colorCode.startsWith("#")) {
            if (colorCode.length() == 7) {
                color = colorCode;
            } else if (colorCode.length() == 4) {
                char char1 = colorCode.charAt(1);
                char char2 = colorCode.charAt(2);
                char char3 = colorCode.charAt(3);
                color = "#" + char1 + char1 + char2 + char2 + char3 + char3;
            } else {
                color = "#6a6a6a";
            }
        } else {
            color = "#6a6a6a";
        }
        return color;
    }

    public List<SkuDescriptionPopupDetailItemEntity> getPopupMsgList() {
        if (TextUtils.isEmpty(popupMsg)) {
            return null;
        }
        // Parsed once on the first call; an empty or null popupMsg returns null without filling
        // this cache.
        if (popupMsgList == null) {
            popupMsgList = JsonUtil2.fromJsonArray(popupMsg, SkuDescriptionPopupDetailItemEntity.class);
        }
        return popupMsgList;
    }
}
