package com.rm.store.buy.model.entity;

/**
 * @Description 商品详情问卷调查
 */
public class ProductDetailSectionQuestionnaireEntity extends ProductDetailSectionEntity {

    /**
     * 调查问卷地址
     */
    public String questionnaireUrl = "";
    /**
     * 是否展示
     */
    public boolean isDisplay;

    /**
     * 是否需要登录
     */
    public boolean isNeedLogin;
}
