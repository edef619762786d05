/*
 * One related search word with its relevance score and product id.
 */
package com.rm.store.search.model.entity;

public class SearchRelateEntity {
    //相关性
    public float accordance;

    //商品ID
    public String spuId;

    //相关搜索词
    public String relatedWords;

}
