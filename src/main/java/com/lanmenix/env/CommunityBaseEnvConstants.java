/*
 * Supplies fixed hosts and URLs to code that depends on ICommunityBaseEnvConstants. Each getter
 * returns one stored string constant or an empty string. setIsCn records a flag in mIsCn.
 */
package com.lanmenix.env;

import com.lanmenix.rule.community.ICommunityBaseEnvConstants;

public class CommunityBaseEnvConstants implements ICommunityBaseEnvConstants {

    private final String COMMUNITY_HOST = "https://c.brand.example/";

    private final String IMAGE_HOST = "https://static.c.brand.example/";

    /**
     * Holds one positional %1$s placeholder in the subdomain, so it has to be filled, for example
     * with String.format, before use as a host; LOTTERY_API_HOST_FORMAT and
     * VIP_EXCLUSIVE_SERVICE_HOTLINE_URL follow the same pattern.
     */
    private final String LOTTERY_HOST_FORMAT = "https://lottery-c%1$s.brand.example/";

    private final String LOTTERY_API_HOST_FORMAT = "https://lottery-api-c%1$s.brand.example/";

    private final String ACCOUNT_DELETE_URL = "https://id.brand.example/profile.html";

    private final String VIP_EXCLUSIVE_SERVICE_HOTLINE_URL =
            "https://chat-%1$s.brand.example/vipLink/";

    private final String STORE_REALME_HOST = "https://www.brand.example/";

    private final String STORE_BUY_HOST = "https://buy.brand.example/";

    private final String STORE_EVENT_HOST = "https://event.brand.example/";

    /**
     * Ends with an id query parameter that has no value, so callers must append an app package
     * name to get a complete URL.
     */
    private final String APP_H5_UPDATE_URL = "https://play.google.com/store/apps/details?id=";

    private boolean mIsCn;

    @Override
    public void setIsCn(boolean isCn) {
        mIsCn = isCn;
    }

    @Override
    public String getImageHost() {
        return IMAGE_HOST;
    }

    @Override
    public String getCommunityHost() {
        return COMMUNITY_HOST;
    }

    @Override
    public String getLotteryHostFormat() {
        return LOTTERY_HOST_FORMAT;
    }

    @Override
    public String getLotteryApiHostFormat() {
        return LOTTERY_API_HOST_FORMAT;
    }

    @Override
    public String getAccountDeleteUrl() {
        return ACCOUNT_DELETE_URL;
    }

    @Override
    public String getVIPExclusiveServiceHotlineUrl() {
        return VIP_EXCLUSIVE_SERVICE_HOTLINE_URL;
    }

    @Override
    public String getStoreRealmeHost() {
        return STORE_REALME_HOST;
    }

    @Override
    public String getStoreBuyHost() {
        return STORE_BUY_HOST;
    }

    @Override
    public String getStoreEventHost() {
        return STORE_EVENT_HOST;
    }

    @Override
    public String getZfbDownloadUrl() {
        return "";
    }

    @Override
    public String getWxDownloadUrl() {
        return "";
    }

    @Override
    public String getAppH5UpdateUrl() {
        return APP_H5_UPDATE_URL;
    }
}
