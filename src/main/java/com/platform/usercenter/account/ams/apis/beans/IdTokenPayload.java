/*
 * Gson-mapped holder for four public strings; ssoid uses the JSON key id, and the others use their
 * own names.
 */
package com.platform.usercenter.account.ams.apis.beans;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Keeps field names under shrinking, which the unannotated Gson fields brand, country and idc
 * depend on.
 */
@Keep
public class IdTokenPayload {
    //ssoid
    @SerializedName("id")
    public String ssoid;
    public String brand;
    public String country;
    public String idc;

    public IdTokenPayload(String ssoid, String brand, String country, String idc) {
        this.ssoid = ssoid;
        this.brand = brand;
        this.country = country;
        this.idc = idc;
    }
}
