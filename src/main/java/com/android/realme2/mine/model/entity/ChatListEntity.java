/*
 * Holds one conversation row parsed by Gson: the other party's id and profile, a reference to the
 * latest message, and an unread count.
 */
package com.android.realme2.mine.model.entity;

import com.android.realme2.home.model.entity.MineInfoEntity;
import com.google.gson.annotations.SerializedName;

public class ChatListEntity {

    public String id;
    public String content;
    @SerializedName("contentType")
    public int contentType;
    /**
     * Boxed Long, so a timestamp missing from the JSON stays null instead of becoming zero.
     */
    @SerializedName("createdAt")
    public Long createdAt;
    @SerializedName("deletedAt")
    public Long deletedAt;
    @SerializedName("messageUserId")
    public String messageUserId;
    @SerializedName("latestMessageId")
    public String latestMessageId;
    @SerializedName("otherProfile")
    public MineInfoEntity otherProfile;
    @SerializedName("otherUserId")
    public String otherUserId;
    public int unread;

}
