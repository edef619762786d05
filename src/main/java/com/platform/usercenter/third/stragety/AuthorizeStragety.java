/*
 * Declares the calls a third-party authorization strategy offers: login without an activity,
 * activity-based login that returns a ResultCallback for forwarding activity results, and logout.
 */
package com.platform.usercenter.third.stragety;

import android.app.Activity;

public interface AuthorizeStragety {

    public void reqLogin(AuthorizeCallback callback);

    public ResultCallback reqLogin(Activity activity, int requestCode, AuthorizeCallback callback);

    public void reqLogout(Activity activity, AuthorizeCallback callback);

}
