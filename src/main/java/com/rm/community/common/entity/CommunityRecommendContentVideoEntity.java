/*
 * Holds one video's address, poster image, and width and height.
 */
package com.rm.community.common.entity;

public class CommunityRecommendContentVideoEntity {

    public float width;
    public float height;
    public String url = "";
    public String poster = "";
}
