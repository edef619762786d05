/*
 * Holds paging metadata for a list response; hasNextPage is true only while currentPage is below
 * totalPages, so page 2 of 3 has more and page 3 of 3 does not.
 */
package com.rm.community.app.entity;

public class CommunityListDataEntity {
    public int     currentPage   ;
    public int     totalPages    ;
    public int     totalElements ;
    public boolean isFirst       ;
    public boolean isLast        ;
    public int     size          ;

    public boolean hasNextPage() {
        return currentPage < totalPages;
    }
}
