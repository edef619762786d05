/*
 * Holds the cover image and address of a product video, each defaulting to an empty string, with
 * plain setters and getters.
 */
package com.rm.store.buy.model.entity;

/**
 * @Description 商品视频
 */
public class ProductDetailVideoEntity {

    /**
     * 视频封面图
     */
    public String videoCover = "";
    /**
     * 视频地址
     */
    public String videoUrl = "";

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
