/*
 * Gson model of the application config response. AppConfig carries the feature switches and nested
 * settings, and its helpers turn raw server values into decisions. isUpgradeByMarket reads the
 * upgrade map. needSkipCloudGuide combines the parsed skip strategy with the current brand and
 * region from OpenClient and the overseas flag from UCRuntimeEnvironment. CreditConfig validates
 * the stored sign page types when they are read and falls back to the native type.
 */
package com.platform.usercenter.ac.config.entity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.platform.usercenter.ac.open.OpenClient;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.tools.os.Version;

import java.util.List;
import java.util.Map;

@Keep
@Deprecated
public class AppConfigEntity {
    public static final String SIGH_PAGE_TYPE_MIX = "TYPE_MIX";
    public static final String SIGH_PAGE_TYPE_NATIVE = "TYPE_NATIVE";


    /**
     * Returned by the CreditConfig getters whenever the stored page type is missing or not
     * recognized.
     */
    public static final String DEFAULT_SIGH_PAGE_TYPE = SIGH_PAGE_TYPE_NATIVE;

    public AppConfig data;

    @Keep
    public static class AppConfig {

        private static final String UPGRADE_KEY_CHINA = "china";
        private static final String UPGRADE_KEY_EXP = "exp";  // 海外
        private static final String UPGRADE_TYPE_MARKET = "market";  // 直接通过市场升级
        private static final String UPGRADE_TYPE_SAU = "sau";  // 静默升级

        private static final int CONFIG_VERSION = 2;

        public CloudGuideSkipStrategy cloudguideSkipStrategy;//欢迎页跳转配置
        public boolean showHalfPage;
        public List<String> deskTopShowArea;
        public List<String> orangeUIPkgList;
        public String electronicWarrantyCardURL; // 电子保卡URL

        /**
         * Read by isUpgradeByMarket under the key "china" or "exp"; only the value "market" means
         * upgrading through the market.
         */
        public Map<String, String> upgrade;  // 各国家、地区升级语义
        public Map<String, Map<String, String>> route; //路由


        public MessageBoxConfig messageBox;//通知相关
        public CreditConfig credit; //信用


        /**
         * Gson builds AppConfig through its no-argument constructor, so this true survives when
         * the response omits the field.
         */
        public boolean seerStatisticsOpen = true;


        public boolean buryNetworkError;

        public boolean netWorkData;

        private int configVersion;//配置版本

        /**
         * 正在使用的配置内容是否是新版本协议
         */
        public boolean isVersionOk(int use_version) {
            // Compares the given version, not configVersion, with CONFIG_VERSION: 1 gives false,
            // while 2 or 3 give true.
            return use_version >= CONFIG_VERSION;
        }

        /**
         * Parses into the outer AppConfigEntity; any exception during parsing yields null instead
         * of propagating.
         */
        public static AppConfigEntity fromGson(String json) {
            try {
                return new Gson().fromJson(json, AppConfigEntity.class);
            } catch (Exception e) {
                return null;
            }
        }

        /**
         * 获取是否为通过市场升级
         *
         * @return true以为通过市场升级 false为正常静默下载升级
         */
        public boolean isUpgradeByMarket(boolean isExp) {

            // Example: with isExp true and upgrade {"exp": "sau"} the value is "sau" and the
            // result is false. {"exp": "market"} gives true, and a missing map or key gives false.
            if (upgrade == null) {
                return false;
            }
            String value = upgrade.get(isExp ? UPGRADE_KEY_EXP : UPGRADE_KEY_CHINA);


            if (TextUtils.isEmpty(value)) {
                return false;
            }

            return TextUtils.equals(value, UPGRADE_TYPE_MARKET);

        }

        /**
         * 是否需要跳过欢迎页，依据后台配置
         *
         * @param packageName 跳转到欢迎页来自那个app
         * @return true 需要跳过
         */
        public boolean needSkipCloudGuide(String packageName) {

            // Without a strategy from the server nothing is skipped. Otherwise brand and region
            // come from OpenClient and the overseas flag from UCRuntimeEnvironment.
            if (cloudguideSkipStrategy == null) {
                return false;
            } else {

                String curBrand = OpenClient.get().getOpen().getCurBrand();
                boolean isExp = UCRuntimeEnvironment.sIsExp;
                String region = OpenClient.get().getOpen().getCurRegion();

                return cloudguideSkipStrategy.needSkip(curBrand, isExp, region, packageName);
            }
        }

        @Keep
        private static class CloudGuideSkipStrategy {
            private boolean needskip;
            private List<String> brand;
            private String area;
            private List<String> countries;
            private List<String> packages;

            private static final String KEY_ALL = "All";

            private static final String KEY_CHINA = "china";
            private static final String KEY_EXP = "exp";

            public static CloudGuideSkipStrategy fromGson(String json) {
                try {
                    return new Gson().fromJson(json, CloudGuideSkipStrategy.class);
                } catch (Exception e) {
                    return null;
                }
            }

            /**
             * @param brand   注册的品牌
             * @param isExp   是否是海外  : true是
             * @param curArea 注册的国家
             * @param pkg     跳转来源app包名
             * @return true 需要跳过
             */
            public boolean needSkip(String brand, boolean isExp, String curArea, String pkg) {

                boolean forceSkip = false;//是否强制跳过

                boolean markSkipByBrand = !Lists.isNullOrEmpty(this.brand)
                        && (this.brand.contains(brand) || this.brand.contains(KEY_ALL));//品牌

                // The area matches when it is "All", or "exp" for overseas and "china" otherwise;
                // a null area matches nothing.
                boolean markSkipByArea = TextUtils.equals(KEY_ALL, this.area)
                        || ((isExp ? TextUtils.equals(KEY_EXP, this.area) : TextUtils.equals(KEY_CHINA, this.area)));//国家


                // For domestic calls any non-empty country list matches, while overseas calls need
                // curArea in the list. Example: countries ["IN"] matches overseas only for "IN".
                boolean markSkipByCountry = !Lists.isNullOrEmpty(this.countries)
                        && (!isExp || this.countries.contains(curArea));//地区

                boolean markSkipByPackage = !Lists.isNullOrEmpty(this.packages)
                        && this.packages.contains(pkg);//包名

                //海外安卓Q以上必须跳过
                UCLogUtil.i("needSkip===", "needskip == " + needskip);
                // Uses the static UCRuntimeEnvironment.sIsExp rather than the isExp argument, so
                // this holds whatever the caller passes. A server-set needskip also forces a skip
                // on its own.
                boolean markSkipByExpQ = UCRuntimeEnvironment.sIsExp && Version.hasQ();//海外Q以上

                forceSkip = markSkipByExpQ || this.needskip;

                // One matching rule is enough. For example, brand ["All"] skips for every brand
                // even when area, countries and packages are empty.
                return forceSkip || markSkipByBrand || markSkipByArea || markSkipByCountry || markSkipByPackage;
            }

        }


        @Keep
        public static class MessageBoxConfig {
            public boolean login;
            public boolean logout;

        }

        @Keep
        public static class CreditConfig {
            public static final int IMEI_DEFAULT = -1;
            private String signPageTypeFromIn; //签署协议页面样式(用来在UC内部设置）：TYPE_MIX（H5页面）,TYPE_NATIVE（原生页面）
            private String signPageTypeFromOut; //签署协议页面样式（用来在UC外部设置）：TYPE_MIX（H5页面）,TYPE_NATIVE（原生页面）
            public String signPageH5Url;
            public String signRemindTimeStart;
            public String signRemindTimeEnd;
            public List<String> remindPkgWhiteList;//包名
            public boolean signHeadWebAllShow;
            public List<String> signHeadWebPackageList;
            public String signHeadWebUrl;
            /**
             * Both stay at IMEI_DEFAULT (-1) when the response omits them, because Gson keeps
             * field initializers when it uses this class's no-argument constructor.
             */
            public int signHeadWebImeiStart = IMEI_DEFAULT;
            public int signHeadWebImeiEnd = IMEI_DEFAULT; // IMEI区间
            public String openSignUrl;

            /**
             * Case-sensitive match against the two known types, so "type_mix" or an empty string
             * counts as unavailable.
             */
            private boolean pageTypeIsAvailable(String pageType) {

                if (pageType == null) {
                    return false;
                } else if (pageType.equals(SIGH_PAGE_TYPE_NATIVE) || pageType.equals(SIGH_PAGE_TYPE_MIX)) {
                    return true;
                }
                return false;
            }

            /**
             * Validation happens on read: a setter may store any string, but the getter returns
             * DEFAULT_SIGH_PAGE_TYPE unless the stored value is TYPE_NATIVE or TYPE_MIX.
             */
            public String getSignPageTypeFromIn() {
                if (pageTypeIsAvailable(this.signPageTypeFromIn)) {
                    return this.signPageTypeFromIn;
                }
                return DEFAULT_SIGH_PAGE_TYPE;
            }

            public String getSignPageTypeFromOut() {
                if (pageTypeIsAvailable(this.signPageTypeFromOut)) {
                    return this.signPageTypeFromOut;
                }
                return DEFAULT_SIGH_PAGE_TYPE;
            }

            public void setSignPageTypeFromIn(String typeFromIn) {
                this.signPageTypeFromIn = typeFromIn;
            }

            public void setSignPageTypeFromOut(String typeFromOut) {
                this.signPageTypeFromOut = typeFromOut;
            }
        }
    }
}
