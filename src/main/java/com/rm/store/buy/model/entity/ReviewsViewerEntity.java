/*
 * Pairs one CycleEntity image with the review it belongs to.
 */
package com.rm.store.buy.model.entity;

import com.lanmenix.base.widget.cycleview.CycleEntity;

public class ReviewsViewerEntity {
    public CycleEntity mCycleEntity;
    public ReviewsEntity mReviewEntity;
}
