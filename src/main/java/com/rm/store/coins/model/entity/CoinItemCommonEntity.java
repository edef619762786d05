/*
 * Shared header data for one coins page tab: a title image, its width and height, and a see-more
 * flag.
 */
package com.rm.store.coins.model.entity;

/**
 * 列表中的一些公共内容
 */
public class CoinItemCommonEntity {

    // 头部图
    public String titleImg = "";
    // 信息
    public float imageWidth;
    public float imageHeight;
    // 查看更多
    public boolean checkMore;
}
