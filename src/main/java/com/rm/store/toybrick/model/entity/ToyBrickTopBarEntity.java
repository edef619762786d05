/*
 * Top bar module that shows either a text title or an image title, chosen by style, plus share
 * settings. getTitleColor expands title_color once and caches it, with black #000000 as the
 * fallback. The nested share option carries the link, text and image used when sharing.
 */
package com.rm.store.toybrick.model.entity;

import android.text.TextUtils;

import com.rm.store.common.other.FormatUtil;

/**
 * @desc ：顶部信息栏
 */
public class ToyBrickTopBarEntity extends ToyBrickEntity {
    /**
     * Named constants for the two style codes that style is compared against.
     */
    public static final byte TEXT = 1;
    public static final byte IMAGE = 2;
    /**
     * 样式 1-文本组件 2-图片组件 脏数据等同于1 与PC和安卓使用值保持一致
     */
    public byte style;

    /**
     * 标题
     */
    public String title = "";

    /**
     * 标题颜色
     */
    public String title_color = "";

    /**
     * 标题图片
     */
    public ToyBrickCommonImageInfoEntity title_image;

    /**
     * 是否展示分享 注：页面集合组件中不提供此字段 默认展示分享
     */
    public boolean show_share;

    /**
     * 首屏显示
     */
    public boolean first_screen_displayed;

    /**
     * 分享选项
     */
    public ToyBrickTopBarShareOptionEntity share_option;

    private String localTitleColor = "";

    /**
     * 获取标题颜色
     */
    public String getTitleColor() {
        // Expansion runs only while the cache is empty, so later title_color changes are ignored.
        if (TextUtils.isEmpty(localTitleColor)) {
            localTitleColor = FormatUtil.expandHexColor(title_color);
            if (TextUtils.isEmpty(localTitleColor)) {
                localTitleColor = "#000000";
            }
        }
        return localTitleColor;
    }

    /**
     * 分享选项数据
     */
    public class ToyBrickTopBarShareOptionEntity {
        /**
         * 链接
         */
        public String link = "";

        /**
         * 描述
         */
        public String description = "";

        /**
         * 图片地址
         */
        public String image_url = "";
    }
}
