/*
 * Carries one media item for a request: its address, its width and height, and whether it is a
 * video.
 */
package com.android.realme2.post.model.entity;

public class ImageModelEntity {
    public String url;//图片地址
    public boolean isVideo;
    public int width;//宽
    public int height;//高

    /**
     * Leaves isVideo at its default false, so this form describes a plain image.
     */
    public ImageModelEntity(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public ImageModelEntity(String url, int width, int height, boolean isVideo) {
        this.url = url;
        this.width = width;
        this.height = height;
        this.isVideo = isVideo;
    }


    @Override
    public String toString() {
        return "ImageModelEntity{" +
                "url='" + url + '\'' +
                ", width=" + width +
                ", height=" + height +
                '}';
    }
}
