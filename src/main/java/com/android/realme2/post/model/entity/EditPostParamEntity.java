/*
 * Request body for changing an already published post, picked out by id. Images are sent as
 * ImageModelEntity objects under imageModels. Gson uses each annotation's key, and falls back to
 * the field name where there is none, such as title and id.
 */
package com.android.realme2.post.model.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EditPostParamEntity {
    public String title;//标题
    @SerializedName("contentRaw")
    public String contentRaw;//排版内容
    @SerializedName("contentRawOriginal")
    public String contentRawOriginal;//排版内容
    @SerializedName("coverImageModels")
    public List<ImageModelEntity> coverImageModels;//封面地址
    @SerializedName("forumId")
    public Long forumId;//总版块id
    @SerializedName("isMovement")
    public boolean isMovement;
    public Long id;
    @SerializedName("subForumIds")
    public List<Long> subForumIds;//子版块id
    @SerializedName("imageModels")
    public List<ImageModelEntity> imageModels;//图集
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
}
