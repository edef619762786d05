/*
 * Address of an uploaded video, read by ToyBrickVideoEntity.getVideoUrl when style is 1.
 */
package com.rm.store.toybrick.model.entity;

public class ToyBrickCommonVideoEntity {
    /**
     * 视频地址
     */
    public String video_url = "";
}
