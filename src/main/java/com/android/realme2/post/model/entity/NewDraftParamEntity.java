/*
 * Request body for saving a draft. It sends images as plain strings under "images" rather than as
 * ImageModelEntity objects, and adds excerpt and textVersion to the content and forum fields.
 */
package com.android.realme2.post.model.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewDraftParamEntity {

    public String title;//标题
    @SerializedName("contentRaw")
    public String contentRaw;//排版内容
    @SerializedName("contentRawOriginal")
    public String contentRawOriginal;//排版内容
    @SerializedName("coverImageModels")
    public List<ImageModelEntity> coverImageModels;//封面地址
    @SerializedName("forumId")
    public Long forumId;//总版块id
    public List<String> images;
    /**
     * A primitive long, so it holds 0 rather than null when never set, unlike the Long draftId of
     * NewPostParamEntity.
     */
    @SerializedName("draftId")
    public long draftId;
    @SerializedName("isMovement")
    public boolean isMovement;
    @SerializedName("subForumIds")
    public List<Long> subForumIds;//子版块id
    @SerializedName("videoUrl")
    public String videoUrl;//视频地址
    @SerializedName("vote")
    public AddVoteEntity vote;//添加的评论投票
    @SerializedName("tcmId")
    public String tcmId;

    @SerializedName("excerpt")
    public String excerpt;

    @SerializedName("whetherAI")
    public int whetherAI;

    @SerializedName("textVersion")
    public String textVersion;
}
