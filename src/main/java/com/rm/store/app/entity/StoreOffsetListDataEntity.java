/*
 * Holds cursor-style paging data where each response supplies the offset to request next.
 */
package com.rm.store.app.entity;

import android.text.TextUtils;

/**
 * data的列表实体通用基类
 */
public class StoreOffsetListDataEntity {
    // 记录
    public String records = "";
    // 是否有下一页
    public boolean hasNext;
    // 下一页的偏移量
    public String nextOffset = "";

    public boolean hasNextPage() {
        // Both conditions are needed: hasNext true with an empty nextOffset still reports no next
        // page.
        return hasNext && !TextUtils.isEmpty(nextOffset);
    }
}
