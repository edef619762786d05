/*
 * Holds one search result section: a title and its product entries.
 */
package com.rm.store.search.model.entity;

import java.util.List;

public class SearchItemEntity {

    public String dictName = "";
    public List<SearchItemProductEntity> config;

}
