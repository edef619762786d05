package com.platform.usercenter.configcenter.data.entity;

import com.platform.usercenter.basic.annotation.Keep;

import h2.d_2;

/**
 * Each list arrives as a single String under index 1 to 3; any splitting into entries happens
 * elsewhere.
 */
@Keep
public class CloudConfigWhiteEntity {

    /**
     * 深度链接包名白名单
     */
    @d_2(index = 1)
    public String dplinkWhitePkg;

    /**
     * 只允许无参h5扫码域名白名单
     */
    @d_2(index = 2)
    public String scanDomain;

    /**
     * 灰度域名列表
     */
    @d_2(index = 3)
    public String grayDomain;

}
