/*
 * Post data covering counts kept as strings, media lists, author, vote and display flags. The
 * helper methods adjust the string like count, pick the first video or cover, and fall back from
 * idString to the numeric id. Equality and hashing both use only id, so posts are matched in
 * collections by id alone.
 */
package com.android.realme2.common.entity;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.realme2.mine.model.entity.FollowEntity;
import com.android.realme2.mine.model.entity.UrlEntity;
import com.android.realme2.post.model.entity.VoteEntity;
import com.android.realme2.post.util.HtmlDealManager;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 帖子
 */
public class PostEntity {
    public String threadId = "";
    public Long id;
    public String idString = "";
    public ModelEntity source;
    public String contentRaw = "";
    //图文混排内容实体list
    public List<HtmlDealManager.HtmlEntity> contentRawEntities;
    public boolean isSupportNative = true;
    public String contentUrl;
    public String bugReportId = "";
    public BugReportEntity bugReport;
    /**
     * Counts are stored as strings defaulting to "0"; addLikeCount parses likeCount back to an
     * int.
     */
    public String commonCommentCount = "0";
    public String commentCount = "0";
    public String likeCount = "0";
    public String viewCount;
    public int status;
    public String title = "";
    public String excerpt = "";
    public long publishedAt;
    public String videoThumbnailUrl;
    public String statusName;
    public boolean isHot;
    public boolean isTop;
    // 保存不同size的图片封面模型
    public ArrayList<UrlEntity> coverModels;
    public ArrayList<String> covers = new ArrayList<>();
    public AuthorEntity author;
    public long editAt = -1L;
    public boolean isLike;
    public boolean isFavorite;
    public boolean isMovement;
    public boolean isSingleVideoImg;
    public boolean isSingleTagVisible;
    public String singleImgTag;
    public int singleImgWidth = -3;
    public int singleImgHeight = -3;
    public String voteTitle = "";
    public String voteOver = "";
    public boolean isVote;
    public boolean isSlideGuideVisible = false;
    public String tcmId;
    public String tcmTitle;
    public String productLink;
    public String productRecommendId;
    public String productSpuid;
    public String url;
    public boolean isInFavorite = false;
    public Integer auditState;
    public boolean hasVacHidden;
    public String aiDes;
    public int aiLog;

    public ArrayList<String> videos = new ArrayList<>();
    public ArrayList<VideoModelEntity> videoModels = new ArrayList<>();
    public boolean isNeedMute = true;
    public String forumName = "";
    public String forumIdString = "";
    public List<FollowEntity> followDatas;
    public VoteEntity vote;
    public String auditDes = "";
    public ArrayList<UrlEntity> coverImageModels;

    /**
     * 点赞计数
     *
     * @param count 增量
     */
    public void addLikeCount(int count) {
        // An empty count takes the delta as is, so +1 on "" gives "1" and -1 gives "-1".
        if (TextUtils.isEmpty(likeCount)) {
            likeCount = String.valueOf(count);
        } else {
            int temp = Integer.valueOf(likeCount) + count;
            // A non-empty count is parsed, added to and clamped at zero. For example, "3" with -5
            // gives -2, which is stored as "0".
            likeCount = String.valueOf(temp < 0 ? 0 : temp);
        }
    }

    public boolean isContainVideo(){
        // A post counts as containing video only when it has a non-empty thumbnail URL, whatever
        // the videos and videoModels lists hold.
        return !TextUtils.isEmpty(videoThumbnailUrl);
    }

    @Override
    public boolean equals(@Nullable Object object) {
        // Posts are equal by id only; two posts with a null id are equal.
        if (!(object instanceof PostEntity)) {
            return false;
        }
        PostEntity post = (PostEntity) object;
        return id == null ? post.id == null : id.equals(post.id);
    }

    @Override
    public int hashCode() {
        // The long id is truncated to int; equal ids always give equal hashes, which keeps this
        // consistent with equals.
        return id == null ? 0 : id.intValue();
    }

    public String firstVideoCover() {
        // Returns the first model's poster, or "" when the list is empty.
        if (!videoModels.isEmpty()) {
            return videoModels.get(0).poster;
        }
        return "";
    }

    public String firstVideoUrl() {
        if (!videos.isEmpty()) {
            return videos.get(0);
        }
        return "";
    }

    public String getIdString() {
        // Falls back to the numeric id; if id is also null, String.valueOf on a null Long returns
        // "null".
        if (TextUtils.isEmpty(idString)) {
            return String.valueOf(id);
        }
        return idString;
    }
}
