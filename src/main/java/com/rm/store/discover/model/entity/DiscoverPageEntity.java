/*
 * Holds paging counters; hasNextPage compares the items covered so far, currentPage times size,
 * with totalElements, e.g. 2 × 10 = 20 < 25 means more.
 */
package com.rm.store.discover.model.entity;

/**
 * 分页基础信息
 */
public class DiscoverPageEntity {
    public boolean isLast;
    public boolean isFirst;
    public int totalPages;
    public int totalElements;
    public int size;
    public int currentPage;

    /**
     * 判断是否还有下一页
     */
    public boolean hasNextPage() {
        return currentPage * size < totalElements;
    }
}
