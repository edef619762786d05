/*
 * Declares the store's host and URL getters; some take an isTest flag so one implementation can
 * return test or normal hosts, and the captcha host depends on a country argument.
 */
package com.lanmenix.rule.store.common;

public interface IRmStoreEnv {
    String getRealmeHost();
    String getEventHost();
    String getRealmeBuyHost();
    String getApiHost();
    String getImageHost(boolean isTest);
    String getRealmeLevel1Host();
    String getServiceLevel1Host();
    String getCaptchaHost(String country);
    String getLoginUrl();
    String getChatHost(boolean isTest);
    String getCommunityLevel1Host(boolean isTest);
    String getApiCommunityHost(boolean isTest);
    String getExchangeHost(boolean isTest);
}
