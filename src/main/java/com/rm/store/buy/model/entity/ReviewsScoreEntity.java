/*
 * Summarizes a product's review scores: the average, a display-capped total, and two label lists
 * derived from the flat reviewsLabelSummaryList. Type-3 summaries are merged by labelId into
 * product labels sorted by count. Types 1 and 2 are added up into the function-label list. Each
 * derived list is built once and cached in its field, and both getters return null while the
 * source list is null.
 */
package com.rm.store.buy.model.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class ReviewsScoreEntity {
    public float scoreAvg;
    public int totalNum;
    /**
     * Caps the display text, e.g. 0 or less gives "0", 12000 gives "9999+", and 42 gives "42".
     */
    public String getTotalNum() {
        if (this.totalNum <= 0) {
            return "0";
        }
        if (this.totalNum > 9999) {
            return "9999+";
        }
        return String.valueOf(this.totalNum);
    }
    /**
     * 产品标签
     */
    public ArrayList<ReviewsTagEntity> productLabelList;

    /**
     * 功能标签
     */
    public ArrayList<ReviewsTagEntity> functionLabelList;
    /**
     * 后台返回集合
     */
    public ArrayList<ReviewsTagEntity> reviewsLabelSummaryList;

    /**
     * Returns null without a source list, even if productLabelList is already set; a set
     * productLabelList is returned unchanged.
     */
    public ArrayList<ReviewsTagEntity> getProductLabelList() {
        if (reviewsLabelSummaryList == null) {
            return null;
        }
        if (this.productLabelList == null) {
            this.productLabelList = new ArrayList<>();
            HashMap<String, ReviewsTagEntity> productHashMap = new HashMap<>();
            for (ReviewsTagEntity tagEntity : this.reviewsLabelSummaryList) {
                // Only summaryType 3 entries count as product labels.
                if (tagEntity.summaryType == 3) {
                    ReviewsTagEntity productLabel = productHashMap.get(tagEntity.labelId);
                    if (productLabel == null) {
                        // The first entity seen for a labelId is stored itself, so later
                        // duplicates add their counts into that same object inside
                        // reviewsLabelSummaryList.
                        productHashMap.put(tagEntity.labelId, tagEntity);
                    } else {
                        // E.g. two type-3 entries for the same labelId with counts 4 and 6 leave
                        // one entry with 10.
                        productLabel.summaryNum = productLabel.summaryNum + tagEntity.summaryNum;
                    }
                }
            }
            // HashMap order is arbitrary, so the sort that follows sets the final order.
            this.productLabelList.addAll(productHashMap.values());
            // Sorts by summaryNum descending, e.g. 3, 10, 7 become 10, 7, 3.
            Collections.sort(this.productLabelList, (reviewsTagEntity, t1) -> t1.summaryNum - reviewsTagEntity.summaryNum);
        }
        return productLabelList;
    }

    /**
     * Builds a type-0 entry followed by the good/bad totals, and caches the result.
     */
    public ArrayList<ReviewsTagEntity> getFunctionLabelLabel() {
        if (reviewsLabelSummaryList == null) {
            return null;
        }
        // A cached list is returned unchanged, so the sums are computed only once.
        if (this.functionLabelList != null) {
            return functionLabelList;
        }
        this.functionLabelList = new ArrayList<>();

        int good = 0;
        int bad = 0;
        // Entries of any other type are ignored here.
        for (ReviewsTagEntity tagEntity : this.reviewsLabelSummaryList) {
            if (tagEntity.summaryType == 1) {
                good += tagEntity.summaryNum;
            } else if (tagEntity.summaryType == 2) {
                bad += tagEntity.summaryNum;
            }
        }
        // A type-0 entry with summaryNum 0 always comes first, even when there are no type-1 or
        // type-2 entries.
        ReviewsTagEntity reviewsTagEntity2 = new ReviewsTagEntity();
        reviewsTagEntity2.summaryType = 0;
        functionLabelList.add(reviewsTagEntity2);
        // Totals of zero are left out, e.g. good 5 and bad 0 give just the type-0 entry and one
        // type-1 entry.
        if (good > 0) {
            ReviewsTagEntity functionLabel1 = new ReviewsTagEntity();
            functionLabel1.summaryType = 1;
            functionLabel1.summaryNum = good;
            functionLabelList.add(functionLabel1);
        }
        if (bad > 0) {
            ReviewsTagEntity functionLabel2 = new ReviewsTagEntity();
            functionLabel2.summaryType = 2;
            functionLabel2.summaryNum = bad;
            functionLabelList.add(functionLabel2);
        }
        return functionLabelList;
    }
}
