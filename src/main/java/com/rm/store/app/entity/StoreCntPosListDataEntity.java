/*
 * Holds one page of a count-and-position query: the raw result text, a query id, and the numbers
 * that decide whether more can be fetched.
 */
package com.rm.store.app.entity;

/**
 * data的列表实体通用基类
 */
public class StoreCntPosListDataEntity {
    // 查询结果
    public String resultData = "";

    // 查询Id
    public String queryId = "";

    // 是否能拉取更多数据
    public boolean hasNextPage() {
        // For example, pos 20, cnt 10 and resultCount 35 give 30 < 35, so this returns true.
        return pos + cnt < resultCount;
    }

    // 请求的条数
    public int cnt;

    // 开始查询的位置
    public int pos;

    // 总条数
    public int resultCount;
}
