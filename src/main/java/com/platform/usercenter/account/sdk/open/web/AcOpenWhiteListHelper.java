/*
 * Keeps a process-wide set of domains allowed in the web container and answers whether a URL falls
 * under one. requestDomainWhiteList first adds the host of the network singleton's H5 URL. It then
 * calls the whitelist endpoint synchronously and adds every domain of a successful answer.
 * isAvailableDomain matches a URL's host exactly or as a subdomain. Entries are only ever added,
 * so a failed fetch keeps what earlier calls gathered.
 */
package com.platform.usercenter.account.sdk.open.web;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.platform.usercenter.account.sdk.open.utils.AcOpenNetworkUtil;
import com.platform.usercenter.account.sdk.open.utils.AcOpenRequestUtil;
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.common.util.AcLogUtil;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import retrofit2.Call;
import retrofit2.http.POST;

/**
 * The domains whose pages may call the account's JS APIs in the open web container: the account's
 * own H5 host, and the domains the account server lists.
 */
public final class AcOpenWhiteListHelper {
    private static final String TAG = "AcOpenWhiteListHelper";
    /**
     * A copy-on-write set lets isAvailableDomain iterate while a fetch on another thread adds
     * entries, and it drops duplicates.
     */
    private static final Set<String> sDomains = new CopyOnWriteArraySet<>();

    interface Api {
        @POST("api/open/domain-whitelist")
        Call<CoreResponse<List<String>>> domainWhiteList();
    }

    private AcOpenWhiteListHelper() {
    }

    /** Fetches the server's list (on the calling thread) and keeps it with the H5 host. */
    public static void requestDomainWhiteList(Context context) {
        AcOpenNetworkUtil network = AcOpenNetworkUtil.getInstance(context);
        // The H5 host goes in before the fetch, so it is allowed even when the api can't be built
        // or the server call fails.
        addHost(network.getUrlByH5());
        Api api = network.getRetrofitApi(null, Api.class);
        // A null api ends the call with only the H5 host added.
        if (api == null) {
            return;
        }
        // The call is synchronous; a null result becomes NETWORK_DATA_NULL through toApiResponse,
        // which fails isSuccess and skips the add.
        AcApiResponse<List<String>> response = AcOpenRequestUtil.toApiResponse(network.retrofitCallSync(api.domainWhiteList(), null));
        if (response.isSuccess() && response.getData() != null) {
            sDomains.addAll(response.getData());
        }
        AcLogUtil.i(TAG, "requestDomainWhiteList code=" + response.getCode() + " size=" + sDomains.size());
    }

    private static void addHost(String url) {
        String host = TextUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
        if (!TextUtils.isEmpty(host)) {
            sDomains.add(host);
        }
    }

    /** True when url's host is a listed domain or lies under one. */
    public static boolean isAvailableDomain(String url) {
        // A URL without a host, such as an empty or relative one, is never allowed.
        String host = TextUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        for (String domain : sDomains) {
            // The leading dot keeps "myexample.com" from matching "example.com", while
            // "a.example.com" matches.
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }
}
