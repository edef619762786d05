/*
 * Parameters for sending one message to otherUserId: a content type, the content, a poster string,
 * and a width and height.
 */
package com.android.realme2.mine.model.entity;

import com.google.gson.annotations.SerializedName;

public class SendMessageParamEntity {

    @SerializedName("contentType")
    public int contentType;
    public String content;
    public String poster;
    public int width;
    public int height;

    @SerializedName("otherUserId")
    public String otherUserId;

}
