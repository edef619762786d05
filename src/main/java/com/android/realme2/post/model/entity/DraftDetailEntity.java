/*
 * Holds a saved post draft as read from JSON. Gson maps each annotated field to the key named in
 * its annotation, and maps title, images, forumName and sectionName to their own field names.
 * Besides the post body and forum ids, the draft carries cover images, a vote and topic fields.
 * clone gives a working copy whose covers and vote can be edited without touching the source,
 * while the plain lists stay shared with it.
 */
package com.android.realme2.post.model.entity;

import com.android.realme2.mine.model.entity.UrlEntity;
import com.google.gson.annotations.SerializedName;
import com.lanmenix.base.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class DraftDetailEntity {
    public String title;//标题
    @SerializedName("contentRaw")
    public String contentRaw;//排版内容
    @SerializedName("coverImageModels")
    public List<UrlEntity> coverImageModels;//封面地址
    @SerializedName("forumId")
    public Long forumId;//总版块id
    @SerializedName("subForumIds")
    public List<Long> subForumIds;//子版块id
    public List<String> images;//图集
    @SerializedName("videoUrl")
    public String videoUrl;//视频地址
    @SerializedName("vote")
    public AddVoteEntity vote;//添加的评论投票
    public String forumName, sectionName;//总版块、子板块名称
    @SerializedName("tcmId")
    public String tcmId;
    @SerializedName("tcmTitle")
    public String tcmTitle;

    @SerializedName("excerpt")
    public String excerpt;

    @SerializedName("whetherAI")
    public int whetherAI;

    @SerializedName("contentRawOriginal")
    public String contentRawOriginal;

    @Override
    public String toString() {
        return "DraftDetailEntity{" +
                "title='" + title + '\'' +
                ", contentRaw='" + contentRaw + '\'' +
                ", coverImageModels=" + coverImageModels +
                ", forumId=" + forumId +
                ", subForumIds=" + subForumIds +
                ", images=" + images +
                ", videoUrl='" + videoUrl + '\'' +
                ", vote=" + vote +
                ", forumName='" + forumName + '\'' +
                ", sectionName='" + sectionName + '\'' +
                ", tcmId='" + tcmId + '\'' +
                ", tcmTitle='" + tcmTitle + '\'' +
                '}';
    }

    @Override
    public DraftDetailEntity clone() {
        DraftDetailEntity drafts = new DraftDetailEntity();
        drafts.title = title;
        drafts.contentRaw = contentRaw;
        drafts.forumId = forumId;
        drafts.subForumIds = subForumIds;
        // Each cover becomes a new UrlEntity with url, width and height copied, so resizing a
        // cover in the copy leaves the source unchanged. A null cover list stays null in the copy.
        if (coverImageModels != null) {
            drafts.coverImageModels = new ArrayList<>();
            for (UrlEntity image : coverImageModels) {
                UrlEntity item = new UrlEntity();
                item.url = image.url;
                item.width = image.width;
                item.height = image.height;
                drafts.coverImageModels.add(item);
            }
        }
        drafts.images = images;
        drafts.videoUrl = videoUrl;
        drafts.forumName = forumName;
        drafts.sectionName = sectionName;
        drafts.tcmId = tcmId;
        drafts.tcmTitle = tcmTitle;
        drafts.excerpt = excerpt;
        drafts.whetherAI = whetherAI;
        drafts.contentRawOriginal = contentRawOriginal;
        // The vote is rebuilt the same way, and a null vote stays null. When a vote exists, its
        // option list is always a new, non-null list, even if the source options are null or
        // empty. Each option copies only image, text and isImageOption.
        if (vote != null) {
            drafts.vote = new AddVoteEntity();
            drafts.vote.endAt = vote.endAt;
            drafts.vote.items = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(vote.items)) {
                for (AddVoteOptionEntity item : vote.items) {
                    AddVoteOptionEntity newItem = new AddVoteOptionEntity();
                    newItem.image = item.image;
                    newItem.text = item.text;
                    newItem.isImageOption = item.isImageOption;
                    drafts.vote.items.add(newItem);
                }
            }

            drafts.vote.multiple = vote.multiple;
            drafts.vote.title = vote.title;
            drafts.vote.type = vote.type;
        }
        return drafts;
    }
}
