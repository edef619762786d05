/*
 * A list item that can act as a jump target and adds a background image, that image's width and
 * height, and a flag for whether the banner shows.
 */
package com.rm.store.coins.model.entity;

import com.rm.store.common.entity.RmStoreCommonJumpEntity;

/**
 * 列表中的内容
 */
public class CoinItemContentEntity extends RmStoreCommonJumpEntity {

    // 背景图
    public String backGround = "";

    public float imageWidth;
    public float imageHeight;

    // banner的显示状态
    public boolean showStatus;
}
