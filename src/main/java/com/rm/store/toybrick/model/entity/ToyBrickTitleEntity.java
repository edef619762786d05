/*
 * Title module with text, a description, a color, a style and an optional "more" entry that
 * carries its own image and jump data. getTitleColor expands title_color once, caches it, and
 * falls back to dark grey #333333.
 */
package com.rm.store.toybrick.model.entity;

import android.text.TextUtils;

import com.rm.store.common.other.FormatUtil;

/**
 * @desc ：标题
 */
public class ToyBrickTitleEntity extends ToyBrickEntity {
    /**
     * 标题
     */
    public String title = "";

    /**
     * 标题颜色
     */
    public String title_color = "";

    /**
     * 描述 selectMall 模块首页cms配置描述：支持0~3行，每行支持16个中文字符/32个英文字符，超出显示"..."
     */
    public String description = "";

    /**
     * 是否展示更多 注：页面集合组件中不提供此字段 默认不显示更多
     */
    public boolean show_more;

    /**
     * 更多选项
     */
    public ToyBrickCommonImageInfoEntity more_option;

    /**
     * 样式 注：页面集合组件中不提供此字段 走默认样式
     */
    public byte style;

    private String localTitleColor = "";

    /**
     * 获取标题颜色
     */
    public String getTitleColor() {
        // The cache is checked first, so a title_color set after the first call has no effect.
        if (TextUtils.isEmpty(localTitleColor)) {
            localTitleColor = FormatUtil.expandHexColor(title_color);
            if (TextUtils.isEmpty(localTitleColor)) {
                localTitleColor = "#333333";
            }
        }
        return localTitleColor;
    }
}
