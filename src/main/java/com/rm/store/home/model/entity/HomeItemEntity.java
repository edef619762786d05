/*
 * One row of the home page list. It carries the style type, the tab it belongs to, a shared UI
 * config, raw JSON content for product cards, and optional recommendation and tab objects.
 */
package com.rm.store.home.model.entity;

import android.text.TextUtils;

import com.lanmenix.base.network.JsonUtil2;
import com.rm.community.common.entity.CommunityRecommendContentEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 主页item 实体
 */
public class HomeItemEntity {

    /**
     * 标签code
     */
    public String tabCode = "";

    /**
     * 实际的数据位置
     */
    public int position = -1;

    /**
     * Raw JSON array of card data, turned into HomeItemContentEntity objects by
     * getHomeItemContentEntityList.
     */
    public String content;

    /**
     * 样式类型
     */
    public int styleType;

    /**
     * 代表当前标签的位置
     */
    public int tabCodePosition;

    public HomeItemUiConfigEntity common;

    /**
     * Starts as an empty list rather than null, so callers can iterate it before any parsing.
     */
    public List<HomeItemContentEntity> homeItemContentEntityList = new ArrayList<>();

    public CommunityRecommendContentEntity recommendContentEntity;

    public HomeTabItemEntity tabItemEntity;

    /**
     * Parses content on first access while the list is empty, and turns a null parse result into
     * an empty list. Because an empty list starts parsing again, content that holds an empty array
     * is parsed on every call.
     */
    public List<HomeItemContentEntity> getHomeItemContentEntityList() {
        if (homeItemContentEntityList.isEmpty() && !TextUtils.isEmpty(content)) {
            homeItemContentEntityList = JsonUtil2.fromJsonArray(content, HomeItemContentEntity.class);
            if (homeItemContentEntityList == null) {
                homeItemContentEntityList = new ArrayList<>();
            }
        }
        return homeItemContentEntityList;
    }
}
