/*
 * Gson-mapped target holding a type, redirect type, resource and web URL; toString prints all
 * four.
 */
package com.android.realme2.common.entity;

import com.google.gson.annotations.SerializedName;

public class OpenEntity {
    public String type;
    /**
     * Maps the JSON key "redirect_type" onto the camel-case field.
     */
    @SerializedName("redirect_type")
    public String redirectType;
    public String resource;
    @SerializedName("webUrl")
    public String webUrl;

    @Override
    public String toString() {
        return "OpenEntity{" +
                "type='" + type + '\'' +
                ", redirectType='" + redirectType + '\'' +
                ", resource='" + resource + '\'' +
                ", webUrl='" + webUrl + '\'' +
                '}';
    }
}
