/*
 * Carries one mobile ad banner: its image URL plus the redirect type, redirect source and static
 * value that go with a tap on it.
 */
package com.rm.store.buy.model.entity;

/**
 * 广告
 */
public class ProductResponseApuAdBannerEntity {
    // 移动端banner图片
    public String mobileBannerUrl;
    // 移动端跳转类型
    public String mobileRedirectType;
    // 移动端跳转来源
    public String mobileRedirectSource;
    // 移动端：静态值
    public String mobileStaticExtra;

    /**
     * All four fields start as empty strings, so a banner built here and never filled holds ""
     * rather than null.
     */
    public ProductResponseApuAdBannerEntity() {
        mobileBannerUrl = "";
        mobileRedirectType = "";
        mobileRedirectSource = "";
        mobileStaticExtra = "";
    }
}
