/*
 * Request body for one search page: keyword, sort codes from processSortType, category filters and
 * paging.
 */
package com.rm.store.search.model.entity;

import java.util.List;

public class SearchPostEntity {

    public String keyWords = "";

    public int labelType; //搜索结果列表筛选条件

    public int sortType;//排序类型

    public List<SearchCategoryLabelEntity> categoryParams; //分类筛选参数

    public int pageNum;

    public int pageSize;
}
