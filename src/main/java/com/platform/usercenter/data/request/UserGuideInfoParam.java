/*
 * Wraps a user token in a request signed through BaseBizkRequestBean.
 */
package com.platform.usercenter.data.request;

public class UserGuideInfoParam extends BaseBizkRequestBean<UserGuideInfoParam> {
    private String userToken;

    public UserGuideInfoParam(String userToken) {
        this.userToken = userToken;
        super.sign(this);
    }
}
