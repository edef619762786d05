/*
 * Decides whether a URL may open in the store's in-app browser. A URL passes only if it is https
 * with no user info and its host is, or is a subdomain of, one of the store's three level-1 hosts
 * or a host fetched from the server. fetchWhitelist replaces the fetched hosts on each successful
 * response. isUrlAllowed defers the check until subscription, so it sees the list as it stands
 * then.
 */
package com.rm.store.common.other;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.common.network.NetworkConfig;

import java.util.HashMap;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import io.reactivex.Observable;

/**
 * 商城H5页面的域名白名单：商城自己的各级域名，加上服务端下发的域名；其他地址不在App内打开
 */
public class H5UrlWhitelist {

    private static final H5UrlWhitelist INSTANCE = new H5UrlWhitelist();

    /**
     * CopyOnWriteArraySet lets checks iterate while a fetch replaces the entries.
     */
    private final Set<String> fetchedHosts = new CopyOnWriteArraySet<>();

    private H5UrlWhitelist() {
    }

    public static H5UrlWhitelist getInstance() {
        return INSTANCE;
    }

    /**
     * 拉取服务端下发的域名列表（data为域名数组）；失败时只用商城自己的域名
     */
    public void fetchWhitelist() {
        NetworkManagerHolder.getInstance()
                .get(NetworkConfig.getInstance().buildRegionUrl("v2/h5/whitelist"), new HashMap<String, String>())
                .subscribe(json -> {
                    JSONObject object = JSON.parseObject(json);
                    JSONArray hosts = object == null ? null : object.getJSONArray("data");
                    if (hosts == null) {
                        return;
                    }
                    // Clearing happens only once a data array has arrived, so a malformed response
                    // keeps the old list, while an empty array removes every fetched host.
                    fetchedHosts.clear();
                    for (int i = 0; i < hosts.size(); i++) {
                        String host = hosts.getString(i);
                        if (!TextUtils.isEmpty(host)) {
                            fetchedHosts.add(host.toLowerCase(Locale.ROOT));
                        }
                    }
                }, e -> {
                });
    }

    public Observable<Boolean> isUrlAllowed(String url) {
        return Observable.fromCallable(() -> isAllowed(url));
    }

    private boolean isAllowed(String url) {
        Uri uri = TextUtils.isEmpty(url) ? null : Uri.parse(url);
        String host = uri == null || !"https".equalsIgnoreCase(uri.getScheme())
                || !TextUtils.isEmpty(uri.getUserInfo()) ? null : uri.getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        // Allowed hosts are lowercased too, so the comparison ignores case.
        host = host.toLowerCase(Locale.ROOT);
        StoreUrlConfig config = StoreUrlConfig.getInstance();
        // Empty built-in hosts are skipped inside matches.
        for (String allowed : new String[]{config.getMainLevel1Host(), config.getCommunityLevel1Host(),
                config.getServiceLevel1Host()}) {
            if (matches(host, allowed)) {
                return true;
            }
        }
        for (String allowed : fetchedHosts) {
            if (matches(host, allowed)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 同一域名或其子域名，如 www.brand.example 属于 brand.example
     */
    private static boolean matches(String host, String allowed) {
        if (TextUtils.isEmpty(allowed)) {
            return false;
        }
        String domain = allowed.toLowerCase(Locale.ROOT);
        // The leading dot keeps "otherbrand.example" from matching "brand.example".
        return host.equals(domain) || host.endsWith("." + domain);
    }
}
