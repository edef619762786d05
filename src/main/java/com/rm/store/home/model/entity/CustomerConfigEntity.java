/*
 * Holds the customer-service settings for one store page, where pageType says which kind of page
 * it is. The checks decide whether chat can open and whether the enable flag applies to that page.
 */
package com.rm.store.home.model.entity;

import android.text.TextUtils;

import com.rm.store.common.other.StoreUrlConfig;

/**
 * @description 客服配置
 */
public class CustomerConfigEntity {
    public static final int PRODUCT_DETAIL_TYPE = 1;

    public static final int MESSAGE_CENTER_TYPE = 2;

    public static final int SERVICE_SUPPORT_TYPE = 3;

    public boolean isEnable = false;

    public int pageType = 0;

    public String appJumpUrl = "";

    /**
     * Chat opens only when the flag is set and the jump URL is non-empty.
     */
    public boolean enableOpenChat() {
        return isEnable && !TextUtils.isEmpty(appJumpUrl);
    }

    /**
     * Only product detail and message center pages use the enable check; service support (3) and
     * the unset default (0) do not.
     */
    public boolean needCheckEnable() {
        return pageType == PRODUCT_DETAIL_TYPE || pageType == MESSAGE_CENTER_TYPE;
    }

    public static String formatDefaultUrl() {
        return StoreUrlConfig.getInstance().getEmptyUrl();
    }
}
