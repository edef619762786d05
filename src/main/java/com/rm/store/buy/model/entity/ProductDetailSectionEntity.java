package com.rm.store.buy.model.entity;

import com.rm.store.common.entity.RmStoreCommonJumpEntity;

/**
 * @Description 商品详情部分
 */
public class ProductDetailSectionEntity extends RmStoreCommonJumpEntity {

    /**
     * 标题
     */
    public static final byte TITLE = 1;

    /**
     * 图片
     */
    public static final byte IMAGE = 2;

    /**
     * 分割线
     */
    public static final byte LINE_LOCAL = 3;

    /**
     * 问卷调查
     */
    public static final byte QUESTIONNAIRE = 4;

    /**
     *  对比机型 SPU信息
     */
    public static final byte COMPARE_SPECS_SPU_INFO = 5;

    /**
     *  概览折叠
     */
    public static final byte OVERVIEW_FOLD = 6;

    /**
     * 对比机型  机型数据
     */
    public static final byte COMPARE_SPECS_MODEL = 7;

    /**
     * 对比机型 规格参数
     */
    public static final byte COMPARE_SPECS_DETAIL_PARAM = 8;

    /**
     * 对比机型 更多对比
     */
    public static final byte COMPARE_SPECS_MORE = 9;


    /**
     * view 类型
     */
    public byte viewType;
}
