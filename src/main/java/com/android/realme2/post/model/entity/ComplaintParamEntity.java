/*
 * Request body for a complaint. The annotated names match the field names, and images is
 * serialised by Gson under its own field name.
 */
package com.android.realme2.post.model.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ComplaintParamEntity {
    @SerializedName("issue")
    public int issue;
    @SerializedName("type")
    public int type;
    @SerializedName("resourceId")
    public String resourceId;
    @SerializedName("content")
    public String content;
    public List<String> images;
}
