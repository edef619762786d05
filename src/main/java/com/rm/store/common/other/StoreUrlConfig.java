/*
 * Holds the hosts used by the store SDK and builds web page URLs from them. One instance is
 * created when the class initializes. Its constructor sets the app package from the current
 * StateManager state, subscribes to state changes, and loads an environment object by reflection
 * whose hosts replace the defaults. Most URL getters join a host, the current region code from
 * RegionHelper and a path, reading the region on each call, so a region switch takes effect
 * immediately. Several paths still contain numbered placeholders, which callers fill with their
 * own format call.
 */
package com.rm.store.common.other;

import com.lanmenix.base.app.StateManager;
import com.lanmenix.rule.store.common.IRmStoreEnv;
import com.rm.base.app.helper.RegionHelper;

public class StoreUrlConfig {
    /**
     * Defaults that match the fallback branch of loadEnvironment; they are overwritten when an
     * environment class loads.
     */
    private String apiHost = "https://api-app.brand.example/";
    private String communityHost = "https://c.brand.example/";
    private String mainHost = "https://www.brand.example/";
    private String buyHost = "https://buy.brand.example/";
    private String eventHost = "https://event.brand.example/";
    /**
     * Set only by setAppPackageByEnv, not by the environment object.
     */
    private String appPackage = "";
    private String imageHost = "image01.brand-cdn.example";
    private String mainLevel1Host = "brand.example";

    private String communityLevel1Host = "brand.example";
    private String serviceLevel1Host = "brandservice.example";
    private String mapPrefix = "";
    private String exchangeHost = "https://exchange-operation.partner.example/";
    /**
     * Kept after the first successful load; loadEnvironment only probes again while it is null.
     */
    private IRmStoreEnv env;

    /**
     * Both formats just concatenate their arguments. A host ending in a slash, region code "in"
     * and path "/check" give the host followed by "in/check".
     */
    private static final String THREE_PART_FORMAT = "%1$s%2$s%3$s";
    private static final String TWO_PART_FORMAT = "%1$s%2$s";

    /**
     * Created eagerly at class initialization, so getInstance normally finds it already set.
     */
    private static volatile StoreUrlConfig INSTANCE = new StoreUrlConfig();

    private StoreUrlConfig() {
        // 初始化时通过反射动态加载环境
        setAppPackageByEnv(StateManager.getInstance().getState());
        // The listener only updates appPackage; the host fields keep what loadEnvironment set
        // during construction.
        StateManager.getInstance().addListener(this::onEnvironmentChanged);
        loadEnvironment();
    }

    /**
     * 动态加载环境
     */
    private void loadEnvironment() {
        // States 3 and 4 choose dedicated test classes, and every other state the default test
        // class. A missing class makes forName throw and leaves env null.
        if (env == null) {
            try {
                if (StateManager.getInstance().getState() == 3) {
                    env = (IRmStoreEnv) Class.forName("com.rm.store.env.RmStoreTest2Env").newInstance();
                } else if (StateManager.getInstance().getState() == 4) {
                    env = (IRmStoreEnv) Class.forName("com.rm.store.env.RmStoreTest3Env").newInstance();
                } else {
                    env = (IRmStoreEnv) Class.forName("com.rm.store.env.RmStoreTestEnv").newInstance();
                }
            } catch (Exception e) {
                env = null;
            }
        }
        // 如果测试环境失败，尝试加载预发布环境
        if (env == null) {
            try {
                // Second probe, for the pre-release class, reached when no test class could be
                // created.
                env = (IRmStoreEnv) Class.forName("com.rm.store.env.RmStorePreEnv").newInstance();
            } catch (Exception e) {
                env = null;
            }
        }

        // The env getters receive false for their flag parameter; appPackage and mapPrefix are not
        // taken from the environment.
        if (env != null) {
            apiHost = env.getApiHost();
            communityHost = env.getApiCommunityHost(false);
            mainHost = env.getRealmeHost();
            buyHost = env.getRealmeBuyHost();
            eventHost = env.getEventHost();
            imageHost = env.getImageHost(false);

            mainLevel1Host = env.getRealmeLevel1Host();
            communityLevel1Host = env.getCommunityLevel1Host(false);
            serviceLevel1Host = env.getServiceLevel1Host();
            exchangeHost = env.getExchangeHost(false);
        } else {
            // 生产环境兜底地址
            apiHost = "https://api-app.brand.example/";
            communityHost = "https://c.brand.example/";
            mainHost = "https://www.brand.example/";
            buyHost = "https://buy.brand.example/";
            eventHost = "https://event.brand.example/";
            imageHost = "image01.brand-cdn.example";

            mainLevel1Host = "brand.example";
            communityLevel1Host = "brand.example";
            serviceLevel1Host = "brandservice.example";
            exchangeHost = "https://exchange-operation.partner.example/";
        }
    }

    /**
     * 环境状态变化时的回调
     *
     * @param state 环境状态
     */
    private void onEnvironmentChanged(int state) {
        // 根据环境状态更新对应的配置
        setAppPackageByEnv(state);
    }

    public static StoreUrlConfig getInstance() {
        if (INSTANCE == null) {
            synchronized (StoreUrlConfig.class) {
                if (INSTANCE == null) {
                    INSTANCE = new StoreUrlConfig();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * States 1, 3 and 4 share the test package, 2 selects the pre-release package, and 0 or any
     * other value falls to the default one.
     */
    private void setAppPackageByEnv(int state) {
        switch (state) {
            case 1:
            case 3:
            case 4:
                this.appPackage = "com.android.brand.ctest";
                break;
            case 2:
                this.appPackage = "com.android.brand.pre";
                break;
            default:
                this.appPackage = "com.brandcomm.app";
                break;
        }
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getRedeemCouponUrl() {
        return String.format(THREE_PART_FORMAT, buyHost, RegionHelper.get().getRegionCode(), "/redeem-coupon");
    }

    /**
     * 众筹H5详情页
     */
    public String getCrowdfundingDetailUrl() {
        // Returns a template rather than a final URL. The outer format inserts the path as a plain
        // argument, so its %1$s, %2$s and %3$s survive for the caller to fill.
        return String.format(THREE_PART_FORMAT, buyHost, RegionHelper.get().getRegionCode(), "/crowdfunding/%1$s?skuId=%2$s&actCode=%3$s");
    }

    /**
     * 商响众筹规则页
     */
    public String getCrowdfundingRulesUrl() {
        return String.format(THREE_PART_FORMAT, mainHost, RegionHelper.get().getRegionCode(), "/newsroom/crowdfunding-rules");
    }

    /**
     * 商响众筹入口页
     */
    public String getCrowdfundingEntryUrl() {
        return String.format(THREE_PART_FORMAT, eventHost, RegionHelper.get().getRegionCode(), "/crowdfunding");
    }

    public String getCheckUrl() {
        return String.format(THREE_PART_FORMAT, buyHost, RegionHelper.get().getRegionCode(), "/check");
    }

    /**
     * Outside the China region this returns an empty string. Inside it, the query appended to
     * exchangeHost depends on StateManager.isActive().
     */
    public String getChinaCouponUrl() {
        if (!RegionHelper.get().isChina()) {
            return "";
        }
        return String.format(TWO_PART_FORMAT, exchangeHost, StateManager.getInstance().isActive() ? "static/index.html#/brandCoupon?channelId=131103" : "static/index.html#/brandCoupon?channelId=130800");
    }

    public String getEducationDiscountUrl() {
        return String.format(THREE_PART_FORMAT, eventHost, RegionHelper.get().getRegionCode(), "/education-discount");
    }

    public String getExchangeUrl() {
        return String.format(THREE_PART_FORMAT, mainHost, RegionHelper.get().getRegionCode(), "/legal/exchange");
    }

    public String getIndiaHomeUrl() {
        // Returns an empty string unless the region is India; the path itself has no region
        // segment.
        if (!RegionHelper.get().isIndia()) {
            return "";
        }
        return String.format(TWO_PART_FORMAT, exchangeHost, "static/index.html#/home");
    }

    public String getSubsidyUrl() {
        // Leaves %1$s in the result for the caller to supply an activity code.
        return String.format(THREE_PART_FORMAT, buyHost, RegionHelper.get().getRegionCode(), "/subsidy-preferential?actCode=%1$s");
    }

    public String getFreeLotteryDetailUrl() {
        // Four placeholders remain in the returned string, and the caller must fill them in order.
        return String.format(THREE_PART_FORMAT, eventHost, RegionHelper.get().getRegionCode(), "/free-lottery-detail?eventCode=%1$s&inviteId=%2$s&inviteName=%3$s&userAvatar=%4$s");
    }

    public String getFreeLotteryRulesUrl() {
        return String.format(THREE_PART_FORMAT, mainHost, RegionHelper.get().getRegionCode(), "/newsroom/free-lottery-rules");
    }

    public String getFreeLotteryUrl() {
        return String.format(THREE_PART_FORMAT, eventHost, RegionHelper.get().getRegionCode(), "/free-lottery");
    }

    public String getCommunityHost() {
        return communityHost;
    }

    public String getCommunityLevel1Host() {
        return communityLevel1Host;
    }

    public String getCoinsRulesUrl() {
        return String.format(THREE_PART_FORMAT, mainHost, RegionHelper.get().getRegionCode(), "/newsroom/brand-coins-rules");
    }

    public String getCookieDomain() {
        // Prefixes a dot so that cookies cover subdomains: a level-one host "a.b" yields ".a.b".
        return "." + communityLevel1Host;
    }

    public String getPagesHomeUrl() {
        return String.format(THREE_PART_FORMAT, eventHost, RegionHelper.get().getRegionCode(), "/sign/#/pages/home/home");
    }

    public String getOfferUrl() {
        return String.format(THREE_PART_FORMAT, buyHost, RegionHelper.get().getRegionCode(), "/offer/");
    }

    public String getOfferActivityUrl(String actCode) {
        // The inner format joins "/offer/" and actCode, so "A1" gives "/offer/A1" after the
        // region; a null code becomes the text "null".
        return String.format(THREE_PART_FORMAT, buyHost, RegionHelper.get().getRegionCode(), String.format(TWO_PART_FORMAT, "/offer/", actCode));
    }

    public String getEmptyUrl() {
        return "";
    }

    public String getApiHost() {
        return apiHost;
    }

    public String getBulkOrderUrl() {
        return String.format(THREE_PART_FORMAT, mainHost, RegionHelper.get().getRegionCode(), "/bulk-order");
    }

    public String getDecoUrl(String code) {
        // The code appears twice: "x" yields "/deco-x?pageId=x" after the region segment.
        return String.format(THREE_PART_FORMAT, eventHost, RegionHelper.get().getRegionCode(), String.format("/deco-%1$s?pageId=%2$s", code, code));
    }

    public String getWarrantyTermsUrl() {
        return String.format(THREE_PART_FORMAT, mainHost, RegionHelper.get().getRegionCode(), "/legal/warranty-terms");
    }

    public String getTermsConditionUrl() {
        return String.format(THREE_PART_FORMAT, mainHost, RegionHelper.get().getRegionCode(), "/legal/terms-condition");
    }

    public String getServicesUrl() {
        return String.format(THREE_PART_FORMAT, mainHost, RegionHelper.get().getRegionCode(), "/support/services");
    }

    public String getSignUrl() {
        return String.format(THREE_PART_FORMAT, eventHost, RegionHelper.get().getRegionCode(), "/sign/#/");
    }

    public String getSupportUrl() {
        return String.format(THREE_PART_FORMAT, mainHost, RegionHelper.get().getRegionCode(), "/support");
    }

    public String getDocUrl() {
        return String.format(THREE_PART_FORMAT, mainHost, RegionHelper.get().getRegionCode(), "/support/kw/doc/");
    }

    public String getServiceLevel1Host() {
        return serviceLevel1Host;
    }

    public String getArticleDetailUrl() {
        return String.format(THREE_PART_FORMAT, mainHost, RegionHelper.get().getRegionCode(), "/support/kw/article-detail/");
    }

    public String getMainLevel1Host() {
        return mainLevel1Host;
    }

    public String getMarkerUrl(String longitude, String latitude, String name) {
        // Builds the marker part first, then prefixes mapPrefix. For example, longitude "103.8",
        // latitude "1.3" and name "A" give "marker?position=103.8,1.3&name=A".
        String markerUrl = String.format("marker?position=%1$s,%2$s&name=%3$s", longitude, latitude, name);
        return String.format(TWO_PART_FORMAT, mapPrefix, markerUrl);
    }

    public String getProtectionUrl() {
        return String.format(THREE_PART_FORMAT, mainHost, RegionHelper.get().getRegionCode(), "/protection");
    }

    public String getRankingUrl() {
        return String.format(THREE_PART_FORMAT, buyHost, RegionHelper.get().getRegionCode(), "/ranking");
    }

    public String getCareUrl() {
        return String.format(THREE_PART_FORMAT, buyHost, RegionHelper.get().getRegionCode(), "/brandcare");
    }

    public String getDeviceProtectionUrl() {
        return String.format(THREE_PART_FORMAT, mainHost, RegionHelper.get().getRegionCode(), "/legal/brand-protection");
    }

    public String getDeviceProtectionTermsUrl() {
        // Builds the same URL as getDeviceProtectionUrl.
        return String.format(THREE_PART_FORMAT, mainHost, RegionHelper.get().getRegionCode(), "/legal/brand-protection");
    }

    public String getGoodsUrl() {
        return String.format(THREE_PART_FORMAT, buyHost, RegionHelper.get().getRegionCode(), "/goods/");
    }

    public String getGoodsShareUrl() {
        // Template with two placeholders left for the caller.
        return String.format(THREE_PART_FORMAT, buyHost, RegionHelper.get().getRegionCode(), "/goods/%1$s?inviteId=%2$s");
    }

    public String getPriceProtectionUrl() {
        // Leaves %1$s for the caller to supply the order number.
        return String.format(THREE_PART_FORMAT, buyHost, RegionHelper.get().getRegionCode(), "/priceprotection?orderNo=%1$s");
    }

    public String getOrdersUrl() {
        return String.format(THREE_PART_FORMAT, buyHost, RegionHelper.get().getRegionCode(), "/orders");
    }

    public String getOrderReturnUrl() {
        return String.format(THREE_PART_FORMAT, mainHost, RegionHelper.get().getRegionCode(), "/legal/order-return ");
    }

    public String getOrderExchangeUrl() {
        return String.format(THREE_PART_FORMAT, mainHost, RegionHelper.get().getRegionCode(), "/legal/order-exchange");
    }

    public String getImageHost() {
        return imageHost;
    }

    public String getHuabeiLegalUrl() {
        // Uses the fixed region code cn instead of the current region, so the URL is the same in
        // every region.
        return String.format(THREE_PART_FORMAT, mainHost, "cn", "/legal/huabei");
    }

    public String getEmployeeZoneUrl() {
        return String.format(THREE_PART_FORMAT, eventHost, RegionHelper.get().getRegionCode(), "/employee-zone");
    }
}
