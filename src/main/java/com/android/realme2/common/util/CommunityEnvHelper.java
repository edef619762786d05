/*
 * Chooses the environment constants object and builds every community, lottery, store and policy
 * URL from it. Each URL combines the current country code from LanguageHelper with the
 * StateManager state. Construction registers a StateManager listener and loads the constants right
 * away, so every getter can use mEnvConstants without a null check. Formats use String.format with
 * positional arguments, and each country code is lower-cased before it goes into a URL.
 */
package com.android.realme2.common.util;

import com.android.realme.utils.helper.LanguageHelper;
import com.lanmenix.base.app.StateManager;
import com.lanmenix.env.CommunityBaseEnvConstants;
import com.lanmenix.rule.community.ICommunityBaseEnvConstants;

public class CommunityEnvHelper {
    private volatile static CommunityEnvHelper mHelper = new CommunityEnvHelper();
    private ICommunityBaseEnvConstants mEnvConstants;
    /**
     * Joins three strings back to back, e.g. host, "in", "/" gives host + "in/".
     */
    private final String URL_FORMAT = "%1$s%2$s%3$s";
    private final String URL_FORMAT2 = "%1$s%2$s";

    /**
     * The listener is registered before the first load, so a state change made during or after
     * construction still reruns initConstants.
     */
    private CommunityEnvHelper() {
        StateManager.getInstance().addListener(state -> initConstants());
        initConstants();
    }

    public static CommunityEnvHelper get() {
        if (mHelper == null) {
            synchronized (CommunityEnvHelper.class) {
                if (mHelper == null) {
                    mHelper = new CommunityEnvHelper();
                }
            }
        }
        return mHelper;
    }

    /**
     * Tries the Dev, Test and Pre classes, then falls back to CommunityBaseEnvConstants. Each
     * probe runs only while mEnvConstants is null, so a later run started by a state change keeps
     * the first object loaded and only repeats setIsCn(false).
     */
    private void initConstants() {
        //首先加载开发模式的路径
        if (mEnvConstants == null) {
            try {
                Class envConstantsClass = Class.forName("com.lanmenix.env.CommunityBaseEnvDevConstants");
                mEnvConstants = (ICommunityBaseEnvConstants) envConstantsClass.newInstance();
            } catch (Exception e) {
                mEnvConstants = null;
            }
        }
        if (mEnvConstants == null) {
            try {
                Class envConstantsClass = Class.forName("com.lanmenix.env.CommunityBaseEnvTestConstants");
                mEnvConstants = (ICommunityBaseEnvConstants) envConstantsClass.newInstance();
            } catch (Exception e) {
                mEnvConstants = null;
            }

        }
        if (mEnvConstants == null) {
            try {
                Class envConstantsClass = Class.forName("com.lanmenix.env.CommunityBaseEnvPreConstants");
                mEnvConstants = (ICommunityBaseEnvConstants) envConstantsClass.newInstance();
            } catch (Exception e) {
                mEnvConstants = null;
            }
        }

        if (mEnvConstants == null) {
            mEnvConstants = new CommunityBaseEnvConstants();
        }
        mEnvConstants.setIsCn(false);
    }

    // accountDeleteUrl address
    public String getAccountDeleteUrl() {
        return mEnvConstants.getAccountDeleteUrl();
    }

    // h5UpdateUrl
    public String getAppH5UpdateUrl() {
        return mEnvConstants.getAppH5UpdateUrl();
    }

    /**
     * The API host and the home page URL both resolve to the region host, so changing the format
     * in getCommunityRegionHost changes both.
     */
    public String getCommunityApiHost() {
        return getCommunityRegionHost();
    }

    public String getCommunityHomePageUrl() {
        return getCommunityRegionHost();
    }

    public String getCommunityHost() {
        return mEnvConstants.getCommunityHost();
    }

    public String getCommunityRegionHost() {
        // Country "IN" gives the community host followed by "in/". The trailing slash lets API
        // paths be appended directly.
        return String.format(URL_FORMAT, getCommunityHost(), LanguageHelper.get().getCountryCode().toLowerCase(), "/");
    }

    public String getImageHost() {
        return mEnvConstants.getImageHost();
    }

    /**
     * The lottery format takes a single suffix. When the state is ended or active, "IN" gives "in"
     * and GLOBAL gives "gl". In any other state, "IN" gives "-in" and GLOBAL gives an empty
     * suffix.
     */
    public String getLotteryApiHost() {
        // 国家地区代码
        String countryCode = LanguageHelper.get().getCountryCode().toLowerCase();
        if (StateManager.getInstance().isEnded() || StateManager.getInstance().isActive()) {
            if ("GLOBAL".toLowerCase().equals(countryCode)) {
                return String.format(mEnvConstants.getLotteryApiHostFormat(), "gl");
            }
            return String.format(mEnvConstants.getLotteryApiHostFormat(), countryCode);
        }
        if ("GLOBAL".toLowerCase().equals(countryCode)) {
            return String.format(mEnvConstants.getLotteryApiHostFormat(), "");
        }
        return String.format(mEnvConstants.getLotteryApiHostFormat(), "-" + countryCode);
    }

    // 获取国际抽奖API Host
    public String getLotteryGlobalApiHost() {
        // Same suffix rule as getLotteryApiHost, applied to the global region only.
        if (StateManager.getInstance().isEnded() || StateManager.getInstance().isActive()) {
            return String.format(mEnvConstants.getLotteryApiHostFormat(), "gl");
        }
        return String.format(mEnvConstants.getLotteryApiHostFormat(), "");
    }

    // 抽奖分享URL
    public String getLotteryShareUrl() {
        // The host suffix follows getLotteryApiHost. The path is "global?encry=" in every case
        // except a non-GLOBAL country outside the ended or active state, which gets "?encry=". For
        // example, "IN" in another state gives the format applied to "-in", then "?encry=".
        String countryCode = LanguageHelper.get().getCountryCode().toLowerCase();
        if (StateManager.getInstance().isEnded() || StateManager.getInstance().isActive()) {
            if ("GLOBAL".toLowerCase().equals(countryCode)) {
                return String.format(URL_FORMAT2, String.format(mEnvConstants.getLotteryHostFormat(), "gl"), "global?encry=");
            }
            return String.format(URL_FORMAT2, String.format(mEnvConstants.getLotteryHostFormat(), countryCode), "global?encry=");

        }
        if ("GLOBAL".toLowerCase().equals(countryCode)) {
            return String.format(URL_FORMAT2, String.format(mEnvConstants.getLotteryHostFormat(), ""), "global?encry=");
        }
        return String.format(URL_FORMAT2, String.format(mEnvConstants.getLotteryHostFormat(), "-" + countryCode), "?encry=");
    }

    // Gets the URLs for privacy policy
    public String getPrivacyPolicyUrl() {
        String countryCode = LanguageHelper.get().getCountryCode().toLowerCase();
        // For example, country "IN" gives the community host followed by "in/privacy-policy".
        return String.format(URL_FORMAT, getCommunityHost(), countryCode, "/privacy-policy");
    }

    // Static logo link address
    public String getShareStaticLogoUrl() {
        return String.format(URL_FORMAT2, getImageHost(), "static/logo_zh.webp");
    }

    public String getStoreBuyHost() {
        return mEnvConstants.getStoreBuyHost();
    }

    public String getStoreEventHost() {
        return mEnvConstants.getStoreEventHost();
    }

    public String getStorePkg() {
        // Returns the "atest" package name in any state other than idle or ready.
        if (!StateManager.getInstance().isIdle() && !StateManager.getInstance().isReady()) {
            return "com.realmestore.app.atest";
        }
        return "com.realmestore.app";
    }

    public String getStoreRealmeHost() {
        return mEnvConstants.getStoreRealmeHost();
    }

    //User Agreement
    public String getUserAgreementUrl() {
        String countryCode = LanguageHelper.get().getCountryCode().toLowerCase();
        return String.format(URL_FORMAT, getCommunityHost(), countryCode, "/user-agreement");
    }

    // VIP User Exclusive Service Hotline
    public String getVIPExclusiveServiceHotlineUrl() {
        // Indian region users get "in" in the hotline format, and everyone else gets "sg".
        if (LanguageHelper.get().isIndianRegion()) {
            return String.format(mEnvConstants.getVIPExclusiveServiceHotlineUrl(), "IN".toLowerCase());
        }

        return String.format(mEnvConstants.getVIPExclusiveServiceHotlineUrl(), "SG".toLowerCase());

    }

    // wxDownloadUrl
    public String getWxDownloadUrl() {
        return mEnvConstants.getWxDownloadUrl();
    }

    // zfbDownloadUrl
    public String getZfbDownloadUrl() {
        return mEnvConstants.getZfbDownloadUrl();
    }
}
