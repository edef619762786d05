/*
 * Payment result record that doubles as a recommendation list item through its RecommendEntity
 * parent. The no-argument constructor sets adapterType to 1, and the other lets the caller choose
 * it. The lottery and questionnaire data stay null until assigned.
 */
package com.rm.store.buy.model.entity;

import com.rm.store.common.widget.recommend.entity.RecommendEntity;

public class PayResultEntity extends RecommendEntity {

    public String orderId = "";

    public String paymentNo = "";

    public int code;

    public double amount;

    public String message = "";

    public String origin = "";

    //预售付尾款类型 1-付定金 2-付尾款
    public int type;

    public PayResultLotteryEntity lottery ;

    //问卷返回信息
    public ProductDetailSectionQuestionnaireEntity questionnaireEntity;

    public PayResultEntity() {
        this.adapterType = 1;
    }

    public PayResultEntity(int adapterType) {
        this.adapterType = adapterType;
    }
}
