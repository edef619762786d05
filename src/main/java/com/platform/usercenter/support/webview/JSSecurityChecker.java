/*
 * Keeps two white lists read from preferences and answers whether a url or a package is on them.
 * The first check loads the lists, and refreshWhiteList replaces them with what is stored now. A
 * url passes only with the https scheme and a host that equals a listed domain or ends in a dot
 * plus that domain, compared without case. Each set is swapped whole through a volatile field, so
 * readers on any thread see either the old list or the new one.
 */
package com.platform.usercenter.support.webview;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.platform.usercenter.BaseApp;

import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Which pages may call the native bridge: an https page whose host is, or is under, a domain of
 * the white list; which system apps a page may deep-link to. The lists are kept in the
 * preferences "uc_js_security" (keys "js_domains", "deeplink_packages"); refreshWhiteList
 * reloads them. With no list stored, no page is trusted.
 */
public final class JSSecurityChecker {
    public static final String SP_NAME = "uc_js_security";
    public static final String KEY_DOMAINS = "js_domains";
    public static final String KEY_DEEPLINK_PACKAGES = "deeplink_packages";

    private static final JSSecurityChecker INSTANCE = new JSSecurityChecker();

    private volatile Set<String> mDomains = Collections.emptySet();
    private volatile Set<String> mDeepLinkPackages = Collections.emptySet();
    /**
     * Set only after a load that had a context, so checks made before BaseApp.mContext exists
     * retry the load each time.
     */
    private volatile boolean mLoaded;

    private JSSecurityChecker() {
    }

    public static JSSecurityChecker getInstance() {
        return INSTANCE;
    }

    public void refreshWhiteList() {
        Context context = BaseApp.mContext;
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // Copies the stored sets, because a set returned by getStringSet must not be modified.
        mDomains = new HashSet<>(sp.getStringSet(KEY_DOMAINS, Collections.emptySet()));
        mDeepLinkPackages = new HashSet<>(sp.getStringSet(KEY_DEEPLINK_PACKAGES, Collections.emptySet()));
        mLoaded = true;
    }

    public boolean isAvailableDomain(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        // An http page, or one with no host, is refused even when its domain is listed.
        return "https".equalsIgnoreCase(uri.getScheme()) && isWhiteHost(uri.getHost());
    }

    /**
     * A scanned code opens in the web view only when it is a white-listed page.
     */
    public boolean isAvailableDomainForScan(String url) {
        return isAvailableDomain(url);
    }

    public boolean isDeepLinkWhiteList(String packageName) {
        ensureLoaded();
        // Needs an exact package name match; null is refused.
        return packageName != null && mDeepLinkPackages.contains(packageName);
    }

    private boolean isWhiteHost(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        ensureLoaded();
        String h = host.toLowerCase(Locale.ROOT);
        for (String domain : mDomains) {
            String d = domain.toLowerCase(Locale.ROOT);
            // The leading dot keeps suffix matches on label boundaries: with example.com listed,
            // a.example.com passes but badexample.com does not.
            if (h.equals(d) || h.endsWith("." + d)) {
                return true;
            }
        }
        return false;
    }

    private void ensureLoaded() {
        if (!mLoaded) {
            refreshWhiteList();
        }
    }
}
