/*
 * Describes the reservation button on a home product card: the target spu and sku, button text and
 * layout values, count display flags, and colors. Each color getter expands the server's hex color
 * and falls back to a default chosen by the caller's isBrightBackground. The result is cached, so
 * later calls ignore the argument.
 */
package com.rm.store.home.model.entity;

import android.text.TextUtils;

import com.rm.store.common.other.FormatUtil;

/**
 * @description 预约数据
 */
public class HomeItemContentReserveEntity {

    public String spuId = "";
    public String skuId = "";

    /**
     * 按钮标题
     */
    public String buttonText = "";

    /**
     * 按钮间距
     */
    public int margin = 0;

    /**
     * 按钮横间距
     */
    public int landscapeModeMargin = 0;

    public int portraitMode;
    public int landscapeMode;
    public int gradientDirection;

    /**
     * 是否展示预约数量
     */
    public boolean isReservationCountDisplay = false;

    /**
     * 是否精准预约数量
     */
    public boolean isExactReservationCount = true;
    /**
     * 颜色区间
     */
    public String appBackgroundColorStart = "";

    public String appBackgroundColorEnd = "";

    /**
     * 预约文案颜色
     */
    public String buttonTextColor = "";

    private String localButtonTextColor = "";

    private String localButtonColorStart = "";

    private String localButtonColorEnd = "";

    /**
     * The text falls back to white on a bright background and black otherwise, the reverse of the
     * background defaults.
     */
    public String getButtonTextColor(boolean isBrightBackground) {
        if (TextUtils.isEmpty(localButtonTextColor)) {
            localButtonTextColor = FormatUtil.expandHexColor(buttonTextColor);
            if (TextUtils.isEmpty(localButtonTextColor)) {
                localButtonTextColor = isBrightBackground? "#FFFFFF" : "#000000";
            }
        }
        return localButtonTextColor;
    }
    /**
     * Example: an empty appBackgroundColorStart with isBrightBackground false caches #FFFFFF, and
     * a later call with true still returns #FFFFFF.
     */
    public String getButtonColorStart(boolean isBrightBackground) {
        if (TextUtils.isEmpty(localButtonColorStart)) {
            localButtonColorStart = FormatUtil.expandHexColor(appBackgroundColorStart);
            if (TextUtils.isEmpty(localButtonColorStart)) {
                localButtonColorStart = isBrightBackground? "#000000" : "#FFFFFF";
            }
        }
        return localButtonColorStart;
    }
    /**
     * End of the background gradient, resolved and cached like the start color.
     */
    public String getButtonColorEnd(boolean isBrightBackground) {
        if (TextUtils.isEmpty(localButtonColorEnd)) {
            localButtonColorEnd = FormatUtil.expandHexColor(appBackgroundColorEnd);
            if (TextUtils.isEmpty(localButtonColorEnd)) {
                localButtonColorEnd = isBrightBackground? "#000000" : "#FFFFFF";
            }
        }
        return localButtonColorEnd;
    }


}
