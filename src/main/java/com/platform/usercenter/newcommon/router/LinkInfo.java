/*
 * Holds one link's type, target and optional package, filled in by LinkInfoHelp from a settings
 * row. open() chooses a path by type, ignoring case. Route paths go through ARouter and intents
 * through start(). Any exception becomes a logged false.
 */
package com.platform.usercenter.newcommon.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.tools.log.UCLogUtil;

/**
 * One link of an account settings row or a js call: a type and its target. NATIVE opens a route
 * path ("/user_info/...") or an intent action (in packageName when given), BROWSER the system
 * browser, every other type the account web view ("/account_webview/account_link_info").
 */
public class LinkInfo {
    private static final String TAG = "LinkInfo";
    public static final String TYPE_NATIVE = "NATIVE";
    public static final String TYPE_BROWSER = "BROWSER";
    public static final String TYPE_WEBVIEW = "WEBVIEW";

    /**
     * These public fields are assigned directly by LinkInfoHelp, not through a constructor.
     */
    public String linkType;
    public String linkUrl;
    public String packageName;

    public String getLinkType() {
        return linkType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    /** Opens the link; false when it has no target or nothing can open it. */
    public boolean open(Context context) {
        if (context == null || TextUtils.isEmpty(linkUrl)) {
            return false;
        }
        try {
            if (TYPE_NATIVE.equalsIgnoreCase(linkType)) {
                // A NATIVE target starting with "/" is an ARouter path. Any other NATIVE target is
                // used as an intent action.
                if (linkUrl.startsWith("/")) {
                    ARouter.getInstance().build(linkUrl).navigation(context);
                    return true;
                }
                Intent intent = new Intent(linkUrl);
                if (!TextUtils.isEmpty(packageName)) {
                    intent.setPackage(packageName);
                }
                return start(context, intent);
            }
            if (TYPE_BROWSER.equalsIgnoreCase(linkType)) {
                return start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl)));
            }
            // Every type other than NATIVE or BROWSER reaches here, including WEBVIEW and a null
            // linkType.
            ARouter.getInstance().build("/account_webview/account_link_info")
                    .withString("extra_key_param", linkUrl)
                    .navigation(context);
            // The ARouter navigation result is not checked, so true only means the page was
            // requested.
            return true;
        } catch (Exception e) {
            UCLogUtil.e(TAG, "open " + linkType + " failed: " + e);
            return false;
        }
    }

    private static boolean start(Context context, Intent intent) {
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. Without
        // it, startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Resolving first turns a missing handler into a logged false instead of an
        // ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            UCLogUtil.w(TAG, "no activity for " + intent);
            return false;
        }
        context.startActivity(intent);
        return true;
    }
}
