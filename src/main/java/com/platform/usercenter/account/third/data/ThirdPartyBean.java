/*
 * Wraps a single AuthorizedBean, fixed at construction and possibly null, as the result of a
 * third-party sign-in or sign-out.
 */
package com.platform.usercenter.account.third.data;

/** The result of a third-party sign-in or sign-out (IThirdPartyLoginProvider): the authorization it gave. */
public class ThirdPartyBean {
    private final AuthorizedBean authorizedBean;

    public ThirdPartyBean(AuthorizedBean authorizedBean) {
        this.authorizedBean = authorizedBean;
    }

    public AuthorizedBean getAuthorizedBean() {
        return authorizedBean;
    }
}
