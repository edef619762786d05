/*
 * Checks URLs against hosts read from CommunityEnvHelper, turns network exceptions into
 * user-facing text, and pushes the current API host into NetworkManager. Each URL check is a
 * static prefix test that returns false for null or empty input. Each check reads the environment
 * value at the moment of the call, so a changed environment takes effect at once. refreshBaseUrl
 * is the only instance method, and it is reached through a lazily built singleton.
 */
package com.android.realme.utils.helper;

import android.net.Uri;
import android.text.TextUtils;

import com.android.realme.utils.ResHelper;
import com.android.realme2.common.network.NetworkManager;
import com.android.realme2.common.util.CommunityEnvHelper;
import com.lanmenix.base.util.LogUtil2;
import com.lanmenix.community.R;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.cert.CertPathValidatorException;

public class NetworkHelper {
    private static volatile NetworkHelper mInstance;

    private static final String HTTPS = "https://";
    private static final String LOTTERY_PATH = "/lottery/";

    private NetworkHelper() {
    }

    /**
     * Uses double-checked locking. The outer null test skips the lock once the instance exists.
     * The inner test stops two threads that both saw null from each building an instance. The
     * volatile field makes the finished object visible to other threads.
     */
    public static NetworkHelper get() {
        if (mInstance == null) {
            synchronized (NetworkHelper.class) {
                if (mInstance == null) {
                    mInstance = new NetworkHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns an empty string for empty input or input not starting with http, so no parse is
     * attempted. Otherwise it returns the host part that Uri parses out.
     */
    private static String getHost(String url) {
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return "";
        }
        return Uri.parse(url).getHost();
    }

    /**
     * Unknown-host, timeout and certificate-path failures all map to one localized generic
     * message. For any other throwable, its own message is returned as is, and that message can be
     * null.
     */
    public static String getNetworkErrorMsg(Throwable tr) {
        if (tr instanceof UnknownHostException || tr instanceof SocketTimeoutException || tr instanceof CertPathValidatorException) {
            return ResHelper.getString(R.string.str_http_network_error);
        }

        return tr.getMessage();
    }

    public static boolean isCommunityH5Url(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith(CommunityEnvHelper.get().getCommunityHomePageUrl());
    }

    public static boolean isCommunityHomeH5Url(String url) {
        // True only for an https URL that equals the home page URL exactly or equals it once a
        // trailing slash is added. So when the configured URL ends in a slash, the same URL
        // without the slash also matches, but a longer path does not.
        return !TextUtils.isEmpty(url) && url.startsWith(HTTPS) && (CommunityEnvHelper.get().getCommunityHomePageUrl().equals(url) || CommunityEnvHelper.get().getCommunityHomePageUrl().equals(url + "/"));
    }

    public static boolean isEnableWaterMarkUrl(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith(CommunityEnvHelper.get().getImageHost());
    }

    public static boolean isLotteryH5Url(String url) {
        // The URL must both start with the community host and contain the /lottery/ segment
        // somewhere.
        return !TextUtils.isEmpty(url) && url.startsWith(CommunityEnvHelper.get().getCommunityHost()) && url.contains(LOTTERY_PATH);
    }

    public static boolean isStoreBuyUrl(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith(CommunityEnvHelper.get().getStoreBuyHost());
    }

    public static boolean isStoreRealmeUrl(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith(CommunityEnvHelper.get().getStoreRealmeHost());
    }

    /**
     * Reads the API host at call time, so call this again after the environment changes for
     * NetworkManager to pick it up.
     */
    public void refreshBaseUrl() {
        String baseUrl = CommunityEnvHelper.get().getCommunityApiHost();
        LogUtil2.log("refreshBaseUrl: " + baseUrl);
        NetworkManager.get().setBaseUrl(baseUrl);
    }
}
