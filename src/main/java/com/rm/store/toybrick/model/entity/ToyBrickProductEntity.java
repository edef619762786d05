/*
 * Product module holding the products to show, a background image, a style and the tag styling for
 * price labels. The three label getters expand their raw color fields through
 * FormatUtil.expandHexColor and cache the results. tag_bg_color_direction picks the gradient line
 * and defaults to left to right.
 */
package com.rm.store.toybrick.model.entity;

import android.text.TextUtils;

import com.rm.store.common.other.FormatUtil;

import java.util.HashMap;
import java.util.List;

/**
 * @desc ：商品
 */
public class ToyBrickProductEntity extends ToyBrickEntity {
    /**
     * 商品背景图
     */
    public String product_background_image = "";

    public byte style;

    public List<ToyBrickCommonProductEntity> item_list;

    /**
     * 本地使用的商品数据
     */
    public ToyBrickCommonProductEntity localProductEntity;

    /**
     * 新品券商品信息对应map
     */
    public HashMap<String, ToyBrickCommonProductEntity> productExtraMap;

    /**
     * 是否显示划线价
     */
    public boolean show_price_underline;

    /**
     * 标签文案颜色
     */
    public String tag_text_color = "";

    /**
     * 标签开始渐变颜色
     */
    public String tag_bg_color_start = "";

    /**
     * 标签结束渐变颜色
     */
    public String tag_bg_color_end = "";

    /**
     * 标签渐变直线方向
     * 1-渐变直线方向从上到下
     * 2-渐变直线方向从左到右
     * 3-渐变直线方向从左上到右下
     * 4-渐变直线方向从左下到右上
     */
    public int tag_bg_color_direction = 2;

    /**
     * These start as null and have no fallback. If the expansion yields nothing, the cache stays
     * empty and the getter expands again on the next call. Each getter returns whatever the
     * expansion gave.
     */
    private String localLabelTextColor;
    private String localLabelStartColor;
    private String localLabelEndColor;

    public String getLabelTextColor() {
        if (TextUtils.isEmpty(localLabelTextColor)) {
            localLabelTextColor = FormatUtil.expandHexColor(tag_text_color);
        }
        return localLabelTextColor;
    }


    public String getLabelStartColor() {
        if (TextUtils.isEmpty(localLabelStartColor)) {
            localLabelStartColor = FormatUtil.expandHexColor(tag_bg_color_start);
        }
        return localLabelStartColor;
    }

    public String getLabelEndColor() {
        if (TextUtils.isEmpty(localLabelEndColor)) {
            localLabelEndColor = FormatUtil.expandHexColor(tag_bg_color_end);
        }
        return localLabelEndColor;
    }


}
