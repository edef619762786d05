/*
 * Rewrites outgoing OkHttp requests whose path carries an "@" business marker: getNewHost picks a
 * replacement host, and createHttpUrlBuilder sets the scheme and strips the marker from the path.
 * The host comes from the cloud "urlRoute" table. That table is keyed first by business type,
 * taken from the business_type header or else from the path segment after the last "@". It is
 * keyed second by country: "EU" in safe mode, otherwise the account country with the device region
 * as fallback, and "OTHER" when nothing matches. A timestamp kept in shared preferences lets
 * getNewHost ask the config manager to refresh the table at most once a day.
 */
package com.platform.usercenter.statistic.monitor;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.torlevex.usercenter.api.provider.ICommonExtProvider;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.network.NetworkModule;
import com.platform.usercenter.network.interceptor.AbsDomainInterceptor;
import com.platform.usercenter.network.provider.INetConfigProvider;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.env.EnvConstantManager;
import com.platform.usercenter.tools.storage.SPreferenceCommonHelper;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * UC Seer 监控路由管理类
 */
public class SeerHostInterceptImpl extends AbsDomainInterceptor {
    private static final String TAG = "SeerHostInterceptImpl";

    private static final String KEY_SCHEME_HTTP = "http";
    private static final String KEY_SCHEME_HTTPS = "https";
    //有效时间
    private static final long TIME_PER_DAY = 1000 * 3600 * 24;
    /**
     * Preference key for the last refresh check; a stored value of -1 or no value means first run.
     */
    private static final String KEY_LAST_TIMESTAMP = "timestamp";

    private static final String SYSTEM_CONFIG_URL_PATH = "/api/config/system-configurations";
    /*自测*/
    private static final String REPORT_DEBUG_HOST = StatisticsConstants.getStatisticReportDebugHostRepair();
    /*路由属性String*/
    private String HEADER_BUSINESS_SCENE = "business_type";

    /**
     * Fallback key inside each host map, used when the user's country has no entry.
     */
    private String KEY_OTHER_HOST = "OTHER";


    /**
     * Text between the last "@" and the next "/", e.g. "/v1@seer/x" gives "seer"; empty when no
     * "/" follows, and the whole path when there is no "@".
     */
    private String getBusinessType(String oldPath) {
        return subUrlAfterBusinessTypeSymbol(oldPath, true);
    }

    /**
     * Only the first business_type header counts; an empty value is returned as is, and the caller
     * then falls back to the path.
     */
    private String getBusinessTypeByHeader(Request oldRequest) {
        List<String> requestHeaderList = oldRequest.headers(HEADER_BUSINESS_SCENE);
        if (!requestHeaderList.isEmpty()) {
            return requestHeaderList.get(0);
        }

        return null;
    }

    /**
     * 根据账户的国家值来选择域名
     */
    private String getHostByAccountCountry(Map<String, String> hostMap) {
        String userCountry = getUserCountry();
        String host = null;
        if (hostMap != null) {
            host = hostMap.get(userCountry);
            if (TextUtils.isEmpty(host)) {
                /*默认域名*/
                host = hostMap.get(KEY_OTHER_HOST);
            }

            // Any non-zero environment replaces the country choice with the debug host, but only
            // when a host map was found; a null map still yields null.
            if (EnvConstantManager.getInstance().ENV() != 0) {
                host = REPORT_DEBUG_HOST;
            }
        }

        return host;
    }

    /**
     * 匹配规则 如果请求头中有匹配规则取请求头的，如果没取url路径的
     */
    private Map<String, String> getMapByBusinessTypeOrHeader(Map<String, Map<String, String>> seerUrlRouteConfigMap, Request oldRequest) {

        if (seerUrlRouteConfigMap == null) {
            return null;
        }

        // A non-empty header wins over the path, e.g. header "pay" selects the "pay" entry even
        // for a path "@seer/..."; the header is read twice.
        return !TextUtils.isEmpty(getBusinessTypeByHeader(oldRequest)) ? seerUrlRouteConfigMap.get(getBusinessTypeByHeader(oldRequest)) : seerUrlRouteConfigMap.get(getBusinessType(oldRequest.url().encodedPath()));
    }

    private String getUserCountry() {
        ICommonExtProvider commonExtProvider = (ICommonExtProvider) ARouter.getInstance().build("/CommonBusiness/CommonExtProvider").navigation();
        boolean isSafeMode = false;
        if (commonExtProvider != null) {
            isSafeMode = commonExtProvider.isEnabled();
        }
        // Safe mode skips the account lookup entirely and routes as "EU".
        if (isSafeMode) {
            return "EU";
        }

        String country = AccountAgent.reqAccountCountry(BaseApp.mContext);
        if (TextUtils.isEmpty(country)) {
            // The device region is used when the account reports no country.
            country = UCDeviceInfoUtil.getCurRegion();
        }

        return country;
    }

    /**
     * 根据 业务标识符取后面路径
     * businessType:true 取业务标识符， false 取url基本路径
     */
    private String subUrlAfterBusinessTypeSymbol(String oldPath, boolean businessType) {
        //截取业务标识@
        if (!TextUtils.isEmpty(oldPath) && oldPath.contains("@")) {
            // Example "/v1@seer/report/upload": the text after "@" is "seer/report/upload", giving
            // "seer" when businessType is true and "/report/upload" when false.
            int index = oldPath.lastIndexOf("@");
            if (index + 1 < oldPath.length()) {
                String tempUrl = oldPath.substring(index + 1);
                if (!TextUtils.isEmpty(tempUrl)) {
                    //不能为空并且含有以下符号才是想要的路径
                    if (tempUrl.contains("/")) {
                        if (businessType) {
                            return tempUrl.substring(0, tempUrl.indexOf("/"));
                        } else {
                            return tempUrl.substring(tempUrl.indexOf("/"));
                        }
                    }
                }
            }
            // An "@" with nothing after it, or with no "/" after it, yields "", which subUrlPath
            // treats as "keep the old path".
            return "";
        }

        return oldPath;
    }

    private String subUrlPath(String oldPath) {
        String tempPath = subUrlAfterBusinessTypeSymbol(oldPath, false);
        // Falls back to the full original path, "@" included, when nothing routable follows the
        // marker.
        return !TextUtils.isEmpty(tempPath) ? tempPath : oldPath;
    }


    @Override
    protected HttpUrl.Builder createHttpUrlBuilder(HttpUrl oldUrl) {
        // Https is the default when no config provider is registered or its reference has been
        // cleared.
        boolean isHttps = true;
        WeakReference<INetConfigProvider> infoWeakReference = NetworkModule.Builder.configProvider;
        if (infoWeakReference != null) {
            INetConfigProvider netInfoProvider = infoWeakReference.get();
            if (netInfoProvider != null) {
                isHttps = netInfoProvider.isHttps();
            }
        }

        // Environment 3 or a provider reporting non-https forces plain http.
        boolean isNeedHttp = EnvConstantManager.getInstance().ENV() == 3 || !isHttps;

        //判断是否放行
        boolean isPass = isWhiteDomain(oldUrl) && EnvConstantManager.getInstance().ENV() == 4;

        HttpUrl.Builder urlBuilder = oldUrl.newBuilder()
                .scheme(isNeedHttp ? KEY_SCHEME_HTTP : KEY_SCHEME_HTTPS);
        String oldUrlEncodePath = oldUrl.encodedPath();

        return urlBuilder.encodedPath(isPass ? oldUrlEncodePath : subUrlPath(oldUrlEncodePath));
    }


    @Override
    protected String getNewHost(Request oldRequest) {

        HttpUrl oldUrl = oldRequest.url();
        // Only paths carrying the "@" marker are routed; all others get null.
        if (oldUrl == null || oldUrl.encodedPath() == null || !oldUrl.encodedPath().contains("@")) {
            return null;
        }

        if (isWhiteDomain(oldUrl)) {
            return null;
        }
        // The refresh runs at most once per day window; the lookup below reads the table as it
        // stands after this call returns.
        if (shouldUpdateDomainConfig()) {
            UcConfigManager.getInstance().updateMapConfig();

        }

        String host = null;

        //读取云控域名配置
        Map<String, Map<String, String>> seerUrlRouteConfigMap = StatisticConfigHelper.seerUrl();
        // An empty or absent route table yields null.
        if (seerUrlRouteConfigMap != null && !seerUrlRouteConfigMap.isEmpty()) {
            Map<String, String> hostMap = getMapByBusinessTypeOrHeader(seerUrlRouteConfigMap, oldRequest);

            host = getHostByAccountCountry(hostMap);
        }
        return host;
    }


    @Override
    protected boolean isWhiteDomain(HttpUrl oldUrl) {
        String oldPath = oldUrl.encodedPath();
        // A substring match anywhere in the path, so any path containing this fragment counts as
        // whitelisted.
        return oldPath != null && oldPath.lastIndexOf("api/config/system-configurations") != -1;
    }

    @Override
    protected boolean shouldUpdateDomainConfig() {
        //获取当前Statistic时间戳
        long currentTimestamp = System.currentTimeMillis();
        //获取之前记录时间戳
        long lastTimestamp = SPreferenceCommonHelper.getLong(BaseApp.mContext, KEY_LAST_TIMESTAMP, -1L);
        // The first call only records the time and returns false, so the earliest refresh comes a
        // day later.
        if (lastTimestamp == -1L) {//首次做初始化
            SPreferenceCommonHelper.setLong(BaseApp.mContext, KEY_LAST_TIMESTAMP, currentTimestamp);
            return false;
        }

        //是否在一天以内
        if ((currentTimestamp - lastTimestamp) >= TIME_PER_DAY) {
            SPreferenceCommonHelper.setLong(BaseApp.mContext, KEY_LAST_TIMESTAMP, currentTimestamp);
            return true;

        }

        return false;
    }
}
