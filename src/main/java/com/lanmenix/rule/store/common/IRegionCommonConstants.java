/*
 * Declares per-region link getters for social pages and downloads, which the store helper receives
 * through setRegionCommonConstants.
 */
package com.lanmenix.rule.store.common;

public interface IRegionCommonConstants {
    String getFaceBookUrl();
    String getInstagramUrl();
    String getTwitterUrl();
    String getTwitterMobileUrl();
    String getWeiboUrlWithRealme();
    String getDownloadUnionUrl();
    String getDownloadZfbUrl();
    String getDownloadWxUrl();
}
