/*
 * Describes one product card in the internal purchase listing, with its identity, price, review
 * summary and labels. The constructor starts every string as "" and the label list as an empty
 * list, so freshly built instances hold no null in those fields. getLabelList turns the
 * comma-separated labelName into an array for display.
 */
package com.rm.store.buy.model.entity;

import android.text.TextUtils;

import com.lanmenix.base.util.StringArrayUtil;

import java.util.ArrayList;
import java.util.List;

public class InternalPurchaseProductEntity {
    public String spuId;
    public String tag;
    public String tagType;
    public String overviewUrl;
    public int currentPrice;
    public String spuName;
    public String shortDesc;
    public float reviewsScoreAvg;
    public int reviewsTotalNum;
    public String currencySymbol;
    public String labelName;
    public List<String> internalLabelName;

    public InternalPurchaseProductEntity() {
        spuId = "";
        tag = "";
        tagType = "";
        overviewUrl = "";
        spuName = "";
        shortDesc = "";
        currencySymbol = "";
        labelName = "";
        internalLabelName = new ArrayList<String>();
    }

    /**
     * Splits labelName on commas and passes the pieces to StringArrayUtil.trimElements; a null or
     * empty labelName gives a zero-length array rather than null.
     */
    public String[] getLabelList() {
        String labelList[];
        if (!TextUtils.isEmpty(labelName)) {
            String labels[] = labelName.split(",");
            labelList = StringArrayUtil.trimElements(labels);
        } else {
            labelList = new String[0];
        }
        return labelList;
    }
}
