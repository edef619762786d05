/*
 * Groups recommended products under one dictionary name; config starts as an empty list.
 */
package com.rm.store.user.model.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的页面 Recommend
 */
public class RecommendItemEntity {

    public String dictName = "";

    public List<RecommendItemProductEntity> config = new ArrayList<>();

}
