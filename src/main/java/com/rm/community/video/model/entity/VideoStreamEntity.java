/*
 * Holds one post in the video stream as parsed from JSON, with helpers that read its first video
 * and a single-line title.
 */
package com.rm.community.video.model.entity;

import java.util.ArrayList;
import java.util.List;

public class VideoStreamEntity {
    public String id = "";
    public String userId = "";
    public String username = "";
    public String avatar = "";
    public String threadId = "";
    public ArrayList<VideoStreamVideoEntity> videos;
    public String threadUrl = "";
    public int likeCount;
    public int commentCount;
    public boolean isLike;
    public String title = "";

    public List<VideoStreamProductEntity> productEntities;

    //本地处理好的title
    public String localTitle;

    /**
     * Caches the title with newlines turned into spaces on the first call; later changes to title
     * are not seen because localTitle is then non-null.
     */
    public String getTitle() {
        if (localTitle == null) {
            localTitle = title.replace("\n", " ");
        }
        return localTitle;
    }

    public String getVideoPoster() {
        return videos != null && videos.size() != 0 ? videos.get(0).poster : "";
    }

    public String getVideoUrl() {
        return videos != null && videos.size() != 0 ? videos.get(0).url : "";
    }

    /**
     * Returns null when there are no videos, unlike the string getters, which return an empty
     * string.
     */
    public VideoStreamVideoEntity getPlayVideoEntity() {
        return videos != null && videos.size() != 0 ? videos.get(0) : null;
    }
}
