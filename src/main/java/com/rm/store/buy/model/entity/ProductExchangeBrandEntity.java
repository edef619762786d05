package com.rm.store.buy.model.entity;

import java.util.ArrayList;

/**
 * @Description 以旧换新品牌
 */
public class ProductExchangeBrandEntity {

    /**
     * 品牌名字
     */
    public String brandName = "";

    /**
     * 该品牌下的机型
     */
    public ArrayList<ProductExchangeModelEntity> modelEntities = new ArrayList<>();
    /**
     * 默认的机型
     */
    public ProductExchangeModelEntity defaultModelEntity = null;


}
