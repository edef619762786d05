/*
 * Saves the user id under the statistics_user_id preference, writing an empty string for null.
 */
package com.lanmenix.base.util;

/**
 * The signed-in user's id the statistics report with ("" when signed out), kept in the app's
 * settings.
 */
public class UserIdHelper {

    public static void setUserId(String userId) {
        PreferenceHelper.getInstance().putString("statistics_user_id", userId == null ? "" : userId);
    }
}
