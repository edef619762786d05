/*
 * Holds a cover image's address plus its width and height.
 */
package com.rm.community.common.entity;

public class CommunityRecommendContentCoverEntity {

    public String url = "";
    public float width;
    public float height;
}
