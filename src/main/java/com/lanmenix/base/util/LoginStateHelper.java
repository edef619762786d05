package com.lanmenix.base.util;

/**
 * The login state the statistics report with (3 once signed in), kept in the app's settings.
 */
public class LoginStateHelper {

    public static void setState(int state) {
        PreferenceHelper.getInstance().putInt("statistics_login_state", state);
    }
}
