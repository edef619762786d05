/*
 * Review summary for one product; its product label list is built on first request from the raw
 * review tags and then kept in productLabelList.
 */
package com.rm.store.compare.model.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首次评论的标签集合
 */
public class CompareReputationEntity {
    /**
     * 总数 - customer
     */
    public int totalNum;
    /**
     * 评论标签
     */
    public List<CompareReviewsTagEntity> reviewsLabelList;

    /**
     * 产品标标签
     */
    public ArrayList<CompareReviewsTagEntity> productLabelList;

    /**
     * 整体评分 - customer
     */
    public float scoreAvg;


    /**
     * @return 产品标标签
     */
    public ArrayList<CompareReviewsTagEntity> getProductLabelList() {
        // 对应前提条件下没有值：没有评论
        if (reviewsLabelList == null) {
            // With no raw tags the result is null rather than an empty list, and nothing is
            // stored.
            return null;
        }

        // Built only once: later calls return the stored list even if reviewsLabelList changes,
        // and a productLabelList set from outside is returned as is.
        if (productLabelList == null) {
            productLabelList = new ArrayList<>();

            Map<String, CompareReviewsTagEntity> productLabelMap = new HashMap<>();

            // 产品标签：按 labelId 合并 summaryType 为 3 的标签
            for (CompareReviewsTagEntity reviewsTag : reviewsLabelList) {
                if (reviewsTag.summaryType == 3) {
                    CompareReviewsTagEntity localTag = productLabelMap.get(reviewsTag.labelId);
                    if (localTag == null) {
                        productLabelMap.put(reviewsTag.labelId, reviewsTag);
                    } else {
                        // The first tag seen for a labelId is kept and mutated in place, so
                        // summaryNum 3 and then 5 leave that original tag object at 8.
                        localTag.summaryNum = localTag.summaryNum + reviewsTag.summaryNum;
                    }
                }
            }

            productLabelList.addAll(productLabelMap.values());

            // 产品标签降序排列
            Collections.sort(productLabelList, (reputationTag1, reputationTag2) -> reputationTag2.summaryNum - reputationTag1.summaryNum);
        }
        return productLabelList;
    }

    /**
     * @return 评论总数
     */
    public String getTotalNum() {
        String totalNumStr;
        // Zero or negative shows "0" and anything above 9999 shows "9999+", e.g. 12000 gives
        // "9999+".
        if (totalNum <= 0) {
            totalNumStr = "0";
        } else if (totalNum > 9999) {
            totalNumStr = "9999+";
        } else {
            totalNumStr = String.valueOf(totalNum);
        }
        return totalNumStr;
    }
}
