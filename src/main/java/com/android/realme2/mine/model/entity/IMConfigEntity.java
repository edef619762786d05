/*
 * Gson-parsed pair of an integer app id and a signature string.
 */
package com.android.realme2.mine.model.entity;

import com.google.gson.annotations.SerializedName;

public class IMConfigEntity {

    @SerializedName("sdkAppId")
    public int sdkAppId;
    @SerializedName("userSig")
    public String userSig;

}
