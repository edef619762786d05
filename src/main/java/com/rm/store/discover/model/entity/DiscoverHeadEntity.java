/*
 * Holds the header data of the discover list: a list of topics and a list of user reviews, each a
 * plain field holder whose string fields start as empty strings; TopicsBean carries a topic's id,
 * thread count, cover, name and link.
 */
package com.rm.store.discover.model.entity;

import java.util.List;

/**
 * 图文列表界面的头部信息
 */
public class DiscoverHeadEntity {
    public List<TopicsBean> topics;
    public List<ReviewsBean> reviews;

    /**
     * 用户评测
     */
    public static class ReviewsBean {
        public boolean isSpecialEditor;
        public long threadId;
        public int viewCount;
        public String avatar = "";
        public String cover = "";
        public String videoThumbnailUrl = "";
        public String threadIdString = "";
        public String url = "";
        public String userId = "";
        public String username = "";
    }

    /**
     * 话题
     */
    public static class TopicsBean {
        public long forumId;
        public int threadCount;
        public String cover = "";
        public String forumIdString = "";
        public String name = "";
        public String url = "";
    }
}
