/*
 * Adds four fixed headers to a request builder: a source tag, a user agent, a version and a
 * channel. The constructor builds the user agent once. It asks WebView for the default agent,
 * falling back to the http.agent system property if that call throws. If the agent does not match
 * USER_AGENT_VALID_EXPR, every match of USER_AGENT_INVALID_PATTERN is removed. It then appends the
 * app tag, version, device model and build display. All values are final, so each request through
 * one instance gets identical header values.
 */
package com.android.realme.http;

import android.os.Build;
import android.webkit.WebSettings;

import com.lanmenix.base.util.AppContextHolder;

import java.util.regex.Pattern;

import okhttp3.Request;

public class DefaultHttpHeaderInterceptor extends BaseInterceptor {
    public static final String HEADER_DEFAULT_VALUE_FROM = "android";
    public static final String HEADER_PARAMS_FROM = "from";
    public static final String HEADER_PARAMS_USER_AGENT = "User-Agent";
    public static final String HEADER_PARAMS_VERSION = "version";
    public static final String HEADER_PARAMS_CHANNEL = "channel";
    private final String mVersion;
    private static final String USER_AGENT_VALID_EXPR = "";
    private static final Pattern USER_AGENT_INVALID_PATTERN = Pattern.compile("");
    private final String mUserAgent;
    private final String mChannel;

    public DefaultHttpHeaderInterceptor(String channel) {
        mVersion = "3.9.3";
        String userAgent = null;
        try {
            userAgent = WebSettings.getDefaultUserAgent(AppContextHolder.getContext());
        } catch (Exception e) {
            userAgent = System.getProperty("http.agent");
        }

        if (!userAgent.matches(USER_AGENT_VALID_EXPR)) {
            userAgent = USER_AGENT_INVALID_PATTERN.matcher(userAgent).replaceAll("");
        }

        this.mUserAgent = this.generateUserAgent(userAgent);
        this.mChannel = channel;
    }

    /**
     * Null input becomes empty text, so the result then starts with a space; e.g. agent "X" gives
     * "X sampleapp.android/3.9.3 PhoneModel/<model> Display/<display>".
     */
    private String generateUserAgent(String userAgent) {
        StringBuilder buffer = new StringBuilder(userAgent != null ? userAgent : "");
        buffer.append(" " + "sampleapp.android/");
        buffer.append(this.mVersion + " ");
        buffer.append("PhoneModel/");
        buffer.append(Build.MODEL + " ");
        buffer.append("Display/");
        buffer.append(Build.DISPLAY);
        return buffer.toString();
    }

    @Override
    protected Request.Builder initBuilder(Request.Builder builder) {
        // addHeader appends rather than replaces, so a header already on the builder is sent
        // twice.
        builder.addHeader("from", "android").addHeader("User-Agent", this.mUserAgent).addHeader("version", this.mVersion).addHeader("channel", this.mChannel);
        return builder;
    }
}
