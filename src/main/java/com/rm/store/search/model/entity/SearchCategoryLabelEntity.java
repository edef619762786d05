package com.rm.store.search.model.entity;

import java.util.List;

/**
 * One category filter row; lines whose value list is empty or whose type list differs in length
 * are dropped by the presenter.
 */
public class SearchCategoryLabelEntity {
    //标题
    public String title;
    //分类类型
    public int categoryType;
    //每个查询参数对应的类型，数量须与 categoryValue 一致
    public List<Integer> categoryItemType;
    //查询参数
    public List<String> categoryValue;
}
