/*
 * Gson body carrying a region code and device token under these JSON keys.
 */
package com.android.realme2.settings.model.entity;

import com.google.gson.annotations.SerializedName;

public class SwitchForumEntity {
    @SerializedName("regionCode")
    public String regionCode;
    @SerializedName("deviceToken")
    public String deviceToken;
}
