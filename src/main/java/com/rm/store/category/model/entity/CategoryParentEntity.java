/*
 * Pairs the category tab titles with their category entities.
 */
package com.rm.store.category.model.entity;

import java.util.List;

/**
 * 分类
 *
 */

public class CategoryParentEntity {
    public List<CategoryTitleEntity> titles;
    public List<CategoryEntity> entities;
}
