/*
 * Holds only a static navigation call; the private constructor keeps the class from being
 * instantiated.
 */
package com.platform.usercenter.service.pass;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Where a password change goes once the screen pass is checked.
 */
public final class PasswordService {

    private PasswordService() {
    }

    /**
     * Opens the password page ("/user_info/modify/password") with the verified process token and
     * pass key.
     */
    public static void passwordDestination(Activity activity, String processToken, String passKey) {
        // The page is found by its ARouter path, not by class; navigation(activity) starts it from
        // the given activity.
        ARouter.getInstance().build("/user_info/modify/password")
                .withString("processToken", processToken)
                .withString("passKey", passKey)
                .navigation(activity);
    }
}
