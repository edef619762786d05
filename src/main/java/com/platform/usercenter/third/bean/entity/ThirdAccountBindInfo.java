/*
 * Describes one linked third-party account, filled from JSON; @SerializedName maps server keys
 * such as "thirdPartyId" onto shorter field names.
 */
package com.platform.usercenter.third.bean.entity;

import com.google.gson.annotations.SerializedName;

public class ThirdAccountBindInfo {

    /**
     * JSON key names differ from field names, so renaming a field is safe but changing the
     * annotation value breaks mapping.
     */
    @SerializedName("thirdPartyId")
    public String id;
    public String userId;
    @SerializedName("thirdPartyType")
    public String type;
    @SerializedName("thirdPartyName")
    public String nickname;
    public String thirdPlatformName;
    @SerializedName("thirdPartyPicUrl")
    public String avatarUrl;
    public String thirdPartyUserId;

    /**
     * Whether the platform is currently linked.
     */
    public boolean bind;

    public String createTime;
    public String updateTime;
    public String thirdPartyUnionId;
    public String thirdPartyUnionSex;

    /**
     * 该item的图标
     */
    public int icon;
}
