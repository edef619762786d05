/*
 * One tab section of the coins page: a tabCode that is compared with the TYPE_ constants, the raw
 * content for that tab, and its shared header data.
 */
package com.rm.store.coins.model.entity;

/**
 * 页面数据
 */
public class RmCoinsEntity {
    /**
     * Possible tabCode values; CoinStorePresent looks only for the topBanner one.
     */
    public static final String TYPE_TOP_BANNER = "topBanner";
    public static final String TYPE_GET_COINS = "getCoins";
    public static final String TYPE_STORE = "supermarket";
    public static final String TYPE_COUPONS = "coupons";
    public static final String TYPE_USE_COINS = "useCoins";

    // topbanner、getCoins、supermarket、coupons、useCoins
    public String tabCode = "";

    // tabcode对应的内容
    public String content;

    // tab公共的一些内容
    public CoinItemCommonEntity common;
}
