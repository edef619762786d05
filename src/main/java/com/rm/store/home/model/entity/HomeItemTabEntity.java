/*
 * A home tab label with an optional colored tag. The tag background is normalized from the
 * server's hex string and defaults to #ff882c.
 */
package com.rm.store.home.model.entity;

import android.text.TextUtils;

/**
 * @description 标签
 */
public class HomeItemTabEntity {

    public String menuTitle = "";

    /**
     * 标签背景色
     */
    public String tagBackground = "";

    /**
     * 标签文字
     */
    public String menuTag = "";

    private String localTagBackground = "";

    /**
     * Accepts "#rrggbb" as it is and expands "#rgb" by doubling each digit, so "#f80" becomes
     * "#ff8800". Other forms give empty. Only a non-empty result is cached.
     */
    private String getTagColor() {
        if (!TextUtils.isEmpty(localTagBackground)) {
            return localTagBackground;
        }
        if (TextUtils.isEmpty(tagBackground)) {
            localTagBackground = "";
        } else if (tagBackground.startsWith("#")) {
            if (tagBackground.length() == 7) {
                localTagBackground = tagBackground;
            } else if (tagBackground.length() == 4) {
                // #fff
                char red = tagBackground.charAt(1);
                char green = tagBackground.charAt(2);
                char blue = tagBackground.charAt(3);
                localTagBackground = "#" + red + red + green + green + blue + blue;
            } else {
                localTagBackground = "";
            }
        } else {
            localTagBackground = "";
        }
        return localTagBackground;
    }

    /**
     * The fallback is stored in the cache field, so later calls on this object return it directly.
     */
    public String getTagBackgroundWithFf882c() {
        if (TextUtils.isEmpty(getTagColor())) {
            localTagBackground = "#ff882c";
        }
        return localTagBackground;
    }

}
