/*
 * One hot-search entry with its word, subtitle, tag and icon texts, plus the jump data it inherits
 * from RmStoreCommonJumpEntity.
 */
package com.rm.store.search.model.entity;

import android.text.TextUtils;

import com.rm.store.common.entity.RmStoreCommonJumpEntity;

public class SearchHotListEntity extends RmStoreCommonJumpEntity {

    public String hotWord="";

    //副标题
    public String subtitle="";

    //标签名称
    public String tagName="";

    //	icon图标
    public String icon="";

    /**
     * 跳转类型  1：搜索
     */
    public String jumpPage = "";

    /**
     * TextUtils.equals is null-safe, so a null jumpPage gives false.
     */
    public boolean isJumpSearch() {
        return TextUtils.equals(jumpPage, "1");
    }
}
