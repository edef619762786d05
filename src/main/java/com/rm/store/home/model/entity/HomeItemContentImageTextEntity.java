/*
 * Configures the text block of an image-and-text home card and resolves the colors and gradient
 * directions for its subtitle, selling points and button. Each style arrives as a JSON string. The
 * matching deal method parses it once into a style entity, or uses a default style when the string
 * is empty or parsing gives null. The getters then cache their derived values in private fields.
 * Gradient colors fall back to black on a bright background and white otherwise; the button text
 * color uses the reverse defaults.
 */
package com.rm.store.home.model.entity;

import android.text.TextUtils;

import com.lanmenix.base.network.JsonUtil2;
import com.rm.store.common.other.FormatUtil;

public class HomeItemContentImageTextEntity {

    /**
     * 文本之间间距
     */
    public float margins;

    public byte transverse = 1;

    public byte longitudinal = 1;

    public byte titleType;

    /**
     * 价格类型
     */
    public byte priceType;

    /**
     * 标签组
     */
    public String tags = "";

    public String title = "";

    public String subheading = "";

    public String sellingPoints = "";

    public String text = "";

    /**
     * 	按钮描述
     */
    public String buttonDesc = "";

    /**
     * 副标题样式
     */
    public String subTitleStyle;

    /**
     * 卖点样式
     */
    public String sellingPointsStyle;

    /**
     * 按钮样式
     */
    public String buttonStyle;

    public boolean isFromTo;

    /**
     * Picks the fallback color in every getter below. It must be set before the first getter call,
     * because the getters cache their results.
     */
    public boolean isBrightBackground;

    private String localSubTitleEndColor;

    private String localSubTitleStartColor;

    private String localSellingPointsEndColor;

    private String localSellingPointsStartColor;

    private String localButtonEndColor;

    private String localButtonStartColor;

    private String localButtonTxtColor;

    /**
     * Parsed style objects. Each is null until its deal method runs and is never null after that.
     */
    private HomeItemContentImageTextStyleEntity localSellingPointsStyle;

    private HomeItemContentImageTextStyleEntity localButtonStyle;

    private HomeItemContentImageTextStyleEntity localSubTitleStyle;

    /**
     * Zero means not yet resolved, so a style whose direction really is 0 is read again on each
     * call.
     */
    private int localButtonTxtDirection;

    private int localSellingPointsDirection;

    private int localSubTitleDirection;

    /**
     * Parses subTitleStyle only while nothing is cached. An empty string or a null parse result
     * leaves a default style with direction 2 and empty colors. Once a style is cached, later
     * changes to subTitleStyle have no effect.
     */
    private void dealLocalSubTitleStyle() {
        if (localSubTitleStyle == null && !TextUtils.isEmpty(subTitleStyle)) {
            localSubTitleStyle = JsonUtil2.fromJson(subTitleStyle, HomeItemContentImageTextStyleEntity.class);
        }
        if (localSubTitleStyle == null) {
            localSubTitleStyle = new HomeItemContentImageTextStyleEntity();
        }
    }

    /**
     * Same parse-once pattern, applied to sellingPointsStyle.
     */
    private void dealLocalSellingPointsStyle() {
        if (localSellingPointsStyle == null && !TextUtils.isEmpty(sellingPointsStyle)) {
            localSellingPointsStyle = JsonUtil2.fromJson(sellingPointsStyle, HomeItemContentImageTextStyleEntity.class);
        }
        if (localSellingPointsStyle == null) {
            localSellingPointsStyle = new HomeItemContentImageTextStyleEntity();
        }
    }

    /**
     * Same parse-once pattern, applied to buttonStyle.
     */
    private void dealLocalButtonStyle() {
        if (localButtonStyle == null && !TextUtils.isEmpty(buttonStyle)) {
            localButtonStyle = JsonUtil2.fromJson(buttonStyle, HomeItemContentImageTextStyleEntity.class);
        }
        if (localButtonStyle == null) {
            localButtonStyle = new HomeItemContentImageTextStyleEntity();
        }
    }

    /**
     * The style's start color is used only when both ends of the gradient are set. If either end
     * is empty, this color falls back and so does the end color, so a half-filled pair counts as
     * unset. A start color that expandHexColor cannot normalize also falls back. Example: a bright
     * background with only textColorStart set gives #000000.
     */
    public String getSubTitleStartColor() {
        if (TextUtils.isEmpty(localSubTitleStartColor)) {
            dealLocalSubTitleStyle();
            boolean isNull = TextUtils.isEmpty(localSubTitleStyle.textColorStart) || TextUtils.isEmpty(localSubTitleStyle.textColorEnd);
            localSubTitleStartColor = isNull
                    ? isBrightBackground ? "#000000" : "#FFFFFF"
                    : FormatUtil.expandHexColor(localSubTitleStyle.textColorStart);
            if (TextUtils.isEmpty(localSubTitleStartColor)) {
                localSubTitleStartColor = isBrightBackground ? "#000000" : "#FFFFFF";
            }
        }
        return localSubTitleStartColor;
    }

    /**
     * Mirror of the start color, reading textColorEnd with the same both-or-neither rule.
     */
    public String getSubTitleEndColor() {
        if (TextUtils.isEmpty(localSubTitleEndColor)) {
            dealLocalSubTitleStyle();
            boolean isNull = TextUtils.isEmpty(localSubTitleStyle.textColorStart) || TextUtils.isEmpty(localSubTitleStyle.textColorEnd);
            localSubTitleEndColor = isNull
                    ? isBrightBackground ? "#000000" : "#FFFFFF"
                    : FormatUtil.expandHexColor(localSubTitleStyle.textColorEnd);
            if (TextUtils.isEmpty(localSubTitleEndColor)) {
                localSubTitleEndColor = isBrightBackground ? "#000000" : "#FFFFFF";
            }
        }
        return localSubTitleEndColor;
    }

    /**
     * Caches the subtitle style's direction; the default style supplies 2.
     */
    public int getSubTitleDirection() {
        if (localSubTitleDirection == 0) {
            dealLocalSubTitleStyle();
            localSubTitleDirection = localSubTitleStyle.direction;
        }
        return localSubTitleDirection;
    }

    /**
     * The same both-or-neither gradient rule, applied to the selling-points style.
     */
    public String getSellingPointsStartColor() {
        if (TextUtils.isEmpty(localSellingPointsStartColor)) {
            dealLocalSellingPointsStyle();
            boolean isNull = TextUtils.isEmpty(localSellingPointsStyle.textColorStart)
                    || TextUtils.isEmpty(localSellingPointsStyle.textColorEnd);
            localSellingPointsStartColor = isNull
                    ? isBrightBackground ? "#000000" : "#FFFFFF"
                    : FormatUtil.expandHexColor(localSellingPointsStyle.textColorStart);
            if (TextUtils.isEmpty(localSellingPointsStartColor)) {
                localSellingPointsStartColor = isBrightBackground ? "#000000" : "#FFFFFF";
            }
        }
        return localSellingPointsStartColor;
    }

    /**
     * End color of the selling-points gradient, with the same fallbacks as the start color.
     */
    public String getSellingPointsEndColor() {
        if (TextUtils.isEmpty(localSellingPointsEndColor)) {
            dealLocalSellingPointsStyle();
            boolean isNull = TextUtils.isEmpty(localSellingPointsStyle.textColorStart)
                    || TextUtils.isEmpty(localSellingPointsStyle.textColorEnd);
            localSellingPointsEndColor = isNull
                    ? isBrightBackground ? "#000000" : "#FFFFFF"
                    : FormatUtil.expandHexColor(localSellingPointsStyle.textColorEnd);
            if (TextUtils.isEmpty(localSellingPointsEndColor)) {
                localSellingPointsEndColor = isBrightBackground ? "#000000" : "#FFFFFF";
            }
        }
        return localSellingPointsEndColor;
    }

    /**
     * Caches the selling-points style's direction once it is non-zero.
     */
    public int getSellingPointsDirection() {
        if (localSellingPointsDirection == 0) {
            dealLocalSellingPointsStyle();
            localSellingPointsDirection = localSellingPointsStyle.direction;
        }
        return localSellingPointsDirection;
    }

    /**
     * The button gradient reads the background colors instead of the text colors, with the same
     * both-or-neither rule and fallbacks.
     */
    public String getButtonStartColor() {
        if (TextUtils.isEmpty(localButtonStartColor)) {
            dealLocalButtonStyle();
            boolean isNull = TextUtils.isEmpty(localButtonStyle.backgroundColorStart)
                    || TextUtils.isEmpty(localButtonStyle.backgroundColorEnd);
            localButtonStartColor = isNull
                    ? isBrightBackground ? "#000000" : "#FFFFFF"
                    : FormatUtil.expandHexColor(localButtonStyle.backgroundColorStart);
            if (TextUtils.isEmpty(localButtonStartColor)) {
                localButtonStartColor = isBrightBackground ? "#000000" : "#FFFFFF";
            }
        }
        return localButtonStartColor;
    }

    /**
     * End of the button background gradient, resolved like the start color.
     */
    public String getButtonEndColor() {
        if (TextUtils.isEmpty(localButtonEndColor)) {
            dealLocalButtonStyle();
            boolean isNull = TextUtils.isEmpty(localButtonStyle.backgroundColorStart)
                    || TextUtils.isEmpty(localButtonStyle.backgroundColorEnd);
            localButtonEndColor = isNull
                    ? isBrightBackground ? "#000000" : "#FFFFFF"
                    : FormatUtil.expandHexColor(localButtonStyle.backgroundColorEnd);
            if (TextUtils.isEmpty(localButtonEndColor)) {
                localButtonEndColor = isBrightBackground ? "#000000" : "#FFFFFF";
            }
        }
        return localButtonEndColor;
    }

    /**
     * Button text has no gradient: it expands one textColor. The fallback is reversed, white on a
     * bright background and black otherwise.
     */
    public String getButtonTxtColor() {
        if (TextUtils.isEmpty(localButtonTxtColor)) {
            dealLocalButtonStyle();
            localButtonTxtColor = FormatUtil.expandHexColor(localButtonStyle.textColor);
            if (TextUtils.isEmpty(localButtonTxtColor)) {
                localButtonTxtColor = isBrightBackground ? "#FFFFFF" : "#000000";
            }
        }
        return localButtonTxtColor;
    }

    /**
     * Caches the button style's direction once it is non-zero.
     */
    public int getButtonDirection() {
        if (localButtonTxtDirection == 0) {
            dealLocalButtonStyle();
            localButtonTxtDirection = localButtonStyle.direction;
        }
        return localButtonTxtDirection;
    }

}
