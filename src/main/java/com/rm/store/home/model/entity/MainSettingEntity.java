/*
 * Holds global store settings from the server: tab icons in normal and checked states, tab title
 * colours, the page background, the top banner and nested objects for coupons, webp, task centre,
 * ads, activity, tab control, agreement changes and order folding. Each colour getter normalises
 * its raw value once, falls back to a fixed default, and caches the result in a private local*
 * field, so later raw changes are ignored. getTabTopBackground differs because its fallback comes
 * from the caller.
 */
package com.rm.store.home.model.entity;

import android.text.TextUtils;

import com.rm.store.common.other.FormatUtil;

public class MainSettingEntity {
    // 首页
    public String homeNormal = "";
    public String homeCheck = "";
    // 商品
    public String catagoriesNormal = "";
    public String catagoriesCheck = "";
    // 发现
    public String discoverNormal = "";
    public String discoverCheck = "";
    // 购物车
    public String cartNormal = "";
    public String cartCheck = "";
    // 支持
    public String supportNormal = "";
    public String supportCheck = "";
    // 我的
    public String meNormal = "";
    public String meCheck = "";
    // 签到url
    public String signInUrl = "";
    // 未选中的字体
    public String titleColor = "";
    // 已选中的字体
    public String titleSelectedColor = "";
    // 背景
    public String background = "";
    // 新强势推广背景
    public String topBannerColor = "";
    /**
     * When non-empty, topBannerImage takes priority over topBannerColor in getTabTopBackground.
     */
    public String topBannerImage = "";
    // 新强势推广背景亮色
    public boolean brightTopBannerBackground = true;
    // 新强势推广文字颜色
    public String tabTopTitleColor = "";
    // 是否展示签到
    public boolean showSignIn;
    // 买家优惠券样式透传
    public MainSettingCouponCenterEntity couponImage;
    // 保障购物券样式透传
    public MainSettingProtectionPurchaseEntity protectionImage;
    // 是否展示webp
    public MainSettingWebpSwitchEntity webp;
    // 是否展示二级页面任务中心入口
    public MainSettingTaskCenterEntranceEntity taskCenter;
    // 强势推广顶部
    public MainSettingAdEntity topIcon;
    // 强势推广底部
    public MainSettingAdEntity bottomIcon;
    // 活动
    public MainSettingActivityIconEntity activity_icon;
    // 停留首页
    public MainSettingTabControlEntity tabControl;
    // 安全协议变更
    public MainSettingAgreementChangeEntity safeChangePopup;
    // 订单详情概览 折叠配置
    public MainSettingOverviewFoldEntity overviewFold;

    //以下为预处理值
    private String localTitleColor = "";
    private String localTitleSelectColor = "";
    private String localBackground = "";
    private String localTabTopBackground = "";
    private String localTabTopTitleColor = "";

    /**
     * Returns FormatUtil.expandHexColor's result for titleColor, or "#a9a9a9" when that result is
     * empty.
     */
    public String getTitleColor() {
        if (!TextUtils.isEmpty(localTitleColor)) {
            return localTitleColor;
        }
        localTitleColor = FormatUtil.expandHexColor(titleColor);
        if (TextUtils.isEmpty(localTitleColor)) {
            localTitleColor = "#a9a9a9";
        }
        return localTitleColor;
    }

    /**
     * Same as getTitleColor, with "#333333" as the default.
     */
    public String getTitleSelectColor() {
        if (!TextUtils.isEmpty(localTitleSelectColor)) {
            return localTitleSelectColor;
        }
        localTitleSelectColor = FormatUtil.expandHexColor(titleSelectedColor);
        if (TextUtils.isEmpty(localTitleSelectColor)) {
            localTitleSelectColor = "#333333";
        }
        return localTitleSelectColor;
    }

    /**
     * Keeps "http…" values and any 7-character value as is, expands "#rgb" to "#rrggbb", and gives
     * "" for everything else so getBackgroundWithFf can apply white.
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
     * The white fallback is stored in localBackground, so later calls skip parsing.
     */
    public String getBackgroundWithFf() {
        if (TextUtils.isEmpty(getBackground())) {
            localBackground = "#ffffff";
        }
        return localBackground;
    }

    /**
     * When both banner fields are empty, returns bottomColor without caching it, so each call can
     * pass a different colour. Otherwise the image URL wins over the expanded colour. If the
     * colour expands to "", bottomColor is cached, and later calls with another bottomColor still
     * return the first one.
     */
    public String getTabTopBackground(String bottomColor) {
        // 二者都为空 取底部颜色
        if (TextUtils.isEmpty(topBannerImage) && TextUtils.isEmpty(topBannerColor)) {
            return bottomColor;
        }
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
            localTabTopBackground = bottomColor;
        }
        return localTabTopBackground;
    }

    /**
     * Defaults to black when the expanded tabTopTitleColor is empty.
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
     * Returns "" when couponImage is absent, and otherwise its topImage as stored.
     */
    public String getCouponCenterImageUrl() {
        if (couponImage == null) {
            return "";
        } else {
            return couponImage.topImage;
        }
    }

    /**
     * Returns "" when protectionImage is absent, and otherwise its topImage as stored.
     */
    public String getProtectionPurchaseImageUrl() {
        if (protectionImage == null) {
            return "";
        } else {
            return protectionImage.topImage;
        }
    }
}
