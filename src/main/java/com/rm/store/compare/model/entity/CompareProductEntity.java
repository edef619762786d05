/*
 * Groups a category name with the list of products selectable under it.
 */
package com.rm.store.compare.model.entity;

import java.util.List;

public class CompareProductEntity {

    /**
     * "categoryName": "手机",
     */
    public String categoryName  = "";
    /**
     * 产品信息[商品列表]
     */
    public List<CompareProductInfoEntity> spuList;
}
