/*
 * Attaches identity headers to a request builder. The stored token goes in as Authorization and
 * the session as a cookie, each only when present; region and language codes are always added.
 * Values are read from the singletons on every call, so a login or logout changes later requests
 * without rebuilding the interceptor.
 */
package com.android.realme.http;

import android.text.TextUtils;

import com.android.realme.repository.base.UserRepository;
import com.android.realme.utils.helper.LanguageHelper;
import com.android.realme2.common.util.SessionHelper;

import okhttp3.Request;

public class HeaderUserInfoInterceptor extends BaseInterceptor {
    public static final String HEADER_TOKEN_KEY = "Authorization";
    public static final String HEADER_COOKIE_KEY = "cookie";
    public static final String HEADER_REGION_KEY = "Region";
    public static final String HEADER_LANGUAGE_KEY = "Accept-Language";

    public HeaderUserInfoInterceptor() {
    }

    @Override
    protected Request.Builder initBuilder(Request.Builder builder) {
        // getToken returns empty text rather than null, so this isEmpty check is what skips the
        // header for signed-out users.
        String token = UserRepository.get().getToken();
        if (!TextUtils.isEmpty(token)) {
            builder.addHeader("Authorization", token);
        }

        if (!SessionHelper.get().isSessionEmpty()) {
            builder.addHeader("cookie", SessionHelper.get().getSession());
        }

        builder.addHeader("Region", LanguageHelper.get().getCountryCode());
        builder.addHeader("Accept-Language", LanguageHelper.get().getLanguageCode());
        return builder;
    }
}
