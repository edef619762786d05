/*
 * Declares the host and URL getters that the community module reads, plus a setter for the region
 * flag; each implementation decides which value every getter returns for the current region.
 */
package com.lanmenix.rule.community;

public interface ICommunityBaseEnvConstants {
    String getImageHost();

    String getCommunityHost();

    String getLotteryHostFormat();

    String getLotteryApiHostFormat();

    String getAppH5UpdateUrl();

    String getAccountDeleteUrl();

    String getZfbDownloadUrl();

    String getWxDownloadUrl();

    String getVIPExclusiveServiceHotlineUrl();

    String getStoreBuyHost();

    String getStoreEventHost();

    String getStoreRealmeHost();

    void setIsCn(boolean isCn);
}
