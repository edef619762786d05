/*
 * Sort choices, each with an int code; the presenter turns them into request labelType and
 * sortType.
 */
package com.rm.store.search.model.entity;

public enum SearchSortType {

    ALL(1), Latest(2), PriceASC(3), PriceDESC(4), Sale(5), Filter(6);

    private int searchType;

    SearchSortType(int searchType) {
        this.searchType = searchType;
    }

    public int getSearchType() {
        return searchType;
    }
}
