/*
 * Default guide-page URLs for phone and email, plus two key strings; both default URLs set
 * isTranslucentBar=false in their query.
 */
package com.platform.usercenter.api;

public class AccountUiConstant {
    public static final String DEFAULT_GUIDE_PHONE_URL = "https://account.example/html/guidePhone.html?isTranslucentBar=false";
    public static final String DEFAULT_GUIDE_EMAIL_URL = "https://account.example/html/guideEmail.html?isTranslucentBar=false";

    public static final String GUIDE_PHONE_URL_KEY = "guidePhoneUrl";
    public static final String GUIDE_EMAIL_URL_KEY = "guideEmailUrl";

}
