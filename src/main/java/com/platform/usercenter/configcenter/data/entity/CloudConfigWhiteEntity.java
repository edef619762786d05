/*
 * Carries three cloud-config whitelist strings in the order FieldIndex sets, 1 to 3. Each is kept
 * as raw text and is not split or parsed here.
 */
package com.platform.usercenter.configcenter.data.entity;

import com.platform.usercenter.basic.annotation.Keep;

import cloudconfig.adapter.FieldIndex;

@Keep
public class CloudConfigWhiteEntity {

    /**
     * 深度链接包名白名单
     */
    @FieldIndex(index = 1)
    public String dplinkWhitePkg;

    /**
     * 只允许无参h5扫码域名白名单
     */
    @FieldIndex(index = 2)
    public String scanDomain;

    /**
     * 灰度域名列表
     */
    @FieldIndex(index = 3)
    public String grayDomain;

}
