/*
 * Holds home-page appearance settings: tab icon strings, sign-in options, colors, background, and
 * nested activity, task, webp, agreement and coupon settings. The color and background getters
 * normalize the raw strings once and cache the result in private local fields. Each later call
 * returns the cached value, so edits to the public fields after the first call are not seen.
 * Three-digit hex colors such as "#3af" expand to "#33aaff". Missing or malformed values fall back
 * to fixed defaults.
 */
package com.lanmenix.store.home.model.entity;

import android.text.TextUtils;

import com.rm.store.common.other.FormatUtil;

public class MainSettingEntity {
    // 首页按钮正常态
    public String homeNormal = "";
    // 首页按钮选中态
    public String homeCheck = "";
    // 分类页按钮正常态
    public String catagoriesNormal = "";
    // 分类页按钮选中态
    public String catagoriesCheck = "";
    // 发现页按钮正常态
    public String discoverNormal = "";
    // 发现页按钮选中态
    public String discoverCheck = "";
    // 购物车按钮正常态
    public String cartNormal = "";
    // 购物车选中态
    public String cartCheck = "";
    // 我的页按钮正常态
    public String meNormal = "";
    // 我的页选中态
    public String meCheck = "";
    // 是否展示签到图标
    public boolean showSignIn;
    // 签到地址
    public String signInUrl = "";

    public String titleColor = "";
    public String titleSelectedColor = "";
    public String background = "";
    public String topBannerColor = "";
    public String topBannerImage = "";
    /**
     * Nested setting objects have no initializer, so they stay null unless assigned.
     */
    public MainSettingActivityIconEntity activity_icon;
    /**
     * Defaults to true, unlike the other flags.
     */
    public boolean brightTopBannerBackground = true;
    public MainSettingTaskCenterEntranceEntity taskCenter;
    public MainSettingWebpSwitchEntity webp;
    public MainSettingAgreementChangeEntity safeChangePopup;
    public String tabTopTitleColor = "";
    public MainSettingCouponCenterEntity couponImage;

    /**
     * Caches for the getters below; an empty string means not yet resolved, so a getter whose
     * result is empty recomputes on each call.
     */
    private String localTitleColor = "";
    private String localTitleSelectColor = "";
    private String localBackground = "";
    private String localTabTopBackground = "";
    private String localTabTopTitleColor = "";

    public MainSettingEntity() {

    }


    /**
     * Resolves the background through getBackground and, if that yields nothing, stores "#ffffff"
     * in the cache, so later calls to either getter return white.
     */
    public String getBackgroundWithFf() {
        String background = getBackground();
        if (TextUtils.isEmpty(background)) {
            localBackground = "#ffffff";
        }
        return localBackground;
    }

    /**
     * Keeps a value starting with "http" as an image URL and keeps any 7-character value as is. It
     * expands "#rgb", e.g. "#fff" to "#ffffff", and resolves everything else to empty.
     */
    private String getBackground() {
        if (!TextUtils.isEmpty(localBackground)) {
            return localBackground;
        }
        if (TextUtils.isEmpty(background)) {
            localBackground = "";
        } else {
            if (background.startsWith("http")) {
                localBackground = background;
            } else {
                // A length of 7 is accepted without checking for a leading "#".
                if (background.length() == 7) {
                    localBackground = background;
                } else if (background.startsWith("#")) {
                    if (background.length() == 4) {
                        char red = background.charAt(1);
                        char green = background.charAt(2);
                        char blue = background.charAt(3);
                        localBackground = "#" + red + red + green + green + blue + blue;
                    } else {
                        localBackground = "";
                    }
                } else {
                    localBackground = "";
                }
            }
        }
        return localBackground;
    }

    /**
     * Prefers topBannerImage, then topBannerColor expanded by FormatUtil. If neither is set, it
     * returns the argument without caching. Once a value is cached, including a default that
     * filled an empty expansion, later calls ignore their argument.
     */
    public String getTabTopBackground(String defaultBackgroundColor) {
        if (!TextUtils.isEmpty(topBannerImage) || !TextUtils.isEmpty(topBannerColor)) {
            if (!TextUtils.isEmpty(localTabTopBackground)) {
                return localTabTopBackground;
            }
            if (!TextUtils.isEmpty(topBannerImage)) {
                localTabTopBackground = topBannerImage;
            } else if (!TextUtils.isEmpty(topBannerColor)) {
                localTabTopBackground = FormatUtil.expandHexColor(topBannerColor);
            } else {
                localTabTopBackground = "";
            }
            if (TextUtils.isEmpty(localTabTopBackground)) {
                localTabTopBackground = defaultBackgroundColor;
            }
            return localTabTopBackground;
        }
        return defaultBackgroundColor;
    }

    /**
     * Expands tabTopTitleColor with FormatUtil and falls back to "#000000" when the expansion is
     * empty; the result is cached after the first call.
     */
    public String getTabTopTitleColor() {

        if (!TextUtils.isEmpty(localTabTopTitleColor)) {
            return localTabTopTitleColor;
        }

        localTabTopTitleColor = FormatUtil.expandHexColor(tabTopTitleColor);
        if (TextUtils.isEmpty(localTabTopTitleColor)) {
            localTabTopTitleColor = "#000000";
        }
        return localTabTopTitleColor;
    }

    /**
     * Accepts only "#rrggbb" as is or "#rgb" expanded, e.g. "#a9c" becomes "#aa99cc"; empty,
     * unprefixed or other-length values give "#a9a9a9".
     */
    public String getTitleColor() {
        if (!TextUtils.isEmpty(localTitleColor)) {
            return localTitleColor;
        }
        if (TextUtils.isEmpty(titleColor)) {
            localTitleColor = "#a9a9a9";
        } else {
            if (titleColor.startsWith("#")) {
                if (titleColor.length() == 7) {
                    localTitleColor = titleColor;
                } else if (titleColor.length() == 4) {
                    char red = titleColor.charAt(1);
                    char green = titleColor.charAt(2);
                    char blue = titleColor.charAt(3);
                    localTitleColor = "#" + red + red + green + green + blue + blue;
                } else {
                    localTitleColor = "#a9a9a9";
                }
            } else {
                localTitleColor = "#a9a9a9";
            }

        }
        return localTitleColor;
    }


    /**
     * 获取选中态字体颜色
     */
    public String getTitleSelectColor() {
        // Same rules as getTitleColor but the fallback is "#333333", e.g. "#12" (length 3)
        // resolves to it.
        if (!TextUtils.isEmpty(localTitleSelectColor)) {
            return localTitleSelectColor;
        }
        if (TextUtils.isEmpty(titleSelectedColor)) {
            localTitleSelectColor = "#333333";
        } else {
            if (titleSelectedColor.startsWith("#")) {
                if (titleSelectedColor.length() == 7) {
                    localTitleSelectColor = titleSelectedColor;
                } else if (titleSelectedColor.length() == 4) {
                    char red = titleSelectedColor.charAt(1);
                    char green = titleSelectedColor.charAt(2);
                    char blue = titleSelectedColor.charAt(3);
                    localTitleSelectColor = "#" + red + red + green + green + blue + blue;
                } else {
                    localTitleSelectColor = "#333333";
                }
            } else {
                localTitleSelectColor = "#333333";
            }
        }
        return localTitleSelectColor;
    }


}
