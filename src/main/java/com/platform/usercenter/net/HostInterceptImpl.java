/*
 * Rewrites the host of outgoing requests from a "business_type" request header, through hooks
 * called by the AbsDomainInterceptor base class. A header value picks a host taken from
 * UCURLProvider, with the scheme and path trimmed off. Requests without the header keep their own
 * host. Once at least a day has passed since a stored timestamp, the call also refreshes the
 * business whitelist and the config-center map. Every rebuilt URL gets https, or http under the
 * conditions checked in createHttpUrlBuilder, and keeps its encoded path.
 */
package com.platform.usercenter.net;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torlevex.usercenter.api.provider.ICommonExtProvider;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.network.NetworkModule;
import com.platform.usercenter.network.interceptor.AbsDomainInterceptor;
import com.platform.usercenter.ac.support.network.UCURLProvider;
import com.platform.usercenter.tools.env.EnvConstantManager;
import com.platform.usercenter.tools.storage.SPreferenceCommonHelper;

import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class HostInterceptImpl extends AbsDomainInterceptor {
    private static final String KEY_LAST_TIMESTAMP = "timestamp";
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, which still fits in an int before it is widened to
     * long.
     */
    private static final long TIME_PER_DAY = 24 * 60 * 60 * 1000;

    private static final String KEY_SCHEME_HTTP = "http";
    private static final String KEY_SCHEME_HTTPS = "https";

    @Override
    protected String getNewHost(Request request) {
        // The refresh runs on the request thread before the host is chosen, so the request that
        // triggers it waits for both calls.
        if (shouldUpdateDomainConfig()) {
            //业务白名单刷新
            ICommonExtProvider isHrProvider = (ICommonExtProvider) ARouter.getInstance()
                    .build("/CommonBusiness/CommonExtProvider").navigation();
            // The provider is looked up by route and may be absent, in which case only the config
            // map is updated.
            if(null != isHrProvider) {
                isHrProvider.refreshWhiteList();
            }
            UcConfigManager.getInstance().updateMapConfig();
        }
        String oldHost = request.url().host();
        // With no header, or an empty one, the request's current host is returned.
        return !TextUtils.isEmpty(getBusinessTypeByHeader(request)) ? getNewHostByBusinessType(getBusinessTypeByHeader(request)) : oldHost;
    }

    private String dealHostForm(String oldHost){
        String newHost = oldHost;
        int schemeStart = newHost.indexOf("://");
        int schemeEnd = newHost.lastIndexOf("/");
        if (schemeStart != -1 && schemeEnd != -1) {
            newHost = newHost.substring(schemeStart + 3, schemeEnd);
        }
        return newHost;
    }
    private String getNewHostByBusinessType(String businessType) {
        String newHost;
        switch (businessType){
            case "account":
                newHost = dealHostForm(UCURLProvider.getUCHTTPSURL());
                break;
            case "credit"://积分
                newHost = dealHostForm(UCURLProvider.getCreditsHost());
                break;
            case "vip"://ovip
                newHost = dealHostForm(UCURLProvider.getVipHeytapHost());
                break;
            // Unknown types fall back to the account host, like the account case.
            default:
                newHost = dealHostForm(UCURLProvider.getUCHTTPSURL());
                break;
        }
        return newHost;
    }

    /**
     * Only the first value is used when the header is repeated. The result is null when the header
     * is missing.
     */
    private String getBusinessTypeByHeader(Request request) {
        String type = null;
        List<String> key = request.headers("business_type");
        if (!key.isEmpty()) {
            type = key.get(0);
        }
        return type;
    }

    /**
     * 是否更新域名配置
     */
    @Override
    protected boolean shouldUpdateDomainConfig() {
        // A missing timestamp reads as -1 and marks the first check.
        long lastTime = SPreferenceCommonHelper.getLong(
                BaseApp.mContext, KEY_LAST_TIMESTAMP, -1);
        long currentTime = System.currentTimeMillis();
        // The first check only records the time, so the first refresh comes a full day later. For
        // example, with a stored time of 1,000 ms, a check at 86,401,000 ms refreshes and stores
        // the new time, while one at 86,400,999 ms does not.
        if (lastTime == -1) {
            SPreferenceCommonHelper.setLong(BaseApp.mContext, KEY_LAST_TIMESTAMP, currentTime);
            return false;
        } else if (currentTime - lastTime >= TIME_PER_DAY) {
            SPreferenceCommonHelper.setLong(BaseApp.mContext, KEY_LAST_TIMESTAMP, currentTime);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否是不需替换的白名单域名
     */
    @Override
    protected boolean isWhiteDomain(HttpUrl httpUrl) {
        // Reports no URL as a white domain.
        return false;
    }


    @Override
    protected HttpUrl.Builder createHttpUrlBuilder(HttpUrl httpUrl) {
        String scheme = KEY_SCHEME_HTTPS;
        // Each link of the chain is null-checked, so a missing provider or config leaves https in
        // place.
        boolean notHttps = NetworkModule.Builder.configProvider != null
                && NetworkModule.Builder.configProvider.get() != null
                && !NetworkModule.Builder.configProvider.get().isHttps();

        // 环境值为 3 或配置不使用 https 时，改用 http
        if((EnvConstantManager.getInstance().ENV() == 3 || notHttps)){
            scheme = KEY_SCHEME_HTTP;
        }
        // The path is set again from its encoded form so that escapes in it are kept.
        return httpUrl.newBuilder()
                .scheme(scheme)
                .encodedPath(httpUrl.encodedPath());
    }
}
