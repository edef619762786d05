/*
 * Request body for publishing a new post. Besides the content and forum fields, it sends the
 * device phoneModel and systemVersion, and sends images as ImageModelEntity objects under
 * imageModels.
 */
package com.android.realme2.post.model.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewPostParamEntity {
    public String title;//标题
    @SerializedName("contentRaw")
    public String contentRaw;//排版内容
    @SerializedName("contentRawOriginal")
    public String contentRawOriginal;//排版内容
    @SerializedName("coverImageModels")
    public List<ImageModelEntity> coverImageModels;//封面地址
    @SerializedName("forumId")
    public Long forumId;//总版块id
    /**
     * A Long, so it stays null unless assigned, and a post that does not come from a draft leaves
     * it that way.
     */
    @SerializedName("draftId")
    public Long draftId;// 草稿箱发帖需要传入此id
    @SerializedName("isMovement")
    public boolean isMovement;
    @SerializedName("subForumIds")
    public List<Long> subForumIds;//子版块id
    @SerializedName("imageModels")
    public List<ImageModelEntity> imageModels;//图片
    @SerializedName("videoUrl")
    public String videoUrl;//视频地址
    @SerializedName("vote")
    public AddVoteEntity vote;//添加的评论投票
    @SerializedName("tcmId")
    public String tcmId;

    @SerializedName("whetherAI")
    public int whetherAI;

    @SerializedName("textVersion")
    public String textVersion;

    @SerializedName("phoneModel")
    public String phoneModel;
    @SerializedName("systemVersion")
    public String systemVersion;
}
