/*
 * Supplies fixed region URLs: four social-site home pages as literals, and empty strings from the
 * three download getters and getWeiboUrlWithRealme.
 */
package com.rm.third.common;

import com.lanmenix.rule.store.common.IRegionCommonConstants;

public class RegionCommonConstants implements IRegionCommonConstants {

    @Override
    public String getTwitterUrl() {
        return "https://twitter.com/";
    }

    @Override
    public String getTwitterMobileUrl() {
        // A separate mobile page is returned here, next to the desktop address from getTwitterUrl.
        return "https://mobile.twitter.com/";
    }

    @Override
    public String getInstagramUrl() {
        return "https://www.instagram.com/";
    }

    @Override
    public String getFaceBookUrl() {
        return "https://www.facebook.com/";
    }

    @Override
    public String getDownloadZfbUrl() {
        return "";
    }

    @Override
    public String getDownloadWxUrl() {
        return "";
    }

    @Override
    public String getDownloadUnionUrl() {
        return "";
    }


    @Override
    public String getWeiboUrlWithRealme() {
        return "";
    }
}
