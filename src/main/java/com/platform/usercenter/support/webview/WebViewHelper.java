/*
 * Builds the user-agent markers the web pages read (client type, bridge version, theme colours,
 * environment flags) and creates WebViews with fixed settings. getUaBuilder makes them through
 * UwsUaBuilder, and the deprecated getUserAgentString writes a similar set straight into a string.
 * Theme colours are read from the context's theme and written as CSS rgba() text by valueOf.
 */
package com.platform.usercenter.support.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebSettings;

import androidx.annotation.ColorInt;

import com.heytap.nearx.uikit.utils.NearThemeColorUtils;
import com.calrario.usercenter.webview.R;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.tools.ui.DisplayUtil;
import com.platform.usercenter.uws.util.UwsUaBuilder;

import java.math.BigDecimal;

public class WebViewHelper {

    public static final int JS_BRIDGE_METHOD_VERSIONCODE = 1;

    public static final int JS_WEB_EXT_VERSIONCODE = 4;

    public static final String DUIBA_VERSION_NAME = "2.0.1";

    @Deprecated
    public static String getClientType(Context context) {
        // Gives " ClientType/UserCenter" in the user-center app and " ClientType/" everywhere
        // else.
        StringBuilder builder = new StringBuilder()
                .append(" ClientType/")
                .append(getClientTypeValue(context));
        return builder.toString();
    }

    /**
     * Returns "UserCenter" only when the running package equals the user-center package. A null
     * context, a lookup failure or any other package gives an empty string.
     */
    public static String getClientTypeValue(Context context) {
        String clientType = "";
        try {
            if (context != null) {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                if (info != null) {
                    String currentPackage = info.packageName;
                    if (ApkInfoHelper.getUcPackage(context).equals(currentPackage)) {
                        clientType = "UserCenter";
                    }
                }
            }
        } catch (Exception e) {
            UCLogUtil.e(e);
        }
        return clientType;
    }

    private static String getDeepColor(Context context) {
        int deepColor = NearThemeColorUtils.getThemeColor(context, R.attr.NXcolorPrimaryColor);
        return valueOf(deepColor);
    }

    private static String getLightColor(Context context) {
        int themeColor = NearThemeColorUtils.getThemeColor(context, R.attr.NXcolorTintLightNormal);
        return valueOf(themeColor);
    }


    /**
     * Markers are added in a fixed order. Theme colours need a context: a failure reading
     * deepThemeColor propagates, while a failure reading themeColor is ignored and that marker is
     * left out.
     */
    public static UwsUaBuilder getUaBuilder(String ua, Context context) {
        UwsUaBuilder builder = UwsUaBuilder.with(context, ua)
                .appendCommon()
                .appendBrand(UCRuntimeEnvironment.getXBusinessSystem())
                .appendJsBridge(String.valueOf(WebViewHelper.JS_BRIDGE_METHOD_VERSIONCODE))
                .appendClientType(getClientTypeValue(context))
                .append(" opColorStyle")
                .appendVersionName(ApkInfoHelper.getAppFormatVersion(context))
                .appendWebFitVersion("1")
                .appendSwitchHost("1")
                .appendEncrypt("1");

        if (context != null) {
            builder.append("deepThemeColor", getDeepColor(context));
            try {
                builder.append("themeColor", getLightColor(context));
            } catch (Exception e) {
                //ignore
            }
        }

        return builder;
    }

    @Deprecated
    public static String getUserAgentString(Context context) {
        return getUserAgentString(false, context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static TimeoutCheckWebView initWebView(Context context) {
        // The MutableContextWrapper allows the WebView's base context to be swapped later with
        // setBaseContext. File-URL access from file pages is off, while JavaScript and DOM storage
        // are on.
        TimeoutCheckWebView webView = new TimeoutCheckWebView(new MutableContextWrapper(context));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setDomStorageEnabled(true);
        return webView;
    }

    public static void loadUrl(Context context, String url) {
        // Each call builds a new WebView that is attached to no view, and this method does not
        // keep it.
        TimeoutCheckWebView webView = WebViewHelper.initWebView(context);
        webView.loadUrl(url);
    }

    @Deprecated
    public static String getUserAgentString(boolean isCheckSupportDuiba, Context context) {
        StringBuilder builder = new StringBuilder();
        builder.append(" JSBridge/").append(JS_BRIDGE_METHOD_VERSIONCODE)
           .append(" JSWebExt/").append(JS_WEB_EXT_VERSIONCODE)
           .append(" usercenter/").append(ApkInfoHelper.getAppFormatVersion(context))
           .append(" VersionCode/").append(ApkInfoHelper.getVersionCode(context))
           .append(" X-BusinessSystem/").append(UCRuntimeEnvironment.getXBusinessSystem())
           .append(" IsExp/").append(UCRuntimeEnvironment.sIsExp ? "1" : "0")
           .append(" DayNight/").append(DisplayUtil.getDarkLightStatus(context) ? "0" :"1")
           .append(" localstorageEncrypt/").append("1")
           .append(" WebFitMethod/").append("1")
           .append(" switchHost/").append("1")
           .append(" ClientType/").append("UserCenter")
           .append(" opColorStyle");

        if (context != null) {
            builder.append(" deepThemeColor/").append(getDeepColor(context));

            try {
                builder.append(" themeColor/").append(getLightColor(context));
            } catch (Exception e) {
                //ignore
            }
        }
        // The Duiba marker is added only when the caller asks for it, after the theme colours.
        if (isCheckSupportDuiba) {
            builder.append(" Duiba/").append(DUIBA_VERSION_NAME);
        }

        return builder.toString();
    }

    /**
     * 透明度的转换
     */
    private static String valueOf(@ColorInt int color) {
        // Alpha is scaled to 0..1 and rounded half-up to two places. For 0x80FF0000, 128/255 =
        // 0.50196, which becomes 0.5, giving "rgba(255,0,0,0.5)".
        int a = Color.alpha(color);
        float alpha = a / 255F;
        float alphaF = new BigDecimal(alpha).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return "rgba(" + red + "," + green + "," + blue + "," + alphaF + ")";
    }
}
