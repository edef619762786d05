/*
 * Gives every NetworkInfo value a neutral default, so a subclass overrides only the values it has:
 * empty strings and zero versions, with the package name the one value taken from the caller.
 */
package com.platform.account.net.netrequest.header;

import android.content.Context;

/**
 * Base of a business's header values: the caller's own package and version, and empty values
 * where the business has none; subclasses override what they know.
 */
public abstract class BaseBizHeader implements NetworkInfo {

    @Override
    public String fromPkg(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    @Override
    public int fromPkgVersion(Context context, String pkgName) {
        return 0;
    }

    @Override
    public String extApp() {
        return "";
    }

    @Override
    public String instantVerson() {
        return "";
    }

    @Override
    public String userDeviceID() {
        return "";
    }

    @Override
    public String getUcPackage() {
        return "";
    }

    @Override
    public int getUcVersion() {
        return 0;
    }

    @Override
    public String getAcPackage() {
        return "";
    }

    @Override
    public int getAcVersion() {
        return 0;
    }

    @Override
    public String pushId() {
        return "";
    }
}
