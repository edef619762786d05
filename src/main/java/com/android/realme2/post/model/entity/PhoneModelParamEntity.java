/*
 * Request body holding a single phone model under the key "phoneModel".
 */
package com.android.realme2.post.model.entity;

import com.google.gson.annotations.SerializedName;

public class PhoneModelParamEntity {

    @SerializedName("phoneModel")
    public String phoneModel;

    public PhoneModelParamEntity() {
    }

}
