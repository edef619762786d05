/*
 * One video of a post: its address, poster image and size.
 */
package com.rm.community.video.model.entity;

public class VideoStreamVideoEntity {
    public String url = "";
    public String poster = "";
    public float width;
    public float height;
}
