/*
 * Turns a LinkDataAccount's list of link details into the LinkInfo to open, in list order, so
 * earlier entries take priority. PackageManager is asked whether a link's package is installed.
 */
package com.platform.usercenter.newcommon.router;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.platform.usercenter.proxy.entity.LinkDataAccount;

/** Picks the link of a settings row that this device can open. */
public final class LinkInfoHelp {

    private LinkInfoHelp() {
    }

    /**
     * The first link of account that has a target, skipping NATIVE links into an app that is not
     * installed; null when there is none.
     */
    public static LinkInfo getLinkInfoFromAccount(Context context, LinkDataAccount account) {
        if (account == null || account.linkDetail == null) {
            return null;
        }
        for (LinkDataAccount.LinkDetail detail : account.linkDetail) {
            if (detail == null || TextUtils.isEmpty(detail.linkUrl)) {
                continue;
            }
            // A NATIVE link with no package name is kept without an install check. BROWSER and
            // other types are never checked.
            if (LinkInfo.TYPE_NATIVE.equalsIgnoreCase(detail.linkType) && !TextUtils.isEmpty(detail.packageName)
                    && !installed(context, detail.packageName)) {
                continue;
            }
            LinkInfo info = new LinkInfo();
            info.linkType = detail.linkType;
            info.linkUrl = detail.linkUrl;
            info.packageName = detail.packageName;
            return info;
        }
        return null;
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package it cannot find, and that is read
     * as not installed.
     */
    private static boolean installed(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
