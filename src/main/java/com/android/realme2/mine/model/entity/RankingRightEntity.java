/*
 * Describes one reward tied to a rank, parsed by Gson. The boxed Boolean and Integer fields stay
 * null when absent, unlike the string fields, which default to empty.
 */
package com.android.realme2.mine.model.entity;

import com.google.gson.annotations.SerializedName;

public class RankingRightEntity {
    public int type;
    public Boolean enable;
    public String id = "";
    public String icon = "";
    public String name = "";
    public String description = "";
    @SerializedName("jumpType")
    public String jumpType = "";
    public String link = "";
    public int rank;
    public Integer stock;
    @SerializedName("isReceived")
    public Boolean isReceived;
    @SerializedName("isRead")
    public Boolean isRead;

}
