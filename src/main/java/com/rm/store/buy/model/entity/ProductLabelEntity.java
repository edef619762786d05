package com.rm.store.buy.model.entity;

import android.text.TextUtils;

/**
 * @Description 商品标签实体
 */
public class ProductLabelEntity {

    /**
     * 标签类型：1 标签 2 服务保障 3主副标题 4赠送该商品
     */
    public String labelType = "";

    /**
     * 标签名称
     */
    public String labelName = "";

    /**
     * 标签描述
     */
    public String labelDesc = "";

    /**
     * 是否展示赠送该商品
     */
    public boolean isShowGift() {
        // Compares as a string, so only "4" matches; the number 4 sent as " 4" would not.
        return TextUtils.equals(labelType, "4");
    }
}
