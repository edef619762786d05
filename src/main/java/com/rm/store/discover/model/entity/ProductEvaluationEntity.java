/*
 * Models one product review item in a list: article, author, media and product fields that default
 * to empty strings. Helpers count the image list and tell whether any cover can be shown.
 */
package com.rm.store.discover.model.entity;

import android.text.TextUtils;

import java.util.List;

/**
 * 产品评测列表 item 类型
 */
public class ProductEvaluationEntity {

    // 文章id
    public String id = "";

    // 跳移地址
    public String url = "";

    // 标题
    public String title = "";

    // 视频缩略图地址
    public String videoThumbnailUrl = "";

    // 视频播放地址
    public String videoUrl = "";

    // 图片地址
    public String image = "";

    // 发表者的userId
    public String userId = "";

    // 发表者头像地址
    public String avatar = "";

    // 发表者名称
    public String username = "";

    // 阅读数
    public String viewCount = "";

    // 图片列表
    public List<String> images;

    // 商品id
    public String skuId = "";

    // 是否为特别编辑
    public boolean isSpecialEditor;

    /**
     * Returns 0 when images is null, so callers need no null check. Otherwise it returns the list
     * size, which also counts null or empty entries.
     */
    public int getCoverSize() {
        if (images == null) {
            return 0;
        } else {
            return images.size();
        }
    }

    // 是否有封面或者视频缩略图
    public boolean haveCoverOrVideoThumbnailUrl() {
        // 视频模式下的封面
        if (!TextUtils.isEmpty(videoThumbnailUrl)) {
            // The video thumbnail is checked first, so a video item counts as having a cover even
            // with no images.
            return true;
        }
        // 图片模式下的封面
        if (images != null && images.size() > 0) {
            return true;
        }
        // Reached only when videoThumbnailUrl is empty and images is null or empty.
        return false;
    }
}
