/*
 * A request for a web page URL. It holds a user token and business type and is signed with the
 * bizk key pair once both final fields are assigned.
 */
package com.platform.usercenter.data.request;

/**
 * @Description 获取网页url请求体
 */
public class GetUrlParam extends BaseBizkRequestBean<GetUrlParam> {
    private final String userToken;
    private final String businessType;

    public GetUrlParam( String userToken, String businessType) {
        this.userToken = userToken;
        this.businessType = businessType;
        super.sign(this);
    }
}
