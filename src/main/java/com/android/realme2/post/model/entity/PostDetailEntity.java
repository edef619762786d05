/*
 * Detail of a published post read from JSON. It holds the content, forum and section ids and
 * names, covers, images, video and attachment addresses, the voting and read-only flags, topic
 * fields and whetherAI. Gson maps the annotated fields to their keys, and maps id, title, images,
 * createAt, forumName and sectionName to their field names.
 */
package com.android.realme2.post.model.entity;

import com.android.realme2.common.entity.VideoModelEntity;
import com.android.realme2.mine.model.entity.UrlEntity;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PostDetailEntity {
    public Long id;
    public String title;//标题
    @SerializedName("contentRaw")
    public String contentRaw;//排版内容
    @SerializedName("contentRawOriginal")
    public String contentRawOriginal;//排版内容
    @SerializedName("forumId")
    public Long forumId;//总版块id
    @SerializedName("coverImageModels")
    public List<UrlEntity> coverImageModels;//图片地址
    @SerializedName("subForumIds")
    public List<Long> subForumIds;//子版块id
    public List<String> images;//图集
    @SerializedName("videoUrl")
    public String videoUrl;//视频地址
    @SerializedName("attachmentUrl")
    public String attachmentUrl;//附件地址
    @SerializedName("phoneTail")
    public String phoneTail;//手机尾号
    @SerializedName("isAuthorReadOnly")
    public boolean isAuthorReadOnly;//作者是否只看该贴
    public long createAt;
    @SerializedName("isVote")
    public boolean isVote;
    public String forumName, sectionName;//总版块、子板块名称
    @SerializedName("videoModels")
    public ArrayList<VideoModelEntity> videoModels = new ArrayList<>();
    @SerializedName("tcmId")
    public String tcmId;
    @SerializedName("tcmTitle")
    public String tcmTitle;

    @SerializedName("whetherAI")
    public int whetherAI;


    /**
     * Prints every field except contentRawOriginal and videoModels on one line, with whetherAI
     * shown in quotes, for example whetherAI='0'.
     */
    @Override
    public String toString() {
        return "PostDetailEntity{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", contentRaw='" + contentRaw + '\'' +
                ", forumId=" + forumId +
                ", coverImageModels=" + coverImageModels +
                ", subForumIds=" + subForumIds +
                ", images=" + images +
                ", videoUrl='" + videoUrl + '\'' +
                ", attachmentUrl='" + attachmentUrl + '\'' +
                ", phoneTail='" + phoneTail + '\'' +
                ", isAuthorReadOnly=" + isAuthorReadOnly +
                ", createAt=" + createAt +
                ", isVote=" + isVote +
                ", forumName='" + forumName + '\'' +
                ", sectionName='" + sectionName + '\'' +
                ", tcmId='" + tcmId + '\'' +
                ", tcmTitle='" + tcmTitle + '\'' +
                ", whetherAI='" + whetherAI + '\'' +
                '}';
    }
}
