/*
 * Video module holding either an uploaded video or a linked one, chosen by style, along with its
 * cover, spacing and playback flags.
 */
package com.rm.store.toybrick.model.entity;

/**
 * @desc ：视频
 */
public class ToyBrickVideoEntity extends ToyBrickEntity {
    /**
     * 视频链接（style为2时使用）
     */
    public String video_url = "";

    /**
     * 上传视频视频对象
     */
    public ToyBrickCommonVideoEntity video;

    /**
     * 视频占位图
     */
    public ToyBrickCommonImageInfoEntity video_cover;

    /**
     * 视频类型 (1：上传的 2：视频链接)
     */
    public int style = 1;

    /**
     * 上下边距
     */
    public float horizontal_space = 0;

    /**
     * 是首屏内容自动播放
     */
    public boolean auto_play;

    /**
     * 展示进度条 (默认为true)
     */
    public boolean show_progress_bar = true;

    public boolean isUploadVideo() {
        return style == 1;
    }

    /**
     * Style 1 reads the uploaded video object and style 2 the plain link; style 1 without a video
     * object, or any other style, gives the empty string.
     */
    public String getVideoUrl() {
        if (style == 1 && video != null) {
            return video.video_url;
        } else if (style == 2) {
            return video_url;
        } else {
            return "";
        }
    }
}
