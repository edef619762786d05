// Stand-in environment for runs and tests: StoreUrlConfig loads this class by name. It points every
// store host at the shop's server stand-in (ShopServer) when that server runs; otherwise it cannot
// be created, and StoreUrlConfig keeps its own hosts as when no environment class is present.
package com.rm.store.env;

import com.lanmenix.rule.store.common.IRmStoreEnv;

public class RmStoreTestEnv implements IRmStoreEnv {

    private final String url = System.getProperty(ShopServer.PROPERTY);

    public RmStoreTestEnv() {
        if (url == null) {
            throw new IllegalStateException("the shop's server stand-in is not running");
        }
    }

    private String host() {
        return url.substring(url.indexOf("//") + 2, url.length() - 1);
    }

    private String level1Host() {
        return host().substring(0, host().lastIndexOf(':'));
    }

    @Override
    public String getRealmeHost() {
        return url;
    }

    @Override
    public String getEventHost() {
        return url;
    }

    @Override
    public String getRealmeBuyHost() {
        return url;
    }

    @Override
    public String getApiHost() {
        return url;
    }

    @Override
    public String getImageHost(boolean isTest) {
        return host();
    }

    @Override
    public String getRealmeLevel1Host() {
        return level1Host();
    }

    @Override
    public String getServiceLevel1Host() {
        return level1Host();
    }

    @Override
    public String getCaptchaHost(String country) {
        return url;
    }

    @Override
    public String getLoginUrl() {
        return url;
    }

    @Override
    public String getChatHost(boolean isTest) {
        return url;
    }

    @Override
    public String getCommunityLevel1Host(boolean isTest) {
        return level1Host();
    }

    @Override
    public String getApiCommunityHost(boolean isTest) {
        return url;
    }

    @Override
    public String getExchangeHost(boolean isTest) {
        return url;
    }
}
