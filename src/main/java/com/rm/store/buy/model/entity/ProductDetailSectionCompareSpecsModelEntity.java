package com.rm.store.buy.model.entity;

/**
 * @Description 商品详情 机型数据
 */
public class ProductDetailSectionCompareSpecsModelEntity extends ProductDetailSectionEntity{
    /**
     * 模块名称
     */
    public String moduleName = "";
    /**
     * 模块图标
     */
    public String modelIcon = "";
    /**
     * 是否要展示顶部线
     */
    public boolean isShowTopLine;
}
