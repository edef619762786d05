/*
 * Builds the web page addresses the app opens and hands out SDK identifiers, all from one shared
 * instance reached through either getInstance or get. Every page address goes through getPageUrl,
 * which reads the host and region code at call time, so an address always reflects the environment
 * and region current when it is asked for. The cookie domain and community package come from
 * StoreUrlConfig, and the account key from app resources.
 */
package com.lanmenix.store.common.other;

import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.common.other.StoreUrlConfig;

/**
 * App配置：协议页面地址取自当前环境的主站域名和地区；账号SDK的应用密钥取自资源 account_app_key（接入方替换），
 * 其它SDK的应用标识由宿主服务的接入方提供，此处为空
 */
public class AppConfig2 {

    /**
     * Positional arguments: 1 is the host, 2 the region code, 3 the path. Every path passed in
     * starts with a slash, so the region is followed directly by the path; for example region in
     * and path /about end in /in/about, and getStoreUrl ends in /in/.
     */
    private static final String PAGE_FORMAT = "https://www.%1$s/%2$s%3$s";

    private static final AppConfig2 INSTANCE = new AppConfig2();

    private AppConfig2() {
    }

    public static AppConfig2 getInstance() {
        return INSTANCE;
    }

    public static AppConfig2 get() {
        return INSTANCE;
    }

    private String getPageUrl(String path) {
        return String.format(PAGE_FORMAT, StoreUrlConfig.getInstance().getMainLevel1Host(),
                RegionHelper.get().getRegionCode(), path);
    }

    public String getUserAgreementUrl() {
        return getPageUrl("/legal/user-agreement");
    }

    public String getPrivacyPolicyUrl() {
        return getPageUrl("/legal/privacy-policy");
    }

    public String getPrivacyNoticeUrl() {
        return getPageUrl("/legal/privacy-notice");
    }

    public String getPrivacyPolicyBriefUrl() {
        return getPageUrl("/legal/privacy-policy-brief");
    }

    public String getTripartiteInfoListUrl() {
        return getPageUrl("/legal/third-party-sharing-list");
    }

    public String getLicenseInfoUrl() {
        return getPageUrl("/legal/license-information");
    }

    public String getDeleteAccountUrl() {
        return getPageUrl("/account/delete");
    }

    public String getAboutUrl() {
        return getPageUrl("/about");
    }

    public String getEasyGoUrl() {
        return getPageUrl("/easy-go");
    }

    public String getStoreUrl() {
        return getPageUrl("/");
    }

    public String getCookieDomain() {
        return StoreUrlConfig.getInstance().getCookieDomain();
    }

    public String getCommunityPackage() {
        return StoreUrlConfig.getInstance().getAppPackage();
    }

    public String getPayAppId() {
        return "";
    }

    public int getImAppKey() {
        return 0;
    }

    public String getAccountAppKey() {
        // Read through the application context on each call, so the value follows the
        // account_app_key resource for the current configuration.
        return AppContextHolder.getAppContext().getString(R.string.account_app_key);
    }

    public String getOppoPushAppKey() {
        return "";
    }

    public String getOppoPushAppSecret() {
        return "";
    }

    public String getCnShareAppId() {
        return "";
    }

    public String getCnShareAppKey() {
        return "";
    }

    public String getForeignShareAppId() {
        return "";
    }

    public String getForeignShareClientId() {
        return "";
    }

    public String getForeignShareClientSecret() {
        return "";
    }
}
