/*
 * Holds two lists returned together by one request, reviews and topics, each entry carrying its
 * own ids, cover and link.
 */
package com.rm.community.common.entity;

import java.util.List;

public class CommunityRecommendTopicsEntity {

    public List<ReviewsBean> reviews;
    public List<TopicsBean> topics;

    public static class ReviewsBean {

        /**
         * Ids come both as a long and as a separate string field, and nothing here keeps the two
         * in step.
         */
        public long threadId;
        public int viewCount;
        public boolean isSpecialEditor;
        public String avatar = "";
        public String cover = "";
        public String videoThumbnailUrl = "";
        public String threadIdString = "";
        public String url = "";
        public String userId = "";
        public String username = "";
    }

    public static class TopicsBean {

        public long forumId;
        public int threadCount;
        public String cover = "";
        public String forumIdString = "";
        public String name = "";
        public String url = "";
    }
}
