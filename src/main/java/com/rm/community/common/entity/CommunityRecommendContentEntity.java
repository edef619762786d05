/*
 * Describes one recommended post and sizes its card from the post's first media item. A lazy step
 * picks that item once, preferring a video poster over a cover image, and caches its address and
 * size in the private fields. getFirstCover and both resize methods run that step first, so those
 * fields are filled before they are read. The five-argument resize keeps the media's aspect ratio;
 * the three-argument one forces a square.
 */
package com.rm.community.common.entity;

import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import java.util.ArrayList;

public class CommunityRecommendContentEntity {

    /**
     * Null means not worked out yet; dealCover sets it on its first pass, and any non-null value
     * stops later passes.
     */
    private String firstCover;
    private float firstCoverWidth;
    private float firstCoverHeight;
    public ArrayList<CommunityRecommendContentVideoEntity> videos;
    public ArrayList<CommunityRecommendContentCoverEntity> covers;
    public String title = "";
    public String threadId = "";
    public String threadUrl = "";
    public String userId = "";
    public String username = "";
    public String avatar = "";
    public boolean isLike;
    public int likeCount;

    public int positionInPage;

    private void dealCover() {
        // Once set, the cached cover is kept even if videos or covers change later.
        if (firstCover != null) {
            return;
        }
        // A video poster wins over any cover image, and only the first element of either list is
        // used.
        if (videos != null && videos.size() > 0) {
            CommunityRecommendContentVideoEntity firstVideo = videos.get(0);
            firstCover = firstVideo.poster;
            firstCoverWidth = firstVideo.width;
            firstCoverHeight = firstVideo.height;
        } else if (covers != null && covers.size() > 0) {
            // The local name shadows the field, so the field must be written as this.firstCover.
            CommunityRecommendContentCoverEntity firstCover = covers.get(0);
            this.firstCover = firstCover.url;
            firstCoverWidth = firstCover.width;
            firstCoverHeight = firstCover.height;
        } else {
            // With no media, the address is empty and the size is zero, which the resize method
            // treats as unknown and turns into a square.
            firstCover = "";
            firstCoverWidth = 0;
            firstCoverHeight = 0;
        }
    }

    public String getFirstCover() {
        dealCover();
        return firstCover;
    }

    public boolean isVideo() {
        return videos != null && videos.size() > 0;
    }

    /**
     * @param itemView ，container 外层View
     * @param imageView ，container内容View
     * @param windowWidth ，itemView 宽度
     * @param maxHeight ，自适应时的最大高度
     * @param minHeight ，自适应时的最小高度，未使用
     */
    public void refreshViewWHByWidth(FrameLayout itemView, ImageView imageView, int windowWidth, int maxHeight, int minHeight) {
        dealCover();
        // Null views, a non-positive width, or views without layout params leave the layout
        // untouched.
        if (itemView != null && imageView != null && windowWidth > 0) {
            LayoutParams imageLayoutParam = imageView.getLayoutParams();
            if (imageLayoutParam == null) {
                return;
            }
            LayoutParams layoutParam = itemView.getLayoutParams();
            if (layoutParam == null) {
                return;
            }
            int commonWidth = windowWidth;
            int videoHeight;
            int commonHeight;
            if (firstCoverWidth > 0 && firstCoverHeight > 0) {
                // 根据proportion调整宽高
                float proportion = firstCoverWidth / firstCoverHeight;
                // Height follows the cover's ratio and is truncated to int. For example, width
                // 1080 with a 600x900 cover gives proportion 0.667 and height 1620.
                videoHeight = (int)(commonWidth / proportion);
                commonHeight = videoHeight;
                // Media narrower than 0.8 of its height caps only the container at maxHeight. With
                // maxHeight 1200, the example above keeps the image at 1620 inside a 1200
                // container, while wider media use the full height for both.
                if (proportion < 0.8f) {
                    commonHeight = Math.min(videoHeight, maxHeight);
                    imageView.setScaleType(ScaleType.FIT_XY);
                } else {
                    imageView.setScaleType(ScaleType.FIT_XY);
                }
            } else {
                imageView.setScaleType(ScaleType.CENTER_CROP);
                // An unknown cover size falls back to a square of the given width.
                videoHeight = commonWidth;
                commonHeight = commonWidth;
            }
            imageLayoutParam.width = commonWidth;
            imageLayoutParam.height = videoHeight;
            imageView.setLayoutParams(imageLayoutParam);
            layoutParam.width = commonWidth;
            layoutParam.height = commonHeight;
            itemView.setLayoutParams(layoutParam);
        }
    }

    /**
     * Always sizes the image and container to a windowWidth square with center crop, whatever the
     * cover's ratio.
     */
    public void refreshViewWHByWidth(FrameLayout itemView, ImageView imageView, int windowWidth) {
        dealCover();
        if (itemView != null && imageView != null && windowWidth > 0) {
            LayoutParams imageLayoutParam = imageView.getLayoutParams();
            if (imageLayoutParam == null) {
                return;
            }
            LayoutParams layoutParam = itemView.getLayoutParams();
            if (layoutParam == null) {
                return;
            }
            int commonWidth = windowWidth;
            imageView.setScaleType(ScaleType.CENTER_CROP);
            imageLayoutParam.width = commonWidth;
            imageLayoutParam.height = windowWidth;
            imageView.setLayoutParams(imageLayoutParam);
            layoutParam.width = commonWidth;
            layoutParam.height = windowWidth;
            itemView.setLayoutParams(layoutParam);
        }
    }
}
