/*
 * Groups sub-menu product cards under one style type.
 */
package com.rm.store.home.model.entity;

import java.util.List;

/**
 * @description 商品内容
 */
public class HomeItemProductContentEntity {
    public int styleType;
    /**
     * 子菜单列表
     */
    public List<HomeItemContentEntity> subMenuList;
}
