/*
 * Holds model-level data: reviews, album reviews, a review score and the colour options with their
 * SKUs.
 */
package com.rm.store.buy.model.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 型号实体对象
 */
public class SpuEntity {
    public List<ReviewsEntity> reviewsEntities;
    public List<ReviewsEntity> albumReviewsEntities;
    public ReviewsScoreEntity reviewsScoreEntity;
    public List<SpuColorEntity> colors = new ArrayList<>();

    /**
     * 是否有Album评论数据
     */
    public boolean hasAlbumReviews() {
        // Album reviews count only when a score is also present and the album list is non-empty.
        return reviewsScoreEntity != null && albumReviewsEntities != null && albumReviewsEntities.size() > 0;
    }

    /**
     * 是否只有一个sku
     */
    public boolean isOnlyOneSku() {
        // The result is true only for exactly one colour holding exactly one SKU. For example, one
        // colour with one SKU gives true, while two colours with one SKU each give false.
        int colorCount = colors == null ? 0 : colors.size();
        if (colorCount == 0) {
            return false;
        }
        if (colorCount == 1) {
            int skuSize = colors.get(0).skus == null ? 0 : colors.get(0).skus.size();
            return skuSize == 1;
        } else {
            return false;
        }
    }
}
