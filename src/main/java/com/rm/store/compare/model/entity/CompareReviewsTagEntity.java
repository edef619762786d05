/*
 * Single review summary tag whose display text joins its name with a bucketed count.
 */
package com.rm.store.compare.model.entity;

import android.text.TextUtils;

/**
 * Describe：评论汇总标签
 */
public class CompareReviewsTagEntity {

    /**
     * 标签id
     */
    public String labelId = "";
    /**
     * 标签名
     */
    public String labelName ="";
    /**
     * 汇总类型
     * END 1 標籤分類(類型為产品和购买体验的标签才会有):product 2 標籤分類(類型為购买体验的标签才会有):fulfillment 3 標籤分類(类型为质量改进建议的标签才会有):improvementSuggestions
     */
    public int summaryType;
    /**
     * 评论条数
     */
    public int summaryNum;

    /**
     * 获取展示内容
     */
    public String getContentWithCount() {
        String count = getCount();
        // With no count, e.g. summaryNum 0, only labelName is shown; otherwise one space separates
        // them, as in "Battery 99+".
        return TextUtils.isEmpty(count) ? labelName : labelName + " " + count;
    }

    /**
     * 展示数字
     */
    public String getCount() {
        // Counts above 99 drop to the bucket just below the next lower hundred, with a plus, e.g.
        // 450 gives "399+", 100 gives "99+" and 1000 gives "999+"; 1 to 99 print exactly, and zero
        // or negative give an empty string.
        if (summaryNum > 999) {
            return "999+";
        } else if (summaryNum > 899) {
            return "899+";
        } else if (summaryNum > 799) {
            return "799+";
        } else if (summaryNum > 699) {
            return "699+";
        } else if (summaryNum > 599) {
            return "599+";
        } else if (summaryNum > 499) {
            return "499+";
        } else if (summaryNum > 399) {
            return "399+";
        } else if (summaryNum > 299) {
            return "299+";
        } else if (summaryNum > 199) {
            return "199+";
        } else if (summaryNum > 99) {
            return "99+";
        } else if (summaryNum > 0) {
            return String.valueOf(summaryNum);
        } else {
            return "";
        }
    }
}
