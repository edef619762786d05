/*
 * Gives an empty default for each AuthorizeStragety method, so a subclass overrides only the login
 * or logout calls it supports.
 */
package com.platform.usercenter.third.stragety;

import android.app.Activity;

public abstract class AbAuthorizeStragety implements AuthorizeStragety {
    @Override
    public void reqLogin(AuthorizeCallback callback) {

    }

    @Override
    public ResultCallback reqLogin(Activity activity, int requestCode, AuthorizeCallback callback) {
        // This default gives no ResultCallback, so a caller of the activity-based login has to
        // accept null.
        return null;
    }

    @Override
    public void reqLogout(Activity activity, AuthorizeCallback callback) {

    }
}
