/*
 * Wraps the host's region-specific link provider so store code always calls one instance. Every
 * getter passes the call to the provider set through setRegionCommonConstants and returns an empty
 * string while none is set. The instance is created eagerly when the class loads, so get() needs
 * no locking.
 */
package com.rm.store.common.other;

import com.lanmenix.rule.store.common.IRegionCommonConstants;

/**
 * 各地区的外部链接，由接入方通过RmStoreCommonHelper.setRegionCommonConstants提供；未提供时为空
 */
public class RmStoreRegionCommonConstants implements IRegionCommonConstants {

    private static final RmStoreRegionCommonConstants INSTANCE = new RmStoreRegionCommonConstants();

    /**
     * Null until set, and setting null again brings back the empty-string answers for all eight
     * getters.
     */
    private IRegionCommonConstants constants;

    private RmStoreRegionCommonConstants() {
    }

    public static RmStoreRegionCommonConstants get() {
        return INSTANCE;
    }

    public void setRegionCommonConstants(IRegionCommonConstants constants) {
        this.constants = constants;
    }

    @Override
    public String getFaceBookUrl() {
        // Example: before setRegionCommonConstants, getFaceBookUrl() returns an empty string;
        // afterwards it returns whatever the provider returns.
        return constants == null ? "" : constants.getFaceBookUrl();
    }

    @Override
    public String getInstagramUrl() {
        return constants == null ? "" : constants.getInstagramUrl();
    }

    @Override
    public String getTwitterUrl() {
        return constants == null ? "" : constants.getTwitterUrl();
    }

    @Override
    public String getTwitterMobileUrl() {
        return constants == null ? "" : constants.getTwitterMobileUrl();
    }

    @Override
    public String getWeiboUrlWithRealme() {
        return constants == null ? "" : constants.getWeiboUrlWithRealme();
    }

    @Override
    public String getDownloadUnionUrl() {
        return constants == null ? "" : constants.getDownloadUnionUrl();
    }

    @Override
    public String getDownloadZfbUrl() {
        return constants == null ? "" : constants.getDownloadZfbUrl();
    }

    @Override
    public String getDownloadWxUrl() {
        return constants == null ? "" : constants.getDownloadWxUrl();
    }
}
