/*
 * Chainable builder that extends an existing user-agent string. Each entry is added as "
 * key/value", while bare tokens are added verbatim. Calls that omit a value, or a key, simply
 * append nothing, so callers can chain every entry without checks. buildString returns the text
 * accumulated so far, in call order.
 */
package com.platform.usercenter.uws.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.util.Calendar;
import java.util.Locale;

/**
 * Builds a web page's user agent: the previous one, then " key/value" for each value the pages
 * read; empty values are left out.
 */
public final class UwsUaBuilder {
    private final Context mContext;
    private final StringBuilder mUa;

    private UwsUaBuilder(Context context, String previousUa) {
        mContext = context;
        // A null previous user agent starts the builder from an empty string.
        mUa = new StringBuilder(previousUa == null ? "" : previousUa);
    }

    public static UwsUaBuilder with(Context context, String previousUa) {
        return new UwsUaBuilder(context, previousUa);
    }

    public UwsUaBuilder append(String key, String value) {
        // For example, append("brand", "X") on "Mozilla/5.0" gives "Mozilla/5.0 brand/X". An empty
        // key or value adds nothing.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            mUa.append(' ').append(key).append('/').append(value);
        }
        return this;
    }

    /** Appends a bare token, such as " opColorStyle". */
    public UwsUaBuilder append(String token) {
        if (!TextUtils.isEmpty(token)) {
            // No space is inserted here, so the token must carry its own leading space.
            mUa.append(token);
        }
        return this;
    }

    /** The device, locale and app values every page gets. */
    public UwsUaBuilder appendCommon() {
        Locale locale = Locale.getDefault();
        // All values come from the default locale and device at the moment of the call. For
        // example, languageTag "en-US" is added alongside language "en" and locale "en_US".
        append("language", locale.getLanguage())
                .append("languageTag", locale.toLanguageTag())
                .append("locale", locale.toString())
                .append("timeZone", Calendar.getInstance().getTimeZone().getID())
                .append("model", Build.MODEL)
                .append("appPackageName", mContext.getPackageName());
        try {
            PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            // The numeric versionCode of the app's own package.
            append("appVersion", String.valueOf(info.versionCode));
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return this;
    }

    public UwsUaBuilder appendBrand(String brand) {
        return append("brand", brand);
    }

    public UwsUaBuilder appendJsBridge(String version) {
        return append("JSBridge", version);
    }

    public UwsUaBuilder appendClientType(String clientType) {
        return append("ClientType", clientType);
    }

    public UwsUaBuilder appendVersionName(String versionName) {
        return append("VersionName", versionName);
    }

    public UwsUaBuilder appendWebFitVersion(String version) {
        return append("webFitVersion", version);
    }

    public UwsUaBuilder appendSwitchHost(String switchHost) {
        return append("switchHost", switchHost);
    }

    public UwsUaBuilder appendEncrypt(String encrypt) {
        return append("encrypt", encrypt);
    }

    public UwsUaBuilder appendColor(String deepThemeColor, String themeColor) {
        // Adds two entries in order, deepThemeColor first; either one is skipped when empty.
        return append("deepThemeColor", deepThemeColor).append("themeColor", themeColor);
    }

    public UwsUaBuilder appendBusiness(String business) {
        return append("business", business);
    }

    public String buildString() {
        return mUa.toString();
    }
}
