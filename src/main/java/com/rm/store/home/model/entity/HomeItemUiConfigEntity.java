/*
 * Holds one home-page item's display settings as raw server strings and turns the colour fields
 * into "#rrggbb" values or image URLs when asked. Each colour getter caches its result in a
 * private or local* field on first call, so later edits to the raw field are not seen by the same
 * object; newAndCopy copies only the raw fields, so the copy recomputes. The background and tag
 * "With…" getters call a private normaliser and write their fallback into that same cache when it
 * yields "", so whichever fallback getter runs first fixes the value for all later calls.
 */
package com.rm.store.home.model.entity;

import android.text.TextUtils;

import com.rm.store.common.other.FormatUtil;

public class HomeItemUiConfigEntity {
    // 背景属性
    public String background = "";
    // 标题字体颜色
    public String titleColor = "";
    // 标签标题文字
    public String title = "";
    // 标签背景色
    public String tagColor = "";
    // 显示模式
    public String displayType = "normal";
    // 海报横向间距
    public float horizontalSpace = 8;
    // 海报纵向间距
    public float verticalSpace = 8;
    // 标签position   2是居中  其他全居左
    public int titlePosition;
    // 背景渐变色 开始
    public String backgroundColorStart = "";
    // 背景渐变色 结束
    public String backgroundColorEnd = "";
    // 预处理数据
    private String localBackground = "";
    /**
     * An empty string in any of these caches means "not computed yet", because the getters test
     * for emptiness rather than null; a raw value that normalises to "" is therefore re-parsed on
     * every call.
     */
    private String localTitleColor = "";
    private String localTagColor = "";
    public String localBackgroundColorStart = "";
    public String localBackgroundColorEnd = "";

    /**
     * Keeps an "http…" value as is, keeps any 7-character value as is (whether or not it starts
     * with '#'), and expands the 3-digit form: "#1a2" becomes "#11aa22". Anything else, and an
     * empty field, gives "", which the public getters replace with their fallback.
     */
    private String getBackground() {
        if (!TextUtils.isEmpty(localBackground)) {
            return localBackground;
        }
        if (TextUtils.isEmpty(background)) {
            localBackground = "";
        } else {
            //背景为网络图片或者色号 7位
            if (background.startsWith("http")) {
                localBackground = background;
            } else if (background.length() == 7) {
                //有#的正常色号
                localBackground = background;
            } else if (background.startsWith("#")) {
                // Only the 4-character "#rgb" form is expanded here; other lengths starting with
                // '#', such as "#12345678", fall to "".
                if (background.length() == 4) {
                    //3位色号 #123 转换成 #112233
                    char r = background.charAt(1);
                    char g = background.charAt(2);
                    char b = background.charAt(3);
                    localBackground = "#" + r + r + g + g + b + b;
                } else {
                    localBackground = "";
                }
            } else {
                localBackground = "";
            }
        }
        return localBackground;
    }

    /**
     * The fallback "#00000000" is fully transparent in 8-digit form; because it is stored in
     * localBackground, the other background getters return it too if they are called afterwards.
     */
    public String getBackgroundWithTransparent() {
        if (TextUtils.isEmpty(getBackground())) {
            localBackground = "#00000000";
        }
        return localBackground;
    }

    /**
     * A light grey fallback. It sticks in the cache the same way as in
     * getBackgroundWithTransparent.
     */
    public String getBackgroundWithF9() {
        if (TextUtils.isEmpty(getBackground())) {
            localBackground = "#f9f9f9";
        }
        return localBackground;
    }

    /**
     * Same pattern as the other background getters, with "#f4f4f4" as the fallback.
     */
    public String getBackgroundWithF4() {
        if (TextUtils.isEmpty(getBackground())) {
            localBackground = "#f4f4f4";
        }
        return localBackground;
    }

    /**
     * Same pattern, with white as the fallback.
     */
    public String getBackgroundWithFf() {
        if (TextUtils.isEmpty(getBackground())) {
            localBackground = "#ffffff";
        }
        return localBackground;
    }

    /**
     * Unlike the background, the value must start with '#'; "#fff" becomes "#ffffff", while "red",
     * "#12345" or an empty field give black. The fallback is applied here, so this getter never
     * returns "".
     */
    public String getTitleColor() {
        if (!TextUtils.isEmpty(localTitleColor)) {
            return localTitleColor;
        }
        if (TextUtils.isEmpty(titleColor)) {
            localTitleColor = "#000000";
        } else {
            if (titleColor.startsWith("#")) {
                if (titleColor.length() == 7) {
                    //有#的正常色号
                    localTitleColor = titleColor;
                } else if (titleColor.length() == 4) {
                    //3位色号 #123 转换成 #112233
                    char r = titleColor.charAt(1);
                    char g = titleColor.charAt(2);
                    char b = titleColor.charAt(3);
                    localTitleColor = "#" + r + r + g + g + b + b;
                } else {
                    localTitleColor = "#000000";
                }
            } else {
                localTitleColor = "#000000";
            }
        }
        return localTitleColor;
    }

    /**
     * Uses the same '#' rules as getTitleColor, but leaves "" on bad or empty input so that
     * getTagColorWithFe122f can supply its default.
     */
    private String getTagColor() {
        if (!TextUtils.isEmpty(localTagColor)) {
            return localTagColor;
        }
        if (TextUtils.isEmpty(tagColor)) {
            localTagColor = "";
        } else {
            if (tagColor.startsWith("#")) {
                if (tagColor.length() == 7) {
                    //有#的正常色号
                    localTagColor = tagColor;
                } else if (tagColor.length() == 4) {
                    //3位色号 #123 转换成 #112233
                    char r = tagColor.charAt(1);
                    char g = tagColor.charAt(2);
                    char b = tagColor.charAt(3);
                    localTagColor = "#" + r + r + g + g + b + b;
                } else {
                    localTagColor = "";
                }
            } else {
                localTagColor = "";
            }
        }
        return localTagColor;
    }

    /**
     * A red default. Once it is written into localTagColor, later calls return it without
     * re-reading tagColor.
     */
    public String getTagColorWithFe122f() {
        if (TextUtils.isEmpty(getTagColor())) {
            localTagColor = "#fe122f";
        }
        return localTagColor;
    }

    /**
     * Takes whatever FormatUtil.expandHexColor returns for the raw start colour, or white if that
     * result is empty, and caches it in the public localBackgroundColorStart.
     */
    public String getBackgroundColorStartWithFf() {
        if (!TextUtils.isEmpty(localBackgroundColorStart)) {
            return localBackgroundColorStart;
        }
        String colorStar = FormatUtil.expandHexColor(backgroundColorStart);
        if (TextUtils.isEmpty(colorStar)) {
            localBackgroundColorStart = "#ffffff";
        } else {
            localBackgroundColorStart = colorStar;
        }
        return localBackgroundColorStart;
    }

    /**
     * Mirrors the start-colour getter for the gradient end, with the same white fallback and
     * caching.
     */
    public String getBackgroundColorEndWithFf() {
        if (!TextUtils.isEmpty(localBackgroundColorEnd)) {
            return localBackgroundColorEnd;
        }
        String colorEnd = FormatUtil.expandHexColor(backgroundColorEnd);
        if (TextUtils.isEmpty(colorEnd)) {
            localBackgroundColorEnd = "#ffffff";
        } else {
            localBackgroundColorEnd = colorEnd;
        }
        return localBackgroundColorEnd;
    }

    /**
     * A titlePosition of 2 means centred. Any other value, including the default 0, means
     * left-aligned.
     */
    public boolean isCenter() {
        return this.titlePosition == 2;
    }

    /**
     * Copies only the raw server fields, the gradient start/end colors among them. The caches are
     * not copied, so the new object recomputes its colors.
     */
    public HomeItemUiConfigEntity newAndCopy() {
        HomeItemUiConfigEntity itemUiConfigEntity = new HomeItemUiConfigEntity();
        itemUiConfigEntity.background = this.background;
        itemUiConfigEntity.titleColor = this.titleColor;
        itemUiConfigEntity.title = this.title;
        itemUiConfigEntity.tagColor = this.tagColor;
        itemUiConfigEntity.displayType = this.displayType;
        itemUiConfigEntity.horizontalSpace = this.horizontalSpace;
        itemUiConfigEntity.verticalSpace = this.verticalSpace;
        itemUiConfigEntity.titlePosition = this.titlePosition;
        itemUiConfigEntity.backgroundColorStart = this.backgroundColorStart;
        itemUiConfigEntity.backgroundColorEnd = this.backgroundColorEnd;
        return itemUiConfigEntity;
    }
}
