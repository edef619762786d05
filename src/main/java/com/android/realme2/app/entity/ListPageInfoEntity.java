/*
 * Plain holder of paging metadata: current page, page size, first and last flags, and totals.
 */
package com.android.realme2.app.entity;

public class ListPageInfoEntity {
    public int currentPage;
    public int size;
    public boolean isFirst;
    public boolean isLast;
    public int totalElements;
    public int totalPages;

}
